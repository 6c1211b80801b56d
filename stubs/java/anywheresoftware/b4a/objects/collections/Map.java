// Stand-in for the B4A runtime library class anywheresoftware.b4a.objects.collections.Map (an insertion-ordered map wrapper).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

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

    public Object GetDefault(Object key, Object defaultValue) {
        java.util.Map<Object, Object> m = getObject();
        return m.containsKey(key) ? m.get(key) : defaultValue;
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

    public void Clear() {
        getObject().clear();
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

    public BA.IterableList Keys() {
        List l = new List();
        l.setObject(new ArrayList<>(getObject().keySet()));
        return l;
    }

    public BA.IterableList Values() {
        List l = new List();
        l.setObject(new ArrayList<>(getObject().values()));
        return l;
    }
}
