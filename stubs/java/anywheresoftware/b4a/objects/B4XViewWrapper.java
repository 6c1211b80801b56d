// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.B4XViewWrapper (cross-platform view wrapper) and its XUI.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    public View getView() {
        return (View) getObject();
    }

    /** Geometry goes through a ViewWrapper, so it lives in the view's AbsoluteLayout.LayoutParams. */
    ViewWrapper<View> vw() {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getView());
    }

    public void setColor(int color) {
        getView().setBackgroundColor(color);
    }

    public void setTop(int top) {
        vw().setTop(top);
    }

    public void setHeight(int height) {
        vw().setHeight(height);
    }

    public void setVisible(boolean visible) {
        vw().setVisible(visible);
    }

    public boolean RequestFocus() {
        return getView().requestFocus();
    }

    /** Text of a TextView (Label, Button, EditText). */
    public String getText() {
        return ((TextView) getView()).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) getView()).setText(text);
    }

    public void setEditTextHint(CharSequence hint) {
        ((TextView) getView()).setHint(hint);
    }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Negative = -2;
        public static final int DialogResponse_Cancel = -3;

        /** Shows an OK box; raises msgbox_result(Integer) with the returned object as sender on ba's module. */
        public static Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            return Common.Msgbox2Async(message, title, "OK", "", "", null, ba, true);
        }

        /** Empty button texts give no button. */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                          String negative, CanvasWrapper.BitmapWrapper icon) {
            return Common.Msgbox2Async(message, title, positive, cancel, negative, icon, ba, true);
        }
    }
}
