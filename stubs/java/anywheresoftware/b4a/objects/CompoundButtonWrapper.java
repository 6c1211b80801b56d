// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.CompoundButtonWrapper (CheckBox, RadioButton).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox createView(Context context) {
            return new CheckBox(context);
        }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton createView(Context context) {
            return new RadioButton(context);
        }
    }
}
