/*
 * Compare method for directory compares, offered only when both sides are directory contributors.
 */
package oracle.jdevimpl.compare;

import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.algorithm.directory.DirectoryCompareContributor;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.StreamType;

public final class DirectoryCompareMethod extends CompareMethod {
  /**
   * The stream type is ignored; only the kinds of the two contributors decide.
   */
  public boolean canCompare(CompareContributor left, CompareContributor right, StreamType streamType) {
    return left instanceof DirectoryCompareContributor &&
           right instanceof DirectoryCompareContributor;
  }

  public CompareType getCompareType() {
    return CompareType.DIRECTORY;
  }
}
