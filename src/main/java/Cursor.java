/**
 * Marks a position in a tree of schemes, where each scheme has a comment row, a head of
 * PrimitiveHead items and a body of PrimitiveMember items or nested schemes, and each primitive
 * has text rows plus a comment row. The fields together encode the kind of position: row==null
 * means the cursor stands on a whole scheme, primitive==null with a row set means the scheme's
 * comment, and a primitive with text==null means that primitive's comment. moveRight and moveLeft
 * step inside a row and fall back to moveDown and moveUp at its ends. Those two walk rows,
 * comments, head and body in reading order, skip iconic schemes and climb to parents when a level
 * is exhausted. moveDirectDown follows the same path but does not skip iconic schemes.
 */
class Cursor implements CursorMovements {
    
    Scheme scheme;      // scheme this cursor is in
    Primitive primitive;// primitive that is in head/body this cursor is in
    Text text;          // text of primitive this cursor is in, null if cursor is in comment
    /**
     * A null row is what inScheme tests, and it marks a cursor standing on a scheme as a unit.
     */
    Row row;            // row this cursor is in
    /**
     * moveRight and scanRow never move past row.elements.size(), which moveToRowEnd also uses as
     * the end position.
     */
    int noInRow;        // INDEX No in row this cursor is in,  1<=noInRow<=row.elements.size+1
    
    // for final position, before last element, noInRow==row.elements.size
    // for initial position, at beginning, before first element:  noInRow==1
    
    
    // creates cursor only with scheme point
    Cursor(Scheme scheme) {
        // primitive and text stay null and row is null, so the new cursor stands on the whole
        // scheme.
        this.scheme=scheme;
        row=null;
    }
    
    // creates cursor with scheme and primitive position
    Cursor(Scheme scheme, Primitive primitive) {
        this.scheme=scheme;
        row=null;
        this.primitive=primitive;
        // primitive.text must be non-null and hold at least one row, because row 0 is read
        // immediately.
        text=primitive.text;
        row=text.row(0);
        noInRow=1;
    }
    
    Cursor makeCopy() {
        // The copy refers to the same scheme, primitive, text and row objects; only the fields are
        // duplicated, so moving the copy leaves this cursor unchanged.
        Cursor cur=new Cursor(scheme);
        cur.primitive=this.primitive;
        cur.text=this.text;
        cur.row=this.row;
        cur.noInRow=this.noInRow;
        return cur;
    }
    
    // following functions serve for checking 'type' of cursor
    boolean inScheme() {return row!=null; }
    boolean inPrimitive() {return primitive!=null;}
    boolean inSchemeComment() {return inScheme()&&!(inPrimitive());}
    boolean inHead() {return inPrimitive() && primitive instanceof PrimitiveHead;}
    /**
     * A cursor standing on a whole scheme also counts as in the body, so callers that must tell
     * the cases apart test inScheme first.
     */
    boolean inBody() {return (inPrimitive() && primitive instanceof PrimitiveMember) || !inScheme() ;}
    /**
     * This is the state left by moveToTextComment and moveToPrimitiveComment, which null text but
     * keep primitive.
     */
    boolean inTextComment() {return inPrimitive() && text==null;}
    
    int rowNo() {
        // Returns -1 while the cursor is in any comment row, since text is null there.
        if (text!=null) return text.rows.indexOf(row);
        else return -1;
    }
    
    public void moveToRowHome() {noInRow=1;}
    public void moveToRowEnd() {noInRow=row.elements.size(); }
    
    
    // moves to the first element of the next row; false if current row is the last one
    private boolean moveToNextRow() {
        int n=text.rows.size();
        int i=text.rows.indexOf(row)+1;
        // With 3 rows and the cursor on row index 2, i becomes 3 == n, so the cursor stays put and
        // false is returned.
        if (i==n) return false;
        row=text.row(i);
        moveToRowHome();
        return true;
    }
    
