// Stand-in for the host IDE's class: visits one element of an extension manifest.
package javax.ide.extension;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ElementVisitor {
    public void start(ElementStartContext context) {
    }

    public void end(ElementEndContext context) {
    }

    protected void log(ElementContext context, Level level, String message) {
        Logger.getLogger(getClass().getName()).log(level, message);
    }
}
