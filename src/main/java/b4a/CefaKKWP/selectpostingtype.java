/*
 * An Android activity where a signed-in user chooses private meter posting, kiosk meter posting or
 * a list of inspector collections. The lifecycle methods link Android callbacks to a BA event
 * runtime. onCreate installs an empty layout and polls until it has a size, then afterFirstLayout
 * raises the globals, activity_create and activity_resume events, and key, menu, pause and
 * permission callbacks become named events. The button and table handlers run as resumable state
 * machines that park on WaitFor until a dialog or a remote query job raises the awaited event. The
 * static mostCurrent is shared by all of them, so every event sub reaches its views through
 * whichever instance is current.
 */
package b4a.CefaKKWP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can add menu items and raise events on it; the static
 * fields below keep state across instances that Android recreates.
 */
public class selectpostingtype extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; the static
	 * event subs dereference it, so they expect an instance to be current.
	 */
	public static selectpostingtype mostCurrent;
	/**
	 * Reset to false on every onCreate and set once WaitForLayout sees a measured width; it stops
	 * afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process is raised, and passed to that event as
	 * its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances; every event in
	 * this class is raised through it.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout and null before that, which onResume relies on to
	 * tell whether creation has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.selectpostingtype");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (selectpostingtype).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the shared reference to the previous activity BA; afterFirstLayout publishes the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared again so WaitForLayout does its work for this new instance even if an earlier
		// instance already set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper is handed wl; only when it returns true is the first layout poll
        // posted from here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then runs afterFirstLayout once; it
	 * stops quietly if that has already happened or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so a layout measured at 1080 by
			// 1920 px keeps those explicit dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The steps run in order: create the activity BA and publish it, reset view ids, wrap the
	 * activity, raise the optional shell events, initialize process globals, then globals, then
	 * activity_create, then resume. _globals must come before activity_create because it assigns
	 * the view fields that _activity_create and _alignviews use.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll was waiting; this stale
        // one then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.CefaKKWP", "b4a.CefaKKWP.selectpostingtype");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter so views loaded for this instance get ids counted from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode SHELL is raised once per process, then CREATE with the runtime objects,
        // and the activity wrapper is rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.selectpostingtype", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (selectpostingtype) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From now on, recreated instances report first time as false.
		isFirst = false;
		// activity_create may finish this instance or start another; if mostCurrent changed, the
		// resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (selectpostingtype) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt so it picks up items added during create; it is
        // called through reflection and only on API 11 or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             } 
        }
    }
	/**
	 * Items are kept in the order they were added, and onCreateOptionsMenu adds them to the menu
	 * in that order.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // The item shows in the action bar when there is room. The
				        // method exists only from API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so an item named "MnuHelp" raises
            // "mnuhelp_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler sub exists, which avoids an event dispatch on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Each listener holds one lowercased event prefix, raises "<prefix>_click" from the UI with
	 * the item title as sender, and consumes the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		// _createrequest hands this class to the request manager as the module that receives its
		// events.
		return selectpostingtype.class;
	}
	/**
	 * Null until the first key event, then cached from subExists, so each sub is looked up only
	 * once per instance.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * A null or true result from activity_keypress consumes the key. A false result for Back
	 * finishes the activity, and for other keys lets default handling run. When run from a post,
	 * the return value is ignored.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later getIntent calls return this new intent rather than the one that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (selectpostingtype) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (selectpostingtype) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Takes back the current slot; the resume event is posted rather than raised, so it runs
        // after onResume returns.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed instance weakly; when it runs it does nothing if that instance was
     * collected or another is current, otherwise it unpauses the process and raises
     * activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (selectpostingtype) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The runtime gets the full result; the hook receives only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which reaches _globals and gives the view fields fresh
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Requesting two permissions with grantResults {0, -1} raises two events, (first name, true) and
 * (second name, false), because PERMISSION_GRANTED is 0.
 */
public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// One event is raised for each permission, in the order requested.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

