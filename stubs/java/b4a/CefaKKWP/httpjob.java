// Stands in for the B4A library class httpjob (HttpUtils2's HttpJob): one HTTP request whose answer raises JobDone.
package b4a.CefaKKWP;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class httpjob {
    // Requests run here; daemon threads so a finished test or run does not wait for them.
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpjob");
        t.setDaemon(true);
        return t;
    });

    public BA ba;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _tag = null;
    public Object _target = null;
    public String _link = "";
    // The whole answer body; kept until _release() so that it can be read more than once.
    private byte[] _answer = null;

    public String _initialize(BA _ba, String _name, Object _targetmodule) {
        ba = _ba;
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    // POSTs the bytes (Content-Type application/octet-stream) to the link.
    public String _postbytes(String _linkto, byte[] _data) {
        _link = _linkto;
        start("POST", _linkto, _data);
        return "";
    }

    // GETs the link.
    public String _download(String _linkto) {
        _link = _linkto;
        start("GET", _linkto, null);
        return "";
    }

    // The answer as UTF-8 text.
    public String _getstring() {
        return _answer == null ? "" : new String(_answer, StandardCharsets.UTF_8);
    }

    // A new stream over the answer each time it is called.
    public InputStream _getinputstream() {
        return new ByteArrayInputStream(_answer == null ? new byte[0] : _answer);
    }

    public String _release() {
        _answer = null;
        return "";
    }

    private void start(final String method, final String link, final byte[] data) {
        executor.execute(() -> {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(link).openConnection();
                con.setRequestMethod(method);
                con.setConnectTimeout(30000);
                con.setReadTimeout(30000);
                if (data != null) {
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/octet-stream");
                    con.setFixedLengthStreamingMode(data.length);
                    try (OutputStream out = con.getOutputStream()) {
                        out.write(data);
                    }
                }
                int code = con.getResponseCode();
                if (code >= 200 && code < 300) {
                    try (InputStream in = con.getInputStream()) {
                        // Unlike HttpJob of HttpUtils2, which writes the response to a temporary
                        // file and deletes it in Release, this stub keeps the whole body in
                        // memory.
                        _answer = readAll(in);
                    }
                    _success = true;
                    _errormessage = "";
                } else {
                    InputStream err = con.getErrorStream();
                    String text = "";
                    if (err != null) {
                        try (InputStream in = err) {
                            text = new String(readAll(in), StandardCharsets.UTF_8);
                        }
                    }
                    if (text.isEmpty()) text = "HTTP " + code + " " + con.getResponseMessage();
                    _success = false;
                    _errormessage = text;
                }
                con.disconnect();
            } catch (Exception e) {
                _success = false;
                _errormessage = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            BA.raiseEventLater(_target, httpjob.this, "jobdone", httpjob.this);
        });
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
