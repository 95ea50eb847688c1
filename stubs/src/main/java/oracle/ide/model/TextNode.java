// Stand-in for the host IDE's class: a node whose file is held in a text buffer.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;

import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;

public class TextNode extends Node {
    private TextBuffer _buffer;

    public TextNode(URL url) {
        super(url);
    }

    /** The file's text, read once with the save encoding. */
    public synchronized TextBuffer acquireTextBuffer() {
        if (_buffer == null) {
            TextBuffer buffer = TextBufferFactory.createTextBuffer();
            try (Reader reader = new InputStreamReader(URLFileSystem.openInputStream(getURL()),
                                                       getSaveEncoding())) {
                buffer.read(reader);
            } catch (IOException ioe) {
                throw new UncheckedIOException(ioe);
            }
            buffer.setReadOnly(isReadOnly());
            _buffer = buffer;
        }
        return _buffer;
    }

    public String getSaveEncoding() {
        return IdeUtil.getIdeEncoding();
    }

    @Override
    public boolean isDirty() {
        return _buffer != null && _buffer.isModified();
    }
}
