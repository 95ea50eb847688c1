/*
 * Chooses a compare method and builds the compare model for a pair of contributors, rejecting
 * oversized text and falling back to later methods when a compare fails. createCompareModel first
 * finds a reference URL, lets the registered StreamTextProcessor instances rewrite contributor
 * text, and then hands off to _createCompareModel. That method reads the current method and
 * algorithm from the CompareInvocation, pushes the whitespace option and context node into the
 * contributors, and runs the algorithm. getStreamType sniffs a contributor's content type so that
 * compare methods such as TextCompareMethod can decide whether they apply.
 */
package oracle.jdevimpl.compare;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import oracle.ide.config.Preferences;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.CompareAlgorithm;
import oracle.javatools.compare.CompareContributor;
import oracle.javatools.compare.CompareFailedException;
import oracle.javatools.compare.CompareModel;
import oracle.javatools.compare.CompareType;
import oracle.javatools.compare.algorithm.BaseCompareModel;
import oracle.javatools.compare.algorithm.ExpirableContributor;
import oracle.javatools.compare.algorithm.text.TextCompareContributor;
import oracle.jdeveloper.compare.CompareManager;
import oracle.jdeveloper.compare.CompareMethod;
import oracle.jdeveloper.compare.FileNotComparableException;
import oracle.jdeveloper.compare.FileTooLargeException;
import oracle.jdeveloper.compare.IdeCompareContributor;
import oracle.jdeveloper.compare.IdeTextCompareContributor;
import oracle.jdeveloper.compare.InputStreamTextContributor;
import oracle.jdeveloper.compare.StreamDecoder;
import oracle.jdeveloper.compare.StreamType;
import oracle.jdeveloper.compare.TextNodeContributor;
import oracle.jdeveloper.compare.URLContributor;

public final class CompareUtil2 {

  private CompareUtil2() {
  }

  /**
   * Scans the manager's methods in order and returns the first whose compare type equals the
   * argument, or null when none matches.
   */
  public static final CompareMethod getCompareMethodForType(CompareType type) {
    for (CompareMethod compareMethod : CompareManager.getCompareManager().getCompareMethods()) {
      if (compareMethod.getCompareType().equals(type)) {
        return compareMethod;
      }
    }
    return null;
  }

  public static final CompareModel createCompareModel(CompareContributor left,
                                                      CompareContributor right, CompareInvocation invocationContext) throws CompareFailedException {
    URL referenceUrl = null;

    // Prefer the URL of the context node, then that of the right and left contributors.
    if (referenceUrl == null &&
        invocationContext.getContextNode() != null &&
        invocationContext.getContextNode() instanceof Locatable) {
      referenceUrl = ((Locatable)invocationContext.getContextNode()).getURL();
    }

    // The right contributor's URL is preferred over the left one, so the left URL is used only
    // when neither the context node nor the right side supplies one.
    if (referenceUrl == null && right instanceof URLContributor) {
      referenceUrl = ((URLContributor) right).getURL();
    }
    if (referenceUrl == null && left instanceof URLContributor) {
      referenceUrl = ((URLContributor) left).getURL();
    }

    // Both sides are processed before the method is chosen; with a null reference URL the
    // processors leave the text untouched.
    StreamTextProcessor.process(left, referenceUrl);
    StreamTextProcessor.process(right, referenceUrl);

    // When either side's text was altered by a processor, nextMethod is called until
    // hasMoreMethods reports none, so the compare runs with the last method the invocation offers.
    if (isContributorTextProcessed(left) || isContributorTextProcessed(right)) {
      while (invocationContext.hasMoreMethods()) {
        invocationContext.nextMethod();
      }
    }

    return _createCompareModel(left, right, invocationContext);
  }

  private static final boolean isContributorTextProcessed(CompareContributor contributor) {
    return contributor instanceof IdeTextCompareContributor &&
        ((IdeTextCompareContributor) contributor).isTextProcessed();
  }

