/*
 * Mutable hint for opening compared text: which editor pane to use and a start and end position,
 * each set independently through setters.
 */
package oracle.jdevimpl.compare;

/**
 * Various hint for open the text in specified editor. 
 *
 */
public class CompareOpenHint {
    /**
     * Positions stay 0 and the kind stays null until set; nothing checks that start is at most
     * end.
     */
    private int _startPos;
    private int _endPos;
    
    public enum EditorKind{ LEFT, RIGHT, MIDDLE};
    
    private EditorKind _kind;
    
    public CompareOpenHint(){
    }
    
    public void setEditorKind(EditorKind kind){
        this._kind=kind;
    }
    
    public EditorKind getEditorKind(){
        return _kind;
    }
        
    public void setStartPosition(int start){
        this._startPos=start;
    }
    
    
    public int getStartPosition(){
       return this._startPos;
    }
   
    public void setEndPosition(int end){
        this._endPos=end;
    }
    
    public int getEndPosition(){
       return this._endPos;
    }
}
