package oracle.jdeveloper.compare;

import java.net.URL;
import java.text.MessageFormat;

import oracle.ide.Context;
import oracle.ide.compareapi.res.Bundle;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.ExpiredTextBufferException;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.compare.algorithm.EditableContributor;

import oracle.jdevimpl.compare.XmlContextFactory;

/**
 * Concrete class implementing the IdeCompareContributor for a textnode, backing a element having
 * text content. A TextBuffer is used to carry information about edit contexts,
 * changed state, etc.
 *
 * <p>A TextNodeContributor has the added contribution of mapping the textnode's
 * underlying TextBuffer and it's state onto the edit methodology of the
 * contributor.
 *
 * <p>Type information is computed by a call to
 * URLContributor.getPlatformPathSuffix(URL).
 *
 * <p>The long label text is computed by URLFileSystem.getPlatformPathName(URL);
 * the short label text is built from the file name.
 * @see oracle.javatools.compare.algorithm.EditableContributor
 */
public class TextNodeContributor extends IdeTextCompareContributor
  implements EditableContributor, PatchCompareContributor,
             ResourceCompareContributor {
  /**
   * Simple compare contributor wrapping the TextBuffer of a text node.
   * @param node source of this contributed text buffer's content.
   */
  public TextNodeContributor(TextNode node) {
    // The type is derived once from the node URL. Later URL changes do not alter getType.
    _node = node;
    _type = URLContributor.getPlatformPathSuffix(_node.getURL());
    addTextBufferListeners();
    setDocumentModel(XmlContextFactory.getXmlContextFactory().findOrCreateContext(new Context(node)));
  }

  @Override
  public TextBuffer getTextBuffer() {
    // Acquired on first use and then held for the life of this contributor.
    if (_textBuffer == null) {
      _textBuffer = _node.acquireTextBuffer();
    }
    return _textBuffer;
  }

  /**
   * Type is computed by URLContributor.getPlatformPathSuffix(getURL()).
   * @see URLContributor#getPlatformPathSuffix(java.net.URL)
   * @see #getURL()
   */
  public String getType() {
    return _type;
  }

  public String getShortLabel() {
    // Chosen on each call, so the label follows the node's current dirty state.
    if (_node.isDirty()) {
      return MessageFormat.format(Bundle.get("UNSAVED_FILE"),
                              new Object[] { URLFileSystem.getFileName(_node.getURL()) });
    }else {
      return MessageFormat.format(Bundle.get("FILE_ON_DISK"),
                                  new Object[] { URLFileSystem.getFileName(_node.getURL()) });
    }
  }

  public String getLongLabel() {
    return URLFileSystem.getPlatformPathName(_node.getURL());
  }

  public boolean isEditable() {
    try {
      // An expired buffer is reported as not editable rather than failing.
      return !getTextBuffer().isReadOnly();
    } catch (ExpiredTextBufferException etbe) {
      // from the real buffer
      return false;
    }
  }

  // Current state of the buffer is queried to determine if the buffer has been modified.
  public boolean isModified() {
    // reading state from the real buffer
    return getTextBuffer().isModified();
  }

  @Override
  public PatchCompareDescriptor getPatchDescriptor() {
    // Created once; the timestamp below is refreshed on every call.
    if (_patchDescriptor == null) {
      _patchDescriptor =
          new PatchCompareDescriptor(URLFileSystem.getFileName(_node.getURL()));
      _patchDescriptor.setPatchParentURL(URLFileSystem.getParent(_node.getURL()));
    }
    // Use a timestamp to indicate if the buffer has changed
    _patchDescriptor.setLastModified(_node.isDirty() ?
                                     System.currentTimeMillis() :
                                     URLFileSystem.lastModified(_node.getURL()));
    return _patchDescriptor;
  }

  public TextNode getTextNode(){
    return _node;
  }

    @Override
    public Node getNode() {
        return _node;
    }
  @Override
  public final URL getURL() {
    return _node.getURL();
  }

  private final TextNode _node;
  private final String _type;
  private TextBuffer _textBuffer;
  private PatchCompareDescriptor _patchDescriptor;
}
