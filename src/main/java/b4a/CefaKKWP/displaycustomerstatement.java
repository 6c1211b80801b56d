/*
 * Shows a connection's account statement in a table, and lets the signed-in user post a cash
 * payment received from a kiosk operator. Each button or menu handler either swaps layouts or
 * starts a resumable state machine, which runs until a WaitFor on a database job or dialog and
 * then resumes when that event arrives. The activity's views are reached through the static
 * mostCurrent, and query inputs come from static process fields: connection number, meter number,
 * billing year, operator id, names and mobile number. Posting checks for duplicates, fetches the
 * operator's receipt code and inserts the payment. It then either prints a receipt directly, or
 * sends the code by SMS and waits up to two minutes for it to be typed back. Android lifecycle
 * callbacks forward to the BA runtime, which raises the named events handled by the static
 * methods.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class displaycustomerstatement extends Activity implements B4AActivity{
	/**
	 * Instance currently in front; onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set, so the static handlers and state machines reach views only through it.
	 */
	public static displaycustomerstatement mostCurrent;
	/**
	 * Set by WaitForLayout once the first real layout has run, so the create and resume path in
	 * afterFirstLayout runs once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared after the first create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Process-wide runtime, created only when null in onCreate; events, hooks and WaitFor
	 * resumption are all dispatched through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Remembered in onPause when the activity is not finishing; a later onCreate finishes that
     * older instance if it is still alive and not this one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * untouched.
     */
    public static boolean dontPause;
          
    /**
     * Asks for confirmation before closing: state 0 shows a Yes/No dialog and suspends, state 5
     * stores the pressed button, state 1 tests it, and state 3 finishes the activity only on Yes.
     */
    public static class ResumableSub_btnExitStatement_Click extends BA.ResumableSub {

        public ResumableSub_btnExitStatement_Click(displaycustomerstatement parent) {
            this.parent = parent;
        }
        displaycustomerstatement parent;
        int _result = 0;

        /**
         * Each call runs the loop from the saved state until a case returns; WaitFor cases set the
         * state that receives the result before returning, so the next resume continues there.
         */
        @Override
		public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
main._msgresp = main._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("This will close Customer Statement window, continue?"),BA.ObjectToCharSequence("Close Statement"),"Yes","","No",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
// Registers this object to be resumed by the msgbox_result event of the dialog just shown;
// result[0] then carries the pressed button's code.
Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        if (_result==Common.DialogResponse.POSITIVE) { 
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
mostCurrent._activity.Finish();
                        break;

                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 1;
                        _result = ((Integer) result[0]);
                        break;
                }
            }
        }
    }
/**
 * Posts a cash payment in sequence: validate the amount, reject a duplicate, confirm, fetch the
 * receipt code, stop for test accounts, then either insert and print or send the code by SMS and
 * switch to the OTP screen. Any early return ends the sub without a further resume.
 */
public static class ResumableSub_btnPostCash_Click extends BA.ResumableSub {

        public ResumableSub_btnPostCash_Click(displaycustomerstatement parent) {
            this.parent = parent;
        }
        displaycustomerstatement parent;
        dbrequestmanager _reqx = null;
        main._dbcommand _cmdx = null;
        httpjob _jx = null;
        main._dbresult _res = null;
        int _introwsx = 0;
        int _result = 0;
        dbrequestmanager _req = null;
        main._dbcommand _cmd = null;
        httpjob _j = null;
        main._dbresult _resulto = null;
        BA.IterableList group41;
        int groupLen41,index41;
        Object[] _records = null;
        String _strmsg = "";
        String[] _inserts = null;
        httpjob _q = null;
        String[] _insertz = null;
        httpjob _s = null;
        main._dbresult _resultrct = null;
        BA.IterableList group103;
        int groupLen103,index103;

