// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.LayoutBuilder (layout loading and designer-script helpers).
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;
    /** The view the layout being loaded goes into (the "parent" of scaleAll). */
    private static View currentParent;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Size of v in px: its layout params when set, else its measured size, else the screen's. */
    static int size(View v, boolean width) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? -1 : (width ? p.width : p.height);
        if (s <= 0) s = width ? v.getWidth() : v.getHeight();
        if (s <= 0) {
            android.util.DisplayMetrics dm = v.getResources().getDisplayMetrics();
            s = width ? dm.widthPixels : dm.heightPixels;
        }
        return s;
    }

    /** Multiplies left, top, width and height by 1 + rate * (s - 1), s = (parent width + height in dip) / 800. */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            View parent = currentParent != null ? currentParent : (View) v.getParent();
            if (parent == null) continue;
            float density = v.getResources().getDisplayMetrics().density;
            double s = (size(parent, true) + size(parent, false)) / density / 800.0;
            double f = 1 + scaleRate * (s - 1);
            a.vw.setLeft((int) Math.round(a.vw.getLeft() * f));
            a.vw.setTop((int) Math.round(a.vw.getTop() * f));
            ViewGroup.LayoutParams p = v.getLayoutParams();
            if (p.width >= 0) a.vw.setWidth((int) Math.round(p.width * f));
            if (p.height >= 0) a.vw.setHeight((int) Math.round(p.height * f));
        }
    }

    /** Inflates res/layout/<name>.xml (root AbsoluteLayout) into parent, binds the module's fields, wires events,
     *  creates custom views and runs designerscripts.LS_<name>.LS_general. */
    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        String lname = name.toLowerCase(Locale.US);
        Context ctx = parent.getContext();
        Resources res = ctx.getResources();
        // Looks the layout up as an Android XML layout resource, where B4A loads the designer's
        // .bal file from the assets folder.
        int id = res.getIdentifier(lname, "layout", ctx.getPackageName());
        if (id == 0) throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null, false);
        if (root.getBackground() != null) parent.setBackground(root.getBackground());
        ArrayList<View> withId = new ArrayList<>();
        while (root.getChildCount() > 0) {
            View c = root.getChildAt(0);
            root.removeViewAt(0);
            parent.addView(c, c.getLayoutParams());
            collect(c, withId);
        }
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (View v : withId) {
            String eventName = res.getResourceEntryName(v.getId());
            ViewWrapper<?> vw = bind(ba, v, eventName);
            views.put(eventName.toLowerCase(Locale.US), new ViewWrapperAndAnchor(vw));
        }
        runScript(ba, lname, parent, views);
    }

    static void collect(View v, ArrayList<View> out) {
        if (v.getId() != View.NO_ID) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Binds v to the module field _<name in lower case> and wires its events; returns the wrapper for the script map. */
    @SuppressWarnings("unchecked")
    static ViewWrapper<?> bind(BA ba, View v, String eventName) {
        Object owner = null;
        Field f = null;
        try {
            Class<?> module = Class.forName(ba.className);
            f = module.getField("_" + eventName.toLowerCase(Locale.US));
            if (!Modifier.isStatic(f.getModifiers())) {
                owner = ba.currentActivity();
                if (!module.isInstance(owner)) f = null;
            }
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            f = null;
        }
        ViewWrapper<?> result = null;
        Object sender = v;
        try {
            if (f != null && ObjectWrapper.class.isAssignableFrom(f.getType())) {
                ObjectWrapper<Object> w = (ObjectWrapper<Object>) f.get(owner);
                if (w == null) {
                    w = (ObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
                    f.set(owner, w);
                }
                w.setObject(v);
                sender = w;
                if (w instanceof ViewWrapper) result = (ViewWrapper<?>) w;
            } else if (f != null) {
                Object custom = f.get(owner);
                if (custom == null) {
                    custom = f.getType().getDeclaredConstructor().newInstance();
                    f.set(owner, custom);
                }
                createCustomView(ba, custom, v, eventName);
                sender = custom;
            }
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (result == null) {
            ConcreteViewWrapper cw = new ConcreteViewWrapper();
            cw.setObject(v);
            result = cw;
        }
        ViewWrapper.wireEvents(ba, v, sender, eventName);
        return result;
    }

    /** Calls custom._initialize(ba, eventName) (or (ba, module, eventName)) and custom._designercreateview(base, lbl, props). */
    static void createCustomView(BA ba, Object custom, View v, String eventName) throws ReflectiveOperationException {
        for (Method m : custom.getClass().getMethods()) {
            if (!m.getName().equals("_initialize")) continue;
            Class<?>[] t = m.getParameterTypes();
            if (t.length == 2) m.invoke(custom, ba, eventName);
            else if (t.length == 3) {
                Object module = ba.currentActivity() != null ? ba.currentActivity() : Class.forName(ba.className);
                m.invoke(custom, ba, module, eventName);
            }
            break;
        }
        PanelWrapper base = new PanelWrapper();
        base.setObject((ViewGroup) v);
        LabelWrapper lbl = new LabelWrapper();
        lbl.setObject(new TextView(v.getContext()));
        // The props map passed to _designercreateview stays empty and lbl is a fresh TextView. B4A
        // fills both from the custom view's designer properties and text settings.
        anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
        props.Initialize();
        for (Method m : custom.getClass().getMethods()) {
            if (m.getName().equals("_designercreateview") && m.getParameterTypes().length == 3) {
                m.invoke(custom, base, lbl, props);
                break;
            }
        }
    }

    static void runScript(BA ba, String lname, ViewGroup parent, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        String pkg = ba.packageName != null ? ba.packageName : parent.getContext().getPackageName();
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        float scale = parent.getResources().getDisplayMetrics().density;
        int w = size(parent, true), h = size(parent, false);
        currentParent = parent;
        try {
            for (Method m : script.getMethods()) {
                if (m.getName().equals("LS_general")) {
                    m.invoke(null, ba, parent, new LayoutValues(w, h, scale), new HashMap<String, Object>(), views, w, h, scale);
                    break;
                }
            }
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            currentParent = null;
        }
    }

    static RuntimeException unwrap(InvocationTargetException e) {
        Throwable c = e.getCause();
        if (c instanceof RuntimeException) return (RuntimeException) c;
        if (c instanceof Error) throw (Error) c;
        return new RuntimeException(c);
    }
}
