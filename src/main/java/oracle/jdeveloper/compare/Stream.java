package oracle.jdeveloper.compare;

import java.io.Reader;

/**
 * The result of decoding a stream: its encoding, its type and a reader of its text.
 * @see StreamDecoder#getStream
 */
public final class Stream {
    private String _encoding;
    private StreamType _type;
    private Reader _reader;

    public String getEncoding() {
        return _encoding;
    }

    public void setEncoding(String encoding) {
        _encoding = encoding;
    }

    public StreamType getType() {
        return _type;
    }

    public void setType(StreamType type) {
        _type = type;
    }

    public Reader getReader() {
        return _reader;
    }

    public void setReader(Reader reader) {
        _reader = reader;
    }
}
