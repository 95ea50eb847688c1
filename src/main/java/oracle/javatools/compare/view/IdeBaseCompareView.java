/*
 * Gives IDE compare views a shared base over BaseCompareView: a fixed title read from
 * CompareApiArb under SOURCE_COMPARE_TITLE, and first, previous, next and last navigation actions
 * for the toolbar. Merge saving and the secondary drawer are refused with
 * UnsupportedOperationException, so subclasses that support them must override both methods.
 */
package oracle.javatools.compare.view;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ide.controller.IdeAction;
import oracle.javatools.compare.CompareMode;
import oracle.javatools.compare.CompareViewBias;
import oracle.jdeveloper.compare.CompareConstants;
import oracle.jdevimpl.resource.CompareApiArb;

public abstract class IdeBaseCompareView extends BaseCompareView
  implements IdeCompareView {
  protected IdeBaseCompareView() {
    super();
  }
  
  protected IdeBaseCompareView(CompareMode compareMode) {
    super(compareMode);
  }
  
  protected IdeBaseCompareView(CompareMode compareMode,
                               CompareViewBias compareViewBias) {
    super(compareMode, compareViewBias);
  }

  public String getTitle() {
    return CompareApiArb.get("SOURCE_COMPARE_TITLE");
  }

  /**
   * Looks each action up by command id on every call and returns a new array, in first, previous,
   * next, last order.
   */
  public IdeAction[] getToolbarActions() {
    Collection<IdeAction> actions = new ArrayList<IdeAction>();
    actions.add(IdeAction.find(CompareConstants.GO_FIRST_CMD_ID));
    actions.add(IdeAction.find(CompareConstants.GO_PREVIOUS_CMD_ID));
    actions.add(IdeAction.find(CompareConstants.GO_NEXT_CMD_ID));
    actions.add(IdeAction.find(CompareConstants.GO_LAST_CMD_ID));
    return actions.toArray(new IdeAction[0]);
  }

  /**
   * Throws for every URL; callers must be ready for UnsupportedOperationException.
   */
  public void saveMergeModel(URL url) throws UnsupportedOperationException, 
                                             IOException {
    throw new UnsupportedOperationException();
  }

  public CompareDrawer getSecondaryDrawer() {
    throw new UnsupportedOperationException();
  }
}
