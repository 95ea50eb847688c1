/*
 * Checks the IDE's compare views against a host started once for the class. Each test builds a
 * text view over files in a fresh temporary folder and adds Annotate instances, whose switches
 * decide whether an annotation takes part, offers patch support, which actions it gives and which
 * structure title it gives. The tests cover how titles and toolbar actions are assembled from
 * annotations, navigation and a registered PatchSupport; find bars and panel selection; the base
 * and directory views; command ids; and bundle lookups under different default locales. The @After
 * method undoes the two global changes that tests make.
 */
package oracle.javatools.compare.view.text;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.ide.Ide;
import oracle.ide.compareapi.res.Bundle;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.SingletonProvider;
import oracle.ide.model.TextNode;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.view.IdeBaseCompareView;
import oracle.javatools.compare.view.IdeCompareViewAnnotate;
import oracle.javatools.compare.view.TextPanelListener;
import oracle.javatools.compare.view.directory.DirectoryCompareView;
import oracle.jdeveloper.compare.CompareConstants;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.DirectoryCompareContributor;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;
import oracle.jdeveloper.history.PatchSupport;
import oracle.jdevimpl.compare.Host;
import oracle.jdevimpl.resource.CompareApiArb;

/** The IDE's compare views, the command ids and the localised texts. */
public class TextCompareViewTest {
    /**
     * Each action is found through a command id created on demand for its name, so the same
     * instances can be compared against what the views return.
     */
    private static final IdeAction A1 = action("test.a1"), A2 = action("test.a2"), PATCH = action("test.patch");
    /**
     * The default locale is captured when the class loads so that restore can undo the locale
     * changes made by labelsAndTitlesFollowTheLocale.
     */
    private static final Locale LOCALE = Locale.getDefault();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @After
    public void restore() {
        // The PatchSupport registration is cleared so that the patch actions added in one test do
        // not reach the toolbars of later tests.
        SingletonProvider.register(PatchSupport.class, null);
        Locale.setDefault(LOCALE);
    }

    private static IdeAction action(String name) {
        return IdeAction.find(Ide.findOrCreateCmdID(name));
    }

    /**
     * Annotation whose answers the tests set field by field. The actions array serves both the
     * toolbar and the menu-only list, and the default values take part, support patches and add no
     * actions.
     */
    private static final class Annotate extends IdeCompareViewAnnotate {
        boolean can = true, patch = true;
        IdeAction[] actions = new IdeAction[0];
        String structureTitle;

        public boolean canAnnotate() {
            return can;
        }

        public Component[] getToolbarComponents() {
            return new Component[] { new JLabel("annotate") };
        }

        public IdeAction[] getToolbarActions() {
            return actions;
        }

        public IdeAction[] getMenuOnlyActions() {
            return actions;
        }

        public boolean patchSupport() {
            return patch;
        }

        /**
         * Only the JAVA type gets a structure title. An instance whose structureTitle is left null
         * therefore supplies no title at all.
         */
        public String getStructureTitle(AnnotateType type) {
            return type == AnnotateType.JAVA ? structureTitle : null;
        }

        public String getTitle(AnnotateType type) {
            // The title joins the structure title and the type name, for example "Last" and TEXT
            // give "Last TEXT".
            return structureTitle + " " + type;
        }
    }

    /**
     * The left side is always a.java holding "a\n", so the second contributor alone decides what
     * the right panel shows.
     */
    private TextCompareView view(CompareContributor second) throws Exception {
        URLContributor first = new URLContributor(Host.file(tmp.getRoot(), "a.java", "a\n"));
        CompareModel model = CompareManager.getCompareManager().createCompareModel(first, second);
        return (TextCompareView)CompareManager.getCompareManager().createCompareView(model);
    }

    private TextCompareView view() throws Exception {
        return view(new URLContributor(Host.file(tmp.getRoot(), "b.java", "b\n")));
    }

    /**
     * The expected navigation group is first, previous, next, last, in that order.
     */
    private static List<IdeAction> navigation() {
        return List.of(IdeAction.find(CompareConstants.GO_FIRST_CMD_ID), IdeAction.find(CompareConstants.GO_PREVIOUS_CMD_ID),
                       IdeAction.find(CompareConstants.GO_NEXT_CMD_ID), IdeAction.find(CompareConstants.GO_LAST_CMD_ID));
    }

