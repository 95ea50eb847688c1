package oracle.jdeveloper.compare;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.jdevimpl.compare.XmlContextFactory;

/**
 * Small class definition for the IDE reconciles with the generic compare
 * implementation.
 * Note: this class is not edit-context aware.  Its intended use
 * is compare fragments taken from disk from multiple files, from Jar, WAR, EAR,
 * of &ldquo;loose&rdquo; files on disk.
 */
public class URLContributor extends IdeTextCompareContributor
        implements PatchCompareContributor, ResourceCompareContributor {
    /**
     * Simple compare contributor specifies a URL input resource.
     * Resource might be from the IDE object model, or directly from disk.
     *
     * @throws IOException as appropriate processing resource InputStream.
     */
    public URLContributor(final URL url) throws IOException {
        this(null, url);
    }

    /**
     * Simple compare contributor specifies two URL input resources.
     * <ul>
     * <li> NodeURL, the URL used when creating the underlying Node in the contributor.
     * <li>
     * <li> URL, the actual source URL
     * <li>
     * </ul>
     * For a linked URL file, such as in a project, both values might not agree.
     * In many uses, they will agree.
     * @throws IOException as appropriate processing resource InputStream.
     */
    public URLContributor(final URL nodeUrl,
                          final URL dataUrl) throws IOException {
        // The node URL, when given, decides suffix, default encoding and type. The data URL only
        // supplies the bytes.
        this(URLFileSystem.getSuffix(nodeUrl != null ? nodeUrl : dataUrl),
             nodeUrl, dataUrl);
    }

    /**
     * Simple compare contributor specifies two URL input resources.
     * <ul>
     * <li> nodeURL, the URL used when creating the underlying Node in the contributor.
     * <li>
     * <li> URL, the actual source URL
     * <li>
     * </ul>
     * For a linked URL file, such as in a project, both values might not agree.
     * In many uses, they will agree.
     * @throws IOException as appropriate processing resource InputStream.
     */
    public URLContributor(final String suffix, final URL nodeUrl,
                          final URL dataUrl) throws IOException {
        InputStream is = null;
        Reader reader = null;
        try {
            _url = dataUrl;
            is = URLFileSystem.openInputStream(dataUrl);
            // The default encoding comes from the node URL. A linked file's data URL may carry a
            // different suffix.
            final Stream stream =
                StreamDecoder.getStream(suffix, is,
                                        StreamDecoder.getDefaultEncoding(nodeUrl !=
                                                                         null ?
                                                                         nodeUrl :
                                                                         dataUrl));
            _buffer = TextBufferFactory.createTextBuffer();
            reader = stream.getReader();
            // The content is read fully here, so IO errors surface from the constructor. Both the
            // stream and the reader are closed below, and a failing close is ignored.
            _buffer.read(reader);

            _type =
                    getPlatformPathSuffix(nodeUrl != null ? nodeUrl : _url);
            _streamType = stream.getType();
            // The document model comes from any node open for the data URL, and is null when none
            // is. The node for getNode comes from the node URL.
            final Node node = NodeFactory.find(dataUrl);
            setDocumentModel(node != null ? XmlContextFactory.getXmlContextFactory().findOrCreateContext(new Context(node)) : null);
            _node = NodeFactory.find(nodeUrl);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // can't happen
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // can't happen
                }
            }
        }
    }

    @Override
    public URL getURL() {
        return _url;
    }

    /**
     * A "#ref" part is dropped only when it follows the last dot. No dot, or a dot as the final
     * char, gives "". For example, "b.java#x" gives "java" and "Makefile" gives "".
     */
    protected static String getPlatformPathSuffix(final URL url) {
        String platformPath = URLFileSystem.getPlatformPathName(url);
        final int lastDot = platformPath.lastIndexOf('.');
        final int ref = platformPath.lastIndexOf('#');
        if (lastDot >= 0 && ref > lastDot) {
            platformPath = platformPath.substring(0, ref);
        }
        if (lastDot >= 0 && lastDot <= platformPath.length() - 2) {
            return platformPath.substring(lastDot + 1);
        } else {
            return "";
        }
    }

    @Override
    public TextBuffer getTextBuffer() {
        return _buffer;
    }

    public String getType() {
        return _type;
    }

    /**
     * Changes only the reported type. The buffer and stream type keep the decoding done at
     * construction.
     */
    public void setType(final String type) {
        _type = type;
    }

    public String getShortLabel() {
        return URLFileSystem.getFileName(_url);
    }

    public String getLongLabel() {
        return URLFileSystem.getPlatformPathName(_url);
    }

    /**
     * Built once. Unlike TextNodeContributor, the last-modified time is taken on the first call
     * and never refreshed.
     */
    @Override
    public PatchCompareDescriptor getPatchDescriptor() {
        if (_patchDescriptor != null)
            return _patchDescriptor;

        _patchDescriptor =
                new PatchCompareDescriptor(URLFileSystem.getFileName(_url));
        _patchDescriptor.setPatchParentURL(URLFileSystem.getParent(_url));
        _patchDescriptor.setLastModified(URLFileSystem.lastModified(_url));
        return _patchDescriptor;
    }

    public StreamType getStreamType() {
        return _streamType;
    }

    @Override
    public Node getNode() {
        // Falls back to the inherited node when no node was found for the node URL.
        return _node != null ? _node : super.getNode();
    }

    private final URL _url;
    private final TextBuffer _buffer;
    private final StreamType _streamType;
    private String _type;

    private Node _node;
    private PatchCompareDescriptor _patchDescriptor;

}
