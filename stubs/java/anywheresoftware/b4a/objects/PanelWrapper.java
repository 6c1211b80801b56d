// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.PanelWrapper (a ViewGroup, normally an AbsoluteLayout).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new AbsoluteLayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, getObject());
    }
}
