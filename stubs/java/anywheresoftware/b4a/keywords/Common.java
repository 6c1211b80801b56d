// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.Common (the language keywords).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /** Display density (pixels per dip); set when the first BA is created. */
    public static float Density = 1f;

    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
    public static final anywheresoftware.b4a.keywords.B4AApplication Application = new anywheresoftware.b4a.keywords.B4AApplication();
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = new anywheresoftware.b4a.keywords.constants.DialogResponse();
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- resumable subs ----

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
        ba.waitFor(event, sub, senderFilter);
        if (senderFilter instanceof ResumableSubWrapper && "complete".equalsIgnoreCase(event))
            BA.deliverStoredComplete(((ResumableSubWrapper) senderFilter).getObject());
    }

    /** Raises "complete"(value) with sender = sub, posted to the main looper, to whoever waits for that sub. */
    public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object value) {
        BA.handler.post(() -> BA.completeSub(sub, value));
    }

    public static void Sleep(final BA ba, final BA.ResumableSub sub, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                sub.resume(ba, new Object[0]);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Math.max(0, ms));
    }

    // ---- dialogs ----

    static Activity activityOf(BA ba) {
        Activity a = ba == null ? null : ba.currentActivity();
        if (a != null && !a.isFinishing()) return a;
        synchronized (BA.liveActivities) {
            for (int i = BA.liveActivities.size() - 1; i >= 0; i--) {
                Activity x = BA.liveActivities.get(i).get();
                if (x != null && !x.isFinishing() && !x.isDestroyed()) return x;
            }
        }
        return a;
    }

    /** Builds a dialog; empty button texts give no button; on a press or cancel onResult gets -1/-2/-3. */
    static AlertDialog buildDialog(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                   String negative, Bitmap icon, boolean cancelable, final java.util.function.IntConsumer onResult) {
        Activity a = activityOf(ba);
        if (a == null) throw new RuntimeException("No activity to show a message box on");
        AlertDialog.Builder b = new AlertDialog.Builder(a);
        b.setMessage(message);
        if (title != null && title.length() > 0) b.setTitle(title);
        if (icon != null) b.setIcon(new BitmapDrawable(a.getResources(), icon));
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, (d, w) -> onResult.accept(DialogResponse.POSITIVE));
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, (d, w) -> onResult.accept(DialogResponse.CANCEL));
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, (d, w) -> onResult.accept(DialogResponse.NEGATIVE));
        b.setCancelable(cancelable);
        b.setOnCancelListener(d -> onResult.accept(DialogResponse.CANCEL));
        return b.create();
    }

    /** Shows the dialog; raises msgbox_result(Integer) on ba's module with the returned object as sender. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final Object sender = new Object();
        Bitmap bmp = icon == null ? null : icon.getObject();
        AlertDialog d = buildDialog(ba, message, title, positive, cancel, negative, bmp, cancelable,
                r -> ba.raiseEvent2(sender, true, "msgbox_result", false, r));
        d.show();
        return sender;
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Modal message box: dispatches the main looper's due messages until a button is pressed (CANCEL if none comes). */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) {
        final int[] result = {Integer.MIN_VALUE};
        AlertDialog d = buildDialog(ba, message, title, positive, cancel, negative, icon, false, r -> {
            if (result[0] == Integer.MIN_VALUE) result[0] = r;
        });
        Msgbox.current = d;
        d.show();
        try {
            MessageQueue q = Looper.getMainLooper().getQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (result[0] == Integer.MIN_VALUE && d.isShowing()) {
                // This loop stops once the main queue has no due message, so the box can be
                // dismissed and CANCEL returned without any press. B4A's modal Msgbox waits until
                // the user answers.
                if (q.isIdle()) break;
                Message msg = (Message) next.invoke(q);
                if (msg == null) break;
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            Msgbox.current = null;
        }
        if (d.isShowing()) d.dismiss();
        return result[0] == Integer.MIN_VALUE ? DialogResponse.CANCEL : result[0];
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    static ProgressDialog progress;

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = activityOf(ba);
        if (a == null) return;
        progress = new ProgressDialog(a);
        progress.setMessage(text);
        progress.setCancelable(cancelable);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null && progress.isShowing()) progress.dismiss();
        progress = null;
    }

    // ---- activities ----

    /** o: a module name (case-insensitive), a Class, an Intent or an IntentWrapper. */
    public static void StartActivity(BA ba, Object o) {
        Context ctx = activityOf(ba);
        if (ctx == null) ctx = BA.applicationContext;
        Intent i;
        if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObject();
        if (o instanceof Intent) {
            i = (Intent) o;
        } else if (o instanceof Class) {
            i = new Intent(ctx, (Class<?>) o);
        } else {
            String pkg = ba.packageName != null ? ba.packageName : BA.applicationContext.getPackageName();
            try {
                i = new Intent(ctx, Class.forName(pkg + "." + String.valueOf(o).toLowerCase(Locale.US)));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("No module named " + o, e);
            }
        }
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /** Finishes every live activity of the app (the JVM keeps running). */
    public static void ExitApplication() {
        // Unlike B4A, whose ExitApplication ends the whole process, this only finishes the
        // activities recorded in BA.liveActivities and empties that list.
        ArrayList<Activity> list = new ArrayList<>();
        synchronized (BA.liveActivities) {
            for (WeakReference<Activity> r : BA.liveActivities) {
                Activity a = r.get();
                if (a != null && !list.contains(a)) list.add(a);
            }
            BA.liveActivities.clear();
        }
        for (Activity a : list)
            if (!a.isFinishing()) a.finish();
    }

    // ---- bitmaps, sizes ----

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) throw new RuntimeException("Cannot decode bitmap: " + fileName);
            bw.setObject(b);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return bw;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    static int layoutSize(BA ba, boolean width) {
        android.view.View v = ba == null ? null : ba.vg;
        if (v == null && ba != null && ba.processBA != null) v = ba.processBA.vg;
        int s = v == null ? 0 : (width ? v.getWidth() : v.getHeight());
        if (s > 0) return s;
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100f * layoutSize(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100f * layoutSize(ba, false));
    }

    // ---- strings and numbers ----

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        return NumberFormat2(number, minInt, maxFrac, 0, true);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        f.setGroupingSize(3);
        return f.format(number);
    }

    /** Smart string value: "" = plain text (numbers as BA.NumberToString), "a.b" = NumberFormat(x, a, b). */
    public static String SmartStringFormatter(String format, Object value) {
        String f = format == null ? "" : format.trim().toLowerCase(Locale.US);
        if (f.isEmpty()) return BA.ObjectToString(value);
        if (f.matches("\\d+\\.\\d+")) {
            String[] p = f.split("\\.");
            return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        // This stub gives plain text for formats other than the empty one and digits.digits, such
        // as date, time or xml. B4A smart strings format the value as a date, a time or escaped
        // XML.
        return BA.ObjectToString(value);
    }

    public static void LogImpl(String id, String message, int color) {
        // Prints only the message to standard output and ignores id and color, whereas B4A writes
        // the message to the Android log.
        System.out.println(message);
    }

}
