/*
 * Runs the screen where a staff user loads a water connection by number, sees its member details
 * and last meter reading, and posts a new reading that is priced, written to the database and
 * followed by a queued SMS. The Activity lifecycle methods build one shared processBA, wait for
 * the first layout pass, create the view wrappers through the globals event and then raise
 * activity_create and activity_resume. Those load the meterposting layout, the month and year
 * lists, the list of private connections and a server date check. Each handler issues named
 * commands through a fresh dbrequestmanager and continues when jobdone, req_result, msgbox_result
 * or complete delivers a value. State is shared through static fields and mostCurrent, so Load
 * must finish before Post, and the tariff, invoice, balance and date helpers must complete before
 * their values are used.
 */
package b4a.CefaKKWP;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that shows the last meter reading for a connection and loads private connection
 * listings; the resumable subs below run its database calls as state machines that return at each
 * WaitFor or Sleep and continue in resume.
 *
 * Screen for posting a private meter reading; each button handler runs as a resumable state
 * machine, so control returns to the UI at every WaitFor and the method resumes at the stored
 * state.
 *
 * Screen for posting private meter readings. Only one instance is live at a time: mostCurrent
 * points at it and the static fields are shared by every instance.
 */
public class postprivatereading extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and set to null in onPause unless dontPause is on. Every
	 * static handler and resumable sub below reaches the views through this field, so they depend
	 * on a live, resumed instance being stored here when they run.
	 */
	public static postprivatereading mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a measured root layout. Once set, any poll
	 * that is still queued returns at once, so the setup in afterFirstLayout runs at most once per
	 * creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process. afterFirstLayout passes it as the
	 * FirstTime argument and clears it right after raising the event, so later creations get
	 * false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process and reused by every later instance. It holds
	 * the loaded subs, dispatches each event raised here, and is the BA that every WaitFor and
	 * Sleep in the resumable subs registers with.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA that afterFirstLayout builds around the root layout. It stays null until the
	 * first layout pass, and onResume uses that null to tell whether the screen has been built
	 * yet.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem when activity_create calls AddMenuItem. onCreateOptionsMenu turns each
     * entry into a real menu item; while the list is null no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate that finds a
     * different live instance here finishes it, so an older copy of this screen is not left behind
     * a new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the BA unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Looked up once per instance on the first key press: whether an activity_keypress sub exists.
     * Caching avoids a sub lookup on every key; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
public b4xinputtemplate _inputtemplate = null;
public b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _base = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpostreading = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtconnno = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnloadconn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmembernames = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastreading = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cbbillingmonths = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cbbillingyear = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnewreading = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkchargeglobalfees = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmeterno = null;
/**
 * Batch of commands built during one posting. _insertrecords sends the whole list as one request
 * and empties it whether or not the request succeeds, so each later batch begins from an empty
 * list.
 */
public anywheresoftware.b4a.objects.collections.List _cmdlist = null;
/**
 * Rows of five values each (member names, residence, connection number, member number, meter
 * serial) filled by _loadallprivateconnections during activity_create and shown by the search view
 * through tblAllKiosks.
 */
public anywheresoftware.b4a.objects.collections.List _privateconnsdata = null;
public b4xtable _tblreadings = null;
public b4xtable _tblallkiosks = null;
/**
 * Connection number captured by the last Load tap. The long click, both payments views, receive
 * payment and the latest-reading query read this field rather than the text box, so editing the
 * box without loading again leaves them on the previously loaded connection.
 */
public static String _strconnno = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btnreceivepayment = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewpostedpayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewmpesapayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmemberno = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmembernumber = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblunitname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltariffname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmetern = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllatestreading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastreadingperiod = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexitsearchkiosk = null;
public anywheresoftware.b4a.objects.LabelWrapper _contact = null;
public anywheresoftware.b4a.objects.LabelWrapper _lws = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllws = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcontact = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblchamber = null;
public b4xtable _tblpostedpayments = null;
public b4xtable _tblmpesapayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclosepostedpayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclosempesapayments = null;
public static anywheresoftware.b4a.objects.Timer _tmrotp;
public static int _secs;
public static int _mints;
/**
 * Text of the over-200-units confirmation dialog; btnPostReading builds it just before asking and
 * blanks it after a successful post or a retry answer.
 */
public static String _strmsgbody = "";
/**
 * Row count that _loadallprivateconnections completes with during activity_create; 0 when that
 * request failed.
 */
public static int _doneloadingprivatedata;
/**
 * The amounts here are shared by the whole process. CalculateWaterConsumption writes
 * _standard_rate, _grossamount and _netbillamount, and btnPostReading reads _netbillamount for the
 * invoice, the bill line and the SMS, resetting all of them at the start of an attempt and again
 * after it.
 */
public static double _operatoramount;
public static double _reliefamount;
public static double _grossamount;
/**
 * Invoice number from _getnextinvoicenumber, held as a double. One posting uses the same value in
 * the reading, invoice, bill and charge rows, in the bill description and in the BILL- fee id.
 */
public static double _dblinvoiceno;
public static double _standard_rate;
public static double _netbillamount;
public static double _opamount;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public codepostreadings _codepostreadings = null;
public displaycustomerstatement _displaycustomerstatement = null;
public displaymeterreadings _displaymeterreadings = null;
public postkioskreading _postkioskreading = null;
public scaleviews _scaleviews = null;
public selectpostingtype _selectpostingtype = null;
public displaymeterreadingsheet _displaymeterreadingsheet = null;
public stafflogin _stafflogin = null;
public starter _starter = null;
public newinst2 _newinst2 = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

    // Raises activity_resume once the resumed activity is still the current one.
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            postprivatereading mostCurrent = postprivatereading.mostCurrent;
            // The resumed instance is held weakly; resume is raised only if that same instance is
            // still mostCurrent when the message runs.
            // Drops a resume that was queued for an instance which has since been replaced, so
            // events never reach a stale screen.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                postprivatereading.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (postprivatereading) Resume **");
		    // Checked again after un-pausing, because mostCurrent can change before
		    // activity_resume is raised.
                // Re-checked after logging so a switch of the current instance in between does not
                // raise resume on a stale activity.
                if (mostCurrent != postprivatereading.mostCurrent) {
                    return;
                }
                postprivatereading.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

    /**
     * Holds a key code so the back key can reach activity_keypress from a posted message rather
     * than inside onKeyDown. run delegates to runDirectly, so the posted and the direct path apply
     * the same handled/unhandled rule.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) postprivatereading.processBA.raiseEvent2(postprivatereading.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A null result counts as handled, so only an explicit false from activity_keypress
            // lets the key fall through.
        	// A null result means no handler answered the key press. That counts as consumed, the
        	// same as a handler returning true.
            if (handled != null && !handled) {
                // an unhandled back key closes the activity
                if (keyCode == KeyCodes.KEYCODE_BACK) {
                    postprivatereading.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Turns a menu click into the <eventName>_click event, passing the item title as the event
     * sender. The event name arrives lowercased from onCreateOptionsMenu.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            postprivatereading.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            // Returning true marks the click as consumed, so the platform does not also pass the
            // item on to onOptionsItemSelected.
            return true;
        }
    }

    // Polls until the layout has a size, then fixes it and finishes the activity setup.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A poll that is still queued after the setup already ran ends here without touching
            // the layout again.
            if (postprivatereading.afterFirstLayout) {
                return;
            }
            // With no current instance, for example after a pause cleared mostCurrent, there is no
            // layout to measure and the poll stops.
            if (postprivatereading.mostCurrent == null) {
                return;
            }
            // poll until the root layout has been measured
            // A width of 0 means the first layout pass has not happened yet, so this re-posts
            // itself every 5 ms until the view has a real size.
            if (postprivatereading.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is written back into the layout params so the layout keeps these
            // pixel dimensions from here on.
            // Pins the measured size into the layout params so later layout loads see fixed
            // dimensions.
            postprivatereading.mostCurrent.layout.getLayoutParams().height = postprivatereading.mostCurrent.layout.getHeight();
            postprivatereading.mostCurrent.layout.getLayoutParams().width = postprivatereading.mostCurrent.layout.getWidth();
            postprivatereading.afterFirstLayout = true;
            postprivatereading.mostCurrent.afterFirstLayout();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stored first so WaitForLayout and the static handlers see this instance before the
        // layout exists.
        mostCurrent = this;
        // processBA is null only in a fresh process. That branch also records the display density,
        // which BALayout uses to scale the layouts loaded later.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.postprivatereading"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // In an existing process an earlier instance may still be alive; it is finished unless
            // it is this same object.
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (postprivatereading).");
                    activity.finish();
                }
            }
        }
        // The shared BA is marked paused here; afterFirstLayout un-pauses it only after the
        // globals, create and resume events have been raised for the new layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so nothing refers to an older instance's activity BA until afterFirstLayout
        // stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        // The root BALayout becomes the whole content view; its size is unknown until the first
        // layout pass, which is why WaitForLayout polls for it.
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The starter helper receives waitForLayout; only when it answers true does this code post
        // the first poll itself, 5 ms later. On false the shown code does not post the runnable.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while the poll was pending; this older one
        // then builds nothing.
        if (this != mostCurrent) {
            return;
        }
        // The activity BA wraps this instance and its layout and is linked to the shared
        // processBA; the process BA only keeps a weak reference to it.
        activityBA = new BA(this, layout, postprivatereading.processBA, "b4a.CefaKKWP",
                "b4a.CefaKKWP.postprivatereading");
        postprivatereading.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // The view id counter starts again from zero before any layout is loaded for this
        // instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the instance is announced with the SHELL and CREATE events and the
        // activity wrapper is rebuilt for the shell before the normal events run.
        if (BA.isShellModeRuntimeCheck(postprivatereading.processBA)) {
            if (isFirst) {
                postprivatereading.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.postprivatereading", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main through reflection; then the globals event runs _globals,
        // which must create the view wrappers before activity_create loads the layout into them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (postprivatereading) Create ")
                .append(isFirst ? "(first time)" : "").append(" **").toString());
        // isFirst is read for this event and cleared straight after, so only the first creation in
        // the process receives true.
        postprivatereading.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create runs app code that may start another instance; if this one is no longer
        // current, resume is not raised for it.
        if (this != mostCurrent) {
            return;
        }
        postprivatereading.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (postprivatereading) Resume **");
        // The first resume is raised here instead of by onResume: onResume ran before activityBA
        // existed and therefore posted no ResumeMessage.
        postprivatereading.processBA.raiseEvent(null, "activity_resume");
        // activity_create adds the menu items after the platform may already have built the menu,
        // so the menu is invalidated to rebuild it; the method is looked up by reflection and
        // skipped below Honeycomb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Created on the first add; if activity_create adds nothing, it stays null and
        // onCreateOptionsMenu returns false.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. The ActionBar calls go through reflection, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu itself stops the default item building below.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (item.addToBar) {
                        // The item goes in the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with BA.cul to match the lowercase sub names: the item
            // added as mnuSearchConn raises mnusearchconn_click, which _mnusearchconn_click
            // handles.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button arrives with the id android.R.id.home and goes to
        // activity_actionbarhomeclick instead of the menu listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * dbrequestmanager receives this class in _createrequest as the module that gets its jobdone
     * and req_result events.
     */
    public static Class<?> getObject() {
        return postprivatereading.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // The keypress lookup is done on the first key down only and then reused for this
        // instance.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled asynchronously on newer platforms
            if (kc == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                // true is returned at once so the platform does not act on the back key while
                // activity_keypress runs from the posted message.
                return true;
            }
            // Other keys are handled synchronously; a false answer falls through to the platform's
            // own handling.
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // As with key down, a null result counts as handled, and only an explicit false falls
            // through to the platform.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // created the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when the activity pauses before its first layout finished; no events
        // were raised yet, so there is nothing to pause.
        if (_activity == null) {
            return;
        }
        // A replaced instance must not pause the shared BA or clear the newer mostCurrent.
        if (this != mostCurrent) {
            return;
        }
        // Open modal message boxes are dismissed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (postprivatereading) Pause, UserClosed = " + activityBA.activity.isFinishing()
                    + " **");
        } else {
            BA.LogInfo("** Activity (postprivatereading) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // activity_pause receives whether the activity is finishing, the same value logged
            // above as UserClosed.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            // Unless dontPause is set, the BA is marked paused and mostCurrent is cleared until
            // the next onResume sets it again.
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped on destroy, so the next onCreate finds no earlier instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mostCurrent is set before the ResumeMessage is posted; the message compares against it
        // again when it runs.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume after onCreate; afterFirstLayout raises that
        // first resume itself.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is handed to processBA before the onactivityresult hook runs.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals sub, _globals, which creates fresh wrappers on mostCurrent for this
        // instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // Each permission is reported as name plus a granted flag, one event per entry.
            Object[] eventArgs = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Calls main's initializeProcessGlobals by reflection using the app package name. Any failure
     * is rethrown as an unchecked exception, which ends the creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // The sub starts in state 0 and returns to the caller at its first WaitFor; FirstTime is
        // stored but the shown states do not read it.
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    /**
     * Only the back key is intercepted. Msgbox2 blocks until answered: Yes opens
     * SelectPostingType, finishes this screen and returns false, which HandleKeyDelayed treats as
     * unhandled. Any other answer, and any other key, returns true, so the key is consumed and the
     * screen stays.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == KeyCodes.KEYCODE_BACK) {
            int answer = Common.Msgbox2(BA.ObjectToCharSequence("Cancel Meter Posting ?"), BA.ObjectToCharSequence("A T T E N T I O N"), "Yes", "", "No",
                    Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png").getObject(), mostCurrent.activityBA);
            if (answer == DialogResponse.POSITIVE) {
                Common.StartActivity(processBA, "SelectPostingType");
                mostCurrent._activity.Finish();
                return false;
            }
        }
        return true;
    }

    public static void _activity_resume() throws Exception {
        // Each resume refills the month and year lists and starts a new server date check, so the
        // chosen month and year reset whenever the screen comes back.
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    public static void _btnexit_click() throws Exception {
        // Each click entry point starts a fresh resumable sub in state 0. A second tap while an
        // earlier sub is still waiting starts another independent sub; nothing here blocks that.
        new ResumableSub_btnExit_Click(null).resume(processBA, null);
    }

    public static void _btnexitsearchkiosk_click() throws Exception {
        new ResumableSub_btnExitSearchKiosk_Click(null).resume(processBA, null);
    }

    public static void _btnloadconn_click() throws Exception {
        new ResumableSub_btnLoadConn_Click(null).resume(processBA, null);
    }

    public static void _btnloadconn_longclick() throws Exception {
        new ResumableSub_btnLoadConn_LongClick(null).resume(processBA, null);
    }

    public static void _btnpostreading_click() throws Exception {
        new ResumableSub_btnPostReading_Click(null).resume(processBA, null);
    }
/**
 * These empty subs give the completion and result events a handler in this module; the waiting
 * resumable subs receive the delivered values through WaitFor.
 */
public static void  _complete(Object _data) throws Exception{
    }
public static void  _jobdone(b4a.CefaKKWP.httpjob _j) throws Exception{
    }
public static void  _msgbox_result(int _result) throws Exception{
    }
public static void  _req_result(b4a.CefaKKWP.main._dbresult _res) throws Exception{
    }
public static void  _btnreceivepayment_click() throws Exception{
// Starts the kiosk operator lookup for the connection held in _strconnno.
ResumableSub_btnReceivePayment_Click rsub = new ResumableSub_btnReceivePayment_Click(null);
rsub.resume(processBA, null);
}
/**
 * Opens the kiosk operator's statement (DisplayCustomerStatement) for the loaded kiosk connection.
 * select_kiosk_operator_details gives the operator (id, names, mobile, status) and the connection's
 * balance; with the loaded meter and the chosen billing year (main._yearcode when none is chosen)
 * they are the statement's inputs.
 */
public static class ResumableSub_btnReceivePayment_Click extends BA.ResumableSub {
/**
 * Every shown caller passes null for parent; the resumable subs reach the screen through the
 * static mostCurrent field instead.
 */
public ResumableSub_btnReceivePayment_Click(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
Object[] _records = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_req = _createrequest();
_cmd = _createcommand("select_kiosk_operator_details",new Object[]{_strconnno});
// Returns to the event loop; the jobdone event later resumes the sub in state 9 with the finished
// httpjob in result[0].
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 9;
return;
case 9:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_j._success) { 
this.state = 3;
}else {
this.state = 7;
}if (true) break;

case 3:
this.state = 4;
// handlejobasync parses the response and raises req_result for this manager; the sub resumes in
// state 10 with the parsed rows and column map.
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 10;
return;
case 10:
this.state = 4;
_res = (main._dbresult) result[0];
if (true) break;

case 4:
this.state = 8;
// No row means no operator is recorded for the connection; a message is shown and the job is still
// released in state 8.
if (_res.Rows.getSize()==0) { 
this.state = 5;
}else {
this.state = 6;
}if (true) break;

case 5:
this.state = 8;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("No kiosk operator found for Connection Number "+_strconnno+"!!"),BA.ObjectToCharSequence("Receive Payment"));
if (true) break;

case 6:
this.state = 8;
// Only the first row is read; Columns maps each column name to its position in the record array,
// which is how each value below is found.
_records = (Object[])(_res.Rows.Get(0));
displaycustomerstatement._strcon = _strconnno;
displaycustomerstatement._strmeterno = mostCurrent._lblmeterno.getText();
// Index 0 is the blank entry, so a chosen year is used only above 0; otherwise the year falls back
// to main._yearcode.
if (mostCurrent._cbbillingyear.getSelectedIndex()>0) { 
displaycustomerstatement._intbillingyear = (int) (BA.ObjectToNumber(mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())));
}else {
displaycustomerstatement._intbillingyear = main._yearcode;
};
displaycustomerstatement._intoperatorid = (int) (BA.ObjectToNumber(_records[(int) BA.ObjectToNumber(_res.Columns.Get("Operator_ID"))]));
displaycustomerstatement._strkioskoperatornames = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_res.Columns.Get("OperatorNames"))]);
displaycustomerstatement._stroperatormobileno = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_res.Columns.Get("Operator_Mobile"))]);
displaycustomerstatement._stroperatorstatus = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_res.Columns.Get("Operator_Status"))]);
displaycustomerstatement._intcurrentbalance = BA.ObjectToNumber(_records[(int) BA.ObjectToNumber(_res.Columns.Get("Balance"))]);
// Both balance fields of the statement screen start from the same fetched value.
displaycustomerstatement._intfixedcurrentbalance = displaycustomerstatement._intcurrentbalance;
// The statics are filled before StartActivity so the statement screen finds them when it starts.
Common.StartActivity(processBA,"DisplayCustomerStatement");
if (true) break;

