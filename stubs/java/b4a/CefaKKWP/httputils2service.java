// Stands in for the B4A library class httputils2service (HttpUtils2's service module); the requests themselves run in httpjob.
package b4a.CefaKKWP;

public class httputils2service {
    /**
     * Empty in this stub; in B4A this sets up the module's HTTP client and job map.
     */
    public static String _process_globals() {
        return "";
    }
}
