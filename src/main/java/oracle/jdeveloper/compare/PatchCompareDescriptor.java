package oracle.jdeveloper.compare;

import java.net.URL;

/**
 * Describes the resource a patch is made for: its file name, the URL of its parent and the time
 * of its last change.
 */
public class PatchCompareDescriptor {
    private final String _fileName;
    private URL _patchParentURL;
    private long _lastModified;

    public PatchCompareDescriptor(String fileName) {
        _fileName = fileName;
    }

    public String getFileName() {
        return _fileName;
    }

    public URL getPatchParentURL() {
        return _patchParentURL;
    }

    public void setPatchParentURL(URL patchParentURL) {
        _patchParentURL = patchParentURL;
    }

    public long getLastModified() {
        return _lastModified;
    }

    public void setLastModified(long lastModified) {
        _lastModified = lastModified;
    }
}