case 7:
this.state = 8;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),true);
if (true) break;

case 8:
this.state = -1;
// The found, not-found and failure paths all arrive here, so the job is released exactly once per
// run.
_j._release();
if (true) break;

            }
        }
    }
}
public static void  _btnviewpostedpayments_click() throws Exception{
// The whole screen is swapped for the posted-payments layout. Titles and field names pair by
// position: Date shows Tdate, Receipt No shows Transaction_Ref and Received By shows Received_By.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("postedpaymentslyt",mostCurrent.activityBA);
_showkioskpayments(mostCurrent._tblpostedpayments,"select_kiosk_posted_payments",new String[]{"Date","Receipt No","Narration","Amount","Posted","Received By"},new String[]{"Tdate","Transaction_Ref","Transaction_Description","Cr","Posted","Received_By"});
}
public static void  _btnviewmpesapayments_click() throws Exception{
// The second payments view pairs its five titles in order with TransTime, TransID, MSISDN,
// Payer_Names and TransAmount.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("paidmpesatransactionslyt",mostCurrent.activityBA);
_showkioskpayments(mostCurrent._tblmpesapayments,"select_kiosk_mpesa_payments",new String[]{"Date","Trans ID","Phone No","Payer","Amount"},new String[]{"TransTime","TransID","MSISDN","Payer_Names","TransAmount"});
}
/**
 * _tbl must already be bound to a view by LoadLayout, which both callers do just before calling
 * this.
 */
public static void  _showkioskpayments(b4a.CefaKKWP.b4xtable _tbl,String _query,String[] _titles,String[] _fields) throws Exception{
ResumableSub_ShowKioskPayments rsub = new ResumableSub_ShowKioskPayments(null,_tbl,_query,_titles,_fields);
rsub.resume(processBA, null);
}
/**
 * Fills a kiosk payments table from a query on the loaded connection: a column for each title,
 * filled from the result column in the same place of fields, one row per record.
 */
public static class ResumableSub_ShowKioskPayments extends BA.ResumableSub {
public ResumableSub_ShowKioskPayments(b4a.CefaKKWP.postprivatereading parent,b4a.CefaKKWP.b4xtable _tbl,String _query,String[] _titles,String[] _fields) {
this.parent = parent;
this._tbl = _tbl;
this._query = _query;
this._titles = _titles;
this._fields = _fields;
}
b4a.CefaKKWP.postprivatereading parent;
b4a.CefaKKWP.b4xtable _tbl;
String _query;
String[] _titles;
String[] _fields;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
anywheresoftware.b4a.objects.collections.List _data = null;
Object[] _records = null;
Object[] _row = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Columns are added before the query, so the headers appear even when the request fails. The table
// gets one column per title while each row gets one value per field; both callers pass arrays of
// equal length, 6 and 5.
for (int i = 0; i < _titles.length; i++) {
_tbl._addcolumn(_titles[i],_tbl._column_type_text);
}
_req = _createrequest();
_cmd = _createcommand(_query,new Object[]{_strconnno});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 8;
return;
case 8:
this.state = 4;
_res = (main._dbresult) result[0];
if (true) break;

case 4:
this.state = 6;
_data = new anywheresoftware.b4a.objects.collections.List();
_data.Initialize();
for (int r = 0; r < _res.Rows.getSize(); r++) {
_records = (Object[])(_res.Rows.Get(r));
_row = new Object[_fields.length];
for (int i = 0; i < _fields.length; i++) {
// Positions are looked up by name for every cell: if Columns maps Tdate to 2, row[0] receives
// records[2].
_row[i] = _records[(int) BA.ObjectToNumber(_res.Columns.Get(_fields[i]))];
}
_data.Add(_row);
}
// An empty result still sets an empty list, leaving only the headers on screen.
_tbl._setdata(_data);
if (true) break;

case 5:
this.state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),true);
if (true) break;

case 6:
this.state = -1;
// Success and failure both end here, so the job is released once.
_j._release();
if (true) break;

            }
        }
    }
}
public static void  _btnclosepostedpayments_click() throws Exception{
// Both close buttons lead back to the posting form through the same routine.
_showmeterposting();
}
public static void  _btnclosempesapayments_click() throws Exception{
_showmeterposting();
}
/**
 * Goes back from a payments view to the meterposting layout, as btnExitSearchKiosk does: the month
 * and year lists are reloaded and the kiosk flag decides which controls are shown.
 */
public static String  _showmeterposting() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("meterposting",mostCurrent.activityBA);
// LoadLayout created new spinner views, so they are filled again and the chosen month and year
// start over.
_loadmonthsandyears();
// Kiosk mode shows the unit label and the three payment buttons and hides the global fees box;
// private mode shows the reverse.
mostCurrent._label1.setVisible(mostCurrent._main._boliskiosk);
mostCurrent._lblunitname.setVisible(mostCurrent._main._boliskiosk);
mostCurrent._btnreceivepayment.setVisible(mostCurrent._main._boliskiosk);
mostCurrent._btnviewpostedpayments.setVisible(mostCurrent._main._boliskiosk);
mostCurrent._btnviewmpesapayments.setVisible(mostCurrent._main._boliskiosk);
mostCurrent._chkchargeglobalfees.setVisible(!mostCurrent._main._boliskiosk);
return "";
}
/**
 * Asks to confirm posting for the value of the clicked cell; a Yes only shows a toast, and no
 * reading is posted from this table.
 */
public static class ResumableSub_tblReadings_CellClicked extends BA.ResumableSub {
public ResumableSub_tblReadings_CellClicked(b4a.CefaKKWP.postprivatereading parent,String _columnid,long _rowid) {
this.parent = parent;
this._columnid = _columnid;
this._rowid = _rowid;
}
b4a.CefaKKWP.postprivatereading parent;
String _columnid;
long _rowid;
anywheresoftware.b4a.objects.collections.Map _rowdata = null;
String _cell = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
this._rowdata = new anywheresoftware.b4a.objects.collections.Map();
_rowdata = mostCurrent._tblreadings._getrow(_rowid);
// The prompt shows the value of whichever column was tapped, since the column id selects the cell.
_cell = BA.ObjectToString(_rowdata.Get(_columnid));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Post reading for "+_cell+"?"),BA.ObjectToCharSequence("Confirm.."),"Yes","Cancel","No",AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),postprivatereading.processBA,false);
// resumes in state 5 with the dialog result
Common.WaitFor("msgbox_result", postprivatereading.processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Knowing selected item from the table done here!!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

case 5:
this.state = 1;
_result = (Integer) result[0];
 if (true) break;

            }
        }
    }
}
/**
 * Confirms a connection picked in the search view, brings back the posting form with that
 * connection number in the box, and loads it as if Load had been tapped.
 */
public static class ResumableSub_tblAllKiosks_CellClicked extends BA.ResumableSub {
public ResumableSub_tblAllKiosks_CellClicked(b4a.CefaKKWP.postprivatereading parent,String _columnid,long _rowid) {
this.parent = parent;
this._columnid = _columnid;
this._rowid = _rowid;
}
b4a.CefaKKWP.postprivatereading parent;
String _columnid;
long _rowid;
anywheresoftware.b4a.objects.collections.Map _rowdata = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
this._rowdata = new anywheresoftware.b4a.objects.collections.Map();
_rowdata = mostCurrent._tblallkiosks._getrow(_rowid);
// The prompt always shows the row's Conn No value, whichever column was tapped.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Post reading for "+BA.ObjectToString(_rowdata.Get("Conn No"))+"?"),BA.ObjectToCharSequence("Confirm.."),"Yes","","No",AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),postprivatereading.processBA,false);
// resumes in state 11 with the dialog result
Common.WaitFor("msgbox_result", postprivatereading.processBA, this, null);
this.state = 11;
return;

case 1:
this.state = 10;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// main._strconnosearchfound carries the number across the layout reload and is emptied again once
// copied into the text box.
mostCurrent._main._strconnosearchfound = "";
mostCurrent._main._strconnosearchfound = BA.ObjectToString(_rowdata.Get("Conn No"));
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("meterposting",mostCurrent.activityBA);
// The spinners are filled again because the reloaded layout created new ones.
_loadmonthsandyears();
 if (true) break;

case 4:
this.state = 9;
// Kiosk mode picks which controls show, the same switch _showmeterposting applies.
if (mostCurrent._main._boliskiosk==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
mostCurrent._label1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblunitname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkchargeglobalfees.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnreceivepayment.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnviewpostedpayments.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnviewmpesapayments.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkchargeglobalfees.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 8:
this.state = 9;
mostCurrent._label1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblunitname.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chkchargeglobalfees.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnreceivepayment.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnviewpostedpayments.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnviewmpesapayments.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chkchargeglobalfees.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
this.state = 10;
mostCurrent._txtconnno.setText(BA.ObjectToCharSequence(mostCurrent._main._strconnosearchfound));
mostCurrent._main._strconnosearchfound = "";
// _btnloadconn_click starts its own resumable sub and returns at its first wait, so this sub ends
// without waiting for the load to finish.
_btnloadconn_click();
if (true) break;

case 10:
this.state = -1;
 if (true) break;

case 11:
this.state = 1;
_result = (Integer) result[0];
 if (true) break;

            }
        }
    }
}
/**
 * Shows the latest posted reading and its period for _strconnno and the given meter, or falls back
 * to the connection's initial reading when none was posted. Every path completes with Null;
 * btnLoadConn starts it without waiting, so the labels fill in after the load handler has already
 * returned.
 */
public static class ResumableSub_SelectLatestReading extends BA.ResumableSub {
public ResumableSub_SelectLatestReading(b4a.CefaKKWP.postprivatereading parent,String _strmeterno) {
this.parent = parent;
this._strmeterno = _strmeterno;
}
b4a.CefaKKWP.postprivatereading parent;
String _strmeterno;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
int _introws = 0;
b4a.CefaKKWP.main._dbresult _result = null;
Object[] _records = null;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
this._req = _createrequest();
// The command takes four parameters in the order connection, meter, connection, meter; the
// connection comes from _strconnno, not from a parameter of this sub.
this._cmd = _createcommand("select_last_meter_reading",new Object[] {_strconnno,_strmeterno,_strconnno,_strmeterno});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 21;
return;
case 21:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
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
Common.WaitFor("req_result", processBA, this, _req);
this.state = 22;
return;
case 22:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
// The row count comes from the req_result data; zero means no reading was ever posted for this
// meter.
_introws = _res.Rows.getSize();
 if (true) break;

case 4:
this.state = 17;
if (_introws > 0) { 
this.state = 6;
}else {
// no earlier reading for this connection
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 14;
// The rows are read again with _handlejob only for a job named DBRequest; any other job name skips
// the labels and just releases the job.
if ((_j._jobname).equals("DBRequest")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_result = _req._handlejob(_j);
 if (true) break;

case 10:
this.state = 13;
group11 = _result.Rows;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 23;
if (true) break;

case 12:
this.state = 24;
// Each row overwrites both labels, so the last row returned is the one shown. The reading is
// formatted by scaleviews, and btnPostReading removes commas from this label before parsing it.
mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(b4a.CefaKKWP.scaleviews._formatvaluewithcomma(mostCurrent.activityBA,BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("Current_Reading")))]))));
mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence(BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("Billing_Month")))])+" "+BA.ObjectToString(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("Billing_Year")))])));
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 17;
 if (true) break;

case 16:
this.state = 17;
// The initial-reading fallback is started without waiting; this job is released while that sub is
// still running.
_newconnectionreadings(_strconnno,_strmeterno);
 if (true) break;

case 17:
this.state = 20;
_j._release();
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 19:
this.state = 20;
_j._release();
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 20:
this.state = -1;
 if (true) break;

case 23:
this.state = 13;
if (index11 < groupLen11) {
this.state = 12;
_records = (Object[])(group11.Get(index11));}
if (true) break;

case 24:
this.state = 23;
index11++;
if (true) break;
}
}
}
}
/**
 * Completes with True when select_dates returns a row whose day, month and year match
 * codepostreadings' _tdate, _tmonth and _tyear, and with False otherwise, including a failed
 * request. Activity_Resume stores the answer in _boliscurdate, which Load requires.
 */
