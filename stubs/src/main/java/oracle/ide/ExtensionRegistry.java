// Stand-in for the host IDE's class: its face of the manifest registry, with the same hooks.
package oracle.ide;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionHook;

public final class ExtensionRegistry {
    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    public ExtensionHook getHook(ElementName name) {
        return javax.ide.extension.ExtensionRegistry.getExtensionRegistry().getHook(name);
    }
}
