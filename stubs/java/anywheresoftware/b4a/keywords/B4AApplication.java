// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.B4AApplication (the Application keyword).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    static PackageInfo info() {
        Context c = BA.applicationContext;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName() {
        String v = info().versionName;
        return v == null ? "" : v;
    }

    @SuppressWarnings("deprecation")
    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static String getLabelName() {
        Context c = BA.applicationContext;
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }
}
