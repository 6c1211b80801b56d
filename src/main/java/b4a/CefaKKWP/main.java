/*
 * Runs the home screen. It turns Android lifecycle, key, menu and permission callbacks into named
 * events raised through the shared processBA, and holds the handlers for those events. When the
 * first layout pass is done it builds the activity-scoped BA and runs the process globals once per
 * process. It then runs the activity globals on every creation and raises activity_create followed
 * by activity_resume. The handlers load the home layout and query the server for the current dates
 * and the company details through dbrequestmanager and resumable subs. They also manage the
 * Bluetooth printer held by starter and, for staff login, check install permissions and run an APK
 * update before opening the staff login screen. Static fields such as mostCurrent, processBA,
 * _rdclink and the date and user strings are shared with the other screens.
 */
package b4a.CefaKKWP;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity {
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static handlers below reach views and other modules through it, so
	 * they expect to run while an instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in every onCreate and set by WaitForLayout once the layout has a measured
	 * width, so afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process. It is passed as the
	 * FirstTime argument and also gates the SHELL event.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's process globals are set once per
     * process, even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object created by the first onCreate. It outlives activity instances
	 * and raises every event and hook in this class.
	 */
	public static BA processBA;	
    /**
     * Built in afterFirstLayout. It stays null during a first creation, which is how onResume
     * tells a fresh creation from a return to a running instance.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while activity_create runs and read by onCreateOptionsMenu. It keeps
     * insertion order and does not drop duplicates.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance so that only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Caches the subExists lookup for activity_keypress. Null means it has not been checked yet.
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static boolean _boliskiosk = false;
    public static boolean _isdeveloper = false;
    /**
     * Holds the dialog handle returned by Msgbox2Async, which the exit flow passes to WaitFor as
     * the sender of msgbox_result.
     */
    public static Object _msgresp = null;
    /**
     * Base address of the request server. _process_globals reads it from the rdc.link system
     * property, and every dbrequestmanager made by _createrequest uses it.
     */
    public static String _rdclink = "";
    public static String _strconnosearchfound = "";
    /**
     * Set by SelectCurrentDates as the year, zero-padded month and zero-padded day joined with
     * hyphens.
     */
    public static String _strmysqldate = "";
    public static String _struserid = "";
    public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    /**
     * Year read from the select_dates query. A run of that query with no rows leaves it at its
     * previous value.
     */
    public static int _yearcode = 0;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public b4a.CefaKKWP.cl_appupdate _apkupdt = null;
    public anywheresoftware.b4a.phone.Phone _phone = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnstafflogin = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnmemberlogin = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblversion = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _txtupdateprogress = null;
    public b4a.example.dateutils _dateutils = null;
    public b4a.CefaKKWP.codepostreadings _codepostreadings = null;
    public b4a.CefaKKWP.displaycustomerstatement _displaycustomerstatement = null;
    public b4a.CefaKKWP.displaymeterreadings _displaymeterreadings = null;
    public b4a.CefaKKWP.postkioskreading _postkioskreading = null;
    public b4a.CefaKKWP.postprivatereading _postprivatereading = null;
    public b4a.CefaKKWP.scaleviews _scaleviews = null;
    public b4a.CefaKKWP.selectpostingtype _selectpostingtype = null;
    public b4a.CefaKKWP.displaymeterreadingsheet _displaymeterreadingsheet = null;
    public b4a.CefaKKWP.stafflogin _stafflogin = null;
    public b4a.CefaKKWP.starter _starter = null;
    public b4a.CefaKKWP.newinst2 _newinst2 = null;
    public b4a.CefaKKWP.httputils2service _httputils2service = null;
    public b4a.CefaKKWP.xuiviewsutils _xuiviewsutils = null;
	/**
	 * A named server query with its arguments. Initialize sets an empty name and a zero-length
	 * array, so Parameters is not null after _createcommand.
	 */
	public static class _dbcommand{
		public boolean IsInitialized;
		public String Name;
		public Object[] Parameters;
		public void Initialize()  {
			IsInitialized = true;
			Name = "";
			Parameters = new Object[0];
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

/**
 * Query result as used below: Columns maps a column name to its index, and each entry of Rows is
 * an Object[] row read through that index.
 */
public static class _dbresult{
		public boolean IsInitialized;
		public anywheresoftware.b4a.objects.collections.List Rows;
		public anywheresoftware.b4a.objects.collections.Map Columns;
		public Object Tag;
		public void Initialize()  {
			IsInitialized = true;
			Tag = new Object();
			Columns = new anywheresoftware.b4a.objects.collections.Map();
			Rows = new anywheresoftware.b4a.objects.collections.List();
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
/**
 * Points mostCurrent at the new instance and makes processBA on the first creation only. It then
 * shows an empty BALayout and waits for the first layout pass before any handler code runs.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only on the first creation in this process. That run loads the event
		// subs by reflection and records the screen density used for scaling.
		if (processBA == null) {			
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {			
			// A later creation finishes a still-alive earlier instance that onPause recorded,
			// unless that instance is this one.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout marks it resumed, after
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous instance's activity BA reference until afterFirstLayout publishes the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Cleared so that WaitForLayout runs the first-layout path again for this new instance.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Starts polling here, 5 ms later, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. It then pins the layout
	 * params to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout has not been measured yet, so the check is retried on
			// the next 5 ms tick.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured height and width before any layout is loaded
			// into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: it builds activityBA and the activity wrapper, runs process globals and
	 * then activity globals, raises activity_create, and only then marks the activity resumed and
	 * raises activity_resume.
	 */
	private void afterFirstLayout() {
        // An instance that was replaced before its layout finished does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.CefaKKWP", "b4a.CefaKKWP.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance will load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode it raises SHELL on the first run and CREATE with the BA objects, then
        // rebinds the activity wrapper to activityBA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both global steps run before activity_create, so handlers like _activity_create find
        // _apkupdt, _phone and the view wrappers already assigned.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create leaves another instance current, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection on API 11 and up, so the menu is rebuilt
        // with the items that activity_create added.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Creates the list on first use and appends each item. onCreateOptionsMenu turns the list into
	 * real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A handled oncreateoptionsmenu hook takes over. With no items it returns false and no menu is
	 * shown. Otherwise each item gets a title, an optional icon and a listener that raises the
	 * lowercased event name plus _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are printed and ignored.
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
                    // Items flagged addToBar are shown in the action bar when there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// For example, the mnuCheckStatus item set up in _activity_create ends up raising
			// mnucheckstatus_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick and is consumed. Any other item goes to the
  * default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Returns true whatever the hook does, so the menu stays enabled.
 */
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
/**
 * The event is raised only when a handler exists, and it passes the new focus state.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises eventName_click from the UI thread with the item's title as the sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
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
     * Used as the module reference when the printer, the updater and each dbrequestmanager are
     * initialized, so their events come back to this class.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * The hook gets the first chance. Without an activity_keypress handler, the key goes to the
	 * default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is consumed at once and its event is posted to run
			// later. Any other key is raised directly and may fall through to super.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * runDirectly treats a null or true result from activity_keypress as handled. A false result
	 * on the back key finishes the activity, and a false result on any other key lets the system
	 * act. For example, _activity_keypress returns False after the user answers Yes, so back leads
	 * to finish().
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int kc) {
			// Runs with _activity as the sender.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			if (res == null || res == true) {
	            return true;
	        }
	        else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
	            finish();
	            return true;
	        }
	        return false;
		}
	}
	/**
	 * Works like onKeyDown without the back-key case. A null or true result from activity_keyup
	 * consumes the key.
	 */
	@Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	/**
	 * Stores the new intent so later getIntent calls see it, then passes it to the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if creation has not finished or this is not the current instance. Otherwise it
     * closes open dialogs, raises activity_pause with isFinishing as UserClosed, and clears
     * mostCurrent unless dontPause is set.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is recorded, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    
    /**
     * Clears the record of a paused instance before running the ondestroy hook.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current. After the first creation it posts the resume event. During the
     * first creation afterFirstLayout raises it instead.
     */
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting puts the resume event after the current callbacks. ResumeMessage checks
        	// again that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed activity weakly. It raises activity_resume only if that same activity is
     * still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			// The resume is skipped if the activity paused again or was replaced before the
			// message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     /**
      * processBA receives the full result including the data intent, while the hook gets only the
      * request and result codes.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates a fresh set of activity-level
     * objects for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event for each permission, with its name and a granted
     * flag. grantResults is read at the same index as permissions.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * True when any of the activities named here has a current instance, that is, when one of them is
 * between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (displaycustomerstatement.mostCurrent != null);
vis = vis | (displaymeterreadings.mostCurrent != null);
vis = vis | (postkioskreading.mostCurrent != null);
vis = vis | (postprivatereading.mostCurrent != null);
vis = vis | (selectpostingtype.mostCurrent != null);
vis = vis | (displaymeterreadingsheet.mostCurrent != null);
vis = vis | (stafflogin.mostCurrent != null);
return vis;}

/**
 * Runs _process_globals for each listed module in order, once per process. The flag is set before
 * the calls, so a failure does not trigger a second run, and any checked exception is rethrown
 * wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        dateutils._process_globals();
		        main._process_globals();
		        codepostreadings._process_globals();
		        displaycustomerstatement._process_globals();
		        displaymeterreadings._process_globals();
		        postkioskreading._process_globals();
		        postprivatereading._process_globals();
		        scaleviews._process_globals();
		        selectpostingtype._process_globals();
		        displaymeterreadingsheet._process_globals();
		        stafflogin._process_globals();
		        starter._process_globals();
		        newinst2._process_globals();
		        httputils2service._process_globals();
		        xuiviewsutils._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Loads the homepage layout, adds three menu items, shows the app version and starts the date and
 * company queries. It initializes the printer only the first time and configures the updater on
 * every creation.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("homepage",mostCurrent.activityBA);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Check Status"),"mnuCheckStatus");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Connect Printer"),"mnuConnect");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Disconnect Printer"),"mnuDisconnect");
mostCurrent._lblversion.setText(BA.ObjectToCharSequence("Version : "+anywheresoftware.b4a.keywords.Common.Application.getVersionName()));
// Both subs return at their first wait, so this handler goes on before the server has answered.
_selectcurrentdates();
_getcompanyinformation();
if (_firsttime) {
// The printer lives in starter, so it is initialized once per process. The Printer1 prefix routes
// its connected event to _printer1_connected.
mostCurrent._starter._printer1._initialize(processBA,getObject(),"Printer1");
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
 };
// _apkupdt is an activity global, re-created by Globals on every creation: initialize it every time
mostCurrent._apkupdt._initialize(mostCurrent.activityBA,getObject(),"sep");
mostCurrent._apkupdt._setverbose(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._apkupdt._setpackagename("b4a.CefaKKWP");
// The version-info file and the APK share one base address, taken from the update.url system
// property with a built-in default.
mostCurrent._apkupdt._setnewvertxt(System.getProperty("update.url", "http://apps.example/kkwp/")+"CefaKKWP.inf");
mostCurrent._apkupdt._setnewverapk(System.getProperty("update.url", "http://apps.example/kkwp/")+"CefaKKWP.apk");
return "";
}
/**
 * On the back key it shows a blocking Yes/No dialog. Yes exits the app and returns False. Any
 * other answer, and any other key, returns True.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _intret = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
_intret = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do you really want to quit the program ?"),BA.ObjectToCharSequence("A T T E N T I O N"),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"EwabsIcon.png").getObject(),mostCurrent.activityBA);
// switchObjectToInt gives 0 only when the answer equals POSITIVE.
switch (BA.switchObjectToInt(_intret,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
anywheresoftware.b4a.keywords.Common.ExitApplication();
return anywheresoftware.b4a.keywords.Common.False;
 }
}
;
 };
// True keeps the activity open
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * If Bluetooth is off, it shows a prompt and marks the printer as disconnected. If Bluetooth is on
 * and the printer is not connected, it starts a connection whose outcome arrives in
 * _printer1_connected.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) {
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please enable Bluetooth and connect a Bluetooth printer."),BA.ObjectToCharSequence(""));
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
 }else {
if (mostCurrent._starter._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) {
mostCurrent._starter._printer1._connect();
 };
 };
// The company details are fetched again on every resume, so the starter fields track the server.
_getcompanyinformation();
return "";
}
public static String  _btnaction_click() throws Exception{
return "";
}
/**
 * The sub is made with a null parent because it uses only static state. It runs until its first
 * wait.
 */
public static void  _btnexit_click() throws Exception{
ResumableSub_btnExit_Click rsub = new ResumableSub_btnExit_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 shows the dialog and waits. State 5 stores the answer. State 1 moves to 3 only on Yes,
 * and state 3 exits the app. For example, Yes runs 0, 5, 1, 3, 4, then -1, while No skips state 3.
 */
public static class ResumableSub_btnExit_Click extends BA.ResumableSub {
public ResumableSub_btnExit_Click(b4a.CefaKKWP.main parent) {
this.parent = parent;
}
b4a.CefaKKWP.main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_msgresp = _xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("Do you want to close app??"),BA.ObjectToCharSequence("Confirm.."),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"EwabsIcon.png"));
// When the dialog closes, resume is called again with the answer in result[0] and continues at
// state 5.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, _msgresp);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
switch (BA.switchObjectToInt(_result,_xui.DialogResponse_Positive)) {
case 0: {
this.state = 3;
 break; }
}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = -1;
 if (true) break;
}
}
}
}
/**
 * Shows a short toast and does nothing else.
 */
public static String  _btnmemberlogin_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You will Login a Member User"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _btnstafflogin_click() throws Exception{
ResumableSub_btnStaffLogin_Click rsub = new ResumableSub_btnStaffLogin_Click(null);
rsub.resume(processBA, null);
}
/**
 * A developer opens StaffLogin at once. Everyone else waits for the install check and then the APK
 * update, and StaffLogin opens only if both return true. For example, true and true run states 0,
 * 1, 4, 15, 5, 7, 16, 8 and then 10.
 */
