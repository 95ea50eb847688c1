// Stand-in for the host IDE's class: the IDE's encoding, the preference ide.encoding.
package oracle.ide.util;

import java.nio.charset.Charset;

import oracle.ide.config.Preferences;

public final class IdeUtil {
    private IdeUtil() {
    }

    public static String getIdeEncoding() {
        return Preferences.getPreferences().getProperty("ide.encoding", Charset.defaultCharset().name());
    }
}
