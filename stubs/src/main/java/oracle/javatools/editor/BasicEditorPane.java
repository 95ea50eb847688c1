// Stand-in for the host IDE's class: a Swing text pane of the editor.
package oracle.javatools.editor;

import javax.swing.JTextPane;

public class BasicEditorPane extends JTextPane {
}
