// Stand-in for the host IDE's class: the line differences of two text contributors.
package oracle.javatools.compare.algorithm.text;

import java.util.List;
import java.util.stream.Collectors;

import com.github.difflib.DiffUtils;
import com.github.difflib.patch.AbstractDelta;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.algorithm.BaseCompareModel;
import oracle.javatools.compare.algorithm.ProgressCompareAlgorithm;

public class TextCompareAlgorithm extends ProgressCompareAlgorithm {
    /** Null when cancelled. Whitespace is ignored when either contributor says so. */
    public CompareModel compare(CompareContributor first, CompareContributor second)
        throws CompareFailedException {
        if (!(first instanceof TextCompareContributor && second instanceof TextCompareContributor))
            throw new CompareFailedException("Not text: " + first + ", " + second);
        TextCompareContributor left = (TextCompareContributor)first;
        TextCompareContributor right = (TextCompareContributor)second;
        boolean ignoreWhitespace = left.isIgnoreWhitespace() || right.isIgnoreWhitespace();
        if (isCanceled())
            return null;
        List<AbstractDelta<String>> deltas =
            DiffUtils.diff(lines(left.getTextBuffer()), lines(right.getTextBuffer()),
                           (a, b) -> ignoreWhitespace ? strip(a).equals(strip(b)) : a.equals(b)).getDeltas();
        return isCanceled() ? null : new BaseCompareModel(first, second, null, deltas, List.of());
    }

    private static List<String> lines(TextBuffer buffer) {
        return buffer.getString(0, buffer.getLength()).lines().collect(Collectors.toList());
    }

    private static String strip(String line) {
        return line.replaceAll("\\s+", "");
    }
}
