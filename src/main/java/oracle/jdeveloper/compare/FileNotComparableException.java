package oracle.jdeveloper.compare;

import oracle.javatools.compare.CompareFailedException;

/**
 * No compare method can compare the given resources.
 */
public class FileNotComparableException extends CompareFailedException {
    public FileNotComparableException() {
        super();
    }
}
