// Stand-in for the host IDE's class: the model that the algorithms make.
package oracle.javatools.compare.algorithm;

import java.util.List;

import com.github.difflib.patch.AbstractDelta;

import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareModel;

public class BaseCompareModel extends CompareModel {
    public BaseCompareModel(CompareContributor first, CompareContributor second,
                            CompareContributor ancestor, List<AbstractDelta<String>> differences,
                            List<AbstractDelta<String>> conflicts) {
        super(first, second, ancestor, differences, conflicts);
    }

    /** The host adds its own detail to a model here; the stand-in has none to add. */
    public void extend() {
    }
}
