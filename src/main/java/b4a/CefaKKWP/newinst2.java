package b4a.CefaKKWP;

/**
 * Code module NewInst2: it has no subs of its own that the app calls; only its process globals.
 */
public class newinst2 {
private static newinst2 mostCurrent = new newinst2();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Nothing to set up, so it only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