public static void initializeProcessGlobals() {
    // Calls initializeProcessGlobals on the package's main class by reflection; any failure is
    // rethrown unchecked, which stops creation.
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The view fields up to _btnexitinspectorallcollectionspnl get new wrappers in _globals and are
 * bound to the layout's views by LoadLayout; the fields after them refer to other modules of the
 * app.
 */
public ButtonWrapper _btncancel = null;
public ButtonWrapper _btnopenposting = null;
public CompoundButtonWrapper.RadioButtonWrapper _optprivate = null;
public CompoundButtonWrapper.RadioButtonWrapper _optkiosk = null;
public CompoundButtonWrapper.RadioButtonWrapper _optinspectorcollections = null;
public LabelWrapper _lblwelcomemsg = null;
public PanelWrapper _pnluserselections = null;
public PanelWrapper _pnlviewinspectorallcollections = null;
public b4a.CefaKKWP.b4xtable _tblinspectorallcollections = null;
public ButtonWrapper _btnexitinspectorallcollectionspnl = null;
public dateutils _dateutils = null;
public b4a.CefaKKWP.main _main = null;
public b4a.CefaKKWP.codepostreadings _codepostreadings = null;
public b4a.CefaKKWP.displaycustomerstatement _displaycustomerstatement = null;
public b4a.CefaKKWP.displaymeterreadings _displaymeterreadings = null;
public b4a.CefaKKWP.postkioskreading _postkioskreading = null;
public b4a.CefaKKWP.postprivatereading _postprivatereading = null;
public b4a.CefaKKWP.scaleviews _scaleviews = null;
public b4a.CefaKKWP.displaymeterreadingsheet _displaymeterreadingsheet = null;
public b4a.CefaKKWP.stafflogin _stafflogin = null;
public b4a.CefaKKWP.starter _starter = null;
public b4a.CefaKKWP.newinst2 _newinst2 = null;
public b4a.CefaKKWP.httputils2service _httputils2service = null;
public b4a.CefaKKWP.xuiviewsutils _xuiviewsutils = null;
public static String _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the selection layout, builds the greeting from main._struserid (user "u1" gives "Welcome
// u1, Select Function Below:") and sizes the option views.
mostCurrent._activity.LoadLayout("meterpostingtype",mostCurrent.activityBA);
mostCurrent._lblwelcomemsg.setText(BA.ObjectToCharSequence("Welcome "+main._struserid+", Select Function Below:"));
_alignviews();
return "";
}
/**
 * For Back it shows a blocking Yes/No dialog. Yes starts SelectPostingType, finishes this instance
 * and returns false, so HandleKeyDelayed also calls finish for Back. No shows a toast and returns
 * true to consume the key. Every other key is consumed too.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
int _response = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("This will automatically LOG you OFF the app, continue?"),BA.ObjectToCharSequence("A T T E N T I O N"),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png").getObject(),mostCurrent.activityBA);
if (_response==DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"SelectPostingType");
mostCurrent._activity.Finish();
return false;
 }
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cancelled loggin off"),false);
 };
return true;
}
/**
 * Makes the options panel 95% of the activity width and centers it, then places each radio button
 * 10 dip right of the panel's left edge and 10 dip narrower; at density 2 with the panel left at L
 * and width W, each option gets left L+20 and width W-20.
 */
public static String  _alignviews() throws Exception{
mostCurrent._pnluserselections.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(95,mostCurrent.activityBA));
mostCurrent._scaleviews._horizontalcenter(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._pnluserselections.getObject()));
mostCurrent._optprivate.setLeft(mostCurrent._pnluserselections.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._optprivate.setWidth(mostCurrent._pnluserselections.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._optkiosk.setLeft(mostCurrent._pnluserselections.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._optkiosk.setWidth(mostCurrent._pnluserselections.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._optinspectorcollections.setLeft(mostCurrent._pnluserselections.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._optinspectorcollections.setWidth(mostCurrent._pnluserselections.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void _btncancel_click() throws Exception{
// Starts a new state machine at state 0 with a null parent; it runs until its first WaitFor and
// returns.
new ResumableSub_btnCancel_Click(null).resume(processBA, null);
}
/**
 * State 0 shows an async Yes/No dialog and waits for msgbox_result; state 9 stores the answer.
 * State 1 sends Yes to 3 (start SelectPostingType and finish), No to 5 (toast), and any other
 * answer to 7, and all of them end at 8.
 */
public static class ResumableSub_btnCancel_Click extends BA.ResumableSub {
public ResumableSub_btnCancel_Click(b4a.CefaKKWP.selectpostingtype parent) {
this.parent = parent;
}
b4a.CefaKKWP.selectpostingtype parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The returned dialog handle is kept in main._msgresp and passed to WaitFor as the sender, so only
// this dialog's msgbox_result resumes the sub.
main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(selectpostingtype.processBA,BA.ObjectToCharSequence("This will automatically LOG you OFF the app, continue?"),BA.ObjectToCharSequence("Log Off"),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", selectpostingtype.processBA, this, main._msgresp);
this.state = 9;
return;
case 9:
this.state = 1;
// The resumed event carries the DialogResponse code as its only argument.
_result = (Integer) result[0];
continue;

case 1:
this.state = 7;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}else if (_result==DialogResponse.NEGATIVE) { 
this.state = 5;
}
continue;

case 3:
this.state = 8;
anywheresoftware.b4a.keywords.Common.StartActivity(selectpostingtype.processBA,"SelectPostingType");
selectpostingtype.mostCurrent._activity.Finish();
continue;

case 5:
this.state = 8;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thanks for not loggin off"),true);
continue;

case 7:
this.state = 8;
continue;

case 8:
this.state = -1;
continue;

            }
        }
    }
}
public static String  _btnexitinspectorallcollectionspnl_click() throws Exception{
// Rebuilds the selection screen in place of the collections table: clears every view, reloads the
// selection layout and greeting, starts SelectPostingType and realigns the options, the same steps
// as _activity_create.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("meterpostingtype",mostCurrent.activityBA);
mostCurrent._lblwelcomemsg.setText(BA.ObjectToCharSequence("Welcome "+main._struserid+", Select Function Below:"));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"SelectPostingType");
_alignviews();
return "";
}
public static void _btnopenposting_click() throws Exception{
// Each click starts a new state machine; it pauses at its first dialog or query.
new ResumableSub_btnOpenPosting_Click(null).resume(processBA, null);
}
/**
 * State 1 rejects a click with no option checked. State 4 dispatches only when exactly one option
 * is checked: 6 for private, 20 for kiosk, 34 for the collections list. Both posting paths skip
 * all checks for test users; otherwise they await _checkuserismeterreader, stop on false, then ask
 * for confirmation and, on Yes, set main._boliskiosk and start the posting activity.
 */
public static class ResumableSub_btnOpenPosting_Click extends BA.ResumableSub {
public ResumableSub_btnOpenPosting_Click(b4a.CefaKKWP.selectpostingtype parent) {
this.parent = parent;
}
b4a.CefaKKWP.selectpostingtype parent;
Object _userismeterreader = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// With nothing checked it shows the message and returns without being resumed, so the next click
// starts a fresh state machine.
if (!selectpostingtype.mostCurrent._optprivate.getChecked() && !selectpostingtype.mostCurrent._optkiosk.getChecked() && !selectpostingtype.mostCurrent._optinspectorcollections.getChecked()) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("Please select an option for meter type first!!"),BA.ObjectToCharSequence("Error"));
return;

case 4:
this.state = 35;
// Each branch requires the other two options to be unchecked; if none of them matches, state 35
// ends the sub without doing anything.
if (selectpostingtype.mostCurrent._optprivate.getChecked() && !selectpostingtype.mostCurrent._optkiosk.getChecked() && !selectpostingtype.mostCurrent._optinspectorcollections.getChecked()) { 
this.state = 6;
}else if (!selectpostingtype.mostCurrent._optprivate.getChecked() && selectpostingtype.mostCurrent._optkiosk.getChecked() && !selectpostingtype.mostCurrent._optinspectorcollections.getChecked()) { 
this.state = 20;
}else if (selectpostingtype.mostCurrent._optinspectorcollections.getChecked() && !selectpostingtype.mostCurrent._optprivate.getChecked() && !selectpostingtype.mostCurrent._optkiosk.getChecked()) { 
this.state = 34;
}
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 10;
// test users skip the meter reader check and the confirmation
if (codepostreadings._boltestuser) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
selectpostingtype.mostCurrent._activity.Finish();
// The private path sets the shared kiosk flag to false before starting the posting screen; the
// kiosk path sets it to true.
main._boliskiosk = false;
anywheresoftware.b4a.keywords.Common.StartActivity(selectpostingtype.processBA,"PostPrivateReading");
return;

case 10:
this.state = 11;
// Waits for "complete" from the wrapper that _checkuserismeterreader returns; state 36 then
// receives the value the check returned.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", selectpostingtype.processBA, this, selectpostingtype._checkuserismeterreader());
this.state = 36;
return;
case 36:
this.state = 11;
_userismeterreader = result[0];
continue;

case 11:
this.state = 14;
// Only a false result stops here; true goes on to the confirmation dialog.
if (_userismeterreader.equals(false)) { 
this.state = 13;
}
continue;

case 13:
this.state = 14;
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("You have NOT been maintained as a Meter Reader to Post Readings!!"),BA.ObjectToCharSequence("Error"));
return;

case 14:
this.state = 15;
main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(selectpostingtype.processBA,BA.ObjectToCharSequence("Confirm posting meter readings for PRIVATE CONNECTIONS?"),BA.ObjectToCharSequence("Confirm.."),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", selectpostingtype.processBA, this, main._msgresp);
this.state = 37;
return;
case 37:
this.state = 15;
_result = (Integer) result[0];
continue;

case 15:
this.state = 18;
// Any answer other than Yes leaves this screen as it is and ends the sub through states 18 and 35.
if (_result==DialogResponse.POSITIVE) { 
this.state = 17;
}
continue;

case 17:
this.state = 18;
selectpostingtype.mostCurrent._activity.Finish();
main._boliskiosk = false;
// This path continues to 18 and 35 and ends there, while the test-user path at 551 returns at
// once; both leave this screen finished.
anywheresoftware.b4a.keywords.Common.StartActivity(selectpostingtype.processBA,"PostPrivateReading");
continue;

case 18:
this.state = 35;
continue;

case 20:
this.state = 21;
continue;

case 21:
this.state = 24;
if (codepostreadings._boltestuser) { 
this.state = 23;
}
continue;

case 23:
this.state = 24;
selectpostingtype.mostCurrent._activity.Finish();
main._boliskiosk = true;
anywheresoftware.b4a.keywords.Common.StartActivity(selectpostingtype.processBA,"PostKioskReading");
return;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", selectpostingtype.processBA, this, selectpostingtype._checkuserismeterreader());
this.state = 38;
return;
case 38:
this.state = 25;
_userismeterreader = result[0];
continue;

case 25:
this.state = 28;
if (_userismeterreader.equals(false)) { 
this.state = 27;
}
continue;

case 27:
this.state = 28;
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("You have NOT been maintained as a Meter Reader to Post Readings!!"),BA.ObjectToCharSequence("Error"));
return;

case 28:
this.state = 29;
main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(selectpostingtype.processBA,BA.ObjectToCharSequence("Confirm posting meter readings for KIOSK CONNECTIONS?"),BA.ObjectToCharSequence("Confirm.."),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", selectpostingtype.processBA, this, main._msgresp);
this.state = 39;
return;
case 39:
this.state = 29;
_result = (Integer) result[0];
continue;

case 29:
this.state = 32;
if (_result==DialogResponse.POSITIVE) { 
this.state = 31;
}
continue;

case 31:
this.state = 32;
selectpostingtype.mostCurrent._activity.Finish();
main._boliskiosk = true;
anywheresoftware.b4a.keywords.Common.StartActivity(selectpostingtype.processBA,"PostKioskReading");
return;

case 32:
this.state = 35;
continue;

case 34:
this.state = 35;
// Replaces this screen's views with the collections layout, then pins the panel from 0 to 95% of
// the width, centers it, and puts the table at scaleviews._space from the top with a height of 80%
// of the activity height.
selectpostingtype.mostCurrent._activity.RemoveAllViews();
selectpostingtype.mostCurrent._activity.LoadLayout("completeinspectordailycollectionslyt",selectpostingtype.mostCurrent.activityBA);
selectpostingtype.mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Complete Collections List"));
scaleviews._setleftandright(selectpostingtype.mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), selectpostingtype.mostCurrent._pnlviewinspectorallcollections.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(0,selectpostingtype.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(95,selectpostingtype.mostCurrent.activityBA));
scaleviews._horizontalcenter(selectpostingtype.mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), selectpostingtype.mostCurrent._pnlviewinspectorallcollections.getObject()));
selectpostingtype.mostCurrent._tblinspectorallcollections._mbase.setTop(scaleviews._space);
selectpostingtype.mostCurrent._tblinspectorallcollections._mbase.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(80,selectpostingtype.mostCurrent.activityBA));
// Clearing first keeps columns from being added twice when the table is rebuilt in the same
// activity.
selectpostingtype.mostCurrent._tblinspectorallcollections._clear();
// Each column is added before its width is set. getcolumn is given the title of the column just added,
// which the b4xtable looks up as a column id.
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Date & Time",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_text);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Date & Time").Width = 250;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Receipt No",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_text);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Receipt No").Width = 150;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Conn No",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_text);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Conn No").Width = 110;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Narration",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_text);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Narration").Width = 450;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Amount",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_numbers);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Amount").Width = 250;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Office Received",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_text);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Office Received").Width = 200;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("Kiosk Operator",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_text);
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("Kiosk Operator").Width = 300;
selectpostingtype.mostCurrent._tblinspectorallcollections._addcolumn("RefID",selectpostingtype.mostCurrent._tblinspectorallcollections._column_type_numbers);
// RefID has zero width and a hidden panel, so it carries each row's RowID, slot 7 of the row data,
// without showing it.
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("RefID").Width = 0;
selectpostingtype.mostCurrent._tblinspectorallcollections._getcolumn("RefID").Panel.setVisible(false);
// The table is filled by a separate resumable sub; this one returns while that query runs.
selectpostingtype._loadallpostedpayments();
return;

