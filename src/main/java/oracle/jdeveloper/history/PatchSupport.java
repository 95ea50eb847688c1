package oracle.jdeveloper.history;

import java.util.Collections;
import java.util.List;

import oracle.ide.controller.IdeAction;
import oracle.ide.model.SingletonProvider;

/**
 * Provides IDE support for patch creation.
 */
public abstract class PatchSupport {
    /**
     * Returns a List containing the {@code IdeAction}s that will be placed in
     * the HistoryWindow toolbar
     * 
     * @return a list of {@code IdeAction}s
     */
    public abstract List<IdeAction> getToolbarActions();

    /**
     * Gets the singleton PatchSupport object.
     * 
     * @return the PatchSupport object
     */
    public static PatchSupport getPatchSupport() {
        // A registered singleton is preferred. Otherwise each call builds a new BasicPatchSupport,
        // so callers never get null.
        PatchSupport support = SingletonProvider.find(PatchSupport.class);
        if (support == null) {
            support = new BasicPatchSupport();
        }
        return support;
    }

    /**
     * Used when none is registered; it adds no toolbar actions.
     */
    private static class BasicPatchSupport extends PatchSupport {
        @Override
        public List<IdeAction> getToolbarActions() {
            return Collections.emptyList();
        }
    }
}
