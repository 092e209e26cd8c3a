/*
 * Records the colors of the symbol elements from index i to j inclusive in one row. On undo it
 * pushes a fresh record for the opposite direction and restores the colors in order.
 */
import java.awt.Color;
import java.util.Vector;

class UndoToggleColorInRow extends Undo {
  Row r;
  Selection keepSelection;
  Vector colors; //of color
  int i,j;

  UndoToggleColorInRow(Selection selection, Row row, int ii, int jj) {
    keepSelection = selection.makeCopy();
    r = row; i = ii; j=jj;
	colors = new Vector();
	for (int k=i; k<=j; k++){
    r.getElement(k);
	if (r.sy!=null)
    colors.addElement(r.sy.color);
    }
  }

  public void undo(Editor editor) {
    if (editor.isRedoing) {
      editor.stack.push(new UndoToggleColorInRow(keepSelection, r, i, j));
    } else {
      editor.redoStack.push(new UndoToggleColorInRow(keepSelection, r, i, j));
    }
	
	// k advances only for elements that have an sy, mirroring how entries were added in the
	// constructor.
	int k = 0;
    for (int q=i; q<=j; q++){
    r.getElement(q);
    if (r.sy!=null){
    Color color = (Color)colors.elementAt(k);
	r.sy.color = color; k++;}
   
  }

}
}