public static class ResumableSub_btnStaffLogin_Click extends BA.ResumableSub {
public ResumableSub_btnStaffLogin_Click(b4a.CefaKKWP.main parent) {
this.parent = parent;
}
b4a.CefaKKWP.main parent;
boolean _result = false;
boolean _upisdon = false;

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
// The developer path starts the activity and returns without waiting, so the sub ends there.
if (_isdeveloper) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"StaffLogin");
return;

case 4:
this.state = 5;
// Waits for the complete event of the check sub. Its boolean result comes back in result[0] at
// state 15.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _checkinstallationrequirements());
this.state = 15;
return;
case 15:
this.state = 5;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 14;
if (_result) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
mostCurrent._apkupdt._setandstartsplashscreen(mostCurrent._activity,anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"App_Upgrade.jpg"));
// The splash screen is shown first, and _sep_updatecomplete stops it. The update's boolean result
// decides between opening StaffLogin and showing the error dialog.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, mostCurrent._apkupdt._updateapk(_result));
this.state = 16;
return;
case 16:
this.state = 8;
_upisdon = (Boolean) result[0];
if (true) break;

case 8:
this.state = 13;
if (_upisdon) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
// If the check returned false, the flow has already reached state 14 without a message here,
// because the check showed its own.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._stafflogin.getObject());
return;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("System unable to check for new app updates.\nSystem will not proceed. Error!!\n"),BA.ObjectToCharSequence("System Update Failure.."),processBA);
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Runs the check until its first wait or return, then wraps it so the caller can wait for its
 * complete event.
 */
