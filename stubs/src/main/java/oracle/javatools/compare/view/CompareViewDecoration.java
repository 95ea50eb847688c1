// Stand-in for the host IDE's class: wraps the component of a compare view.
package oracle.javatools.compare.view;

import java.awt.Component;

public abstract class CompareViewDecoration {
    public abstract Component decorate(BaseCompareView compareView, Component gui);
}