case 35:
this.state = -1;
continue;

            }
        }
    }
}
public static Common.ResumableSubWrapper  _checkuserismeterreader() throws Exception{
// Runs the check up to its first WaitFor, then wraps it so a caller can wait for its "complete"
// event and receive the Boolean it returns.
ResumableSub_CheckUserIsMeterReader rsub = new ResumableSub_CheckUserIsMeterReader(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 sends the "select_meterreader_user" query with the user id and waits for jobdone. On
 * success, 3 parses the result asynchronously, and any row makes the check return true (6) while
 * no rows return false (8). A failed job shows a toast with the error and returns false (11).
 * Every path releases the job before it returns.
 */
public static class ResumableSub_CheckUserIsMeterReader extends BA.ResumableSub {
public ResumableSub_CheckUserIsMeterReader(b4a.CefaKKWP.selectpostingtype parent) {
this.parent = parent;
}
b4a.CefaKKWP.selectpostingtype parent;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
int _introws = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Only reached if no branch returned; it completes the sub with null.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_req = _createrequest();
// Queries by main._struserid; the result only needs to have at least one row for the check to
// pass.
_cmd = _createcommand("select_meterreader_user",new Object[]{main._struserid});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", selectpostingtype.processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 13;
return;
case 13:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
continue;

case 1:
this.state = 12;
if (_j._success) { 
this.state = 3;
}else {
this.state = 11;
}
continue;

case 3:
this.state = 4;
// The parsed result comes back as the req_result event with the manager as sender, which the next
// WaitFor matches.
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", selectpostingtype.processBA, this, _req);
this.state = 14;
return;
case 14:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
_introws = _res.Rows.getSize();
continue;

case 4:
this.state = 9;
if (_introws>0) { 
this.state = 6;
}else {
this.state = 8;
}
continue;

case 6:
this.state = 9;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;

case 8:
this.state = 9;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;

case 9:
this.state = 12;
continue;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),true);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;

case 12:
this.state = -1;
continue;

            }
        }
    }
}
public static b4a.CefaKKWP.main._dbcommand  _createcommand(String _name,Object[] _args) throws Exception{
// Builds an initialized command with the given name; a null args array leaves Parameters as
// Initialize set it.
b4a.CefaKKWP.main._dbcommand _cmd = null;
_cmd = new b4a.CefaKKWP.main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
if (_args!= null) { 
_cmd.Parameters = _args;};
return _cmd;
}
public static b4a.CefaKKWP.dbrequestmanager  _createrequest() throws Exception{
b4a.CefaKKWP.dbrequestmanager _r = null;
_r = new b4a.CefaKKWP.dbrequestmanager();
_r._initialize(processBA,selectpostingtype.getObject(),mostCurrent._main._rdclink);
return _r;
}
public static String  _globals() throws Exception{
// Called through the globals event before activity_create, so every view field holds a fresh
// wrapper that LoadLayout can bind.
mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnopenposting = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._optprivate = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._optkiosk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._optinspectorcollections = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._lblwelcomemsg = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnluserselections = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlviewinspectorallcollections = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tblinspectorallcollections = new b4a.CefaKKWP.b4xtable();
mostCurrent._btnexitinspectorallcollectionspnl = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static void _loadallpostedpayments() throws Exception{
// Starts the load; the call returns once the first query is sent.
new ResumableSub_LoadAllPostedPayments(null).resume(processBA, null);
}
/**
 * Test users send "%" as the query parameter and everyone else sends their user id. When the job
 * succeeds, returns rows and is named DBRequest, each record becomes an eight-slot table row, the
 * Cr values are summed, and a total row is added before the data is set. A failed job shows its
 * error in a toast.
 */
public static class ResumableSub_LoadAllPostedPayments extends BA.ResumableSub {
public ResumableSub_LoadAllPostedPayments(b4a.CefaKKWP.selectpostingtype parent) {
this.parent = parent;
}
b4a.CefaKKWP.selectpostingtype parent;
b4a.CefaKKWP.dbrequestmanager _reqx = null;
b4a.CefaKKWP.main._dbcommand _cmdx = null;
b4a.CefaKKWP.httpjob _jx = null;
b4a.CefaKKWP.main._dbresult _res = null;
int _introwsx = 0;
b4a.CefaKKWP.main._dbresult _resultx = null;
double _dblsum = 0;
b4a.CefaKKWP.main._dbresult _rsx = null;
List _datax = null;
Object[] _records = null;
Object[] _row = null;
BA.IterableList group19;
int index19;
int groupLen19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_reqx = _createrequest();
continue;

case 1:
this.state = 6;
if (codepostreadings._boltestuser) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
_cmdx = _createcommand("select_kiosk_Inspector_Payments_all",new Object[]{"%"});
continue;

case 5:
this.state = 6;
_cmdx = _createcommand("select_kiosk_Inspector_Payments_all",new Object[]{main._struserid});
continue;

case 6:
this.state = 7;
// Waits for jobdone from the query job; state 25 receives the httpjob.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", selectpostingtype.processBA, this, _reqx._executequery(_cmdx,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 25;
return;
case 25:
this.state = 7;
_jx = (b4a.CefaKKWP.httpjob) result[0];
continue;

case 7:
this.state = 24;
if (_jx._success) { 
this.state = 9;
}else {
this.state = 23;
}
continue;

case 9:
this.state = 10;
_reqx._handlejobasync(_jx,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", selectpostingtype.processBA, this, _reqx);
this.state = 26;
return;
case 26:
this.state = 10;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
_introwsx = _res.Rows.getSize();
continue;

case 10:
this.state = 21;
if (_introwsx>0) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
continue;

case 13:
this.state = 20;
// Only a job named DBRequest is turned into table rows; any other name ends without changing the
// table.
if ((_jx._jobname).equals("DBRequest")) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
// Columns maps each column name to its index in a record, so if it maps "Cr" to 4, _records[4]
// fills slot 4 (Amount).
_resultx = _reqx._handlejob(_jx);
_dblsum = 0;
_rsx = _reqx._handlejob(_jx);
_datax = new List();
_datax.Initialize();
continue;

case 16:
this.state = 27;
// Walks the parsed rows by index: state 27 tests the bound, 18 builds a row and 28 moves on to the
// next.
group19 = _rsx.Rows;
index19 = 0;
groupLen19 = group19.getSize();
continue;

case 27:
this.state = 19;
if (index19 < groupLen19) {
this.state = 18;
_records = (Object[])(group19.Get(index19));}
continue;

case 28:
this.state = 27;
index19++;
continue;

case 18:
this.state = 28;
// The eight slots match the table columns in order; OperatorNames fills slot 6 (Kiosk Operator)
// and RowID fills slot 7 (RefID).
_row = new Object[]{"","","","","","","",""};
_row[0] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("Tdate")))];
_row[1] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("Transaction_Ref")))];
_row[2] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("ConnectionNo")))];
_row[3] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("Transaction_Description")))];
_row[4] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("Cr")))];
_row[5] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("Posted")))];
_row[7] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("RowID")))];
_row[6] = _records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("OperatorNames")))];
_datax.Add(_row);
// Cr values of 100 and 250.5 give a sum of 350.5, which the closing row shows under Amount.
_dblsum = _dblsum+BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_resultx.Columns.Get("Cr")))]);
continue;

