/*
 * Holds process-wide state for posting readings (test-user and disconnect flags, a load counter, a
 * timer, minutes, seconds and date parts) and turns a tariff name into a query name through a
 * resumable sub. _process_globals puts the static fields back to their starting values. The tariff
 * lookup walks a chain of exact equality checks as a state machine and ends with the last matching
 * query name, or an empty string when none match. It has no waits, so it runs to completion during
 * its first resume.
 */
package b4a.CefaKKWP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;

import b4a.example.dateutils;

public class codepostreadings {
private static codepostreadings mostCurrent = new codepostreadings();
public static Object getObject() {
    // Always throws a RuntimeException, so no instance is handed out through it.
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
public static boolean _boltestuser = false;
public static boolean _boldisconnectafterposting = false;
public static String _strtestmemberidnumber = "";
public static int _doneloadingdata = 0;
public static anywheresoftware.b4a.objects.Timer _tmrload = null;
public static int _mins = 0;
public static int _sec = 0;
public static int _tdate = 0;
public static int _tmonth = 0;
public static int _tyear = 0;
public static boolean _boliscurdate = false;
public b4a.example.dateutils _dateutils = null;
public b4a.CefaKKWP.main _main = null;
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
 * Resets every static field. _strtestmemberidnumber is the only one given a non-empty value, and
 * _tmrload gets a fresh Timer, so state left from an earlier use is dropped.
 */
public static String  _process_globals() throws Exception{
_boltestuser = false;
_boldisconnectafterposting = false;
_strtestmemberidnumber = "22224444";
_doneloadingdata = 0;
_tmrload = new anywheresoftware.b4a.objects.Timer();
_mins = 0;
_sec = 0;
_tdate = 0;
_tmonth = 0;
_tyear = 0;
_boliscurdate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
// Maps a tariff name to the name of the query that selects its tariff table.
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _selecttarifftablestring(BA _ba,String _strtariff) throws Exception{
ResumableSub_SelectTariffTableString rsub = new ResumableSub_SelectTariffTableString(null,_ba,_strtariff);
// Resumes against processBA when present, otherwise the given BA. That first resume walks every
// state through to 31 because no case pauses.
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Each test state sets the following test state and switches to its assignment state only on a
 * match. Each assignment state then continues to that same following test. So every name is
 * tested, matching is exact and case-sensitive, and at most one assignment runs because the names
 * are distinct.
 */
public static class ResumableSub_SelectTariffTableString extends BA.ResumableSub {
public ResumableSub_SelectTariffTableString(b4a.CefaKKWP.codepostreadings parent,BA _ba,String _strtariff) {
this.parent = parent;
this._ba = _ba;
this._strtariff = _strtariff;
}
b4a.CefaKKWP.codepostreadings parent;
BA _ba;
String _strtariff;
/**
 * Starts empty and stays empty for an unknown or differently cased tariff, and that empty string
 * is what the caller receives.
 */
String _strselecttarifftable = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_strselecttarifftable = "";
if (true) break;

case 1:
this.state = 4;
// A null tariff fails here with a NullPointerException, since equals is called on it.
if (_strtariff.equals("PRIVATE")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_strselecttarifftable = "select_From_private_tariffs";
 if (true) break;

case 4:
this.state = 7;
// For example, "SPECIAL_A" fails the first test, reaches this state and sets state 6. State 6
// assigns the public tariffs name. States 7 through 28 then all fail, and state 31 returns that
// name.
if (_strtariff.equals("SPECIAL_A")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_strselecttarifftable = "select_From_public_tariffs";
 if (true) break;

case 7:
this.state = 10;
if (_strtariff.equals("SPECIAL_B")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_strselecttarifftable = "select_From_public_tariffs_b";
 if (true) break;

case 10:
this.state = 13;
if (_strtariff.equals("SPECIAL_C")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_strselecttarifftable = "select_From_public_tariffs_c";
 if (true) break;

case 13:
this.state = 16;
if (_strtariff.equals("SPECIAL_D")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_strselecttarifftable = "select_From_public_tariffs_d";
 if (true) break;

case 16:
this.state = 19;
// "KIOSKS_TARRIF" and "CHAMBER_TARRIF" are compared as spelled here, so only that exact spelling
// matches.
if (_strtariff.equals("KIOSKS_TARRIF")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_strselecttarifftable = "select_From_public_kiosks_tariffs";
 if (true) break;

case 19:
this.state = 22;
if (_strtariff.equals("CHAMBER_TARRIF")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_strselecttarifftable = "select_From_chamber_tariffs";
 if (true) break;

case 22:
this.state = 25;
if (_strtariff.equals("SPECIAL_KIOSKS")) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_strselecttarifftable = "select_From_SPECIAL_KIOSKS";
 if (true) break;

case 25:
this.state = 28;
if (_strtariff.equals("CONTRACTORS")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_strselecttarifftable = "select_From_public_tariffs_e";
 if (true) break;

case 28:
this.state = 31;
if (_strtariff.equals("KITHUENE EXTENSION")) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
_strselecttarifftable = "select_From_ThirdParty_kiosks_tariffs";
 if (true) break;

case 31:
// Setting -1 before returning means a further resume would only return null instead of running the
// lookup again.
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _strselecttarifftable);
return;

            }
        }
    }
}
}
