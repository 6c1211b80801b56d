/*
 * Shows a table of meter readings for a billing month, year and service line or chamber chosen on
 * screen, and keeps the Android activity lifecycle in step with a shared BA runtime that finds
 * event subs by name. onCreate makes the process BA once, then WaitForLayout polls until the root
 * layout has a size, and afterFirstLayout builds the activity BA, runs the globals and raises
 * activity_create and activity_resume. activity_create loads the layout, fills the month and year
 * spinners, starts the service line query and defines nine table columns. The load button checks
 * the selections and runs LoadSelectedPeriodSheet, which sends a named command through a
 * dbrequestmanager, waits for the jobdone and req_result events, turns records into rows and hands
 * them to the table. The table's dataupdated event then colours each visible row by its Reading
 * value, while static mostCurrent and processBA link the static subs to the instance on screen.
 */
package b4a.CefaKKWP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

public class displaymeterreadingsheet extends Activity implements B4AActivity{
	/**
	 * Instance on screen; the static subs reach every view through it. It is set in onCreate and
	 * onResume and cleared in onPause unless dontPause is set.
	 */
	public static displaymeterreadingsheet mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width and reset at each onCreate, so the create
	 * sequence runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to that
	 * event as its FirstTime flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
     * only one instance stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

	/**
	 * Cached result of the activity_keypress lookup; null means the lookup has not run yet.
	 */
	private Boolean onKeySubExist = null;

	private Boolean onKeyUpSubExist = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
mostCurrent = this;
		// The process BA is created only once per process; loadHtSubs registers this class's subs
		// so later lookups by event name work, and the display density is recorded for layout
		// scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.displaymeterreadingsheet");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (displaymeterreadingsheet).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the link to any earlier activity BA until afterFirstLayout makes a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// When startFromActivity returns true the layout wait is posted here after 5 ms; otherwise
		// the runnable is only handed to that call.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the root layout has a width. It does nothing once
	 * afterFirstLayout is set or when no instance is current.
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
			// Copies the measured size into the layout parameters so the layout keeps those pixel
			// dimensions from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A stale instance whose layout finished after a newer one took over does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.CefaKKWP", "b4a.CefaKKWP.displaymeterreadingsheet");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids for the views of this activity start again from zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised on the first creation only, then CREATE receives
        // the BA objects, the activity wrapper and the density before the wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.displaymeterreadingsheet", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run through main's method before the globals event, which creates this
        // activity's fresh view wrappers in _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (displaymeterreadingsheet) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the event, so the FirstTime value seen is true exactly
        // once per process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs; only the instance still current goes
		// on to resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (displaymeterreadingsheet) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt by reflection so that items added during
        // create appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Items collected here are turned into real menu entries in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
            } catch (Exception e) {
			e.printStackTrace();
		} 

        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Items marked addToBar are shown in the action bar when room allows, on API
                    // 11 and above only.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the item's event name in lower case plus "_click"; for
			// example mnuSave raises mnusave_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick; every other item goes to the default
    // handling.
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
    // The hook's result is ignored and the menu is always shown.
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
       // The event is raised only when a matching sub exists, carrying the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu item click into a raiseEventFromUI call with the item's title as sender and the
	 * stored lower-case event name.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this activity's class; _createrequest passes it to dbrequestmanager as the owner of
     * its events.
     */
    public static Class<?> getObject() {
		return displaymeterreadingsheet.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before activity_keypress is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and the sub runs later from the
			// handler, where its result decides whether the activity finishes.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the sub synchronously, and a true result consumes the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A null or true result from activity_keypress counts as handled. A false result for the
		 * back key finishes the activity, and a false result for any other key falls through to
		 * the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same pattern as onKeyDown: a null or true result from activity_keyup consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has built the activity, nor for an instance
        // that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (displaymeterreadingsheet) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (displaymeterreadingsheet) Pause event (activity is not paused). **");
        // activity_pause receives UserClosed as isFinishing, for example true when the activity
        // was finished.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so a new onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is null during creation, where afterFirstLayout raises resume itself;
        // otherwise resume is posted so it runs after the current lifecycle call returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * mostCurrent when the message runs.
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
            BA.LogInfo("** Activity (displaymeterreadingsheet) Resume **");
		    if (mostCurrent != null && mostCurrent == activity.get())
			    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to processBA first, and the hook then gets the request and result codes
		// without the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals on mostCurrent.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per permission. For example, two requested
 * permissions give two events, each carrying the permission name and a granted flag.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is reported with true when it was granted.
            Object[] res = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
        }
            
    }
