// Stand-in for the host IDE's class: a small find bar for one editor pane.
package oracle.ide.ceditor.find;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.javatools.editor.BasicEditorPane;

public final class BasicFindToolbarController {
    private final BasicEditorPane _pane;
    private final JPanel _toolbar = new JPanel();

    /**
     * @param pane the pane searched
     * @param option a host option that the stand-in does not use
     * @param editable whether the bar also offers a replace field for the pane
     */
    public BasicFindToolbarController(BasicEditorPane pane, boolean option, boolean editable) {
        _pane = pane;
        JTextField find = new JTextField(12);
        find.addActionListener(e -> findNext(find.getText()));
        _toolbar.add(new JLabel("Find"));
        _toolbar.add(find);
        if (editable) {
            JTextField replace = new JTextField(12);
            replace.addActionListener(e -> {
                if (_pane.getSelectedText() != null)
                    _pane.replaceSelection(replace.getText());
                findNext(find.getText());
            });
            _toolbar.add(new JLabel("Replace"));
            _toolbar.add(replace);
        }
    }

    /** Selects the next match after the caret, wrapping to the start. */
    private void findNext(String text) {
        String content = _pane.getText();
        int index = content.indexOf(text, _pane.getSelectionEnd());
        if (index < 0)
            index = content.indexOf(text);
        if (index >= 0 && !text.isEmpty())
            _pane.select(index, index + text.length());
    }

    public Component getToolbarsComponent() {
        return _toolbar;
    }

    public void setFindShowing(boolean showing) {
        _toolbar.setVisible(showing);
    }

    public void dispose() {
        _toolbar.removeAll();
    }
}
