/*
 * A list compare view for directories: both constructors pass straight to the IDE list view, and
 * the title is read from the resource bundle under the directory compare key.
 */
package oracle.javatools.compare.view.directory;

import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.view.list.IdeListCompareView;
import oracle.jdevimpl.resource.CompareApiArb;

/**
 * List compare view used for comparing directories.
 */
public class DirectoryCompareView extends IdeListCompareView
{

    public DirectoryCompareView()
    {
        super( );
    }

    public DirectoryCompareView( CompareMode mode )
    {
        super( mode );
    }

    @Override
    public String getTitle()
    {
       return CompareApiArb.get( "DIRECTORY_COMPARE_TITLE" );
    }


}