  /**
   * Failures are reported in two ways: a missing method or oversized text is recorded on the
   * invocation with a null return, while a CompareFailedException moves to the next method and
   * recurses, and is rethrown only when no methods remain.
   */
  private static final CompareModel _createCompareModel(CompareContributor left,
                                                        CompareContributor right, CompareInvocation invocationContext) throws CompareFailedException {
    CompareMethod compareMethod = invocationContext.getCurrentMethod();
    if (compareMethod == null) {
      invocationContext.setFailure(new FileNotComparableException());
      return null;
    }

    // The size limit applies only to TEXT compares; other compare types accept contributors of any
    // length.
    if (compareMethod.getCompareType().equals(CompareType.TEXT) &&
        (exceedsMaxTextFileSize(left) || exceedsMaxTextFileSize(right))) {
      invocationContext.setFailure(new FileTooLargeException());
      return null;
    }

    CompareOptions compareOptions = getCompareOptions();

    // Set the compare options
    if (left instanceof TextCompareContributor) {
      ((TextCompareContributor) left).setIgnoreWhitespace(compareOptions.getIgnoreWhitespace());
    }
    if (right instanceof TextCompareContributor) {
      ((TextCompareContributor) right).setIgnoreWhitespace(compareOptions.getIgnoreWhitespace());
    }

    // this call just pushes the current compare options to the compare method.
    compareMethod.processOptions();

    // A context node that is not a Node is ignored, and the contributors keep whatever context
    // node they already had.
    try {
      Element contextNodeObject = invocationContext.getContextNode();

      if (contextNodeObject instanceof Node) {
        Node contextNode = (Node)contextNodeObject;

        if (left instanceof IdeCompareContributor)
          ((IdeCompareContributor) left).setContextNode(contextNode);

        if (right instanceof IdeCompareContributor)
          ((IdeCompareContributor) right).setContextNode(contextNode);
      }

      // Cancellation is checked after the contributors are configured and before the algorithm
      // runs, and it yields null rather than an exception.
      if (invocationContext.isCanceled())
        return null;

      CompareAlgorithm compareAlgorithm = invocationContext.getCurrentAlgorithm();

      if (compareAlgorithm != null) {
        // Lets reset if the ExpirableContributors if any...
        if (left instanceof ExpirableContributor)
          ((ExpirableContributor)left).reset();

        if (right instanceof ExpirableContributor)
          ((ExpirableContributor)right).reset();

        // The model's type is then set from the method, so the model reports the method's type
        // even if the algorithm set another one.
        CompareModel compareModel = compareAlgorithm.compare(left, right);

        if (compareModel != null) {
          compareModel.setType(compareMethod.getCompareType());
        }

        // check if we have a compare model and the compare model is of this type.
        if (compareModel instanceof BaseCompareModel)
           ((BaseCompareModel) compareModel).extend();

        return compareModel;
      }

      // A missing algorithm is an error only when the invocation was not canceled; this
      // IllegalArgumentException is not caught by the handler below, so it never triggers a method
      // fallback.
      if (!invocationContext.isCanceled())
        throw new IllegalArgumentException("cannot create compare model" + " with " + left + " and " +
          right);

    }catch (CompareFailedException cfe) {
      if (invocationContext.hasMoreMethods()) {
        invocationContext.nextMethod();
        return _createCompareModel(left, right, invocationContext);
      }
      throw cfe;
    }

    return null;
  }

  /**
   * Compares the buffer length against the option value times 1024 (Math.pow(2, 10)); for example,
   * an option of 500 allows up to 512000 characters. Contributors that are not text never exceed
   * the limit.
   */
  private static final boolean exceedsMaxTextFileSize(CompareContributor contributor) {
    return contributor instanceof TextCompareContributor &&
        ((TextCompareContributor) contributor).getTextBuffer().getLength() >
            getCompareOptions().getMaximumTextFileSize() * Math.pow(2, 10);
  }

  /**
   * Input stream and URL contributors report their own type. Text node contributors are classified
   * from at most the first 512 characters of the buffer, encoded with the node's save encoding.
   */
  public static final StreamType getStreamType(CompareContributor contributor) {
    if (contributor instanceof InputStreamTextContributor)
      return ((InputStreamTextContributor) contributor).getStreamType();

    if (contributor instanceof URLContributor)
      return ((URLContributor) contributor).getStreamType();

    if (contributor instanceof TextNodeContributor) {
      TextNodeContributor textContributor = (TextNodeContributor) contributor;
      TextBuffer textBuffer = textContributor.getTextBuffer();

      int length = Math.min(textBuffer.getLength(), 512);

      // An empty buffer is classed as OTHER without decoding; the min above keeps getString within
      // range for buffers shorter than 512.
      if (textBuffer.getLength() <= 0)
        return StreamType.OTHER;

      try {
        // An encoding or read error is printed, and control then falls through to return null,
        // just as it does for contributors of any other kind.
        return StreamDecoder.getStream(contributor.getType(),
                                       new ByteArrayInputStream(textBuffer.getString(0, length).getBytes(textContributor.getTextNode().getSaveEncoding())),
                                       "UTF-8").getType();
      } catch (UnsupportedEncodingException uee) {
          uee.printStackTrace();
      } catch (IOException ioe) {
          ioe.printStackTrace();
      }
    }

    return null;
  }

  /**
   * Options are read from the current preferences on every call, so changes take effect on the
   * next compare.
   */
  private static final CompareOptions getCompareOptions() {
    return CompareOptions.getInstance(Preferences.getPreferences());
  }
}
