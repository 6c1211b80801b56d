// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.ViewWrapper (base of the view wrappers).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Geometry (px) is kept in the view's AbsoluteLayout.LayoutParams, so a value set reads back at once. */
@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Creates the view for Initialize; subclasses create their own kind of view. */
    @SuppressWarnings("unchecked")
    protected T createView(Context context) {
        return (T) new View(context);
    }

    public void Initialize(BA ba, String eventName) {
        T v = createView(ba.context);
        setObject(v);
        wireEvents(ba, v, this, eventName);
    }

    /** The view's AbsoluteLayout.LayoutParams, created from its current geometry when it has other params. */
    AbsoluteLayout.LayoutParams lp() {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof AbsoluteLayout.LayoutParams) return (AbsoluteLayout.LayoutParams) p;
        AbsoluteLayout.LayoutParams n = p == null
                ? new AbsoluteLayout.LayoutParams(v.getWidth(), v.getHeight(), v.getLeft(), v.getTop())
                : new AbsoluteLayout.LayoutParams(p.width, p.height, v.getLeft(), v.getTop());
        v.setLayoutParams(n);
        return n;
    }

    void apply(AbsoluteLayout.LayoutParams p) {
        getObject().setLayoutParams(p); // also requests a layout pass
    }

    public int getLeft() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).x : getObject().getLeft();
    }

    public void setLeft(int left) {
        AbsoluteLayout.LayoutParams p = lp();
        p.x = left;
        apply(p);
    }

    public int getTop() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).y : getObject().getTop();
    }

    public void setTop(int top) {
        AbsoluteLayout.LayoutParams p = lp();
        p.y = top;
        apply(p);
    }

    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.width >= 0 ? p.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        AbsoluteLayout.LayoutParams p = lp();
        p.width = width;
        apply(p);
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null && p.height >= 0 ? p.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        AbsoluteLayout.LayoutParams p = lp();
        p.height = height;
        apply(p);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    /** Wires the view's events to the subs <eventName>_click, _longclick, _checkedchange, _itemclick,
     *  _textchanged, _enterpressed and _focuschanged that ba's module has; sender is the given object. */
    public static void wireEvents(final BA ba, View v, final Object sender, String eventName) {
        if (eventName == null || eventName.isEmpty()) return;
        final String e = eventName.toLowerCase(BA.cul);
        if (ba.subExists(e + "_click") && !(v instanceof Spinner))
            v.setOnClickListener(x -> ba.raiseEvent2(sender, false, e + "_click", false));
        if (ba.subExists(e + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEvent2(sender, false, e + "_longclick", false);
                return true;
            });
        if (ba.subExists(e + "_focuschanged"))
            v.setOnFocusChangeListener((x, has) -> ba.raiseEvent2(sender, false, e + "_focuschanged", false, has));
        // Radio buttons that share a parent form one group: ticking one unticks the others.
        if (v instanceof RadioButton || v instanceof CompoundButton && ba.subExists(e + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener((x, c) -> {
                if (c && x instanceof RadioButton && x.getParent() instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) x.getParent();
                    for (int i = 0; i < group.getChildCount(); i++)
                        if (group.getChildAt(i) != x && group.getChildAt(i) instanceof RadioButton) ((RadioButton) group.getChildAt(i)).setChecked(false);
                }
                if (ba.subExists(e + "_checkedchange")) ba.raiseEvent2(sender, false, e + "_checkedchange", false, c);
            });
        if (v instanceof Spinner && ba.subExists(e + "_itemclick")) {
            ((Spinner) v).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                boolean first = true;
                int last = -1;

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    boolean skip = first || position == last; // the first call is the automatic initial selection
                    first = false;
                    last = position;
                    if (!skip) ba.raiseEvent2(sender, false, e + "_itemclick", false, position, parent.getItemAtPosition(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        if (v instanceof EditText) {
            final EditText et = (EditText) v;
            if (ba.subExists(e + "_textchanged"))
                et.addTextChangedListener(new TextWatcher() {
                    String old = "";

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        old = s.toString();
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        ba.raiseEvent2(sender, false, e + "_textchanged", false, old, s.toString());
                    }
                });
            if (ba.subExists(e + "_enterpressed"))
                et.setOnEditorActionListener((TextView x, int action, android.view.KeyEvent k) -> {
                    ba.raiseEvent2(sender, false, e + "_enterpressed", false);
                    return true;
                });
        }
    }
}
