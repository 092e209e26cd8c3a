/*
 * Snapshots the colors of the symbol elements in a primitive's text rows and then its comment row,
 * in that order. On undo it first pushes a fresh snapshot onto whichever stack is opposite to the
 * current direction, then writes the saved colors back along the same traversal. The counter k
 * only lines up if the rows and elements are unchanged since the snapshot.
 */
import java.awt.Color;
import java.util.Vector;

class UndoToggleColorInPrimitive extends Undo {
  Primitive primitive;
  Vector colors;

  UndoToggleColorInPrimitive(Primitive primitive) {
    colors = new Vector();
    this.primitive = primitive;

Text t = this.primitive.text;
	int rowno = t.rows.size();
	for (int j = 0; j < rowno; j++) {
	  Row r = t.row(j);
	  int ns = r.elements.size();
	  for (int i = 0; i < ns; i++) {
	    // getElement is called only so that r.sy, read next, refers to element i; elements with no
	    // sy are skipped and add no entry.
	    r.getElement(i);
	    if (r.sy != null) colors.addElement(r.sy.color);
	  }
	}

    Row r = this.primitive.text.comment;
    int ns = r.elements.size();
    for (int i = 0; i < ns; i++) {
      r.getElement(i);
      if (r.sy != null) colors.addElement(r.sy.color);
    }

  }

  public void undo(Editor editor) {
    if (editor.isRedoing) {
      // The new entry captures the current colors before they are overwritten, so the opposite
      // action can return to them.
      editor.stack.push(new UndoToggleColorInPrimitive(primitive));
    } else {
      editor.redoStack.push(new UndoToggleColorInPrimitive(primitive));
    }

    Text t = this.primitive.text;
int rowno = t.rows.size();
int k = 0;
for (int j = 0; j < rowno; j++) {
   Row r = t.row(j);
   int ns = r.elements.size();
   for (int i = 0; i < ns; i++) {
     r.getElement(i);
     if (r.sy != null) {
	     Color color = (Color)(colors.elementAt(k++));
	      r.sy.color = color;
     }
   }
}

    Row r = this.primitive.text.comment;
    int ns = r.elements.size();
    for (int i = 0; i < ns; i++) {
      r.getElement(i);
      if (r.sy != null) {
	Color color = (Color)(colors.elementAt(k++));
	r.sy.color = color;
      }
    }

  }

}
