package oracle.jdeveloper.compare;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.config.FileTypesRecognizer;
import oracle.ide.config.Preferences;
import oracle.ide.model.ContentType;
import oracle.ide.model.Element;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.algorithm.text.TextCompareContributor;
import oracle.jdevimpl.compare.CompareOptions;
import oracle.jdevimpl.compare.CompareUtil2;

/**
 * Base class for registering a compare method for a certain type of resource.
 * <p>
 * A compare method determines how a certain type of resource should be
 * compared and/or merged.
 * @see CompareManager
 *
 */
public abstract class CompareMethod
{
    /**
     * Determine whether this is a method that can compare or merge the resource
     * content referred to by the given URL. The default implementation
     * recognizes any content whose file extension is not registered as binary.
     * @param url the URL to check for
     * @return true if the content can be compared
     * @deprecated replaced by {@link #canCompare(Element, CompareContributor, CompareContributor, StreamType)}
     */
    @Deprecated
    public boolean recognizeContent( URL url )
    {
        // Only the file suffix is checked, not the content; every content type other than BINARY
        // counts as comparable.
        return FileTypesRecognizer.getNonNullContentTypeForExtension( URLFileSystem.getSuffix( url ) )
            != ContentType.BINARY;
    }
    
    /**
     * Determine whether this method can compare the resources associated with the
     * given compare contributors, for the given stream type.
     * The given context node may be used to determine how to compare the contents.
     * The default implementation delegates to the variant without context node.
     * @param contextNode the context node in which the file is displayed, may be null if unknown
     * @param first the contributor delivering the first resource to compare
     * @param second the contributor delivering the second resource to compare
     * @param streamType the type of stream consumed by the content tokenizer
     * @return true if the resources can be compared
     * @see #canMerge(Element, CompareContributor, CompareContributor, CompareContributor)
     */
    public boolean canCompare( Element contextNode,
                               CompareContributor first, 
                               CompareContributor second, 
                               StreamType streamType )
    {
        // A subclass overrides one of the two overloads. If it overrides neither, the chain ends
        // in false and the method compares nothing.
        return canCompare( first, second, streamType );
    }

    /**
     * Same as {@link #canCompare(Element, CompareContributor, CompareContributor, StreamType)} 
     * but without contextNode. The default implementation returns false.
     * 
     * @param first the contributor delivering the first resource to compare
     * @param second the contributor delivering the second resource to compare
     * @param streamType the type of stream consumed by the content tokenizer
     * @return true if the resources can be compared
     * @deprecated replaced by {@link #canCompare(Element, CompareContributor, CompareContributor, StreamType)}
     */
    @Deprecated
    public boolean canCompare( CompareContributor first, 
                               CompareContributor second, 
                               StreamType streamType )
    {
        // End of the default chain; a subclass that overrides neither overload never compares.
        return false;
    }
    
    /**
     * Determine whether this method can merge the resources associated with the
     * given compare contributors.
     * The given context node may be used to determine how to merge the contents.
     * The default implementation delegates to the variant without context node.
     * @param contextNode the context node in which the file is displayed, may be null if unknown
     * @param first the contributor delivering the first resource to merge
     * @param second the contributor delivering the second resource to merge
     * @param ancestor the contributor delivering the ancestor resource
     * @return true if the resources can be merged
     * @see #canCompare(Element, CompareContributor, CompareContributor, StreamType)
     */
    public boolean canMerge( Element contextNode,
                             CompareContributor first, 
                             CompareContributor second, 
                             CompareContributor ancestor )
    {
        // A subclass overrides one of the two overloads. If it overrides neither, the chain ends
        // in false and the method never merges.
        return canMerge( first, second, ancestor );
    }

    /**
     * Same as {@link #canMerge(Element, CompareContributor, CompareContributor, CompareContributor)} 
     * but without contextNode. The default implementation returns false.
     * 
     * @param first the contributor delivering the first resource to merge
     * @param second the contributor delivering the second resource to merge
     * @param ancestor the contributor delivering the ancestor resource
     * @return true if the resources can be merged
     * @deprecated replaced by {@link #canMerge(Element, CompareContributor, CompareContributor, CompareContributor)}
     */
    @Deprecated
    public boolean canMerge( CompareContributor first, 
                             CompareContributor second, 
                             CompareContributor ancestor )
    {
        // End of the default chain; a subclass that overrides neither overload never merges.
        return false;
    }
    