    private boolean moveToPreviousRow() {
        int i=text.rows.indexOf(row);
        if (i==0) return false;
        row=text.row(i-1);
        // Moving up lands at the end of the previous row, which mirrors moveToNextRow landing at
        // its start.
        noInRow=row.elements.size();
        return true;
    }
    
    void moveToTextComment() {
        // The comment row is taken from text before text is nulled; swapping these lines would
        // dereference null.
        row=text.comment;
        text=null;
        moveToRowHome();
    }
    
    public void moveToPrimitiveText() {
        text=primitive.text;
        row=text.row(0);
        moveToRowHome();
    }
    
    public void moveToPrimitiveTextEnd() {
        text=primitive.text;
        // rows and head are Vectors, so lastElement throws on an empty one; callers check the head
        // size before moveToHeadEnd.
        row=(Row) text.rows.lastElement();
        noInRow=row.elements.size();
    }
    
    public void moveToPrimitiveComment(){ //  (for Up)  moveTo Comment beginning
        text=null;
        row=primitive.text.comment;
        moveToRowHome();
    }
    
    public void moveToPrimitiveEnd(){ //  moveTo Comment end
        text=null;
        moveToPrimitiveComment();
        moveToRowEnd();
    }
    
    public void moveToHeadEnd() {
        // The scheme's head must be non-empty; moveUp and moveToPreviousMember check this before
        // calling.
        primitive=(PrimitiveHead) scheme.head.lastElement();
        moveToPrimitiveEnd();
    }
    
   
    /**
     * Moves to the next sibling at the current level. Landing on a scheme leaves row null, and
     * callers then enter that scheme's comment. Iconic schemes are skipped only in the body
     * branch.
     */
    boolean moveToNextElement() {
        Object p=null;
        int i,n;
        if (!inScheme() ) {
            n=scheme.parent.body.size();
            i=scheme.parent.body.indexOf(scheme)+1;
            if (i==n) return false;
            p=scheme.parent.member(i);
            if (p instanceof Scheme){
                scheme=(Scheme) p;
                row=null;
                return true;
            }
            scheme=scheme.parent;
            // From a whole scheme the next sibling must be a scheme or a PrimitiveMember; the
            // cursor then moves up to the parent level and lands at the start of that primitive's
            // text.
            primitive=(PrimitiveMember) p;
            moveToPrimitiveText();
            return true;
        }
        if (inHead() ){
            n=scheme.head.size();
            i=scheme.head.indexOf(primitive)+1;
            if (i==n) return false;
            primitive=scheme.primitiveHead(i);
            moveToPrimitiveText();
            return true;
        }
        if (inBody() ){
            n=scheme.body.size();
            i=scheme.body.indexOf(primitive)+1;
            // Iconic schemes are stepped over; the first non-iconic scheme becomes the target, and
            // a primitive ends the loop.
            while (i!=n && (p=scheme.member(i)) instanceof  Scheme) {
                Scheme s=( Scheme) p;
                if (s.icon){
                    i++;
                }
                else{
                    scheme=s;
                    row=null;
                    return true;
                }
            }
            if (i==n) return false;
            primitive=(PrimitiveMember) p;
            moveToPrimitiveText();
            return true;
        }
        return false;
    }
    
    /**
     * Mirror of moveToNextElement, except that a primitive is entered at the end of its comment
     * rather than at the start of its text.
     */
    boolean moveToPreviousElement(){
        int i;
        Object p=null;
        if (!inScheme() ) {
            i=scheme.parent.body.indexOf(scheme);
            if (i==0) return false;
            p=scheme.parent.member(i-1);
            if (p instanceof Scheme){
                scheme=(Scheme) p;
                row=null;
                return true;
            }
            scheme=scheme.parent;
            primitive=(PrimitiveMember) p;
            moveToPrimitiveText();
            return true;
        }
        if (inHead()) {
            i=scheme.head.indexOf(primitive);
            if (i==0) return false;
            primitive=scheme.primitiveHead(i-1) ;
            moveToPrimitiveEnd();
            return true;
        }
        if (inBody()) {
            i=scheme.body.indexOf(primitive);
            while (i!=0 && (p=scheme.member(i-1)) instanceof  Scheme) {
                Scheme s=(Scheme) p;
                if (s.icon) {
                    i--;
                } else{
                    scheme=s;
                    row=null;
                    return true;
                }
            }
            if (i==0) return false;
            primitive=(PrimitiveMember) p;
            moveToPrimitiveEnd();
            return true;
        }
        return false;
    }
    
