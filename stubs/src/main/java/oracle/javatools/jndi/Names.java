// Stand-in for the host IDE's class: shared objects by JNDI name, without a JNDI provider.
package oracle.javatools.jndi;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class Names {
    private static final Map<String, Object> _bound = new HashMap<String, Object>();

    private Names() {
    }

    public static InitialContext newInitialContext() {
        try {
            return new InitialContext();
        } catch (NamingException ne) {
            throw new IllegalStateException(ne);
        }
    }

    /** The object bound to the name, or null when nothing is. */
    public static synchronized Object lookup(InitialContext context, String name) {
        return _bound.get(name);
    }

    public static synchronized void bind(InitialContext context, String name, Object object) {
        _bound.put(name, object);
    }
}
