/*
 * Draws a text caret as a vertical line inside a row of the scheme and keeps its pixel offset in
 * step with Cursor's position. Each move first delegates to Cursor or steps noInRow, then
 * recomputes shift and height. It reads the symbol (sy) or image (im) that row.getElement loads
 * for that element.
 */
import java.awt.Graphics;

class Caret extends Cursor {
    
    /**
     * Pixel offset from row.x to the caret, kept at the summed widths of the first noInRow
     * elements minus one; for elements 8 and 6 wide with noInRow 2 it is 13.
     */
    int shift;
    /**
     * Ascent of the last measured symbol; the caret line runs from row.y + 3 to row.y + height +
     * 2.
     */
    int height;

    Caret(Scheme schemen) {
	super(schemen); }
    
    void drawx(Graphics g) {
	// XOR drawing lets a second identical call erase the caret and restore the background.
	g.setXORMode(Default.backgroundColor);
	g.setColor(Default.caretColor);
	g.drawLine(row.x + shift, row.y + 3, 
		   row.x + shift, row.y + height + 2);
	g.setPaintMode(); }
    
    void draw(Graphics g) {
	g.setXORMode(Default.backgroundColor);
	g.setColor(Default.caretColor);
	g.drawLine(row.x + shift, row.y + 3, 
		   row.x + shift, row.y + height + 2);
	g.setPaintMode(); }
    
    /**
     * Rebuilds shift and height from the current element widths after a zoom change. Only symbol
     * widths are summed here, and images are skipped. With noInRow 0, shift ends at -1.
     */
    void adjustToZoom() {
	if (row == null)  return;
	shift = 0;
	for (int i = 0; i < noInRow; i++) {
	    // getElement is called for its side effect of loading row.sy for element i.
	    row.getElement(i);
	    if (row.sy != null) {
		shift += row.sy.width();
		height = row.sy.ascent(); } }
	shift--; }

    
    Caret make_Copy() {
	Caret c = new Caret(scheme);
	c.shift = shift;
	c.height = height;
	c.primitive = primitive;
	c.text = text;
	c.row = row;
	c.noInRow = noInRow;
	return c; }
    
    public void goTo(Scheme schemen) {
	scheme = schemen;
	moveToParentHome();
	moveToRowHome(); }
    
    public void goTo(Cursor cursor) {
	scheme = cursor.scheme;
	primitive = cursor.primitive;
	text = cursor.text;
	row = cursor.row;
	if (row == null)
	    moveToParentHome();
	else {
	    moveToRowHome();
	    // Home already sits on the first element, so noInRow - 1 right steps reach the same
	    // element as the source cursor.
	    for (int i = 0; i < cursor.noInRow - 1; i++)
		moveRight(); } }

    public void moveToRowHome() {
	super.moveToRowHome();
	row.getElement(0);
	if (row.sy != null) {
	    shift = row.sy.width() - 1;
	    height = row.sy.ascent(); } }

    public void moveToRowEnd() {
	// Steps right one element at a time so that shift accumulates each element's width on the way
	// to the end of the row.
	int s = row.elements.size();
	while(noInRow != s)
	    moveRight(); }

    public void moveToPrimitiveText() {
	super.moveToPrimitiveText();
	row.getElement(0);
	if (row.sy != null) {
	    shift = row.sy.width() - 1;
	    height = row.sy.ascent(); } }

    public boolean moveToHead(int pos1) {
	if (!super.moveToHead(pos1))
	    return false;
	row.getElement(0);
	if (row.sy != null) {
	    shift = row.sy.width() - 1;
	    height = row.sy.ascent(); }
	return true; }

    public boolean moveDirectDown() {
	if (!super.moveDirectDown()) return false;
	row.getElement(noInRow - 1);
	if (row.sy != null)
	    shift = row.sy.width() - 1;
	else if (row.im != null)
	    shift = row.im.width() - 1;
	return true; }
    
    public boolean moveDown() {
	if (!super.moveDown()) return false;
	row.getElement(noInRow - 1);
	if (row.sy != null)
	    shift = row.sy.width() - 1;
	else if (row.im != null)
	    shift = row.im.width() - 1;
	return true; }
    
    public boolean moveRight() {
	// When the cursor is outside the scheme, a right move jumps to the parent's home position
	// instead.
	if (!inScheme()) {
	    moveToParentHome();
	    return true; }
	// At the last element, moving right continues onto the next row through moveDown.
	if (noInRow == row.elements.size())
	    return moveDown();
	noInRow++;
	row.getElement(noInRow - 1);
	if (row.sy != null)
	    shift += row.sy.width();
	else
	    if (row.im != null)
		shift += row.im.width();
	return true; }

    public boolean moveUp() {
	// After moving up, the caret sits at the end of the new row, or at the parent's end when no
	// row is left.
	if (!super.moveUp()) return false;
	if (row != null)
	    shift = row.width - 1;
	else
	    moveToParentEnd();
	return true; }

    public boolean moveLeft() {
	if (!inScheme()) {
	    moveToParentHome();
	    return true; }
	// At the first element, moving left continues onto the previous row.
	if (noInRow == 1)
	    return moveUp();
	noInRow--;
	// After the decrement, index noInRow is the element just left, so its width is removed from
	// shift.
	row.getElement(noInRow);
	if (row.sy != null)
	    shift -= row.sy.width();
	else
	    if (row.im != null)
		shift -= row.im.width();
	return true; }

}
