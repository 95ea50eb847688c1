// Stand-in for the host IDE's class: the Swing action of a command id, named by its command.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

import oracle.ide.Ide;

public final class IdeAction extends AbstractAction {
    private static final Map<Integer, IdeAction> _actions = new HashMap<Integer, IdeAction>();

    private IdeAction(String name) {
        super(name);
    }

    public static synchronized IdeAction find(int cmdId) {
        return _actions.computeIfAbsent(cmdId, id -> new IdeAction(Ide.getCmdName(id)));
    }

    /** The host's controllers carry out the command; the stand-in has none. */
    public void actionPerformed(ActionEvent e) {
    }
}
