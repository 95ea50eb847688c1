// Stand-in for the host IDE's interface: a view of a compare model.
package oracle.javatools.compare;

import java.awt.Component;

public interface CompareView {
    void setModel(CompareModel model);

    Component getGUI();

    void dispose();
}
