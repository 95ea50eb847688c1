package oracle.jdevimpl.compare;

import java.util.Collection;
import java.util.Iterator;

import oracle.ide.model.Element;
import oracle.javatools.compare.CompareAlgorithm;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModelFactory;
import oracle.javatools.compare.algorithm.ProgressCompareAlgorithm;
import oracle.jdeveloper.compare.CompareMethod;

/**
 * Represents a compare invocation which might be carried out by several {@code CompareMethod}s and
 * might be canceled. Some convenience methods are provided to coordinate the
 * {@code CompareMethod}s.
 *
 */
public class CompareInvocation {
    /**
     * Methods are tried in iteration order. The iterator is made once, so each method is visited
     * at most once per invocation.
     */
    private final Collection<CompareMethod> _compareMethods;
    private final Iterator<CompareMethod> _compareMethodItr;
    private CompareMethod _currentMethod;
    private CompareAlgorithm _currentAlgorithm;
    private Element _contextNode;
    private boolean _canceled;
    private CompareFailedException _failure;
    private boolean _duplicates = false;
    private CompareOpenHint _hints;

    /**
     * Constructs a {@code CompareInvocation}.
     * @param contextNode the context node
     * @param compareMethods the compare methods
     */
    public CompareInvocation(Element contextNode,
                             Collection<CompareMethod> compareMethods) {
        super();
        _contextNode = contextNode;
        _compareMethods = compareMethods;
        _compareMethodItr = _compareMethods.iterator();
        // Starts on the first method, so getCurrentMethod is non-null whenever the collection is
        // non-empty. An empty collection leaves both current fields null.
        if (hasMoreMethods())
            nextMethod();
    }

    /**
     * Returns the context node of this invocation.
     * @return the context node
     */
    public final Element getContextNode() {
        return _contextNode;
    }
    
    public void setDuplicates(boolean dup) {
        _duplicates = dup;
    }
    
    public boolean duplicatesAllowed() {
        return _duplicates;
    }

    /**
     * Returns the current {@code CompareMethod}.
     * @return the current compare method
     */
    public synchronized CompareMethod getCurrentMethod() {
        return _currentMethod;
    }

    /**
     * Returns the current {@code CompareAlgorithm}.
     * @return the current compare algorithm
     */
    public synchronized CompareAlgorithm getCurrentAlgorithm() {
        return _currentAlgorithm;
    }

    /**
     * Returns {@code true} if there are more methods to run.
     * @return {@code true} if there are more methods to run
     */
    public synchronized boolean hasMoreMethods() {
        return _compareMethodItr.hasNext();
    }

    /**
     * Move to the next compare method.
     */
    public synchronized void nextMethod() {
        // Callers must check hasMoreMethods first, because past the end the iterator throws
        // NoSuchElementException. Each method gets a new algorithm for its compare type.
        _currentMethod = _compareMethodItr.next();
        _currentAlgorithm =
                CompareModelFactory.createCompareAlgorithm(_currentMethod.getCompareType());
    }

    /**
     * Cancel this compare invocation.
     */
    public synchronized void cancel() {
        // Only progress algorithms can be interrupted. Draining the iterator then makes
        // hasMoreMethods false, so no further method is tried. The current method ends as the last
        // one.
        if (_currentAlgorithm instanceof ProgressCompareAlgorithm)
            ((ProgressCompareAlgorithm)_currentAlgorithm).cancel();
        while (hasMoreMethods())
            nextMethod();
        _canceled = true;
    }

    /**
     * Returns {@code true} if this compare invocation can be canceled.
     * @return {@code true} if this compare invoction can be canceled
     */
    public synchronized boolean isCancelable() {
        // Creates an algorithm for each method on every call. Returns true as soon as one of them
        // reports progress.
        for (CompareMethod compareMethod : _compareMethods) {
            CompareAlgorithm compareAlgorithm =
                    CompareModelFactory.createCompareAlgorithm(compareMethod.getCompareType());
            if (compareAlgorithm instanceof ProgressCompareAlgorithm)
                return true;
        }
        return false;
    }

    /**
     * Returns {@code true} if this compare invocation has been canceled.
     * @return {@code true} if this compare invocation has been canceled.
     */
    public synchronized boolean isCanceled() {
        return _canceled;
    }

    /**
     * Returns the most recent compare failed exception if any.
     * @return the most recent compare failed exception, if any, else {@code null}
     */
    public final CompareFailedException getFailure() {
        return _failure;
    }

    /**
     * Sets the the most recent compare failed exception.
     * @param failure the failure
     */
    public final void setFailure(CompareFailedException failure) {
        _failure = failure;
    }
    
    public void setHint(CompareOpenHint hints) {
        _hints=hints;
    }
    
    public CompareOpenHint getHint(){
        return _hints;
    }
}
