// Stand-in for the host IDE's class: a contributor of a folder.
package oracle.javatools.compare.algorithm.directory;

import java.net.URL;

import oracle.javatools.compare.CompareContributor;

public abstract class DirectoryCompareContributor extends CompareContributor {
    /** The folder's URL, or null to use the file name. */
    public abstract URL getURL();

    public abstract String getFileName();
}
