// Stand-in for the host IDE's class: the base of a hook handler declared in a manifest.
package javax.ide.extension;

public abstract class ExtensionHook extends ElementVisitor {
}
