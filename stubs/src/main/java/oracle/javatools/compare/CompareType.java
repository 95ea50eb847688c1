// Stand-in for the host IDE's class: the kind of a compare, equal by name.
package oracle.javatools.compare;

public final class CompareType {
    /** The names that a manifest's compare-type uses. */
    public static final CompareType TEXT = new CompareType("text");
    public static final CompareType DIRECTORY = new CompareType("directory");

    private final String _name;

    public CompareType(String name) {
        _name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompareType && _name.equals(((CompareType)o)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
