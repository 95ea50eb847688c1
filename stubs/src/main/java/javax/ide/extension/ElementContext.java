// Stand-in for the host IDE's interface: the context of a manifest element being visited.
package javax.ide.extension;

import java.util.Map;

public interface ElementContext {
    /** What an element's start puts here is seen by its children and by its own end. */
    Map<String, Object> getScopeData();
}
