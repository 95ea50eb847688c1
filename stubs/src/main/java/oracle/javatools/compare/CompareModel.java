// Stand-in for the host IDE's class: the contributors of a compare and the differences found.
package oracle.javatools.compare;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.github.difflib.patch.AbstractDelta;

public class CompareModel {
    private final Map<ContributorKind, CompareContributor> _contributors =
        new EnumMap<ContributorKind, CompareContributor>(ContributorKind.class);
    private final List<AbstractDelta<String>> _differences;
    private final List<AbstractDelta<String>> _conflicts;
    private CompareType _type;

    /**
     * @param differences a compare's changes from first to second; a merge's changes from the
     *          ancestor to first, then to second
     * @param conflicts the merge's differences that overlap one of the other side
     */
    public CompareModel(CompareContributor first, CompareContributor second,
                        CompareContributor ancestor, List<AbstractDelta<String>> differences,
                        List<AbstractDelta<String>> conflicts) {
        _contributors.put(ContributorKind.FIRST, first);
        _contributors.put(ContributorKind.SECOND, second);
        if (ancestor != null)
            _contributors.put(ContributorKind.ANCESTOR, ancestor);
        _differences = differences;
        _conflicts = conflicts;
    }

    public CompareContributor getContributor(ContributorKind kind) {
        return _contributors.get(kind);
    }

    public List<AbstractDelta<String>> getDifferences() {
        return _differences;
    }

    public List<AbstractDelta<String>> getConflicts() {
        return _conflicts;
    }

    public CompareType getType() {
        return _type;
    }

    public void setType(CompareType type) {
        _type = type;
    }
}