public static Common.ResumableSubWrapper  _checkinstallationrequirements() throws Exception{
ResumableSub_CheckInstallationRequirements rsub = new ResumableSub_CheckInstallationRequirements(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Checks in this order: external storage is writable, then on API 26 and up this app may install
 * packages, then installs from non-market sources are allowed. The storage and unknown-sources
 * failures show a message and return false. If all pass it returns true.
 */
public static class ResumableSub_CheckInstallationRequirements extends BA.ResumableSub {
public ResumableSub_CheckInstallationRequirements(b4a.CefaKKWP.main parent) {
this.parent = parent;
}
b4a.CefaKKWP.main parent;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// Only the first failing check is reported, because each branch returns.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else if(mostCurrent._phone.getSdkVersion()>=android.os.Build.VERSION_CODES.O && mostCurrent._apkupdt._canrequestpackageinstalls()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 5;
}else if(mostCurrent._apkupdt._checknonmarketappsenabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Storage card not available. Make sure that your device is not connected in USB storage mode."),BA.ObjectToCharSequence(""),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 5:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please ALLOW CefaKKWP to install applications under Phone Settings."),BA.ObjectToCharSequence(""),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
// open the system screen that allows installing from this app
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_in.getObject());
// Waits for this activity to resume after the settings screen closes, then returns whether install
// permission is now granted.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_resume", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 10;
// The result reflects the setting as it stands on return, so a user who did not allow installs
// gets false.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, mostCurrent._apkupdt._canrequestpackageinstalls());
return;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enable/allow install apps from external sources.\nUnder Settings - Security - Unknown sources\nOr Settings - Applications - Unknown sources"),BA.ObjectToCharSequence(""),processBA);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 10:
this.state = -1;
if (true) break;
}
}
}
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * A null argument keeps the empty array from Initialize. For example, select_dates passes Null and
 * ends up with zero parameters.
 */
