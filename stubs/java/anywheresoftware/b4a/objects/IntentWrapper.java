// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.IntentWrapper (an android.content.Intent).
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.isEmpty() ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }
}