public static class ResumableSub_SelectCurrentDates extends BA.ResumableSub {
public ResumableSub_SelectCurrentDates(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
b4a.CefaKKWP.main._dbresult _result = null;
Object[] _records = null;
BA.IterableList group9;
int index9;
int groupLen9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
this._req = _createrequest();
// select_dates takes no parameters, so Null is passed and _createcommand leaves Parameters as
// Initialize set it.
this._cmd = _createcommand("select_dates",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 19;
return;
case 19:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
 if (true) break;

case 1:
this.state = 18;
if (_j._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 20;
return;
case 20:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
 if (true) break;

case 4:
this.state = 15;
if ((_j._jobname).equals("DBRequest")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_result = _req._handlejob(_j);
if (true) break;

case 7:
this.state = 14;
group9 = _result.Rows;
index9 = 0;
groupLen9 = group9.getSize();
this.state = 21;
if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
// a row matching today's date (month codes are zero-based)
this.state = 13;
if (mostCurrent._codepostreadings._tdate==BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("DayCode")))])) { 
// A row with MonthCode 4 matches a _tmonth of 5, since the stored code is one lower than _tmonth.
if (mostCurrent._codepostreadings._tmonth==BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("MonthCode")))])+1) { 
if (mostCurrent._codepostreadings._tyear==BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("YearCode")))])) { 
this.state = 12;
}}}
if (true) break;

case 12:
this.state = 13;
// The first matching row ends the scan; the job is released before the sub completes with True.
_j._release();
Common.ReturnFromResumableSub(this, true);
return;

case 13:
this.state = 22;
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 18;
_j._release();
// The scan ran through all rows without a match, or the job name was not DBRequest; both complete
// with False.
Common.ReturnFromResumableSub(this, false);
return;

case 17:
this.state = 18;
_j._release();
// A failed request also completes with False, so Load stays refused until a later resume succeeds.
Common.ReturnFromResumableSub(this, false);
return;

case 18:
this.state = -1;
 if (true) break;

case 21:
this.state = 14;
if (index9 < groupLen9) {
this.state = 9;
_records = (Object[])(group9.Get(index9));}
if (true) break;

case 22:
this.state = 21;
index9++;
if (true) break;
}
}
}
}
/**
 * Fills the last-reading labels from the connection's initial reading and names the period
 * "Initial Reading". With no row the labels stay blank and btnPostReading then refuses to post; a
 * failed request blanks them and shows the error.
 */
public static class ResumableSub_NewConnectionReadings extends BA.ResumableSub {
	public ResumableSub_NewConnectionReadings(b4a.CefaKKWP.postprivatereading parent,String _strconn,String _strmetern) {
		this.parent = parent;
		this._strconn = _strconn;
		this._strmetern = _strmetern;
	}
	b4a.CefaKKWP.postprivatereading parent;
	String _strconn;
	String _strmetern;
	BA.IterableList group9;
	int groupLen9;
	int index9;
	httpjob _f = null;
	b4a.CefaKKWP.dbrequestmanager _reqn = null;
	b4a.CefaKKWP.main._dbcommand _cmdn = null;
	b4a.CefaKKWP.main._dbresult _resn = null;
	b4a.CefaKKWP.main._dbresult _resultn = null;
	Object[] _records = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_reqn = _createrequest();
					_cmdn = _createcommand("select_new_connection_initial_reading",new Object[]{_strconn,_strmetern});
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _reqn._executequery(_cmdn,0,anywheresoftware.b4a.keywords.Common.Null));
					this.state = 15;
					return;
				case 15:
					this.state = 1;
					_f = (httpjob) result[0];
					break;

				case 1:
					this.state = 14;
					if (_f._success) { 
						this.state = 3;
					}else {
						this.state = 13;
					}
					break;

				case 3:
					this.state = 4;
					_reqn._handlejobasync(_f,"req");
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _reqn);
					this.state = 16;
					return;
				case 16:
					this.state = 4;
					_resn = (main._dbresult) result[0];
					break;

				case 4:
					this.state = 11;
					if ((_f._jobname).equals("DBRequest")) { 
						this.state = 6;
					}
					break;

				case 6:
					this.state = 7;
					_resultn = _reqn._handlejob(_f);
					break;

				case 7:
					// iterate over the result rows
					this.state = 10;
					group9 = _resultn.Rows;
					index9 = 0;
					groupLen9 = group9.getSize();
					this.state = 17;
					break;

				case 9:
					this.state = 18;
					// Each row overwrites both labels, so the last row returned wins.
					parent.mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(scaleviews._formatvaluewithcomma(parent.mostCurrent.activityBA,BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_resultn.Columns.Get("Meter_Reading")))]))));
					parent.mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence("Initial Reading"));
					break;

				case 10:
					this.state = 11;
					break;

				case 11:
					this.state = 14;
					// Reached after the rows, with no rows, or for another job name; only the job
					// is released and the labels keep what they had.
					_f._release();
					return;

				case 13:
					this.state = 14;
					_f._release();
					parent.mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(""));
					parent.mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence(""));
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_f._errormessage),anywheresoftware.b4a.keywords.Common.True);
					return;

				case 14:
					this.state = -1;
					break;

				case 17:
					this.state = 10;
					if (index9 < groupLen9) {
						this.state = 9;
						_records = (Object[]) group9.Get(index9);
					}
					break;

				case 18:
					this.state = 17;
					index9++;
					break;

			}
		}
	}
}
/**
 * Shows a progress dialog, sleeps 50 ms, swaps in the search layout, sleeps again and hides the
 * dialog. The listing shows _privateconnsdata as activity_create loaded it; nothing is queried
 * again here.
 */
public static class ResumableSub_mnuSearchConn_Click extends BA.ResumableSub {
	public ResumableSub_mnuSearchConn_Click(b4a.CefaKKWP.postprivatereading parent) {
		this.parent = parent;
	}
	b4a.CefaKKWP.postprivatereading parent;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = -1;
					anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading Chamber Names..."),anywheresoftware.b4a.keywords.Common.False);
					// Sleep returns to the message loop so the progress dialog is drawn before the
					// layout swap runs; the sub resumes in state 1.
					anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,50);
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					_loadprivateconlistings();
					Common.Sleep(mostCurrent.activityBA, this, 50);
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
					break;
			}
		}
	}
}
/**
 * Fetches the connections from select_All_Kiosk_Connections with the single parameter 0 and copies
 * five values per row into _privateconnsdata. Completes with the number of rows returned, or with
 * 0 after a failed request.
 */
public static class ResumableSub_LoadAllPrivateConnections extends BA.ResumableSub {
	public ResumableSub_LoadAllPrivateConnections(b4a.CefaKKWP.postprivatereading parent) {
		this.parent = parent;
	}
	b4a.CefaKKWP.postprivatereading parent;
	BA.IterableList group14;
	int groupLen14;
	int index14;
	b4a.CefaKKWP.dbrequestmanager _req = null;
	b4a.CefaKKWP.main._dbcommand _cmd = null;
	httpjob _j = null;
	b4a.CefaKKWP.main._dbresult _res = null;
	int _introws = 0;
	b4a.CefaKKWP.main._dbresult _result = null;
	b4a.CefaKKWP.main._dbresult _rs = null;
	int _intcount = 0;
	Object[] _records = null;
	Object[] _row = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;

				case 0:
					this.state = 1;
					_req = _createrequest();
					_cmd = _createcommand("select_All_Kiosk_Connections",new Object[]{0});
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
					this.state = 19;
					return;
				case 19:
					this.state = 1;
					_j = (httpjob) result[0];
					break;

				case 1:
					this.state = 18;
					if (_j._success) { 
						this.state = 3;
					}else {
						this.state = 17;
					}
					break;

				case 3:
					this.state = 4;
					_req._handlejobasync(_j,"req");
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
					this.state = 20;
					return;
				case 20:
					this.state = 4;
					_res = (main._dbresult) result[0];
					_introws = _res.Rows.getSize();
					break;

				case 4:
					this.state = 15;
					// With no rows the list is left as it was; it is cleared only on the copy path
					// below.
					if (_introws>0) { 
						this.state = 6;
					}
					break;

				case 6:
					this.state = 7;
					break;

				case 7:
					this.state = 14;
					if ((_j._jobname).equals("DBRequest")) { 
						this.state = 9;
					}
					break;

				case 9:
					this.state = 10;
					// The job is parsed twice from the same response: column positions come from
					// _result and the rows from _rs.
					_result = _req._handlejob(_j);
					_rs = _req._handlejob(_j);
					parent.mostCurrent._privateconnsdata.Clear();
					_intcount = 0;
					break;

				case 10:
					// iterate over the result rows
					this.state = 13;
					group14 = _rs.Rows;
					index14 = 0;
					groupLen14 = group14.getSize();
					this.state = 21;
					break;

				case 12:
					this.state = 22;
					_row = new Object[5];
					{
						int d0 = _row.length;
						for (int i0 = 0;i0 < d0;i0++) {
							_row[i0] = new Object();
						}
					}
					// Slot order is member names, residence, connection, member number, meter
					// serial; _loadprivateconlistings adds its columns in the same order, so
					// positions must stay in step.
					_row[0] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get("MemberNames")))];
					_row[1] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get("Residence")))];
					_row[2] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get("Conn_No")))];
					_row[3] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get("Mno_Number")))];
					_row[4] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get("Meter_SerialNo")))];
					parent.mostCurrent._privateconnsdata.Add(_row);
					_intcount = _intcount+1;
					break;

				case 13:
					this.state = 14;
					break;

				case 14:
					this.state = 15;
					break;

				case 15:
					this.state = 18;
					_j._release();
					// Completes with the req_result row count, also when a job name other than
					// DBRequest skipped the copy.
					Common.ReturnFromResumableSub(this,_introws);
					return;

				case 17:
					this.state = 18;
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
					_j._release();
					Common.ReturnFromResumableSub(this,0);
					return;

				case 18:
					this.state = -1;
					break;

				case 21:
					this.state = 13;
					if (index14 < groupLen14) {
						this.state = 12;
						_records = (Object[]) group14.Get(index14);
					}
					break;

				case 22:
					this.state = 21;
					index14++;
					break;

			}
		}
	}
}
/**
 * Sends every command in _cmdlist as one batch and completes with True on success or False on
 * failure. The list is emptied in both cases, so the next batch starts from an empty list.
 */
public static class ResumableSub_InsertRecords extends BA.ResumableSub {
	public ResumableSub_InsertRecords(b4a.CefaKKWP.postprivatereading parent) {
		this.parent = parent;
	}
	b4a.CefaKKWP.postprivatereading parent;
	httpjob _j = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;

				case 0:
					this.state = 1;
					// The batch request is created, executed and its job awaited in one step; the
					// manager itself is not kept.
					_j = _createrequest()._executebatch(parent.mostCurrent._cmdlist,anywheresoftware.b4a.keywords.Common.Null);
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
					this.state = 7;
					return;
				case 7:
					this.state = 1;
					_j = (httpjob) result[0];
					break;

				case 1:
					this.state = 6;
					if (_j._success) { 
						this.state = 3;
					}else {
						this.state = 5;
					}
					break;

				case 3:
					this.state = 6;
					anywheresoftware.b4a.keywords.Common.LogImpl("710682372","Inserted successfully!",0);
					parent.mostCurrent._cmdlist.Clear();
					Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
					return;

				case 5:
					this.state = 6;
					anywheresoftware.b4a.keywords.Common.LogImpl("710682376","Failed to Insert records!",0);
					parent.mostCurrent._cmdlist.Clear();
					Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
					return;

				case 6:
					this.state = -1;
					break;
			}
		}
	}
}
/**
 * Completes with LastInvoice + 1 from the first row of select_Next_InvoiceNo, with 1 when the
 * query returns no rows, and with Null when the request fails or the job name is not DBRequest.
 */
public static class ResumableSub_GetNextInvoiceNumber extends BA.ResumableSub {
	public ResumableSub_GetNextInvoiceNumber(b4a.CefaKKWP.postprivatereading parent) {
		this.parent = parent;
	}
	b4a.CefaKKWP.postprivatereading parent;
	BA.IterableList group11;
	int groupLen11;
	int index11;
	b4a.CefaKKWP.dbrequestmanager _req = null;
	b4a.CefaKKWP.main._dbcommand _cmd = null;
	httpjob _j = null;
	b4a.CefaKKWP.main._dbresult _res = null;
	int _introws = 0;
	b4a.CefaKKWP.main._dbresult _result = null;
	Object[] _records = null;
	long _inno = 0L;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;

				case 0:
					this.state = 1;
					_req = _createrequest();
					_cmd = _createcommand("select_Next_InvoiceNo",new Object[0]);
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
					this.state = 21;
					return;
				case 21:
					this.state = 1;
					_j = (httpjob) result[0];
					break;

				case 1:
					this.state = 20;
					if (_j._success) { 
						this.state = 3;
					}else {
						this.state = 19;
					}
					break;

				case 3:
					this.state = 4;
					_req._handlejobasync(_j,"req");
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
					this.state = 22;
					return;
				case 22:
					this.state = 4;
					_res = (main._dbresult) result[0];
					_introws = _res.Rows.getSize();
					break;

				case 4:
					this.state = 17;
					if (_introws>0) { 
						this.state = 6;
					}else {
						this.state = 16;
					}
					break;

				case 6:
					this.state = 7;
					break;

				case 7:
					this.state = 14;
					if ((_j._jobname).equals("DBRequest")) { 
						this.state = 9;
					}
					break;

				case 9:
					this.state = 10;
					_result = _req._handlejob(_j);
					break;

				case 10:
					// iterate over the result rows
					this.state = 13;
					group11 = _result.Rows;
					index11 = 0;
					groupLen11 = group11.getSize();
					this.state = 23;
					break;

				case 12:
					this.state = 24;
					// Only the first row is used, because the sub completes inside the loop: a
					// LastInvoice of 41 completes with 42.
					_inno = 0;
					// next invoice number is the last one plus one
					_inno = (long) (BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_result.Columns.Get("LastInvoice")))])+1);
					_j._release();
					Common.ReturnFromResumableSub(this,_inno);
					return;

				case 13:
					this.state = 14;
					break;

				case 14:
					this.state = 17;
					break;

				case 16:
					this.state = 17;
					_j._release();
					// An empty result starts invoice numbering at 1.
					Common.ReturnFromResumableSub(this,1);
					return;

				case 17:
					this.state = 20;
					break;

				case 19:
					this.state = 20;
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
					break;

				case 20:
					this.state = -1;
					_j._release();
					Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
					return;

				case 23:
					this.state = 13;
					if (index11 < groupLen11) {
						this.state = 12;
						_records = (Object[]) group11.Get(index11);
					}
					break;

				case 24:
					this.state = 23;
					index11++;
					break;

			}
		}
	}
}
/**
 * Completes with the CoMobile value of the first row of select_Company_addresses, or with Null
 * when there is no row, the request fails or the job name is not DBRequest.
 */
