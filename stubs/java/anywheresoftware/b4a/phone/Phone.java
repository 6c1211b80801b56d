// Stand-in for the B4A runtime library class anywheresoftware.b4a.phone.Phone (device information).
package anywheresoftware.b4a.phone;

import android.os.Build;

public class Phone {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
