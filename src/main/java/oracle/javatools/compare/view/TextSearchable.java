/*
 * Lets a view expose find toolbars and add or remove TextPanelListeners, which are told when a
 * panel is selected.
 */
package oracle.javatools.compare.view;

import java.awt.Component;

public interface TextSearchable {
    public Component[] getFindToolbars();

    public void addPanelListener(TextPanelListener textPanelListener);

    public void removePanelListener(TextPanelListener textPanelListener);
}
