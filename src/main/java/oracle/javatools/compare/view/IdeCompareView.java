/*
 * Extends CompareView with what an IDE host reads from a view: title, toolbar actions and
 * components, decorations, menu-only actions, merge saving and a secondary drawer.
 */
package oracle.javatools.compare.view;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import oracle.ide.controller.IdeAction;
import oracle.javatools.compare.CompareView;

public interface IdeCompareView extends CompareView {
    public String getTitle();

    public IdeAction[] getToolbarActions();

    public Component[] getToolbarComponents();

    /**
     * IdeBaseCompareView's version always throws UnsupportedOperationException.
     */
    public void saveMergeModel(URL url) throws UnsupportedOperationException,
                                               IOException;

    public CompareDrawer getSecondaryDrawer();

    public CompareViewDecoration[] getDecorations();

    public IdeAction[] getMenuOnlyActions();
}
