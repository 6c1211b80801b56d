package b4a.CefaKKWP;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * Screen for posting private meter readings. Only one instance is live at a time: mostCurrent
 * points at it and the static fields are shared by every instance.
 */
public class postprivatereading extends Activity implements B4AActivity{
	public static int _doneloadingprivatedata;
	public static postprivatereading mostCurrent;
	static boolean afterFirstLayout;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public b4xinputtemplate _inputtemplate = null;
    public b4xdialog _dialog = null;
    public B4XViewWrapper _base = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkchargeglobalfees = null;
    public List _privateconnsdata = null;
    public ButtonWrapper _btnreceivepayment = null;
    public ButtonWrapper _btnviewpostedpayments = null;
    public ButtonWrapper _btnviewmpesapayments = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _lblunitname = null;
    public main _main = null;
    public codepostreadings _codepostreadings = null;

private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);

        }
        public void run() {
            // Drops a resume that was queued for an instance which has since been replaced, so
            // events never reach a stale screen.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (postprivatereading) Resume **");
		    // Checked again after un-pausing, because mostCurrent can change before
		    // activity_resume is raised.
		    if (mostCurrent != activity.get())
		        return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);


        }
    }
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener (String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            // The menu title is passed as the event sender, so the handler can tell which item was
            // clicked.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }
    private class HandleKeyDelayed  implements Runnable {
        int kc;
        public void run() {
                   runDirectly(kc);
             }

        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        	// A null result means no handler answered the key press. That counts as consumed, the
        	// same as a handler returning true.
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

    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
        
            // poll until the root layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                // Re-checks every 5 ms until the root layout has a width. The layout size is fixed
                // only after a real measure.
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the measured size into the layout params so later layout loads see fixed
            // dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // Set before afterFirstLayout runs, so a later post of this runnable does nothing.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

/**
 * State machine for the exit prompt. The state is saved before each WaitFor return, and resume()
 * re-enters at that case with the dialog result.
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
// result[0] is the button chosen in the message box, compared below with DialogResponse_Positive.
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Any answer other than "Yes" goes to state 4 and leaves the screen open.
if (_result==parent.mostCurrent._main._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The views are removed after Finish so nothing of this layout stays attached while
// SelectPostingType starts.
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
 * Closes the search view by reloading the meterposting layout. The kiosk flag decides which
 * controls are shown.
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
// Clears the search views first so LoadLayout does not stack a second copy of the posting layout.
parent.mostCurrent._activity.RemoveAllViews();
parent.mostCurrent._activity.LoadLayout("meterposting",parent.mostCurrent.activityBA);
_loadmonthsandyears();
if (true) break;

case 4:
this.state = 9;
// Non-kiosk: the fee checkbox is shown and the payment buttons and unit labels are hidden. Kiosk
// is the reverse. Activity_Resume repeats this same split.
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
 * Each resume reloads the month and year lists, reapplies the kiosk visibility and then works out
 * _boliscurdate again.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(b4a.CefaKKWP.postprivatereading parent) {
this.parent = parent;
}
b4a.CefaKKWP.postprivatereading parent;
Object _issdone = null;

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
// Cleared before the wait, so _boliscurdate reads false until _selectcurrentdates completes.
codepostreadings._boliscurdate = Common.False;
Common.WaitFor("complete", processBA, this, _selectcurrentdates());
this.state = 7;
return;
case 7:
this.state = -1;
_issdone = result[0];
// The completed result is turned into a boolean, e.g. true when the current dates were selected.
codepostreadings._boliscurdate = BA.ObjectToBoolean(_issdone);
if (true) break;

            }
        }
    }
}

/**
 * First set-up of the screen. The menu items and the connection list are prepared before the
 * private connections load.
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
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Search Connection"),"mnuSearchConn");
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Meter Reading Sheet"),"mnuMeterReadingSheet");
_loadmonthsandyears();
_clearboxescontent();
// The list is initialized before the load starts, which presumably fills it.
parent.mostCurrent._privateconnsdata.Initialize();
Common.WaitFor("complete", processBA, this, _loadallprivateconnections());
this.state = 1;
return;
case 1:
this.state = -1;
_isdone = result[0];
// The load result is kept as an int in a static field, so it survives a re-created instance.
_doneloadingprivatedata = (int) BA.ObjectToNumber(_isdone);
// The dialog and input template are set up only after the load has completed. Before that, _dialog
// and _inputtemplate are not initialized for use.
parent.mostCurrent._base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.mostCurrent._activity.getObject());
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,parent.mostCurrent._base);
parent.mostCurrent._dialog._title = B4AApplication.getLabelName();
parent.mostCurrent._inputtemplate._initialize(parent.mostCurrent.activityBA);
if (true) break;

            }
        }
    }
}

}
