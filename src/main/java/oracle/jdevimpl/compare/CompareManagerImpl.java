package oracle.jdevimpl.compare;

import oracle.jdeveloper.compare.CompareManager;

/**
 * The IDE's implementation of {@code CompareManager}.
 */
public final class CompareManagerImpl extends CompareManager {
    /**
     * Instantiate a new CompareManagerImpl.
     */
    public CompareManagerImpl() {
        // Adds nothing to CompareManager; it only makes the type concrete.
        super();
    }
}
