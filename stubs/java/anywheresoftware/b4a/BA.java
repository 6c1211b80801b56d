// Stand-in for the B4A runtime library class anywheresoftware.b4a.BA (module context, sub lookup and event dispatch).
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static final Locale cul = Locale.US;

    public Context context;
    public Activity activity;
    public BA processBA;
    public BALayout vg;
    public String className;
    public String packageName;
    public SharedProcessBA sharedProcessBA;
    /** The module's public static subs by lower-case name without the leading "_". */
    public HashMap<String, Method> htSubs;
    private boolean activityPaused = true;

    /** Activities created by the app, so that ExitApplication can finish them. */
    public static final ArrayList<WeakReference<Activity>> liveActivities = new ArrayList<>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public abstract static class ResumableSub {
        public int state;
        boolean completed;
        Object completeValue;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    /** An activity or code module: ctx is the Activity (activity BA) or the application context (process BA). */
    public BA(Context ctx, BALayout vg, BA processBA, String packageName, String className) {
        this.context = ctx;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
            synchronized (liveActivities) {
                liveActivities.add(new WeakReference<>(activity));
            }
        }
        if (applicationContext == null && ctx != null) {
            applicationContext = ctx.getApplicationContext();
            Common.Density = ctx.getResources().getDisplayMetrics().density;
        }
        this.vg = vg;
        this.processBA = processBA;
        this.packageName = packageName;
        this.className = className;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        if (processBA != null) htSubs = processBA.htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() == cls) subs.put(n.substring(1).toLowerCase(cul), m);
        }
        htSubs = subs;
    }

    BA root() {
        return processBA != null ? processBA : this;
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> subs = root().htSubs;
        return subs != null && subs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The activity that is in front for this module's process (this BA's, or the last activity BA created). */
    public Activity currentActivity() {
        if (activity != null) return activity;
        BA r = root();
        if (r.activity != null) return r.activity;
        if (r.sharedProcessBA != null && r.sharedProcessBA.activityBA != null) {
            BA a = r.sharedProcessBA.activityBA.get();
            if (a != null) return a.activity;
        }
        return null;
    }

    // ---- events ----

    static class Waiting {
        final BA ba;
        final String event;
        final ResumableSub sub;
        final Object filter;
        final String module;

        Waiting(BA ba, String event, ResumableSub sub, Object filter) {
            this.ba = ba;
            this.event = event;
            this.sub = sub;
            this.filter = filter;
            this.module = ba.root().className;
        }

        boolean matches(Object sender) {
            if (filter == null) return true;
            if (filter instanceof Common.ResumableSubWrapper)
                return ((Common.ResumableSubWrapper) filter).getObject() == sender;
            return filter == sender;
        }
    }

    static final ArrayList<Waiting> waiting = new ArrayList<>();

    /** Parks sub until event is raised on this module with a sender matching filter (used by Common.WaitFor). */
    public void waitFor(String event, ResumableSub sub, Object filter) {
        synchronized (waiting) {
            // a sub waits for one thing at a time
            waiting.removeIf(w -> w.sub == sub);
            waiting.add(new Waiting(this, event.toLowerCase(cul), sub, filter));
        }
    }

    /** Takes the parked entry for (event, sender) on the given module, or on any module if module is null. */
    static Waiting takeWaiting(String module, String event, Object sender) {
        synchronized (waiting) {
            for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                Waiting w = it.next();
                if (w.event.equals(event) && (module == null || module.equals(w.module)) && w.matches(sender)) {
                    it.remove();
                    return w;
                }
            }
        }
        return null;
    }

    static void resumeWaiting(Waiting w, Object[] params) {
        try {
            w.sub.resume(w.ba, params == null ? new Object[0] : params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Delivers "complete"(value) to the entry (any module) waiting on a wrapper of sub; kept on the sub if none waits yet. */
    public static void completeSub(ResumableSub sub, Object value) {
        Waiting found = null;
        synchronized (waiting) {
            for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                Waiting w = it.next();
                if (w.event.equals("complete") && w.filter != null && w.matches(sub)) {
                    it.remove();
                    found = w;
                    break;
                }
            }
            if (found == null) {
                sub.completed = true;
                sub.completeValue = value;
                return;
            }
        }
        resumeWaiting(found, new Object[]{value});
    }

    /** Called by WaitFor("complete") on an already finished sub: delivers its stored value (posted). */
    public static void deliverStoredComplete(final ResumableSub sub) {
        if (sub == null || !sub.completed) return;
        sub.completed = false;
        final Object value = sub.completeValue;
        handler.post(() -> completeSub(sub, value));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * In this stub, allowDuringPause and throwErrorIfMissing are ignored: events reach subs while
     * the activity is paused (activityPaused is stored but never read), and a missing sub returns
     * null. B4A's runtime instead skips events while the activity is paused unless they are
     * allowed, and raises an error for a missing sub when throwErrorIfMissing is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        String ev = event.toLowerCase(cul);
        BA r = root();
        Waiting w = takeWaiting(r.className, ev, sender);
        if (w != null) {
            resumeWaiting(w, params);
            return null;
        }
        Method m = r.htSubs == null ? null : r.htSubs.get(ev);
        if (m == null) return null;
        try {
            return m.invoke(null, convertArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException("Error in sub " + m.getName() + ": " + c, c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static Object[] convertArgs(Class<?>[] types, Object[] params) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object p = params != null && i < params.length ? params[i] : null;
            args[i] = convert(types[i], p);
        }
        return args;
    }

    static Object convert(Class<?> t, Object p) {
        if (t.isPrimitive()) {
            if (t == boolean.class) return p == null ? Boolean.FALSE : ObjectToBoolean(p);
            if (t == char.class) return p == null ? (char) 0 : p instanceof Character ? p : String.valueOf(p).charAt(0);
            double d = p == null ? 0 : ObjectToNumber(p);
            if (t == int.class) return (int) d;
            if (t == long.class) return p instanceof Long ? p : (long) d;
            if (t == double.class) return d;
            if (t == float.class) return (float) d;
            if (t == short.class) return (short) d;
            if (t == byte.class) return (byte) d;
        }
        if (p == null || t.isInstance(p)) return p;
        if (t == String.class) return ObjectToString(p);
        if (t == Integer.class) return (int) ObjectToNumber(p);
        if (t == Long.class) return (long) ObjectToNumber(p);
        if (t == Double.class) return ObjectToNumber(p);
        if (t == Boolean.class) return ObjectToBoolean(p);
        if (ObjectWrapper.class.isAssignableFrom(t)) {
            try {
                @SuppressWarnings("unchecked")
                ObjectWrapper<Object> w = (ObjectWrapper<Object>) t.getDeclaredConstructor().newInstance();
                w.setObject(p instanceof ObjectWrapper ? ((ObjectWrapper<?>) p).getObject() : p);
                return w;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return p;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
    }

    /** The BA of a module: a module Class or an object of a module class (its static processBA), or a BA. */
    public static BA targetBA(Object target) {
        if (target instanceof BA) return (BA) target;
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        try {
            Field f = c.getField("processBA");
            Object v = f.get(null);
            if (v instanceof BA) return (BA) v;
        } catch (Exception ignored) {
        }
        throw new RuntimeException("No BA for " + target);
    }

    /** Raises event later on the main looper, on target's module. Safe from any thread. */
    public static void raiseEventLater(final Object target, final Object sender, final String event, final Object... params) {
        handler.post(() -> targetBA(target).raiseEvent2(sender, true, event, false, params));
    }

    // ---- logging ----

    public static void LogInfo(String msg) {
        // This stub prints to standard output, unlike B4A, which writes the message to the Android
        // log.
        System.out.println(msg);
    }

    public static void LogError(String msg) {
        System.err.println(msg);
    }

    // ---- conversions ----

    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                sb.append(first ? "" : ", ").append(f.getName()).append('=').append(ObjectToString(f.get(o)));
                first = false;
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append(']').toString();
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence) return (CharSequence) o;
        return ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Boolean) throw new NumberFormatException("Cannot convert boolean to number");
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte)
            return ((Number) o).longValue();
        if (o instanceof Number) return (long) ((Number) o).doubleValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    public static String NumberToString(long n) {
        return Long.toString(n);
    }

    public static String NumberToString(float n) {
        return NumberToString((double) n);
    }

    public static String NumberToString(double n) {
        if (Double.isNaN(n) || Double.isInfinite(n)) return Double.toString(n);
        if (n == Math.rint(n) && Math.abs(n) < 1e15) return Long.toString((long) n);
        return BigDecimal.valueOf(n).stripTrailingZeros().toPlainString();
    }

    /** Index of the first value equal to test (numbers compared by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }
}
