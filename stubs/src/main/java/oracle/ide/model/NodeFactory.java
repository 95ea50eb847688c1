// Stand-in for the host IDE's class: the nodes open in the IDE, by URL.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.config.FileTypesRecognizer;
import oracle.ide.net.URLFileSystem;

public final class NodeFactory {
    private static final Map<String, Node> _nodes = new HashMap<String, Node>();

    private NodeFactory() {
    }

    /** The node open for that URL, or null. */
    public static synchronized Node find(URL url) {
        return url == null ? null : _nodes.get(url.toString());
    }

    /** Opens a node as the host does: a Node for a folder or a binary file, a TextNode for other files. */
    public static synchronized Node findOrCreate(URL url) {
        Node node = find(url);
        if (node == null) {
            node = new File(URLFileSystem.getPlatformPathName(url)).isDirectory() ||
                   FileTypesRecognizer.getNonNullContentTypeForExtension(URLFileSystem.getSuffix(url)) ==
                   ContentType.BINARY ? new Node(url) : new TextNode(url);
            _nodes.put(url.toString(), node);
        }
        return node;
    }
}
