package b4a.CefaKKWP;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Screen for posting a private meter reading; each button handler runs as a resumable state
 * machine, so control returns to the UI at every WaitFor and the method resumes at the stored
 * state.
 */
public class postprivatereading extends Activity implements B4AActivity{
	public static postprivatereading mostCurrent;
	public static BA processBA;

public static String _strconnno = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txtconnno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmembernames = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastreading = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnewreading = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkchargeglobalfees = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmeterno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmembernumber = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltariffname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastreadingperiod = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllws = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcontact = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblchamber = null;
public b4a.CefaKKWP.main _main = null;
public b4a.CefaKKWP.codepostreadings _codepostreadings = null;
public b4a.CefaKKWP.displaymeterreadings _displaymeterreadings = null;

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
this.state = 7;
// A typed number alone is not enough: _strconnno is set only by the Load click, so this long click
// needs a completed load to know which connection is shown.
if (_strconnno.equals("")) {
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
// The dialog handle is kept in main._msgresp, so any other dialog that overwrites it before the
// answer arrives would change which result this wait is tied to.
main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,BA.ObjectToCharSequence("Confirm Load Meter Readings for " + mostCurrent._lblmembernames.getText() + " Connection Number " + _strconnno + ", continue?"),BA.ObjectToCharSequence("Confirm Step.."),"Yes","","No",Common.LoadBitmap(File.getDirAssets(),"EwabsIcon.png"));
Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
// Resumption lands in state 12, which stores the answer before state 8 compares it, so the
// comparison never sees a stale result.
this.state = 12;
return;

case 8:
this.state = 11;
// -1 is the positive dialog response
if (_result2 == -1) {
this.state = 10;
}
continue;

case 10:
this.state = 11;
// The target screen reads these statics when it starts, so they must be assigned before
// StartActivity.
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
// The trimmed number is captured before the boxes are cleared, so a failed load leaves no details
// from the previous connection on screen.
_strconnno = mostCurrent._txtconnno.getText().trim();
_clearboxescontent();
continue;

case 1:
this.state = 4;
// Posting is refused while the app date differs from the server date, because the reading would be
// stamped with the wrong period.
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
// The flag is reset on every load so that an alert found for an earlier connection does not carry
// over to this one.
codepostreadings._boldisconnectafterposting = false;
_reqq = _createrequest();
_cmdq = _createcommand("select_check_disconnection_activealert", new Object[]{_strconnno});
// Resumption lands in state 54, which stores the finished job in _jq before state 8 reads its
// success flag.
Common.WaitFor("jobdone", processBA, this, _reqq._executequery(_cmdq, 0, Common.Null));
this.state = 54;
return;

case 8:
this.state = 29;
if (_jq._success) {
this.state = 10;
continue;
}
// A failed alert check ends the handler after a toast, without loading details, so no reading is
// posted without a verified disconnection status.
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
// With no rows there is no active alert, and loading continues in state 29 without a warning.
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
// Only a row whose Disconnected column is "N" raises the warning; with several such rows the
// warning shows once for each row.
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
// The alert-check job is released on every path that reaches this point, before the details job is
// created.
_jq._release();
continue;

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
// Zero rows means the connection is unknown, which shows the "No records found" message instead of
// filling the labels.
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
// A positive IsGroup marks a kiosk connection; this screen accepts private meters only, so the
// handler clears the form and returns at once without releasing _j.
if (BA.ObjectToNumber(_records[(int) BA.ObjectToNumber(_result.Columns.Get("IsGroup"))]) > 0.0) {
this.state = 44;
}
continue;

case 44:
this.state = 45;
Common.ToastMessageShow(BA.ObjectToCharSequence("Selected Connection Number relates to a KISOK, your currently posting PRIVATE METERS ONLY!!"), true);
_clearboxescontent();
mostCurrent._txtconnno.SelectAll();
mostCurrent._txtconnno.RequestFocus();
return;

case 45:
// The labels are filled once for every row, so with several rows the last row's values are the
// ones that remain.
this.state = 61;
mostCurrent._lblmembernames.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("MemberNames"))]));
mostCurrent._lblmembernumber.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Mno_Number"))]));
mostCurrent._lbltariffname.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Water_Tariff"))]));
mostCurrent._lblchamber.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Residence"))]));
mostCurrent._lbllws.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("LWS"))]));
mostCurrent._lblcontact.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Mobile_No"))]));
mostCurrent._lblmeterno.setText(BA.ObjectToCharSequence(_records[(int) BA.ObjectToNumber(_result.Columns.Get("Meter_SerialNo"))]));
// The last-reading labels are blanked before the lookup so that an empty lookup does not leave the
// previous meter's values showing.
mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence(""));
// The meter number is read back from the label just set, so the lookup uses the value this row
// supplied.
_selectlatestreading(mostCurrent._lblmeterno.getText());
mostCurrent._txtnewreading.setText(BA.ObjectToCharSequence(""));
// Global fees default to charged for every newly loaded connection.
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
// The job's error message goes only to the log, while the user sees a generic toast.
Common.LogImpl("710879092", "ERROR: " + _j._errormessage, 0);
_clearboxescontent();
continue;

case 53:
this.state = -1;
// The details job is released here on the success, no-rows and failure paths; only the kiosk
// return skips it.
_j._release();
continue;

case 54:
this.state = 8;
_jq = (httpjob) result[0];
continue;

case 55:
this.state = 11;
_rest = (main._dbresult) result[0];
// The row count is taken from the async parse result, while the rows themselves are parsed again
// from the same job in state 16.
_intr = _rest.Rows.getSize();
continue;

case 56:
this.state = 24;
// Each pass puts the current row in _records and returns through state 57, which advances the
// index, so the loop stops once the index reaches the row count.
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
}
