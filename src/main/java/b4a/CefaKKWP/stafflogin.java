/*
 * Runs the staff sign-in screen and connects Android's activity callbacks to the B4A runtime. The
 * first onCreate makes the shared process BA. onCreate then polls until the root layout has a
 * size, builds the activity BA, runs the globals and raises activity_create and activity_resume by
 * name. Menu, key, pause, resume, result and permission callbacks are turned into events and hooks
 * on that same BA. The login is a resumable sub: it reads the two trimmed fields and sends
 * select_staff_login through a dbrequestmanager. It waits for jobdone and then req_result, and
 * when at least one row comes back it sets main._struserid and opens SelectPostingType. Static
 * state (mostCurrent, processBA, afterFirstLayout, isFirst, previousOne) is shared between
 * instances, the runnables and the static subs.
 */
package b4a.CefaKKWP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity StaffLogin: a staff user signs in with a user id and a password, checked by the server
 * (select_staff_login). A known user opens SelectPostingType.
 */
public class stafflogin extends Activity implements B4AActivity{
	/**
	 * The instance now on screen. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set; the runnables and every static sub read the views through it.
	 */
	public static stafflogin mostCurrent;
	/**
	 * Becomes true once WaitForLayout has run for the current create; each onCreate resets it to
	 * false, so a new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime; it is true only for the first create in the process
	 * and false after that.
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
     * Weakly holds an instance that paused without finishing, so the next onCreate can finish it
     * if it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the BA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        
		// The process BA is made once per process; loadHtSubs registers this class's subs so
		// events raised by name, such as activity_create, find them.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.stafflogin");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// The process BA already exists, so an older instance may still be alive; it is
			// finished so that only this one remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (stafflogin).");
				p.finish();
			}
		}
        // Events count as paused until afterFirstLayout raises activity_resume for this instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The old activity BA is dropped until afterFirstLayout builds one for this instance's
        // layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; the same
        // runnable is also passed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the root layout's width is 0, then runs afterFirstLayout
	 * once; it stops early if that already ran or no instance is current.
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
			// The measured pixel size is written into the layout params, so the root keeps the
			// size that was measured.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters here: main's process globals run first, then this screen's globals, then
	 * activity_create and activity_resume. A call on an instance that is no longer current is
	 * ignored.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.CefaKKWP", "b4a.CefaKKWP.stafflogin");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.stafflogin", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals in main run before this activity's globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (stafflogin) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, activity_resume is not
		// raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (stafflogin) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt by reflection so that items added in activity_create appear;
        // this runs only from API 11.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             } 
        }
    }
	/**
	 * Items gathered here become real menu entries only in onCreateOptionsMenu.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; the calls use reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has handled the menu, so the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items collected, false is returned and no menu is shown.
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
            // Each entry raises "<eventname>_click" with the name lowercased; the item title is
            // the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick, and the press is consumed.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return stafflogin.class;
	}
	/**
	 * Caches whether activity_keypress exists; null means it has not been checked yet, and the
	 * check runs on the first key press.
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
			// From API 18 on, the back key is always consumed at once and the keypress sub runs
			// later from the handler, so any finish happens after this call returns.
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
	 * Raises activity_keypress. A result of null or true consumes the key. A false result on the
	 * back key finishes the activity, for example when the sub returns false for KEYCODE_BACK. A
	 * false result on any other key returns false so the key goes to the superclass.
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
			// Like the key-down case, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so that later calls to getIntent return it and not the
		// launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is no wrapper yet while the first layout is still pending, so nothing is raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (stafflogin) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (stafflogin) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent makes any pending ResumeMessage or WaitForLayout for this
            // instance do nothing.
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume has returned, but only if the instance it was made for
     * is still the current one.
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
            BA.LogInfo("** Activity (stafflogin) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The BA handles the result first, and then the onactivityresult hook runs with the codes
		// only.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// One event is raised for each permission, in the order requested.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// Each event carries the permission name and whether that permission was granted.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
		
	}

/**
 * Calls main.initializeProcessGlobals by reflection, using the app's package name; any failure is
 * rethrown unchecked, which stops the create.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
public PanelWrapper _panel1 = null;
public LabelWrapper _lbluserid = null;
public EditTextWrapper _txtuserid = null;
public LabelWrapper _lblpassword = null;
public EditTextWrapper _txtpassword = null;
public ButtonWrapper _btnstafflogin = null;
public dateutils _dateutils = null;
public b4a.CefaKKWP.main _main = null;
public b4a.CefaKKWP.codepostreadings _codepostreadings = null;
public b4a.CefaKKWP.displaycustomerstatement _displaycustomerstatement = null;
public b4a.CefaKKWP.displaymeterreadings _displaymeterreadings = null;
public b4a.CefaKKWP.postkioskreading _postkioskreading = null;
public b4a.CefaKKWP.postprivatereading _postprivatereading = null;
public b4a.CefaKKWP.scaleviews _scaleviews = null;
public b4a.CefaKKWP.selectpostingtype _selectpostingtype = null;
public b4a.CefaKKWP.displaymeterreadingsheet _displaymeterreadingsheet = null;
public b4a.CefaKKWP.starter _starter = null;
public b4a.CefaKKWP.newinst2 _newinst2 = null;
public b4a.CefaKKWP.httputils2service _httputils2service = null;
public b4a.CefaKKWP.xuiviewsutils _xuiviewsutils = null;
public static String _process_globals() throws Exception{
return "";
}
/**
 * New, unbound wrappers are made on each create, before activity_create loads the layout.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbluserid = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtuserid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblpassword = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnstafflogin = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The designer script of "stafflogin" places the labels, the two fields and the button in panel1.
mostCurrent._activity.LoadLayout("stafflogin",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Staff Login"));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Starts the login flow with a null parent; the flow reads the fields through mostCurrent.
 */
public static void _btnstafflogin_click() throws Exception{
new ResumableSub_btnStaffLogin_Click(null).resume(processBA, null);
}
/**
 * Both fields are required. The server command select_staff_login(user id, password) returns the
 * staff user's row when the pair is right. A row signs the user in (main._struserid), opens
 * SelectPostingType and closes this screen; no row gives a message and the user stays here.
 */
public static class ResumableSub_btnStaffLogin_Click extends BA.ResumableSub {
public ResumableSub_btnStaffLogin_Click(b4a.CefaKKWP.stafflogin parent) {
this.parent = parent;
}
b4a.CefaKKWP.stafflogin parent;
String _userid = "";
String _password = "";
b4a.CefaKKWP.dbrequestmanager _req = null;
b4a.CefaKKWP.main._dbcommand _cmd = null;
b4a.CefaKKWP.httpjob _j = null;
b4a.CefaKKWP.main._dbresult _res = null;
b4a.CefaKKWP.main._dbresult _result = null;
int _introws = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A state machine: each case sets the next state. A WaitFor returns from resume, and the next
    // call arrives with result, in state 20 for the HTTP job and state 21 for the parsed result;
    // state -1 ends the flow.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The fields are trimmed, so a value of only spaces counts as empty.
_userid = stafflogin.mostCurrent._txtuserid.getText().trim();
_password = stafflogin.mostCurrent._txtpassword.getText().trim();
continue;

case 1:
this.state = 4;
// If either field is empty, state 3 shows a message and returns without setting -1, so no request
// is sent.
if ((_userid).equals("") || (_password).equals("")) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
B4XViewWrapper.XUI.MsgboxAsync(stafflogin.processBA,BA.ObjectToCharSequence("Please enter your User ID and Password!!"),BA.ObjectToCharSequence("Login"));
return;

case 4:
this.state = 5;
_req = _createrequest();
_cmd = _createcommand("select_staff_login",new Object[]{_userid,_password});
// Sends the query with 0 and Null as the last two arguments; the finished job comes back as
// result[0] in state 20.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", stafflogin.processBA, this, _req._executequery(_cmd,0,anywheresoftware.b4a.keywords.Common.Null));
this.state = 20;
return;
case 20:
this.state = 5;
_j = (b4a.CefaKKWP.httpjob) result[0];
continue;

case 5:
this.state = 19;
// A failed job goes to state 18, which shows the error in a toast and releases the job.
if (_j._success) { 
this.state = 7;
}else {
this.state = 18;
}
continue;

case 7:
this.state = 8;
// The job is parsed asynchronously under the event prefix "req", and its result arrives in state
// 21.
_req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", stafflogin.processBA, this, _req);
this.state = 21;
return;
case 21:
this.state = 8;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
// The count starts at 0, so a job with any other name counts as no rows and gives the
// wrong-password message.
_introws = 0;
continue;

case 8:
this.state = 11;
// Rows are read only from a job named "DBRequest", as in the other screens.
if ((_j._jobname).equals("DBRequest")) { 
this.state = 10;
}
continue;

case 10:
this.state = 11;
_result = _req._handlejob(_j);
// For example, a user id and password pair that matches one row gives a count of 1, which leads to
// state 13 and sign-in.
_introws = _result.Rows.getSize();
continue;

case 11:
this.state = 16;
// The job is released here before the branch, whichever way the branch goes.
_j._release();
if (_introws>0) { 
this.state = 13;
}else {
this.state = 15;
}
continue;

case 13:
this.state = 16;
// The user id typed here is the one the other screens read (welcome text, posted-by, queries).
main._struserid = _userid;
anywheresoftware.b4a.keywords.Common.StartActivity(stafflogin.processBA,"SelectPostingType");
// This screen is finished, so going back from SelectPostingType does not return to the login.
stafflogin.mostCurrent._activity.Finish();
continue;

case 15:
this.state = 16;
B4XViewWrapper.XUI.MsgboxAsync(stafflogin.processBA,BA.ObjectToCharSequence("Wrong User ID or Password, please try again!!"),BA.ObjectToCharSequence("Login Failed!!"));
continue;

case 16:
this.state = 19;
continue;

case 18:
this.state = 19;
// The long toast shows the job's error text, and the job is then released on this path as well.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),true);
_j._release();
continue;

case 19:
this.state = -1;
continue;

            }
        }
    }
}
/**
 * Creates a named query command. Parameters are set only when args is not null.
 */
public static b4a.CefaKKWP.main._dbcommand  _createcommand(String _name,Object[] _args) throws Exception{
// For example, ("select_staff_login", {"u1", "pw"}) gives a command with Name select_staff_login
// and two parameters; with null args the parameters are left as Initialize set them.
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
// The request is bound to this module and to the server address in main._rdclink, so the events it
// raises are looked up on stafflogin.
_r._initialize(processBA,stafflogin.getObject(),main._rdclink);
return _r;
}
/**
 * Empty handlers named after the events the login flow waits for (jobdone and req_result); the
 * flow's WaitFor calls receive those events.
 */
public static void  _jobdone(b4a.CefaKKWP.httpjob _job) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _req_result(b4a.CefaKKWP.main._dbresult _res) throws Exception{
}
}
