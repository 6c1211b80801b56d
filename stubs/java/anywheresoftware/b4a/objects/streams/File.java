// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.streams.File (files and the assets folder).
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
    static final String ASSETS = "AssetsDir";

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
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

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? ctx().getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

}
