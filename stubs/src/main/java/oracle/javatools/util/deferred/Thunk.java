// Stand-in for the host IDE's class: a value computed once, on first use.
package oracle.javatools.util.deferred;

public abstract class Thunk<T> {
    private boolean _computed;
    private T _value;

    protected abstract T compute();

    public final synchronized T get() {
        if (!_computed) {
            _value = compute();
            _computed = true;
        }
        return _value;
    }
}