        @Override
		public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
// Writes the trimmed text back so later reads and the formatted messages all see the same value.
mostCurrent._txtamountreceived.setText(BA.ObjectToCharSequence(mostCurrent._txtamountreceived.getText().trim()));
break;

case 1:
this.state = 4;
// Empty amount shows an error, refocuses the field and returns, ending the sub.
if (mostCurrent._txtamountreceived.getText().trim().equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please enter Amount Received as Payment by selected Operator!!"),BA.ObjectToCharSequence("Error.."));
mostCurrent._txtamountreceived.SelectAll();
mostCurrent._txtamountreceived.RequestFocus();
return;

case 4:
this.state = 7;
if (Double.parseDouble(mostCurrent._txtamountreceived.getText().trim())<1.0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Minimum amount is Kshs 1!!"),BA.ObjectToCharSequence("Error.."));
mostCurrent._txtamountreceived.SelectAll();
mostCurrent._txtamountreceived.RequestFocus();
return;

case 7:
this.state = 8;
_reqx = _createrequest();
// The duplicate check is keyed on the amount and connection number; any row returned counts as an
// already posted payment.
_cmdx = _createcommand("select_check_duplicate_Payments",new Object[]{mostCurrent._txtamountreceived.getText().trim(),_strcon});
Common.WaitFor("jobdone", processBA, this, _reqx._executequery(_cmdx,0,Common.Null));
this.state = 83;
return;
case 83:
this.state = 8;
_jx = (httpjob) result[0];
break;

case 8:
// A failed job goes to state 16, which shows its error message and stops; only a successful job
// has its rows read.
if (_jx._success) { 
this.state = 10;
}else {
this.state = 16;
}
break;

case 10:
this.state = 11;
_reqx._handlejobasync(_jx,"req");
Common.WaitFor("req_result", processBA, this, _reqx);
this.state = 84;
return;
case 84:
this.state = 11;
_res = (main._dbresult) result[0];
_introwsx = _res.Rows.getSize();
break;

case 11:
this.state = 14;
// One or more matching rows shows the duplicate warning, releases the job and stops; zero rows
// continues to the confirmation.
if (_introwsx>0) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("You have another POSTED Payment for Conn no. "+_strcon+" with amount of Kshs "+Common.NumberFormat2(Double.parseDouble(mostCurrent._txtamountreceived.getText().trim()),0,2,2,true)),BA.ObjectToCharSequence("Duplicate Posting!!"));
_jx._release();
return;

case 14:
this.state = 17;
break;

case 16:
this.state = 17;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_jx._errormessage),true);
_jx._release();
return;

case 17:
this.state = 18;
// NumberFormat2 with 0 minimum integers, 2 fraction digits and grouping turns 1500 into "1,500.00"
// in the prompt.
main._msgresp = main._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("Receive "+Common.NumberFormat2(Double.parseDouble(mostCurrent._txtamountreceived.getText().trim()),0,2,2,true)+" from "+_strkioskoperatornames+" for Connection Number "+_strcon+", continue?"),BA.ObjectToCharSequence("Receive Payment"),"Yes","","No",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
this.state = 85;
return;
case 85:
this.state = 18;
_result = (Integer) result[0];
break;

case 18:
this.state = 82;
// Any answer other than Yes jumps to state 82, which ends the sub without posting.
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
_req = _createrequest();
// Looks up the receipt code for the current user id held in main.
_cmd = _createcommand("select_KioskCash_OTP",new Object[]{main._struserid});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 86;
return;
case 86:
this.state = 21;
_j = (httpjob) result[0];
break;

case 21:
if (_j._success) { 
this.state = 23;
}else {
this.state = 33;
}
break;

case 23:
this.state = 24;
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 87;
return;
case 87:
this.state = 24;
_res = (main._dbresult) result[0];
break;

case 24:
this.state = 31;
// Rows are read only when the job name is "DBRequest"; otherwise _strotp keeps whatever value it
// already had.
if (_j._jobname.equals("DBRequest")) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
_resulto = _req._handlejob(_j);
break;

case 27:
// Walks every returned row; each pass overwrites _strotp, so with several rows the last one's
// randomString is kept and with none the old value remains.
group41 = _resulto.Rows;
index41 = 0;
groupLen41 = group41.getSize();
this.state = 88;
break;

case 88:
this.state = 30;
if (index41 < groupLen41) {
this.state = 29;
_records = (Object[])(group41.Get(index41));}
break;

case 89:
this.state = 88;
index41++;
break;

case 29:
this.state = 89;
// _columnindex yields the column's position, which is converted to int to index the row array.
_strotp = BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_columnindex(_resulto, "randomString")))]);
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 34;
_j._release();
break;

case 33:
this.state = 34;
Common.ToastMessageShow(BA.ObjectToCharSequence("Error while generating Transaction receipt for authentication!!"+_j._errormessage),true);
Common.LogImpl("72555957","ERROR: "+_j._errormessage,0);
_j._release();
return;

case 34:
this.state = 37;
// Test accounts stop here, after the code lookup but before any insert or SMS.
if (codepostreadings._boltestuser) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
Common.ToastMessageShow(BA.ObjectToCharSequence("This is a test account that CANNOT INSERT/Update records in the DB!!"),true);
return;

case 37:
this.state = 38;
// Three-button prompt: YES prints, OTP sends the code by SMS, and Cancel matches neither test
// below and so ends the sub.
main._msgresp = main._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("To Print Transaction Receipt, click YES\nTo Send OTP to Mobile No. "+_stroperatormobileno+", click OTP"),BA.ObjectToCharSequence("Payment Confirmation"),"YES","Cancel","OTP",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
this.state = 90;
return;
case 90:
this.state = 38;
_result = (Integer) result[0];
break;

