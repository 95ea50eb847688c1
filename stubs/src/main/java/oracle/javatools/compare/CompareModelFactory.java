// Stand-in for the host IDE's class: the registered compare algorithms, and models made with them.
package oracle.javatools.compare;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.github.difflib.patch.AbstractDelta;
import com.github.difflib.patch.Chunk;

import oracle.javatools.compare.algorithm.BaseCompareModel;
import oracle.javatools.compare.algorithm.directory.DirectoryCompareContributor;
import oracle.javatools.util.deferred.Thunk;

public final class CompareModelFactory {
    private static final Map<CompareType, Thunk<? extends Class<? extends CompareAlgorithm>>> _algorithms =
        Collections.synchronizedMap(new HashMap<CompareType, Thunk<? extends Class<? extends CompareAlgorithm>>>());

    private CompareModelFactory() {
    }

    public static void registerCompareAlgorithm(CompareType type,
                                                Thunk<? extends Class<? extends CompareAlgorithm>> algorithmClass) {
        _algorithms.put(type, algorithmClass);
    }

    /** A new instance of the class registered for the type, or null. */
    public static CompareAlgorithm createCompareAlgorithm(CompareType type) {
        Thunk<? extends Class<? extends CompareAlgorithm>> thunk = _algorithms.get(type);
        try {
            return thunk == null ? null : thunk.get().getConstructor().newInstance();
        } catch (ReflectiveOperationException roe) {
            throw new IllegalStateException(roe);
        }
    }

    private static CompareType typeOf(CompareContributor first) {
        return first instanceof DirectoryCompareContributor ? CompareType.DIRECTORY : CompareType.TEXT;
    }

    private static CompareAlgorithm algorithmFor(CompareContributor first) throws CompareFailedException {
        CompareAlgorithm algorithm = createCompareAlgorithm(typeOf(first));
        if (algorithm == null)
            throw new CompareFailedException("No compare algorithm for " + typeOf(first));
        return algorithm;
    }

    /** The model of the algorithm registered for the contributors' type, or null when cancelled. */
    public static CompareModel createCompareModel(CompareContributor first, CompareContributor second)
        throws CompareFailedException {
        CompareModel model = algorithmFor(first).compare(first, second);
        if (model != null)
            model.setType(typeOf(first));
        return model;
    }

    /** The first's and the second's differences from the ancestor; overlapping ones are conflicts. */
    public static CompareModel createMergeModel(CompareContributor first, CompareContributor second,
                                                CompareContributor ancestor) throws CompareFailedException {
        CompareAlgorithm algorithm = algorithmFor(first);
        List<AbstractDelta<String>> ours = algorithm.compare(ancestor, first).getDifferences();
        List<AbstractDelta<String>> theirs = algorithm.compare(ancestor, second).getDifferences();
        Set<AbstractDelta<String>> conflicts = new LinkedHashSet<AbstractDelta<String>>();
        for (AbstractDelta<String> a : ours)
            for (AbstractDelta<String> b : theirs)
                if (overlap(a.getSource(), b.getSource())) {
                    conflicts.add(a);
                    conflicts.add(b);
                }
        List<AbstractDelta<String>> all = new ArrayList<AbstractDelta<String>>(ours);
        all.addAll(theirs);
        CompareModel model = new BaseCompareModel(first, second, ancestor, all,
                                                  new ArrayList<AbstractDelta<String>>(conflicts));
        model.setType(typeOf(first));
        return model;
    }

    private static boolean overlap(Chunk<String> a, Chunk<String> b) {
        return a.getPosition() == b.getPosition() ||
               (a.getPosition() < b.getPosition() + b.size() && b.getPosition() < a.getPosition() + a.size());
    }
}
