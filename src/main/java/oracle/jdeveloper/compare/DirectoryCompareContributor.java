package oracle.jdeveloper.compare;

import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

/**
 * This is a concrete implementation of an IDE CompareContributor that is a file directory.
 */
public class DirectoryCompareContributor 
    extends oracle.javatools.compare.algorithm.directory.DirectoryCompareContributor
    implements IdeCompareContributor, ResourceCompareContributor
{
    private Node _contextNode;
    private final URL _url;
    private final String _filename;
  
    
    /**
     * Create a directory compare contributor.
     * @param filename the string representation of the directory to compare
     * @param shortLabel the short label
     * @param longLabel the long label
     */
    public DirectoryCompareContributor( String filename, String shortLabel, String longLabel )
    {
        // Name-based contributors have no URL, so getURL returns null.
        _url = null;
        _filename = filename;
        setShortLabel(shortLabel);
        setLongLabel(longLabel);
    }
    


    /**
     * Create a directory compare contributor.
     * @param url the URL of the directory to compare
     */
    public DirectoryCompareContributor( URL url )
    {
        _url = url;
        // The file name and the short label are the same value, taken from the last part of the
        // URL.
        _filename = URLFileSystem.getFileName(url);
        setShortLabel(URLFileSystem.getFileName(url));
        setLongLabel(URLFileSystem.getPlatformPathName( url ));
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
        // Inferred on the first call from the last active view and cached. A later setContextNode
        // replaces it.
        if (_contextNode == null)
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



    public final URL getURL()
    {
        return _url;
    }
}
