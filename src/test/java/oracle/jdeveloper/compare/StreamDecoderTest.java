/*
 * Exercises the decoding of bytes into text. Each test encodes a string in a chosen charset and
 * passes it to StreamDecoder.getStream with UTF-8 as the fallback. It then checks the encoding and
 * stream type reported and the text the reader gives back. Class setup loads the default manifests
 * plus decoder-hooks.xml and sets the IDE encoding preference to ISO-8859-1, the answer expected
 * wherever nothing else decides; teardown removes it. The later tests call getDefaultEncoding on
 * URLs to fix the order in which XML rules, helpers and the IDE preference are asked.
 */
package oracle.jdeveloper.compare;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import oracle.ide.config.FileTypesRecognizer;
import oracle.ide.config.Preferences;
import oracle.ide.model.ContentType;
import oracle.ide.model.Element;
import oracle.jdevimpl.compare.Host;

/** StreamDecoder's encodings, its decoder helpers and the registered XML node classes. */
public class StreamDecoderTest {
    /**
     * Empty node class; the XML-node test maps extension hxn to it and expects UTF-8 without any
     * registerXMLNodeClass call.
     */
    public static final class HookXmlNode implements Element {
    }

    /**
     * Node class for cxn files, which keep the IDE encoding until the test passes this class to
     * CompareManager.registerXMLNodeClass.
     */
    public static final class CodeXmlNode implements Element {
    }

    /**
     * Node class for pxn files; it is never registered as an XML node, so its files keep the IDE
     * encoding.
     */
    public static final class PlainNode implements Element {
    }

    /** Answers for the files of type ".hk" only. */
    public static final class HookHelper extends StreamDecoderHelper {
        public String getDefaultEncoding(URL url) {
            // Returning null for every other path leaves the answer to what is asked next; a.txt
            // is expected to get the ISO-8859-1 preference.
            return url.getPath().endsWith(".hk") ? "UTF-16" : null;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The preference set next is the IDE encoding that the default-encoding checks expect for
        // plain files.
        Host.start("decoder-hooks.xml");
        Preferences.getPreferences().setProperty("ide.encoding", "ISO-8859-1");
    }

    @AfterClass
    public static void restore() {
        // Removing the preference keeps ISO-8859-1 from reaching later test classes.
        Preferences.getPreferences().remove("ide.encoding");
    }

    private static Stream decode(String suffix, String text, String charset) throws IOException {
        // The text is encoded in the given charset, and UTF-8 is the fallback that getStream
        // reports when the bytes declare nothing usable.
        return StreamDecoder.getStream(suffix, new ByteArrayInputStream(text.getBytes(charset)), "UTF-8");
    }

    private static String read(Reader reader) throws IOException {
        StringWriter out = new StringWriter();
        // transferTo copies until end of stream, so the whole decoded text is compared and not
        // just a first buffer.
        reader.transferTo(out);
        return out.toString();
    }

    /** Decodes the text and checks the encoding and type found, and that the reader gives it all. */
    private static void assertDecoded(String suffix, String text, String charset, String encoding,
                                      StreamType type) throws IOException {
        Stream stream = decode(suffix, text, charset);
        assertEquals(encoding, stream.getEncoding());
        assertEquals(type, stream.getType());
        // Getting the same text back shows the reader used the reported encoding; a wrong one
        // would garble the é.
        assertEquals(text, read(stream.getReader()));
    }

    @Test
    public void xmlPrologEncodingWinsWhateverTheSuffix() throws Exception {
        // The prolog declares ISO-8859-1 and the bytes are written in it; the .txt suffix still
        // gives type XML, so the content decides.
        String text = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><a>\u00e9</a>";
        assertDecoded(".txt", text, "ISO-8859-1", "ISO-8859-1", StreamType.XML);

        // With no declaration the fallback UTF-8 is reported, while the type is still XML.
        Stream undeclared = decode(".xml", "<a>\u00e9</a>", "UTF-8");
        assertEquals("UTF-8", undeclared.getEncoding());
        assertEquals(StreamType.XML, undeclared.getType());
    }

    @Test
    public void htmlMetaCharset() throws Exception {
        String text = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">" +
                      "</head><body>\u00e9</body></html>";
        assertDecoded(".html", text, "ISO-8859-1", "ISO-8859-1", StreamType.HTML);
        // Both the http-equiv form and the short meta charset form are recognised.
        assertDecoded(".html", "<meta charset=\"ISO-8859-1\">\u00e9", "ISO-8859-1", "ISO-8859-1", StreamType.HTML);

        // A meta charset that comes after the body tag is not used, and the fallback UTF-8 stays.
        Stream afterBody = decode(".html", "<body><meta content=\"text/html; charset=ISO-8859-1\">", "UTF-8");
        assertEquals("UTF-8", afterBody.getEncoding());
    }

