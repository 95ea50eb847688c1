// Stand-in for the host IDE's class: the nodes open in the IDE, by URL.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public final class NodeFactory {
    private static final Map<String, Node> _nodes = new HashMap<String, Node>();

    private NodeFactory() {
    }

    /** The node open for that URL, or null. */
    public static synchronized Node find(URL url) {
        return url == null ? null : _nodes.get(url.toString());
    }

    /** Opens a node as the host does: a Node for a folder, a TextNode for a file. */
    public static synchronized Node findOrCreate(URL url) {
        Node node = find(url);
        if (node == null) {
            node = new File(URLFileSystem.getPlatformPathName(url)).isDirectory() ? new Node(url) :
                   new TextNode(url);
            _nodes.put(url.toString(), node);
        }
        return node;
    }
}
