// Stands in for the B4A library class b4xtable (B4XTable custom view): columns by title, rows of Object[], one TextView per cell.
package b4a.CefaKKWP;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

// Every row is shown (one page). Cells are TextViews in a panel that scrolls sideways inside the base panel: a
// column's header at the top, then one cell per row below it. Each cell's tag is "<rowId>:<column title>" (rowId
// 1-based), each header's tag is "header:<column title>". A click on a cell raises <EventName>_CellClicked(columnId, rowId As Long).
@SuppressWarnings("deprecation")
public class b4xtable {
    // One column. Its Id is its title. Panel is its header view; hiding it (or Width 0) hides the column.
    public static class _b4xtablecolumn {
        public boolean IsInitialized;
        public String Id;
        public String Title;
        public int ColumnType;
        public int Width;
        public B4XViewWrapper Panel;
        public List CellsLayouts;

        public void Initialize() {
            IsInitialized = true;
            Id = "";
            Title = "";
            ColumnType = 0;
            Width = 0;
            Panel = new B4XViewWrapper();
            CellsLayouts = new List();
            CellsLayouts.Initialize();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public BA ba;
    public String _meventname = "";
    public B4XViewWrapper _mbase = null;
    public int _column_type_text = 1;
    public int _column_type_numbers = 2;
    public int _column_type_date = 3;
    public int _column_type_void = 4;
    public List _columns = new List();
    public List _visiblecolumns = new List();
    public List _visiblerowids = new List();
    public int _currentpage = 1;
    public int _rowheight = 0;
    public int _headerheight = 0;
    public int _textcolor = Color.BLACK;
    public int _highlighttextcolor = Color.BLACK;
    public int _headerscolor = 0xFF3F51B5;
    public int _headertextcolor = Color.WHITE;
    public int _evenrowcolor = Color.WHITE;
    public int _oddrowcolor = 0xFFEEEEEE;
    // The rows given to SetData, each an Object[] in column order.
    private final ArrayList<Object[]> rows = new ArrayList<>();
    // The panel of headers and cells, as wide as the shown columns, in a HorizontalScrollView filling the base panel;
    // emptied on each refresh.
    private AbsoluteLayout cells;

    public b4xtable() {
        _columns.Initialize();
        _visiblecolumns.Initialize();
        _visiblerowids.Initialize();
    }

    public String _initialize(BA _ba, String _eventname) {
        ba = _ba;
        _meventname = _eventname;
        _clear();
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
        View v = (View) (_base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base).getObject() : _base);
        _mbase = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
        float density = context().getResources().getDisplayMetrics().density;
        _rowheight = (int) (40 * density);
        _headerheight = (int) (40 * density);
        HorizontalScrollView scroller = new HorizontalScrollView(context());
        cells = new AbsoluteLayout(context());
        scroller.addView(cells);
        ((ViewGroup) v).addView(scroller, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
        _refresh();
        return "";
    }

    // Adds a column whose id is its title; 100dip wide until Width is set.
    public _b4xtablecolumn _addcolumn(String _title, int _columntype) {
        _b4xtablecolumn c = new _b4xtablecolumn();
        c.Initialize();
        c.Id = _title;
        c.Title = _title;
        c.ColumnType = _columntype;
        c.Width = (int) (100 * context().getResources().getDisplayMetrics().density);
        TextView header = new TextView(context());
        header.setText(_title);
        header.setTag("header:" + _title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setGravity(Gravity.CENTER);
        header.setSingleLine(true);
        header.setTextColor(_headertextcolor);
        header.setBackgroundColor(_headerscolor);
        c.Panel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), header);
        _columns.Add(c);
        return c;
    }

    // The column with that id (= title), or null.
    public _b4xtablecolumn _getcolumn(String _id) {
        for (int i = 0; i < _columns.getSize(); i++) {
            _b4xtablecolumn c = (_b4xtablecolumn) _columns.Get(i);
            if (c.Id.equals(_id)) return c;
        }
        return null;
    }

