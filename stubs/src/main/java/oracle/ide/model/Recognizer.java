// Stand-in for the host IDE's class: file type questions about extensions.
package oracle.ide.model;

import java.io.File;
import java.util.Locale;

import oracle.ide.config.FileTypesRecognizer;

public final class Recognizer {
    private Recognizer() {
    }

    public static boolean isXmlExtension(String extension) {
        String className = FileTypesRecognizer.getClassNameForExtension(extension);
        return className != null && className.contains("XML");
    }

    /** The extension in one normal form: lower case, with its dot. */
    public static File sanitizeExtension(String extension) {
        String ext = extension.trim().toLowerCase(Locale.ROOT);
        return new File(ext.startsWith(".") ? ext : "." + ext);
    }
}
