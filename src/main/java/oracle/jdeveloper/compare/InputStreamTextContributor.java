package oracle.jdeveloper.compare;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;

/**
 * Holds a read-only text buffer filled once at construction from a stream or reader. Labels, type,
 * stream type and encoding are fixed from then on. Only the patch descriptor can change later.
 */
public class InputStreamTextContributor extends IdeTextCompareContributor
  implements PatchCompareContributor {
  /**
   * Construct an input stream using the IDE default encoding set in Preferences.
   * This stream attempts to
   * determine the encoding per the static interface StreamDecoder.
   * The type parameter should be the extensionm the filename suffix.
   * @param is an arbitrary InputStream
   * @param shortLabel resource label text suitable for use in a desktop tab
   * @param label resource label text used in title bar of a single
   *          (non-tabbed) window configuration
   * @param type Textual type of the underlying content.
   * @throws IOException if any disk read problem occurs
   * @see #InputStreamTextContributor(java.io.InputStream, java.lang.String, java.lang.String, java.lang.String)
   * @see oracle.jdeveloper.compare.StreamDecoder
   * @see oracle.javatools.buffer.TextBuffer
   */
  public InputStreamTextContributor(InputStream is, String shortLabel, String label,
                                    String type) throws IOException {
    // The IDE encoding is only the fallback. The private Stream constructor records the stream
    // type and encoding that decoding detected.
    this(StreamDecoder.getStream(type, is, IdeUtil.getIdeEncoding()), shortLabel, label,
         type);
  }

  /**
   * Construct an inputstream using a designated default Encoding.
   * The default encoding is used if an encoding cannot otherwise be determined.
   * @param is an arbitrary InputStream
   * @param defaultEncoding a char set as described using the java.lang enumeration of
   *          encodings
   * @param shortLabel resource label text suitable for use in a desktop tab
   * @param label resource label text used in title bar of a single
   *          (non-tabbed) window configuration
   * @param type Textual type of the underlying content.
   * @throws IOException if any disk read problem occurs
   * @see #InputStreamTextContributor(java.io.InputStream, java.lang.String, java.lang.String, java.lang.String)
   * @see oracle.jdeveloper.compare.StreamDecoder
   * @see oracle.javatools.buffer.TextBuffer
   */
  public InputStreamTextContributor(InputStream is, String defaultEncoding,
                                    String shortLabel, String label,
                                    String type) throws IOException {
    this(StreamDecoder.getStream(type, is, defaultEncoding), shortLabel, label, type);
  }

  /**
   * Construct from a Reader. Cautions: The presence of the Java reader
   * obscures determination of an input's orginal encoding, and overrides
   * the default encoding.
   * @param reader source of the already decoded content
   * @deprecated
   * @param shortLabel resource label text suitable for use in a desktop tab
   * @param label resource label text used in title bar of a single
   *          (non-tabbed) window configuration
   * @param type Textual type of the underlying content.
   * @throws IOException if any disk read problem occurs
   * @see #InputStreamTextContributor(java.io.InputStream, java.lang.String, java.lang.String, java.lang.String)
   * @see oracle.jdeveloper.compare.StreamDecoder
   * @see oracle.javatools.buffer.TextBuffer
   */
  @Deprecated
  public InputStreamTextContributor(Reader reader, String shortLabel, String label,
                                    String type) throws IOException {
    // Content arrives already decoded, so stream type and encoding are both null. getStreamType
    // and getStreamEncoding return null for this path.
    this(reader, null, null, shortLabel, label, type);
  }

  private InputStreamTextContributor(Stream stream, String shortLabel, String label,
                                     String type) throws IOException {
    this(stream.getReader(), stream.getType(), stream.getEncoding(), shortLabel, label,
         type);
  }

  /**
   * The whole reader is drained into the buffer here. The reader is always closed, also when
   * reading fails. Type must be non-null.
   */
  private InputStreamTextContributor(Reader reader, StreamType streamType,
                                     String charsetName, String shortLabel, String label,
                                     String type) throws IOException {
    try {
      _buffer = TextBufferFactory.createTextBuffer();
      _buffer.read(reader);
      // Marked read-only so the compare view cannot edit this snapshot.
      _buffer.setReadOnly(true);
      _longLabel = label;
      _shortLabel = shortLabel;
      // Only the text after the last dot is kept: "Foo.java" becomes "java", "java" stays "java",
      // and "name." becomes "".
      final int lastDot = type.lastIndexOf('.');
      if (lastDot >= 0) {
        type = type.substring(lastDot + 1);
      }
      _type = type;
      _charsetName = charsetName;
      _streamType = streamType;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          // Read/write to/from buffers.  Can't happen...
        }
      }
    }
  }

  @Override
  public TextBuffer getTextBuffer() {
    return _buffer;
  }

  public String getLongLabel() {
    return _longLabel;
  }

  public String getShortLabel() {
    return _shortLabel;
  }

  public String getType() {
    return _type;
  }

  public void setPatchDescriptor(PatchCompareDescriptor patchDescriptor) {
    _patchDescriptor = patchDescriptor;
  }

  @Override
  public PatchCompareDescriptor getPatchDescriptor() {
    return _patchDescriptor;
  }


  public StreamType getStreamType() {
    return _streamType;
  }

  public String getStreamEncoding() {
    return _charsetName;
  }

  private final TextBuffer _buffer;
  private final String _longLabel;
  private final String _shortLabel;
  private final String _type;
  private final String _charsetName;
  private final StreamType _streamType;
  /**
   * Null until setPatchDescriptor is called.
   */
  private PatchCompareDescriptor _patchDescriptor;
}
