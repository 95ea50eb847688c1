// Stand-in for the host IDE's class: the IDE's encoding.
package oracle.ide.util;

import java.nio.charset.Charset;

public final class IdeUtil {
    private IdeUtil() {
    }

    public static String getIdeEncoding() {
        return Charset.defaultCharset().name();
    }
}
