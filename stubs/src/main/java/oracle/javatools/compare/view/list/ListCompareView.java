// Stand-in for the host IDE's class: a list of the model's differences.
package oracle.javatools.compare.view.list;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;

import com.github.difflib.patch.AbstractDelta;

import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.view.BaseCompareView;

public abstract class ListCompareView extends BaseCompareView {
    protected ListCompareView() {
        super();
    }

    protected ListCompareView(CompareMode mode) {
        super(mode);
    }

    protected Component createGUI() {
        Vector<String> rows = new Vector<String>();
        for (AbstractDelta<String> delta : getModel().getDifferences())
            rows.add(delta.getType() + " " + delta.getSource().getLines() + " " +
                     delta.getTarget().getLines());
        return new JScrollPane(new JList<String>(rows));
    }
}
