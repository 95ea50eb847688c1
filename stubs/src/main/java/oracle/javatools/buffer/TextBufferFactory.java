// Stand-in for the host IDE's class: makes text buffers.
package oracle.javatools.buffer;

public final class TextBufferFactory {
    private TextBufferFactory() {
    }

    public static TextBuffer createTextBuffer() {
        return new TextBuffer();
    }
}
