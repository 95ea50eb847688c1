// Stand-in for the host IDE's class: the IDE settings, which start from the JVM's system properties.
package oracle.ide.config;

import java.util.Properties;

public final class Preferences extends Properties {
    private static final Preferences INSTANCE = new Preferences();

    private Preferences() {
        putAll(System.getProperties());
    }

    public static Preferences getPreferences() {
        return INSTANCE;
    }
}