    @Test
    public void jspPageEncodingThenContentType() throws Exception {
        // With both present, pageEncoding ISO-8859-1 wins over the contentType charset UTF-16.
        Stream page = decode(".jsp", "<%@ page contentType=\"text/html;charset=UTF-16\" pageEncoding=\"ISO-8859-1\"%>\u00e9", "ISO-8859-1");
        assertEquals("ISO-8859-1", page.getEncoding());
        assertEquals(StreamType.JSP, page.getType());
        // With only contentType, its charset windows-1252 is used.
        assertEquals("windows-1252",
                     decode(".jsp", "<%@ page contentType=\"text/html;charset=windows-1252\"%>", "UTF-8").getEncoding());
        // A page directive that follows other content is not used, so the fallback UTF-8 is
        // reported.
        assertEquals("UTF-8", decode(".jsp", "<p>;</p><%@ page contentType=\"text/html;charset=windows-1252\"%>", "UTF-8").getEncoding());
    }

    @Test
    public void unsupportedDeclaredEncodingFallsBackToTheDefault() throws Exception {
        String text = "<?xml version=\"1.0\" encoding=\"NO-SUCH-CHARSET\"?><a/>";
        // An unknown charset name gives the fallback UTF-8 and type OTHER, not XML, even though a
        // prolog is present.
        assertDecoded(".xml", text, "UTF-8", "UTF-8", StreamType.OTHER);
        assertEquals(StreamType.OTHER, decode(".txt", "plain", "UTF-8").getType());
    }

    @Test
    public void defaultEncodingFromXmlTypesHelpersOrTheIde() throws Exception {
        // a.xml gets UTF-8, a.hk the UTF-16 answer of HookHelper, and a.txt the ISO-8859-1
        // preference set in start.
        assertEquals("UTF-8", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.xml")));
        assertEquals("UTF-16", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.hk")));
        assertEquals("ISO-8859-1", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.txt")));

        StreamDecoderHelper byCode = new StreamDecoderHelper() {
            public String getDefaultEncoding(URL url) {
                return "UTF-16BE";
            }
        };
        // While registered, this helper answers UTF-16BE for a.hk instead of HookHelper's UTF-16,
        // yet a.xml stays UTF-8, so the XML rule comes first.
        StreamDecoder.registerDecoderHelper(byCode);
        try {
            assertEquals("UTF-16BE", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.hk")));
            assertEquals("UTF-8", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.xml")));
        } finally {
            // Deregistering in finally keeps this catch-all helper out of other tests; afterwards
            // a.txt falls back to the preference again.
            StreamDecoder.deregisterDecoderHelper(byCode);
        }
        assertEquals("ISO-8859-1", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.txt")));
    }

    @Test
    public void registeredXmlNodeClassesDecodeAsUtf8() throws Exception {
        // Each extension is registered with a node class by name so getDefaultEncoding can map a
        // URL to that class.
        FileTypesRecognizer.registerFileType("hxn", ContentType.TEXT, HookXmlNode.class.getName());
        FileTypesRecognizer.registerFileType("cxn", ContentType.TEXT, CodeXmlNode.class.getName());
        FileTypesRecognizer.registerFileType("pxn", ContentType.TEXT, PlainNode.class.getName());
        assertEquals("UTF-8", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.hxn")));
        assertEquals("ISO-8859-1", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.cxn")));
        // After this call cxn switches from the IDE encoding to UTF-8, while pxn is unaffected.
        CompareManager.registerXMLNodeClass(CodeXmlNode.class);
        assertEquals("UTF-8", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.cxn")));
        assertEquals("ISO-8859-1", StreamDecoder.getDefaultEncoding(new URL("file:/p/a.pxn")));
    }

    @Test
    public void readerOfAUrlUsesItsDefaultEncoding() throws Exception {
        File file = File.createTempFile("decoder", ".hk");
        file.deleteOnExit();
        // Java's UTF-16 encoder writes a byte-order mark and then big-endian text; that is the
        // encoding HookHelper gives .hk files, so getReader must take it from the URL to read the
        // text back.
        Files.write(file.toPath(), "\u00e9t\u00e9".getBytes(StandardCharsets.UTF_16));
        try (Reader reader = StreamDecoder.getReader(file.toURI().toURL())) {
            assertEquals("\u00e9t\u00e9", read(reader));
        }
    }
}
