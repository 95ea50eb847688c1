// Stand-in for the host IDE's class: jar: URL helpers.
package oracle.ide.net;

import java.net.MalformedURLException;
import java.net.URL;

public final class JarUtil {
    private JarUtil() {
    }

    public static boolean isJarURL(URL url) {
        return url != null && "jar".equals(url.getProtocol());
    }

    /** The archive's URL, the part of a jar: URL before "!/". */
    public static URL getJarFileURL(URL url) {
        String spec = url.getPath();
        int bang = spec.indexOf("!/");
        try {
            return new URL(bang >= 0 ? spec.substring(0, bang) : spec);
        } catch (MalformedURLException mue) {
            return null;
        }
    }
}
