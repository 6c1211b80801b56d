package b4a.CefaKKWP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Properties;

/**
 * Class module cl_appupdate: checks the web server for a newer version of the app and installs it.
 * The version file (NewVerTxt) is a properties text: ver = the version code, chglog = an optional
 * change log, filesize = an optional size of the apk. A newer ver downloads NewVerApk and asks
 * Android to install it. UpdateApk sets the status, raises <eventName>_updatecomplete on the
 * target and completes with true when the check ran and false when the version file could
 * not be read. The event is raised once, when the run ends, with the final status: NO_NEWERAPK,
 * OK_INSTALL, ERR_NOPERM, ERR_DOWNLOAD or ERR_WEBFILE (OK_CURVER, OK_WEBVER, OK_NEWERAPK and
 * OK_DOWNLOAD are passed on the way).
 */
public class cl_appupdate {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
// Status values (read through the instance by the caller).
public int _ok_curver = 0;
public int _ok_webver = 0;
public int _ok_newerapk = 0;
public int _no_newerapk = 0;
public int _ok_download = 0;
public int _ok_install = 0;
public int _err_noperm = 0;
public int _err_webfile = 0;
public int _err_download = 0;
public Object _mtarget = null;
public String _meventname = "";
public boolean _mverbose = false;
public String _mpackagename = "";
public String _mnewvertxt = "";
public String _mnewverapk = "";
public int _mstatus = 0;
public int _mcurvn = 0;
public int _mwebvn = 0;
public String _mwebchangelog = "";
public String _mwebfilesize = "";
public ImageView _msplash = null;
public b4a.CefaKKWP.main _main = null;

/**
 * Progress values are positive and rise in the order a run passes them. Errors are negative. 0 is
 * the status before any run.
 */
public cl_appupdate() {
_ok_curver = 1;
_ok_webver = 2;
_ok_newerapk = 3;
_no_newerapk = 4;
_ok_download = 5;
_ok_install = 6;
_err_noperm = -1;
_err_webfile = -2;
_err_download = -3;
}
public String  _initialize(BA _ba,Object _target,String _eventname) throws Exception{
ba = _ba;
_mtarget = _target;
_meventname = _eventname;
// The status stays 0 until UpdateApk runs. 0 matches none of the named status values.
_mstatus = 0;
return "";
}
public String  _setverbose(boolean _verbose) throws Exception{
_mverbose = _verbose;
return "";
}
public String  _setpackagename(String _pkg) throws Exception{
_mpackagename = _pkg;
return "";
}
public String  _setnewvertxt(String _link) throws Exception{
_mnewvertxt = _link;
return "";
}
public String  _setnewverapk(String _link) throws Exception{
_mnewverapk = _link;
return "";
}
public int  _getstatus() throws Exception{
return _mstatus;
}
public int  _getcurvn() throws Exception{
return _mcurvn;
}
public int  _getwebvn() throws Exception{
return _mwebvn;
}
public String  _getwebchangelog() throws Exception{
return _mwebchangelog;
}
public String  _getwebfilesize() throws Exception{
return _mwebfilesize;
}
/** From Android 8 each app needs the user's permission to install packages. */
public boolean  _canrequestpackageinstalls() throws Exception{
if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
return _context().getPackageManager().canRequestPackageInstalls();
}
// Before Android 8 there is no per-app install permission, so this check always passes there.
return true;
}
/** Before Android 8 "unknown sources" was one system setting; from 8 on it is per app. */
@SuppressWarnings("deprecation")
public boolean  _checknonmarketappsenabled() throws Exception{
if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
return true;
}
return android.provider.Settings.Secure.getInt(_context().getContentResolver(),android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS,0)==1;
}
/** Shows the bitmap over the whole activity until StopSplashScreen. */
public String  _setandstartsplashscreen(ActivityWrapper _act,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// Any earlier overlay is removed first, so repeated calls leave only one splash on screen.
_stopsplashscreen();
Object _o = _act.getObject();
// The context of the wrapper's view is preferred and ba.activity is the fallback. With no
// Activity, nothing is shown.
Activity _a = _o instanceof View && ((View) _o).getContext() instanceof Activity ? (Activity) ((View) _o).getContext() : ba.activity;
if (_a == null) return "";
_msplash = new ImageView(_a);
_msplash.setImageBitmap(_bmp.getObject());
_msplash.setScaleType(ImageView.ScaleType.FIT_CENTER);
_msplash.setBackgroundColor(Color.WHITE);
// A clickable overlay takes the touches, so the views beneath cannot be used while it shows.
_msplash.setClickable(true);
ViewGroup _content = _a.findViewById(android.R.id.content);
_content.addView(_msplash,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
public String  _stopsplashscreen() throws Exception{
if (_msplash != null && _msplash.getParent() != null) {
((ViewGroup) _msplash.getParent()).removeView(_msplash);
}
// Always cleared, so calling this twice, or with no splash shown, does nothing.
_msplash = null;
return "";
}
public Common.ResumableSubWrapper  _updateapk(boolean _mandatory) throws Exception{
ResumableSub_UpdateApk rsub = new ResumableSub_UpdateApk(this,_mandatory);
// The first resume runs at once up to the first WaitFor. So the running version is read and the
// version file download has started before this returns.
rsub.resume(_eventsba(), null);
return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UpdateApk extends BA.ResumableSub {
public ResumableSub_UpdateApk(b4a.CefaKKWP.cl_appupdate parent,boolean _mandatory) {
this.parent = parent;
this._mandatory = _mandatory;
}
b4a.CefaKKWP.cl_appupdate parent;
boolean _mandatory;
b4a.CefaKKWP.httpjob _j = null;
Properties _props = null;
java.io.File _apk = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Each case sets the next state before its work. A continue moves on, and a return after WaitFor
// resumes at the state set just before it.
this.state = 1;
// step 1: the running version
parent._mcurvn = parent._currentversioncode();
parent._mstatus = parent._ok_curver;
parent._log("Running apk version: "+parent._mcurvn);
continue;

case 1:
this.state = 2;
// step 2: the version file on the web server
_j = new b4a.CefaKKWP.httpjob();
_j._initialize(ba,"NewVerTxt",ba);
_j._download(parent._mnewvertxt);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 20;
return;
case 20:
this.state = 3;
_j = (b4a.CefaKKWP.httpjob) result[0];
_props = null;
if (_j._success) {
try {
_props = new Properties();
_props.load(new StringReader(_j._getstring()));
// A missing or non-numeric ver throws here and is caught below, so the file counts as unreadable.
// For example, "ver = 12" gives 12.
parent._mwebvn = Integer.parseInt(_props.getProperty("ver","").trim());
parent._mwebchangelog = _props.getProperty("chglog","").trim();
parent._mwebfilesize = _props.getProperty("filesize","").trim();
} catch (Exception e) {
parent._log("Bad version file "+parent._mnewvertxt+": "+e);
_props = null;
}
} else {
parent._log("Version file not fetched: "+_j._errormessage);
}
// Released on both paths, after the text has been read.
_j._release();
if (_props == null) {
this.state = 10;
}
continue;

case 3:
this.state = 5;
parent._mstatus = parent._ok_webver;
parent._log("Webserver apk version: "+parent._mwebvn);
// Equal versions are not newer. Running 12 with web 12 ends with NO_NEWERAPK.
if (parent._mwebvn<=parent._mcurvn) {
this.state = 11;
}
continue;

case 11:
this.state = -1;
parent._raisestatus(parent._no_newerapk);
Common.ReturnFromResumableSub(this,true);
return;

case 5:
this.state = 6;
// step 3: a newer version needs the permission to install it
parent._mstatus = parent._ok_newerapk;
if (!parent._canrequestpackageinstalls()) {
this.state = 12;
}
continue;

case 12:
this.state = -1;
parent._raisestatus(parent._err_noperm);
Common.ReturnFromResumableSub(this,true);
return;

case 6:
this.state = 7;
_j = new b4a.CefaKKWP.httpjob();
_j._initialize(ba,"NewVerApk",ba);
_j._download(parent._mnewverapk);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 21;
return;
case 21:
this.state = 7;
_j = (b4a.CefaKKWP.httpjob) result[0];
_apk = null;
if (_j._success) {
try {
// A save failure is treated the same as a failed download.
_apk = parent._saveapk(_j._getinputstream());
} catch (Exception e) {
parent._log("Apk not saved: "+e);
_apk = null;
}
} else {
parent._log("Apk not downloaded: "+_j._errormessage);
}
_j._release();
if (_apk == null) {
this.state = 13;
}
continue;

case 13:
this.state = -1;
parent._raisestatus(parent._err_download);
Common.ReturnFromResumableSub(this,true);
return;

case 7:
this.state = -1;
// step 4: Android's package installer takes over
parent._mstatus = parent._ok_download;
// OK_INSTALL means the installer was started, not that the install finished.
parent._startinstall(_apk);
parent._raisestatus(parent._ok_install);
Common.ReturnFromResumableSub(this,true);
return;

case 10:
this.state = -1;
parent._raisestatus(parent._err_webfile);
// Only an unreadable version file completes with false. Every other end, errors included,
// completes with true.
Common.ReturnFromResumableSub(this,false);
return;

            }
        }
    }
}
/** Sets the status and raises <eventName>_updatecomplete (posted) on the target. */
public void _raisestatus(int _status) {
// The status is stored before the event because the event carries no arguments. The handler reads
// the status through the instance.
_mstatus = _status;
if (_mtarget != null) {
// Posted, so the handler runs after the current code returns.
BA.raiseEventLater(_mtarget, this, _meventname + "_updatecomplete");
}
}
/** The module BA that the update's own waits (jobdone, Sleep) run on. */
public BA _eventsba() {
return ba.processBA != null ? ba.processBA : ba;
}
public Context _context() {
if (ba != null && ba.context != null) return ba.context;
return BA.applicationContext;
}
@SuppressWarnings("deprecation")
public int _currentversioncode() throws Exception {
// An empty package name means this app's own package.
String _pkg = _mpackagename.length() > 0 ? _mpackagename : _context().getPackageName();
PackageInfo _pi = _context().getPackageManager().getPackageInfo(_pkg, 0);
return _pi.versionCode;
}
public java.io.File _saveapk(Object _stream) throws Exception {
if (_stream instanceof ObjectWrapper) _stream = ((ObjectWrapper<?>) _stream).getObject();
InputStream _in = (InputStream) _stream;
java.io.File _dir = _context().getExternalFilesDir(null);
// getExternalFilesDir returns null when shared storage is not available, so the cache dir is the
// fallback.
if (_dir == null) _dir = _context().getCacheDir();
// The fixed name means each download replaces the previous one.
java.io.File _f = new java.io.File(_dir, "CefaKKWP_update.apk");
OutputStream _out = new java.io.FileOutputStream(_f);
byte[] _buf = new byte[8192];
int _n;
while ((_n = _in.read(_buf)) > 0) _out.write(_buf, 0, _n);
_out.close();
_in.close();
return _f;
}
public void _startinstall(java.io.File _apk) throws Exception {
// A file: uri is refused by StrictMode from Android 7 on unless the VM policy allows it.
android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder().build());
Intent _i = new Intent(Intent.ACTION_VIEW);
_i.setDataAndType(Uri.fromFile(_apk), "application/vnd.android.package-archive");
_i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(ba, _i);
}
public void _log(String _text) {
// Nothing is logged unless verbose is on.
if (_mverbose) Common.LogImpl("0", "cl_appupdate: " + _text, 0);
}
}
