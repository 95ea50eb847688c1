/*
 * Runs one compare outside the IDE's own windows. It loads every extension manifest on the class
 * path, opens the first path as a node, makes that node the context of the last active view, and
 * builds one contributor for each path. The compare methods that accept that node and both
 * contributors go into a CompareInvocation. CompareUtil2.createCompareModel turns the invocation
 * into a model, or returns null and leaves the failure on the invocation. On success the deltas
 * are printed, and --show opens the view in a Swing frame.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import com.github.difflib.patch.AbstractDelta;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.view.IdeCompareView;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.DirectoryCompareContributor;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;
import oracle.jdevimpl.compare.CompareInvocation;
import oracle.jdevimpl.compare.CompareUtil2;

/**
 * Does the host's part for one compare: loads the plug-in's manifests, opens the first path as
 * the selected node, compares it with the second path and prints the result.
 * Usage: CompareExample [--show] first second
 */
public final class CompareExample {
    public static void main(String[] args) throws Exception {
        // List.of gives a fixed list, so a mutable copy is needed. remove drops only the first
        // --show, wherever it stands, so a second --show would stay as a path and fail the count
        // below.
        List<String> paths = new ArrayList<String>(List.of(args));
        boolean show = paths.remove("--show");
        if (paths.size() != 2) {
            System.err.println("Usage: CompareExample [--show] first second");
            System.exit(2);
        }
        // Each META-INF/extension.xml reachable from this class loader is loaded before any node,
        // contributor or compare method is requested.
        for (URL manifest : Collections.list(CompareExample.class.getClassLoader().getResources("META-INF/extension.xml")))
            ExtensionRegistry.getExtensionRegistry().load(manifest);

        URL firstUrl = new File(paths.get(0)).getAbsoluteFile().toURI().toURL();
        URL secondUrl = new File(paths.get(1)).getAbsoluteFile().toURI().toURL();
        Node node = NodeFactory.findOrCreate(firstUrl);
        // The node becomes the selected context, as an IDE selection would be, so contributors
        // without a node of their own can fall back on it.
        Ide.getMainWindow().getLastActiveView().setContext(new Context(node));

        // Any node that is not a TextNode, a folder for example, is compared as a directory.
        CompareContributor first = node instanceof TextNode ? new TextNodeContributor((TextNode)node) :
                                   new DirectoryCompareContributor(firstUrl);
        CompareContributor second = new File(paths.get(1)).isDirectory() ?
                                    new DirectoryCompareContributor(secondUrl) : new URLContributor(secondUrl);
        List<CompareMethod> methods = new ArrayList<CompareMethod>();
        for (CompareMethod method : CompareManager.getCompareManager().getCompareMethods())
            if (method.canCompare(node, first, second, null))
                methods.add(method);

        // The failure read below comes from this invocation, so the same instance must reach
        // createCompareModel.
        CompareInvocation invocation = new CompareInvocation(node, methods);
        CompareModel model = CompareUtil2.createCompareModel(first, second, invocation);
        // The labels are printed before the null check so that they also appear when the compare
        // fails.
        System.out.println("First:  " + first.getShortLabel());
        System.out.println("Second: " + second.getShortLabel());
        if (model == null) {
            System.out.println("Failure: " + invocation.getFailure());
            return;
        }
        IdeCompareView view = (IdeCompareView)CompareManager.getCompareManager().createCompareView(model);
        System.out.println(view.getTitle() + ": " + model.getDifferences().size() + " difference(s)");
        for (AbstractDelta<String> delta : model.getDifferences()) {
            // Delta positions count from zero and one is added to each, so a change to the first
            // line of both sides prints as "at 1, 1".
            System.out.println(delta.getType() + " at " + (delta.getSource().getPosition() + 1) + ", " +
                               (delta.getTarget().getPosition() + 1));
            for (String line : delta.getSource().getLines())
                System.out.println("- " + line);
            for (String line : delta.getTarget().getLines())
                System.out.println("+ " + line);
        }
        // invokeAndWait builds the window on the event thread and returns only after show has run.
        if (show)
            SwingUtilities.invokeAndWait(() -> show(view));
    }

    /** Shows the view in a window, under a toolbar of its actions and components. */
    private static void show(IdeCompareView view) {
        JToolBar toolbar = new JToolBar();
        for (IdeAction action : view.getToolbarActions()) {
            // A null entry in the action array marks a separator. The view's components go after
            // all of its actions.
            if (action == null)
                toolbar.addSeparator();
            else
                toolbar.add(action);
        }
        for (Component component : view.getToolbarComponents())
            toolbar.add(component);
        JFrame frame = new JFrame(view.getTitle());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(toolbar, BorderLayout.NORTH);
        frame.add(view.getGUI(), BorderLayout.CENTER);
        frame.setSize(900, 600);
        frame.setVisible(true);
    }
}