/**
 * Calls main's initializeProcessGlobals by reflection; any failure, including a missing class or
 * method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers for this screen, created empty in _globals before activity_create loads the
 * layout.
 */
public ButtonWrapper _btnexitmeterreadingsheet = null;
public b4xtable _tblreadingsheet = null;
public LabelWrapper _lblselectmonth = null;
public LabelWrapper _lblselectyear = null;
public SpinnerWrapper _cbbillingmonths = null;
public SpinnerWrapper _cbbillingyear = null;
public ButtonWrapper _btnloadreadingsheet = null;
public LabelWrapper _lblserviceline = null;
public SpinnerWrapper _cbserviceline = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkusechamber = null;
public minisearchview _minisearchview1 = null;
public dateutils _dateutils = null;
/**
 * References to the other modules of the program; code here reads main, codepostreadings and their
 * fields through mostCurrent.
 */
public main _main = null;
public codepostreadings _codepostreadings = null;
public displaycustomerstatement _displaycustomerstatement = null;
public displaymeterreadings _displaymeterreadings = null;
public postkioskreading _postkioskreading = null;
public postprivatereading _postprivatereading = null;
public scaleviews _scaleviews = null;
public selectpostingtype _selectpostingtype = null;
public stafflogin _stafflogin = null;
public starter _starter = null;
public newinst2 _newinst2 = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * No process globals for this activity, so the sub has an empty body.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Creates fresh, unset wrappers for every view global each time the activity is created, before
 * activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._btnexitmeterreadingsheet = new ButtonWrapper();
mostCurrent._tblreadingsheet = new b4xtable();
mostCurrent._lblselectmonth = new LabelWrapper();
mostCurrent._lblselectyear = new LabelWrapper();
mostCurrent._cbbillingmonths = new SpinnerWrapper();
mostCurrent._cbbillingyear = new SpinnerWrapper();
mostCurrent._btnloadreadingsheet = new ButtonWrapper();
mostCurrent._lblserviceline = new LabelWrapper();
mostCurrent._cbserviceline = new SpinnerWrapper();
mostCurrent._chkusechamber = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._minisearchview1 = new minisearchview();
return "";
}
/**
 * Runs once per creation. It loads the layout, fills the spinners and starts the service line
 * query without waiting for it, then defines the nine table columns.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("meterreadingsheetlyt",mostCurrent.activityBA);
_loadmonthsandyears();
// Column order must match the row arrays built in LoadSelectedPeriodSheet: No is index 0, Conn No
// 1 and so on up to Mobile No at 8. tblreadingsheet_dataupdated reads the Reading column by its
// title.
mostCurrent._tblreadingsheet._addcolumn("No",mostCurrent._tblreadingsheet._column_type_numbers);
// _getcolumn is called with the title of the column just added after every _addcolumn, so each
// width setting applies to that column (b4xtable uses a column's title as its id).
mostCurrent._tblreadingsheet._getcolumn("No").Width=80;
mostCurrent._tblreadingsheet._addcolumn("Conn No",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Conn No").Width=200;
mostCurrent._tblreadingsheet._addcolumn("Meter No",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Meter No").Width=300;
mostCurrent._tblreadingsheet._addcolumn("Member Names",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Member Names").Width=400;
mostCurrent._tblreadingsheet._addcolumn("Reading",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Reading").Width=300;
mostCurrent._tblreadingsheet._addcolumn("ServiceLine",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("ServiceLine").Width=300;
mostCurrent._tblreadingsheet._addcolumn("Distribution Line",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Distribution Line").Width=300;
mostCurrent._tblreadingsheet._addcolumn("Residence",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Residence").Width=400;
mostCurrent._tblreadingsheet._addcolumn("Mobile No",mostCurrent._tblreadingsheet._column_type_text);
mostCurrent._tblreadingsheet._getcolumn("Mobile No").Width=300;
return "";
}
/**
 * Starts the confirm-and-close sequence; the call returns once the dialog is shown.
 */
