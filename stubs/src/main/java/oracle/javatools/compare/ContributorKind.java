// Stand-in for the host IDE's enum: the role of a contributor in a model.
package oracle.javatools.compare;

public enum ContributorKind {
    FIRST,
    SECOND,
    ANCESTOR
}