case 38:
this.state = 81;
// "OTP" is the negative button, "YES" the positive one
if (_result==Common.DialogResponse.NEGATIVE) { 
this.state = 40;
}else 
{
if (_result==Common.DialogResponse.POSITIVE) { 
this.state = 48;
}}
break;

case 40:
this.state = 41;
_strmsg = "";
_strmsg = "Greetings "+_strkioskoperatornames+", Your payment receipt of Kshs "+Common.NumberFormat2(Double.parseDouble(mostCurrent._txtamountreceived.getText().trim()),0,2,2,true)+" is ***"+_strotp+"***. Read it to "+main._struserid+" for confirmation of CASH given out. Thankyou";
// _cmdlist is a shared static list; it is initialized and cleared so the batch carries only this
// insert.
_cmdlist.Initialize();
_cmdlist.Clear();
// The SMS row's parameters end with the message text, which embeds the receipt code, and the
// operator's mobile number.
_inserts = new String[]{"SMS_API_USERNAME","SMS_API_PASSWORD","SMS_SENDER_ID",_strmsg,_stroperatormobileno};
_cmd = _createcommand("insert_tAPISMSTOSEND",_inserts);
_cmdlist.Add(_cmd);
// The one-command list is sent as a batch, and the sub resumes on its jobdone event.
_q = _createrequest()._executebatch(_cmdlist,Common.Null);
Common.WaitFor("jobdone", processBA, this, _q);
this.state = 91;
return;
case 91:
this.state = 41;
_q = (httpjob) result[0];
break;

case 41:
// Success shows a toast and removes the statement views; failure shows the error; both continue to
// state 46.
if (_q._success) { 
this.state = 43;
}else {
this.state = 45;
}
break;

case 43:
this.state = 46;
Common.ToastMessageShow(BA.ObjectToCharSequence("Message sent successfully with Receipt details to operator"),true);
Common.LogImpl("72555997","Inserted successfully!",0);
_cmdlist.Clear();
mostCurrent._activity.RemoveAllViews();
// verifyotplyt is loaded once, below, so that its views are not stacked twice.
break;

case 45:
this.state = 46;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: Unable to send Receipt message, "+_q._errormessage),true);
Common.LogImpl("72556003","Failed to Insert sms records!",0);
_cmdlist.Clear();
break;

case 46:
this.state = 81;
// The timer raises tmrOTP_tick every 1000 ms; minutes and seconds start at 2 and 0, so the
// countdown runs for two minutes.
_tmrotp.Initialize(processBA,"tmrOTP",1000L);
_mints = 2;
_secs = 0;
mostCurrent._activity.LoadLayout("verifyotplyt",mostCurrent.activityBA);
// Shows the starting "Time left 2:00" before the first tick.
mostCurrent._lblrctno.setText(BA.ObjectToCharSequence("Time left "+BA.NumberToString(_mints)+":00"));
_tmrotp.setEnabled(true);
break;

case 48:
this.state = 49;
_cmdlist.Initialize();
_cmdlist.Clear();
// Payment row parameters: operator id, connection number, receipt code, user id, a description
// with the operator's names, 0, the amount, then "N".
_insertz = new String[]{BA.NumberToString(_intoperatorid),_strcon,_strotp,main._struserid,"Payment from "+_strkioskoperatornames,BA.NumberToString(0),mostCurrent._txtamountreceived.getText().trim(),"N"};
_cmd = _createcommand("insert_operator_Payments",_insertz);
_cmdlist.Add(_cmd);
_s = _createrequest()._executebatch(_cmdlist,Common.Null);
Common.WaitFor("jobdone", processBA, this, _s);
this.state = 92;
return;
case 92:
this.state = 49;
_s = (httpjob) result[0];
break;

case 49:
if (_s._success) { 
this.state = 51;
}else {
this.state = 79;
}
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 77;
// Three outcomes: printer connected and auto-print ticked fetches the receipt details and prints;
// printer not connected shows a message; connected but unticked goes straight to the success
// message.
if (starter._bolprinterconnected && mostCurrent._chkautoprintrct.getChecked()) { 
this.state = 54;
}else if (!starter._bolprinterconnected) {
this.state = 76;
}
break;

case 54:
this.state = 55;
_req = _createrequest();
// Receipt details are looked up by the receipt code just inserted.
_cmd = _createcommand("select_kiosk_payment_details",new Object[]{_strotp});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 93;
return;
case 93:
this.state = 55;
_j = (httpjob) result[0];
break;

case 55:
if (_j._success) { 
this.state = 57;
}else {
this.state = 73;
}
break;

case 57:
this.state = 58;
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 94;
return;
case 94:
this.state = 58;
_res = (main._dbresult) result[0];
break;

case 58:
this.state = 71;
if (_j._jobname.equals("DBRequest")) { 
this.state = 60;
}
break;

