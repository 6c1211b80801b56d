/*
 * Positions the login views by hand: each label sits at a left margin, its text field sits one
 * margin to the right of the label, and the login button goes below the password label and is
 * centred in panel1.
 */
package b4a.CefaKKWP.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_stafflogin {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,
		anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map jo,
		java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> handlers,
		int width, int height, float scale) throws Exception{
// Sets the scale rate, but scaleAll is not called, so views are not auto-scaled.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// M is a margin of 10 scaled by the device scale; for example, scale 2 gives "20", which each use
// parses back to 20.0.
String M = BA.NumberToString(10d * scale);
handlers.get("lbluserid").vw.setLeft((int)(Double.parseDouble(M)));
// The field's left edge is the label's right edge plus one margin; for example, label left 20 and
// width 100 give 140.
handlers.get("txtuserid").vw.setLeft((int)((handlers.get("lbluserid").vw.getLeft()+handlers.get("lbluserid").vw.getWidth())+Double.parseDouble(M)));
handlers.get("lblpassword").vw.setLeft((int)(Double.parseDouble(M)));
// Uses the password label's position, which was set on the line above, so these two lines keep
// their order.
handlers.get("txtpassword").vw.setLeft((int)((handlers.get("lblpassword").vw.getLeft()+handlers.get("lblpassword").vw.getWidth())+Double.parseDouble(M)));
// The button's top is the password label's bottom plus two margins, which is 40 at scale 2.
handlers.get("btnstafflogin").vw.setTop((int)((handlers.get("lblpassword").vw.getTop()+handlers.get("lblpassword").vw.getHeight())+2*Double.parseDouble(M)));
// Centres the button in panel1: panel width 300 and button width 101 give 150 − 50 = 100, because
// the button width is halved with integer division.
handlers.get("btnstafflogin").vw.setLeft((int)((handlers.get("panel1").vw.getWidth()/(double)2)-(handlers.get("btnstafflogin").vw.getWidth()/2)));


}
}
