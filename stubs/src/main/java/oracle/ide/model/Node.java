// Stand-in for the host IDE's class: a model node for a resource at a URL.
package oracle.ide.model;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFileSystem;

public class Node implements Element, Locatable {
    private final URL _url;

    public Node(URL url) {
        _url = url;
    }

    public URL getURL() {
        return _url;
    }

    /** The file is not writable. */
    public boolean isReadOnly() {
        return !new File(URLFileSystem.getPlatformPathName(_url)).canWrite();
    }

    /** Its buffer was changed; a plain node has none. */
    public boolean isDirty() {
        return false;
    }
}
