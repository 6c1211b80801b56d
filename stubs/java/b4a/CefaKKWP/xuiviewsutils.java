// Stands in for the B4A library class xuiviewsutils (XUI Views' code module); the app calls only its process globals.
package b4a.CefaKKWP;

public class xuiviewsutils {
    public static String _process_globals() {
        return "";
    }
}
