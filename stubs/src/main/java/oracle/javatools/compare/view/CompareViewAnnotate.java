// Stand-in for the host IDE's class: an annotation that the host adds to a compare view.
package oracle.javatools.compare.view;

public abstract class CompareViewAnnotate {
    public abstract boolean canAnnotate();
}
