package oracle.jdeveloper.compare;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ide.extension.ElementName;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.ide.config.FileTypesRecognizer;
import oracle.ide.model.Element;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.jdevimpl.compare.CompareStreamDecoderHook;

/**
 * Defines a means for reading and decoding an InputStream object. The
 * InputStream object might be the contents of a native text file, some or all
 * of a Jar file, or some or all of a WAR, EAR, or other archive file. The
 * stream is decoded into a Java UTF-8 equivalent string. A key aspect is
 * whether or not the stream contents represent XML in some way. XML is
 * required to be represent in the UTF-8 format, but the content of the XML
 * file might contain some internal representation of the document encoding.
 * The content might contain text, XML, or both interned at various
 * granularities and locations.
 * @see StreamDecoderHelper
 */
public final class StreamDecoder {
    /**
     * Number of chars read when looking for a declared encoding. A declaration that starts beyond
     * the first 512 chars is not found.
     */
    private static final int ENCODING_SCAN_SIZE = 512;

    /**
     * Legacy helpers, asked before the extension hook helpers in registration order.
     */
    private static final Collection _decoderHelpers = new ArrayList();

    private static final Collection<Class<? extends Element>> _xmlNodeClasses =
        new ArrayList<Class<? extends Element>>();
    private static final Collection<MetaClass<? extends Element>> _xmlNodeMetaClasses =
        new ArrayList<MetaClass<? extends Element>>();

    @Deprecated
    static final void registerXMLNodeClass(Class<? extends Element> cls) {
        _xmlNodeClasses.add(cls);
    }

    public static final void registerXMLNodeClass(MetaClass<? extends Element> cls) {
        _xmlNodeMetaClasses.add(cls);
    }

    /**
     * @param decoderHelper
     * @deprecated
     */
    @Deprecated
    public static final void
        registerDecoderHelper(StreamDecoderHelper decoderHelper) {
        _decoderHelpers.add(decoderHelper);
    }

    /**
     * @param decoderHelper
     * @deprecated
     */
    @Deprecated
    public static final void
        deregisterDecoderHelper(StreamDecoderHelper decoderHelper) {
        _decoderHelpers.remove(decoderHelper);
    }

    /**
     * Precedence: an XML suffix, or one whose document class is a registered XML node class,
     * always gives UTF-8. Otherwise the first helper returning non-null
     * wins. Otherwise the IDE encoding is used.
     */
    public static final String getDefaultEncoding(URL url) {
        final String suffix = URLFileSystem.getSuffix(url);
        if (suffix != null && suffix.length() > 0 &&
            isDocRecordXMLClass(suffix)) {
            return "UTF-8";
        }
        final Iterator<StreamDecoderHelper> itr = getDecoderHelpers().iterator();
        while (itr.hasNext()) {
            String charsetName =
                itr.next().getDefaultEncoding(url);
            if (charsetName != null) {
                return charsetName;
            }
        }
        return IdeUtil.getIdeEncoding();
    }

    private static final boolean isDocRecordXMLClass(String suffix) {
        final String docClassName = getDocClassName(suffix);
        for (Class<? extends Element> cls : _xmlNodeClasses)
            if (cls.getName().equals(docClassName))
                return true;
        for (MetaClass<? extends Element> cls : _xmlNodeMetaClasses)
            if (cls.getClassName().equals(docClassName))
                return true;
        return Recognizer.isXmlExtension(suffix);
    }

    /**
     * Obtain an InputStream for a given URL. Create an InputReader which follows the
     * stanard Java ASC-II rules for character decoding. The InputStream is not
     * exposed in the return result prior to the declared IOException.
     * @param url Java URL.
     * @return a Java Reader that
     * @throws IOException if the stream open fails.
     * @see StreamDecoderHelper
     */
    public static Reader getReader(URL url) throws IOException {
        return getReader(URLFileSystem.getSuffix(url), url);
    }

