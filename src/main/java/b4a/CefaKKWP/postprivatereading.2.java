package b4a.CefaKKWP;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class postprivatereading extends Activity implements B4AActivity{
/**
 * Connection number shared by the static subs of this activity; the reading queries use it as
 * their connection parameter.
 */
public static String _strconnno = "";
	public static postprivatereading mostCurrent;
	public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
public anywheresoftware.b4a.objects.EditTextWrapper _txtconnno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastreading = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkchargeglobalfees = null;
public b4a.CefaKKWP.b4xtable _tblreadings = null;
public b4a.CefaKKWP.b4xtable _tblallkiosks = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnreceivepayment = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewpostedpayments = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnviewmpesapayments = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblunitname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastreadingperiod = null;
public b4a.CefaKKWP.main _main = null;
public b4a.CefaKKWP.codepostreadings _codepostreadings = null;
public b4a.CefaKKWP.scaleviews _scaleviews = null;
/**
 * Empty subs named after events let the waits below register the event names they resume on.
 */
public static void  _complete(Object _data) throws Exception{
    }
public static void  _jobdone(b4a.CefaKKWP.httpjob _j) throws Exception{
    }
public static void  _msgbox_result(int _result) throws Exception{
    }
public static void  _req_result(b4a.CefaKKWP.main._dbresult _res) throws Exception{
    }
/**
 * Runs the reading-table click as a resumable sub that waits for the confirmation dialog before
 * acting.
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
// The row is read by the id passed from the click; the clicked column's value is used in the
// prompt.
_rowdata = mostCurrent._tblreadings._getrow(_rowid);
_cell = BA.ObjectToString(_rowdata.Get((Object)(_columnid)));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Post reading for "+_cell+"?"),BA.ObjectToCharSequence("Confirm.."),"Yes","Cancel","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),postprivatereading.processBA,false);
// resumes in state 5 with the dialog result
Common.WaitFor("msgbox_result", postprivatereading.processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
// Only Yes leads on; Cancel and No both end the sub.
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
// The dialog result comes in as a boxed integer in the first slot of the resume arguments.
_result = (Integer) result[0];
 if (true) break;

            }
        }
    }
}
/**
 * Handles a click on the kiosks table: after confirmation it switches to the meter posting layout
 * for the chosen connection.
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
// The key "Conn No" must match the column id of the kiosks table; a missing key shows and posts an
// empty number. The empty neutral text leaves only Yes and No.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Post reading for "+BA.ObjectToString(_rowdata.Get((Object)("Conn No")))+"?"),BA.ObjectToCharSequence("Confirm.."),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),postprivatereading.processBA,false);
// resumes in state 11 with the dialog result
Common.WaitFor("msgbox_result", postprivatereading.processBA, this, null);
this.state = 11;
return;

case 1:
this.state = 10;
// Any answer other than Yes ends the sub without changing the screen.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._main._strconnosearchfound = "";
// The chosen connection number is held in main only long enough to survive reloading the layout,
// which replaces every view including the connection number field.
mostCurrent._main._strconnosearchfound = BA.ObjectToString(_rowdata.Get((Object)("Conn No")));
// All views are removed before "meterposting" is loaded, so the view fields afterwards refer to
// the new layout's views.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("meterposting",mostCurrent.activityBA);
_loadmonthsandyears();
 if (true) break;

case 4:
this.state = 9;
// Kiosk mode shows the unit name and the payment buttons; otherwise only the global fees checkbox
// is shown.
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
// The number is copied into the fresh text field and then cleared from main, so a later screen
// does not pick up a stale value.
mostCurrent._txtconnno.setText(BA.ObjectToCharSequence(mostCurrent._main._strconnosearchfound));
mostCurrent._main._strconnosearchfound = "";
// Loading runs only after the field is filled, because it works from the connection number now in
// the field.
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
 * Looks up the last reading of a meter on the current connection and shows its value and billing
 * period, or starts a new connection when none exists.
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
// The query takes the connection and meter numbers twice, in this order, so the parameter list
// must match the placeholders of "select_last_meter_reading" position for position.
this._cmd = _createcommand("select_last_meter_reading",new Object[] {_strconnno,_strmeterno,_strconnno,_strmeterno});
Common.WaitFor("jobdone", processBA, this, (Object)(_req._executequery(_cmd,(int) (0),Common.Null)));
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
Common.WaitFor("req_result", processBA, this, (Object)(_req));
this.state = 22;
return;
case 22:
this.state = 4;
_res = (b4a.CefaKKWP.main._dbresult) result[0];
// The row count from the asynchronous result decides between showing the last reading and treating
// the meter as a new connection.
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
// Every returned row overwrites both labels, so with several rows the last one in result order is
// what stays on screen.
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
// With no earlier reading the new-connection path runs instead of filling the last-reading labels.
_newconnectionreadings(_strconnno,_strmeterno);
 if (true) break;

case 17:
this.state = 20;
// The job is released on both the success and failure paths before the sub returns null.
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
 * Completes with true when the server's date list holds a row for today, and with false otherwise.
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
this._cmd = _createcommand("select_dates",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_req._executequery(_cmd,(int) (0),anywheresoftware.b4a.keywords.Common.Null)));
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
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, (Object)(_req));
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
// A row counts as today only when day, month and year all match; the stored month code is
// zero-based, so one is added before comparing with the current month (for example, a MonthCode of
// 2 matches month 3).
if (mostCurrent._codepostreadings._tdate==BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("DayCode")))])) { 
if (mostCurrent._codepostreadings._tmonth==BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("MonthCode")))])+1) { 
if (mostCurrent._codepostreadings._tyear==BA.ObjectToNumber(_records[(int)(BA.ObjectToNumber(_result.Columns.Get("YearCode")))])) { 
this.state = 12;
}}}
if (true) break;

case 12:
this.state = 13;
// Returns true at the first matching row, so any later rows are not examined.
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
// Reaching here means no row matched today, or the job name was not "DBRequest"; both give false.
Common.ReturnFromResumableSub(this, false);
return;

case 17:
this.state = 18;
_j._release();
// A failed request also gives false, so a caller cannot tell a network failure from a date that is
// not open.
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
}
