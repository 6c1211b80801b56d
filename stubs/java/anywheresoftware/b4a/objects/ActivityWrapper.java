// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.ActivityWrapper (the activity's root view and keywords).
package anywheresoftware.b4a.objects;


import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void LoadLayout(String layout, BA ba) {
        LayoutBuilder.loadLayout(layout, ba, getObject());
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
        ba.activity.invalidateOptionsMenu();
    }

    public void Finish() {
        ba.activity.finish();
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }
}
