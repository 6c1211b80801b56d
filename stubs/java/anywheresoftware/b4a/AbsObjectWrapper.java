// Stand-in for the B4A runtime library class anywheresoftware.b4a.AbsObjectWrapper (base of all object wrappers).
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts o into wrapper and returns the wrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W extends ObjectWrapper> W ConvertToWrapper(W wrapper, Object o) {
        wrapper.setObject(o);
        return wrapper;
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
    }
}
