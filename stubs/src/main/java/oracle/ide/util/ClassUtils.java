// Stand-in for the host IDE's class: class name checks.
package oracle.ide.util;

public final class ClassUtils {
    private ClassUtils() {
    }

    /** True if the class, a superclass or an interface it implements has that name. */
    public static boolean isInstanceOf(Class<?> cls, String className) {
        if (cls == null)
            return false;
        if (cls.getName().equals(className) || isInstanceOf(cls.getSuperclass(), className))
            return true;
        for (Class<?> iface : cls.getInterfaces())
            if (isInstanceOf(iface, className))
                return true;
        return false;
    }
}
