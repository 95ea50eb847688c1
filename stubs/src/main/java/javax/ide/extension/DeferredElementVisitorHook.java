// Stand-in for the host IDE's class: keeps the elements of its hook until a visitor is attached.
package javax.ide.extension;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class DeferredElementVisitorHook extends ExtensionHook {
    private final List<Element> _kept = new ArrayList<Element>();
    private ElementVisitor _visitor;

    @Override
    public void start(ElementStartContext context) {
        Element element = ((ExtensionRegistry.Context)context).element;
        if (_visitor != null)
            ExtensionRegistry.visit(element, _visitor, null);
        else
            _kept.add(element);
    }

    /** Visits the kept elements, and every later one, with the given visitor. */
    public void attachElementVisitor(ElementVisitor visitor) {
        _visitor = visitor;
        for (Element element : _kept)
            ExtensionRegistry.visit(element, visitor, null);
        _kept.clear();
    }
}
