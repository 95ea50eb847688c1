// Stand-in for the host IDE's class: the first, ancestor and second texts side by side.
package oracle.javatools.compare.view.wedge;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.Chunk;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.CompareViewBias;
import oracle.javatools.compare.ContributorKind;
import oracle.javatools.compare.algorithm.text.TextCompareContributor;
import oracle.javatools.compare.view.BaseCompareView;
import oracle.javatools.compare.view.CompareViewAnnotate;
import oracle.javatools.editor.BasicEditorPane;

public abstract class WedgeCompareView extends BaseCompareView {
    private final BasicEditorPane _left = new BasicEditorPane();
    private final BasicEditorPane _center = new BasicEditorPane();
    private final BasicEditorPane _right = new BasicEditorPane();
    private final List<CompareViewAnnotate> _annotations = new ArrayList<CompareViewAnnotate>();

    protected WedgeCompareView() {
        this(CompareMode.COMPARE);
    }

    protected WedgeCompareView(CompareMode mode) {
        super(mode);
        _left.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                leftSelected();
            }
        });
        _center.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                centerSelected();
            }
        });
        _right.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                rightSelected();
            }
        });
    }

    protected WedgeCompareView(CompareMode mode, CompareViewBias bias) {
        this(mode);
    }

    public JTextComponent getOverviewLeftEditor() {
        return _left;
    }

    public JTextComponent getFocusableCenterEditor() {
        return _center;
    }

    public JTextComponent getOverviewRightEditor() {
        return _right;
    }

    public void addAnnotation(CompareViewAnnotate annotate) {
        _annotations.add(annotate);
    }

    public CompareViewAnnotate[] getAnnotations() {
        return _annotations.toArray(new CompareViewAnnotate[0]);
    }

    /** The first on the left, the ancestor of a merge in the center, the second on the right. */
    protected Component createGUI() {
        show(_left, ContributorKind.FIRST);
        show(_center, ContributorKind.ANCESTOR);
        show(_right, ContributorKind.SECOND);
        for (AbstractDelta<String> delta : getModel().getDifferences()) {
            mark(getModel().getContributor(ContributorKind.ANCESTOR) == null ? _left : _center,
                 delta.getSource());
            if (getModel().getContributor(ContributorKind.ANCESTOR) == null)
                mark(_right, delta.getTarget());
        }
        _center.setEditable(getCompareMode() == CompareMode.MERGE);
        JPanel panel = new JPanel(new GridLayout(1, 3));
        panel.add(new JScrollPane(_left));
        panel.add(new JScrollPane(_center));
        panel.add(new JScrollPane(_right));
        return panel;
    }

    private void show(BasicEditorPane pane, ContributorKind kind) {
        CompareContributor contributor = getModel().getContributor(kind);
        if (contributor instanceof TextCompareContributor) {
            TextBuffer buffer = ((TextCompareContributor)contributor).getTextBuffer();
            pane.setText(buffer.getString(0, buffer.getLength()));
        }
        pane.setEditable(false);
    }

    /** Highlights the chunk's lines in the pane. */
    private static void mark(BasicEditorPane pane, Chunk<String> chunk) {
        Element root = pane.getDocument().getDefaultRootElement();
        if (chunk.size() == 0 || chunk.getPosition() >= root.getElementCount())
            return;
        Element last = root.getElement(Math.min(chunk.getPosition() + chunk.size(), root.getElementCount()) - 1);
        try {
            pane.getHighlighter().addHighlight(root.getElement(chunk.getPosition()).getStartOffset(),
                                               last.getEndOffset() - 1,
                                               new DefaultHighlighter.DefaultHighlightPainter(Color.YELLOW));
        } catch (BadLocationException ble) {
            throw new IllegalStateException(ble);
        }
    }

    protected void leftSelected() {
    }

    protected void centerSelected() {
    }

    protected void rightSelected() {
    }
}
