package oracle.jdeveloper.compare;

import oracle.ide.model.Node;

/**
 * A compare contributor that knows the IDE node in whose context the compare is made.
 */
public interface IdeCompareContributor {
    /**
     * Set the node in whose context the compare is made.
     * @param contextNode the context node
     */
    public void setContextNode(Node contextNode);

    /**
     * @return the node of this contributor, may be null.
     */
    public Node getNode();
}
