// Stand-in for the host IDE's class: the base of compare views, with their model and decorations.
package oracle.javatools.compare.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.CompareView;
import oracle.javatools.compare.CompareViewBias;

public abstract class BaseCompareView implements CompareView {
    private final CompareMode _mode;
    private final List<CompareViewDecoration> _decorations = new ArrayList<CompareViewDecoration>();
    private CompareModel _model;
    private Component _gui;

    protected BaseCompareView() {
        this(CompareMode.COMPARE);
    }

    protected BaseCompareView(CompareMode mode) {
        _mode = mode;
    }

    /** The bias is the host's layout choice, which the stand-in does not follow. */
    protected BaseCompareView(CompareMode mode, CompareViewBias bias) {
        this(mode);
    }

    public CompareMode getCompareMode() {
        return _mode;
    }

    public CompareModel getModel() {
        return _model;
    }

    public void setModel(CompareModel model) {
        _model = model;
    }

    /** Made once, then passed through each decoration in turn. */
    public Component getGUI() {
        if (_gui == null) {
            Component gui = createGUI();
            for (CompareViewDecoration decoration : _decorations)
                gui = decoration.decorate(this, gui);
            _gui = gui;
        }
        return _gui;
    }

    protected abstract Component createGUI();

    public void addDecoration(CompareViewDecoration decoration) {
        _decorations.add(decoration);
    }

    public CompareViewDecoration[] getDecorations() {
        return _decorations.toArray(new CompareViewDecoration[0]);
    }

    public void dispose() {
        _gui = null;
    }
}
