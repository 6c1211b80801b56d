// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.ServiceHelper (starter-service handshake).
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** Nothing to wait for here: returns true, so the caller posts its after-layout Runnable itself. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStarter, boolean service) {
            return true;
        }
    }
}