public static class ResumableSub_GetCompanyPhoneNumber extends BA.ResumableSub {
	public ResumableSub_GetCompanyPhoneNumber(b4a.CefaKKWP.postprivatereading parent) {
		this.parent = parent;
	}
	b4a.CefaKKWP.postprivatereading parent;
	BA.IterableList group11;
	int groupLen11;
	int index11;
	b4a.CefaKKWP.dbrequestmanager _req = null;
	b4a.CefaKKWP.main._dbcommand _cmd = null;
	httpjob _j = null;
	b4a.CefaKKWP.main._dbresult _res = null;
	int _introws = 0;
	b4a.CefaKKWP.main._dbresult _result = null;
	Object[] _records = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this,null);
					return;

				case 0:
					this.state = 1;
					_req = _createrequest();
					_cmd = _createcommand("select_Company_addresses",new Object[0]);
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
					this.state = 21;
					return;
				case 21:
					this.state = 1;
					_j = (httpjob) result[0];
					break;

				case 1:
					this.state = 20;
					if (_j._success) { 
						this.state = 3;
					}else {
						this.state = 19;
					}
					break;

				case 3:
					this.state = 4;
					_req._handlejobasync(_j,"req");
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
					this.state = 22;
					return;
				case 22:
					this.state = 4;
					_res = (main._dbresult) result[0];
					_introws = _res.Rows.getSize();
					break;

				case 4:
					this.state = 17;
					if (_introws>0) { 
						this.state = 6;
					}else {
						this.state = 16;
					}
					break;

				case 6:
					this.state = 7;
					break;

				case 7:
					this.state = 14;
					if ((_j._jobname).equals("DBRequest")) { 
						this.state = 9;
					}
					break;

				case 9:
					this.state = 10;
					_result = _req._handlejob(_j);
					break;

				case 10:
					// iterate over the result rows
					this.state = 13;
					group11 = _result.Rows;
					index11 = 0;
					groupLen11 = group11.getSize();
					this.state = 23;
					break;

				case 12:
					this.state = 24;
					// Only the first row is read.
					_j._release();
					Common.ReturnFromResumableSub(this,_records[(int) (BA.ObjectToNumber(_result.Columns.Get("CoMobile")))]);
					return;

				case 13:
					this.state = 14;
					break;

				case 14:
					this.state = 17;
					break;

				case 16:
					this.state = 17;
					_j._release();
					Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
					return;

				case 17:
					this.state = 20;
					break;

				case 19:
					this.state = 20;
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
					break;

				case 20:
					this.state = -1;
					_j._release();
					Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.Null);
					return;

				case 23:
					this.state = 13;
					if (index11 < groupLen11) {
						this.state = 12;
						_records = (Object[]) group11.Get(index11);
					}
					break;

				case 24:
					this.state = 23;
					index11++;
					break;

			}
		}
	}
}

    /**
     * Validates the form, checks the connection's status and the chosen period, prices the units,
     * then builds one batch with the reading, invoice, bill line and optional mandatory charges.
     * After a successful insert it fetches the balance and due date, queues an SMS and, when the
     * connection has a disconnection alert, may close the meter. Each early exit returns without
     * further database writes.
     */
    public static class ResumableSub_btnPostReading_Click extends BA.ResumableSub {
        public ResumableSub_btnPostReading_Click(b4a.CefaKKWP.postprivatereading parent) {
            this.parent = parent;
        }
        b4a.CefaKKWP.postprivatereading parent;
        /**
         * Row lists, lengths and cursors of the four loops: connection status rows,
         * closed-connection rows, connection detail rows and mandatory charge rows.
         */
        BA.IterableList chargeRows;
        BA.IterableList closedConnRows;
        BA.IterableList statusRows;
        BA.IterableList connRows;
        int chargeRowsLen;
        int closedConnRowsLen;
        int statusRowsLen;
        int connRowsLen;
        int chargeRowsIndex;
        int closedConnRowsIndex;
        int statusRowsIndex;
        int connRowsIndex;
        dbrequestmanager _reqq = null;
        main._dbcommand _cmdq = null;
        httpjob _jq = null;
        main._dbresult _rest = null;
        int _intr = 0;
        main._dbresult _resultq = null;
        Object[] _records = null;
        int _intnewreading = 0;
        int _intprevreading = 0;
        int _result = 0;
        /**
         * Completion values of the awaited subs are kept as plain Objects and tested with
         * equals(true) or against null.
         */
        Object _hasnewerreading = null;
        int _fback = 0;
        Object _hasduplicate = null;
        Object _completed = null;
        Object _jobdone = null;
        dbrequestmanager _req = null;
        main._dbcommand _cmd = null;
        httpjob _j = null;
        main._dbresult _res = null;
        main._dbresult _results = null;
        String _strcontact = "";
        Object _nodone = null;
        Object _invoicedone = null;
        String _feeid = "";
        String _strphoneno = "";
        String _strmsg = "";
        String _trandesc = "";
        String[] _inserts = null;
        dbrequestmanager _req2 = null;
        main._dbcommand _cmd2 = null;
        httpjob _j2 = null;
        main._dbresult _res2 = null;
        main._dbresult _result2 = null;
        Object _billposted = null;
        double _strtotalbill = 0.0;
        Object _billjobdone = null;
        int _intmaxpaydate = 0;
        Object _datereturned = null;
        Object _smsposted = null;
        String _strdisconnectionreasons = "";
        int _inptresult = 0;
        String[] _update = null;
        Object _meterclosed = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // The shared amount statics are reset before every attempt, so values from
                        // an earlier posting cannot reach this bill.
                        _standard_rate = 0.0;
                        _grossamount = 0.0;
                        _operatoramount = 0.0;
                        _netbillamount = 0.0;
                        _reliefamount = 70.0;
                        _dblinvoiceno = 0.0;
                        _opamount = 0.0;
                        _dblinvoiceno = 0.0;
                        // The trimmed number is written back into the box, so every later read of
                        // it in this handler gets the same text.
                        mostCurrent._txtconnno.setText(BA.ObjectToCharSequence(mostCurrent._txtconnno.getText().trim()));
                        break;

                    case 1:
                        this.state = 4;
                        if (mostCurrent._txtconnno.getText().trim().equals("")) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Enter a Connection Number before posting!!"),
                                BA.ObjectToCharSequence("Error.."));
                        mostCurrent._txtconnno.RequestFocus();
                        return;

                    case 4:
                        this.state = 5;
                        _reqq = _createrequest();
                        // The status query takes the connection number twice.
                        _cmdq = _createcommand("select_check_disconnection_status",
                                new Object[]{mostCurrent._txtconnno.getText().trim(),
                                mostCurrent._txtconnno.getText().trim()});
                        Common.WaitFor("jobdone", processBA, this, _reqq._executequery(_cmdq, 0, Common.Null));
                        this.state = 208;
                        return;

                    case 5:
                        // A failed status request releases its job in state 25 and ends the
                        // handler without a message.
                        if (_jq._success) {
                            this.state = 7;
                        } else {
                            this.state = 25;
                        }
                        break;

                    case 7:
                        this.state = 8;
                        _reqq._handlejobasync(_jq, "req");
                        Common.WaitFor("req_result", processBA, this, _reqq);
                        this.state = 209;
                        return;

                    case 8:
                        this.state = 23;
                        // No status row means no closure on record, so the handler goes on to the
                        // form checks.
                        if (_intr > 0) {
                            this.state = 10;
                        }
                        break;

                    case 10:
                        this.state = 11;
                        break;

                    case 11:
                        this.state = 22;
                        if (_jq._jobname.equals("DBRequest")) {
                            this.state = 13;
                        }
                        break;

                    case 13:
                        this.state = 14;
                        _resultq = _reqq._handlejob(_jq);
                        break;

                    case 14:
                        statusRows = _resultq.Rows;
                        statusRowsIndex = 0;
                        statusRowsLen = statusRows.getSize();
                        this.state = 210;
                        break;

                    case 16:
                        this.state = 17;
                        break;

                    case 17:
                        this.state = 20;
                        // Any status row reading CLOSED stops the posting with a message.
                        if (_records[(int) BA.ObjectToNumber(_resultq.Columns.Get("Status"))].equals("CLOSED")) {
                            this.state = 19;
                        }
                        break;

                    case 19:
                        this.state = 20;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Connection No. " + mostCurrent._txtconnno.getText().trim()
                                + " is CLOSED and Cannot be posted readings!!!"),
                                BA.ObjectToCharSequence("Closed!!"));
                        return;

                    case 20:
                        this.state = 211;
                        break;

                    case 21:
                        this.state = 22;
                        break;

                    case 22:
                        this.state = 23;
                        break;

                    case 23:
                        this.state = 26;
                        // The status job is released before the form checks begin.
                        _jq._release();
                        break;

                    case 25:
                        this.state = 26;
                        _jq._release();
                        return;

                    case 26:
                        this.state = 29;
                        // A blank meter label means Load has not completed for this connection.
                        if (mostCurrent._lblmeterno.getText().trim().equals("")) {
                            this.state = 28;
                        }
                        break;

                    case 28:
                        this.state = 29;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Load member details before posting!!"),
                                BA.ObjectToCharSequence("Error.."));
                        mostCurrent._btnloadconn.RequestFocus();
                        return;

                    case 29:
                        this.state = 32;
                        // A blank last reading means neither a posted nor an initial reading was
                        // found; posting needs a previous value to subtract.
                        if (mostCurrent._lbllastreading.getText().trim().equals("")) {
                            this.state = 31;
                        }
                        break;

                    case 31:
                        this.state = 32;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("No Previous Meter Reading was detected!!"),
                                BA.ObjectToCharSequence("Error.."));
                        mostCurrent._btnloadconn.RequestFocus();
                        return;

                    case 32:
                        this.state = 35;
                        // Index 0 of each spinner is the blank entry, so an index below 1 means
                        // nothing was chosen.
                        if (mostCurrent._cbbillingmonths.getSelectedIndex() < 1) {
                            this.state = 34;
                        }
                        break;

                    case 34:
                        this.state = 35;
                        mostCurrent._cbbillingmonths.RequestFocus();
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Select Billing MONTH to POST!!"),
                                BA.ObjectToCharSequence("Error.."));
                        return;

                    case 35:
                        this.state = 38;
                        if (mostCurrent._cbbillingyear.getSelectedIndex() < 1) {
                            this.state = 37;
                        }
                        break;

                    case 37:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Select Billing YEAR to POST!!"),
                                BA.ObjectToCharSequence("Error.."));
                        mostCurrent._cbbillingyear.RequestFocus();
                        return;

                    case 38:
                        this.state = 39;
                        mostCurrent._txtnewreading.setText(BA.ObjectToCharSequence(mostCurrent._txtnewreading.getText().trim()));
                        break;

                    case 39:
                        this.state = 42;
                        if (mostCurrent._txtnewreading.getText().equals("")) {
                            this.state = 41;
                        }
                        break;

                    case 41:
                        this.state = 42;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Enter Current Meter Reading to POST!!"),
                                BA.ObjectToCharSequence("Error.."));
                        mostCurrent._txtnewreading.SelectAll();
                        mostCurrent._txtnewreading.RequestFocus();
                        return;

                    case 42:
                        this.state = 43;
                        // Both readings are parsed as doubles and truncated to int, so 1250.9
                        // becomes 1250. The label's commas are removed and the plain text is
                        // written back into it, so a label showing 1,250 is later sent as 1250.
                        _intnewreading = (int) Double.parseDouble(mostCurrent._txtnewreading.getText());
                        mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(mostCurrent._lbllastreading.getText().replace(",", "")));
                        _intprevreading = (int) Double.parseDouble(mostCurrent._lbllastreading.getText());
                        break;

                    case 43:
                        this.state = 46;
                        // Example: a previous reading of 1250 and a new one of 1240 stops here.
                        if (_intnewreading < _intprevreading) {
                            this.state = 45;
                        }
                        break;

                    case 45:
                        this.state = 46;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Meter Current Reading of " + BA.NumberToString(_intnewreading)
                                + " CANNOT be less than Previous reading!! of " + BA.NumberToString(_intprevreading)),
                                BA.ObjectToCharSequence("Error.."));
                        mostCurrent._txtnewreading.SelectAll();
                        mostCurrent._txtnewreading.RequestFocus();
                        return;

                    case 46:
                        this.state = 53;
                        // A jump of more than 200 units needs confirmation: 1250 to 1500 is 250
                        // units and asks, while 1250 to 1450 is exactly 200 and does not.
                        if (_intnewreading - _intprevreading > 200) {
                            this.state = 48;
                        }
                        break;

                    case 48:
                        this.state = 49;
                        _strmsgbody = mostCurrent._lblmembernames.getText() + " has consumed units more than 200, Is this correct entry??";
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA, BA.ObjectToCharSequence(_strmsgbody),
                                BA.ObjectToCharSequence("Confirm.."), "Yes", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        // main._msgresp holds the dialog so WaitFor can match its msgbox_result;
                        // the answer lands in state 212 and is tested in state 49.
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 212;
                        return;

                    case 49:
                        this.state = 52;
                        // Only the negative answer sends the user back to edit. Any other
                        // dialog result, such as dismissing it, carries on with the post.
                        if (_result == DialogResponse.NEGATIVE) {
                            this.state = 51;
                        }
                        break;

                    case 51:
                        this.state = 52;
                        mostCurrent._txtnewreading.SelectAll();
                        mostCurrent._txtnewreading.RequestFocus();
                        return;

                    case 52:
                        this.state = 53;
                        break;

                    case 53:
                        this.state = 54;
                        // The month code passed is the spinner index minus 1, so March at index 3
                        // gives 2; the year is the selected item's text parsed as a number.
                        Common.WaitFor("complete", processBA, this,
                                _checkifperiodhasnewerpostedreadings(mostCurrent._txtconnno.getText().trim(),
                                mostCurrent._lblmeterno.getText().trim(),
                                mostCurrent._cbbillingmonths.getSelectedIndex() - 1,
                                (int) Double.parseDouble(mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex()))));
                        this.state = 213;
                        return;

                    case 54:
                        this.state = 61;
                        // True means a later period already has a reading for this meter; the
                        // dialog offers only an Ok button.
                        if (_hasnewerreading.equals(true)) {
                            this.state = 56;
                        }
                        break;

                    case 56:
                        this.state = 57;
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                BA.ObjectToCharSequence("You have selected to post for "
                                + mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex()) + " "
                                + mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())
                                + " which is older than latest reading."),
                                BA.ObjectToCharSequence("Old Period"), "", "", "Ok",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 214;
                        return;

                    case 57:
                        this.state = 60;
                        // Either answer ends the handler, so a posting for an older period never
                        // continues. A failed check completes with True too and also stops here.
                        if (_fback == DialogResponse.NEGATIVE) {
                            this.state = 59;
                        }
                        break;

                    case 59:
                        this.state = 60;
                        return;

                    case 60:
                        this.state = 61;
                        return;

                    case 61:
                        this.state = 62;
                        Common.WaitFor("complete", processBA, this,
                                _checkforduplicateposting(mostCurrent._txtconnno.getText().trim(),
                                mostCurrent._lblmeterno.getText().trim(),
                                mostCurrent._cbbillingmonths.getSelectedIndex() - 1,
                                (int) Double.parseDouble(mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex()))));
                        this.state = 215;
                        return;

                    case 62:
                        this.state = 69;
                        // A reading already posted for the chosen period, or a failed check, stops
                        // the posting in the same way: both answers return.
                        if (_hasduplicate.equals(true)) {
                            this.state = 64;
                        }
                        break;

                    case 64:
                        this.state = 65;
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                BA.ObjectToCharSequence("This connection has another reading for "
                                + mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex()) + " "
                                + mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())
                                + ", Check your selections and retry."),
                                BA.ObjectToCharSequence("Already Posted"), "", "", "Ok",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 216;
                        return;

                    case 65:
                        this.state = 68;
                        if (_fback == DialogResponse.NEGATIVE) {
                            this.state = 67;
                        }
                        break;

                    case 67:
                        this.state = 68;
                        return;

                    case 68:
                        this.state = 69;
                        return;

                    case 69:
                        this.state = 70;
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                BA.ObjectToCharSequence("Confirm Posting "
                                + mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex()) + " "
                                + mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())
                                + " Meter Reading for " + mostCurrent._lblmembernames.getText() + "?"),
                                BA.ObjectToCharSequence("Confirm Posting.."), "Yes", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 217;
                        return;

                    case 70:
                        this.state = 73;
                        // Answering No or dismissing the final confirmation stops before any tariff
                        // lookup or database write.
                        if (_result != DialogResponse.POSITIVE) {
                            this.state = 72;
                        }
                        break;

                    case 72:
                        this.state = 73;
                        mostCurrent._btnpostreading.RequestFocus();
                        return;

                    case 73:
                        this.state = 74;
                        // The tariff label selects a command name; its completion in state 218
                        // feeds straight into CalculateWaterConsumption, whose net bill or Null
                        // lands in _jobdone in state 219.
                        Common.WaitFor("complete", processBA, this,
                                codepostreadings._selecttarifftablestring(mostCurrent.activityBA,
                                mostCurrent._lbltariffname.getText()));
                        this.state = 218;
                        return;

                    case 74:
                        this.state = 77;
                        // Null means no rate could be found for the tariff, so nothing is written.
                        if (_jobdone == null) {
                            this.state = 76;
                        }
                        break;

                    case 76:
                        this.state = 77;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error Calculating Bill Amount!!!, consult your developer!!"), true);
                        return;

                    case 77:
                        this.state = 78;
                        _req = _createrequest();
                        // A second details query supplies the member values that go into the rows.
                        // Its job _j is released in state 207 or on the early returns below.
                        _cmd = _createcommand("select_connNo_details_two", new Object[]{mostCurrent._txtconnno.getText()});
                        Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd, 0, Common.Null));
                        this.state = 220;
                        return;

                    case 78:
                        if (_j._success) {
                            this.state = 80;
                        } else {
                            this.state = 206;
                        }
                        break;

                    case 80:
                        this.state = 81;
                        _req._handlejobasync(_j, "req");
                        Common.WaitFor("req_result", processBA, this, _req);
                        this.state = 221;
                        return;

                    case 81:
                        this.state = 204;
                        if (_j._jobname.equals("DBRequest")) {
                            this.state = 83;
                        }
                        break;

                    case 83:
                        this.state = 84;
                        _results = _req._handlejob(_j);
                        // A new command list is started for this posting before any row is added.
                        mostCurrent._cmdlist.Initialize();
                        _strcontact = "";
                        Common.WaitFor("complete", processBA, this, _getcompanyphonenumber());
                        this.state = 222;
                        return;

                    case 84:
                        this.state = 87;
                        // No company contact number stops the posting before an invoice number is
                        // taken.
                        if (_strcontact.equals("")) {
                            this.state = 86;
                        }
                        break;

                    case 86:
                        this.state = 87;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error loading organization contact number, consult your developer!!"), true);
                        _j._release();
                        return;

                    case 87:
                        this.state = 88;
                        Common.WaitFor("complete", processBA, this, _getnextinvoicenumber());
                        this.state = 223;
                        return;

                    case 88:
                        this.state = 91;
                        // An invoice number below 1 stops the posting before any row is built.
                        if (_dblinvoiceno < 1.0) {
                            this.state = 90;
                        }
                        break;

                    case 90:
                        this.state = 91;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error generating new invoice number, consult your developer!!"), true);
                        _j._release();
                        return;

                    case 91:
                        this.state = 92;
                        _feeid = "";
                        break;

                    case 92:
                        this.state = 101;
                        // The fee id pads the invoice number to four digits: 7 takes BILL-000, 42
                        // takes BILL-00, 512 takes BILL-0 and 1234 takes plain BILL-.
                        if (_dblinvoiceno < 10.0) {
                            this.state = 94;
                        } else if (_dblinvoiceno < 100.0) {
                            this.state = 96;
                        } else if (_dblinvoiceno < 1000.0) {
                            this.state = 98;
                        } else if (_dblinvoiceno > 999.0) {
                            this.state = 100;
                        }
                        break;

                    case 94:
                        this.state = 101;
                        _feeid = "BILL-000" + BA.NumberToString(_dblinvoiceno);
                        break;

                    case 96:
                        this.state = 101;
                        _feeid = "BILL-00" + BA.NumberToString(_dblinvoiceno);
                        break;

                    case 98:
                        this.state = 101;
                        _feeid = "BILL-0" + BA.NumberToString(_dblinvoiceno);
                        break;

                    case 100:
                        this.state = 101;
                        _feeid = "BILL-" + BA.NumberToString(_dblinvoiceno);
                        break;

                    case 101:
                        // Each returned connection row adds its own reading, invoice and bill
                        // commands, all sharing the one invoice number.
                        connRows = _results.Rows;
                        connRowsIndex = 0;
                        connRowsLen = connRows.getSize();
                        this.state = 224;
                        break;

                    case 103: {
                        this.state = 104;
                        _strphoneno = "";
                        // The row's Mobile_No becomes the SMS recipient; a blank value skips the
                        // SMS after the insert.
                        _strphoneno = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Mobile_No"))]);
                        _strmsg = "";
                        // The SMS text starts here; the balance, due date and contact are appended
                        // to it only after the batch succeeds.
                        _strmsg = "Hello "
                                + BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("MemberNames"))])
                                + " Conn No " + mostCurrent._txtconnno.getText() + ". "
                                + mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex()) + " "
                                + mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())
                                + ", Current Rdng " + mostCurrent._txtnewreading.getText()
                                + " Prev Rdng " + mostCurrent._lbllastreading.getText()
                                + " Consmpt " + BA.NumberToString(_intnewreading - _intprevreading)
                                + " units,Your Bill Is Kshs "
                                + Common.NumberFormat2(_netbillamount, 0, 2, 2, true);
                        _trandesc = "";
                        _trandesc = "Water Bill for the Month Of "
                                + mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex()) + " "
                                + mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())
                                + " invoice no  " + BA.NumberToString(_dblinvoiceno) + " (Billed)";
                        // insert_meter_readings parameters in order: connection, meter, member
                        // number, names, previous reading, current reading, units,
                        // Conversion_Scale, month name, month code, year, user id, None, invoice
                        // number.
                        String[] readingArgs = new String[14];
                        readingArgs[0] = mostCurrent._txtconnno.getText();
                        readingArgs[1] = mostCurrent._lblmeterno.getText();
                        readingArgs[2] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Mno_Number"))]);
                        readingArgs[3] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("MemberNames"))]);
                        readingArgs[4] = mostCurrent._lbllastreading.getText();
                        readingArgs[5] = mostCurrent._txtnewreading.getText();
                        readingArgs[6] = BA.NumberToString(_intnewreading - _intprevreading);
                        readingArgs[7] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Conversion_Scale"))]);
                        readingArgs[8] = mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex());
                        readingArgs[9] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        readingArgs[10] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        readingArgs[11] = main._struserid;
                        readingArgs[12] = "None";
                        readingArgs[13] = BA.NumberToString(_dblinvoiceno);
                        _cmd = _createcommand("insert_meter_readings", readingArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        // insert_meter_invoices parameters: invoice number, date, connection,
                        // member, meter, names, units, scale, month name, month code, year,
                        // Payment Pending, net bill, 0, and the net bill again.
                        String[] invoiceArgs = new String[15];
                        invoiceArgs[0] = BA.NumberToString(_dblinvoiceno);
                        invoiceArgs[1] = main._strmysqldate;
                        invoiceArgs[2] = mostCurrent._txtconnno.getText();
                        invoiceArgs[3] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Mno_Number"))]);
                        invoiceArgs[4] = mostCurrent._lblmeterno.getText();
                        invoiceArgs[5] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("MemberNames"))]);
                        invoiceArgs[6] = BA.NumberToString(_intnewreading - _intprevreading);
                        invoiceArgs[7] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Conversion_Scale"))]);
                        invoiceArgs[8] = mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex());
                        invoiceArgs[9] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        invoiceArgs[10] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        invoiceArgs[11] = "Payment Pending";
                        invoiceArgs[12] = BA.NumberToString(_netbillamount);
                        invoiceArgs[13] = "0";
                        invoiceArgs[14] = BA.NumberToString(_netbillamount);
                        _cmd = _createcommand("insert_meter_invoices", invoiceArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        // The bill line carries the BILL- fee id and the _trandesc description,
                        // with the net bill and 0 in positions 7 and 8.
                        String[] billArgs = new String[12];
                        billArgs[0] = BA.NumberToString(_dblinvoiceno);
                        billArgs[1] = _feeid;
                        billArgs[2] = mostCurrent._txtconnno.getText();
                        billArgs[3] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Mno_Number"))]);
                        billArgs[4] = mostCurrent._lblmeterno.getText();
                        billArgs[5] = main._strmysqldate;
                        billArgs[6] = _trandesc;
                        billArgs[7] = BA.NumberToString(_netbillamount);
                        billArgs[8] = BA.NumberToString(0);
                        billArgs[9] = mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex());
                        billArgs[10] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        billArgs[11] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        _cmd = _createcommand("insert_tbl_bills_transaction", billArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        break;
                    }

                    case 104:
                        this.state = 119;
                        // With the box ticked, each mandatory charge of the tariff adds another
                        // insert_tbl_bills_transaction line under the same invoice number.
                        if (mostCurrent._chkchargeglobalfees.getChecked()) {
                            this.state = 106;
                        }
                        break;

                    case 106:
                        this.state = 107;
                        _req2 = _createrequest();
                        _cmd2 = _createcommand("select_tbl_mandatory_charges", new Object[]{mostCurrent._lbltariffname.getText()});
                        Common.WaitFor("jobdone", processBA, this, _req2._executequery(_cmd2, 0, Common.Null));
                        this.state = 226;
                        return;

                    case 107:
                        this.state = 118;
                        // A failed charges query skips the charges but still releases its own job
                        // in state 118 and carries on.
                        if (_j2._success) {
                            this.state = 109;
                        }
                        break;

                    case 109:
                        this.state = 110;
                        _req2._handlejobasync(_j2, "req");
                        Common.WaitFor("req_result", processBA, this, _req2);
                        this.state = 227;
                        return;

                    case 110:
                        this.state = 117;
                        if (_j2._jobname.equals("DBRequest")) {
                            this.state = 112;
                        }
                        break;

                    case 112:
                        this.state = 113;
                        _result2 = _req2._handlejob(_j2);
                        break;

                    case 113:
                        chargeRows = _result2.Rows;
                        chargeRowsIndex = 0;
                        chargeRowsLen = chargeRows.getSize();
                        this.state = 228;
                        break;

                    case 115: {
                        this.state = 229;
                        String[] chargeArgs = new String[12];
                        chargeArgs[0] = BA.NumberToString(_dblinvoiceno);
                        chargeArgs[1] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_result2.Columns.Get("Service_ID"))]);
                        chargeArgs[2] = mostCurrent._txtconnno.getText();
                        // The member number here comes from the label filled by Load, not from the
                        // connection row.
                        chargeArgs[3] = mostCurrent._lblmembernumber.getText();
                        chargeArgs[4] = mostCurrent._lblmeterno.getText();
                        chargeArgs[5] = main._strmysqldate;
                        chargeArgs[6] = "Water charges : "
                                + BA.ObjectToString(_records[(int) BA.ObjectToNumber(_result2.Columns.Get("ServiceName"))])
                                + ". (Billed)";
                        // The charge Amount is taken as text from the charge row, independent of
                        // the tariff calculation.
                        chargeArgs[7] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_result2.Columns.Get("Amount"))]);
                        chargeArgs[8] = BA.NumberToString(0);
                        chargeArgs[9] = mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex());
                        chargeArgs[10] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        chargeArgs[11] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        _cmd = _createcommand("insert_tbl_bills_transaction", chargeArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        break;
                    }

                    case 116:
                        this.state = 117;
                        break;

                    case 117:
                        this.state = 118;
                        break;

                    case 118:
                        this.state = 119;
                        _j2._release();
                        break;

                    case 119:
                        this.state = 225;
                        break;

                    case 120:
                        this.state = 123;
                        // A test user never sends the batch: the commands are dropped, the details
                        // job is released and the handler ends.
                        if (codepostreadings._boltestuser) {
                            this.state = 122;
                        }
                        break;

                    case 122:
                        this.state = 123;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("This is a test account that CANNOT INSERT/Update records in the DB!!"), true);
                        mostCurrent._cmdlist.Clear();
                        _j._release();
                        return;

                    case 123:
                        this.state = 124;
                        // The first batch holds every command built above and is sent once.
                        Common.WaitFor("complete", processBA, this, _insertrecords());
                        this.state = 230;
                        return;

                    case 124:
                        // True only when the batch request succeeded.
                        if (_billposted.equals(true)) {
                            this.state = 126;
                        } else {
                            this.state = 194;
                        }
                        break;

                    case 126:
                        this.state = 127;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Reading was posted successfully, system will now send a confirmation message to operator"), true);
                        _strtotalbill = 0.0;
                        // The balance is fetched only after the batch has succeeded.
                        Common.WaitFor("complete", processBA, this,
                                _calculatenewbillafterpayment(mostCurrent._txtconnno.getText()));
                        this.state = 231;
                        return;

                    case 127:
                        this.state = 130;
                        if (_billjobdone == null) {
                            this.state = 129;
                        }
                        break;

                    case 129:
                        // A failed balance calculation only shows a toast. Execution continues with
                        // the total left at 0.
                        this.state = 130;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error Sending New Bill SMS!!!, consult your developer!!"), true);
                        break;

                    case 130:
                        this.state = 131;
                        // A Null balance becomes 0 in the SMS text.
                        _strtotalbill = _billjobdone == null ? 0.0 : BA.ObjectToNumber(_billjobdone);
                        // The due date passed on is 14 days from today.
                        _intmaxpaydate = 14;
                        Common.WaitFor("complete", processBA, this, _calculatedisconnectiondate(_intmaxpaydate));
                        this.state = 232;
                        return;

                    case 131:
                        this.state = 134;
                        if (_datereturned == null) {
                            this.state = 133;
                        }
                        break;

                    case 133:
                        this.state = 134;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error Calculating Disconnection dates incase of payment failure!!!, consult your developer!!"), true);
                        break;

                    case 134:
                        this.state = 135;
                        // NumberFormat2 with two decimals and grouping shows a balance of 1365 as
                        // 1,365.00 in the appended text.
                        _strmsg = _strmsg + ". Balance Due Kshs " + Common.NumberFormat2(_strtotalbill, 0, 2, 2, true)
                                + ". Due date is " + BA.ObjectToString(_datereturned)
                                + ". Use Paybill 123456 and Acc No is your Conn No. Thankyou. For Enquiries "
                                + _strcontact;
                        break;

                    case 135:
                        this.state = 144;
                        // No SMS is queued when the connection row had no mobile number.
                        if (!_strphoneno.equals("")) {
                            this.state = 137;
                        }
                        break;

                    case 137: {
                        this.state = 138;
                        // The list is emptied and re-initialized so this second batch holds only
                        // the SMS row and its log row.
                        mostCurrent._cmdlist.Clear();
                        mostCurrent._cmdlist.Initialize();
                        _cmd = _createcommand("insert_tAPISMSTOSEND",
                                _inserts = new String[]{"SMS_USERNAME", "SMS_PASSWORD", "SMS_SENDER_ID", _strmsg, _strphoneno});
                        mostCurrent._cmdlist.Add(_cmd);
                        String[] smsLogArgs = new String[5];
                        smsLogArgs[0] = mostCurrent._txtconnno.getText();
                        smsLogArgs[1] = mostCurrent._lblmembernumber.getText();
                        smsLogArgs[2] = main._strmysqldate;
                        smsLogArgs[3] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        smsLogArgs[4] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        _cmd = _createcommand("insert_sent_billsms", smsLogArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        Common.WaitFor("complete", processBA, this, _insertrecords());
                        this.state = 233;
                        return;
                    }

                    case 138:
                        if (_smsposted.equals(true)) {
                            this.state = 140;
                        } else {
                            this.state = 142;
                        }
                        break;

                    case 140:
                        this.state = 143;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Message sent successfully with billing details to Member"), true);
                        break;

                    case 142:
                        this.state = 143;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: Unable to send message, " + _j._errormessage), true);
                        break;

                    case 143:
                        this.state = 144;
                        break;

                    case 144:
                        this.state = 192;
                        // The flag was set by Load when the connection had an active disconnection
                        // alert.
                        if (codepostreadings._boldisconnectafterposting) {
                            this.state = 146;
                        }
                        break;

                    case 146:
                        this.state = 147;
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                BA.ObjectToCharSequence("This connection has an ALERT to CLOSE METER after posting reading, would you like to CLOSE METER?"),
                                BA.ObjectToCharSequence("Cancel.."), "Yes", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 234;
                        return;

                    case 147:
                        // Only Yes goes on to close the meter. No and a dismissed dialog both
                        // skip straight to cleanup.
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 149;
                        } else if (_result == DialogResponse.NEGATIVE) {
                            this.state = 188;
                        } else {
                            this.state = 190;
                        }
                        break;

                    case 149:
                        this.state = 150;
                        _strdisconnectionreasons = "";
                        mostCurrent._inputtemplate._lbltitle.setText(BA.ObjectToCharSequence("Enter reasons for closing connection"));
                        mostCurrent._inputtemplate._initialize(mostCurrent.activityBA);
                        Common.WaitFor("complete", processBA, this,
                                mostCurrent._dialog._showtemplate(mostCurrent._inputtemplate, "OK", "", "CANCEL"));
                        this.state = 235;
                        return;

                    case 150:
                        this.state = 153;
                        if (_inptresult == DialogResponse.POSITIVE) {
                            this.state = 152;
                        }
                        break;

                    case 152:
                        this.state = 153;
                        _strdisconnectionreasons = mostCurrent._inputtemplate._text.trim();
                        break;

                    case 153:
                        this.state = 156;
                        // Empty or cancelled input is recorded as Payment Pending.
                        if (_strdisconnectionreasons.trim().equals("")) {
                            this.state = 155;
                        }
                        break;

                    case 155:
                        this.state = 156;
                        _strdisconnectionreasons = "Payment Pending";
                        break;

                    case 156:
                        this.state = 157;
                        _reqq = _createrequest();
                        // The closure check is keyed by meter and connection; a returned row means
                        // the connection already has a closure record.
                        _cmdq = _createcommand("select_check_disconnection_firstTime",
                                new Object[]{mostCurrent._lblmeterno.getText(), mostCurrent._txtconnno.getText()});
                        Common.WaitFor("jobdone", processBA, this, _reqq._executequery(_cmdq, 0, Common.Null));
                        this.state = 236;
                        return;

                    case 157:
                        if (_jq._success) {
                            this.state = 159;
                        } else {
                            this.state = 185;
                        }
                        break;

                    case 159:
                        this.state = 160;
                        _reqq._handlejobasync(_jq, "req");
                        Common.WaitFor("req_result", processBA, this, _reqq);
                        this.state = 237;
                        return;

                    case 160:
                        // With rows found, each OPEN record is updated; with none, a new
                        // closed-connection record is inserted. Both paths add the same log row
                        // and alert update.
                        if (_intr > 0) {
                            this.state = 162;
                        } else {
                            this.state = 176;
                        }
                        break;

                    case 162:
                        this.state = 163;
                        break;

                    case 163:
                        this.state = 174;
                        if (_jq._jobname.equals("DBRequest")) {
                            this.state = 165;
                        }
                        break;

                    case 165:
                        this.state = 166;
                        _resultq = _reqq._handlejob(_jq);
                        break;

                    case 166:
                        closedConnRows = _resultq.Rows;
                        closedConnRowsIndex = 0;
                        closedConnRowsLen = closedConnRows.getSize();
                        this.state = 238;
                        break;

                    case 168:
                        this.state = 169;
                        break;

                    case 169:
                        this.state = 172;
                        // Only an OPEN record is updated; a record with any other status adds no
                        // commands.
                        if (_records[(int) BA.ObjectToNumber(_resultq.Columns.Get("Status"))].equals("OPEN")) {
                            this.state = 171;
                        }
                        break;

                    case 171:
                        this.state = 172;
                        _cmd = _createcommand("update_tbl_closed_connections",
                                _update = new String[]{mostCurrent._lblmeterno.getText(), mostCurrent._txtconnno.getText()});
                        mostCurrent._cmdlist.Add(_cmd);
                        _cmd = _createcommand("insert_tbl_closed_conn_log",
                                _inserts = new String[]{mostCurrent._lblmeterno.getText(), mostCurrent._txtconnno.getText(),
                                _strdisconnectionreasons, "CLOSED", mostCurrent._txtnewreading.getText()});
                        mostCurrent._cmdlist.Add(_cmd);
                        _cmd = _createcommand("update_DisconnectionAppAlerts",
                                _update = new String[]{mostCurrent._txtconnno.getText()});
                        mostCurrent._cmdlist.Add(_cmd);
                        break;

                    case 172:
                        this.state = 239;
                        break;

                    case 173:
                        this.state = 174;
                        break;

                    case 174:
                        this.state = 177;
                        break;

                    case 176:
                        this.state = 177;
                        _cmd = _createcommand("insert_tbl_closed_connections",
                                _inserts = new String[]{mostCurrent._lblmeterno.getText(), mostCurrent._txtconnno.getText()});
                        mostCurrent._cmdlist.Add(_cmd);
                        _cmd = _createcommand("insert_tbl_closed_conn_log",
                                _inserts = new String[]{mostCurrent._lblmeterno.getText(), mostCurrent._txtconnno.getText(),
                                _strdisconnectionreasons, "CLOSED", mostCurrent._txtnewreading.getText()});
                        mostCurrent._cmdlist.Add(_cmd);
                        _cmd = _createcommand("update_DisconnectionAppAlerts",
                                _update = new String[]{mostCurrent._txtconnno.getText()});
                        mostCurrent._cmdlist.Add(_cmd);
                        break;

                    case 177:
                        this.state = 178;
                        // The closure commands go out as their own batch.
                        Common.WaitFor("complete", processBA, this, _insertrecords());
                        this.state = 240;
                        return;

                    case 178:
                        if (_meterclosed.equals(true)) {
                            this.state = 180;
                        } else {
                            this.state = 182;
                        }
                        break;

                    case 180:
                        this.state = 183;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Meter closed successfully, remember it will not be able to post readings to closed connections!!"), true);
                        break;

                    case 182:
                        this.state = 183;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: Unable to CLOSE selected METER, " + _j._errormessage), true);
                        break;

                    case 183:
                        this.state = 186;
                        _jq._release();
                        break;

                    // A failed closure lookup releases both jobs and ends the handler before the
                    // form is cleared.
                    case 185:
                        this.state = 186;
                        _jq._release();
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Unable to connect to database to close this meter, request office to close from the main system!!"), true);
                        _j._release();
                        return;

                    case 186:
                        this.state = 191;
                        break;

                    case 188:
                        this.state = 191;
                        break;

                    case 190:
                        this.state = 191;
                        break;

                    case 191:
                        this.state = 192;
                        break;

                    case 192:
                        this.state = 203;
                        // After a successful post the form is blanked (the connection box keeps
                        // its number), the disconnect flag is dropped and the amounts return to
                        // their starting values.
                        _clearboxescontent();
                        codepostreadings._boldisconnectafterposting = false;
                        mostCurrent._cmdlist.Clear();
                        _standard_rate = 0.0;
                        _grossamount = 0.0;
                        _operatoramount = 0.0;
                        _netbillamount = 0.0;
                        _reliefamount = 70.0;
                        _dblinvoiceno = 0.0;
                        _strmsg = "";
                        _trandesc = "";
                        _strcontact = "";
                        _strmsgbody = "";
                        _intnewreading = 0;
                        _intprevreading = 0;
                        mostCurrent._txtconnno.RequestFocus();
                        break;

                    case 194:
                        this.state = 195;
                        // The retry prompt does not post again itself: Yes resets the amounts and
                        // focuses the post button for another tap, No leaves for PostKioskReading,
                        // and any other result changes nothing.
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                BA.ObjectToCharSequence("The system was NOT able to POST this transaction, would you like to retry again?"),
                                BA.ObjectToCharSequence("Cancel.."), "Yes", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 241;
                        return;

                    case 195:
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 197;
                        } else if (_result == DialogResponse.NEGATIVE) {
                            this.state = 199;
                        } else {
                            this.state = 201;
                        }
                        break;

                    case 197:
                        this.state = 202;
                        mostCurrent._cmdlist.Clear();
                        _standard_rate = 0.0;
                        _grossamount = 0.0;
                        _operatoramount = 0.0;
                        _netbillamount = 0.0;
                        _reliefamount = 70.0;
                        _dblinvoiceno = 0.0;
                        _strmsg = "";
                        _trandesc = "";
                        _strcontact = "";
                        _strmsgbody = "";
                        _intnewreading = 0;
                        _intprevreading = 0;
                        mostCurrent._btnpostreading.RequestFocus();
                        break;

                    case 199:
                        this.state = 202;
                        Common.StartActivity(processBA, "PostKioskReading");
                        mostCurrent._activity.Finish();
                        break;

                    case 201:
                        this.state = 202;
                        break;

                    case 202:
                        this.state = 203;
                        break;

                    case 203:
                        this.state = 204;
                        break;

                    case 204:
                        this.state = 207;
                        break;

                    case 206:
                        this.state = 207;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: " + _j._errormessage), true);
                        break;

                    case 207:
                        this.state = -1;
                        // Every path that reaches the end of the connection query releases that
                        // job here; the early returns release it themselves.
                        _j._release();
                        return;

                    // Resume points: each case below stores the value delivered by the awaited
                    // event and moves to the state that tests it.
                    case 208:
                        this.state = 5;
                        _jq = (httpjob) result[0];
                        break;

                    case 209:
                        this.state = 8;
                        _rest = (main._dbresult) result[0];
                        _intr = _rest.Rows.getSize();
                        break;

                    case 210:
                        this.state = 21;
                        // Loop head over the status rows; when they run out control moves to state
                        // 21.
                        if (statusRowsIndex < statusRowsLen) {
                            this.state = 16;
                            _records = (Object[]) statusRows.Get(statusRowsIndex);
                        }
                        break;

                    case 211:
                        this.state = 210;
                        statusRowsIndex++;
                        break;

                    case 212:
                        this.state = 49;
                        _result = (Integer) result[0];
                        break;

                    case 213:
                        this.state = 54;
                        _hasnewerreading = result[0];
                        break;

                    case 214:
                        this.state = 57;
                        _fback = (Integer) result[0];
                        break;

                    case 215:
                        this.state = 62;
                        _hasduplicate = result[0];
                        break;

                    case 216:
                        this.state = 65;
                        _fback = (Integer) result[0];
                        break;

                    case 217:
                        this.state = 70;
                        _result = (Integer) result[0];
                        break;

                    case 218:
                        this.state = 74;
                        // The tariff command name arrives first; the consumption sub is started
                        // with it and the unit count, and the handler waits again.
                        _completed = result[0];
                        Common.WaitFor("complete", processBA, this,
                                _calculatewaterconsumption(BA.ObjectToString(_completed), _intnewreading - _intprevreading));
                        this.state = 219;
                        return;

                    case 219:
                        this.state = 74;
                        _jobdone = result[0];
                        break;

                    case 220:
                        this.state = 78;
                        _j = (httpjob) result[0];
                        break;

                    case 221:
                        this.state = 81;
                        _res = (main._dbresult) result[0];
                        break;

                    case 222:
                        this.state = 84;
                        _nodone = result[0];
                        _strcontact = BA.ObjectToString(_nodone);
                        break;

                    case 223:
                        this.state = 88;
                        _invoicedone = result[0];
                        // The completed invoice number is converted to a double here and tested in
                        // state 88.
                        _dblinvoiceno = BA.ObjectToNumber(_invoicedone);
                        break;

                    case 224:
                        this.state = 120;
                        // Loop head over the connection detail rows; when they run out control
                        // moves on to the test-user check in state 120.
                        if (connRowsIndex < connRowsLen) {
                            this.state = 103;
                            _records = (Object[]) connRows.Get(connRowsIndex);
                        }
                        break;

                    case 225:
                        this.state = 224;
                        connRowsIndex++;
                        break;

                    case 226:
                        this.state = 107;
                        _j2 = (httpjob) result[0];
                        break;

                    case 227:
                        this.state = 110;
                        _res2 = (main._dbresult) result[0];
                        break;

                    case 228:
                        this.state = 116;
                        if (chargeRowsIndex < chargeRowsLen) {
                            this.state = 115;
                            _records = (Object[]) chargeRows.Get(chargeRowsIndex);
                        }
                        break;

                    case 229:
                        this.state = 228;
                        chargeRowsIndex++;
                        break;

                    case 230:
                        this.state = 124;
                        _billposted = result[0];
                        break;

                    case 231:
                        this.state = 127;
                        _billjobdone = result[0];
                        break;

                    case 232:
                        this.state = 131;
                        _datereturned = result[0];
                        break;

                    case 233:
                        this.state = 138;
                        _smsposted = result[0];
                        break;

                    case 234:
                        this.state = 147;
                        _result = (Integer) result[0];
                        break;

                    case 235:
                        this.state = 150;
                        _inptresult = (Integer) result[0];
                        break;

                    case 236:
                        this.state = 157;
                        _jq = (httpjob) result[0];
                        break;

                    case 237:
                        this.state = 160;
                        _rest = (main._dbresult) result[0];
                        _intr = _rest.Rows.getSize();
                        // _intr now holds the closure-check row count, and the list is emptied
                        // before the closure commands are added.
                        mostCurrent._cmdlist.Clear();
                        mostCurrent._cmdlist.Initialize();
                        break;

                    case 238:
                        this.state = 173;
                        if (closedConnRowsIndex < closedConnRowsLen) {
                            this.state = 168;
                            _records = (Object[]) closedConnRows.Get(closedConnRowsIndex);
                        }
                        break;

                    case 239:
                        this.state = 238;
                        closedConnRowsIndex++;
                        break;

                    case 240:
                        this.state = 178;
                        _meterclosed = result[0];
                        break;

                    case 241:
                        this.state = 195;
                        _result = (Integer) result[0];
                        break;

                    default:
                        break;
                }
            }
        }
    }

