// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.SpinnerWrapper (a Spinner of strings).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @Override
    protected Spinner createView(Context context) {
        return new Spinner(context);
    }

    @SuppressWarnings("unchecked")
    ArrayAdapter<String> adapter() {
        Spinner s = getObject();
        if (!(s.getAdapter() instanceof ArrayAdapter)) {
            ArrayAdapter<String> a = new ArrayAdapter<>(s.getContext(), android.R.layout.simple_spinner_item, new ArrayList<String>());
            a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            s.setAdapter(a);
        }
        return (ArrayAdapter<String>) s.getAdapter();
    }

    public void Clear() {
        adapter().clear();
    }

    public void Add(String item) {
        adapter().add(item);
    }

    public String GetItem(int index) {
        return adapter().getItem(index);
    }

    public int getSize() {
        return adapter().getCount();
    }

    public int getSelectedIndex() {
        return adapter().getCount() == 0 ? -1 : getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

}
