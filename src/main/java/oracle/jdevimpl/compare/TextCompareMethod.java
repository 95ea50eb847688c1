/*
 * Text compare method that applies only when both contributors hold text and a stream type is
 * known, either passed in or sniffed from each side through CompareUtil2.getStreamType.
 */
package oracle.jdevimpl.compare;

import static oracle.jdevimpl.compare.CompareUtil2.getStreamType;

import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.algorithm.text.TextCompareContributor;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.StreamType;

public final class TextCompareMethod extends CompareMethod {
  /**
   * A stream type supplied by the caller is enough; without one, both sides must yield a non-null
   * sniffed type.
   */
  public boolean canCompare(CompareContributor left, CompareContributor right, StreamType streamType) {
    if (!(left instanceof TextCompareContributor &&
          right instanceof TextCompareContributor))
      return false;

    return streamType != null ||
           (getStreamType(left) != null && getStreamType(right) != null);
  }

  /**
   * A null ancestor fails the instanceof check, so canMerge returns false for a two-way merge.
   */
  public boolean canMerge(CompareContributor left, CompareContributor right,
                          CompareContributor ancestor) {
    // The ancestor parameter can be null.
    if (!(left instanceof TextCompareContributor &&
          right instanceof TextCompareContributor &&
          ancestor instanceof TextCompareContributor))
      return false;

    return (getStreamType(left) != null &&
            getStreamType(right) != null &&
            getStreamType(ancestor) != null);
  }

  public CompareType getCompareType()  {
     return CompareType.TEXT;
  }
}