public static b4a.CefaKKWP.main._dbcommand  _createcommand(String _name,Object[] _parameters) throws Exception{
b4a.CefaKKWP.main._dbcommand _cmd = null;
_cmd = new b4a.CefaKKWP.main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
if (_parameters!= null) { 
_cmd.Parameters = _parameters;};
return _cmd;
}
/**
 * Makes a new request manager on every call, bound to this module and the current _rdclink.
 */
public static b4a.CefaKKWP.dbrequestmanager  _createrequest() throws Exception{
b4a.CefaKKWP.dbrequestmanager _dbm = null;
_dbm = new b4a.CefaKKWP.dbrequestmanager();
_dbm._initialize(processBA,getObject(),_rdclink);
return _dbm;
}
public static void  _getcompanyinformation() throws Exception{
ResumableSub_GetCompanyInformation rsub = new ResumableSub_GetCompanyInformation(null);
rsub.resume(processBA, null);
}
/**
 * Runs select_address and waits for jobdone. On success it waits for req_result, then parses the
 * job again synchronously if its name is DBRequest. It copies the company name, address, mobile
 * and town of each row into starter, so the last row wins. The job is released on both paths.
 */
public static class ResumableSub_GetCompanyInformation extends BA.ResumableSub {
public ResumableSub_GetCompanyInformation(b4a.CefaKKWP.main parent) {
this.parent = parent;
}
b4a.CefaKKWP.main parent;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
b4a.CefaKKWP.main._dbresult _result = null;
Object[] _records = null;
BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_req = _createrequest();
_cmd = _createcommand("select_address",new Object[]{});
// The sub stops here until the job's jobdone event resumes it with the finished httpjob.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 15;
return;
case 15:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
if (true) break;

case 1:
this.state = 14;
if (_j._success) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 16;
return;
case 16:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
if (true) break;

case 4:
this.state = 11;
// A job with any other name skips parsing and is only released.
if ((_j._jobname).equals("DBRequest")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_result = _req._handlejob(_j);
if (true) break;

case 7:
this.state = 10;
// States 7, 17, 9 and 18 form a counted loop over the rows: set up, test the index, read the row,
// then step the index.
group8 = _result.Rows;
index8 = 0;
groupLen8 = group8.getSize();
this.state = 17;
if (true) break;

case 17:
this.state = 10;
if (index8 < groupLen8) {
this.state = 9;
_records = (Object[]) (group8.Get(index8));}
if (true) break;

case 18:
this.state = 17;
index8++;
if (true) break;

case 9:
this.state = 18;
// Each value is found by looking up the column's index by name and reading that slot of the row.
// For example, if CoName maps to 0, it reads records[0].
mostCurrent._starter._strconame = BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("CoName")))]);
mostCurrent._starter._strcoaddress = BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("CoAddress")))]);
mostCurrent._starter._strcomobile = BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("CoMobile")))]);
mostCurrent._starter._strcotown = BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("CoTown")))]);
if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 14;
// Releases the job once parsing is done. The failure path below only releases it.
_j._release();
return;