case 60:
this.state = 61;
_resultrct = _req._handlejob(_j);
break;

case 61:
group103 = _resultrct.Rows;
index103 = 0;
groupLen103 = group103.getSize();
this.state = 95;
break;

case 95:
this.state = 70;
// One receipt is printed per returned row; with no rows nothing is printed but the success message
// still follows.
if (index103 < groupLen103) {
this.state = 63;
_records = (Object[])(group103.Get(index103));}
break;

case 96:
this.state = 95;
index103++;
break;

case 63:
this.state = 64;
break;

case 64:
this.state = 69;
// The connection is re-checked per row; if the flag is set but the printer reports not connected,
// neither branch runs and that row is skipped.
if (starter._bolprinterconnected && starter._printer1._isconnected()) { 
this.state = 66;
}else if (!starter._bolprinterconnected) {
this.state = 68;
}
break;

case 66:
this.state = 69;
// Prints the receipt with reference, date, connection, description, the Cr amount and the previous
// and current readings read by column name.
starter._printreceipt("CEFA_KKWP_Logo.png","Official Receipt - Kiosk CASH",
        BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "Transaction_Ref")))]),
        BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "Tdate")))]),
        BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "ConnectionNo")))]),
        BA.ObjectToString(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "Transaction_Description")))]),
        BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "Cr")))]),
        BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "Previous_Reading")))]),
        BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_columnindex(_resultrct, "Current_Reading")))]));
break;

case 68:
this.state = 69;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Failed to Print receipt, Printer is NOT Connected!!"),BA.ObjectToCharSequence("DISCONNECTED!!"));
break;

case 69:
this.state = 96;
break;

case 70:
this.state = 71;
break;

case 71:
this.state = 74;
// The details job is released on both its success and failure paths.
_j._release();
break;

case 73:
this.state = 74;
_j._release();
break;

case 74:
this.state = 77;
break;

case 76:
this.state = 77;
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Cannot send receipt to printer, Printer is NOT Connected!!"),BA.ObjectToCharSequence("DISCONNECTED!!"));
break;

case 77:
this.state = 80;
// Reached after every successful insert whether or not a receipt was printed; the shared list is
// cleared and the view returns to a reloaded statement.
main._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Cash Payment POSTED successfully"),BA.ObjectToCharSequence("Posting Okay!!"));
_cmdlist.Clear();
_resetotpactivity();
break;

case 79:
this.state = 80;
// A failed insert leaves the current screen as is and only reports the error.
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: Unable to Post Transaction, "+_s._errormessage),true);
Common.LogImpl("72556061","Failed to Insert Payment records!",0);
_cmdlist.Clear();
break;

case 80:
this.state = 81;
break;

case 81:
this.state = 82;
break;

case 82:
this.state = -1;
break;
}
}
}
}
/**
 * Checks the code typed on the OTP screen against _strotp; a mismatch shows a toast and stops, a
 * match inserts the payment, waits for the Ok on a confirmation dialog, then resets to the
 * statement view.
 */
public static class ResumableSub_btnVerifyOTP_Click extends BA.ResumableSub {

public ResumableSub_btnVerifyOTP_Click(displaycustomerstatement parent) {
this.parent = parent;
}
displaycustomerstatement parent;
String[] _insertz = null;
main._dbcommand _cmd = null;
httpjob _s = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
mostCurrent._txtotp.setText(BA.ObjectToCharSequence(mostCurrent._txtotp.getText().trim()));
break;

case 1:
this.state = 4;
// Only the typed text is upper-cased, so "ab12" is compared as "AB12"; the stored code is compared
// exactly as fetched.
if ((mostCurrent._txtotp.getText().toUpperCase()).equals(_strotp) == false) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("INVALID Receipt Number, verify details from kiosks operator and Retry"),true);
return;

case 4:
this.state = 5;
_cmdlist.Initialize();
_cmdlist.Clear();
// Same parameters as the direct posting in btnPostCash, except that the description starts with
// "Cash Payment from".
_insertz = new String[]{BA.NumberToString(_intoperatorid),_strcon,_strotp,main._struserid,"Cash Payment from "+_strkioskoperatornames,BA.NumberToString(0),mostCurrent._txtamountreceived.getText().trim(),"N"};
_cmd = _createcommand("insert_operator_Payments",_insertz);
_cmdlist.Add(_cmd);
_s = _createrequest()._executebatch(_cmdlist,Common.Null);
Common.WaitFor("jobdone", processBA, this, _s);
this.state = 15;
return;
case 15:
this.state = 5;
_s = (httpjob) result[0];
break;

case 5:
if (_s._success) { 
this.state = 7;
}else {
this.state = 13;
}
break;

