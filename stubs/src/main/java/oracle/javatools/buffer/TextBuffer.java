// Stand-in for the host IDE's class: an editable text with read-only and modified flags.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.locks.ReentrantLock;

public class TextBuffer {
    private final StringBuilder _text = new StringBuilder();
    private final ReentrantLock _lock = new ReentrantLock();
    private boolean _readOnly;
    private boolean _modified;

    TextBuffer() {
    }

    /** Replaces the text with what the reader gives; the buffer is then unmodified. */
    public void read(Reader reader) throws IOException {
        _text.setLength(0);
        char[] chars = new char[8192];
        for (int n; (n = reader.read(chars)) > 0; )
            _text.append(chars, 0, n);
        _modified = false;
    }

    public String getString(int offset, int count) {
        return _text.substring(offset, offset + count);
    }

    public int getLength() {
        return _text.length();
    }

    public void insert(int offset, String text) {
        _text.insert(offset, text);
        _modified = true;
    }

    public void remove(int offset, int count) {
        _text.delete(offset, offset + count);
        _modified = true;
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        _readOnly = readOnly;
    }

    public boolean isModified() {
        return _modified;
    }

    public void clearModified() {
        _modified = false;
    }

    public void writeLock() {
        _lock.lock();
    }

    public void writeUnlock() {
        _lock.unlock();
    }
}