// Long click on the load button: confirms and opens the meter readings list for the loaded connection.
public static class ResumableSub_btnLoadConn_LongClick extends BA.ResumableSub {
public ResumableSub_btnLoadConn_LongClick(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
int _result2 = 0;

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
if (mostCurrent._txtconnno.getText().trim().equals("")) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Enter a Connection Number to Load Operator details for payments!!"),BA.ObjectToCharSequence("Error.."));
mostCurrent._txtconnno.RequestFocus();
return;

case 4:
// Without a typed number the long click stops here, before any other check.
this.state = 7;
// A typed number alone is not enough: this long click needs a completed load, which shows the meter
// number, to know which connection is shown.
if (_strconnno.equals("") || mostCurrent._lblmeterno.getText().equals("")) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("TAP Load button to proceed!!"),BA.ObjectToCharSequence("Error.."));
mostCurrent._txtconnno.RequestFocus();
return;

case 7:
this.state = 8;
main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,BA.ObjectToCharSequence("Confirm Load Meter Readings for " + mostCurrent._lblmembernames.getText() + " Connection Number " + _strconnno + ", continue?"),BA.ObjectToCharSequence("Confirm Step.."),"Yes","","No",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
this.state = 12;
return;

case 8:
this.state = 11;
// Only Yes opens the readings list; the connection and meter are handed over through
// displaymeterreadings' static fields.
if (_result2 == DialogResponse.POSITIVE) {
this.state = 10;
}
continue;

case 10:
this.state = 11;
displaymeterreadings._strcon = _strconnno;
displaymeterreadings._strmeterno = mostCurrent._lblmeterno.getText();
Common.StartActivity(processBA, "DisplayMeterReadings");
continue;

case 11:
this.state = -1;
continue;

case 12:
this.state = 8;
_result2 = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}