    /**
     * Obtain an InputStream for a given URL and document type. No encoding is
     * specified.
     * The type is determined from internal parsing.
     * Create an InputReader which follows the Java ASCII rules for character decoding.
     * The InputStream is not exposed in the return result prior to the declared IOException.
     * @param suffix type string, should be consistent with the IDE definitions
     *          for FileDocument type
     * @param url Java URL.
     * @return a Java Reader that
     * @throws IOException if the stream open fails.
     * @see StreamDecoderHelper
     */
    public static Reader getReader(final String suffix,
                                   final URL url) throws IOException {
        return getReader(suffix, url.openStream(), getDefaultEncoding(url));
    }

    /**
     * Obtain an InputStream for a given URL and document type. No non-naturalencoding is
     * specified.
     * The type is determined from internal parsing.
     * Create an InputReader which follows the Java ASCII rules for character decoding.
     * The InputStream is not exposed in the return result prior to the declared IOException.
     * @param suffix type string, should be consistent with the IDE definitions
     *          for FileDocument type
     * @param is for a given InputStream.
     * @return a Java Reader that
     * @throws IOException if the stream open fails.
     * @see StreamDecoderHelper
     */
    public static Reader getReader(final String suffix,
                                   final InputStream is) throws IOException {
        return getReader(suffix, is, IdeUtil.getIdeEncoding());
    }

    /**
     * Determine any encoding for the give URL, and wrap the URL's InputReader to perform
     * any necessary character decoding as required by the detected encoding,
     * if any. If no encoding can be unambiguously determined, but ended up using the
     * defaultEncoding parameter to perform the character decoding function,
     * same as if no other encoding information is found.
     * @param suffix Document type string
     * @param is an InputStream&nsbp;.
     * @param defaultEncoding a char set as described using the java.lang enumeration of
     *          encodings
     * @return a decoded Java Reade that
     * @throws IOException if the stream open fails.
     * @see StreamDecoderHelper
     * @see java.lang
     */
    public static Reader getReader(final String suffix, final InputStream is,
                                   final String defaultEncoding) throws IOException {
        return getStream(suffix, is, defaultEncoding).getReader();
    }

    /**
     * Obtain a Stream wrapper for an InputStream containing XML information.
     * The XML is typically UTF InputStream, but might contain additional
     * encoding information such as the HTML META CONTENT tag.
     * The InputStream is reset to the beginning prior to return.
     * @param suffix Document type string
     * @param is an InputStream&nsbp;.
     * @return a wrapped Stream object
     * @throws IOException if the stream decoding fails.
     * @see UnsupportedEncodingException
     */
    public static Stream getStream(final String suffix, final InputStream is,
                                   final String defaultEncoding) throws IOException {
        // Precedence: an XML encoding declaration wins, then an HTML or JSP scan, then
        // defaultEncoding with type OTHER. On every return the returned reader starts at the first
        // byte of the content.
        final Stream stream = new Stream();
        final BufferedInputStream bis =
            new BufferedInputStream(is);
        // The mark limit is unbounded because InputStreamReader may buffer ahead by more than 512
        // chars' worth of bytes. Any smaller limit could make the reset below fail.
        bis.mark(Integer.MAX_VALUE);
        String xmlEncoding = null;
        try {
            // Runtime failures while sniffing are printed and ignored, leaving no declared
            // encoding. An IOException propagates, but the reset in finally still runs.
            xmlEncoding = getXMLEncoding(bis);
        } catch (RuntimeException re) {
            re.printStackTrace();
        } finally {
            bis.reset();
        }
        try {
            // A declaration alone makes the content XML whatever the suffix. A file with an
            // unrelated suffix that starts with an xml prolog naming an encoding is typed XML.
            if (isXMLFile(suffix) || xmlEncoding != null) {
                stream.setEncoding(xmlEncoding != null ? xmlEncoding :
                                      defaultEncoding);
                stream.setType(StreamType.XML);
                stream.setReader(new InputStreamReader(bis,
                                                       stream.getEncoding()));
                return stream;
            } else if (isHTMLFile(suffix) || isJSPFile(suffix)) {
                stream.setType(isHTMLFile(suffix) ? StreamType.HTML :
                                       StreamType.JSP);
                // Sniffed with the platform default charset; only ASCII markup is matched.
                final InputStreamReader reader = new InputStreamReader(bis);
                final char[] array = new char[ENCODING_SCAN_SIZE];
                reader.read(array, 0, ENCODING_SCAN_SIZE);
                String encoding = getEncoding(isJSPFile(suffix), array);
                if (encoding == null) {
                    encoding = defaultEncoding;
                }
                Assert.println("Compare encoding is " + encoding);
                // The scan consumed bytes, so rewind before building the real reader.
                bis.reset();
                stream.setEncoding(encoding);
                stream.setReader(new InputStreamReader(bis,
                                                       stream.getEncoding()));
                return stream;
            }
        } catch (UnsupportedEncodingException e) {
            // Default to default encoding...
        }
        // Reached for other types, or when a detected encoding name is unsupported. The stream is
        // still at its start in both cases, because the failing reader was never read. If
        // defaultEncoding itself is unsupported, the InputStreamReader below throws to the caller.
        stream.setEncoding(defaultEncoding);
        stream.setType(StreamType.OTHER);
        stream.setReader(new InputStreamReader(bis, stream.getEncoding()));
        return stream;
    }

