// Stand-in for the host IDE's class: a contributor of text.
package oracle.javatools.compare.algorithm.text;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareContributor;

public abstract class TextCompareContributor extends CompareContributor {
    private boolean _ignoreWhitespace;

    public abstract TextBuffer getTextBuffer();

    public boolean isIgnoreWhitespace() {
        return _ignoreWhitespace;
    }

    public void setIgnoreWhitespace(boolean ignoreWhitespace) {
        _ignoreWhitespace = ignoreWhitespace;
    }

    /** The host follows edits of the buffer here; the stand-in's views do not follow edits. */
    protected void addTextBufferListeners() {
    }
}
