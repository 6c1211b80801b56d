// Stands in for the B4A library class b4xinputtemplate (B4XInputTemplate of XUI Views): a title label and a text field shown by b4xdialog.
package b4a.CefaKKWP;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

public class b4xinputtemplate {
    public BA ba;
    public LabelWrapper _lbltitle = new LabelWrapper();
    // The text typed, set when the dialog closes with the positive button.
    public String _text = "";
    // The text field of the last shown dialog (tag "textfield1").
    public B4XViewWrapper _textfield1 = new B4XViewWrapper();

    // Creates the title label once; calling it again keeps the label and its text.
    public String _initialize(BA _ba) {
        ba = _ba;
        if (!_lbltitle.IsInitialized()) {
            TextView tv = new TextView(context());
            tv.setTag("lbltitle");
            _lbltitle = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), tv);
        }
        return "";
    }

    // The view the dialog shows: the title label above a text field holding _text.
    View createView(Context ctx) {
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        if (_lbltitle.IsInitialized()) {
            TextView title = _lbltitle.getObject();
            if (title.getParent() instanceof ViewGroup) ((ViewGroup) title.getParent()).removeView(title);
            box.addView(title);
        }
        EditText et = new EditText(ctx);
        et.setTag("textfield1");
        et.setText(_text);
        box.addView(et);
        _textfield1 = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), et);
        return box;
    }

    // Called by b4xdialog when the dialog closes with that result (-1 positive, -2 negative, -3 cancel).
    void dialogClosed(int result) {
        if (result == B4XViewWrapper.XUI.DialogResponse_Positive && _textfield1.IsInitialized()) _text = ((EditText) _textfield1.getObject()).getText().toString();
    }

    private Context context() {
        if (ba != null && ba.activity != null) return ba.activity;
        if (ba != null && ba.context != null) return ba.context;
        return BA.applicationContext;
    }
}
