// Stand-in for the host IDE's interface: a model element that has a URL.
package oracle.ide.model;

import java.net.URL;

public interface Locatable {
    URL getURL();
}
