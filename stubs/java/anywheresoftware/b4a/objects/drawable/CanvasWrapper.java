// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.drawable.CanvasWrapper (only its BitmapWrapper is used).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    /**
     * Has no Initialize, Width or Height here, unlike the B4A Bitmap.
     */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
