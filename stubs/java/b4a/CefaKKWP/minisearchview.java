// Stands in for the B4A library class minisearchview (MiniSearchView custom view): a text field that lists the matching items below it.
package b4a.CefaKKWP;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

// The EditText (tag "textfield") fills the base panel. Typing lists up to _maxitems items that contain the typed
// text (case-insensitive) below it, each a TextView tagged "item:<text>"; the base panel grows to hold them while
// they show. Clicking one puts its text in the field and closes the list.
@SuppressWarnings("deprecation")
public class minisearchview {
    public BA ba;
    public String _meventname = "";
    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper _textfield = null;
    public int _maxitems = 10;
    // The items given to SetItems, as text.
    private final ArrayList<String> items = new ArrayList<>();
    private final ArrayList<View> shownItems = new ArrayList<>();
    private EditText field;
    // Height of the field while the list shows, and the base panel's own layout height to restore (-1: list closed).
    private int fieldHeight = -1;
    private int savedHeight = 0;
    private boolean settingText = false;

    public String _initialize(BA _ba, String _eventname) {
        ba = _ba;
        _meventname = _eventname;
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        View v = (View) (_base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base).getObject() : _base);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
        ViewGroup base = (ViewGroup) v;
        field = new EditText(context());
        field.setSingleLine(true);
        field.setTag("textfield");
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!settingText) showMatches(s.toString());
            }
        });
        base.addView(field, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        _textfield = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
        fieldHeight = -1;
        shownItems.clear();
        return "";
    }

    // Sets the items that typing searches (null and empty values are left out).
    public String _setitems(List _items) {
        items.clear();
        if (_items != null && _items.IsInitialized()) {
            for (int i = 0; i < _items.getSize(); i++) {
                Object o = _items.Get(i);
                if (o == null) continue;
                String s = BA.ObjectToString(o);
                if (!s.trim().isEmpty()) items.add(s);
            }
        }
        hideList();
        return "";
    }

    private void showMatches(String text) {
        hideList();
        String t = text.trim().toLowerCase(Locale.ROOT);
        if (t.isEmpty() || _mbase == null) return;
        ArrayList<String> matches = new ArrayList<>();
        for (String s : items) {
            if (s.toLowerCase(Locale.ROOT).contains(t)) matches.add(s);
            if (matches.size() == _maxitems) break;
        }
        if (matches.isEmpty()) return;
        ViewGroup base = (ViewGroup) _mbase.getObject();
        ViewGroup.LayoutParams lp = base.getLayoutParams();
        int h = lp != null && lp.height > 0 ? lp.height : base.getHeight();
        if (h <= 0) h = (int) (50 * context().getResources().getDisplayMetrics().density);
        fieldHeight = h;
        savedHeight = lp != null ? lp.height : h;
        int itemHeight = (int) (40 * context().getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams flp = field.getLayoutParams();
        flp.height = fieldHeight;
        field.setLayoutParams(flp);
        int y = fieldHeight;
        for (final String s : matches) {
            TextView tv = new TextView(context());
            tv.setText(s);
            tv.setTag("item:" + s);
            tv.setSingleLine(true);
            tv.setPadding(8, 0, 8, 0);
            tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(0xFFF5F5F5);
            tv.setOnClickListener(view -> pick(s));
            base.addView(tv, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight, 0, y));
            shownItems.add(tv);
            y += itemHeight;
        }
        if (lp != null) {
            lp.height = y;
            base.setLayoutParams(lp);
        }
        base.bringToFront();
    }

    private void pick(String s) {
        settingText = true;
        try {
            field.setText(s);
            field.setSelection(s.length());
        } finally {
            settingText = false;
        }
        hideList();
    }

    private void hideList() {
        if (_mbase == null) return;
        ViewGroup base = (ViewGroup) _mbase.getObject();
        for (View v : shownItems) base.removeView(v);
        shownItems.clear();
        if (fieldHeight >= 0) {
            ViewGroup.LayoutParams lp = base.getLayoutParams();
            if (lp != null) {
                lp.height = savedHeight;
                base.setLayoutParams(lp);
            }
            ViewGroup.LayoutParams flp = field.getLayoutParams();
            flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            field.setLayoutParams(flp);
            fieldHeight = -1;
        }
    }

    private Context context() {
        if (ba != null && ba.context != null) return ba.context;
        return BA.applicationContext;
    }
}
