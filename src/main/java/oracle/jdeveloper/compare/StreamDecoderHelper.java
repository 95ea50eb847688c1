package oracle.jdeveloper.compare;

import java.net.URL;

/**
 * Gives StreamDecoder the default encoding of resources it knows about.
 * @see StreamDecoder#getDefaultEncoding(URL)
 */
public abstract class StreamDecoderHelper {
    /**
     * @param url the resource
     * @return the default encoding of the resource, or null where this helper has no answer
     */
    public abstract String getDefaultEncoding(URL url);
}