    public void moveToParentHome (){
        primitive=null;
        text=null;
        row=scheme.comment;
        moveToRowHome();
    }
    
    /**
     * scheme.parent must be non-null; the cursor ends at the start of the parent's comment.
     */
    public void moveToParentParentHome (){
        primitive=null;
        text=null;
        scheme=scheme.parent;
        row=scheme.comment;
        moveToRowHome();
    }
    
    /**
     * Finds the last position inside the scheme. It scans the body backward past iconic schemes,
     * recurses into a trailing non-iconic scheme, and otherwise ends at the end of the last body
     * primitive's comment. With no body primitive it uses the end of the last head primitive's
     * comment, and with an empty head too it uses the end of the scheme comment.
     */
    public void moveToParentEnd (){
        Primitive p=null;
        Scheme s=null;
        int i;
        for (i=scheme.body.size()-1 ; i>=0; i--) {
            Object o=scheme.member(i);
            if (o instanceof Scheme) {
                s=(Scheme) o;
                if (!(s.icon)) break;
                s=null;
            } else {
                p=(Primitive) o;
                break;
            }
        }
        if (s!=null){   // last body member is a non-iconic scheme
            scheme=s;
            moveToParentEnd();
            return;
        }
        if (p!=null) {
            primitive=p;
            moveToPrimitiveText();
            moveToPrimitiveEnd();
            return;
        }
        if (scheme.head.size()==0) {
            moveToParentHome();
            moveToRowEnd();
            return;
        }
        primitive =(PrimitiveHead) scheme.head.lastElement();
        moveToPrimitiveComment();
        moveToRowEnd();
    }
    
    public boolean moveToHead(){
        if (scheme.head.size()==0) return false;
        primitive=scheme.primitiveHead(0);
        moveToPrimitiveText();
        return true;
    }
    
    public boolean moveToHead(int i){
        // With two head primitives and i=2, 1<2 holds, so false is returned and the cursor is
        // unchanged.
        if (scheme.head.size()-1<i) return false;
        primitive=scheme.primitiveHead(i);
        moveToPrimitiveText();
        return true;
    }
    
    /**
     * Enters the first non-iconic body member: a scheme at its comment start, a primitive at its
     * text start. Returns false when every member is an iconic scheme or the body is empty.
     */
    public boolean moveToBody(){
        Object o;
        Scheme s;
        int i;
        for (i=0; i!=scheme.body.size(); i++) {
            o=scheme.member(i);
            if (o instanceof Scheme) {
                s=(Scheme) o;
                if (s.icon) continue;
                scheme=s;
                moveToParentHome();
                return true;
            }
            primitive=(PrimitiveMember) o;
            moveToPrimitiveText();
            return true;
        }
        return false;
    }
    
    /**
     * Moves to the next non-iconic member after this scheme in its parent. If none is left, it
     * retries from the parent, climbing until one is found. On failure scheme is restored, and the
     * other fields are not touched.
     */
    private boolean moveToNextMember(){
        int i;
        Object o=null,p;
        Scheme parent=scheme.parent;
        if (parent==null) return false;
        i=parent.body.size();
        int j;
        for (j=parent.body.indexOf(scheme)+1; j<i ; j++){
            o=parent.member(j);
            if (o instanceof Scheme) {
                Scheme s=(Scheme)  o;
                if (s.icon) continue;
                scheme=s;
                moveToParentHome();
                return true;
            } else break;
        }
        if (j<i) {
            scheme=parent;
            primitive=(PrimitiveMember) o;
            moveToPrimitiveText();
            return true;
        }
        // The parent has no suitable member left, so the search continues one level up.
        p=scheme;
        scheme=parent;
        if(moveToNextMember()) return true;
        scheme=(Scheme) p;
        return false;
    }
    
