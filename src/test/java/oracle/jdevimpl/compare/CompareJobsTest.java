/*
 * Runs whole compare and merge jobs after loading only the default manifests. Each job writes
 * files into a temporary folder and wraps them in contributors. It then builds a CompareInvocation
 * from the registered methods that accept the pair and passes both to
 * CompareUtil2.createCompareModel, checking the differences of the model it returns. Other tests
 * cover what the manifests register, which URLs count as comparable, the three-way merge model and
 * view, and that cancelling an invocation stops it before any compare runs.
 */
package oracle.jdevimpl.compare;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.DeltaType;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.CompareModelFactory;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.algorithm.directory.DirectoryCompareAlgorithm;
import oracle.javatools.compare.algorithm.text.TextCompareAlgorithm;
import oracle.javatools.compare.view.directory.DirectoryCompareView;
import oracle.javatools.compare.view.text.TextCompareView;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.DirectoryCompareContributor;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;

/** The jobs that run through CompareManager, CompareInvocation and CompareUtil2. */
public class CompareJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    /**
     * Collects each registered method's compare type in registration order, which the manifest
     * test compares as a list.
     */
    private static List<CompareType> types() {
        List<CompareType> types = new ArrayList<CompareType>();
        for (CompareMethod method : CompareManager.getCompareManager().getCompareMethods())
            types.add(method.getCompareType());
        return types;
    }

    @Test
    public void loadingTheManifestRegistersMethodsAlgorithmsAndViews() {
        // With only the default manifests, exactly TEXT and DIRECTORY are registered, in that
        // order, each with its own algorithm.
        assertEquals(List.of(CompareType.TEXT, CompareType.DIRECTORY), types());
        assertTrue(CompareModelFactory.createCompareAlgorithm(CompareType.TEXT) instanceof TextCompareAlgorithm);
        assertTrue(CompareModelFactory.createCompareAlgorithm(CompareType.DIRECTORY) instanceof DirectoryCompareAlgorithm);
        assertEquals(CompareType.TEXT, CompareUtil2.getCompareMethodForType(CompareType.TEXT).getCompareType());
        // An unregistered type gives null rather than an exception.
        assertNull(CompareUtil2.getCompareMethodForType(new CompareType("none")));
    }

    @Test
    public void textContentIsComparableAndBinaryIsNot() throws Exception {
        CompareManager manager = CompareManager.getCompareManager();
        // Comparability is judged from the URL alone, since none of these files exists; text
        // extensions pass and binary ones fail.
        for (String name : new String[] { "A.java", "a.txt", "a.xml" })
            assertTrue(name, manager.isContentComparable(new URL("file:/p/" + name)));
        for (String name : new String[] { "A.class", "a.png" })
            assertFalse(name, manager.isContentComparable(new URL("file:/p/" + name)));
    }

    @Test
    public void comparesTwoTextFilesIntoATextCompareView() throws Exception {
        URL a = Host.file(tmp.getRoot(), "a.txt", "one\ntwo\nthree\n");
        URL b = Host.file(tmp.getRoot(), "b.txt", "one\n2\nthree\nfour\n");
        // The cast expects NodeFactory to map a .txt file to a TextNode.
        TextNode node = (TextNode)NodeFactory.findOrCreate(a);
        TextNodeContributor first = new TextNodeContributor(node);
        URLContributor second = new URLContributor(b);
        CompareInvocation invocation = Host.invocation(node, first, second);
        CompareModel model = CompareUtil2.createCompareModel(first, second, invocation);

        assertEquals(CompareType.TEXT, model.getType());
        List<AbstractDelta<String>> deltas = model.getDifferences();
        // Trace: line two becomes 2, a change, and four is added after three, an insertion, so
        // there are two deltas in that order.
        assertEquals(2, deltas.size());
        assertEquals(List.of("two"), deltas.get(0).getSource().getLines());
        assertEquals(List.of("2"), deltas.get(0).getTarget().getLines());
        assertEquals(DeltaType.INSERT, deltas.get(1).getType());
        assertTrue(CompareManager.getCompareManager().createCompareView(model) instanceof TextCompareView);
    }

    @Test
    public void comparesTwoDirectoriesByURLOrByName() throws Exception {
        // Each pair of entries differs differently: same content, changed content, only left, only
        // right, and a subfolder whose file changed.
        Host.file(tmp.getRoot(), "d1/same", "x");
        Host.file(tmp.getRoot(), "d2/same", "x");
        Host.file(tmp.getRoot(), "d1/changed", "a");
        Host.file(tmp.getRoot(), "d2/changed", "b");
        Host.file(tmp.getRoot(), "d1/left", "");
        Host.file(tmp.getRoot(), "d2/right", "");
        Host.file(tmp.getRoot(), "d1/sub/s", "s");
        Host.file(tmp.getRoot(), "d2/sub/s", "t");
        File d1 = new File(tmp.getRoot(), "d1");
        Node node = NodeFactory.findOrCreate(d1.toURI().toURL());
        DirectoryCompareContributor first = new DirectoryCompareContributor(d1.toURI().toURL());
        // The second contributor is built from a path string and two names rather than a URL, so
        // both constructors meet in one compare.
        DirectoryCompareContributor second =
            new DirectoryCompareContributor(new File(tmp.getRoot(), "d2").getPath(), "d2", "second");
        CompareModel model = CompareUtil2.createCompareModel(first, second, Host.invocation(node, first, second));

        List<String> found = new ArrayList<String>();
        for (AbstractDelta<String> delta : model.getDifferences())
            found.add(delta.getType() + " " + delta.getSource().getLines() + delta.getTarget().getLines());
        // The unchanged entry gives no delta, the rest come in name order, and sub counts as
        // changed because a file inside it differs.
        assertEquals(List.of("CHANGE [changed][changed]", "DELETE [left][]", "INSERT [][right]", "CHANGE [sub][sub]"), found);
        DirectoryCompareView view = (DirectoryCompareView)CompareManager.getCompareManager().createCompareView(model);
        assertEquals("Directory Compare", view.getTitle());
    }

    @Test
    public void mergesThreeTextsAndMarksOverlapsAsConflicts() throws Exception {
        // Trace: against the ancestor, first changes b to B and d to D and second changes d to X.
        // That gives three differences, and the two changes to d overlap, giving two conflicts
        // whose first has ancestor line d as source.
        URL ancestorUrl = Host.file(tmp.getRoot(), "o.txt", "a\nb\nc\nd\n");
        URL firstUrl = Host.file(tmp.getRoot(), "f.txt", "a\nB\nc\nD\n");
        URL secondUrl = Host.file(tmp.getRoot(), "s.txt", "a\nb\nc\nX\n");
        TextNode node = (TextNode)NodeFactory.findOrCreate(firstUrl);
        TextNodeContributor first = new TextNodeContributor(node);
        URLContributor second = new URLContributor(secondUrl);
        URLContributor ancestor = new URLContributor(ancestorUrl);
        CompareMethod text = CompareUtil2.getCompareMethodForType(CompareType.TEXT);
        // Merging needs an ancestor, so a null one is refused.
        assertTrue(text.canMerge(node, first, second, ancestor));
        assertFalse(text.canMerge(node, first, second, null));

        CompareManager manager = CompareManager.getCompareManager();
        CompareModel model = manager.createMergeModel(first, second, ancestor);
        assertEquals(3, model.getDifferences().size());
        assertEquals(2, model.getConflicts().size());
        assertEquals(List.of("d"), model.getConflicts().get(0).getSource().getLines());
        TextCompareView view = (TextCompareView)manager.createMergeView(model);
        assertEquals(CompareMode.MERGE, view.getCompareMode());
    }

    @Test
    public void cancelStopsTheInvocationBeforeTheCompare() throws Exception {
        URLContributor first = new URLContributor(Host.file(tmp.getRoot(), "a.txt", "a\n"));
        URLContributor second = new URLContributor(Host.file(tmp.getRoot(), "b.txt", "b\n"));
        Node node = NodeFactory.findOrCreate(first.getURL());
        CompareInvocation invocation = Host.invocation(node, first, second);
        assertTrue(invocation.isCancelable());
        assertFalse(invocation.isCanceled());
        // After cancel no methods remain, and createCompareModel returns null without recording
        // any failure.
        invocation.cancel();
        assertTrue(invocation.isCanceled());
        assertFalse(invocation.hasMoreMethods());
        assertNull(CompareUtil2.createCompareModel(first, second, invocation));
        assertNull(invocation.getFailure());

        // An invocation holding only the directory method cannot be cancelled.
        CompareInvocation directoryOnly = new CompareInvocation(node, List.of(new DirectoryCompareMethod()));
        assertFalse(directoryOnly.isCancelable());
    }
}
