// Stand-in for the B4A runtime library class anywheresoftware.b4a.keywords.LayoutValues (screen values handed to designer scripts).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;

    public LayoutValues(int width, int height, float scale) {
        Width = width;
        Height = height;
        Scale = scale;
    }
}