// Load button: checks the disconnection alert, then loads the member details of the entered connection.
public static class ResumableSub_btnLoadConn_Click extends BA.ResumableSub {
public ResumableSub_btnLoadConn_Click(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
BA.IterableList group24;
BA.IterableList group48;
int groupLen24;
int groupLen48;
int index24;
int index48;
dbrequestmanager _reqq = null;
main._dbcommand _cmdq = null;
httpjob _jq = null;
main._dbresult _rest = null;
int _intr = 0;
main._dbresult _resultq = null;
Object[] _records = null;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
int _introws = 0;
main._dbresult _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The trimmed box text becomes the connection used by every later step and by the other handlers.
_strconnno = mostCurrent._txtconnno.getText().trim();
// The form is cleared first, so a failed load leaves it blank instead of showing the previous
// member.
_clearboxescontent();
continue;

case 1:
this.state = 4;
// _boliscurdate is false until Activity_Resume's date check completes, so a tap right after resume
// is refused.
if (!codepostreadings._boliscurdate) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("App date and server date are not synchronized, restart App!!"),BA.ObjectToCharSequence("Error.."));
return;

case 4:
this.state = 7;
if (_strconnno.equals("")) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please enter Connection to Load Member Details!!"),BA.ObjectToCharSequence("Error.."));
mostCurrent._txtconnno.SelectAll();
mostCurrent._txtconnno.RequestFocus();
return;

case 7:
//check whether the connection has an active disconnection alert
this.state = 8;
// Reset before the query, so an alert found for an earlier connection does not carry over.
codepostreadings._boldisconnectafterposting = false;
_reqq = _createrequest();
_cmdq = _createcommand("select_check_disconnection_activealert", new Object[]{_strconnno});
Common.WaitFor("jobdone", processBA, this, _reqq._executequery(_cmdq, 0, Common.Null));
this.state = 54;
return;

case 8:
this.state = 29;
if (_jq._success) {
this.state = 10;
continue;
}
this.state = 28;
continue;

case 10:
this.state = 11;
_reqq._handlejobasync(_jq, "req");
Common.WaitFor("req_result", processBA, this, _reqq);
this.state = 55;
return;

case 11:
this.state = 26;
// No alert rows skips straight to releasing the alert job.
if (_intr > 0) {
this.state = 13;
}
continue;

case 13:
this.state = 14;
continue;

case 14:
this.state = 25;
if (_jq._jobname.equals("DBRequest")) {
this.state = 16;
}
continue;

case 16:
this.state = 17;
_resultq = _reqq._handlejob(_jq);
continue;

case 17:
this.state = 24;
group24 = _resultq.Rows;
index24 = 0;
groupLen24 = group24.getSize();
this.state = 56;
continue;

case 19:
this.state = 20;
continue;

case 20:
this.state = 23;
// An alert row with Disconnected set to N is active; the warning is shown and the flag makes
// btnPostReading offer to close the meter after posting.
if (_records[(int) BA.ObjectToNumber(_resultq.Columns.Get("Disconnected"))].equals("N")) {
this.state = 22;
}
continue;

case 22:
this.state = 23;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("Connection No. " + _strconnno + " has an ACTIVE alert for DISCONNECTION. Remember to CLOSE this Connection after posting this reading!!!"),BA.ObjectToCharSequence("Disconnect after Posting!!"));
codepostreadings._boldisconnectafterposting = true;
continue;

