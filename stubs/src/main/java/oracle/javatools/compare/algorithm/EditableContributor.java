// Stand-in for the host IDE's interface: a contributor whose text may be edited in the view.
package oracle.javatools.compare.algorithm;

public interface EditableContributor {
    boolean isEditable();

    boolean isModified();
}
