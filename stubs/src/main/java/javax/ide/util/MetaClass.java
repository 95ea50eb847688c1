// Stand-in for the host IDE's class: a class name and the class loader to load it with.
package javax.ide.util;

public final class MetaClass<T> {
    private final ClassLoader _loader;
    private final String _className;

    public MetaClass(ClassLoader loader, String className) {
        _loader = loader;
        _className = className;
    }

    public String getClassName() {
        return _className;
    }

    @SuppressWarnings("unchecked")
    public Class<T> toClass() throws ClassNotFoundException {
        return (Class<T>)Class.forName(_className, true, _loader);
    }
}