case 23:
this.state = 57;
continue;

case 24:
this.state = 25;
continue;

case 25:
this.state = 26;
continue;

case 26:
this.state = 29;
_jq._release();
continue;

// Without the alert check the handler stops, and member details are not loaded.
case 28:
this.state = 29;
_jq._release();
Common.ToastMessageShow(BA.ObjectToCharSequence("Unable to connect to database to verify  disconnection status or Network is down!!"), true);
return;

case 29:
//load the connection details
this.state = 30;
_req = _createrequest();
_cmd = _createcommand("select_connNo_details", new Object[]{_strconnno});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd, 0, Common.Null));
this.state = 58;
return;

case 30:
this.state = 53;
if (_j._success) {
this.state = 32;
continue;
}
this.state = 52;
continue;

case 32:
this.state = 33;
_req._handlejobasync(_j, "req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 59;
return;

case 33:
this.state = 50;
// Zero rows for the number shows the not-found message and blanks the form.
if (_introws > 0) {
this.state = 35;
continue;
}
this.state = 49;
continue;

case 35:
this.state = 36;
continue;

case 36:
this.state = 47;
if (_j._jobname.equals("DBRequest")) {
this.state = 38;
}
continue;

case 38:
this.state = 39;
_result = _req._handlejob(_j);
continue;

case 39:
this.state = 46;
group48 = _result.Rows;
index48 = 0;
groupLen48 = group48.getSize();
this.state = 60;
continue;

case 41:
this.state = 42;
continue;

case 42:
this.state = 45;
// A positive IsGroup marks a kiosk connection; the private screen accepts private meters only, so the
// handler clears the form, releases _j and returns at once. The kiosk screen accepts it.
if (!mostCurrent._main._boliskiosk && BA.ObjectToNumber(_records[(int) BA.ObjectToNumber(_result.Columns.Get("IsGroup"))]) > 0.0) {
this.state = 44;
}
continue;

case 44:
this.state = 45;
Common.ToastMessageShow(BA.ObjectToCharSequence("Selected Connection Number relates to a KISOK, your currently posting PRIVATE METERS ONLY!!"), true);
_clearboxescontent();
mostCurrent._txtconnno.SelectAll();
mostCurrent._txtconnno.RequestFocus();
_j._release();
return;

case 45:
this.state = 61;
// Every returned row refills the labels, so the last row wins.
mostCurrent._lblmembernames.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("MemberNames"))]));
mostCurrent._lblmembernumber.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Mno_Number"))]));
mostCurrent._lbltariffname.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Water_Tariff"))]));
mostCurrent._lblchamber.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Residence"))]));
mostCurrent._lbllws.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("LWS"))]));
mostCurrent._lblcontact.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Mobile_No"))]));
mostCurrent._lblmeterno.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Meter_SerialNo"))]));
mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence(""));
// The latest reading is fetched without waiting; the last-reading labels were blanked just before
// so an older value is not shown while it runs.
_selectlatestreading(mostCurrent._lblmeterno.getText());
mostCurrent._txtnewreading.setText(BA.ObjectToCharSequence(""));
// The global fees box is ticked again for each loaded connection.
mostCurrent._chkchargeglobalfees.setChecked(true);
mostCurrent._txtnewreading.SelectAll();
mostCurrent._txtnewreading.RequestFocus();
continue;

case 46:
this.state = 47;
continue;

case 47:
this.state = 50;
continue;

case 49:
this.state = 50;
B4XViewWrapper.XUI.MsgboxAsync(processBA,BA.ObjectToCharSequence("No records found for Connection No :" + _strconnno + ", consult System Admin"),BA.ObjectToCharSequence("Failed!!"));
_clearboxescontent();
continue;

case 50:
this.state = 53;
continue;

case 52:
this.state = 53;
Common.ToastMessageShow(BA.ObjectToCharSequence(_strconnno + " is either an INVALID connection No or Network is down!!"), true);
// The job's error message is logged beside the toast.
Common.LogImpl("710879092", "ERROR: " + _j._errormessage, 0);
_clearboxescontent();
continue;

case 53:
this.state = -1;
// The details job is released here on the success, no-rows and failure paths; the kiosk return
// releases it itself.
_j._release();
continue;

case 54:
this.state = 8;
_jq = (httpjob) result[0];
continue;

case 55:
this.state = 11;
_rest = (main._dbresult) result[0];
_intr = _rest.Rows.getSize();
continue;

case 56:
this.state = 24;
if (index24 < groupLen24) {
this.state = 19;
_records = (Object[]) group24.Get(index24);
}
continue;

case 57:
this.state = 56;
index24++;
continue;

case 58:
this.state = 30;
_j = (httpjob) result[0];
continue;

case 59:
this.state = 33;
_res = (main._dbresult) result[0];
_introws = _res.Rows.getSize();
continue;

case 60:
this.state = 46;
if (index48 < groupLen48) {
this.state = 41;
_records = (Object[]) group48.Get(index48);
}
continue;

case 61:
this.state = 60;
index48++;
continue;

default:
continue;
            }
        }
    }
}

/**
 * Confirms, then finishes this screen and opens SelectPostingType; any answer other than Yes
 * leaves the screen as it is.
 */
public static class ResumableSub_btnExit_Click extends BA.ResumableSub {
public ResumableSub_btnExit_Click(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._main._msgresp = parent.mostCurrent._main._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("Cancel Private Meters Posting, continue?"),BA.ObjectToCharSequence("Cancel.."),"Yes","","No",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, parent.mostCurrent._main._msgresp);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==parent.mostCurrent._main._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._activity.Finish();
parent.mostCurrent._activity.RemoveAllViews();
Common.StartActivity(processBA,"SelectPostingType");
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Confirms leaving the search view, reloads the posting layout, refills the spinners and applies
 * the kiosk or private control switch.
 */
public static class ResumableSub_btnExitSearchKiosk_Click extends BA.ResumableSub {
public ResumableSub_btnExitSearchKiosk_Click(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._main._msgresp = parent.mostCurrent._main._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("Close Connections Search window, continue?"),BA.ObjectToCharSequence("Close Search"),"Yes","","No",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, parent.mostCurrent._main._msgresp);
this.state = 11;
return;
case 11:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 10;
if (_result==parent.mostCurrent._main._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._activity.RemoveAllViews();
parent.mostCurrent._activity.LoadLayout("meterposting",parent.mostCurrent.activityBA);
_loadmonthsandyears();
if (true) break;

case 4:
this.state = 9;
if (!parent.mostCurrent._main._boliskiosk) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._label1.setVisible(Common.False);
parent.mostCurrent._lblunitname.setVisible(Common.False);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.True);
parent.mostCurrent._btnreceivepayment.setVisible(Common.False);
parent.mostCurrent._btnviewpostedpayments.setVisible(Common.False);
parent.mostCurrent._btnviewmpesapayments.setVisible(Common.False);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.True);
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._label1.setVisible(Common.True);
parent.mostCurrent._lblunitname.setVisible(Common.True);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.False);
parent.mostCurrent._btnreceivepayment.setVisible(Common.True);
parent.mostCurrent._btnviewpostedpayments.setVisible(Common.True);
parent.mostCurrent._btnviewmpesapayments.setVisible(Common.True);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.False);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Refills the spinners, applies the kiosk or private visibility, then marks the date unchecked and
 * waits for SelectCurrentDates to set _boliscurdate.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
Object _isdone = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_loadmonthsandyears();
if (true) break;

case 1:
this.state = 6;
if (!parent.mostCurrent._main._boliskiosk) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._label1.setVisible(Common.False);
parent.mostCurrent._lblunitname.setVisible(Common.False);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.True);
parent.mostCurrent._btnreceivepayment.setVisible(Common.False);
parent.mostCurrent._btnviewpostedpayments.setVisible(Common.False);
parent.mostCurrent._btnviewmpesapayments.setVisible(Common.False);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.True);
 if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._label1.setVisible(Common.True);
parent.mostCurrent._lblunitname.setVisible(Common.True);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.False);
parent.mostCurrent._btnreceivepayment.setVisible(Common.True);
parent.mostCurrent._btnviewpostedpayments.setVisible(Common.True);
parent.mostCurrent._btnviewmpesapayments.setVisible(Common.True);
parent.mostCurrent._chkchargeglobalfees.setVisible(Common.False);
 if (true) break;

case 6:
this.state = -1;
// Set false before the wait, so Load is refused until the date check completes.
codepostreadings._boliscurdate = Common.False;
Common.WaitFor("complete", processBA, this, _selectcurrentdates());
this.state = 7;
return;
case 7:
this.state = -1;
_isdone = result[0];
codepostreadings._boliscurdate = BA.ObjectToBoolean(_isdone);
if (true) break;

            }
        }
    }
}

/**
 * Loads the posting layout, registers two menu items, prepares the spinners and form, and waits
 * for the private connections to load before setting up the dialog and input template.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(b4a.CefaKKWP.postprivatereading parent, boolean firsttime) {
this.parent = parent;
this._firsttime = firsttime;
}
b4a.CefaKKWP.postprivatereading parent;
boolean _firsttime;
Object _isdone = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._activity.LoadLayout("meterposting",parent.mostCurrent.activityBA);
// AddMenuItem stores each item through addMenuItem; afterFirstLayout then invalidates the menu so
// these items appear.
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Search Connection"),"mnuSearchConn");
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Meter Reading Sheet"),"mnuMeterReadingSheet");
_loadmonthsandyears();
_clearboxescontent();
parent.mostCurrent._privateconnsdata.Initialize();
Common.WaitFor("complete", processBA, this, _loadallprivateconnections());
this.state = 1;
return;
case 1:
this.state = -1;
_isdone = result[0];
_doneloadingprivatedata = (int) BA.ObjectToNumber(_isdone);
// The dialog and input template are set up only after the connections load completes, since these
// steps run after the wait; the dialog is attached to the activity view through _base.
parent.mostCurrent._base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.mostCurrent._activity.getObject());
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._base);
parent.mostCurrent._dialog._title = B4AApplication.getLabelName();
parent.mostCurrent._inputtemplate._initialize(parent.mostCurrent.activityBA);
if (true) break;

            }
        }
    }
}

public static String  _process_globals() throws Exception{
return "";
}
/**
 * Creates the empty wrappers that LoadLayout fills, and the lists, dialog and template objects.
 * This runs before activity_create on every creation.
 */