case 13:
this.state = 14;
_j._release();
return;

case 14:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Runs through the globals event before activity_create on every creation, replacing the updater,
 * phone helper and view wrappers with new objects.
 */
public static String  _globals() throws Exception{
mostCurrent._apkupdt = new b4a.CefaKKWP.cl_appupdate();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._btnstafflogin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnmemberlogin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblversion = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtupdateprogress = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static void  _jobdone(b4a.CefaKKWP.httpjob _j) throws Exception{
}
/**
 * If Bluetooth is off, it shows a prompt, clears the flag and stops. Otherwise it reports the
 * stored connection flag as set by the printer events, without querying the printer.
 */
public static String  _mnucheckstatus_click() throws Exception{
if (mostCurrent._starter._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) {
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please enable Bluetooth and connect a Bluetooth printer."),BA.ObjectToCharSequence(""));
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
return "";
 };
// Exactly one of these two messages is shown, since the flag is either true or false.
if (mostCurrent._starter._bolprinterconnected==anywheresoftware.b4a.keywords.Common.True) {
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Printer is Connected successfully."),BA.ObjectToCharSequence("Connected.."));
 }else if(mostCurrent._starter._bolprinterconnected==anywheresoftware.b4a.keywords.Common.False) { 
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Printer NOT Connected!!"),BA.ObjectToCharSequence("DISCONNECTED!!"));
 };
return "";
}
/**
 * Follows the same steps as _activity_resume: prompt when Bluetooth is off, connect only when not
 * already connected.
 */
public static String  _mnuconnect_click() throws Exception{
if (mostCurrent._starter._printer1._isbluetoothon()==anywheresoftware.b4a.keywords.Common.False) {
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please enable Bluetooth and connect a Bluetooth printer."),BA.ObjectToCharSequence(""));
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
 }else {
if (mostCurrent._starter._printer1._isconnected()==anywheresoftware.b4a.keywords.Common.False) {
mostCurrent._starter._printer1._connect();
 };
 };
return "";
}
/**
 * Disconnects and clears the flag without checking the Bluetooth state.
 */
public static String  _mnudisconnect_click() throws Exception{
mostCurrent._starter._printer1._disconnect();
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Shows a long toast and clears the connection flag.
 */
public static String  _printer_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Printer Connection has been terminated."),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Sets the shared connection flag from the result. On failure it shows the printer's own error
 * text.
 */
public static String  _printer1_connected(boolean _isconnected) throws Exception{
if (_isconnected) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Printer Connected successfully"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.True;
 }else {
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence(mostCurrent._starter._printer1._connectederrormsg()),BA.ObjectToCharSequence("Error connecting."));
mostCurrent._starter._bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Resets this module's static state once per process, in the order initializeProcessGlobals calls
 * it.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_yearcode = 0;
_strmysqldate = "";
_struserid = "";
_boliskiosk = anywheresoftware.b4a.keywords.Common.False;
_strconnosearchfound = "";
_isdeveloper = anywheresoftware.b4a.keywords.Common.False;
_msgresp = new Object();
// The server address can be replaced through the rdc.link system property. Otherwise the built-in
// default is used.
_rdclink = System.getProperty("rdc.link", "http://203.0.113.10:17888/rdc");
return "";
}
public static void  _req_result(b4a.CefaKKWP.main._dbresult _res) throws Exception{
}
/**
 * Runs the sub until its first wait and returns it wrapped. _activity_create does not wait on the
 * result.
 */
public static Common.ResumableSubWrapper  _selectcurrentdates() throws Exception{
ResumableSub_SelectCurrentDates rsub = new ResumableSub_SelectCurrentDates(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Queries select_dates and reads DayCode, MonthCode and YearCode from the last row. It stores the
 * day, the month plus one and the year in codepostreadings, and builds _strmysqldate with zero
 * padding. It returns true after a successful request and false after a failed one, which also
 * shows a retry message.
 */
public static class ResumableSub_SelectCurrentDates extends BA.ResumableSub {
public ResumableSub_SelectCurrentDates(b4a.CefaKKWP.main parent) {
this.parent = parent;
}
b4a.CefaKKWP.main parent;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
b4a.CefaKKWP.main._dbresult _result = null;
int _intda = 0;
int _intmon = 0;
String _strmoncode = "";
String _strdacode = "";
Object[] _records = null;
BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_req = _createrequest();
_cmd = _createcommand("select_dates",(Object[]) (anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 27;
return;
case 27:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
if (true) break;

case 1:
this.state = 26;
if (_j._success) { 
this.state = 3;
}else {
this.state = 25;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 28;
return;
case 28:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
if (true) break;

case 4:
this.state = 23;
if ((_j._jobname).equals("DBRequest")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_result = _req._handlejob(_j);
_intda = 0;
_intmon = 0;
_strmoncode = "";
_strdacode = "";
if (true) break;

case 7:
this.state = 10;
group8 = _result.Rows;
index8 = 0;
groupLen8 = group8.getSize();
this.state = 29;
if (true) break;

case 29:
this.state = 10;
if (index8 < groupLen8) {
this.state = 9;
_records = (Object[]) (group8.Get(index8));}
if (true) break;

case 30:
this.state = 29;
index8++;
if (true) break;

case 9:
this.state = 30;
// Each row overwrites the previous values, so only the last row's codes are kept.
_intda = (int) (BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("DayCode")))]));
_intmon = (int) (BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("MonthCode")))]));
_yearcode = (int) (BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("YearCode")))]));
if (true) break;

