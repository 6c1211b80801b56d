// Stand-in for the B4A runtime library class anywheresoftware.b4a.Msgbox (state of the modal message box).
package anywheresoftware.b4a;

import android.app.AlertDialog;

public class Msgbox {
    public static boolean isDismissing;
    /** The modal box that Common.Msgbox2 is showing, if any. */
    public static AlertDialog current;

    /** Closes the modal box (it then answers DialogResponse.CANCEL). */
    public static void dismiss(boolean closeOnly) {
        AlertDialog d = current;
        if (d != null && d.isShowing()) {
            isDismissing = true;
            d.dismiss();
        }
    }
}
