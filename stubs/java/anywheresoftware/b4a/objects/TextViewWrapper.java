// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.TextViewWrapper (base of Label, Button, EditText).
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setTextSize(float size) {
        getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