public static void  _btnexitmeterreadingsheet_click() throws Exception{
ResumableSub_btnExitMeterReadingSheet_Click rsub = new ResumableSub_btnExitMeterReadingSheet_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 shows a Yes/No dialog and waits for msgbox_result; state 5 stores the answer, state 1
 * checks for POSITIVE, state 3 finishes the activity and state 4 ends the sequence.
 */
public static class ResumableSub_btnExitMeterReadingSheet_Click extends BA.ResumableSub {
public ResumableSub_btnExitMeterReadingSheet_Click(displaymeterreadingsheet parent) {
this.parent = parent;
}
displaymeterreadingsheet parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog object is stored in main's field and used as the sender in WaitFor, so only this
// dialog's result resumes the sequence.
mostCurrent._main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,BA.ObjectToCharSequence("This will Close Meter Reading Sheet Window, continue?"),BA.ObjectToCharSequence("Close Sheet"),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"EwabsIcon.png"));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, mostCurrent._main._msgresp);
this.state = 5;
return;
case 5:
this.state = 1;
// result[0] holds the dialog response code compared in state 1.
_result = (int) (((Number)result[0]).intValue());
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * No pause or resume work is needed on this screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Returns a wrapper that callers can wait on with the complete event; its value is the row count
 * or 0.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loadchambernames() throws Exception{
ResumableSub_LoadChamberNames rsub = new ResumableSub_LoadChamberNames(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Clears the service line spinner, the search field and the table, then queries
 * select_chamber_names. On success with rows, the non-empty Residence values become the search
 * view's items and the row count is returned; no rows or a failed job shows a toast and returns 0.
 */
public static class ResumableSub_LoadChamberNames extends BA.ResumableSub {
public ResumableSub_LoadChamberNames(displaymeterreadingsheet parent) {
this.parent = parent;
}
displaymeterreadingsheet parent;
anywheresoftware.b4a.objects.collections.List _xm = null;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
int _intlines = 0;
main._dbresult _linesresult = null;
anywheresoftware.b4a.objects.collections.List _chambers = null;
Object[] _records = null;
BA.IterableList group20;
int index20;
int groupLen20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
// Reaching state -1 reports null to a caller waiting on complete.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
parent.mostCurrent._cbserviceline.Clear();
parent.mostCurrent._cbserviceline.Add("");
parent.mostCurrent._minisearchview1._textfield.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._minisearchview1._textfield.setEditTextHint(BA.ObjectToCharSequence("Enter text to search"));
_xm = new anywheresoftware.b4a.objects.collections.List();
_xm.Initialize();
// Giving the table an empty list clears the rows of the previous load.
parent.mostCurrent._tblreadingsheet._setdata(_xm);
_req = parent._createrequest();
_cmd = parent._createcommand("select_chamber_names",new Object[]{});
// Resumes when the job started by executequery raises jobdone; result[0] is that httpjob.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 25;
return;
case 25:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 24;
if (_j._success) { 
this.state = 3;
}else {
this.state = 23;
}if (true) break;

case 3:
this.state = 4;
// handlejobasync raises req_result with _req as sender; result[0] is then the parsed dbresult used
// for the row count.
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 26;
return;
case 26:
this.state = 4;
_res = (main._dbresult) result[0];
_intlines = _res.Rows.getSize();
if (true) break;

case 4:
this.state = 21;
if ((_intlines>0)) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
// Items are collected only for jobs named DBRequest; any other name skips to the release in state
// 18.
if ((_j._jobname.equals("DBRequest"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Parses the same job again synchronously; its Columns map gives each column name's index in a
// record.
_linesresult = _req._handlejob(_j);
_chambers = new anywheresoftware.b4a.objects.collections.List();
_chambers.Initialize();
if (true) break;

case 10:
this.state = 17;
group20 = _linesresult.Rows;
index20 = 0;
groupLen20 = group20.getSize();
this.state = 27;
if (true) break;

case 27:
this.state = 17;
if (index20 < groupLen20) {
this.state = 12;
_records = (Object[]) group20.Get(index20);
}
if (true) break;

case 28:
this.state = 27;
index20++;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
// If Columns maps Residence to 3, for example, the value is records[3], and empty values are left
// out of the list.
if (!_records[(int)(BA.ObjectToNumber(_linesresult.Columns.Get("Residence")))].equals("")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_chambers.Add(_records[(int)(BA.ObjectToNumber(_linesresult.Columns.Get("Residence")))]);
 if (true) break;

case 16:
this.state = 28;
 if (true) break;

case 17:
this.state = 18;
// Replaces the search view's item list with the collected names.
parent.mostCurrent._minisearchview1._setitems(_chambers);
 if (true) break;

case 18:
this.state = 21;
// The job is released before the row count is returned to the caller.
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _intlines);
return;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No records for selected period"),anywheresoftware.b4a.keywords.Common.True);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 21:
this.state = 24;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 24:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Starts validation and loading; the call returns at the first wait.
 */
public static void  _btnloadreadingsheet_click() throws Exception{
ResumableSub_btnLoadReadingSheet_Click rsub = new ResumableSub_btnLoadReadingSheet_Click(null);
rsub.resume(processBA, null);
}
/**
 * Checks month, year and search text in that order. The first missing one shows a message, takes
 * focus and ends the sequence; otherwise a progress dialog is shown, the load is started and the
 * dialog is hidden after two 50 ms sleeps.
 */
public static class ResumableSub_btnLoadReadingSheet_Click extends BA.ResumableSub {
public ResumableSub_btnLoadReadingSheet_Click(displaymeterreadingsheet parent) {
this.parent = parent;
}
displaymeterreadingsheet parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Index 0 is the blank entry added by LoadMonthsandYears, so an index below 1 means no month is
// chosen.
if (parent.mostCurrent._cbbillingmonths.getSelectedIndex()<1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._cbbillingmonths.RequestFocus();
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Select Billing MONTH to view meter reading sheet!!"),BA.ObjectToCharSequence("Error.."));
return;

case 4:
this.state = 7;
if (parent.mostCurrent._cbbillingyear.getSelectedIndex()<1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Select Billing YEAR to view meter reading sheet!!"),BA.ObjectToCharSequence("Error.."));
parent.mostCurrent._cbbillingyear.RequestFocus();
return;

case 7:
this.state = 10;
if ((parent.mostCurrent._minisearchview1._textfield.getText()).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Select Service Line or Chamber to view meter reading sheet!!"),BA.ObjectToCharSequence("Error.."));
parent.mostCurrent._minisearchview1._textfield.RequestFocus();
return;

case 10:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading Chamber Names..."),anywheresoftware.b4a.keywords.Common.False);
// The 50 ms sleep gives the progress dialog time to draw before the load begins.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 11;
return;
case 11:
this.state = -1;
// The month code is the selected index minus one, so March at index 3 gives 2. The year is parsed
// from the spinner text; index 2, for example, holds main._yearcode. The load returns once its
// query is sent, so the dialog is hidden 50 ms later whether or not the table is filled yet.
_loadselectedperiodsheet(parent.mostCurrent._minisearchview1._textfield.getText(),parent.mostCurrent._cbbillingmonths.getSelectedIndex()-1,(int)(Double.parseDouble(parent.mostCurrent._cbbillingyear.GetItem(parent.mostCurrent._cbbillingyear.getSelectedIndex()))));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 12;
return;
case 12:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Switches the search between chambers and service lines: the label changes, the matching list is
 * reloaded and awaited, and the returned count is stored where _tmrload_tick reads it.
 */
public static void  _chkusechamber_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkUseChamber_CheckedChange rsub = new ResumableSub_chkUseChamber_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_chkUseChamber_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkUseChamber_CheckedChange(displaymeterreadingsheet parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
displaymeterreadingsheet parent;
boolean _checked;
Object _isdone = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// The checkbox's current state is read rather than the _checked argument.
if (parent.mostCurrent._chkusechamber.getChecked()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._lblserviceline.setText(BA.ObjectToCharSequence("Search Chamber Name :"));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading Chamber Names..."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 7;
return;
case 7:
this.state = 6;
// Resumes when _loadchambernames calls ReturnFromResumableSub; result[0] is the row count or 0.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadchambernames());
this.state = 8;
return;
case 8:
this.state = 6;
_isdone = result[0];
// A count of 12, for example, stores 12, and any value above zero stops the load timer at its next
// tick.
parent.mostCurrent._codepostreadings._doneloadingdata = (int) (BA.ObjectToNumber(_isdone));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 9;
return;
case 9:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._lblserviceline.setText(BA.ObjectToCharSequence("Search Service Line :"));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading Service Lines..."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 10;
return;
case 10:
this.state = 6;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadservicelines());
this.state = 11;
return;
case 11:
this.state = 6;
_isdone = result[0];
parent.mostCurrent._codepostreadings._doneloadingdata = (int) (BA.ObjectToNumber(_isdone));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 12;
return;
case 12:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Empty body; the name matches the complete event that the resumable subs here wait for.
 */
public static void  _complete(Object _isdone) throws Exception{
}
/**
 * Builds a named command for the request manager. Null arguments leave Parameters as Initialize
 * set it, and the empty arrays passed here stay as given.
 */
public static main._dbcommand  _createcommand(String _name,Object[] _args) throws Exception{
main._dbcommand _cmd = null;
_cmd = new main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
if (_args!= null) { 
_cmd.Parameters = _args;};
return _cmd;
}
/**
 * Empty body; the name matches the jobdone event awaited after executequery.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Each load makes a new request manager bound to processBA, this class as the event target and
 * main._rdclink.
 */
public static dbrequestmanager  _createrequest() throws Exception{
dbrequestmanager _req = null;
_req = new dbrequestmanager();
_req._initialize(processBA,getObject(),mostCurrent._main._rdclink);
return _req;
}
public static void  _loadmonthsandyears() throws Exception{
ResumableSub_LoadMonthsandYears rsub = new ResumableSub_LoadMonthsandYears(null);
rsub.resume(processBA, null);
}
/**
 * Fills the month spinner with a blank entry and the twelve month names and selects the blank one.
 * The year spinner gets a blank entry, the year before main._yearcode and main._yearcode itself,
 * with the last one selected. It then starts the service line load behind a progress dialog.
 */
public static class ResumableSub_LoadMonthsandYears extends BA.ResumableSub {
public ResumableSub_LoadMonthsandYears(displaymeterreadingsheet parent) {
this.parent = parent;
}
displaymeterreadingsheet parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._cbbillingmonths.Clear();
parent.mostCurrent._cbbillingmonths.Add("");
parent.mostCurrent._cbbillingmonths.Add("January");
parent.mostCurrent._cbbillingmonths.Add("February");
parent.mostCurrent._cbbillingmonths.Add("March");
parent.mostCurrent._cbbillingmonths.Add("April");
parent.mostCurrent._cbbillingmonths.Add("May");
parent.mostCurrent._cbbillingmonths.Add("June");
parent.mostCurrent._cbbillingmonths.Add("July");
parent.mostCurrent._cbbillingmonths.Add("August");
parent.mostCurrent._cbbillingmonths.Add("September");
parent.mostCurrent._cbbillingmonths.Add("October");
parent.mostCurrent._cbbillingmonths.Add("November");
parent.mostCurrent._cbbillingmonths.Add("December");
parent.mostCurrent._cbbillingmonths.setSelectedIndex(0);
parent.mostCurrent._cbbillingyear.Clear();
parent.mostCurrent._cbbillingyear.Add("");
// With a year code Y, the items are blank, Y-1 and Y at indices 0 to 2, and index 2 is selected
// next.
parent.mostCurrent._cbbillingyear.Add(BA.NumberToString(parent.mostCurrent._main._yearcode -1));
parent.mostCurrent._cbbillingyear.Add(BA.NumberToString(parent.mostCurrent._main._yearcode));
parent.mostCurrent._cbbillingyear.setSelectedIndex(2);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading Chamber Names..."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 1;
return;
case 1:
this.state = -1;
// Not awaited: _loadservicelines returns at its first wait, and the dialog is hidden after the
// next 50 ms sleep.
parent._loadservicelines();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
this.state = 2;
return;
case 2:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Starts the sheet query for the given search text, month code and year; it returns once the query
 * is sent.
 */
public static void  _loadselectedperiodsheet(String _strserviceline,int _intmonthcode,int _intyearcode) throws Exception{
ResumableSub_LoadSelectedPeriodSheet rsub = new ResumableSub_LoadSelectedPeriodSheet(null,_strserviceline,_intmonthcode,_intyearcode);
rsub.resume(processBA, null);
}
/**
 * Picks the chamber or service line command from the checkbox and sends month, year and search
 * text. For a DBRequest job with rows, it builds one nine-value row per record, numbered from 1,
 * shows the rows and goes to page 1. Zero rows leave the table as it was, and a failed job shows
 * its error in a toast.
 */
public static class ResumableSub_LoadSelectedPeriodSheet extends BA.ResumableSub {
public ResumableSub_LoadSelectedPeriodSheet(displaymeterreadingsheet parent,String _strserviceline,int _intmonthcode,int _intyearcode) {
this.parent = parent;
this._strserviceline = _strserviceline;
this._intmonthcode = _intmonthcode;
this._intyearcode = _intyearcode;
}
displaymeterreadingsheet parent;
String _strserviceline;
int _intmonthcode;
int _intyearcode;
int _intcount = 0;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
int _introws = 0;
main._dbresult _result = null;
main._dbresult _rs = null;
Object[] _records = null;
anywheresoftware.b4a.objects.collections.List _data = null;
Object[] _row = null;
BA.IterableList group20;
int index20;
int groupLen20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_intcount = 0;
_req = parent._createrequest();
if (true) break;

case 1:
this.state = 6;
if (parent.mostCurrent._chkusechamber.getChecked()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Parameters are sent in the order month code, year code and search text for both commands.
_cmd = parent._createcommand("select_meter_reading_sheet_ChamberName",new Object[]{_intmonthcode,_intyearcode,_strserviceline});
 if (true) break;

case 5:
this.state = 6;
_cmd = parent._createcommand("select_meter_reading_sheet_ServiceLineName",new Object[]{_intmonthcode,_intyearcode,_strserviceline});
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 29;
return;
case 29:
this.state = 7;
_j = (httpjob) result[0];
if (true) break;

case 7:
this.state = 28;
if (_j._success) { 
this.state = 9;
}else {
this.state = 27;
}if (true) break;

case 9:
this.state = 10;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 30;
return;
case 30:
this.state = 10;
_res = (main._dbresult) result[0];
_introws = _res.Rows.getSize();
if (true) break;

case 10:
this.state = 25;
if ((_introws>0)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 24;
if ((_j._jobname.equals("DBRequest"))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// Both results come from the same job: _result supplies the column-name map and _rs the rows that
// are walked.
_result = _req._handlejob(_j);
_rs = _req._handlejob(_j);
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
// Row numbers shown in the No column start at 1 and go up by one for each record.
_intcount = 1;
if (true) break;

case 16:
this.state = 23;
group20 = _rs.Rows;
index20 = 0;
groupLen20 = group20.getSize();
this.state = 31;
if (true) break;

case 31:
this.state = 23;
if (index20 < groupLen20) {
this.state = 18;
_records = (Object[]) group20.Get(index20);
}
if (true) break;

case 32:
this.state = 31;
index20++;
if (true) break;

case 18:
this.state = 19;
// Nine slots, one per table column in the order defined in _activity_create.
_row = new Object[9];
{
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
_row[0] = _intcount;
_row[1] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("Conn_No")))];
_row[2] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("Meter_SerialNo")))];
// The name shown joins the Names and Surname values with one space.
_row[3] = (Object)(BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("Names")))])+" "+BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("Surname")))]));
_row[4] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("Current_Reading")))];
if (true) break;

