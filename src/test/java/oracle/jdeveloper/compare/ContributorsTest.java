/*
 * Checks the contributors that hand a compare its sides. These are TextNodeContributor over an
 * editor buffer, InputStreamTextContributor over a stream or reader, BinaryCompareContributor over
 * a URL, bytes or a stream, and URLContributor over a resource that may be linked to another node
 * URL. The tests check labels, types, the stream type and encoding that decoding finds, patch
 * descriptors and node lookup. Node lookup can fall back on the context of the last active view, a
 * global that one test sets. The ide.encoding preference is global too and is removed after each
 * test.
 */
package oracle.jdeveloper.compare;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdevimpl.compare.CompareUtil2;
import oracle.jdevimpl.compare.Host;

/** The contributors that hand a buffer, a stream or a binary resource to a compare. */
public class ContributorsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @After
    public void restorePreferences() {
        // The URL test sets ide.encoding, so it is removed here to keep later tests from decoding
        // with it.
        Preferences.getPreferences().remove("ide.encoding");
    }

    @Test
    public void textNodeContributorFollowsTheEditorBuffer() throws Exception {
        // The space in the file name checks that labels and the descriptor use the decoded name
        // and not its URL form.
        URL url = Host.file(tmp.getRoot(), "a b.xml", "<?xml version=\"1.0\"?><a/>");
        // A fixed modification time lets the descriptor's time be checked against the file's own.
        new File(tmp.getRoot(), "a b.xml").setLastModified(1000000L);
        TextNode node = (TextNode)NodeFactory.findOrCreate(url);
        TextNodeContributor contributor = new TextNodeContributor(node);
        // Before any edit the short label is the file-on-disk text with the file name filled in,
        // and the long label is the platform path.
        assertEquals("File on Disk - a b.xml", contributor.getShortLabel());
        assertEquals(new File(tmp.getRoot(), "a b.xml").getPath(), contributor.getLongLabel());
        assertEquals("xml", contributor.getType());
        assertEquals(StreamType.XML, CompareUtil2.getStreamType(contributor));
        assertTrue(contributor.isEditable());
        assertFalse(contributor.isModified());
        PatchCompareDescriptor descriptor = contributor.getPatchDescriptor();
        assertEquals("a b.xml", descriptor.getFileName());
        // The descriptor's parent URL is the URL of the temporary folder that holds the file.
        assertEquals(tmp.getRoot().toURI().toURL(), descriptor.getPatchParentURL());
        assertEquals(new File(tmp.getRoot(), "a b.xml").lastModified(), descriptor.getLastModified());

        TextBuffer buffer = contributor.getTextBuffer();
        buffer.insert(0, "<!-- edited -->");
        // The clock is read after the edit, so the assertion below shows the descriptor no longer
        // reports the file's fixed time.
        long edited = System.currentTimeMillis();
        // Any edit turns the label into the editor-buffer form and marks the contributor modified.
        assertEquals("Editor Buffer - a b.xml", contributor.getShortLabel());
        assertTrue(contributor.isModified());
        assertTrue(contributor.getPatchDescriptor().getLastModified() >= edited);
        assertSame(node, contributor.getNode());
        buffer.setReadOnly(true);
        // Making the buffer read-only is enough to make the contributor not editable.
        assertFalse(contributor.isEditable());

        TextNode empty = (TextNode)NodeFactory.findOrCreate(Host.file(tmp.getRoot(), "e.txt", ""));
        // An empty file has nothing to decode and comes out as OTHER.
        assertEquals(StreamType.OTHER, CompareUtil2.getStreamType(new TextNodeContributor(empty)));
    }

    @Test
    public void inputStreamTextContributorHoldsAReadOnlySnapshot() throws Exception {
        InputStream in = new ByteArrayInputStream(
            "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><a>\u00e9</a>".getBytes(StandardCharsets.ISO_8859_1));
        // The bytes are Latin-1 and declare ISO-8859-1, while UTF-8 is passed in. The assertions
        // expect the declared encoding to win and the accented character to survive.
        InputStreamTextContributor revision = new InputStreamTextContributor(in, "UTF-8", "a.xml", "a.xml (rev 1)", "a.xml");
        assertEquals("xml", revision.getType());
        assertEquals("a.xml", revision.getShortLabel());
        assertEquals("a.xml (rev 1)", revision.getLongLabel());
        assertEquals(StreamType.XML, CompareUtil2.getStreamType(revision));
        assertEquals("ISO-8859-1", revision.getStreamEncoding());
        // The buffer of a stream revision is read-only.
        assertTrue(revision.getTextBuffer().isReadOnly());
        assertTrue(revision.getTextBuffer().getString(0, revision.getTextBuffer().getLength()).endsWith("<a>\u00e9</a>"));

        // A reader brings text that is already decoded, so no stream type is found. The type comes
        // from the last argument.
        InputStreamTextContributor fromReader = new InputStreamTextContributor(new StringReader("x"), "s", "l", "java");
        assertEquals("java", fromReader.getType());
        assertNull(fromReader.getStreamType());
        // A name that ends in a dot gives an empty type.
        assertEquals("", new InputStreamTextContributor(new StringReader(""), "s", "l", "name.").getType());
    }

    @Test
    public void binaryContributorFromUrlJarBytesOrStream() throws Exception {
        File png = new File(tmp.getRoot(), "i.png");
        Files.write(png.toPath(), new byte[] { 1, 2, 3 });
        BinaryCompareContributor fromUrl = new BinaryCompareContributor(png.toURI().toURL());
        assertEquals("i.png", fromUrl.getShortLabel());
        assertEquals(png.getPath(), fromUrl.getLongLabel());
        assertEquals("i.png", fromUrl.getFileName());
        // A URL contributor is labelled with the file name and the platform path, and its stream
        // returns the file's bytes unchanged.
        assertArrayEquals(new byte[] { 1, 2, 3 }, fromUrl.getInputStream().readAllBytes());

        File jar = new File(tmp.getRoot(), "a.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("A.class"));
            out.write(new byte[] { 4, 5 });
        }
        // For an entry inside a jar, the short label is the entry name, not the jar's name.
        BinaryCompareContributor inJar = new BinaryCompareContributor(new URL("jar:" + jar.toURI() + "!/A.class"));
        assertEquals("A.class", inJar.getShortLabel());
        assertArrayEquals(new byte[] { 4, 5 }, inJar.getInputStream().readAllBytes());

        BinaryCompareContributor fromBytes = new BinaryCompareContributor(new byte[] { 9 }, "b.bin", "b", "long b");
        // A contributor made from bytes has no URL, so its file name and labels come only from the
        // constructor arguments.
        assertNull(fromBytes.getURL());
        assertEquals("b.bin", fromBytes.getFileName());
        assertEquals("long b", fromBytes.getLongLabel());
        assertEquals(9, fromBytes.getInputStream().read());

        // The assertion on getNode runs before any context is set, and no context node has been
        // given to this contributor.
        assertNull(fromBytes.getNode());
        TextNode selected = (TextNode)NodeFactory.findOrCreate(Host.file(tmp.getRoot(), "s.txt", ""));
        // Selecting a node in the last active view gives the contributors below a node to report.
        Ide.getMainWindow().getLastActiveView().setContext(new Context(selected));
        BinaryCompareContributor fromStream =
            new BinaryCompareContributor(new ByteArrayInputStream(new byte[0]), "c.bin", "c", "c");
        assertSame(selected, fromStream.getNode());
        DirectoryCompareContributor folder = new DirectoryCompareContributor(tmp.getRoot().toURI().toURL());
        assertSame(selected, folder.getNode());
    }

    @Test
    public void platformPathSuffix() throws Exception {
        // The fragment is ignored, so "#x" does not hide the java suffix.
        assertEquals("java", URLContributor.getPlatformPathSuffix(new URL("http://h/b.java#x")));
        assertEquals("java", URLContributor.getPlatformPathSuffix(new URL("file:/p/b.java")));
        // A name without a dot, and a name ending in a dot, both give an empty suffix.
        assertEquals("", URLContributor.getPlatformPathSuffix(new URL("file:/p/Makefile")));
        assertEquals("", URLContributor.getPlatformPathSuffix(new URL("file:/p/name.")));
    }

    @Test
    public void urlContributorUsesTheNodeUrlForTypeAndEncoding() throws Exception {
        // The global encoding is set to ISO-8859-1, so the data file is decoded with it.
        Preferences.getPreferences().setProperty("ide.encoding", "ISO-8859-1");
        URL data = Host.file(tmp.getRoot(), "data.tmp", "<a>\u00e9</a>");
        URL nodeUrl = new File(tmp.getRoot(), "linked.xml").toURI().toURL();
        URLContributor linked = new URLContributor(nodeUrl, data);
        // The node URL, which ends in .xml, supplies the type and stream type even though the data
        // file is .tmp. The label still comes from the data file's name.
        assertEquals("xml", linked.getType());
        assertEquals(StreamType.XML, linked.getStreamType());
        assertEquals("<a>\u00e9</a>", linked.getTextBuffer().getString(0, linked.getTextBuffer().getLength()));
        assertEquals("data.tmp", linked.getShortLabel());
        // No node is open for linked.xml, so the contributor has no node until a context node is
        // set.
        assertNull(linked.getNode());
        TextNode context = (TextNode)NodeFactory.findOrCreate(data);
        linked.setContextNode(context);
        assertSame(context, linked.getNode());
        TextNode open = (TextNode)NodeFactory.findOrCreate(nodeUrl);
        // Once a node exists for the node URL, a new contributor returns that node rather than a
        // context.
        assertSame(open, new URLContributor(nodeUrl, data).getNode());
    }
}
