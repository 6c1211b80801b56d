package b4a.CefaKKWP;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class module cl_printer: the Bluetooth ESC/POS receipt printer. It connects to the first paired
 * device over RFCOMM (serial port profile) on a background thread and raises
 * <eventName>_connected(success) on the target. Bytes are written on a writer thread, in order.
 * When an open connection drops (a write fails, the device closes its stream or the socket is no
 * longer connected) it raises printer_terminated (no args) on the target once.
 */
public class cl_printer {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _eventname = "";
public String _errormsg = "";
// The serial port profile UUID that Bluetooth receipt printers listen on.
public static final UUID _sppuuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
private BluetoothSocket _socket = null;
private OutputStream _out = null;
private ExecutorService _writer = null;
private volatile boolean _connected = false;
private volatile boolean _connecting = false;
// Set by _disconnect, so that a deliberate close is not reported as a dropped connection.
private volatile boolean _closing = false;

public String  _initialize(BA _ba,Object _targetmodule,String _event) throws Exception{
ba = _ba;
_target = _targetmodule;
_eventname = _event;
return "";
}
public boolean  _isbluetoothon() throws Exception{
try {
BluetoothAdapter _adapter = BluetoothAdapter.getDefaultAdapter();
return _adapter != null && _adapter.isEnabled();
} catch (SecurityException e) {
return false;
}
}
public boolean  _isconnected() throws Exception{
BluetoothSocket _s = _socket;
return _connected && _s != null && _s.isConnected();
}
public String  _connectederrormsg() throws Exception{
return _errormsg;
}
/** Connects to the first paired device; the result arrives as <eventName>_connected(success). */
public String  _connect() throws Exception{
// A call while an attempt is pending returns without an event. That attempt's connected event is
// the only answer.
if (_connecting) return "";
if (_isconnected()) {
// When already open, connected(true) is raised again, posted, without reconnecting.
BA.raiseEventLater(_target, this, _eventname + "_connected", true);
return "";
}
// Any old socket and writer are closed before a new attempt.
_closesocket();
_connecting = true;
_errormsg = "";
new Thread(new Runnable() {
public void run() {
boolean _ok = false;
BluetoothSocket _s = null;
try {
BluetoothAdapter _adapter = BluetoothAdapter.getDefaultAdapter();
if (_adapter == null || !_adapter.isEnabled()) {
_errormsg = "Bluetooth is not enabled.";
} else {
Set<BluetoothDevice> _paired = _adapter.getBondedDevices();
Iterator<BluetoothDevice> _it = _paired == null ? null : _paired.iterator();
if (_it == null || !_it.hasNext()) {
_errormsg = "No paired Bluetooth printer found.";
} else {
// Only the first bonded device is tried. With several paired devices, the set's order decides
// which one.
BluetoothDevice _device = _it.next();
try {
// A running discovery slows an RFCOMM connect down.
_adapter.cancelDiscovery();
} catch (SecurityException ignored) {
}
_s = _device.createRfcommSocketToServiceRecord(_sppuuid);
// connect blocks until the link is up or fails, which is why this runs on its own thread.
_s.connect();
_out = _s.getOutputStream();
// _closing is cleared so that drops of this new connection are reported.
_socket = _s;
_closing = false;
_writer = Executors.newSingleThreadExecutor(r -> {
Thread t = new Thread(r, "cl_printer writer");
t.setDaemon(true);
return t;
});
// Set before the reader starts, so an immediate end of stream counts as a drop.
_connected = true;
_ok = true;
_startreader(_s);
}
}
} catch (Exception e) {
_errormsg = "Unable to connect to the printer: " + (e.getMessage() == null ? e.toString() : e.getMessage());
if (_s != null) {
try {
_s.close();
} catch (IOException ignored) {
}
}
}
// Cleared before the event, so the handler can call connect again.
_connecting = false;
BA.raiseEventLater(_target, cl_printer.this, _eventname + "_connected", _ok);
}
}, "cl_printer connect").start();
return "";
}
public String  _disconnect() throws Exception{
_closing = true;
_connected = false;
_closesocket();
return "";
}
/** Queues the bytes for the printer. Returns false when there is no open connection. */
public boolean  _writebytes(final byte[] _data) throws Exception{
if (!_isconnected()) {
if (_connected) _dropped();
return false;
}
// Captured now, so a queued write only goes to the connection it was queued for.
final OutputStream _o = _out;
final BluetoothSocket _s = _socket;
final ExecutorService _w = _writer;
if (_o == null || _w == null) return false;
try {
_w.execute(new Runnable() {
public void run() {
// A write queued before a reconnect is skipped rather than sent to the new socket.
if (!_connected || _s != _socket) return;
try {
if (!_s.isConnected()) throw new IOException("socket closed");
_o.write(_data);
_o.flush();
} catch (IOException e) {
_errormsg = e.getMessage() == null ? e.toString() : e.getMessage();
_dropped();
}
}
});
} catch (java.util.concurrent.RejectedExecutionException e) {
// The writer was shut down between the check and the queueing.
return false;
}
return true;
}
/** Text in the printer's single-byte code page. */
public boolean  _writestring(String _text) throws Exception{
// Characters outside ISO-8859-1 are sent as '?'.
return _writebytes(_text.getBytes(Charset.forName("ISO-8859-1")));
}
/** Watches the printer's input stream; its end means the printer closed the connection. */
private void _startreader(final BluetoothSocket _s) {
final InputStream _in;
try {
_in = _s.getInputStream();
} catch (IOException e) {
return;
}
Thread _t = new Thread(new Runnable() {
public void run() {
byte[] _buf = new byte[256];
try {
while (_in.read(_buf) >= 0) {
}
} catch (IOException ignored) {
}
// Only the reader of the current socket reports. A replaced socket's reader ends silently.
if (_s == _socket) _dropped();
}
}, "cl_printer reader");
_t.setDaemon(true);
_t.start();
}
/** An open connection was lost: closes it and raises printer_terminated once. */
private synchronized void _dropped() {
if (!_connected || _closing) return;
_connected = false;
_closesocket();
BA.raiseEventLater(_target, this, "printer_terminated");
}
private void _closesocket() {
BluetoothSocket _s = _socket;
_socket = null;
_out = null;
if (_writer != null) {
// shutdown still runs the queued writes, but they return early because _socket has changed.
_writer.shutdown();
_writer = null;
}
if (_s != null) {
try {
_s.close();
} catch (IOException ignored) {
}
}
}
}
