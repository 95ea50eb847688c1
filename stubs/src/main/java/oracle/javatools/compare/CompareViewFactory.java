// Stand-in for the host IDE's class: the view class registered for each compare type.
package oracle.javatools.compare;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.javatools.util.deferred.Thunk;

public final class CompareViewFactory {
    private static final Map<CompareType, Thunk<? extends Class<? extends CompareView>>> _views =
        Collections.synchronizedMap(new HashMap<CompareType, Thunk<? extends Class<? extends CompareView>>>());

    private CompareViewFactory() {
    }

    public static void registerCompareView(CompareType type,
                                           Thunk<? extends Class<? extends CompareView>> viewClass) {
        _views.put(type, viewClass);
    }

    public static CompareView createCompareView(CompareModel model) {
        return createView(model, CompareMode.COMPARE);
    }

    public static CompareView createMergeView(CompareModel model) {
        return createView(model, CompareMode.MERGE);
    }

    /** A new view of the class registered for the model's type, given the model; null if none is. */
    private static CompareView createView(CompareModel model, CompareMode mode) {
        Thunk<? extends Class<? extends CompareView>> thunk = _views.get(model.getType());
        if (thunk == null)
            return null;
        try {
            CompareView view = thunk.get().getConstructor(CompareMode.class).newInstance(mode);
            view.setModel(model);
            return view;
        } catch (ReflectiveOperationException roe) {
            throw new IllegalStateException(roe);
        }
    }
}
