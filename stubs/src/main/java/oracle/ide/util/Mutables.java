// Stand-in for the host IDE's class: mutable holders.
package oracle.ide.util;

public final class Mutables {
    private Mutables() {
    }

    public static final class Object {
        private java.lang.Object _value;

        public Object(java.lang.Object value) {
            _value = value;
        }

        public java.lang.Object get() {
            return _value;
        }

        public void set(java.lang.Object value) {
            _value = value;
        }
    }
}
