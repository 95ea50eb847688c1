/*
 * Builds the IDE text compare view on the wedge view by adding a find toolbar for each editor and
 * by merging toolbar and menu contributions from the active annotations. The left, center and
 * right find controllers are created on demand by getFindToolbars or getToolbarComponents and then
 * reused. The exception is the right controller, which getToolbarComponents rebuilds on every
 * call. dispose releases whichever controllers exist. Selecting an editor notifies the registered
 * panel listeners and hides the find bars of the other two editors.
 */
package oracle.javatools.compare.view.text;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.ide.ceditor.find.BasicFindToolbarController;
import oracle.ide.controller.IdeAction;
import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.CompareViewBias;
import oracle.javatools.compare.ContributorKind;
import oracle.javatools.compare.view.CompareDrawer;
import oracle.javatools.compare.view.CompareViewAnnotate;
import oracle.javatools.compare.view.IdeCompareView;
import oracle.javatools.compare.view.IdeCompareViewAnnotate;
import oracle.javatools.compare.view.TextPanelListener;
import oracle.javatools.compare.view.TextSearchable;
import oracle.javatools.compare.view.wedge.WedgeCompareView;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.compare.CompareConstants;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.history.PatchSupport;
import oracle.jdevimpl.resource.CompareApiArb;

/**
 * The default Ide CompareView for language comparison
 * delivers a text compare along with additional annotation panels to
 * show structure or graphical views.
 * 
 */

