// Stand-in for the host IDE's class: debug log lines.
package oracle.ide.util;

import java.util.logging.Logger;

public final class Assert {
    private Assert() {
    }

    public static void println(String message) {
        Logger.getLogger(Assert.class.getName()).fine(message);
    }
}
