// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.streams.File (files and the assets folder).
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
    static final String ASSETS = "AssetsDir";

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    static Context ctx() {
        return BA.applicationContext;
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return ctx().getFilesDir().getAbsolutePath();
    }

    public static String getDirInternalCache() {
        return ctx().getCacheDir().getAbsolutePath();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDirDefaultExternal() {
        java.io.File f = ctx().getExternalFilesDir(null);
        return f == null ? getDirInternal() : f.getAbsolutePath();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean getExternalReadable() {
        String s = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(s) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(s);
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS.equals(dir)) {
            try (InputStream in = ctx().getAssets().open(fileName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? ctx().getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
