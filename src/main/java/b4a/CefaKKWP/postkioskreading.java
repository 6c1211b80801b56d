package b4a.CefaKKWP;

import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Activity PostKioskReading: the meter posting screen in kiosk mode. It is postprivatereading
 * itself with main._boliskiosk set to true; that screen shows its kiosk-only views and subs by
 * that flag, so loading, posting, searching and exiting all run postprivatereading's code.
 * mostCurrent, processBA, getObject() and _process_globals() are postprivatereading's (inherited),
 * so events and waits of this screen go to postprivatereading's subs.
 */
public class postkioskreading extends postprivatereading {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so postprivatereading's create code already sees kiosk mode.
		main._boliskiosk = true;
		// The subs are looked up on postprivatereading, which declares them; when this screen is the
		// first of the two to open, the shared processBA is made here for that class.
		if (postprivatereading.processBA == null) {
			postprivatereading.processBA = new BA(this.getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.postprivatereading");
			postprivatereading.processBA.loadHtSubs(postprivatereading.class);
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		// Runs postprivatereading's onCreate with the flag set and, on a first open, with the
		// processBA made above.
		super.onCreate(savedInstanceState);
	}
}
