/*
 * Contributes a CompareDrawer instead of changing the view: the final decorate hands back gui
 * unchanged.
 */
package oracle.javatools.compare.view;

import java.awt.Component;

public abstract class IdeCompareViewDecoration extends CompareViewDecoration {
    public final Component decorate(BaseCompareView compareView, Component gui) {
        return gui;
    }

    public abstract CompareDrawer getDrawer();
}