    /**
     * Return the type of compare for which this compare method should be used.
     * The default implementation throws an UnsupportedOperationException.
     * @return the compare type
     * @see #getFallbackCompareTypes()
     * @deprecated
     */
    @Deprecated
    public CompareType getCompareType()
    {
        // registerCompareMethod calls this on methods already registered, so a method that may be
        // registered before others with fallbacks must override it.
        throw new UnsupportedOperationException();
    }
    
    /**
     * Callback for processing compare options as needed.
     * Implementations could here query the saved compare options through
     * {@link #getCompareOptions} and cache any derived parameters. The default
     * implementation does nothing.
     */
    public void processOptions()
    {
    }
    
    /**
     * Callback for querying whether this compare method can fall back
     * upon the supplied exception being thrown.
     * If a compare method decides
     * that the exception constitutes enough reason to fall back to another
     * compare method, it can return true here. Otherwise, if it thinks the exception
     * indicates an unrecoverable error, it can return false.
     * The default implementation returns true.
     * @param cfe the exception thrown
     * @return true if the exception can be recovered from through a fallback; false otherwise
     */
    public boolean canFallBack( CompareFailedException cfe )
    {
        // By default any failure allows falling back to the next method.
        return true;
    }

    /**
     * Return the list of fallback compare types, if any. A compare method
     * registered with fallback types is placed before the registered compare
     * methods of those types.
     * The default implementation returns null.
     * @return the fallback types, or null if none exist
     * @see #getCompareType()
     * @deprecated
     */
    @Deprecated
    public CompareType[] getFallbackCompareTypes()
    {
        // Null means no fallbacks; registration then appends the method at the end.
        return null;
    }
    
    /**
     * Return the stream type for the given contributor.
     * @param contributor the compare contributor about which to decide
     * @return the stream type for this contributor
     */
    protected final StreamType getStreamType( CompareContributor contributor )
    {
        return CompareUtil2.getStreamType( contributor );
    }
    
    /**
     * Get the text buffer from the compare contributor.
     * This can be used when accessing the whole contents
     * for some small grammar to check for content structure.
     * @param contributor the compare contributor about which to decide
     * @return the textbuffer, or null if the contributor is not a text contributor
     */
    protected final TextBuffer getTextBuffer( CompareContributor contributor )
    {
        // Callers must handle null for contributors that are not text contributors.
        return contributor instanceof TextCompareContributor ?
               (( TextCompareContributor)contributor ).getTextBuffer()
               : null;
    }
    
    /** 
     * Looks for an XML namespace URI near the start of the buffer.
     * If prefix is not null, looks only for "xmlns:<prefix>".
     * If prefix is null, looks for the default "xmlns" declaration.
     * @return the namespace URI, or null if none is found
     */
    protected final String scanForXMLNamespaceURI( TextBuffer textBuffer,
                                                   String prefix )
    {
        // scan only the first 512 characters or the whole buffer,
        // whatever is shorter
        String s = textBuffer.getString(0,Math.min(512,textBuffer.getLength())); 
        // The pattern needs the namespace on the first tag, after at most whitespace and one XML
        // declaration. A comment or DOCTYPE before it, single quotes around the value, or a tag
        // cut off at 512 characters all give null. For example, <?xml version="1.0"?><r
        // xmlns="urn:a"> with a null prefix gives urn:a.
        StringBuilder sb = new StringBuilder();
        sb.append("\\s*(<\\?[^\\?]*\\?>)?\\s*<[^>]*xmlns");
        // With no prefix, "=" must follow xmlns directly, so a prefixed declaration such as
        // xmlns:p is not taken as the default namespace.
        if (prefix != null)
        {
            sb.append(":");
            sb.append(prefix);
        }
        sb.append("=\"([^\"]*).*");
        // DOTALL lets the trailing .* and the whitespace run across line breaks, so matches() can
        // cover the whole scanned text.
        Pattern p = Pattern.compile(sb.toString(), Pattern.DOTALL);
        Matcher m = p.matcher(s);
        if (m.matches())
            return m.group(2) ;  // group 1 is the optional XML declaration
        return null;
    }
    
    

    
    /**
     * Return the settings of the compare options. Used to determine whether
     * compare methods that have optional behavior use that or not.
     * @return the compare options;
     */
    protected final CompareOptions getCompareOptions()
    {
        // Read from the global preferences on every call; nothing is cached here.
        return CompareOptions.getInstance(Preferences.getPreferences());
    }

}
