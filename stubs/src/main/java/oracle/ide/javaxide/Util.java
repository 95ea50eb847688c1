// Stand-in for the host IDE's class: creates the classes that manifests name.
package oracle.ide.javaxide;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

public final class Util {
    private Util() {
    }

    /** A new instance of the named class if it loads, is a T and has a public no-argument constructor; else null. */
    public static <T> T createInstance(MetaClass metaClass, Class<T> type) {
        try {
            return type.cast(metaClass.toClass().getConstructor().newInstance());
        } catch (Exception | LinkageError e) {
            Logger.getLogger(Util.class.getName()).log(Level.SEVERE,
                "Cannot create " + metaClass.getClassName(), e);
            return null;
        }
    }
}
