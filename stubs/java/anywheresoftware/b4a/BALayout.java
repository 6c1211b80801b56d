// Stand-in for the B4A runtime library class anywheresoftware.b4a.BALayout (the activity's root view).
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
    private static float deviceScale = 1f;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }

}
