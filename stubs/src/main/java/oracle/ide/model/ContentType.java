// Stand-in for the host IDE's class: the content type of a file type.
package oracle.ide.model;

public enum ContentType {
    TEXT,
    BINARY
}