    @Test
    public void titleComesFromTheLastAnnotationWithAStructureTitle() throws Exception {
        // With no annotations the view falls back to the plain source compare title.
        TextCompareView view = view();
        assertEquals("Source Compare", view.getTitle());
        Annotate none = new Annotate(), java = new Annotate(), last = new Annotate(), declined = new Annotate();
        java.structureTitle = "Java";
        last.structureTitle = "Last";
        declined.structureTitle = "Declined";
        declined.can = false;
        view.addAnnotation(none);
        view.addAnnotation(java);
        view.addAnnotation(last);
        view.addAnnotation(declined);
        // none gives no title and declined refuses to annotate, so the last accepting annotation
        // with a title wins. "Last" joined with TEXT gives "Last TEXT".
        assertEquals("Last TEXT", view.getTitle());
        // Because an annotation supplies a title, the "default" argument is not used and the XML
        // type is appended instead.
        assertEquals("Last XML", view.getTitleForType("default", IdeCompareViewAnnotate.AnnotateType.XML));
    }

    @Test
    public void toolbarActionsGroupAnnotationsNavigationAndPatchActions() throws Exception {
        TextCompareView view = view();
        // Before any annotation or patch support, the toolbar holds exactly the four navigation
        // actions.
        assertEquals(navigation(), Arrays.asList(view.getToolbarActions()));

        SingletonProvider.register(PatchSupport.class, new PatchSupport() {
            public List<IdeAction> getToolbarActions() {
                return List.of(PATCH);
            }
        });
        Annotate two = new Annotate(), empty = new Annotate(), declined = new Annotate();
        two.actions = new IdeAction[] { A1, A2 };
        declined.actions = new IdeAction[] { A1 };
        declined.can = false;
        view.addAnnotation(two);
        view.addAnnotation(empty);
        view.addAnnotation(declined);
        // Expected order: A1 and A2 from two, then a separator, the four navigation actions, a
        // second separator and the PATCH action. empty adds nothing, and declined's A1 is dropped
        // because it refuses to annotate.
        List<IdeAction> expected = new ArrayList<IdeAction>(Arrays.asList(A1, A2, null));
        expected.addAll(navigation());
        expected.add(null);
        expected.add(PATCH);
        assertEquals(expected, Arrays.asList(view.getToolbarActions()));
        // The menu-only list keeps the annotation actions and their trailing separator, but has no
        // navigation or patch actions.
        assertEquals(Arrays.asList(A1, A2, null), Arrays.asList(view.getMenuOnlyActions()));

        empty.patch = false;
        // One taking part annotation without patch support removes the second separator and PATCH.
        // This leaves 2 actions, 1 separator and 4 navigation actions, 7 entries in all.
        assertEquals(expected.subList(0, 7), Arrays.asList(view.getToolbarActions()));
    }

    /**
     * Only direct children of the bar are counted, so text fields nested in inner containers are
     * not included.
     */
    private static int textFields(Component bar) {
        int count = 0;
        for (Component component : ((Container)bar).getComponents())
            if (component instanceof JTextField)
                count++;
        return count;
    }

    @Test
    public void rightFindBarIsEditableOnlyForAWritableNode() throws Exception {
        TextNode node = (TextNode)NodeFactory.findOrCreate(Host.file(tmp.getRoot(), "n.java", "n\n"));
        TextCompareView editable = view(new TextNodeContributor(node));
        editable.addAnnotation(new Annotate());
        Component[] components = editable.getToolbarComponents();
        // The three components are the left find bar, the right find bar and the annotation's
        // label, in that order.
        assertEquals(3, components.length);
        assertEquals(1, textFields(components[0]));
        // The right bar has a second text field only when the node on the right can be written.
        assertEquals(node.isReadOnly() ? 1 : 2, textFields(components[1]));
        assertEquals("annotate", ((JLabel)components[2]).getText());
        // A plain URL contributor on the right gets the one-field bar.
        assertEquals(1, textFields(view().getToolbarComponents()[1]));
    }

    @Test
    public void selectingAPanelTellsListenersAndHidesTheOtherFindBars() throws Exception {
        TextCompareView view = view();
        Component[] bars = view.getFindToolbars();
        assertEquals(3, bars.length);
        List<String> told = new ArrayList<String>();
        TextPanelListener listener = new TextPanelListener() {
            public void selectedLeft() {
                told.add("left");
            }

            public void selectedRight() {
                told.add("right");
            }

            public void selectedCenter() {
                told.add("center");
            }
        };
        view.addPanelListener(listener);
        // The bars are left, center, right; each selection hides the other two.
        List<Runnable> selections = List.of(view::leftSelected, view::rightSelected, view::centerSelected);
        List<List<Boolean>> shown = List.of(List.of(true, false, false), List.of(false, false, true),
                                            List.of(false, true, false));
        // Every bar is made visible again before each selection, so each assertion checks only
        // what that selection hid.
        for (int i = 0; i < selections.size(); i++) {
            for (Component bar : bars)
                bar.setVisible(true);
            selections.get(i).run();
            assertEquals(shown.get(i), List.of(bars[0].isVisible(), bars[1].isVisible(), bars[2].isVisible()));
        }
        // Listeners are told in the order of the selections, one call for each.
        assertEquals(List.of("left", "right", "center"), told);
        view.removePanelListener(listener);
        view.leftSelected();
        // After removal, a further selection no longer reaches the listener.
        assertEquals(3, told.size());
        assertNotNull(view.getGUI());
    }

