package b4a.CefaKKWP;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Class module DBRequestManager: the client of the remote database connector (RDC).
 * A query is sent as an object stream (command name, parameters, limit) to "link?method=query", a
 * batch as (count, then name and parameters of each command) to "link?method=batch". The answer is
 * an object stream of the column names (String[]) and the rows (ArrayList of Object[]).
 * The jobs are httpjobs named "DBRequest" that raise jobdone on the target module.
 */
public class dbrequestmanager {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mtarget = null;
public String _link = "";
public b4a.CefaKKWP.main _main = null;

public String  _initialize(BA _ba,Object _target,String _connectorlink) throws Exception{
ba = _ba;
_mtarget = _target;
_link = _connectorlink;
return "";
}
/**
 * Sends one command. limit 0 means no limit. The returned job raises jobdone(job) on the target
 * with itself as sender.
 */
public b4a.CefaKKWP.httpjob  _executequery(b4a.CefaKKWP.main._dbcommand _command,int _limit,Object _tag) throws Exception{
ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
// The server reads the fields in this order: name, parameters, limit.
ObjectOutputStream _out = new ObjectOutputStream(_bytes);
_out.writeObject(_command.Name);
_out.writeObject(_plainparameters(_command.Parameters));
// The limit is sent as an Integer object.
_out.writeObject(Integer.valueOf(_limit));
_out.close();
b4a.CefaKKWP.httpjob _j = new b4a.CefaKKWP.httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
_j._tag = _tag;
_j._postbytes(_link+"?method=query",_bytes.toByteArray());
return _j;
}
/**
 * Sends a List of main._dbcommand as one batch; the server runs them in one transaction and
 * answers one row (AffectedRows) per command.
 */
public b4a.CefaKKWP.httpjob  _executebatch(anywheresoftware.b4a.objects.collections.List _listofcommands,Object _tag) throws Exception{
ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
ObjectOutputStream _out = new ObjectOutputStream(_bytes);
int _n = _listofcommands.getSize();
// The count comes first so the server knows how many name and parameter pairs follow.
_out.writeObject(Integer.valueOf(_n));
for (int _i = 0; _i < _n; _i++) {
// Every item must be a main._dbcommand. Otherwise the cast throws before anything is sent.
b4a.CefaKKWP.main._dbcommand _cmd = (b4a.CefaKKWP.main._dbcommand)(_listofcommands.Get(_i));
_out.writeObject(_cmd.Name);
_out.writeObject(_plainparameters(_cmd.Parameters));
}
_out.close();
b4a.CefaKKWP.httpjob _j = new b4a.CefaKKWP.httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
_j._tag = _tag;
_j._postbytes(_link+"?method=batch",_bytes.toByteArray());
return _j;
}
/**
 * Decodes the job's answer: Columns maps each column name to its index (Integer), Rows holds one
 * Object[] per row, Tag is the job's tag. It can be called again on the same job.
 */
public b4a.CefaKKWP.main._dbresult  _handlejob(b4a.CefaKKWP.httpjob _job) throws Exception{
// httpjob keeps the answer until _release() and gives a new stream over it on each call.
byte[] _data = _readall(_job._getinputstream());
b4a.CefaKKWP.main._dbresult _res = new b4a.CefaKKWP.main._dbresult();
_res.Initialize();
_res.Columns.Initialize();
_res.Rows.Initialize();
_res.Tag = _job._tag;
ObjectInputStream _in = new ObjectInputStream(new java.io.ByteArrayInputStream(_data));
// An answer in any other form throws here. _handlejobasync turns that into an empty result.
String[] _cols = (String[]) _in.readObject();
@SuppressWarnings("unchecked")
ArrayList<Object[]> _rows = (ArrayList<Object[]>) _in.readObject();
_in.close();
for (int _i = 0; _i < _cols.length; _i++) {
// Each name maps to its position: ["Period", "Units"] gives Period to 0 and Units to 1. A repeated
// name keeps the last index.
_res.Columns.Put(_cols[_i],Integer.valueOf(_i));
}
for (Object[] _row : _rows) {
_res.Rows.Add(_row);
}
return _res;
}
/**
 * Decodes the answer and then raises <eventName>_result(result) on the target, with this manager
 * as sender. The event is posted, so a WaitFor registered after this call still gets it.
 */
public String  _handlejobasync(b4a.CefaKKWP.httpjob _job,String _eventname) throws Exception{
b4a.CefaKKWP.main._dbresult _res = null;
try {
_res = _handlejob(_job);
} catch (Exception e) {
BA.LogError("dbrequestmanager: cannot decode the answer of " + _job._link + ": " + e);
// The event is still raised, with zero rows and the job's tag, so the code waiting on it resumes.
_res = new b4a.CefaKKWP.main._dbresult();
_res.Initialize();
_res.Columns.Initialize();
_res.Rows.Initialize();
_res.Tag = _job._tag;
}
BA.raiseEventLater(_mtarget, this, _eventname + "_result", _res);
return "";
}
/** Parameters go over the wire as plain Java values; anything else is sent as its text. */
private static Object[] _plainparameters(Object[] _params) {
// A null parameter array is sent as an empty one, never as null.
if (_params == null) return new Object[0];
Object[] _p = new Object[_params.length];
for (int _i = 0; _i < _params.length; _i++) {
Object _v = _params[_i];
// B4A wrappers are unwrapped so the value itself is serialized.
if (_v instanceof ObjectWrapper) _v = ((ObjectWrapper<?>) _v).getObject();
if (_v == null || _v instanceof String || _v instanceof Number || _v instanceof Boolean) _p[_i] = _v;
else _p[_i] = String.valueOf(_v);
}
return _p;
}
private static byte[] _readall(Object _stream) throws Exception {
if (_stream instanceof ObjectWrapper) _stream = ((ObjectWrapper<?>) _stream).getObject();
InputStream _in = (InputStream) _stream;
ByteArrayOutputStream _bos = new ByteArrayOutputStream();
byte[] _buf = new byte[8192];
int _n;
while ((_n = _in.read(_buf)) > 0) _bos.write(_buf, 0, _n);
_in.close();
return _bos.toByteArray();
}
}