    /**
     * Returns false only when there is no parent. Otherwise it lands in the previous non-iconic
     * scheme's end, the end of the previous primitive's comment, or the end of the parent's own
     * head or comment.
     */
    boolean moveToPreviousMember(){
        int i;
        Object o=null,p;
        Scheme parent=scheme.parent;
        if (parent==null) return false;
        for (i=parent.body.indexOf(scheme)-1; i>=0; i--){
            o=parent.member(i);
            if (o instanceof Scheme) {
                Scheme s=(Scheme) o;
                if (s.icon) continue;
                scheme=s;
                moveToParentEnd();
                return true;
            } else break;
        }
        if (i>=0) {
            scheme=parent;
            primitive=(PrimitiveMember) o;
            moveToPrimitiveEnd();
            return true;
        }
        scheme=parent;
        moveToParentHome(); 
        // An empty head leaves the cursor at the end of the parent comment; otherwise it goes to
        // the end of the last head primitive's comment.
        if (scheme.head.size()==0) moveToRowEnd();  
        else moveToHeadEnd();
        return true;
    }
    

    
    
    /**
     * Fallback order: the next text row, then the primitive's comment, then the next element, then
     * the body when leaving the head, then the next member further up.
     */
    public boolean moveDown(){
        if (!inScheme())  {
            moveToParentHome();
            return true;
        }
        if (inSchemeComment()) {
            if (moveToHead() ) return true;
            if (moveToBody() ) return true;
            if (moveToNextMember() ) return true;
            return false;
        }
        if (inTextComment()) {
            if (moveToNextElement()) {
                // A null row means the move landed on a whole scheme, so the cursor enters that
                // scheme's comment.
                if (row==null) moveToParentHome();
                return true;
            }
            if(inHead()){
                if (moveToBody() ) return true;
                if (moveToNextMember() ) return true;
                return false;
            }
            if (moveToNextMember() ) return true;
            return false;
        }
        if (moveToNextRow()) return true;
        // After the last text row, the cursor drops into the same primitive's comment, so this
        // branch always succeeds.
        moveToTextComment();
        return true;
    }
    
    public boolean moveRight(){
        if (!inScheme()) {
            moveToParentHome();
            return true;
        }
        // At the row end, moving right continues with moveDown, which lands at the next row's
        // start or in the comment.
        if (noInRow ==row.elements.size() ) return moveDown();
        noInRow +=1;
        return true;
    }
    
    public boolean moveUp(){
        if (!inScheme()) {
            moveToParentHome();
            return true;
        }
        // From a scheme comment, moving up leaves the scheme toward the previous member or the
        // parent.
        if (inSchemeComment()) return moveToPreviousMember();
        if (inTextComment()) {
            moveToPrimitiveTextEnd();
            return true;
        }
         // Text rows go up one at a time; the first row then falls through to the previous
         // element.
         if (moveToPreviousRow() ) {
            return true;
        }
        if (moveToPreviousElement() ){
            if (row==null) moveToParentEnd();
            return true;
        }
        // At the first element, the body moves up into the end of the head, or of the scheme
        // comment when the head is empty; the head moves up into the end of the scheme comment.
        if (inBody()) {
            if (scheme.head.size()==0) {
                moveToParentHome();
                moveToRowEnd();
            } else{
                moveToHeadEnd();
            }
        }
        else if (inHead() ) {
            moveToParentHome();
            moveToRowEnd();
        }
        return true;
    }
    
