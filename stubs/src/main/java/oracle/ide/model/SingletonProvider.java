// Stand-in for the host IDE's class: the single instance registered for a type.
package oracle.ide.model;

import java.util.HashMap;
import java.util.Map;

public final class SingletonProvider {
    private static final Map<Class<?>, Object> _instances = new HashMap<Class<?>, Object>();

    private SingletonProvider() {
    }

    public static synchronized <T> T find(Class<T> type) {
        return type.cast(_instances.get(type));
    }

    /** Registers the instance for the type; null removes it. */
    public static synchronized <T> void register(Class<T> type, T instance) {
        if (instance == null)
            _instances.remove(type);
        else
            _instances.put(type, instance);
    }
}
