// Stands in for the B4A library class dateutils (DateUtils code module); the app calls only its process globals.
package b4a.example;

public class dateutils {
    public static String _process_globals() {
        return "";
    }
}
