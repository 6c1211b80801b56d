// Stand-in for the B4A runtime library interface anywheresoftware.b4a.B4AActivity (implemented by the app's activities).
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
