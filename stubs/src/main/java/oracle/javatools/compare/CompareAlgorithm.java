// Stand-in for the host IDE's interface: finds the differences of two contributors.
package oracle.javatools.compare;

public interface CompareAlgorithm {
    CompareModel compare(CompareContributor first, CompareContributor second)
        throws CompareFailedException;
}
