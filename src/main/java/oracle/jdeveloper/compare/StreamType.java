package oracle.jdeveloper.compare;

/**
 * The type of a decoded stream, as StreamDecoder determines it.
 */
public enum StreamType {
    XML,
    HTML,
    JSP,
    OTHER
}
