// Stand-in for the host IDE's interface: a contributor that is reset before each compare.
package oracle.javatools.compare.algorithm;

public interface ExpirableContributor {
    void reset();
}
