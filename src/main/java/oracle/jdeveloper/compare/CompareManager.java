package oracle.jdeveloper.compare;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.ide.extension.DeferredElementVisitorHook;
import javax.ide.extension.ExtensionRegistry;
import javax.naming.InitialContext;

import oracle.ide.model.Element;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.CompareModelFactory;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.CompareView;
import oracle.javatools.compare.CompareViewFactory;
import oracle.javatools.jndi.Names;
import oracle.jdevimpl.compare.CompareHandler;
import oracle.jdevimpl.compare.CompareManagerImpl;

/**
 * Obtain the manager for comparing resources.
 * @see CompareMethod
 *
 */
public abstract class CompareManager
{
    /**
     * One static lock covers the lookup and the bind, so two threads cannot both find nothing and
     * each create and bind a manager.
     */
    private static final Lock _managerLock = 
        new ReentrantLock( );
    
    /**
     * Get the compare manager for this JDeveloper instance.
     * @return the compare manager
     */
    public final static CompareManager getCompareManager( )
    {
        _managerLock.lock( );
        try
        {
            // A fresh initial context on every call; the shared instance lives under JNDI_NAME,
            // not in a static field.
            InitialContext ic = Names.newInitialContext( );
            /*
             * The compare manager is shared through JNDI and created on
             * first use.
             */
            CompareManager compareManager = 
                (CompareManager)Names.lookup(ic, JNDI_NAME);
            // Runs only when nothing is bound yet. That is also the only place the CompareHandler
            // visitor is attached, so it is attached once for each bound manager. The cast assumes
            // the registry returns a deferred element visitor hook for CompareHandler.NAME.
            if ( compareManager == null )
            {
                compareManager = new CompareManagerImpl();
                Names.bind(ic, JNDI_NAME, compareManager);

                DeferredElementVisitorHook hookHandler =
                    (DeferredElementVisitorHook)ExtensionRegistry.getExtensionRegistry().getHook(CompareHandler.NAME);
                hookHandler.attachElementVisitor(new CompareHandler());
            }
            return compareManager;
        }
        finally
        {
            // Released in finally, so a failing lookup, bind or hook call does not leave the lock
            // held.
            _managerLock.unlock( );
        }
    }
    
    /** The JNDI name identifying the compare manager. */
    protected static final String JNDI_NAME = "jdeveloper/compare-manager"; //$NON-NLS-1$
    
    /**
     * Kept in precedence order; registerCompareMethod decides where each method goes.
     */
    private List<CompareMethod> _compareMethods =
        new ArrayList<CompareMethod>( );
    
    /**
     * Register a compare method. A compare method determines how a specific
     * content based type of resource should be compared.
     * <p>
     * A compare method whose fallback compare types contain the compare type
     * of an already registered compare method is inserted before the first
     * such method; otherwise it is appended to the end.
     * @param compareMethod the compare method to register
     * @deprecated
     */
    @Deprecated
    public final void registerCompareMethod( CompareMethod compareMethod )
    {
        // Insert the compare method before the first registered method to which
        // it falls back, or append it if there is none
        int index;
        // The bound is <= size so that the last pass, with index == size, appends. For example,
        // with [A of type X, B of type Y], a method C whose fallback types include Y is inserted
        // at index 1, giving [A, C, B]. An empty list, null fallbacks or no match all append.
        // Duplicates are not checked.
        for ( index = 0; index <= _compareMethods.size(); index++ )
        {
            if ( index >= _compareMethods.size() )
            {
                _compareMethods.add( compareMethod );
                break;
            }
            // Each existing method's getCompareType is called while fallback types are non-null.
            // Methods already registered must override it, because the default throws
            // UnsupportedOperationException.
            CompareType[] types = compareMethod.getFallbackCompareTypes();
            if ( types != null && 
                 Arrays.asList( types ).contains( 
                     _compareMethods.get( index ).getCompareType() ) )
            {
                _compareMethods.add( index, compareMethod );
                break;
            }
        }
    }
    
    /**
     * Get all registered compare methods. It only makes sense to call this
     * method after extension load time, i.e. after all extensions that want
     * to register a compare method should have registered.
     * @return all compare methods in compare method precedence order
     * @see #registerCompareMethod(CompareMethod)
     */
    public final Collection<CompareMethod> getCompareMethods()
    {
        // A read-only view of the live list, not a copy; methods registered later show through.
        return Collections.unmodifiableCollection( _compareMethods );
    }
    
    /**
     * Check if the content of the resource at the specified URL can be compared.
     * @param url the URL to the resource
     * @return true if the content of the resource can be compared
     */
    public final boolean isContentComparable( URL url )
    {
        // Returns on the first method that recognizes the URL; with no registered methods the
        // answer is false.
        for ( CompareMethod method : getCompareMethods() )
            if ( method.recognizeContent( url ) )
                return true;
        return false;
    }
    
    /**
     * Create a compare model from the specified contributors. A compare model
     * defines the difference between two resources.
     * @param first the contributor delivering the first resource
     * @param second the contributor delivering the second resource
     * @return the requested compare model
     * @throws oracle.javatools.compare.CompareFailedException if the model could not be created
     */
    public final CompareModel createCompareModel( CompareContributor first, 
                                                  CompareContributor second )
        throws CompareFailedException
    {
        return CompareModelFactory.createCompareModel( first, second );
    }
    
    /**
     * Create a merge model from the given contributors. A merge model defines
     * the difference between the second resource one the one hand, and both
     * the first and ancestor on the other hand. The ancestor must be considered
     * to be the common ancestor of first and second.
     * @param first the contributor delivering the first resource
     * @param second the contributor delivering the second resource
     * @param ancestor the contributor delivering the ancestor resource
     * @return the requested merge model
     * @throws oracle.javatools.compare.CompareFailedException if the merge model could not be created
     */
    public final CompareModel createMergeModel( CompareContributor first, 
                                                CompareContributor second,
                                                CompareContributor ancestor )
        throws CompareFailedException
    {
        return CompareModelFactory.createMergeModel( first, second, ancestor );
    }

    /**
     * Create a compare view for the given compare model. A compare view
     * visualizes the given compare model; commonly it is the default visualization
     * for the given model's content type.
     * @param model the compare model to visualize
     * @return the visual component showing the model
     */
    public final CompareView createCompareView( CompareModel model )
    {
        return CompareViewFactory.createCompareView( model );
    }

    /**
     * Create a merge view like {@link #createCompareView(CompareModel)},
     * but activates the merge to be done.
     * @param model the merge model to visualize
     * @return the visual component showing the model
     */
    public final CompareView createMergeView( CompareModel model )
    {
        return CompareViewFactory.createMergeView( model );
    }
    
    /**
     * Register an XML node class to the compare manager.
     * @param nodeClass the class of the XML node
     * @deprecated replaced by {@link StreamDecoder#registerXMLNodeClass(Class)}
     */
    @Deprecated
    public static final void registerXMLNodeClass( Class<? extends Element> nodeClass )
    {
        StreamDecoder.registerXMLNodeClass( nodeClass );
    }
}
