// Stand-in for the host IDE's class: a compare could not be made.
package oracle.javatools.compare;

public class CompareFailedException extends Exception {
    public CompareFailedException() {
    }

    public CompareFailedException(String message) {
        super(message);
    }
}