case 19:
this.state = 22;
// A reading that is not a number, such as an empty value, is shown as Unread; a value such as
// 123.5 is kept as it is.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_row[4]))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_row[4] = "Unread";
 if (true) break;

case 22:
this.state = 32;
_row[5] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("ServiceLineName")))];
_row[6] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("DistributionName")))];
_row[7] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("Residence")))];
_row[8] = _records[(int)(BA.ObjectToNumber(_result.Columns.Get("Mobile_No")))];
_data.Add(_row);
_intcount = _intcount+1;
 if (true) break;

case 23:
this.state = 24;
// Replaces all table data and returns to the first page.
parent.mostCurrent._tblreadingsheet._setdata(_data);
parent.mostCurrent._tblreadingsheet._setcurrentpage(1);
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 28;
 if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 28:
this.state = -1;
// Reached after success, including when zero rows came back, and after a failure, so the job is released once.
_j._release();
if (true) break;

            }
        }
    }
}
/**
 * Returns a wrapper that callers can wait on with the complete event; its value is the row count
 * or 0.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loadservicelines() throws Exception{
ResumableSub_LoadServiceLines rsub = new ResumableSub_LoadServiceLines(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Same sequence as ResumableSub_LoadChamberNames, but it runs select_service_lines and collects
 * the ServiceLineName column.
 */
