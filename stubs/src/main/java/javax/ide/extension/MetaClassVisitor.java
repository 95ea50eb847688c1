// Stand-in for the host IDE's class: turns an element's text, a class name, into a MetaClass.
package javax.ide.extension;

import javax.ide.util.MetaClass;

public abstract class MetaClassVisitor extends ElementVisitor {
    @Override
    public void end(ElementEndContext context) {
        metaClass(context, new MetaClass(getClass().getClassLoader(), context.getText()));
    }

    protected abstract void metaClass(ElementContext context, MetaClass metaClass);
}