    @Test
    public void baseAndListViewsForOtherPluginsOfferTheNavigationActions() throws Exception {
        // The anonymous subclass supplies only a GUI, toolbar components and menu-only actions.
        // Its title and toolbar actions therefore come from the base class, which gives the source
        // compare title and the navigation group.
        IdeBaseCompareView base = new IdeBaseCompareView() {
            protected Component createGUI() {
                return new JLabel();
            }

            public Component[] getToolbarComponents() {
                return new Component[0];
            }

            public IdeAction[] getMenuOnlyActions() {
                return new IdeAction[0];
            }
        };
        assertEquals("Source Compare", base.getTitle());
        assertEquals(navigation(), Arrays.asList(base.getToolbarActions()));

        DirectoryCompareContributor dir = new DirectoryCompareContributor(tmp.getRoot().toURI().toURL());
        CompareManager manager = CompareManager.getCompareManager();
        // Comparing the folder with itself is enough to get a directory view, which offers the
        // same navigation group.
        DirectoryCompareView list = (DirectoryCompareView)manager.createCompareView(manager.createCompareModel(dir, dir));
        assertEquals(navigation(), Arrays.asList(list.getToolbarActions()));
    }

    @Test
    public void eachCommandIdIsTheIdOfItsCommandName() {
        // The create-patch entry uses its literal command name instead of a name constant. Each
        // pair asserts that the command id is the one created for that name, and the name serves
        // as the failure message.
        Map<String, Integer> ids = Map.of("Compare.CREATE_PATCH_CMD", CompareConstants.CREATE_PATCH_CMD_ID,
                                          CompareConstants.GO_FIRST_CMD, CompareConstants.GO_FIRST_CMD_ID,
                                          CompareConstants.GO_PREVIOUS_CMD, CompareConstants.GO_PREVIOUS_CMD_ID,
                                          CompareConstants.GO_NEXT_CMD, CompareConstants.GO_NEXT_CMD_ID,
                                          CompareConstants.GO_LAST_CMD, CompareConstants.GO_LAST_CMD_ID,
                                          CompareConstants.ACCEPT_LEFT_THEN_RIGHT_CMD,
                                          CompareConstants.ACCEPT_LEFT_THEN_RIGHT_CMD_ID,
                                          CompareConstants.ACCEPT_RIGHT_THEN_LEFT_CMD,
                                          CompareConstants.ACCEPT_RIGHT_THEN_LEFT_CMD_ID);
        for (Map.Entry<String, Integer> id : ids.entrySet())
            assertEquals(id.getKey(), (int)id.getValue(), Ide.findOrCreateCmdID(id.getKey()));
    }

    @Test
    public void labelsAndTitlesFollowTheLocale() {
        Locale.setDefault(Locale.ENGLISH);
        // The English lookups return the base bundle texts, with the {0} placeholder left
        // unfilled.
        assertEquals("File on Disk - {0}", Bundle.get("FILE_ON_DISK"));
        assertEquals("Compare API", Bundle.get(Bundle.EXTENSION_NAME));
        assertEquals("Directory Compare", CompareApiArb.get("DIRECTORY_COMPARE_TITLE"));
        // Under Japanese both bundles must return their Japanese texts, and the file label keeps
        // its {0} placeholder.
        Locale.setDefault(Locale.JAPANESE);
        assertEquals("\u30c7\u30a3\u30b9\u30af\u4e0a\u306e\u30d5\u30a1\u30a4\u30eb - {0}", Bundle.get("FILE_ON_DISK"));
        assertEquals("\u30bd\u30fc\u30b9\u6bd4\u8f03", CompareApiArb.get("SOURCE_COMPARE_TITLE"));
        Locale.setDefault(Locale.GERMAN);
        // Under German the test expects the base English title, so the lookup falls back to the
        // base bundle.
        assertEquals("Directory Compare", CompareApiArb.get("DIRECTORY_COMPARE_TITLE"));
    }
}
