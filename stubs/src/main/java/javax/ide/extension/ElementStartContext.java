// Stand-in for the host IDE's interface: the context given to ElementVisitor.start.
package javax.ide.extension;

public interface ElementStartContext extends ElementContext {
    /** Sets the visitor for children of the current element with that name. */
    void registerChildVisitor(ElementName name, ElementVisitor visitor);
}