case 19:
this.state = 20;
// closing row with the collected total
_row = new Object[]{"","","","Total Collected",_dblsum,"","",""};
_datax.Add(_row);
selectpostingtype.mostCurrent._tblinspectorallcollections._setdata(_datax);
// Cleared after the total row is built, so nothing is carried into a later run.
_dblsum = 0;
continue;

case 20:
this.state = 21;
continue;

case 21:
this.state = 24;
continue;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_jx._errormessage),true);
continue;

case 24:
this.state = -1;
// The job is released once, when the sub ends after success, an empty result or a failure.
_jx._release();
continue;

            }
        }
    }
}
/**
 * Empty subs named after the events that the WaitFor calls in this class wait on: complete,
 * jobdone, msgbox_result and req_result.
 */
public static void  _complete(Object _result) throws Exception{
}
public static void  _jobdone(b4a.CefaKKWP.httpjob _job) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _req_result(b4a.CefaKKWP.main._dbresult _res) throws Exception{
}
public static void _tblinspectorallcollections_cellclicked(String _columnid,long _rowid) throws Exception{
// Starts a reprint state machine for the clicked row id; the column that was clicked is stored but
// not used.
new ResumableSub_tblInspectorAllCollections_CellClicked(null,_columnid,_rowid).resume(processBA, null);
}
/**
 * Asks whether to reprint the clicked row's receipt and ends only on No. If the printer is
 * connected it queries that receipt's details and prints one receipt per returned row, re-checking
 * the printer before each one. Failed queries, empty results and a disconnected printer each show
 * their own message.
 */
