// Stand-in for the host IDE's class: one side of a compare, with its labels.
package oracle.javatools.compare;

public abstract class CompareContributor {
    private String _shortLabel;
    private String _longLabel;

    public String getShortLabel() {
        return _shortLabel;
    }

    public void setShortLabel(String shortLabel) {
        _shortLabel = shortLabel;
    }

    public String getLongLabel() {
        return _longLabel;
    }

    public void setLongLabel(String longLabel) {
        _longLabel = longLabel;
    }

    /** The content's type: the extension of the short label, or "" when it has none. */
    public String getType() {
        String label = getShortLabel() != null ? getShortLabel() : "";
        int dot = label.lastIndexOf('.');
        return dot >= 0 ? label.substring(dot + 1) : "";
    }
}
