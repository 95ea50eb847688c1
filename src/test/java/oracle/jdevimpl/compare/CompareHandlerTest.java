/*
 * Checks how the compare methods declared in compare-filters.xml are filtered and ordered, and the
 * protected helpers that CompareMethod gives subclasses. The method helper finds a registered
 * method by the compare type name the manifest gives it, and contributors are real files written
 * to a per-test temporary folder. The filter tests call canCompare, canMerge and recognizeContent
 * against file-type, node-type and stream-type conditions. The ordering tests check where
 * fallbacks place a method, both in the loaded manager and in a fresh CompareManagerImpl, and
 * Helpers exposes namespace scanning, stream type, text buffer and option lookups.
 */
package oracle.jdevimpl.compare;

import static org.junit.Assert.*;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.ide.config.Preferences;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareType;
import oracle.jdeveloper.compare.BinaryCompareContributor;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.StreamType;
import oracle.jdeveloper.compare.URLContributor;

/** The compare-hook filters, the fallback order and the helpers of CompareMethod. */
public class CompareHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Host.start("compare-filters.xml");
    }

    /**
     * This is a linear search by compare type that returns null when none matches, which the
     * too-late test relies on.
     */
    private static CompareMethod method(String type) {
        for (CompareMethod method : CompareManager.getCompareManager().getCompareMethods())
            if (new CompareType(type).equals(method.getCompareType()))
                return method;
        return null;
    }

    private URLContributor contributor(String name, String text) throws Exception {
        // Writes the text as a UTF-8 file so the contributor has a real URL with the chosen
        // extension.
        return new URLContributor(Host.file(tmp.getRoot(), name, text));
    }

    @Test
    public void fileTypeFilterAndFallbackOrder() throws Exception {
        CompareMethod method = method("by-file-type");
        URLContributor tft = contributor("a.tft", "a");
        URLContributor txt = contributor("a.txt", "a");
        // The file-type method accepts .tft but not .txt, and a null node is refused even for
        // .tft.
        assertTrue(method.canCompare(new Node(tft.getURL()), tft, tft, StreamType.OTHER));
        assertFalse(method.canCompare(new Node(txt.getURL()), txt, txt, StreamType.OTHER));
        assertFalse(method.canCompare(null, tft, tft, StreamType.OTHER));
        // recognizeContent applies the same extension filter, and a URL with no extension is not
        // recognised.
        assertTrue(method.recognizeContent(tft.getURL()));
        assertFalse(method.recognizeContent(txt.getURL()));
        assertFalse(method.recognizeContent(new URL("file:/p/noext")));

        List<CompareMethod> methods = new ArrayList<CompareMethod>(CompareManager.getCompareManager().getCompareMethods());
        // The method must sit directly before the directory method in registration order.
        assertEquals(methods.indexOf(method("directory")) - 1, methods.indexOf(method));
    }

    @Test
    public void nodeTypeFilter() throws Exception {
        CompareMethod method = method("by-node-type");
        URLContributor txt = contributor("a.txt", "a");
        // A TextNode is accepted and a plain Node for the same file is not, so the node class
        // decides, not the extension.
        assertTrue(method.canCompare(new TextNode(txt.getURL()), txt, txt, StreamType.OTHER));
        assertFalse(method.canCompare(new Node(txt.getURL()), txt, txt, StreamType.OTHER));
    }

    @Test
    public void streamTypeFilterOnCompareAndMerge() throws Exception {
        CompareMethod method = method("by-stream-type");
        URLContributor xml = contributor("a.xml", "<a/>");
        URLContributor txt = contributor("a.txt", "a");
        Node node = new Node(xml.getURL());
        // A stream type passed in decides even for .txt contributors; with null the type is read
        // from both contributors, and both must be XML.
        assertTrue(method.canCompare(node, txt, txt, StreamType.XML));
        assertFalse(method.canCompare(node, xml, xml, StreamType.OTHER));
        assertTrue(method.canCompare(node, xml, xml, null));
        assertFalse(method.canCompare(node, xml, txt, null));
        // canMerge applies the rule to all three contributors, so a text ancestor alone is enough
        // to refuse.
        assertTrue(method.canMerge(node, xml, xml, xml));
        assertFalse(method.canMerge(node, xml, xml, txt));
    }

    @Test
    public void contentIsBinaryRecognizesBinaryExtensionsOnly() throws Exception {
        CompareMethod method = method("binary");
        // The binary method recognises .class but not .java, and another method does not claim
        // .class.
        assertTrue(method.recognizeContent(new URL("file:/p/A.class")));
        assertFalse(method.recognizeContent(new URL("file:/p/A.java")));
        assertFalse(method("by-node-type").recognizeContent(new URL("file:/p/A.class")));
    }

    @Test
    public void methodClassBeforeCompareTypeIsRegisteredWithoutType() {
        // The too-late method cannot be found by its type name, and exactly one registered method
        // has no compare type.
        assertNull(method("too-late"));
        int untyped = 0;
        for (CompareMethod method : CompareManager.getCompareManager().getCompareMethods())
            if (method.getCompareType() == null)
                untyped++;
        assertEquals(1, untyped);
    }

    /**
     * Minimal method with a fixed compare type and fallback list, for testing registration order
     * without a manifest.
     */
    private static final class Typed extends CompareMethod {
        private final CompareType _type;
        private final CompareType[] _fallbacks;

        Typed(String type, String... fallbacks) {
            _type = new CompareType(type);
            _fallbacks = new CompareType[fallbacks.length];
            for (int i = 0; i < fallbacks.length; i++)
                _fallbacks[i] = new CompareType(fallbacks[i]);
        }

        public CompareType getCompareType() {
            return _type;
        }

        public CompareType[] getFallbackCompareTypes() {
            // An empty fallback list is returned as null, not as an empty array, so the
            // no-fallback registration path is exercised.
            return _fallbacks.length == 0 ? null : _fallbacks;
        }
    }

    @Test
    public void registerCompareMethodPutsAMethodBeforeTheFirstItFallsBackTo() {
        // A fresh manager holds nothing yet, so only the six methods registered here are ordered.
        CompareManager manager = new CompareManagerImpl();
        CompareMethod a = new Typed("x"), b = new Typed("y"), c = new Typed("c", "z", "y");
        CompareMethod d = new Typed("d"), e = new Typed("e", "none"), f = new Typed("f", "y", "x");
        for (CompareMethod method : new CompareMethod[] { a, b, c, d, e, f })
            manager.registerCompareMethod(method);
        // Trace: a and b append; c falls back to z, which is absent, then y, so it goes before b;
        // d appends, and so does e, whose fallback matches nothing; f falls back to y and x, and x
        // is the earlier of the two in the list, so f goes before a.
        assertEquals(List.of(f, a, c, b, d, e), new ArrayList<CompareMethod>(manager.getCompareMethods()));
    }

    /** Exposes the helpers that a CompareMethod subclass uses. */
    private static final class Helpers extends CompareMethod {
        /**
         * Loads the text into a new buffer so the protected scanner can be called on a plain
         * string.
         */
        String namespace(String text, String prefix) {
            TextBuffer buffer = TextBufferFactory.createTextBuffer();
            buffer.insert(0, text);
            return scanForXMLNamespaceURI(buffer, prefix);
        }

        StreamType streamType(CompareContributor contributor) {
            return getStreamType(contributor);
        }

        TextBuffer buffer(CompareContributor contributor) {
            return getTextBuffer(contributor);
        }

        boolean ignoreWhitespace() {
            return getCompareOptions().getIgnoreWhitespace();
        }
    }

    @Test
    public void scanForXMLNamespaceURI() {
        Helpers helpers = new Helpers();
        // The default namespace is found after an XML prolog, and a prefixed one when its prefix
        // is asked for.
        assertEquals("urn:a", helpers.namespace("<?xml version=\"1.0\"?>\n<r xmlns=\"urn:a\">", null));
        assertEquals("urn:p", helpers.namespace("<r xmlns=\"urn:a\" xmlns:p=\"urn:p\"/>", "p"));
        // A null prefix ignores prefixed declarations. A comment before the root, or a root
        // starting after 510 spaces, also yields null.
        assertNull(helpers.namespace("<r xmlns:p=\"urn:p\"/>", null));
        assertNull(helpers.namespace("<!-- c --><r xmlns=\"urn:a\"/>", null));
        assertNull(helpers.namespace(" ".repeat(510) + "<r xmlns=\"urn:a\"/>", null));
    }

    @Test
    public void streamTypeTextBufferAndOptionsForASubclass() throws Exception {
        Helpers helpers = new Helpers();
        URLContributor xml = contributor("a.xml", "<a/>");
        BinaryCompareContributor binary = new BinaryCompareContributor(new byte[0], "a.bin", "a", "a");
        // An XML URL contributor gives type XML and a buffer with its text; a binary contributor
        // has neither, so both helpers return null.
        assertEquals(StreamType.XML, helpers.streamType(xml));
        assertEquals("<a/>", helpers.buffer(xml).getString(0, 4));
        assertNull(helpers.buffer(binary));
        assertNull(helpers.streamType(binary));
        // Whitespace counts by default; the preference turns ignoring it on, and finally removes
        // it so other tests see the default.
        assertFalse(helpers.ignoreWhitespace());
        Preferences.getPreferences().setProperty(CompareOptions.IGNORE_WHITESPACE, "true");
        try {
            assertTrue(helpers.ignoreWhitespace());
        } finally {
            Preferences.getPreferences().remove(CompareOptions.IGNORE_WHITESPACE);
        }
    }
}
