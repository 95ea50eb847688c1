// Stand-in for the host IDE's class: reads extension manifests and holds the hooks they declare.
package javax.ide.extension;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExtensionRegistry {
    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();
    private final Map<ElementName, ExtensionHook> _hooks = new HashMap<ElementName, ExtensionHook>();
    private final Set<String> _loaded = new HashSet<String>();

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    public ExtensionHook getHook(ElementName name) {
        return _hooks.get(name);
    }

    /**
     * Reads a manifest: makes a handler for each hook-handler (tag-name, handler-class), then
     * visits each element named by a declared hook with that hook. A manifest is read once.
     */
    public synchronized void load(URL manifest) throws Exception {
        if (!_loaded.add(manifest.toString()))
            return;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root;
        try (InputStream in = manifest.openStream()) {
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        }
        NodeList handlers = root.getElementsByTagNameNS("*", "hook-handler");
        for (int i = 0; i < handlers.getLength(); i++) {
            Element handler = (Element)handlers.item(i);
            Class<?> cls = Class.forName(handler.getAttribute("handler-class"), true,
                                         getClass().getClassLoader());
            _hooks.put(new ElementName(handler.getNamespaceURI(), handler.getAttribute("tag-name")),
                       (ExtensionHook)cls.getConstructor().newInstance());
        }
        NodeList all = root.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            Element element = (Element)all.item(i);
            ExtensionHook hook = getHook(name(element));
            if (hook != null)
                visit(element, hook, null);
        }
    }

    private static ElementName name(Element element) {
        return new ElementName(element.getNamespaceURI(), element.getLocalName());
    }

    static void visit(Element element, ElementVisitor visitor, Map<String, Object> scope) {
        Context context = new Context(element, scope);
        visitor.start(context);
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                ElementVisitor childVisitor = context.children.get(name((Element)child));
                if (childVisitor != null)
                    visit((Element)child, childVisitor, context.scope);
            }
        }
        visitor.end(context);
    }

    static final class Context implements ElementStartContext, ElementEndContext {
        final Element element;
        final Map<String, Object> scope;
        final Map<ElementName, ElementVisitor> children = new HashMap<ElementName, ElementVisitor>();

        Context(Element element, Map<String, Object> parentScope) {
            this.element = element;
            scope = parentScope != null ? new HashMap<String, Object>(parentScope) :
                    new HashMap<String, Object>();
        }

        public Map<String, Object> getScopeData() {
            return scope;
        }

        public void registerChildVisitor(ElementName name, ElementVisitor visitor) {
            children.put(name, visitor);
        }

        public String getText() {
            return element.getTextContent().trim();
        }
    }
}
