/*
 * Bundles what a host needs to show one compare pane: a title, a GUI component, toolbar actions,
 * optional toolbar components and an adjustable size ratio. The constructors take these from
 * explicit arguments, from a CompareView plus arguments, or entirely from an IdeCompareView.
 */
package oracle.javatools.compare.view;

import java.awt.Component;

import oracle.ide.controller.IdeAction;
import oracle.javatools.compare.CompareView;

public class CompareDrawer {
    private final CompareView _compareView;
    private final String _title;
    private final Component _gui;
    private final IdeAction[] _toolbarActions;
    /**
     * Starts at 1.0 and changes only through setRatio, which checks no range.
     */
    private double _ratio = 1.0D;
    private Component[] _toolbarComponents;

    /**
     * Leaves the compare view null, so getCompareView returns null for drawers built this way.
     */
    public CompareDrawer(String title, Component gui, IdeAction[] toolbarActions) {
        this._compareView = null;
        this._title = title;
        this._gui = gui;
        this._toolbarActions = toolbarActions;
    }

    /**
     * Reads the GUI from compareView, so a null view throws NullPointerException here.
     */
    public CompareDrawer(CompareView compareView, String title, IdeAction[] toolbarActions) {
        this._compareView = compareView;
        this._title = title;
        this._gui = compareView.getGUI();
        this._toolbarActions = toolbarActions;
    }

    /**
     * Calls the view's getters once, at construction; only this constructor fills the toolbar
     * components, the others leave them null until setToolbarComponents.
     */
    public CompareDrawer(IdeCompareView compareView) {
        this._compareView = compareView;
        this._title = compareView.getTitle();
        this._gui = compareView.getGUI();
        this._toolbarActions = compareView.getToolbarActions();
        this._toolbarComponents = compareView.getToolbarComponents();
    }

    public final CompareView getCompareView() {
        return this._compareView;
    }

    public final String getTitle() {
        return this._title;
    }

    public final Component getGUI() {
        return this._gui;
    }

    public final IdeAction[] getToolbarActions() {
        return this._toolbarActions;
    }

    public final void setRatio(double ratio) {
        this._ratio = ratio;
    }

    public final double getRatio() {
        return this._ratio;
    }

    public final void setToolbarComponents(Component[] toolbarComponents) {
        this._toolbarComponents = toolbarComponents;
    }

    public final Component[] getToolbarComponents() {
        return this._toolbarComponents;
    }
}
