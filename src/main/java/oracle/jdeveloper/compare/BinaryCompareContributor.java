package oracle.jdeveloper.compare;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.compare.CompareContributor;

/**
 * This is a concrete implementation of an IDE CompareContributor that is a binary file.
 */
public class BinaryCompareContributor 
    extends CompareContributor
    implements IdeCompareContributor, ResourceCompareContributor
{
    private Node _contextNode;
    private final URL _url;
    private final InputStream _in;
    private final String _filename;
    
    /**
     * Create a compare contributor for a binary file.
     * @param url the document to compare
     * @throws java.io.IOException if the document cannot be opened
     */
    public BinaryCompareContributor( URL url )
        throws IOException
    {
        _url = url;
        // For a jar URL the stream reads the named entry, and the labels come from the full URL.
        // The stream is opened once, here, and an IOException ends construction.
        _in = URLFileSystem.openInputStream( url );
        _filename = URLFileSystem.getFileName( url );
        setShortLabel( URLFileSystem.getFileName( url ) );
        setLongLabel( URLFileSystem.getPlatformPathName( url ) );
    }


    /**
     * Create a compare contributor for a binary file.
     * @param data the data to compare
     * @param filename the filename to use (used for deriving a stream type)
     * @param shortLabel the short label
     * @param longLabel the long label
     */
    public BinaryCompareContributor( byte[] data, String filename, String shortLabel,
                                     String longLabel )
    {
        // The bytes become the contributor's only stream; the URL stays null.
        this(new ByteArrayInputStream(data),filename,shortLabel,longLabel);
    }


    /**
     * Create a compare contributor for a binary file.
     * @param in the data to compare
     * @param filename the filename to use (used for deriving a stream type)
     * @param shortLabel the short label
     * @param longLabel the long label
     */
    public BinaryCompareContributor( InputStream in, String filename, String shortLabel,
                                     String longLabel )
    {
        // Stream-based contributors have no URL, so getURL returns null.
        _url = null;
        _in = in;
        _filename = filename;
        setShortLabel( shortLabel );
        setLongLabel( longLabel );
    }


    /**
     * @see oracle.jdeveloper.compare.IdeCompareContributor#setContextNode(Node)
     */
    public final void setContextNode( Node contextNode )
    {
        _contextNode = contextNode;
    }


    /**
     * Get the context node for this contributor.  If this method is called before {@link #setContextNode} it 
     * will attempt to infer it from the last active view.  This is useful only if the compare is based on an
     * active selection.
     * @return the context node, may be null.
     */
    protected final Node getContextNode()
    {
        // Inferred on the first call from the last active view and then cached. A later
        // setContextNode replaces the cached node.
        if ( _contextNode == null )
            _contextNode = Ide.getMainWindow().getLastActiveView().getContext().getNode();
        return _contextNode;
    }


    public final Node getNode()
    {
        return getContextNode();
    }


    public final String getFileName()
    {
        return _filename;
    }


    public final InputStream getInputStream()
    {
        // Every call returns the same stream instance, so whatever one reader consumes is gone for
        // the next.
        return _in;
    }


    public final URL getURL()
    {
        return _url;
    }
}