case 7:
this.state = 8;
main._msgresp = main._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("Cash Payment POSTED successfully"),BA.ObjectToCharSequence("Done.."),"Ok","","",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
this.state = 16;
return;
case 16:
this.state = 8;
_result = (Integer) result[0];
break;

case 8:
this.state = 11;
// Either button code resets the screen and stops the timer; any other dialog result leaves the OTP
// screen and countdown running.
if (_result==Common.DialogResponse.NEGATIVE || _result==Common.DialogResponse.POSITIVE) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
_cmdlist.Clear();
_resetotpactivity();
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: Unable to Post Transaction, "+_s._errormessage),true);
Common.LogImpl("72687004","Failed to Insert Payment records!",0);
_cmdlist.Clear();
break;

case 14:
this.state = -1;
break;
}
}
}
}

/**
 * Builds a five-column commission table, queries it by connection and meter number, and fills rows
 * numbered from 1; with zero rows the table gets columns but no data, and a failed job shows its
 * error.
 */
public static class ResumableSub_LoadOperatorCommission extends BA.ResumableSub {

public ResumableSub_LoadOperatorCommission(displaycustomerstatement parent) {
this.parent = parent;
}
displaycustomerstatement parent;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
int _introws = 0;
main._dbresult _result = null;
main._dbresult _rs = null;
List _data = null;
int _intcount = 0;
BA.IterableList group25;
int groupLen25,index25;
Object[] _records = null;
Object[] _row = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Columns are appended to the current table each run; the menu handlers load a fresh layout first,
// so each load starts from that layout's table.
mostCurrent._tblstatement._addcolumn("No",mostCurrent._tblstatement._column_type_numbers);
mostCurrent._tblstatement._getcolumn("No").Width = 80;
mostCurrent._tblstatement._addcolumn("Date",mostCurrent._tblstatement._column_type_text);
mostCurrent._tblstatement._getcolumn("Date").Width = 200;
mostCurrent._tblstatement._addcolumn("Month",mostCurrent._tblstatement._column_type_text);
mostCurrent._tblstatement._getcolumn("Month").Width = 180;
mostCurrent._tblstatement._addcolumn("Year",mostCurrent._tblstatement._column_type_numbers);
mostCurrent._tblstatement._getcolumn("Year").Width = 120;
mostCurrent._tblstatement._addcolumn("Amount",mostCurrent._tblstatement._column_type_numbers);
mostCurrent._tblstatement._getcolumn("Amount").Width = 150;
_req = _createrequest();
_cmd = _createcommand("select_KioskOperator_Statement",new Object[]{_strcon,_strmeterno});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 19;
return;
case 19:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
if (_j._success) { 
this.state = 3;
}else {
this.state = 17;
}
break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 20;
return;
case 20:
this.state = 4;
_res = (main._dbresult) result[0];
_introws = _res.Rows.getSize();
break;

case 4:
this.state = 15;
if (_introws>0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 14;
if (_j._jobname.equals("DBRequest")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_result = _req._handlejob(_j);
_rs = _req._handlejob(_j);
_data = new List();
_data.Initialize();
// Numbering starts at 1, so the first row's No column shows 1.
_intcount = 1;
break;

case 10:
group25 = _rs.Rows;
index25 = 0;
groupLen25 = group25.getSize();
this.state = 21;
break;

case 21:
this.state = 13;
if (index25 < groupLen25) {
this.state = 12;
_records = (Object[])(group25.Get(index25));}
break;

case 22:
this.state = 21;
index25++;
break;

case 12:
this.state = 22;
_row = new Object[5];
{
// Cells are first filled with placeholders and then overwritten; the five slots match the five
// columns added in state 0.
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
_row[0] = _intcount;
_row[1] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "Tdate")))];
_row[2] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "Billing_Month")))];
_row[3] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "Billing_Year")))];
_row[4] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "CommissionEarned")))];
_data.Add(_row);
_intcount = _intcount+1;
break;

case 13:
this.state = 14;
mostCurrent._tblstatement._setdata(_data);
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),true);
break;

case 18:
this.state = -1;
// Both the success and the failure path end here, so the job is released once either way.
_j._release();
break;
}
}
}
}
/**
 * Fills the statement table with date, narration, charged, paid, a running balance and a hidden
 * RefID, queried by connection, meter number and billing year.
 */