    public boolean moveLeft(){
        if (!inScheme()) {
            moveToParentHome();
            return true;
        }
        // At position 1, moveLeft continues with moveUp, which usually lands at the end of the
        // previous row or comment.
        if (noInRow ==1 ) return moveUp();
        else noInRow -=1;
        return true;
    }
    
    //////////  direct  (vertical)  movements  ///////////////////////
    
    public boolean moveDirectDown(){
        // Same decision order as moveDown, but using the Icon variants, which do not skip iconic
        // schemes.
        if (!inScheme())  {
            moveToParentHome();
            return true;
        }
        if (inSchemeComment()) {
            if (moveToHead() ) return true;
            if (moveToIconBody() ) return true;
            if (moveToIconNextMember() ) return true;
            return false;
        }
        if (inTextComment()) {
            if (moveToNextIconElement()) {
                if (row==null) moveToParentHome();
                return true;
            }
            if(inHead()){
                if (moveToIconBody() ) return true;
                if (moveToIconNextMember() ) return true;
                return false;
            }
            if (moveToIconNextMember() ) return true;
            return false;
        }
        if (moveToNextRow()) return true;
        moveToTextComment();
        return true;
    }
    
    /**
     * Takes the sibling that directly follows this scheme, even an iconic one. At the end of the
     * parent's body it climbs, and on failure it restores scheme.
     */
    private boolean moveToIconNextMember() {    
        Object o=null;
        Scheme parent=scheme.parent;
        if (parent==null) return false;
        int i=parent.body.size();
        int j=parent.body.indexOf(scheme)+1;
        if (j<i) {
            o=parent.member(j);
            if (o instanceof Scheme){
                scheme=(Scheme) o;
                moveToParentHome();
                return true;
            }
        }
        if (j<i){
            scheme=parent;
            primitive=(PrimitiveMember) o;
            moveToPrimitiveText();
            return true;
        }
        Scheme p=scheme;
        scheme=parent;
        if(moveToIconNextMember()) return true;
        scheme=p;
        return false;
    }
    
    public boolean moveToIconBody(){
        // Only member 0 is examined; it is entered whether or not it is iconic, and an empty body
        // returns false.
        int i=scheme.body.size();
        Object o;
        int j=0;
        if (j<i) {
            o=scheme.member(j);
            if (o instanceof Scheme) {
                scheme=(Scheme) o;
                moveToParentHome();
                return true;
            }
            primitive=(PrimitiveMember) o;
            moveToPrimitiveText();
            return true;
        }
        return false;
    }
    
    /**
     * Like moveToNextElement, but in the body it takes the very next member, even an iconic
     * scheme.
     */
    boolean moveToNextIconElement(){
        int i,j;
        Object o;
        if (!inScheme() ) {
            i=scheme.parent.body.size();
            j=scheme.parent.body.indexOf(scheme)+1;
            if (j==i) return false;
            o=scheme.parent.member(j);
            if (o instanceof Scheme){
                scheme=(Scheme) o;
                row=null;
                return true;
            }
            scheme=scheme.parent;
            primitive=(PrimitiveMember) o;
            moveToPrimitiveText();
            return true;
        }
        if (inHead() ){
            i=scheme.head.size();
            j=scheme.head.indexOf(primitive)+1;
            if (j==i) return false;
            primitive=scheme.primitiveHead(j);
            moveToPrimitiveText();
            return true;
        }
        if (inBody() ){
            i=scheme.body.size();
            j=scheme.body.indexOf(primitive)+1;
            if (j==i) return false;
            o=scheme.member(j);
            if (o instanceof  Scheme) {
                scheme=(( Scheme) o);
                row=null;
                return true;
            }
            primitive=(PrimitiveMember) o;
            moveToPrimitiveText();
            return true;
        }
        return false;
    }
    
    /**
     * For a row of 3 elements starting at 1, calls return true, true, then false once noInRow
     * reaches 3.
     */
    boolean scanRow() {
        if (noInRow >= row.elements.size()) {
            return false;
        }
        row.getElement(noInRow);
        noInRow +=1;
        return true;
    } 
}