public static class ResumableSub_tblInspectorAllCollections_CellClicked extends BA.ResumableSub {
public ResumableSub_tblInspectorAllCollections_CellClicked(b4a.CefaKKWP.selectpostingtype parent,String _columnid,long _rowid) {
this.parent = parent;
this._columnid = _columnid;
this._rowid = _rowid;
}
b4a.CefaKKWP.selectpostingtype parent;
String _columnid;
long _rowid;
Map _rowdata2 = null;
int _result = 0;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
int _introws = 0;
b4a.CefaKKWP.main._dbresult _resultrct = null;
Object[] _records = null;
BA.IterableList group22;
int index22;
int groupLen22;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rowdata2 = new Map();
// The row map is keyed by column title; Receipt "R1" with Amount 1234.5 gives "Reprint receipt R1
// of Kshs 1,234.50?", since NumberFormat2 forces two decimals and grouping.
_rowdata2 = selectpostingtype.mostCurrent._tblinspectorallcollections._getrow(_rowid);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Reprint receipt "+BA.ObjectToString(_rowdata2.Get("Receipt No"))+" of Kshs "+anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_rowdata2.Get("Amount")),0,2,2,true)+"?"),BA.ObjectToCharSequence("Confirm.."),"Yes","","No",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),selectpostingtype.processBA,false);
// The dialog handle isn't kept, so the wait uses a null sender.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", selectpostingtype.processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 4;
if (_result==DialogResponse.NEGATIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
return;

case 4:
this.state = 32;
// Both the starter flag and a live connection check must pass to query; when the flag is set but
// the printer reports no connection, neither branch matches and the sub ends at 32.
if (starter._bolprinterconnected && starter._printer1._isconnected()) { 
this.state = 6;
}else if (!starter._bolprinterconnected) {
this.state = 31;
}
continue;

case 6:
this.state = 7;
_req = _createrequest();
// Looks the payment up again by the receipt number shown in the clicked row.
_cmd = _createcommand("select_kiosk_oldpayment_details",new Object[]{_rowdata2.Get("Receipt No")});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", selectpostingtype.processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 34;
return;
case 34:
this.state = 7;
_j = (b4a.CefaKKWP.httpjob) result[0];
continue;

case 7:
this.state = 29;
if (_j._success) { 
this.state = 9;
}else {
this.state = 28;
}
continue;

case 9:
this.state = 10;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", selectpostingtype.processBA, this, _req);
this.state = 35;
return;
case 35:
this.state = 10;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
_introws = _res.Rows.getSize();
continue;

case 10:
this.state = 13;
// With no rows the job is released before the message is shown and the sub returns.
if (_introws<1) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
_j._release();
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("No records found to print receipts!!"),BA.ObjectToCharSequence("Failed!!"));
return;

case 13:
this.state = 26;
// Only a job named DBRequest goes on to parse the result and print; the job is released at 26 in
// either case.
if ((_j._jobname).equals("DBRequest")) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
_resultrct = _req._handlejob(_j);
continue;

case 16:
this.state = 36;
group22 = _resultrct.Rows;
index22 = 0;
groupLen22 = group22.getSize();
continue;

case 36:
this.state = 25;
if (index22 < groupLen22) {
this.state = 18;
_records = (Object[])(group22.Get(index22));}
continue;

case 37:
this.state = 36;
index22++;
continue;

case 18:
this.state = 19;
continue;

case 19:
this.state = 24;
// Checked again for each record, so the printer dropping mid-loop gives a message for the
// remaining records instead of a print.
if (starter._bolprinterconnected && starter._printer1._isconnected()) { 
this.state = 21;
}else if (!starter._bolprinterconnected) {
this.state = 23;
}
continue;

case 21:
this.state = 24;
// Passes the logo asset, a heading, and reference, date, connection and description as strings,
// followed by amount, previous reading and current reading as numbers.
starter._printreceipt("CEFA_KKWP_Logo.png","Official Receipt - Kiosk CASH",BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("Transaction_Ref")))]),BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("Tdate")))]),BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("ConnectionNo")))]),BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("Transaction_Description")))]),BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("Cr")))]),BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("Previous_Reading")))]),BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_resultrct.Columns.Get("Current_Reading")))]));
continue;

case 23:
this.state = 24;
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("Failed to Print receipt, Printer is NOT Connected!!"),BA.ObjectToCharSequence("DISCONNECTED!!"));
continue;

case 24:
this.state = 37;
continue;

case 25:
this.state = 26;
continue;

case 26:
this.state = 29;
// On the success path the job is released after the loop; the failure path at 28 releases it
// before its message.
_j._release();
continue;

case 28:
this.state = 29;
_j._release();
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("Unable to retrieve receipt details for printing!!"),BA.ObjectToCharSequence("Connection Failed!!"));
continue;

case 29:
this.state = 32;
continue;

case 31:
this.state = 32;
B4XViewWrapper.XUI.MsgboxAsync(selectpostingtype.processBA,BA.ObjectToCharSequence("Cannot complete transaction, Printer is NOT Connected!!"),BA.ObjectToCharSequence("DISCONNECTED!!"));
continue;

case 32:
this.state = -1;
continue;

            }
        }
    }
}
}