public static class ResumableSub_LoadOperatorStatement extends BA.ResumableSub {

public ResumableSub_LoadOperatorStatement(displaycustomerstatement parent) {
this.parent = parent;
}
displaycustomerstatement parent;
dbrequestmanager _req = null;
main._dbcommand _cmd = null;
httpjob _j = null;
main._dbresult _res = null;
int _introws = 0;
main._dbresult _result = null;
main._dbresult _rs = null;
List _data = null;
int _intcount = 0;
BA.IterableList group27;
int groupLen27,index27;
Object[] _records = null;
Object[] _row = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
mostCurrent._tblstatement._addcolumn("Date",mostCurrent._tblstatement._column_type_text);
mostCurrent._tblstatement._getcolumn("Date").Width = 200;
mostCurrent._tblstatement._addcolumn("Narration",mostCurrent._tblstatement._column_type_text);
mostCurrent._tblstatement._getcolumn("Narration").Width = 350;
mostCurrent._tblstatement._addcolumn("Charged",mostCurrent._tblstatement._column_type_numbers);
mostCurrent._tblstatement._getcolumn("Charged").Width = 150;
mostCurrent._tblstatement._addcolumn("Paid",mostCurrent._tblstatement._column_type_numbers);
mostCurrent._tblstatement._getcolumn("Paid").Width = 150;
mostCurrent._tblstatement._addcolumn("Balance",mostCurrent._tblstatement._column_type_numbers);
mostCurrent._tblstatement._getcolumn("Balance").Width = 150;
mostCurrent._tblstatement._addcolumn("RefID",mostCurrent._tblstatement._column_type_text);
// RefID holds each row's RowID but its column panel is hidden.
mostCurrent._tblstatement._getcolumn("RefID").Panel.setVisible(false);
_req = _createrequest();
_cmd = _createcommand("select_Customer_Statement_Table",new Object[]{_strcon,_strmeterno,_intbillingyear});
Common.WaitFor("jobdone", processBA, this, _req._executequery(_cmd,0,Common.Null));
this.state = 25;
return;
case 25:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
if (_j._success) { 
this.state = 3;
}else {
this.state = 23;
}
break;

case 3:
this.state = 4;
_req._handlejobasync(_j,"req");
Common.WaitFor("req_result", processBA, this, _req);
this.state = 26;
return;
case 26:
this.state = 4;
_res = (main._dbresult) result[0];
_introws = _res.Rows.getSize();
break;

case 4:
this.state = 21;
if (_introws>0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 20;
if (_j._jobname.equals("DBRequest")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_result = _req._handlejob(_j);
_rs = _req._handlejob(_j);
_data = new List();
_data.Initialize();
_intcount = 0;
break;

case 10:
group27 = _rs.Rows;
index27 = 0;
groupLen27 = group27.getSize();
this.state = 27;
break;

case 27:
this.state = 19;
if (index27 < groupLen27) {
this.state = 12;
_records = (Object[])(group27.Get(index27));}
break;

case 28:
this.state = 27;
index27++;
break;

case 12:
this.state = 13;
_row = new Object[6];
{
int d0 = _row.length;
for (int i0 = 0;i0 < d0;i0++) {
_row[i0] = new Object();
}
}
_row[0] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "Tdate")))];
_row[1] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "transaction_description")))];
_row[2] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "dr")))];
_row[3] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "cr")))];
break;

case 13:
// Both branches do the same thing: the Balance cell shows the balance before this row, then the
// balance becomes balance - dr + cr. Starting at 1000, a row with dr 200 shows 1000 and leaves
// 800; a next row with cr 300 shows 800 and leaves 1100.
if (_intcount==0) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
// _intcurrentbalance is static, so each reload continues from its current value; the menu handlers
// and _resetotpactivity restore it from _intfixedcurrentbalance first.
_row[4] = _intcurrentbalance;
_intcurrentbalance = _intcurrentbalance-BA.ObjectToNumber(_row[2])+BA.ObjectToNumber(_row[3]);
break;

case 17:
this.state = 18;
_row[4] = _intcurrentbalance;
_intcurrentbalance = _intcurrentbalance-BA.ObjectToNumber(_row[2])+BA.ObjectToNumber(_row[3]);
break;

case 18:
this.state = 28;
_row[5] = _records[(int) (BA.ObjectToNumber(_columnindex(_result, "RowID")))];
_data.Add(_row);
_intcount = _intcount+1;
break;

case 19:
this.state = 20;
mostCurrent._tblstatement._setdata(_data);
break;

case 20:
this.state = 21;
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),true);
break;

case 24:
this.state = -1;
_j._release();
break;
}
}
}
}
    // Looks up the index of a named column in a DB result
    private static Object _columnindex(main._dbresult res, String column) {
        // Callers pass the result through BA.ObjectToNumber and cast it to int before indexing a
        // row array.
        return res.Columns.Get(column);
    }
