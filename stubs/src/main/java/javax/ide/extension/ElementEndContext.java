// Stand-in for the host IDE's interface: the context given to ElementVisitor.end.
package javax.ide.extension;

public interface ElementEndContext extends ElementContext {
    /** The element's trimmed text. */
    String getText();
}
