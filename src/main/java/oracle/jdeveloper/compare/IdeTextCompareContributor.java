package oracle.jdeveloper.compare;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.javatools.compare.algorithm.text.TextCompareContributor;

/**
 * Base class of the IDE's text compare contributors. It keeps the context node, the document
 * model, and whether the text processors changed the text.
 */
public abstract class IdeTextCompareContributor extends TextCompareContributor
  implements IdeCompareContributor {
  private Node _contextNode;
  private Context _documentModel;
  private boolean _textProcessed;

  public void setContextNode(Node contextNode) {
    _contextNode = contextNode;
  }

  /**
   * The context node; subclasses that have a node of their own return that instead.
   */
  public Node getNode() {
    return _contextNode;
  }

  /**
   * @return true if a text processor changed the text of this contributor
   */
  public boolean isTextProcessed() {
    return _textProcessed;
  }

  public void setTextProcessed(boolean textProcessed) {
    _textProcessed = textProcessed;
  }

  /**
   * @param documentModel the context of the document, or null when no node is open for it
   */
  protected void setDocumentModel(Context documentModel) {
    _documentModel = documentModel;
  }
}
