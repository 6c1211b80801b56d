package b4a.CefaKKWP;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class postprivatereading extends Activity implements B4AActivity {
    public static postprivatereading mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public static String _strmsgbody = "";
    public static double _standard_rate;
    public static double _grossamount;
    public static double _operatoramount;
    public static double _netbillamount;
    public static double _opamount;
    public static double _reliefamount;
    public static double _dblinvoiceno;
    public b4xinputtemplate _inputtemplate = null;
    public b4xdialog _dialog = null;
    public ButtonWrapper _btnpostreading = null;
    public EditTextWrapper _txtconnno = null;
    public ButtonWrapper _btnloadconn = null;
    public LabelWrapper _lblmembernames = null;
    public LabelWrapper _lbllastreading = null;
    public SpinnerWrapper _cbbillingmonths = null;
    public SpinnerWrapper _cbbillingyear = null;
    public EditTextWrapper _txtnewreading = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkchargeglobalfees = null;
    public LabelWrapper _lblmeterno = null;
    public List _cmdlist = null;
    public LabelWrapper _lblmembernumber = null;
    public LabelWrapper _lbltariffname = null;
    public main _main = null;
    public codepostreadings _codepostreadings = null;

    /**
     * The click handler runs as a resumable state machine. Each Common.WaitFor call is followed by
     * setting state to a resume case numbered 208 or higher. When the awaited event fires, resume
     * is called again, and that case stores result[0] in a field and jumps back to the case that
     * tests it. A return with no WaitFor before it ends the sub for good, so every validation
     * failure simply stops the posting.
     */
    public static class ResumableSub_btnPostReading_Click extends BA.ResumableSub {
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
        String _trandess = "";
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

        // Dialog results: -1 is the positive answer, -2 the negative one.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The loop keeps dispatching on state until some case returns. A break only moves on
            // to whichever state the case just assigned.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _standard_rate = 0.0;
                        _grossamount = 0.0;
                        _operatoramount = 0.0;
                        _netbillamount = 0.0;
                        _reliefamount = 70.0;
                        _dblinvoiceno = 0.0;
                        _opamount = 0.0;
                        _dblinvoiceno = 0.0;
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
                        _cmdq = _createcommand("select_check_disconnection_status",
                                new Object[]{mostCurrent._txtconnno.getText().trim(),
                                mostCurrent._txtconnno.getText().trim()});
                        // The connection number is passed twice because the
                        // "select_check_disconnection_status" command takes two parameters, and
                        // both receive the same trimmed value.
                        Common.WaitFor("jobdone", processBA, this, _reqq._executequery(_cmdq, 0, Common.Null));
                        // The state is set again after WaitFor so that the next resume lands in
                        // case 208. The value 5 set above only matters through case 208, which
                        // sets it back.
                        this.state = 208;
                        return;

                    case 5:
                        if (_jq._success) {
                            this.state = 7;
                        } else {
                            // A failed status query releases the job and ends without any message,
                            // so nothing is posted and the user sees no feedback.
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
                        // Any row whose Status column equals "CLOSED" aborts the post. Rows with
                        // any other status, including none, let it continue.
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
                        _jq._release();
                        break;

                    case 25:
                        this.state = 26;
                        _jq._release();
                        return;

                    case 26:
                        this.state = 29;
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
                        // Index 0 of the month spinner is treated as "nothing selected", so a real
                        // month starts at index 1. Later the stored month number is selectedIndex
                        // - 1, so the first real month is saved as 0.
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
                        // The year spinner follows the same rule, with index 0 meaning no
                        // selection. The chosen item text is parsed as a number, so every year
                        // item other than index 0 must be numeric or parseDouble throws.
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
                        // The reading is trimmed back into the text box itself. Later steps read
                        // getText() again for the SMS and the inserts, and they must see the same
                        // value that is checked here.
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
                        // The reading is parsed as a double and then truncated. For example,
                        // "105.7" becomes 105. Text that is not numeric throws
                        // NumberFormatException and ends the sub.
                        _intnewreading = (int) Double.parseDouble(mostCurrent._txtnewreading.getText());
                        // Thousands separators are stripped and written back into the label. For
                        // example, "1,250" becomes "1250". The later SMS text and the reading
                        // insert then carry the same unformatted value that was parsed.
                        mostCurrent._lbllastreading.setText(BA.ObjectToCharSequence(mostCurrent._lbllastreading.getText().replace(",", "")));
                        _intprevreading = (int) Double.parseDouble(mostCurrent._lbllastreading.getText());
                        break;

                    case 43:
                        this.state = 46;
                        // A reading lower than the previous one is refused outright. An equal
                        // reading, meaning zero consumption, is allowed.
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
                        // Consumption above 200 units only asks for confirmation. For example,
                        // going from 1000 to 1201 is 201 units and prompts, while going to 1200 is
                        // exactly 200 and does not.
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
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 212;
                        return;

                    case 49:
                        this.state = 52;
                        // Only the negative answer (-2) sends the user back to edit. Any other
                        // dialog result, such as dismissing it, carries on with the post.
                        if (_result == -2) {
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
                        Common.WaitFor("complete", processBA, this,
                                _checkifperiodhasnewerpostedreadings(mostCurrent._txtconnno.getText().trim(),
                                mostCurrent._lblmeterno.getText().trim(),
                                mostCurrent._cbbillingmonths.getSelectedIndex() - 1,
                                (int) Double.parseDouble(mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex()))));
                        this.state = 213;
                        return;

                    case 54:
                        this.state = 61;
                        // A newer reading for a later period blocks posting. The dialog offers
                        // only "Ok", and both branches after it return, so whatever the answer,
                        // nothing is posted.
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
                        if (_fback == -2) {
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
                        // An existing reading for the same month and year blocks posting in the
                        // same way. Every answer to the "Already Posted" dialog ends the sub.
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
                        if (_fback == -2) {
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
                        // Answering No to the final confirmation stops before any tariff lookup or
                        // database write.
                        if (_result == -2) {
                            this.state = 72;
                        }
                        break;

                    case 72:
                        this.state = 73;
                        mostCurrent._btnpostreading.RequestFocus();
                        return;

                    case 73:
                        this.state = 74;
                        // The tariff table string is fetched first. Case 218 then passes it
                        // together with the consumed units to _calculatewaterconsumption. Only
                        // that second result is tested in case 74, so a null there stops the post.
                        Common.WaitFor("complete", processBA, this,
                                codepostreadings._selecttarifftablestring(mostCurrent.activityBA,
                                mostCurrent._lbltariffname.getText()));
                        this.state = 218;
                        return;

                    case 74:
                        this.state = 77;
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
                        // Unlike the earlier queries, the connection number is sent here without
                        // trimming.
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
                        // The command list is re-initialised so the batch built below holds only
                        // this posting's commands.
                        mostCurrent._cmdlist.Initialize();
                        _strcontact = "";
                        Common.WaitFor("complete", processBA, this, _getcompanyphonenumber());
                        this.state = 222;
                        return;

                    case 84:
                        this.state = 87;
                        // An empty organisation contact aborts the post before any invoice number
                        // is taken, because the SMS text requires it.
                        if (_strcontact.equals("")) {
                            this.state = 86;
                        }
                        break;

                    case 86:
                        this.state = 87;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error loading organization contact number, consult your developer!!"), true);
                        return;

                    case 87:
                        this.state = 88;
                        Common.WaitFor("complete", processBA, this, _getnextinvoicenumber());
                        this.state = 223;
                        return;

                    case 88:
                        this.state = 91;
                        // An invoice number below 1 counts as a failure. This also covers the 0.0
                        // left by the reset at the start when nothing usable came back.
                        if (_dblinvoiceno < 1.0) {
                            this.state = 90;
                        }
                        break;

                    case 90:
                        this.state = 91;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error generating new invoice number, consult your developer!!"), true);
                        return;

                    case 91:
                        this.state = 92;
                        _feeid = "";
                        break;

                    case 92:
                        this.state = 101;
                        // The number is zero-padded to four digits inside the fee id. For example,
                        // 7 gives "BILL-0007", 42 gives "BILL-0042", 512 gives "BILL-0512" and
                        // 1234 gives "BILL-1234". Because values below 1000 are caught first, the
                        // last test catches every remaining number.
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
                        // Each row returned for the connection adds its own reading, invoice and
                        // bill commands to the batch, plus charges when that box is ticked. If no
                        // rows come back, nothing is added and the flow goes straight to the
                        // insert step.
                        connRows = _results.Rows;
                        connRowsIndex = 0;
                        connRowsLen = connRows.getSize();
                        this.state = 224;
                        break;

                    case 103: {
                        this.state = 104;
                        _strphoneno = "";
                        // The phone number and member name come from the connection row. The phone
                        // number later decides whether an SMS is queued at all.
                        _strphoneno = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Mobile_No"))]);
                        _strmsg = "";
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
                        _trandess = "";
                        _trandess = "Water Bill for the Month Of "
                                + mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex()) + " "
                                + mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex())
                                + " invoice no  " + BA.NumberToString(_dblinvoiceno) + " (Billed)";
                        // The values are positional and must stay in the parameter order of the
                        // "insert_meter_readings" command. Index 9 is the zero-based month and
                        // index 13 is the invoice number that links the reading to its invoice.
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
                        _cmd = _createcommand("insert_meter_readings", _inserts = readingArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        // The invoice row starts with amount due equal to the net bill, paid equal
                        // to "0", and balance equal to the net bill again, marked as "Payment
                        // Pending".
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
                        _cmd = _createcommand("insert_meter_invoices", _inserts = invoiceArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        // The main bill transaction uses the padded fee id. Any mandatory charges
                        // added below share the same invoice number but use their own service id
                        // in the same column.
                        String[] billArgs = new String[12];
                        billArgs[0] = BA.NumberToString(_dblinvoiceno);
                        billArgs[1] = _feeid;
                        billArgs[2] = mostCurrent._txtconnno.getText();
                        billArgs[3] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_results.Columns.Get("Mno_Number"))]);
                        billArgs[4] = mostCurrent._lblmeterno.getText();
                        billArgs[5] = main._strmysqldate;
                        billArgs[6] = _trandess;
                        billArgs[7] = BA.NumberToString(_netbillamount);
                        billArgs[8] = BA.NumberToString(0);
                        billArgs[9] = mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex());
                        billArgs[10] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        billArgs[11] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        _cmd = _createcommand("insert_tbl_bills_transaction", _inserts = billArgs);
                        mostCurrent._cmdlist.Add(_cmd);
                        break;
                    }

                    case 104:
                        this.state = 119;
                        // Mandatory charges are added only when the box is ticked. If their query
                        // fails, they are skipped without a message, and the reading, invoice and
                        // bill are still posted.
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
                        // Each charge row becomes one more bill transaction, with its amount taken
                        // from the row and "0" as the paid amount.
                        String[] chargeArgs = new String[12];
                        chargeArgs[0] = BA.NumberToString(_dblinvoiceno);
                        chargeArgs[1] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_result2.Columns.Get("Service_ID"))]);
                        chargeArgs[2] = mostCurrent._txtconnno.getText();
                        chargeArgs[3] = mostCurrent._lblmembernumber.getText();
                        chargeArgs[4] = mostCurrent._lblmeterno.getText();
                        chargeArgs[5] = main._strmysqldate;
                        chargeArgs[6] = "Water charges : "
                                + BA.ObjectToString(_records[(int) BA.ObjectToNumber(_result2.Columns.Get("ServiceName"))])
                                + ". (Billed)";
                        chargeArgs[7] = BA.ObjectToString(_records[(int) BA.ObjectToNumber(_result2.Columns.Get("Amount"))]);
                        chargeArgs[8] = BA.NumberToString(0);
                        chargeArgs[9] = mostCurrent._cbbillingmonths.GetItem(mostCurrent._cbbillingmonths.getSelectedIndex());
                        chargeArgs[10] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        chargeArgs[11] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        _cmd = _createcommand("insert_tbl_bills_transaction", _inserts = chargeArgs);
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
                        // A test account discards the whole batch and stops, so nothing reaches
                        // the database and the form is not cleared.
                        if (codepostreadings._boltestuser) {
                            this.state = 122;
                        }
                        break;

                    case 122:
                        this.state = 123;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("This is a test account that CANNOT INSERT/Update records in the DB!!"), true);
                        mostCurrent._cmdlist.Clear();
                        return;

                    case 123:
                        this.state = 124;
                        Common.WaitFor("complete", processBA, this, _insertrecords());
                        this.state = 230;
                        return;

                    case 124:
                        // If the batch insert did not return true, the retry dialog is shown
                        // instead of the SMS and disconnection steps.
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
                        // A failed balance calculation only shows a toast. Execution continues,
                        // and the total is still converted from the returned value.
                        this.state = 130;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Error Sending New Bill SMS!!!, consult your developer!!"), true);
                        break;

                    case 130:
                        this.state = 131;
                        _strtotalbill = BA.ObjectToNumber(_billjobdone);
                        // The disconnection date is computed 14 days ahead and used as the due
                        // date in the SMS.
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
                        // The balance and due date are appended to the text built while reading
                        // the connection row, so the SMS carries both the new bill and the overall
                        // balance.
                        _strmsg = _strmsg + ". Balance Due Kshs " + Common.NumberFormat2(_strtotalbill, 0, 2, 2, true)
                                + ". Due date is " + BA.ObjectToString(_datereturned)
                                + ". Use Paybill 123456 and Acc No is your Conn No. Thankyou. For Enquiries "
                                + _strcontact;
                        break;

                    case 135:
                        this.state = 144;
                        // No SMS is queued when the connection row has no mobile number. The flow
                        // goes straight to the disconnection check.
                        if (!_strphoneno.equals("")) {
                            this.state = 137;
                        }
                        break;

                    case 137: {
                        this.state = 138;
                        // The list is emptied so this second insert call sends only the SMS and
                        // its log entry, and the already posted reading commands are not sent
                        // again.
                        mostCurrent._cmdlist.Clear();
                        mostCurrent._cmdlist.Initialize();
                        // The first three parameters are fixed literal strings, followed by the
                        // message and the phone number, in the order the "insert_tAPISMSTOSEND"
                        // command expects.
                        _cmd = _createcommand("insert_tAPISMSTOSEND",
                                _inserts = new String[]{"SMS_USERNAME", "SMS_PASSWORD", "SMS_SENDER_ID", _strmsg, _strphoneno});
                        mostCurrent._cmdlist.Add(_cmd);
                        String[] smsLogArgs = new String[5];
                        smsLogArgs[0] = mostCurrent._txtconnno.getText();
                        smsLogArgs[1] = mostCurrent._lblmembernumber.getText();
                        smsLogArgs[2] = main._strmysqldate;
                        smsLogArgs[3] = BA.NumberToString(mostCurrent._cbbillingmonths.getSelectedIndex() - 1);
                        smsLogArgs[4] = mostCurrent._cbbillingyear.GetItem(mostCurrent._cbbillingyear.getSelectedIndex());
                        _cmd = _createcommand("insert_sent_billsms", _inserts = smsLogArgs);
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
                        // The close-meter prompt appears only when this flag is set. Case 192
                        // clears the flag once the posting finishes.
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
                        // Only Yes (-1) goes on to close the meter. No and a dismissed dialog both
                        // skip straight to cleanup.
                        if (_result == -1) {
                            this.state = 149;
                        } else if (_result == -2) {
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
                        // If the reasons dialog is cancelled, the reasons stay empty and fall back
                        // to the default text below.
                        if (_inptresult == -1) {
                            this.state = 152;
                        }
                        break;

                    case 152:
                        this.state = 153;
                        _strdisconnectionreasons = mostCurrent._inputtemplate._text.trim();
                        break;

                    case 153:
                        this.state = 156;
                        if (_strdisconnectionreasons.trim().equals("")) {
                            this.state = 155;
                        }
                        break;

                    case 155:
                        this.state = 156;
                        // Blank or cancelled reasons are stored as "Payment Pending".
                        _strdisconnectionreasons = "Payment Pending";
                        break;

                    case 156:
                        this.state = 157;
                        _reqq = _createrequest();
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
                        // Existing rows for this meter and connection lead to an update, but only
                        // for rows whose Status is "OPEN". No rows at all leads to inserting a new
                        // closed-connection record.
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
                        // Rows that are already closed add nothing. If no row is "OPEN", the
                        // insert call below runs with an empty list.
                        if (_records[(int) BA.ObjectToNumber(_resultq.Columns.Get("Status"))].equals("OPEN")) {
                            this.state = 171;
                        }
                        break;

                    case 171:
                        this.state = 172;
                        // Each open row adds an update, a log entry recording the reasons and the
                        // new reading, and an alert update. Several open rows therefore queue
                        // these three commands several times.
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

                    case 185:
                        this.state = 186;
                        _jq._release();
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Unable to connect to database to close this meter, request office to close from the main system!!"), true);
                        // An unreachable database ends here, before case 192 runs, so the form
                        // keeps its contents and the disconnect flag stays set.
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
                        // On success the form is cleared, the flag is reset, the batch is emptied
                        // and the totals go back to their starting values. The relief amount
                        // returns to 70, as at the start, so the next posting begins in the same
                        // state.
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
                        _trandess = "";
                        _strcontact = "";
                        _strmsgbody = "";
                        _intnewreading = 0;
                        _intprevreading = 0;
                        mostCurrent._txtconnno.RequestFocus();
                        break;

                    case 194:
                        this.state = 195;
                        main._msgresp = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                BA.ObjectToCharSequence("The system was NOT able to POST this transaction, would you like to retry again?"),
                                BA.ObjectToCharSequence("Cancel.."), "Yes", "", "No",
                                Common.LoadBitmap(File.getDirAssets(), "EwabsIcon.png"));
                        Common.WaitFor("msgbox_result", processBA, this, main._msgresp);
                        this.state = 241;
                        return;

                    case 195:
                        // On retry (Yes), only the values and the batch are reset and the form
                        // keeps its entries, so pressing post again repeats every check. On No,
                        // the "PostKioskReading" activity is started and this one is finished.
                        if (_result == -1) {
                            this.state = 197;
                        } else if (_result == -2) {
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
                        _trandess = "";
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
                        // job here.
                        _j._release();
                        return;

                    case 208:
                        this.state = 5;
                        // The awaited result arrives in result[0]. For a "jobdone" wait it is the
                        // finished http job; other waits deliver a dialog code, a dbresult or a
                        // plain value.
                        _jq = (httpjob) result[0];
                        break;

                    case 209:
                        this.state = 8;
                        _rest = (main._dbresult) result[0];
                        // The row count drives case 8. With zero rows the status loop is skipped
                        // entirely and posting continues as if the connection were open.
                        _intr = _rest.Rows.getSize();
                        break;

                    case 210:
                        this.state = 21;
                        // The row loops all follow the same pattern. One state tests the index and
                        // loads _records, the body state fills in the commands, and a separate
                        // state increments the index and jumps back to the test.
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
                        // This wait chains straight into the consumption calculation, so its
                        // result, and not the tariff lookup's, ends up in _jobdone.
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
                        // Whatever comes back is converted to a string. An empty result is caught
                        // by the check in case 84.
                        _strcontact = BA.ObjectToString(_nodone);
                        break;

                    case 223:
                        this.state = 88;
                        _invoicedone = result[0];
                        // The returned invoice number is converted to a double. Case 88 then
                        // rejects anything below 1.
                        _dblinvoiceno = BA.ObjectToNumber(_invoicedone);
                        break;

                    case 224:
                        this.state = 120;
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
                        // The list is cleared as soon as the first-time check returns, so the
                        // closing batch holds only closing commands.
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
}
