// Stand-in for the host IDE's enum: whether a view compares or merges.
package oracle.javatools.compare;

public enum CompareMode {
    COMPARE,
    MERGE
}