public class TextCompareView
    extends WedgeCompareView
    implements IdeCompareView, TextSearchable
{
    /**
     * The find controllers stay null until a toolbar method builds them, so the selection hooks
     * and dispose check each one for null before using it.
     */
    private BasicFindToolbarController _leftFind;
    private BasicFindToolbarController _rightFind;
    private BasicFindToolbarController _centerFind;
    
    /**
     * A HashSet, so a listener added twice is kept once and notified once, and listeners are not
     * notified in a fixed order.
     */
    private Collection <TextPanelListener> _listeners = new HashSet<TextPanelListener>();
    
    public TextCompareView()
    {
        super();
    }

    public TextCompareView( CompareMode mode )
    {
        super( mode );
    }
    
    
    public TextCompareView( CompareMode mode, CompareViewBias bias )
    {
        super( mode, bias );
    }    


    /**
     * Get the label for this compare view. 
     * The extending of a viewannotate can be used here.
     */
    public String getTitle()
    {
        // The default source title can be replaced by an annotation's title for the text type, as
        // getTitleForType describes.
        return getTitleForType( CompareApiArb.get( "SOURCE_COMPARE_TITLE" ), 
                                IdeCompareViewAnnotate.AnnotateType.TEXT );
    }


    /** 
     * @see IdeCompareView#getFindToolbars 
     */
    public Component[] getFindToolbars()
    {
        // A controller is built only when missing, so repeated calls return the same components.
        // Here all three get false flags. getToolbarComponents instead gives the right controller
        // a flag that follows whether the second node is writable.
        if ( _leftFind == null )
            _leftFind = new BasicFindToolbarController(( BasicEditorPane )getOverviewLeftEditor(),false,false);
        if ( _centerFind == null )
            _centerFind = new BasicFindToolbarController(( BasicEditorPane )getFocusableCenterEditor(),false,false);
        if ( _rightFind == null )
            _rightFind = new BasicFindToolbarController(( BasicEditorPane )getOverviewRightEditor(),false,false);

        // The array order matches the editors: left, center, right.
        return new Component[]
                                             {
                                                 _leftFind.getToolbarsComponent(),
                                                 _centerFind.getToolbarsComponent(), // now only 1 editor in center.
                                                 _rightFind.getToolbarsComponent() 
                                             };
    }


    /**
     * Collect the toolbar actions of the active annotations, followed by the
     * navigation actions and, if all annotations support it, the patch actions.
     * A null entry separates groups.
     * 
     * @return the toolbar actions
     */
    public IdeAction[] getToolbarActions()
    {

        // Annotation groups come first, then navigation, then optionally patch actions, with null
        // entries between groups.
        Collection<IdeAction> actions = new ArrayList<IdeAction>();
        // patch starts true and is switched off by the first qualifying annotation whose
        // patchSupport is false. After that no further annotation is asked. For example, with A
        // true, B false and C true, the result is false and C is never queried. If no annotation
        // qualifies, patch stays true.
        boolean patch = true;
           CompareViewAnnotate[] annotates = getAnnotations();
           for ( CompareViewAnnotate annotate : annotates )
           {
                // Annotations that cannot annotate, or that are not IDE annotations, add no
                // actions and have no say in the patch decision.
                if ( annotate.canAnnotate() && annotate instanceof IdeCompareViewAnnotate )
                {
                    IdeAction[] ac = ( (IdeCompareViewAnnotate)annotate ).getToolbarActions();
                    for ( IdeAction ia : ac )
                    {
                       actions.add(ia);
                    }
                    // A separator follows only a non-empty group. For example, if A gives a1 and
                    // a2 and B gives nothing, the list becomes a1, a2, null, and then the
                    // navigation actions.
                    if ( ac.length > 0 )                   // separator
                        actions.add(null);
                    if ( patch )
                    {
                        patch = ((IdeCompareViewAnnotate)annotate).patchSupport();
                    }
                }
           }  
           
           // The four navigation actions are always added, whatever the annotations contribute.
           actions.add(  IdeAction.find( CompareConstants.GO_FIRST_CMD_ID ));
           actions.add(  IdeAction.find( CompareConstants.GO_PREVIOUS_CMD_ID ));
           actions.add(  IdeAction.find( CompareConstants.GO_NEXT_CMD_ID ));
           actions.add(  IdeAction.find( CompareConstants.GO_LAST_CMD_ID ));
           // Let us test if there are any patch contributions
           if ( patch )
           {
               List<IdeAction> patchActions = PatchSupport.getPatchSupport().getToolbarActions();
               // The separator and the patch actions are added together, so an empty patch list
               // leaves no trailing null.
               if ( !patchActions.isEmpty() )
               {
                   actions.add(null);
                   actions.addAll(patchActions);
               }
           }
           
        // toArray keeps the null entries, which callers read as separators.
        return actions.toArray( new IdeAction[0]);
    }

    public Component[] getToolbarComponents()
    {
         Collection<Component> comps = new ArrayList<Component>();
         // The left controller is built once and reused, like in getFindToolbars.
         if ( _leftFind == null )
         {
             _leftFind = 
                 new BasicFindToolbarController((BasicEditorPane)getOverviewLeftEditor(),false,false);
         }
         comps.add( _leftFind.getToolbarsComponent());
         // If the second contributor is not a TextNodeContributor, readonly stays true and the
         // right controller gets false as its last flag.
         boolean readonly = true;
         if ( getModel().getContributor(ContributorKind.SECOND)
                        instanceof TextNodeContributor )
         {
            // The right editor is editable only if the second node is writable
            readonly = 
                    (( TextNodeContributor )getModel().getContributor(ContributorKind.SECOND))
                        .getNode().isReadOnly();
         }
         // Unlike the left controller, the right one is built again on every call. This lets its
         // last flag follow whether the second node is writable right now. The one it replaces is
         // disposed.
         if ( _rightFind != null )
           _rightFind.dispose();
         _rightFind = 
         new BasicFindToolbarController((BasicEditorPane)getOverviewRightEditor(),false,!readonly);
         
         comps.add( _rightFind.getToolbarsComponent());
           
         // Annotation components follow the left and right find toolbars with no separators. The
         // center find toolbar is not part of this list.
         CompareViewAnnotate[] annotates = getAnnotations();
         for ( CompareViewAnnotate annotate : annotates )
         {
              if ( annotate.canAnnotate() && annotate instanceof IdeCompareViewAnnotate )
              {
               Component comp[] = ((IdeCompareViewAnnotate)annotate).getToolbarComponents();
               for ( Component cp : comp )
                   comps.add( cp );
              }
         }    
        return comps.toArray( new Component[0]);
    }

    /**
     * Groups annotation menu-only actions with the same qualification and separator rule as
     * getToolbarActions, but adds no navigation or patch actions.
     */
    public IdeAction[] getMenuOnlyActions()
    {
        Collection<IdeAction> actions = new ArrayList<IdeAction>();
           CompareViewAnnotate[] annotates = getAnnotations();
           for ( CompareViewAnnotate annotate : annotates )
           {
                if ( annotate.canAnnotate() && annotate instanceof IdeCompareViewAnnotate )
                {
                    IdeAction[] ac = ( (IdeCompareViewAnnotate)annotate).getMenuOnlyActions();
                    for ( IdeAction ia : ac )
                    {
                       actions.add(ia);
                    }
                    if ( ac.length > 0 )                   // separator
                        actions.add(null);
                }
           }
           
           
        return actions.toArray( new IdeAction[0]);
    }



    /**
     * Saving a merge model is not supported by this view; every call throws.
     */
    public void saveMergeModel( URL url )
        throws UnsupportedOperationException, IOException
    {
        throw new UnsupportedOperationException( );
    }


    /**
     * There is no secondary drawer; every call throws.
     */
    public CompareDrawer getSecondaryDrawer()
    {
        throw new UnsupportedOperationException();
    }


    /**
     * The view itself is disposed first, then each controller that exists. Any right controllers
     * replaced earlier were already disposed in getToolbarComponents.
     */
    public void dispose()
    {
        super.dispose();
        if ( _leftFind != null )
          _leftFind.dispose();
        if ( _centerFind != null )
          _centerFind.dispose();
        if ( _rightFind != null )
          _rightFind.dispose();  
        
    }

    public void addPanelListener( TextPanelListener listener )
    {
        _listeners.add(listener);  
    }

    public void removePanelListener( TextPanelListener listener )
    {
        _listeners.remove(listener);

    }
    
    /**
     * Use the existing or an extended IdeAnnotation for view typing.
     * The title of the last active annotation that provides a structure
     * title replaces the given default title.
     */

    protected String getTitleForType( String title , IdeCompareViewAnnotate.AnnotateType type )
    {
     // The last qualifying annotation wins. An annotation qualifies by having a structure title
     // for the JAVA type, whatever type is passed in, but the title taken is the one for the given
     // type. For example, if X and Y both qualify, the result is Y's getTitle(type). If none
     // qualifies, the given title comes back unchanged.
     CompareViewAnnotate[] annotations = getAnnotations();   
     for ( CompareViewAnnotate annotate : annotations )
     {               
      // The instanceof test runs before the casts, so other annotations are skipped without a
      // ClassCastException.
      if ( annotate instanceof  IdeCompareViewAnnotate && annotate.canAnnotate() 
           && (((IdeCompareViewAnnotate)annotate).getStructureTitle( IdeCompareViewAnnotate.AnnotateType.JAVA ) != null ))
      {
         title = (( IdeCompareViewAnnotate )annotate).getTitle( type );
      }
     }
     return title;
    } 
    
    /**
     * Listeners are told first, and then the left and center find bars are hidden. The right find
     * bar is left as it is.
     */
    protected void rightSelected()
    {
        Iterator<TextPanelListener> it = _listeners.iterator();
        while ( it.hasNext() )
        {
            it.next().selectedRight();
        }
     
       if ( _leftFind != null )
          _leftFind.setFindShowing( false );
       if ( _centerFind != null )
          _centerFind.setFindShowing( false );       
       
    }
    
    /**
     * Same pattern for the left editor: after notification the center and right find bars are
     * hidden.
     */
    protected void leftSelected()
    {
        Iterator<TextPanelListener> it = _listeners.iterator();
        while ( it.hasNext() )
        {
            it.next().selectedLeft();
        }
       if ( _centerFind != null )
          _centerFind.setFindShowing( false );
        
       if ( _rightFind != null )
          _rightFind.setFindShowing( false );       
    }
    
    /**
     * Same pattern for the center editor: after notification the left and right find bars are
     * hidden.
     */
    protected void centerSelected()
    {
       Iterator<TextPanelListener> it = _listeners.iterator();
       while ( it.hasNext() )
       {
           it.next().selectedCenter();
       }
        
       if ( _leftFind != null )
          _leftFind.setFindShowing( false );
        
       if ( _rightFind != null )
          _rightFind.setFindShowing( false );           
    }

}
