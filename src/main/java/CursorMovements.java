/**
 * Declares the navigation steps a cursor offers: row ends, primitive text and comment jumps, head,
 * body and parent positions, and the four arrow moves, which report whether they moved.
 */
interface CursorMovements{
    
    void moveToRowHome();
    
    void moveToRowEnd();
    
    void moveToPrimitiveText();
    
    void moveToPrimitiveTextEnd();
    
    void moveToPrimitiveComment();
    
    void moveToPrimitiveEnd();
    
    void moveToHeadEnd();
    
    void moveToParentHome();
    
    void moveToParentEnd();
    
    boolean moveToHead();
    
    boolean moveToBody();
    
    boolean moveDown();
    
    boolean moveRight();
    
    boolean moveUp();
    
    boolean moveLeft();

	}
