package oracle.javatools.compare.view.list;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ide.controller.IdeAction;
import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.view.CompareDrawer;
import oracle.javatools.compare.view.IdeCompareView;
import oracle.jdeveloper.compare.CompareConstants;

/**
 * Ide implementation for list comparison. This displays a list of resources and associated
 * actions to inspect them. It is subclassed to provide implementations where actions and subviews
 * support the specific types of resource.
 *
 */

public abstract class IdeListCompareView
    extends ListCompareView
    implements IdeCompareView
{

    /**
     * Create a view 
     */
    public IdeListCompareView()
    {
        super();
    }

    /**
     * Create a view for the given compare mode.
     */
    public IdeListCompareView( CompareMode mode )
    {
        super( mode );
    }

    
    @Override
    public IdeAction[] getToolbarActions()
    {
        // Only the four navigation actions, in first, previous, next, last order, with no null
        // separators.
        Collection<IdeAction> actions = new ArrayList<IdeAction>();
        actions.add( IdeAction.find( CompareConstants.GO_FIRST_CMD_ID ) );
        actions.add( IdeAction.find( CompareConstants.GO_PREVIOUS_CMD_ID ) );
        actions.add( IdeAction.find( CompareConstants.GO_NEXT_CMD_ID ) );
        actions.add( IdeAction.find( CompareConstants.GO_LAST_CMD_ID ) );
        return actions.toArray( new IdeAction[0] );
    }

    /**
     * An empty array rather than null, so callers can iterate without a check.
     */
    public Component[] getToolbarComponents()
    {
        return new Component[0];
    }

    public IdeAction[] getMenuOnlyActions()
    {
        return new IdeAction[0];
    }

    /**
     * List views have no merge model to save; every call throws.
     */
    public void saveMergeModel( URL url )
        throws UnsupportedOperationException, IOException
    {
        throw new UnsupportedOperationException( );
    }


    /**
     * List views have no secondary drawer; callers must not ask for one.
     */
    public CompareDrawer getSecondaryDrawer()
    {
        throw new UnsupportedOperationException();
    }
    
}
