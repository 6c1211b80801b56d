// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.PanelWrapper (a ViewGroup, normally an AbsoluteLayout).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        // A stub difference: B4A's own Panel is built on its BALayout class, while this stub uses
        // a plain AbsoluteLayout.
        return new AbsoluteLayout(context);
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, getObject());
    }
}