    /**
     * The chars are turned back into bytes with the platform charset. When the content is shorter
     * than 512 chars, the unread tail is NUL chars.
     */
    private static String getEncoding(final boolean isJSP,
                                      final char[] array) {
        final String fragment = new String(array);
        final byte[] bytes = fragment.getBytes();
        return isJSP ? scanForJSPEncoding(bytes, 0, bytes.length) :
               scanForEncoding(bytes, 0, bytes.length);
    }

    /**
     * Offset and length are not used; the whole fragment is searched. First choice is
     * pageEncoding="X", which gives X. Otherwise the contentType form is tried, cut at the next
     * quote. For example, contentType="text/html;charset=windows-1252" gives "windows-1252".
     */
    private static String scanForJSPEncoding(final byte[] array, int offset,
                                             final int length) {
        String encoding = null;
        final String tmp = new String(array);
        final String PAGENC = "pageEncoding=\"";
        int idx = tmp.indexOf(PAGENC);
        if (idx != -1) {
            encoding = tmp.substring(idx + PAGENC.length());
            if (encoding != null) {
                idx = encoding.indexOf('"');
                if (idx != -1) {
                    encoding = encoding.substring(0, idx);
                } else {
                    encoding = null;
                }
                if (encoding != null) {
                    return encoding;
                }
            }
        }
        // extractEncoding only looks past the first ';' in the whole fragment. An earlier ';'
        // anywhere makes this fallback return null.
        encoding = extractEncoding(tmp);
        if (encoding != null) {
            idx = encoding.indexOf('"');
            if (idx != -1) {
                encoding = encoding.substring(0, idx);
            } else {
                encoding = null;
            }
        }
        return encoding;
    }

    // Given a string of the form  charset=<sometoken>;....
    // - extract the charset encoding <sometoken>
    // - null if invalid by our definition suitable for return by this routine.
    private static String extractEncoding(String ct) {
        // Only the first ';' is considered, and "charset" must follow it after optional
        // whitespace. Everything after '=' is returned trimmed, including any trailing text. For
        // example, "text/html; charset=UTF-8" gives "UTF-8".
        if (ct != null) {
            int idx = ct.indexOf(';');
            if (idx != -1 && idx + 1 < ct.length()) {
                ct = ct.substring(idx + 1);
                ct = ct.trim();
                if (ct.startsWith("charset")) {
                    ct = ct.substring(7);
                    ct = ct.trim();
                    if (ct.charAt(0) == '=') {
                        ct = ct.substring(1);
                        ct = ct.trim();
                        if (ct.length() > 0) {
                            return ct;
                        }
                    }
                }
            }
        }
        return null;
    }

