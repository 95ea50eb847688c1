// Stand-in for the host IDE's class: file operations on URLs.
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class URLFileSystem {
    private URLFileSystem() {
    }

    public static InputStream openInputStream(URL url) throws IOException {
        return url.openStream();
    }

    /** The path of a file: URL without its trailing slash; other URLs as they are. */
    public static String getPlatformPathName(URL url) {
        if ("file".equals(url.getProtocol())) {
            try {
                return new File(url.toURI()).getPath();
            } catch (URISyntaxException | IllegalArgumentException e) {
                return url.getPath();
            }
        }
        return url.toString();
    }

    /** The last segment of the URL's path, with its %-escapes decoded. */
    public static String getFileName(URL url) {
        String path = url.getPath();
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** The file name's extension with its dot, or "" when it has none. */
    public static String getSuffix(URL url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static URL getParent(URL url) {
        try {
            String path = url.getPath();
            if (path.endsWith("/"))
                path = path.substring(0, path.length() - 1);
            return new URL(url, path.substring(0, path.lastIndexOf('/') + 1));
        } catch (MalformedURLException mue) {
            return null;
        }
    }

    public static long lastModified(URL url) {
        if ("file".equals(url.getProtocol()))
            return new File(getPlatformPathName(url)).lastModified();
        try {
            return url.openConnection().getLastModified();
        } catch (IOException ioe) {
            return 0;
        }
    }
}
