package oracle.jdeveloper.compare;

import oracle.ide.Ide;

/**
 * This class contains common IDE compare constants.
 */
public final class CompareConstants
{
    /**
     * This class only holds constants and is never instantiated. Each command ID is looked up or
     * created by its string name when the class initializes. Each name and ID pair must stay
     * together, because views find their actions through these IDs.
     */
    private CompareConstants()
    {
    }
    
    /**
     * ID of create patch command; command takes a node and patches it 
     */
    public static final int CREATE_PATCH_CMD_ID = 
        Ide.findOrCreateCmdID( "Compare.CREATE_PATCH_CMD" );
    
    
    /** compare.navigateFirst */
    public final static String GO_FIRST_CMD = 
        "compare.navigateFirst";
    
    /** compare.navigateFirst command ID */
    public final static int GO_FIRST_CMD_ID = 
        Ide.findOrCreateCmdID( GO_FIRST_CMD );
     
    /** compare.navigatePrevious */
    public final static String GO_PREVIOUS_CMD = 
        "compare.navigatePrevious";
    
    /** compare.navigatePrevious command ID */  
    public final static int GO_PREVIOUS_CMD_ID = 
        Ide.findOrCreateCmdID( GO_PREVIOUS_CMD );

    /** compare.navigateNext */
    public final static String GO_NEXT_CMD = 
        "compare.navigateNext";

    /** compare.navigateNext command ID */
    public final static int GO_NEXT_CMD_ID = 
        Ide.findOrCreateCmdID( GO_NEXT_CMD );

     /** compare.navigateLast */
    public final static String GO_LAST_CMD = 
        "compare.navigateLast";
    
     /** compare.navigateLast command ID */  
    public final static int GO_LAST_CMD_ID = 
        Ide.findOrCreateCmdID( GO_LAST_CMD );
    
    /** compare.acceptLeftThenRight */
    public final static String ACCEPT_LEFT_THEN_RIGHT_CMD = 
        "compare.acceptLeftThenRight";
    
    /** compare.acceptLeftThenRight command ID */
    public final static int ACCEPT_LEFT_THEN_RIGHT_CMD_ID = 
        Ide.findOrCreateCmdID( ACCEPT_LEFT_THEN_RIGHT_CMD );
    
    /** compare.acceptRightThenLeft */

    public final static String ACCEPT_RIGHT_THEN_LEFT_CMD =
        "compare.acceptRightThenLeft";
    
    /** compare.acceptRightThenLeft command ID */
    public final static int ACCEPT_RIGHT_THEN_LEFT_CMD_ID = 
        Ide.findOrCreateCmdID( ACCEPT_RIGHT_THEN_LEFT_CMD );
    
}
