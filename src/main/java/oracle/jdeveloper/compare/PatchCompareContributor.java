package oracle.jdeveloper.compare;

/**
 * Implemented by contributors whose content a patch can be made from.
 */
public interface PatchCompareContributor {
    /**
     * @return the descriptor of the patched resource, may be null.
     */
    public PatchCompareDescriptor getPatchDescriptor();
}