    // Removes the columns and the rows.
    public String _clear() {
        _columns.Clear();
        rows.clear();
        _refresh();
        return "";
    }

    // Sets the rows (a List of Object[]) and shows them.
    public String _setdata(List _data) {
        // Runs at once and gives nothing to wait for, unlike B4XTable, whose SetData is a
        // resumable sub.
        rows.clear();
        if (_data != null && _data.IsInitialized()) {
            for (int i = 0; i < _data.getSize(); i++) rows.add((Object[]) _data.Get(i));
        }
        _currentpage = 1;
        _refresh();
        return "";
    }

    public String _setcurrentpage(int _page) {
        // The page number is only stored and every row is still shown, unlike B4XTable, which
        // shows only that page's rows.
        _currentpage = _page;
        _refresh();
        return "";
    }

    // The row with that 1-based id as a Map keyed by column id (title); empty when there is no such row.
    public Map _getrow(long _rowid) {
        Map m = new Map();
        m.Initialize();
        if (_rowid < 1 || _rowid > rows.size()) return m;
        Object[] row = rows.get((int) _rowid - 1);
        for (int i = 0; i < _columns.getSize(); i++) {
            _b4xtablecolumn c = (_b4xtablecolumn) _columns.Get(i);
            m.Put(c.Id, i < row.length ? row[i] : null);
        }
        return m;
    }

    // Rebuilds the cell views from the columns and rows, then raises DataUpdated.
    public String _refresh() {
        _visiblecolumns.Clear();
        _visiblerowids.Clear();
        // Every row id counts as visible because this stub has a single page. B4XTable lists only
        // the rows of the current page.
        for (int r = 1; r <= rows.size(); r++) _visiblerowids.Add(Long.valueOf(r));
        if (_mbase == null || !_mbase.IsInitialized()) return "";
        cells.removeAllViews();
        int x = 0;
        for (int ci = 0; ci < _columns.getSize(); ci++) {
            final _b4xtablecolumn c = (_b4xtablecolumn) _columns.Get(ci);
            c.CellsLayouts.Clear();
            View header = (View) c.Panel.getObject();
            boolean shown = c.Width > 0 && header.getVisibility() == View.VISIBLE;
            if (!shown) continue;
            _visiblecolumns.Add(c);
            c.CellsLayouts.Add(header);
            place(header, x, 0, c.Width, _headerheight);
            for (int r = 1; r <= rows.size(); r++) {
                Object[] row = rows.get(r - 1);
                Object value = ci < row.length ? row[ci] : null;
                TextView cell = new TextView(context());
                cell.setText(cellText(value));
                cell.setTag(r + ":" + c.Title);
                cell.setSingleLine(true);
                cell.setPadding(4, 0, 4, 0);
                cell.setGravity(Gravity.CENTER_VERTICAL | (c.ColumnType == _column_type_numbers ? Gravity.END : Gravity.START));
                cell.setTextColor(_textcolor);
                cell.setBackgroundColor((r - 1) % 2 == 0 ? _evenrowcolor : _oddrowcolor);
                final Long rowId = Long.valueOf(r);
                cell.setOnClickListener(view -> BA.raiseEventLater(ba, b4xtable.this, _meventname + "_cellclicked", c.Id, rowId));
                c.CellsLayouts.Add(cell);
                place(cell, x, _headerheight + (r - 1) * _rowheight, c.Width, _rowheight);
            }
            x += c.Width;
        }
        if (ba != null) BA.raiseEventLater(ba, this, _meventname + "_dataupdated");
        return "";
    }

    private void place(View v, int left, int top, int width, int height) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        cells.addView(v, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    private static String cellText(Object value) {
        if (value == null) return "";
        if (value instanceof Number) return BA.NumberToString(((Number) value).doubleValue());
        return String.valueOf(value);
    }

    private Context context() {
        if (ba != null && ba.context != null) return ba.context;
        return BA.applicationContext;
    }
}
