package b4a.CefaKKWP;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Activity that shows the last meter reading for a connection and loads private connection
 * listings; the resumable subs below run its database calls as state machines that return at each
 * WaitFor or Sleep and continue in resume.
 */
public class postprivatereading extends Activity implements B4AActivity{
	public static postprivatereading mostCurrent;
	public static BA processBA;
	BA activityBA;
	public LabelWrapper _lbllastreading = null;
	public List _cmdlist = null;
	public List _privateconnsdata = null;
	public LabelWrapper _lbllastreadingperiod = null;
	public scaleviews _scaleviews = null;

/**
 * Looks up the initial reading for a connection and meter number and shows it in the two labels;
 * on failure both labels are blanked and the error is shown as a toast.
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
					_cmdn = _createcommand("select_new_connection_initial_reading",new Object[]{(Object)(_strconn),(Object)(_strmetern)});
					// The sub returns here and is resumed with the finished httpjob in result[0]
					// once "jobdone" fires.
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (_reqn._executequery(_cmdn,(int) (0),anywheresoftware.b4a.keywords.Common.Null)));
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
					// The async parse result is awaited, but the rows actually displayed come from
					// the synchronous _handlejob call in state 6.
					_reqn._handlejobasync(_f,"req");
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, (_reqn));
					this.state = 16;
					return;
				case 16:
					this.state = 4;
					_resn = (main._dbresult) result[0];
					break;

				case 4:
					this.state = 11;
					// Only a job named "DBRequest" is read; for any other job name the rows are
					// skipped and the job is just released.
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

				// With several rows, each overwrites the labels, so the last row's reading is the
				// one shown; with no rows the labels keep their previous text.
				case 9:
					this.state = 18;
					parent.mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(scaleviews._formatvaluewithcomma(parent.mostCurrent.activityBA,BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_resultn.Columns.Get((Object)("Meter_Reading"))))]))));
					parent.mostCurrent._lbllastreadingperiod.setText(BA.ObjectToCharSequence("Initial Reading"));
					break;

				case 10:
					this.state = 11;
					break;

				case 11:
					this.state = 14;
					// The job is released on both the success and failure paths before returning.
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
 * Shows a progress dialog, loads the listings, then hides the dialog; the 50 ms sleeps give the
 * dialog a chance to draw before and after the load.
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
 * Reloads _privateconnsdata from "select_All_Kiosk_Connections" and returns the row count, or 0
 * when the request fails.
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
					_cmd = _createcommand("select_All_Kiosk_Connections",new Object[]{(Object)(0)});
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (_req._executequery(_cmd,(int) (0),anywheresoftware.b4a.keywords.Common.Null)));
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
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, (_req));
					this.state = 20;
					return;
				case 20:
					this.state = 4;
					_res = (main._dbresult) result[0];
					// The row count comes from the async result, while the rows copied into the
					// list come from _handlejob, so the returned count and the list size are taken
					// from separate parses of the same job.
					_introws = _res.Rows.getSize();
					break;

				case 4:
					this.state = 15;
					// With zero rows the list is neither cleared nor refilled, so earlier entries
					// stay in place and 0 is returned.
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
					// _result supplies the column-name-to-index map and _rs supplies the rows;
					// both are parsed from the same job.
					_result = _req._handlejob(_j);
					_rs = _req._handlejob(_j);
					// Cleared only once rows are known to exist, so a failed or empty reload
					// leaves the old listing intact.
					parent.mostCurrent._privateconnsdata.Clear();
					_intcount = (int) (0);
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
					// Each entry is a 5-element array in a fixed order: member names, residence,
					// connection number, mobile number, meter serial number; readers of
					// _privateconnsdata depend on this order.
					_row = new Object[(int) (5)];
					{
						int d0 = _row.length;
						for (int i0 = 0;i0 < d0;i0++) {
							_row[i0] = new Object();
						}
					}
					_row[(int) (0)] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("MemberNames"))))];
					_row[(int) (1)] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("Residence"))))];
					_row[(int) (2)] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("Conn_No"))))];
					_row[(int) (3)] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("Mno_Number"))))];
					_row[(int) (4)] = _records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("Meter_SerialNo"))))];
					parent.mostCurrent._privateconnsdata.Add((Object)(_row));
					_intcount = (int) (_intcount+1);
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
					Common.ReturnFromResumableSub(this,_introws);
					return;

				case 17:
					this.state = 18;
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ERROR: "+_j._errormessage),anywheresoftware.b4a.keywords.Common.True);
					_j._release();
					Common.ReturnFromResumableSub(this,(int) (0));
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
 * Sends every queued command in _cmdlist as one batch and returns True on success or False on
 * failure.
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
					_j = _createrequest()._executebatch(parent.mostCurrent._cmdlist,anywheresoftware.b4a.keywords.Common.Null);
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (_j));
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
					// The queue is cleared on success and on failure, so failed commands are not
					// retried and must be queued again by the caller.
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
 * Returns LastInvoice from the first row plus one (for example 1041 gives 1042), 1 when there are
 * no rows, and Null when the request fails.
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
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (_req._executequery(_cmd,(int) (0),anywheresoftware.b4a.keywords.Common.Null)));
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
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, (_req));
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

				// Returns from inside the loop, so only the first row is ever read.
				case 12:
					this.state = 24;
					_inno = (long) (0);
					// next invoice number is the last one plus one
					_inno = (long) (BA.ObjectToNumber(_records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("LastInvoice"))))])+1);
					// This return skips state 20, so the job is not released on this path; the
					// same holds for the 1 returned in state 16.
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
					// An empty result returns an int 1, while the normal path returns a long;
					// callers must accept either numeric type.
					Common.ReturnFromResumableSub(this,(int) (1));
					return;

				case 17:
					this.state = 20;
					break;

				case 19:
					this.state = 20;
					// After the toast, control falls through to state 20, which releases the job
					// and returns Null.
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
 * Returns the CoMobile value from the first row of "select_Company_addresses", or Null when there
 * are no rows or the request fails.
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
					anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (_req._executequery(_cmd,(int) (0),anywheresoftware.b4a.keywords.Common.Null)));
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
					anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, (_req));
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
					// Only the first row is read, and the sub returns before state 20, so the job
					// is not released on this path.
					Common.ReturnFromResumableSub(this,_records[(int) (BA.ObjectToNumber(_result.Columns.Get((Object)("CoMobile"))))]);
					return;

				case 13:
					this.state = 14;
					break;

				case 14:
					this.state = 17;
					break;

				case 16:
					this.state = 17;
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
}
