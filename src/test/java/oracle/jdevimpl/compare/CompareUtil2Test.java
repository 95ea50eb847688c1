/*
 * Covers the branches of CompareUtil2.createCompareModel: the text size limit, no usable method, a
 * failing method that falls back, the whitespace option and text processors. Setup loads
 * processor-hook.xml after the default manifests and registers the failing compare type through a
 * Thunk naming FailingAlgorithm. FailingMethod carries that type, so an invocation can try it
 * ahead of the text method. Preferences set by a test are removed after each one, so the size
 * limit and whitespace option never carry over.
 */
package oracle.jdevimpl.compare;

import static org.junit.Assert.*;

import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.ide.config.Preferences;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareAlgorithm;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.CompareModelFactory;
import oracle.javatools.compare.CompareType;
import oracle.javatools.util.deferred.Thunk;
import oracle.jdeveloper.compare.BinaryCompareContributor;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.FileNotComparableException;
import oracle.jdeveloper.compare.FileTooLargeException;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;

/** CompareUtil2's branches, the compare options and the text processors. */
public class CompareUtil2Test {
    private static final CompareType FAILING = new CompareType("failing");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Host.start("processor-hook.xml");
        // The algorithm is registered as a Thunk that returns its class, not as an instance.
        CompareModelFactory.registerCompareAlgorithm(FAILING, new Thunk<Class<FailingAlgorithm>>() {
            protected Class<FailingAlgorithm> compute() {
                return FailingAlgorithm.class;
            }
        });
    }

    @After
    public void restorePreferences() {
        Preferences.getPreferences().remove(CompareOptions.IGNORE_WHITESPACE);
        Preferences.getPreferences().remove(CompareOptions.MAXIMUM_TEXT_FILE_SIZE);
    }

    /**
     * Throws on every call, so any invocation that reaches the failing type fails with the message
     * fails.
     */
    public static final class FailingAlgorithm implements CompareAlgorithm {
        public CompareModel compare(CompareContributor first, CompareContributor second)
            throws CompareFailedException {
            throw new CompareFailedException("fails");
        }
    }

    /**
     * Gives only a compare type; everything else comes from CompareMethod.
     */
    private static final class FailingMethod extends CompareMethod {
        public CompareType getCompareType() {
            return FAILING;
        }
    }

    /** Upper-cases the text of contributors of type "hok". */
    public static final class HookProcessor extends StreamTextProcessor {
        public void process(String type, TextBuffer buffer, URL referenceUrl) {
            if ("hok".equals(type)) {
                // The whole text is read before the remove empties the buffer, then reinserted
                // upper-cased at offset 0.
                String text = buffer.getString(0, buffer.getLength());
                buffer.remove(0, buffer.getLength());
                buffer.insert(0, text.toUpperCase());
            }
        }
    }

    private URLContributor contributor(String name, String text) throws Exception {
        return new URLContributor(Host.file(tmp.getRoot(), name, text));
    }

    /**
     * The registered text method, looked up by type each time it is needed.
     */
    private static CompareMethod text() {
        return CompareUtil2.getCompareMethodForType(CompareType.TEXT);
    }

    @Test
    public void tooLargeTextIsRecordedAsFileTooLarge() throws Exception {
        URLContributor first = contributor("a.txt", "a\n");
        URLContributor second = contributor("b.txt", "b".repeat(1025));
        CompareInvocation invocation = new CompareInvocation(null, List.of(text()));
        // With limit 1, the 1025 bytes of b.txt exceed it, so null is returned and
        // FileTooLargeException is recorded; with limit 2 the same files compare, so the limit
        // counts in units larger than a byte.
        Preferences.getPreferences().setProperty(CompareOptions.MAXIMUM_TEXT_FILE_SIZE, "1");
        assertNull(CompareUtil2.createCompareModel(first, second, invocation));
        assertTrue(invocation.getFailure() instanceof FileTooLargeException);

        Preferences.getPreferences().setProperty(CompareOptions.MAXIMUM_TEXT_FILE_SIZE, "2");
        assertNotNull(CompareUtil2.createCompareModel(first, second, new CompareInvocation(null, List.of(text()))));
    }

    @Test
    public void noMethodIsRecordedAsFileNotComparable() throws Exception {
        URL x = Host.file(tmp.getRoot(), "x.class", "\u00ca\u00fe1");
        Node node = NodeFactory.findOrCreate(x);
        CompareContributor first = node instanceof TextNode ? new TextNodeContributor((TextNode)node) :
                                   new BinaryCompareContributor(x);
        URLContributor second = contributor("y.class", "\u00ca\u00fe2");
        // No registered method accepts this .class pair, so the invocation is empty and
        // FileNotComparableException is recorded.
        CompareInvocation invocation = Host.invocation(node, first, second);
        assertNull(CompareUtil2.createCompareModel(first, second, invocation));
        assertTrue(invocation.getFailure() instanceof FileNotComparableException);
    }

    @Test
    public void aFailedMethodFallsBackToTheNextAndTheLastFailureIsThrown() throws Exception {
        URLContributor first = contributor("a.txt", "a\n");
        URLContributor second = contributor("b.txt", "b\n");
        // FailingMethod is tried first and throws; the invocation moves on to the text method,
        // which finds the one change from a to b.
        CompareInvocation invocation = new CompareInvocation(null, List.of(new FailingMethod(), text()));
        CompareModel model = CompareUtil2.createCompareModel(first, second, invocation);
        assertEquals(CompareType.TEXT, model.getType());
        assertEquals(1, model.getDifferences().size());

        try {
            // With no method left to fall back to, the last failure reaches the caller with its
            // message.
            CompareUtil2.createCompareModel(first, second, new CompareInvocation(null, List.of(new FailingMethod())));
            fail();
        } catch (CompareFailedException cfe) {
            assertEquals("fails", cfe.getMessage());
        }
    }

    @Test
    public void ignoreWhitespaceOptionDropsWhitespaceOnlyDifferences() throws Exception {
        // Trace: "a b" against "a  b" and "c" against " c" differ only in whitespace and form one
        // changed block; with IGNORE_WHITESPACE true none remain.
        URLContributor first = contributor("a.txt", "a b\nc\n");
        URLContributor second = contributor("b.txt", "a  b\n c\n");
        assertEquals(1, CompareUtil2.createCompareModel(first, second,
            new CompareInvocation(null, List.of(text()))).getDifferences().size());
        Preferences.getPreferences().setProperty(CompareOptions.IGNORE_WHITESPACE, "true");
        assertEquals(0, CompareUtil2.createCompareModel(first, second,
            new CompareInvocation(null, List.of(text()))).getDifferences().size());
    }

    @Test
    public void processedTextMovesTheInvocationToItsLastMethod() throws Exception {
        // Adds a line only for type cod; type hok is left to HookProcessor, which this test never
        // registers by code.
        StreamTextProcessor byCode = new StreamTextProcessor() {
            public void process(String type, TextBuffer buffer, URL referenceUrl) {
                if ("cod".equals(type))
                    buffer.insert(0, "// processed\n");
            }
        };
        StreamTextProcessor.registerTextProcessor(byCode);
        try {
            for (String type : new String[] { "cod", "hok" }) {
                URLContributor first = contributor("a." + type, "a\n");
                URLContributor second = contributor("b." + type, "a\n");
                // A separate TextCompareMethod instance as the last method lets assertSame tell it
                // apart from text().
                CompareMethod last = new TextCompareMethod();
                CompareInvocation invocation = new CompareInvocation(null, List.of(text(), last));
                CompareModel model = CompareUtil2.createCompareModel(first, second, invocation);
                // Both contributors are processed alike, so no differences remain, and a processed
                // contributor moves the invocation on to its last method.
                assertTrue(type, first.isTextProcessed());
                assertSame(type, last, invocation.getCurrentMethod());
                assertEquals(type, 0, model.getDifferences().size());
            }
        } finally {
            StreamTextProcessor.deregisterTextProcessor(byCode);
        }

        // No processor touches .txt, so the contributor stays unprocessed and the invocation keeps
        // its first method.
        URLContributor untouched = contributor("a.txt", "a\n");
        CompareInvocation invocation = new CompareInvocation(NodeFactory.findOrCreate(untouched.getURL()),
                                                             List.of(text(), new TextCompareMethod()));
        CompareUtil2.createCompareModel(untouched, contributor("b.txt", "a\n"), invocation);
        assertFalse(untouched.isTextProcessed());
        assertSame(text(), invocation.getCurrentMethod());
    }
}
