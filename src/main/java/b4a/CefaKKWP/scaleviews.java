package b4a.CefaKKWP;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

/**
 * Code module ScaleViews: small layout helpers for views placed by left, top, width and height.
 */
public class scaleviews {
private static scaleviews mostCurrent = new scaleviews();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
// The standard gap between views, in pixels (10 dip).
public static int _space = 0;
public b4a.CefaKKWP.main _main = null;
public static String  _process_globals() throws Exception{
// Example: at density 2 this is 20 pixels.
_space = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
return "";
}
/** Centres the view horizontally in its parent: left = (parent width - view width) / 2. */
public static String  _horizontalcenter(BA _ba,ConcreteViewWrapper _v) throws Exception{
int _parentwidth = _parentwidth(_ba,_v);
// Example: parent 400 and view 100 give left 150. A view wider than its parent gets a negative
// left.
_v.setLeft((int) ((_parentwidth-_v.getWidth())/(double)2));
return "";
}
/** Places the view's left edge at left and its right edge at right (width = right - left). */
public static String  _setleftandright(BA _ba,ConcreteViewWrapper _v,int _left,int _right) throws Exception{
_v.setLeft(_left);
_v.setWidth(_right-_left);
return "";
}
/** The number with thousands commas and up to 2 decimals, e.g. 1234567.5 gives "1,234,567.5". */
public static String  _formatvaluewithcomma(BA _ba,double _value) throws Exception{
// At least 1 integer digit and 0 to 2 decimals, so 0.5 gives "0.5" and 3 gives "3".
return anywheresoftware.b4a.keywords.Common.NumberFormat2(_value,1,2,0,true);
}
/** The parent's width as set in its layout params, else its measured width, else the activity's. */
public static int  _parentwidth(BA _ba,ConcreteViewWrapper _v) throws Exception{
View _view = _v.getObject();
Object _p = _view.getParent();
if (_p instanceof View) {
View _pv = (View) _p;
ViewGroup.LayoutParams _lp = _pv.getLayoutParams();
// MATCH_PARENT and WRAP_CONTENT are negative, so those params fall through to the measured width.
if (_lp != null && _lp.width > 0) return _lp.width;
if (_pv.getWidth() > 0) return _pv.getWidth();
}
// Reached when the parent is not a view or is not measured yet; 100%x is the full activity width.
return anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,_ba);
}
}