    // If present, returns the contents quoted in the XML style prolog
    // header.  If no declared encoding, or illegal declaration,
    // return null/
    private static String getXMLEncoding(final InputStream inStream) throws
                                                                     IOException {
        // A single read, so fewer than 512 chars may be examined. The reader is not closed, since
        // closing it would close the shared stream that the caller resets and reuses.
        final char[] array = new char[ENCODING_SCAN_SIZE];
        final InputStreamReader reader = new InputStreamReader(inStream);
        reader.read(array, 0, ENCODING_SCAN_SIZE);
        final int LESS = 1;
        final int IN_PI = 2;
        final int IN_XML = 5;
        final int ENCODING_START = 6;
        final int ENCODING_EQ = 7;
        final int IN_ENCODING = 8;
        int state = 0;
        final StringBuffer encoding = new StringBuffer();
        // Matching is loose: the '?' may come anywhere after the first '<', and "xml" anywhere
        // after that. For example, <?xml version="1.0" encoding="UTF-8"?> gives "UTF-8".
        for (int i = 0; i < array.length; i++) {
            final char c = array[i];
            switch (state) {
            case 0:
                if (c == '<') {
                    state = LESS;
                }
                break;
            case LESS:
                if (c == '?') {
                    state = IN_PI;
                }
                break;
            case IN_PI:
                if (c == 'x' && array.length > i + 2 && array[i + 1] == 'm' &&
                    array[i + 2] == 'l') {
                    i += 2;
                    state = IN_XML;
                }
                break;
            case IN_XML:
                // The prolog ends at '>'; an encoding after it is not the document's.
                if (c == '>') {
                    return null;
                }
                // Eight chars are needed for "encoding", hence the i + 7 bound.
                if (c == 'e' && array.length > i + 7) {
                    final String attrib = new String(array, i, 8);
                    if ("encoding".equals(attrib)) {
                        i += 7;
                        state = ENCODING_START;
                    }
                }
                break;
            case ENCODING_START:
                if (c == '=') {
                    state = ENCODING_EQ;
                }
                break;
            case ENCODING_EQ:
                // An opening quote is skipped rather than stored.
                if (!Character.isWhitespace(c)) {
                    state = IN_ENCODING;
                    if (c != '\'' && c != '"') {
                        encoding.append(c);
                    }
                }
                break;
            case IN_ENCODING:
                // The value ends at whitespace or either quote. A value that runs to the end of
                // the array yields null.
                if (!Character.isWhitespace(c) && c != '\'' && c != '"') {
                    encoding.append(c);
                } else {
                    return encoding.toString();
                }
                break;
            default:
                break;
            }
        }
        return null;
    }

