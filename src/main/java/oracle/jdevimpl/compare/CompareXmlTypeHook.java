/*
 * Extension hook that handles node-class elements in the IDE extension namespace and passes each
 * declared class to StreamDecoder as an XML node class.
 */
package oracle.jdevimpl.compare;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.MetaClassVisitor;
import javax.ide.util.MetaClass;

import oracle.jdeveloper.compare.StreamDecoder;

/**
 * Compare xml type hook.
 */
public final class CompareXmlTypeHook
  extends ExtensionHook
{
  private static final String NS           =
      "http://xmlns.oracle.com/ide/extension";
  
  private static final ElementName NODE_CLASS = 
      new ElementName(NS, "node-class");

  /**
   * The handler is registered for child node-class elements only when the hook starts on its
   * element.
   */
  public void start(ElementStartContext ctx) {
    ctx.registerChildVisitor(NODE_CLASS, _nodeClassHandler);
  }

  /**
   * One visitor instance is created per hook and reused for every node-class element.
   */
  private final ElementVisitor _nodeClassHandler = new NodeClassHandler();
  
  private final class NodeClassHandler extends MetaClassVisitor {
    /**
     * Runs once for each node-class element, with the class named by that element.
     */
    protected void metaClass(ElementContext context, MetaClass mc) {
      StreamDecoder.registerXMLNodeClass(mc);
    }
  }
  
}
