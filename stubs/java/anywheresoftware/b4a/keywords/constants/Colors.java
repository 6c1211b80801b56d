// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.constants.Colors (colour constants).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/**
 * Real B4A Colors has more constants, such as Blue and Gray, plus RGB and ARGB.
 */
public class Colors {
    public static final int Black = Color.BLACK;
    public static final int White = Color.WHITE;
    public static final int Red = Color.RED;
    public static final int Green = Color.GREEN;
    public static final int Transparent = Color.TRANSPARENT;

}