    // scan for encoding, which is reported in the META tags for HTML.
    // Executes a simple state handler to determine HTML META tag.
    // The encoding component is specified with the charset declaration.
    // Uses character matching rather than regular expressions.
    // Scanning stops at the start of the body tag.
    private static String scanForEncoding(final byte[] array, int offset,
                                          final int length) {
        if (length <= 0) {
            return null;
        }
        String result = null;
        final int end = length;
        int encOffset = 0;
        // States defined by offset within a stream.
        final int LESS = 1;
        final int LESS_B = 2;
        final int LESS_BO = 3;
        final int LESS_BOD = 4;
        final int LESS_M = 5;
        final int LESS_ME = 6;
        final int LESS_MET = 7;
        final int IN_META = 8;
        final int CHARSET_START = 9;
        final int CHARSET_START_BLANK = 10;
        final int CHARSET_EQ = 11;
        final int IN_ENCODING = 12;
        int state = 0;
        while (offset != end) {
            int c = array[offset++];
            switch (state) {
            case 0: // wait for first <
                if (c == '<') {
                    state = LESS;
                }
                break;
            case LESS: // state handlers
                if (c == 'b' || c == 'B') {
                    state = LESS_B;
                } else if (c == 'm' || c == 'M') {
                    state = LESS_M;
                } else {
                    state = 0;
                }
                break;
            case LESS_B: //<b*
                state = (c == 'o' || c == 'O') ? LESS_BO : 0;
                break;
            case LESS_BO: //<bo*
                state = (c == 'd' || c == 'D') ? LESS_BOD : 0;
                break;
            case LESS_BOD: //<bod*
                if (c == 'y' || c == 'Y')
                    return result;
                else
                    state = 0;
                break;
            case LESS_M: // <m*
                state = (c == 'e' || c == 'E') ? LESS_ME : 0;
                break;
            case LESS_ME: // <me*
                state = (c == 't' || c == 'T') ? LESS_MET : 0;
                break;
            case LESS_MET: // <met*
                state = (c == 'a' || c == 'A') ? IN_META : 0;
                break;
            case IN_META: // <met* ...
                if (c == '>') {
                    state = 0;
                } else if (c == 'c' || c == 'C') {
                    // Six bytes must remain for the "harset" lookahead. This keeps the indexing
                    // within the array.
                    if ((offset + 6) <= end) {
                        // Need at least 6 more characters
                        // to possibly match "harset"
                        if (((c = array[offset]) == 'h' || c == 'H') &&
                            ((c = array[offset + 1]) == 'a' || c == 'A') &&
                            ((c = array[offset + 2]) == 'r' || c == 'R') &&
                            ((c = array[offset + 3]) == 's' || c == 'S') &&
                            ((c = array[offset + 4]) == 'e' || c == 'E') &&
                            ((c = array[offset + 5]) == 't' || c == 'T')) {
                            // skip over the matched "harset"
                            offset += 6;
                            state = CHARSET_START;
                        }
                    }
                }
                break;
            case CHARSET_START: // charset= <whitespace>?
                if (c == '>') {
                    // State: charset was bogusly filled in
                    state = 0;
                } else if (c == '=') {
                    state = CHARSET_EQ;
                } else if (isWhiteSpace(c)) {
                    state = CHARSET_START_BLANK;
                } else if (!isWhiteSpace(c)) {
                    state = IN_META;
                }
                break;
            case CHARSET_START_BLANK: // charset <whitespace>*
                if (c == '>') {
                    // State: charset was bogusly filled in
                    state = 0;
                } else if (c == '=') {
                    state = CHARSET_EQ;
                } else if (!isWhiteSpace(c)) {
                    // The meta tag is not formed correctly...start over.
                    state = 0;
                }
                break;
            case CHARSET_EQ: // charset<whitespace>*=<whitespace>*<'|">?<encoding><;|'|">
                if (c == '>') {
                    // State: charset was bogusly filled in
                    state = 0;
                } else if (!isWhiteSpace(c) && c != '\'' && c != '"') {
                    // Encoding begins
                    state = IN_ENCODING;
                    // Step back so the first encoding byte is read again in IN_ENCODING, and the
                    // length is counted from encOffset.
                    encOffset = --offset;
                }
                break;
            case IN_ENCODING: // <meta ... charset=<encoding> <;|'|">
                if (c != '>' && c != '\'' && c != '"') {
                    break;
                }
                // Done with encoding.
                final int encLength = offset - 1 - encOffset;
                result = new String(array, encOffset, encLength);
                return result;
            } //end switch
        }
        return result;
    }

    /**
     * ASCII whitespace only, unlike the Character.isWhitespace test used for XML.
     */
    private static boolean isWhiteSpace(final int c) {
        return (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f');
    }

    /**
     * Type is judged by a substring of the document class name registered for the extension. An
     * unknown suffix maps to "" and so to false.
     */
    private static boolean isXMLFile(final String suffix) {
        if (suffix == null || suffix.length() == 0) {
            return false;
        }
        return getDocClassName(suffix).indexOf("XML") >= 0;
    }

    private static boolean isHTMLFile(final String suffix) {
        if (suffix == null || suffix.length() == 0) {
            return false;
        }
        return getDocClassName(suffix).indexOf("Html") >= 0;
    }

    private static boolean isJSPFile(final String suffix) {
        if (suffix == null || suffix.length() == 0) {
            return false;
        }
        return getDocClassName(suffix).indexOf("Jsp") >= 0;
    }

    private static String getDocClassName(final String suffix) {
        final String docClassName =
            FileTypesRecognizer.getClassNameForExtension(suffix);
        return docClassName != null ? docClassName : "";
    }

    /**
     * A fresh list on every call, legacy helpers first, so registration changes take effect at
     * once.
     */
    private static Collection<StreamDecoderHelper> getDecoderHelpers() {
        final Collection<StreamDecoderHelper> combined = new ArrayList<StreamDecoderHelper>();
        combined.addAll(_decoderHelpers);
        combined.addAll(getExtensionHelpers());
        return combined;
    }

    private static Collection<StreamDecoderHelper> getExtensionHelpers() {
        CompareStreamDecoderHook hook =
            (CompareStreamDecoderHook)ExtensionRegistry.getExtensionRegistry().getHook(new ElementName("http://xmlns.oracle.com/ide/extension",
                                                                                                       "compare-stream-decoder-hook"));
        return hook.getDecoderHelpers();
    }
}