/**
 * Calls main's initializeProcessGlobals by reflection through the package name; any failure is
 * rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", new Class[0]).invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    /**
     * Raises the globals event so _globals creates fresh view wrappers for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])(null));
    }

/**
 * The first instance in the process builds processBA; a later one finishes the remembered previous
 * instance. The activity stays marked paused until afterFirstLayout finishes.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "b4a.CefaKKWP", "b4a.CefaKKWP.displaycustomerstatement");
			processBA.loadHtSubs(this.getClass());
			 BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        }
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (displaycustomerstatement).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);

		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Re-posts itself every 5 ms until the root layout has a nonzero width, then pins its layout
     * params to the measured size and runs afterFirstLayout once.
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
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Creates the activity runtime and wrapper, initializes globals, raises activity_create with
     * the first-time flag and then activity_resume. If another instance has become current in
     * between, the resume half is skipped.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.CefaKKWP", "b4a.CefaKKWP.displaycustomerstatement");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.CefaKKWP.displaycustomerstatement", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (displaycustomerstatement) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (displaycustomerstatement) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidating the options menu lets menu items added during activity_create appear on API
        // 11 and above; the call goes through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             try {
                 Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             } 
        }
    }
	/**
	 * Collects items added from activity_create; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button only when its handler exists. A hook returning true takes
	 * over the menu, and with no collected items no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased and get "_click" appended, so "mnuViewCommision" raises
			// mnuviewcommision_click, which _mnuviewcommision_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
	@Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, raising its own event; all others go to the
        // platform.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
            }
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
		    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
       // The focus event is raised only if a handler for it exists.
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
		return displaycustomerstatement.class;
	}
	/**
	 * Cached results of the handler lookups, filled in on the first key event.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * With a key handler present, Back on API 18 and above is posted to run later and always
	 * consumed; other keys are handled at once and consumed when the handler says so.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode)) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true handler result consumes the key; a false result on Back finishes the
		 * activity, and on any other key it is passed on.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key-down: a null or true result consumes the key, and false falls
			// through to the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before the first layout or for an instance that is no longer current. Otherwise
     * it dismisses open message boxes and raises activity_pause with whether the activity is
     * finishing. Unless dontPause is set, it also marks the process paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (displaycustomerstatement) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (displaycustomerstatement) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference stops a later onCreate from finishing this destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// On the first resume activityBA is still null, and activity_resume is raised from
        	// afterFirstLayout instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs after onResume; holds the activity weakly and raises activity_resume only if that
     * activity is still the current one when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			displaycustomerstatement mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (displaycustomerstatement) Resume **");
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Forwards the result to the runtime; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Raises one permission-result event per requested permission, carrying its name and
		// whether it was granted.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public Common __c = null;
/**
 * View wrappers created by _globals for each new instance and used by the handlers through
 * mostCurrent.
 */
public ButtonWrapper _btnexitstatement = null;
public b4xtable _tblstatement = null;
public LabelWrapper _lblamountreceived = null;
public EditTextWrapper _txtamountreceived = null;
public ButtonWrapper _btnpostcash = null;
public PanelWrapper _panel2 = null;
public LabelWrapper _lblmessage = null;
public LabelWrapper _lblenterotp = null;
public EditTextWrapper _txtotp = null;
public ButtonWrapper _btnverifyotp = null;
public LabelWrapper _lblrctno = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkautoprintrct = null;
/**
 * Static process fields shared by all instances. The connection, meter number, billing year and
 * operator fields are the inputs to the queries and inserts.
 */
public static String _strcon = "";
public static String _strmeterno = "";
public static int _intbillingyear = 0;
public static int _intoperatorid = 0;
public static String _strkioskoperatornames = "";
public static String _stroperatormobileno = "";
public static String _stroperatorstatus = "";
/**
 * Running balance changed row by row while loading the statement; _intfixedcurrentbalance is the
 * starting value restored before each reload.
 */
public static double _intcurrentbalance = 0;
public static double _intfixedcurrentbalance = 0;
/**
 * Receipt code fetched in btnPostCash, compared in btnVerifyOTP and cleared by _resetotpactivity.
 */
public static String _strotp = "";
public static Timer _tmrotp = null;
/**
 * Countdown minutes and seconds driven by _tmrotp_tick.
 */
public static int _mints = 0;
public static int _secs = 0;
/**
 * Shared command list reused by every batch insert; each user initializes and clears it before
 * adding its command.
 */
public static List _cmdlist = null;
public dateutils _dateutils = null;
public main _main = null;
public codepostreadings _codepostreadings = null;
public displaymeterreadings _displaymeterreadings = null;
public postkioskreading _postkioskreading = null;
public postprivatereading _postprivatereading = null;
public scaleviews _scaleviews = null;
public selectpostingtype _selectpostingtype = null;
public displaymeterreadingsheet _displaymeterreadingsheet = null;
public stafflogin _stafflogin = null;
public starter _starter = null;
public newinst2 _newinst2 = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Loads the statement layout, ticks auto-print, adds two menu items whose event names map to the
 * two menu handlers below, and starts loading the statement.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("customerstatementlyt",mostCurrent.activityBA);