public static class ResumableSub_LoadServiceLines extends BA.ResumableSub {
public ResumableSub_LoadServiceLines(displaymeterreadingsheet parent) {
this.parent = parent;
}
displaymeterreadingsheet parent;
anywheresoftware.b4a.objects.collections.List _xmp = null;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
int _intlines = 0;
main._dbresult _linesresult = null;
anywheresoftware.b4a.objects.collections.List _servicelines = null;
Object[] _records = null;
BA.IterableList group20;
int index20;
int groupLen20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
parent.mostCurrent._cbserviceline.Clear();
parent.mostCurrent._cbserviceline.Add("");
parent.mostCurrent._minisearchview1._textfield.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._minisearchview1._textfield.setEditTextHint(BA.ObjectToCharSequence("Enter text to search"));
_xmp = new anywheresoftware.b4a.objects.collections.List();
_xmp.Initialize();
parent.mostCurrent._tblreadingsheet._setdata(_xmp);
_req = parent._createrequest();
_cmd = parent._createcommand("select_service_lines",new Object[]{});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 21;
return;
case 21:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 20;
if (_j._success) { 
this.state = 3;
}else {
this.state = 19;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 22;
return;
case 22:
this.state = 4;
_res = (main._dbresult) result[0];
_intlines = _res.Rows.getSize();
if (true) break;

case 4:
this.state = 17;
if ((_intlines>0)) { 
this.state = 6;
}else {
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
if ((_j._jobname.equals("DBRequest"))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_linesresult = _req._handlejob(_j);
_servicelines = new anywheresoftware.b4a.objects.collections.List();
_servicelines.Initialize();
if (true) break;

case 10:
this.state = 13;
group20 = _linesresult.Rows;
index20 = 0;
groupLen20 = group20.getSize();
this.state = 23;
if (true) break;

case 23:
this.state = 13;
if (index20 < groupLen20) {
this.state = 12;
_records = (Object[]) group20.Get(index20);
}
if (true) break;

case 24:
this.state = 23;
index20++;
if (true) break;

case 12:
this.state = 24;
// Every ServiceLineName value is added, including empty ones, unlike the Residence filter used for
// chambers.
_servicelines.Add(_records[(int)(BA.ObjectToNumber(_linesresult.Columns.Get("ServiceLineName")))]);
 if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._minisearchview1._setitems(_servicelines);
if (true) break;

case 14:
this.state = 17;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _intlines);
return;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No records for selected period"),anywheresoftware.b4a.keywords.Common.True);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Colours every visible column's cell for one visible row. CellsLayouts is read at _index + 1, so
 * visible row 0 uses entry 1.
 */
public static String  _setrowcolor(int _index,int _color) throws Exception{
BA.IterableList group1 = mostCurrent._tblreadingsheet._visiblecolumns;
final int groupLen1 = group1.getSize();
for (int index1 = 0; index1 < groupLen1; index1++) {
b4xtable._b4xtablecolumn _c = (b4xtable._b4xtablecolumn) group1.Get(index1);
AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _c.CellsLayouts.Get(_index+1)).setColor(_color);
}
return "";
}
/**
 * Runs after the table shows new data. It sets the highlight text colour to white, then colours
 * each visible row slot.
 */
public static String  _tblreadingsheet_dataupdated() throws Exception{
int _index = 0;
long _rowid = 0L;
mostCurrent._tblreadingsheet._highlighttextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
{
final int step2 = 1;
// An empty visiblerowids list gives a limit of -1, so the loop body never runs.
final int limit2 = mostCurrent._tblreadingsheet._visiblerowids.getSize()-1;
for (_index = 0; (step2 > 0 && _index <= limit2) || (step2 < 0 && _index >= limit2); _index = (0 + _index + step2)  ) {
_rowid = BA.ObjectToLongNumber(mostCurrent._tblreadingsheet._visiblerowids.Get(_index));
// A row id above zero means the slot holds data. Such rows turn red when Reading is not a number,
// including the Unread marker, and green otherwise.
if (_rowid>0L) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._tblreadingsheet._getrow(_rowid).Get("Reading")))==anywheresoftware.b4a.keywords.Common.False) { 
_setrowcolor(_index,anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
_setrowcolor(_index,anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
 }else {
// Empty slots alternate between the table's even and odd colours, so index 0 gets the even colour.
if (_index%2==0) { 
_setrowcolor(_index,mostCurrent._tblreadingsheet._evenrowcolor);
 }else {
_setrowcolor(_index,mostCurrent._tblreadingsheet._oddrowcolor);
 };
 };
 }
};
return "";
}
/**
 * Counts down the load timer kept in codepostreadings. With mins 1 and sec 1, one tick sets sec to
 * 0, then mins to 0 and sec back to 60; mins is then 0, so the timer is disabled.
 */
public static String  _tmrload_tick() throws Exception{
// A sec value of 0 is not decremented, so mins never changes on such a tick.
if (mostCurrent._codepostreadings._sec >0) { 
mostCurrent._codepostreadings._sec = mostCurrent._codepostreadings._sec -1;
if (mostCurrent._codepostreadings._sec ==0) { 
if (mostCurrent._codepostreadings._mins >0) { 
mostCurrent._codepostreadings._mins = mostCurrent._codepostreadings._mins -1;
mostCurrent._codepostreadings._sec = 60;
 };
 };
 };
// The timer also stops as soon as a load has stored a positive row count in _doneloadingdata.
if (mostCurrent._codepostreadings._mins ==0 || mostCurrent._codepostreadings._doneloadingdata >0) { 
mostCurrent._codepostreadings._tmrload.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Empty body; the name matches the msgbox_result event awaited by the close confirmation.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty body; the name matches the req_result event awaited after handlejobasync.
 */
public static void  _req_result(main._dbresult _res) throws Exception{
}
}
