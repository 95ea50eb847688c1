/*
 * Adds to CompareViewAnnotate the toolbar components, toolbar actions and menu-only actions an IDE
 * host needs, plus defaults that subclasses may override.
 */
package oracle.javatools.compare.view;

import java.awt.Component;

import oracle.ide.controller.IdeAction;

public abstract class IdeCompareViewAnnotate extends CompareViewAnnotate {
    public static enum AnnotateType {XML, JAVA, TEXT}

    public abstract Component[] getToolbarComponents();

    public abstract IdeAction[] getToolbarActions();

    public abstract IdeAction[] getMenuOnlyActions();

    /**
     * Both flags default to true; override to return false.
     */
    public boolean patchSupport() {
        return true;
    }

    public boolean hideStructureCompare() {
        return true;
    }

    /**
     * Both title lookups return null by default for every AnnotateType.
     */
    public String getStructureTitle(AnnotateType annotateType) {
        return null;
    }

    public String getTitle(AnnotateType annotateType) {
        return null;
    }
}
