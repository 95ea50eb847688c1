// Stand-in for the host IDE's class: thrown by a buffer that is no longer valid.
package oracle.javatools.buffer;

public class ExpiredTextBufferException extends RuntimeException {
}
