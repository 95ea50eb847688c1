package oracle.javatools.compare.view;

/** 
* TextPanelListener interface is used to receive any events that update
* the status of the associated text panel.  Implementors of this are
* expected to change their state for any actions such as selectedLeft.
**/
public interface TextPanelListener {
    
    /**
    * The query method invoked when the associated Compare Panel's left
    * panel is selected.
    **/
    public void selectedLeft();
        
    /**
    * The query method invoked when the associated Compare Panel's right
    * panel is selected.
    **/
    public void selectedRight();
  
    /**
    * The query method invoked when the associated Compare Panel's center
    * panel is clicked.
    **/
    public void selectedCenter();
}
