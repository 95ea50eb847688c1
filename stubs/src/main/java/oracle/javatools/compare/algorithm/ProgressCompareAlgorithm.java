// Stand-in for the host IDE's class: an algorithm that can be cancelled.
package oracle.javatools.compare.algorithm;

import oracle.javatools.compare.CompareAlgorithm;

public abstract class ProgressCompareAlgorithm implements CompareAlgorithm {
    private volatile boolean _canceled;

    public void cancel() {
        _canceled = true;
    }

    protected boolean isCanceled() {
        return _canceled;
    }
}
