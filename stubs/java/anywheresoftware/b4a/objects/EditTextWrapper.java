// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.EditTextWrapper (an EditText).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    public void SelectAll() {
        getObject().selectAll();
    }
}
