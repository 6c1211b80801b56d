// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.collections.Map (an insertion-ordered map wrapper).
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public int getSize() {
        return getObject().size();
    }

    static Object at(Iterator<?> it, int index) {
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }

    public Object GetKeyAt(int index) {
        return at(getObject().keySet().iterator(), index);
    }

    public Object GetValueAt(int index) {
        return at(getObject().values().iterator(), index);
    }

}