mostCurrent._chkautoprintrct.setChecked(true);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("View Operator Commision"),"mnuViewCommision");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("View Connection Statement"),"mnuViewConnStatement");
_loadoperatorstatement();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void  _btnexitstatement_click() throws Exception{
// Each click builds a new state machine and runs it at once until its first WaitFor or return.
ResumableSub_btnExitStatement_Click rsub = new ResumableSub_btnExitStatement_Click(null);
rsub.resume(processBA, null);
}
public static void  _btnpostcash_click() throws Exception{
ResumableSub_btnPostCash_Click rsub = new ResumableSub_btnPostCash_Click(null);
rsub.resume(processBA, null);
}
public static void  _btnverifyotp_click() throws Exception{
ResumableSub_btnVerifyOTP_Click rsub = new ResumableSub_btnVerifyOTP_Click(null);
rsub.resume(processBA, null);
}
/**
 * Builds a named command; with null arguments the Parameters set by Initialize are left as they
 * are.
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
 * Builds a new request manager for each call, tied to this class and the link held in main.
 */
public static dbrequestmanager  _createrequest() throws Exception{
dbrequestmanager _req = null;
_req = new dbrequestmanager();
_req._initialize(processBA,displaycustomerstatement.getObject(),main._rdclink);
return _req;
}
public static String  _globals() throws Exception{
mostCurrent._btnexitstatement = new ButtonWrapper();
mostCurrent._tblstatement = new b4xtable();
mostCurrent._lblamountreceived = new LabelWrapper();
mostCurrent._txtamountreceived = new EditTextWrapper();
mostCurrent._btnpostcash = new ButtonWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._lblmessage = new LabelWrapper();
mostCurrent._lblenterotp = new LabelWrapper();
mostCurrent._txtotp = new EditTextWrapper();
mostCurrent._btnverifyotp = new ButtonWrapper();
mostCurrent._lblrctno = new LabelWrapper();
mostCurrent._chkautoprintrct = new CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public static void  _jobdone(httpjob _j) throws Exception{
}
public static void  _loadoperatorcommission() throws Exception{
ResumableSub_LoadOperatorCommission rsub = new ResumableSub_LoadOperatorCommission(null);
rsub.resume(processBA, null);
}
public static void  _loadoperatorstatement() throws Exception{
ResumableSub_LoadOperatorStatement rsub = new ResumableSub_LoadOperatorStatement(null);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Swaps to the commission layout and restores the starting balance before loading the commission
 * table.
 */
public static String  _mnuviewcommision_click() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("operatorcommisiontlyt",mostCurrent.activityBA);
_intcurrentbalance = _intfixedcurrentbalance;
_loadoperatorcommission();
return "";
}
public static String  _mnuviewconnstatement_click() throws Exception{
// Reloads the statement layout so the table is empty again, restores the starting balance and
// reloads the statement.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("customerstatementlyt",mostCurrent.activityBA);
_intcurrentbalance = _intfixedcurrentbalance;
_loadoperatorstatement();
return "";
}
/**
 * Resets all static process fields and creates a fresh timer and command list.
 */
public static String  _process_globals() throws Exception{
_strcon = "";
_strmeterno = "";
_intbillingyear = 0;
_intoperatorid = 0;
_strkioskoperatornames = "";
_stroperatormobileno = "";
_stroperatorstatus = "";
_intcurrentbalance = 0;
_intfixedcurrentbalance = 0;
_strotp = "";
_tmrotp = new Timer();
_mints = 0;
_secs = 0;
_cmdlist = new List();
return "";
}
public static void  _req_result(main._dbresult _res) throws Exception{
}
public static String  _resetotpactivity() throws Exception{
// stop the OTP countdown and return to the statement view
_tmrotp.setEnabled(false);
_strotp = "";
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("customerstatementlyt",mostCurrent.activityBA);
// Restoring the starting balance before the reload makes the running balance start over rather
// than continue from the last load.
_intcurrentbalance = _intfixedcurrentbalance;
_loadoperatorstatement();
return "";
}
/**
 * Counts down once a second: with seconds left it decrements them, otherwise it takes one minute
 * and sets 59, so 2:00 becomes 1:59. Reaching 0:00 resets to the statement view. The "1.0" format
 * prints no leading zero, so 1:05 shows as "1:5".
 */
public static String  _tmrotp_tick() throws Exception{
mostCurrent._lblrctno.setText(BA.ObjectToCharSequence(""));
if (_secs>0) { 
_secs = _secs-1;
}else if (_mints>0) { 
_mints = _mints-1;
_secs = 59;
 };
mostCurrent._lblrctno.setText(BA.ObjectToCharSequence("Time left "+Common.SmartStringFormatter("1.0",_mints)+":"+Common.SmartStringFormatter("1.0",_secs)));
if (_mints==0 && _secs==0) { 
_resetotpactivity();};
return "";
}
}