case 10:
this.state = 11;
mostCurrent._codepostreadings._tdate = _intda;
// The month stored in codepostreadings is the server MonthCode plus one, the same value used in
// the date string below.
mostCurrent._codepostreadings._tmonth = _intmon+1;
mostCurrent._codepostreadings._tyear = _yearcode;
if (true) break;

case 11:
this.state = 16;
// Days below 10 get a leading zero. With no rows the day stays 0 and becomes "00".
if (_intda<10) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
// Adding the int 0 to a String joins them, so a day of 7 becomes "07".
_strdacode = 0+BA.NumberToString(_intda);
 if (true) break;

case 15:
this.state = 16;
_strdacode = BA.NumberToString(_intda);
 if (true) break;

case 16:
this.state = 17;
// A MonthCode of 8 becomes 9, which is padded to "09". A MonthCode of 11 becomes 12, which needs
// no padding.
_intmon = _intmon+1;
if (true) break;

case 17:
this.state = 22;
if (_intmon<10) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_strmoncode = 0+BA.NumberToString(_intmon);
 if (true) break;

case 21:
this.state = 22;
_strmoncode = BA.NumberToString(_intmon);
 if (true) break;

case 22:
this.state = 23;
// For example, year Y with day 5 and MonthCode 8 gives the string Y-09-05.
_strmysqldate = BA.NumberToString(_yearcode)+"-"+_strmoncode+"-"+_strdacode;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("App Connected to Server successfully!"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 23:
this.state = 26;
_j._release();
// This line is also reached when the job name is not DBRequest, so true means the request
// succeeded, not that dates were parsed.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 25:
this.state = 26;
_j._release();
// The job is released before the failure message is shown, and the caller receives false.
_xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Connection Failed to Server, retry."),BA.ObjectToCharSequence("Connection Failed!!"));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 26:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Raised by the updater under the sep prefix set in _activity_create. It logs the time, stops the
 * splash screen and appends one status line to the progress text.
 */
public static String  _sep_updatecomplete() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("747120385","UpdateComplete - time: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),-11179217);
mostCurrent._apkupdt._stopsplashscreen();
// Status values map by position: current version 0, web version 1, newer APK 2, no newer APK 3,
// downloaded 4, install asked 5, no permission 6. Any other value prints the raw status.
switch (BA.switchObjectToInt(mostCurrent._apkupdt._getstatus(),mostCurrent._apkupdt._ok_curver,mostCurrent._apkupdt._ok_webver,mostCurrent._apkupdt._ok_newerapk,mostCurrent._apkupdt._no_newerapk,mostCurrent._apkupdt._ok_download,mostCurrent._apkupdt._ok_install,mostCurrent._apkupdt._err_noperm)) {
case 0: {
// Each branch appends to the existing text, so lines build up across calls and are not replaced.
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Running apk version: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._apkupdt._getcurvn())+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
case 1: {
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Webserver apk version: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._apkupdt._getwebvn())+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Optional Change Log data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._apkupdt._getwebchangelog())+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Optional FileSize Log data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._apkupdt._getwebfilesize())+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
case 2: {
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Newer version available"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
case 3: {
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"No newer version available"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
case 4: {
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Newer version downloaded"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
case 5: {
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"User asked to install newer version"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.LogImpl("747120404","No permission to install",0);
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"User gave no permission to install"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
default: {
mostCurrent._txtupdateprogress.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._txtupdateprogress.getText())+"Status: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._apkupdt._getstatus())+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")));
 break; }
}
;
return "";
}
}
