package oracle.jdeveloper.compare;

import oracle.javatools.compare.CompareFailedException;

/**
 * A text is larger than the maximum text file size of the compare options.
 */
public class FileTooLargeException extends CompareFailedException {
    public FileTooLargeException() {
        super();
    }
}
