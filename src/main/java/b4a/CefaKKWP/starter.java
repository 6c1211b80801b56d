package b4a.CefaKKWP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;

/**
 * Service module Starter: process-wide state. It holds the company details read from the server
 * (select_address, filled by main), the Bluetooth receipt printer and its connected flag, and
 * prints receipts as ESC/POS on that printer.
 */
public class starter {
private static starter mostCurrent = new starter();
public anywheresoftware.b4a.keywords.Common __c = null;
public static b4a.CefaKKWP.cl_printer _printer1 = null;
public static boolean _bolprinterconnected = false;
public static String _strconame = "";
public static String _strcoaddress = "";
public static String _strcomobile = "";
public static String _strcotown = "";
// Dots per line of a 58 mm printer, and characters per line in its standard font (12 x 24 dots).
public static int _printerdots = 0;
public static int _linechars = 0;
public b4a.CefaKKWP.main _main = null;
public static String  _process_globals() throws Exception{
_printer1 = new b4a.CefaKKWP.cl_printer();
_bolprinterconnected = anywheresoftware.b4a.keywords.Common.False;
_strconame = "";
_strcoaddress = "";
_strcomobile = "";
_strcotown = "";
_printerdots = 384;
_linechars = 32;
return "";
}
/**
 * Prints one receipt: the logo asset as a raster image (GS v 0), the company details, the title,
 * and the receipt's fields, then feeds the paper. Nothing is printed when the printer is not
 * connected (the callers check that first).
 */
public static String  _printreceipt(String _logofile,String _title,String _receiptno,String _tdate,String _connno,String _description,double _amount,double _previousreading,double _currentreading) throws Exception{
String _sep = "";
StringBuilder _sb = null;
// ESC @ resets the printer, ESC a 1 centres what follows.
_printer1._writebytes(new byte[]{0x1B,0x40,0x1B,0x61,0x01});
try {
Bitmap _logo = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_logofile).getObject();
_printer1._writebytes(_rasterimage(_logo,_printerdots));
_printer1._writestring("\n");
} catch (Exception e) {
anywheresoftware.b4a.keywords.Common.LogImpl("0","Receipt logo not printed: "+e,0);
}
_sep = _repeat('-',_linechars);
// ESC E 1 / ESC E 0 switch bold on and off.
_printer1._writebytes(new byte[]{0x1B,0x45,0x01});
_printer1._writestring(_strconame+"\n");
_printer1._writebytes(new byte[]{0x1B,0x45,0x00});
_sb = new StringBuilder();
// Empty company fields are skipped rather than leaving blank lines.
if (_strcoaddress.length()>0) { _sb.append(_strcoaddress).append("\n");}
if (_strcotown.length()>0) { _sb.append(_strcotown).append("\n");}
if (_strcomobile.length()>0) { _sb.append("Tel: ").append(_strcomobile).append("\n");}
_sb.append(_sep).append("\n");
_printer1._writestring(_sb.toString());
_printer1._writebytes(new byte[]{0x1B,0x45,0x01});
_printer1._writestring(_title+"\n");
_printer1._writebytes(new byte[]{0x1B,0x45,0x00});
_printer1._writestring(_sep+"\n");
// ESC a 0: the fields are left aligned, each label left and value right.
_printer1._writebytes(new byte[]{0x1B,0x61,0x00});
_sb = new StringBuilder();
_sb.append(_line("Receipt No:",_receiptno));
_sb.append(_line("Date:",_tdate));
_sb.append(_line("Conn No:",_connno));
_sb.append(_line("Description:",_description));
// At least one integer digit, up to two decimals, and grouping: 165 prints as "165".
_sb.append(_line("Previous Reading:",anywheresoftware.b4a.keywords.Common.NumberFormat2(_previousreading,1,2,0,true)));
_sb.append(_line("Current Reading:",anywheresoftware.b4a.keywords.Common.NumberFormat2(_currentreading,1,2,0,true)));
// At least two decimals: 1234.5 prints as "1,234.50".
_sb.append(_line("Amount (Kshs):",anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount,1,2,2,true)));
_sb.append(_sep).append("\n");
_printer1._writestring(_sb.toString());
_printer1._writebytes(new byte[]{0x1B,0x61,0x01});
_sb = new StringBuilder();
if (main._struserid.length()>0) { _sb.append("Served by: ").append(main._struserid).append("\n");}
_sb.append("Thank you.\n");
_printer1._writestring(_sb.toString());
// ESC d 4 feeds four lines so the receipt clears the tear bar.
_printer1._writebytes(new byte[]{0x1B,0x64,0x04});
return "";
}
/** A label and a value on one line, the value right aligned; on two lines when they do not fit. */
public static String  _line(String _label,String _value) throws Exception{
// A null value prints as an empty one.
if (_value == null) { _value = "";}
// At 32 characters, "Amount (Kshs):" (14) and "1,234.50" (8) leave a gap of 10 spaces.
int _gap = _linechars-_label.length()-_value.length();
if (_gap>=1) {
return _label+_repeat(' ',_gap)+_value+"\n";
}
// A value longer than the line gets no padding, because the Math.max stops a negative count, and
// the printer wraps it.
return _label+"\n"+_repeat(' ',Math.max(0,_linechars-_value.length()))+_value+"\n";
}
public static String  _repeat(char _c,int _count) throws Exception{
StringBuilder _sb = new StringBuilder();
// A count of zero or less gives an empty string.
for (int _i = 0; _i < _count; _i++) { _sb.append(_c);}
return _sb.toString();
}
/**
 * ESC/POS raster bit image (GS v 0, normal density): the bitmap scaled down to at most maxDots
 * wide, one bit per dot, most significant bit first, a dot set where the pixel is dark.
 */
