/*
 * Auto-scales every view registered in handlers at rate 0.3 to lay out this screen.
 */
package b4a.CefaKKWP.designerscripts;

public class LS_operatorcommisiontlyt {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vg,
		anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map jo,
		java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> handlers,
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The rate is set first because scaleAll applies whatever rate is current.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(handlers);


}
}
