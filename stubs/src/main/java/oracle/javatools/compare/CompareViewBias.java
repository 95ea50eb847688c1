// Stand-in for the host IDE's enum: the side a view leans to.
package oracle.javatools.compare;

public enum CompareViewBias {
    LEFT,
    RIGHT
}