public static String  _globals() throws Exception{
mostCurrent._inputtemplate = new b4a.CefaKKWP.b4xinputtemplate();
mostCurrent._dialog = new b4a.CefaKKWP.b4xdialog();
mostCurrent._base = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._btnpostreading = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtconnno = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnloadconn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmembernames = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllastreading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbbillingmonths = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cbbillingyear = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtnewreading = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkchargeglobalfees = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lblmeterno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._privateconnsdata = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._tblreadings = new b4a.CefaKKWP.b4xtable();
mostCurrent._tblallkiosks = new b4a.CefaKKWP.b4xtable();
mostCurrent._btnreceivepayment = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnviewpostedpayments = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnviewmpesapayments = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmemberno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmembernumber = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblunitname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltariffname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmetern = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllatestreading = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllastreadingperiod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnexitsearchkiosk = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._contact = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lws = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllws = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcontact = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblchamber = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tblpostedpayments = new b4a.CefaKKWP.b4xtable();
mostCurrent._tblmpesapayments = new b4a.CefaKKWP.b4xtable();
mostCurrent._btnclosepostedpayments = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclosempesapayments = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Creates a named command. Parameters are set only when args is not null.
 */
public static b4a.CefaKKWP.main._dbcommand  _createcommand(String _name,Object[] _args) throws Exception{
b4a.CefaKKWP.main._dbcommand _cmd = null;
_cmd = new b4a.CefaKKWP.main._dbcommand();
_cmd.Initialize();
_cmd.Name = _name;
if (_args!= null) { 
_cmd.Parameters = _args;};
return _cmd;
}
/**
 * Each call makes a new manager bound to this module and to main._rdclink, so its jobdone and
 * req_result events come back here, where WaitFor picks them up.
 */
public static b4a.CefaKKWP.dbrequestmanager  _createrequest() throws Exception{
b4a.CefaKKWP.dbrequestmanager _r = null;
_r = new b4a.CefaKKWP.dbrequestmanager();
_r._initialize(processBA,getObject(),main._rdclink);
return _r;
}
public static void  _tblreadings_cellclicked(String _columnid,long _rowid) throws Exception{
// The cell click entry points start their own confirm-then-act subs.
ResumableSub_tblReadings_CellClicked rsub = new ResumableSub_tblReadings_CellClicked(null,_columnid,_rowid);
rsub.resume(processBA, null);
}
public static void  _tblallkiosks_cellclicked(String _columnid,long _rowid) throws Exception{
ResumableSub_tblAllKiosks_CellClicked rsub = new ResumableSub_tblAllKiosks_CellClicked(null,_columnid,_rowid);
rsub.resume(processBA, null);
}
/**
 * Returns the wrapper once the sub has run up to its first wait; callers may WaitFor its complete
 * event or ignore it. The other wrapper-returning helpers below follow the same pattern.
 */
public static Common.ResumableSubWrapper  _selectlatestreading(String _strmeterno) throws Exception{
ResumableSub_SelectLatestReading rsub = new ResumableSub_SelectLatestReading(null,_strmeterno);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _selectcurrentdates() throws Exception{
ResumableSub_SelectCurrentDates rsub = new ResumableSub_SelectCurrentDates(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Started without a wrapper, so no caller can wait for it.
 */
public static void  _newconnectionreadings(String _strconn,String _strmetern) throws Exception{
ResumableSub_NewConnectionReadings rsub = new ResumableSub_NewConnectionReadings(null,_strconn,_strmetern);
rsub.resume(processBA, null);
}
public static void  _mnusearchconn_click() throws Exception{
ResumableSub_mnuSearchConn_Click rsub = new ResumableSub_mnuSearchConn_Click(null);
rsub.resume(processBA, null);
}
public static Common.ResumableSubWrapper  _loadallprivateconnections() throws Exception{
ResumableSub_LoadAllPrivateConnections rsub = new ResumableSub_LoadAllPrivateConnections(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _insertrecords() throws Exception{
ResumableSub_InsertRecords rsub = new ResumableSub_InsertRecords(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getnextinvoicenumber() throws Exception{
ResumableSub_GetNextInvoiceNumber rsub = new ResumableSub_GetNextInvoiceNumber(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static Common.ResumableSubWrapper  _getcompanyphonenumber() throws Exception{
ResumableSub_GetCompanyPhoneNumber rsub = new ResumableSub_GetCompanyPhoneNumber(null);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Fills the month and year spinners. Index 0 of each is blank and means "nothing selected"; the
 * years are the one before main._yearcode and main._yearcode, and the current year is preselected.
 */
public static String  _loadmonthsandyears() throws Exception{
mostCurrent._cbbillingmonths.Clear();
mostCurrent._cbbillingmonths.Add("");
mostCurrent._cbbillingmonths.Add("January");
mostCurrent._cbbillingmonths.Add("February");
mostCurrent._cbbillingmonths.Add("March");
mostCurrent._cbbillingmonths.Add("April");
mostCurrent._cbbillingmonths.Add("May");
mostCurrent._cbbillingmonths.Add("June");
mostCurrent._cbbillingmonths.Add("July");
mostCurrent._cbbillingmonths.Add("August");
mostCurrent._cbbillingmonths.Add("September");
mostCurrent._cbbillingmonths.Add("October");
mostCurrent._cbbillingmonths.Add("November");
mostCurrent._cbbillingmonths.Add("December");
// A month's index minus one is the month code used in queries: January at index 1 gives 0 and
// December at index 12 gives 11.
mostCurrent._cbbillingmonths.setSelectedIndex(0);
mostCurrent._cbbillingyear.Clear();
mostCurrent._cbbillingyear.Add("");
mostCurrent._cbbillingyear.Add(BA.NumberToString(mostCurrent._main._yearcode-1));
mostCurrent._cbbillingyear.Add(BA.NumberToString(mostCurrent._main._yearcode));
mostCurrent._cbbillingyear.setSelectedIndex(2);
return "";
}
/**
 * Blanks the member labels and the reading fields. The connection number box is kept.
 */
public static String  _clearboxescontent() throws Exception{
mostCurrent._lblmembernames.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblmembernumber.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbltariffname.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblchamber.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllws.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblcontact.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblmeterno.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtnewreading.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Replaces the posting form with the connections search view and lists _privateconnsdata in
 * tblAllKiosks. The columns follow the order of the rows that _loadallprivateconnections builds;
 * the cell click reads "Conn No".
 */
public static String  _loadprivateconlistings() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("searchkioskconnection",mostCurrent.activityBA);
mostCurrent._tblallkiosks._addcolumn("Member Names",mostCurrent._tblallkiosks._column_type_text);
mostCurrent._tblallkiosks._getcolumn("Member Names").Width = 300;
mostCurrent._tblallkiosks._addcolumn("Residence",mostCurrent._tblallkiosks._column_type_text);
mostCurrent._tblallkiosks._getcolumn("Residence").Width = 250;
mostCurrent._tblallkiosks._addcolumn("Conn No",mostCurrent._tblallkiosks._column_type_text);
mostCurrent._tblallkiosks._getcolumn("Conn No").Width = 200;
mostCurrent._tblallkiosks._addcolumn("Member No",mostCurrent._tblallkiosks._column_type_text);
mostCurrent._tblallkiosks._getcolumn("Member No").Width = 200;
mostCurrent._tblallkiosks._addcolumn("Meter No",mostCurrent._tblallkiosks._column_type_text);
mostCurrent._tblallkiosks._getcolumn("Meter No").Width = 250;
// The list is the one activity_create filled; connections added since then are not fetched here.
mostCurrent._tblallkiosks._setdata(mostCurrent._privateconnsdata);
return "";
}
public static String  _mnumeterreadingsheet_click() throws Exception{
// Opens DisplayMeterReadingSheet without passing any connection.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"DisplayMeterReadingSheet");
return "";
}
// Completes with True when the meter has a reading for a later period than the chosen one (month code zero-based).
public static Common.ResumableSubWrapper  _checkifperiodhasnewerpostedreadings(String _strconn,String _strmeterno,int _intmonthcode,int _intyear) throws Exception{
ResumableSub_CheckPostedPeriod rsub = new ResumableSub_CheckPostedPeriod(null,"select_check_newer_posted_readings",_strconn,_strmeterno,_intmonthcode,_intyear);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Completes with True when the meter already has a reading for the chosen period.
public static Common.ResumableSubWrapper  _checkforduplicateposting(String _strconn,String _strmeterno,int _intmonthcode,int _intyear) throws Exception{
ResumableSub_CheckPostedPeriod rsub = new ResumableSub_CheckPostedPeriod(null,"select_check_duplicate_posting",_strconn,_strmeterno,_intmonthcode,_intyear);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs one of the two period checks with (conn, meter, month code, year) and completes with True when
 * it returns a row, False when it returns none. A failed request shows the error and completes with
 * True, so that nothing is posted while the check cannot be made. The caller never gets Null.
 */
public static class ResumableSub_CheckPostedPeriod extends BA.ResumableSub {
public ResumableSub_CheckPostedPeriod(b4a.CefaKKWP.postprivatereading parent,String _strcommand,String _strconn,String _strmeterno,int _intmonthcode,int _intyear) {
this.parent = parent;
this._strcommand = _strcommand;
this._strconn = _strconn;
this._strmeterno = _strmeterno;
this._intmonthcode = _intmonthcode;
this._intyear = _intyear;
}
b4a.CefaKKWP.postprivatereading parent;
String _strcommand;
String _strconn;
String _strmeterno;
int _intmonthcode;
int _intyear;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_req = _createrequest();
_cmd = _createcommand(_strcommand,new Object[]{_strconn,_strmeterno,_intmonthcode,_intyear});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
 if (true) break;

case 1:
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 8;
return;
case 8:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
 if (true) break;

case 4:
this.state = -1;
_j._release();
// Any row counts: one row or many both complete with True.
Common.ReturnFromResumableSub(this, _res.Rows.getSize()>0);
return;

case 5:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
_j._release();
Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;
}
}
}
}
public static Common.ResumableSubWrapper  _calculatewaterconsumption(String _strtariffquery,int _intunits) throws Exception{
ResumableSub_CalculateWaterConsumption rsub = new ResumableSub_CalculateWaterConsumption(null,_strtariffquery,_intunits);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs the tariff command named by codepostreadings._selecttarifftablestring (no parameters; columns
 * Water_Tariff, Standard_Rate) and sets _standard_rate to the rate per unit, _grossamount to
 * units x rate and _netbillamount to the gross amount. Completes with the net bill, or with Null when
 * the tariff is unknown (empty command name), the command returns no row, or the request fails.
 */
public static class ResumableSub_CalculateWaterConsumption extends BA.ResumableSub {
public ResumableSub_CalculateWaterConsumption(b4a.CefaKKWP.postprivatereading parent,String _strtariffquery,int _intunits) {
this.parent = parent;
this._strtariffquery = _strtariffquery;
this._intunits = _intunits;
}
b4a.CefaKKWP.postprivatereading parent;
String _strtariffquery;
int _intunits;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
Object[] _records = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// The amounts are reset first, so a Null completion leaves them at 0 rather than at an earlier
// bill's values.
_standard_rate = 0;
_grossamount = 0;
_netbillamount = 0;
// An empty command name completes with Null at once, without any request.
if ((_strtariffquery).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("7CWC0001","No tariff command for this tariff name",0);
this.state = -1;
}if (true) break;

case 1:
this.state = 2;
_req = _createrequest();
_cmd = _createcommand(_strtariffquery,new Object[0]);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 11;
return;
case 11:
this.state = 2;
_j = (b4a.CefaKKWP.httpjob) result[0];
 if (true) break;

case 2:
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 12;
return;
case 12:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
 if (true) break;

case 4:
this.state = -1;
// The job is released before the row check, so both outcomes of a parsed result release it once.
_j._release();
if (_res.Rows.getSize()>0) { 
this.state = 5;
}else {
anywheresoftware.b4a.keywords.Common.LogImpl("7CWC0002","No rate found by "+_strtariffquery,0);
}if (true) break;

case 5:
this.state = -1;
// the first row's rate per unit; the bill is units x rate, with no relief or operator share
_records = (Object[]) _res.Rows.Get(0);
_standard_rate = BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_res.Columns.Get("Standard_Rate")))]);
// Example: 30 units at a Standard_Rate of 45.5 give 1365 gross, and the same 1365 net.
_grossamount = _intunits*_standard_rate;
_netbillamount = _grossamount;
Common.ReturnFromResumableSub(this, _netbillamount);
return;

case 9:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("7CWC0003","Tariff request failed: "+_j._errormessage,0);
_j._release();
 if (true) break;
}
}
}
}
public static Common.ResumableSubWrapper  _calculatenewbillafterpayment(String _strconn) throws Exception{
ResumableSub_CalculateNewBillAfterPayment rsub = new ResumableSub_CalculateNewBillAfterPayment(null,_strconn);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Completes with what the connection owes (select_connection_balance: its bill lines, the new bill
 * included, less payments), or with Null when the request fails.
 */
public static class ResumableSub_CalculateNewBillAfterPayment extends BA.ResumableSub {
public ResumableSub_CalculateNewBillAfterPayment(b4a.CefaKKWP.postprivatereading parent,String _strconn) {
this.parent = parent;
this._strconn = _strconn;
}
b4a.CefaKKWP.postprivatereading parent;
String _strconn;
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
Object[] _records = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_req = _createrequest();
_cmd = _createcommand("select_connection_balance",new Object[]{_strconn});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (b4a.CefaKKWP.httpjob) result[0];
 if (true) break;

case 1:
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, _req);
this.state = 8;
return;
case 8:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
 if (true) break;

case 4:
this.state = -1;
_j._release();
// No row completes with Null, the same as a failed request.
if (_res.Rows.getSize()>0) { 
_records = (Object[]) _res.Rows.Get(0);
Common.ReturnFromResumableSub(this, BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_res.Columns.Get("Balance")))]));
return;
}if (true) break;

case 5:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("7CNB0001","Balance request failed: "+_j._errormessage,0);
_j._release();
 if (true) break;
}
}
}
}
public static Common.ResumableSubWrapper  _calculatedisconnectiondate(int _intdays) throws Exception{
ResumableSub_CalculateDisconnectionDate rsub = new ResumableSub_CalculateDisconnectionDate(null,_intdays);
rsub.resume(processBA, null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Completes with today plus the given days as dd/MM/yyyy, the date text the SMS shows. The app's date
 * format is restored afterwards.
 */
public static class ResumableSub_CalculateDisconnectionDate extends BA.ResumableSub {
public ResumableSub_CalculateDisconnectionDate(b4a.CefaKKWP.postprivatereading parent,int _intdays) {
this.parent = parent;
this._intdays = _intdays;
}
b4a.CefaKKWP.postprivatereading parent;
int _intdays;
String _strformat = "";
String _strdate = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Runs to completion in the first call to resume; no state is kept for a later call.
this.state = -1;
_strformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// DateTime's date format is shared by the whole process, so the previous format is saved first and
// put back after formatting.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// DateTime.Add is given 0 years and 0 months, so only the day count moves the date forward.
_strdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,_intdays));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_strformat);
Common.ReturnFromResumableSub(this, _strdate);
}
}
}
