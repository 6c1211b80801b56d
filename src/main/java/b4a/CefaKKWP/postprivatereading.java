package b4a.CefaKKWP;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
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

public class postprivatereading extends Activity implements B4AActivity{
	public static postprivatereading mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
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
public anywheresoftware.b4a.objects.collections.List _cmdlist = null;
public anywheresoftware.b4a.objects.collections.List _privateconnsdata = null;
public b4xtable _tblreadings = null;
public b4xtable _tblallkiosks = null;
public static String _strconnno = "";
public anywheresoftware.b4a.objects.ButtonWrapper _btnreceivepayment = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewpostedpayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewmpesapayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmemberno = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmembernumber = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblunitname = null;
/**
 * isFirst starts true and is cleared right after the first activity_create is raised, so only the
 * first creation in this process reports firstTime = true.
 */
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
public static anywheresoftware.b4a.objects.Timer _tmrotp;
public static int _secs;
public static int _mints;
public static String _strmsgbody = "";
public static int _doneloadingprivatedata;
public static double _operatoramount;
public static double _reliefamount;
public static double _grossamount;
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
            if (mostCurrent != null && mostCurrent == activity.get()) {
                postprivatereading.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (postprivatereading) Resume **");
                // Re-checked after logging so a switch of the current instance in between does not
                // raise resume on a stale activity.
                if (mostCurrent != postprivatereading.mostCurrent) {
                    return;
                }
                postprivatereading.processBA.raiseEvent(mostCurrent._activity, "activity_resume", null);
            }
        }
    }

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
            if (handled != null && !handled) {
                // an unhandled back key closes the activity
                if (keyCode == 4) {
                    postprivatereading.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            postprivatereading.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    // Polls until the layout has a size, then fixes it and finishes the activity setup.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Guards against a second run once the layout has been sized, for example if the wait
            // was posted more than once.
            if (postprivatereading.afterFirstLayout) {
                return;
            }
            if (postprivatereading.mostCurrent == null) {
                return;
            }
            // A width of 0 means the first layout pass has not happened yet, so this re-posts
            // itself every 5 ms until the view has a real size.
            if (postprivatereading.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is written back into the layout params so the layout keeps these
            // pixel dimensions from here on.
            postprivatereading.mostCurrent.layout.getLayoutParams().height = postprivatereading.mostCurrent.layout.getHeight();
            postprivatereading.mostCurrent.layout.getLayoutParams().width = postprivatereading.mostCurrent.layout.getWidth();
            postprivatereading.afterFirstLayout = true;
            postprivatereading.mostCurrent.afterFirstLayout();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mostCurrent is set before anything else so WaitForLayout and afterFirstLayout can tell
        // whether this instance is still the live one; a newer instance replaces it and older
        // callbacks then return early.
        mostCurrent = this;
        // processBA is static and built only once per process; later instances reuse it and
        // instead finish any earlier instance kept in previousOne, so two copies of this screen
        // never run together.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.postprivatereading"))
                    .loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = postprivatereading.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (postprivatereading).");
                    activity.finish();
                }
            }
        }
        // The activity counts as paused until the first layout pass finishes and activity_resume
        // has been raised in afterFirstLayout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns false it keeps waitForLayout and runs it itself later, so
        // the layout wait is posted here only when the call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for layout; the stale
        // instance then skips setup entirely.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, postprivatereading.processBA, "b4a.CefaKKWP",
                "b4a.CefaKKWP.postprivatereading");
        postprivatereading.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // View ids restart from 0 for every newly built activity layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(postprivatereading.processBA)) {
            if (isFirst) {
                postprivatereading.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = postprivatereading.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.postprivatereading", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before activity globals, and both before activity_create, so
        // handlers never see uninitialised fields.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (postprivatereading) Create ")
                .append(isFirst ? "(first time)" : "").append(" **").toString());
        postprivatereading.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may start another activity or finish this one; if this is no longer the
        // current instance, resume is not raised.
        if (this != mostCurrent) {
            return;
        }
        postprivatereading.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (postprivatereading) Resume **");
        postprivatereading.processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection and any
        // failure is only logged.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when the activity_actionbarhomeclick handler exists;
            // ActionBar is reached by reflection, and on failure it is only logged.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a hook builds the menu, the registered items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        // With no items registered, returning false shows no options menu.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // The value 1 passed to setShowAsAction is
                        // MenuItem.SHOW_AS_ACTION_IF_ROOM, placing the item in the action bar when
                        // there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul, so the click raises "<name>_click" in lower
            // case.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    public static Class<?> getObject() {
        return postprivatereading.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            return true;
        }
        // Whether the handler exists is looked up once and cached; null means not yet checked.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // the back key is handled asynchronously on newer platforms
            if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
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
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // As with keypress, a null result is treated as handled and only an explicit false
            // reaches the superclass.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        // Pause work is done only by the current instance; an instance that has been replaced only
        // calls super.
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // When dontPause is set the pause event is still raised, but the activity stays marked as
        // running and mostCurrent is kept.
        if (!dontPause) {
            BA.LogInfo("** Activity (postprivatereading) Pause, UserClosed = " + activityBA.activity.isFinishing()
                    + " **");
        } else {
            BA.LogInfo("** Activity (postprivatereading) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered weakly so a later onCreate can finish it
        // if a new instance replaces it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared here; when a later instance is created, there is then no
        // earlier instance left to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout pass completes; in that case afterFirstLayout
        // raises activity_resume itself, so posting here would raise it twice.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission is
            // reported as name plus a granted flag, one event per entry.
            Object[] eventArgs = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are set up by the main class found by reflection; any failure is
            // rethrown unchecked and aborts activity creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // The create logic is a resumable sub, so it can wait on asynchronous work and continue
        // later from the process BA.
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == KeyCodes.KEYCODE_BACK) {
            CharSequence message = BA.ObjectToCharSequence("Cancel Meter Posting ?");
            CharSequence title = BA.ObjectToCharSequence("A T T E N T I O N");
            // This blocks on a Yes/No dialog; an empty string hides the middle button.
            int answer = Common.Msgbox2(message, title, "Yes", "", "No",
                    Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png").getObject(), mostCurrent.activityBA);
            // On Yes it opens SelectPostingType and finishes this screen; returning false then
            // leaves the key unhandled. Any other answer, and any other key, is treated as handled
            // and the screen stays.
            if (answer == DialogResponse.POSITIVE) {
                Common.StartActivity(processBA, "SelectPostingType");
                mostCurrent._activity.Finish();
                return false;
            }
        }
        return true;
    }

    public static void _activity_resume() throws Exception {
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    public static void _btnexit_click() throws Exception {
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
}
