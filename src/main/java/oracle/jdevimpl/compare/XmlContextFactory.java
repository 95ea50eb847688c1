package oracle.jdevimpl.compare;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * Keeps one document context for each node that is compared.
 */
public final class XmlContextFactory {
    private static final XmlContextFactory INSTANCE = new XmlContextFactory();

    private final Map<Node, Context> _contexts = new WeakHashMap<Node, Context>();

    private XmlContextFactory() {
    }

    public static XmlContextFactory getXmlContextFactory() {
        return INSTANCE;
    }

    /**
     * @param context a context of a node
     * @return the context already kept for that context's node, else the given one, now kept
     */
    public synchronized Context findOrCreateContext(Context context) {
        Context kept = _contexts.putIfAbsent(context.getNode(), context);
        return kept != null ? kept : context;
    }
}