public static byte[]  _rasterimage(Bitmap _bmp,int _maxdots) throws Exception{
int _w = _bmp.getWidth();
int _h = _bmp.getHeight();
if (_w>_maxdots) {
// Keeps the aspect ratio in integer dots: a 600 x 200 logo at 384 dots becomes 384 x 128. The
// Math.max keeps at least one row when a very wide, thin image would round down to 0.
_h = Math.max(1,_h*_maxdots/_w);
_w = _maxdots;
_bmp = Bitmap.createScaledBitmap(_bmp,_w,_h,true);
}
// Each row is padded to whole bytes: 384 dots take 48 bytes, and 100 dots take 13 bytes with the
// last 4 bits left zero, so they print blank.
int _wbytes = (_w+7)/8;
ByteArrayOutputStream _out = new ByteArrayOutputStream();
// GS v 0 header: mode 0 (normal density), then the width in bytes and the height in dots, each as
// two bytes with the low byte first.
_out.write(new byte[]{0x1D,0x76,0x30,0x00,(byte) (_wbytes & 0xFF),(byte) ((_wbytes >> 8) & 0xFF),(byte) (_h & 0xFF),(byte) ((_h >> 8) & 0xFF)});
int[] _px = new int[_w];
for (int _y = 0; _y < _h; _y++) {
_bmp.getPixels(_px,0,_w,0,_y,_w,1);
byte[] _row = new byte[_wbytes];
for (int _x = 0; _x < _w; _x++) {
int _c = _px[_x];
int _a = (_c >>> 24) & 0xFF;
// Weighted brightness (0.299 R, 0.587 G, 0.114 B) in integer arithmetic, giving 0 to 255.
int _lum = (299*((_c >> 16) & 0xFF)+587*((_c >> 8) & 0xFF)+114*(_c & 0xFF))/1000;
// Pixels less than half opaque stay blank whatever their colour. A dot is set only for a dark,
// mostly opaque pixel. Pixel x = 0 is bit 0x80 of byte 0.
if (_a>=128 && _lum<128) { _row[_x/8] |= (byte) (0x80 >> (_x % 8));}
}
_out.write(_row);
}
return _out.toByteArray();
}
}
