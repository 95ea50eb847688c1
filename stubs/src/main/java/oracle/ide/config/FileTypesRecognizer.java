// Stand-in for the host IDE's class: the file types the IDE knows, by extension.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.ide.model.ContentType;

public final class FileTypesRecognizer {
    private static final Map<String, ContentType> _contentTypes = new HashMap<String, ContentType>();
    private static final Map<String, String> _classNames = new HashMap<String, String>();

    static {
        for (String ext : new String[] { "java", "txt", "properties", "sql", "css", "js" })
            registerFileType(ext, ContentType.TEXT, "oracle.ide.model.TextNode");
        for (String ext : new String[] { "xml", "xsd", "xsl", "wsdl" })
            registerFileType(ext, ContentType.TEXT, "oracle.ide.model.XMLSourceNode");
        for (String ext : new String[] { "html", "htm" })
            registerFileType(ext, ContentType.TEXT, "oracle.ide.model.HtmlSourceNode");
        registerFileType("jsp", ContentType.TEXT, "oracle.ide.model.JspSourceNode");
        for (String ext : new String[] { "class", "jar", "zip", "png", "gif", "jpg" })
            registerFileType(ext, ContentType.BINARY, "oracle.ide.model.BinaryNode");
    }

    private FileTypesRecognizer() {
    }

    private static String key(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT);
        return ext.startsWith(".") ? ext.substring(1) : ext;
    }

    /** Adds a file type: its extension, with or without the dot, content type and document class. */
    public static synchronized void registerFileType(String extension, ContentType contentType,
                                                     String className) {
        _contentTypes.put(key(extension), contentType);
        _classNames.put(key(extension), className);
    }

    /** TEXT unless the extension is registered as BINARY. */
    public static synchronized ContentType getNonNullContentTypeForExtension(String extension) {
        return _contentTypes.getOrDefault(key(extension), ContentType.TEXT);
    }

    public static synchronized String getClassNameForExtension(String extension) {
        return _classNames.get(key(extension));
    }
}
