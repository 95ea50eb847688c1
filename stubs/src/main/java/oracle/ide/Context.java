// Stand-in for the host IDE's class: the node a command or view works on.
package oracle.ide;

import oracle.ide.model.Node;

public final class Context {
    private final Node _node;

    public Context(Node node) {
        _node = node;
    }

    public Node getNode() {
        return _node;
    }
}
