/*
 * Saves the colors of symbol elements across a span of rows in a text and restores them on undo.
 * The span is the rows strictly between indexes ir1 and ir2, then row r1 from istart to its end,
 * then row r2 from 0 through iend inclusive. The constructor and undo walk these three parts in
 * exactly this order, so one counter k maps each saved color back to its element. Undo first
 * pushes a new snapshot of the current colors onto the stack for the opposite direction.
 */
import java.awt.Color;
import java.util.Vector;

class UndoToggleColorInText extends Undo {
  Text t;
  Selection keepSelection;
  Vector colors; //of color
  Row r1;
  int ir1;
  int istart;
  Row r2;
  int ir2;
  int iend;

  UndoToggleColorInText(Selection selection, Text text,
		Row rr1, int iir1, int i1start,
		Row rr2, int iir2, int io2end ) {
    keepSelection = selection.makeCopy();
    t = text;

    r1 = rr1;
    ir1 = iir1;
    istart = i1start;

    r2 = rr2;
    ir2 = iir2;
    iend = io2end;

    colors = new Vector();

// With ir1 = 2 and ir2 = 5 this visits rows 3 and 4 only; adjacent rows give an empty loop.
for (int j = ir1+1; j < ir2; j++) {
	  Row r = t.row(j);
	  int ns = r.elements.size();
	  for (int i = 0; i < ns; i++) {
	    r.getElement(i);
	    if (r.sy != null) colors.addElement(r.sy.color);
	  }
	}

Row r = r1;
int ns = r.elements.size();
for (int i = istart; i < ns; i++) {
  r.getElement(i);
  if (r.sy != null) colors.addElement(r.sy.color);
}

 r = r2;
 // The bound is inclusive, so iend itself is included.
 for (int i = 0; i <= iend; i++) {
	r.getElement(i);
	if (r.sy != null) colors.addElement(r.sy.color);
 }

  }

  public void undo(Editor editor) {
    if (editor.isRedoing) {
      editor.stack.push(new UndoToggleColorInText(keepSelection, t, r1, ir1, istart, r2, ir2, iend));
    } else {
      editor.redoStack.push(new UndoToggleColorInText(keepSelection, t, r1, ir1, istart, r2, ir2, iend));
    }

// The order of the three loops below must match the constructor or colors are written to the wrong
// elements.
int k = 0;

for (int j = ir1+1; j < ir2; j++) {
	  Row r = t.row(j);
	  int ns = r.elements.size();
	  for (int i = 0; i < ns; i++) {
	    r.getElement(i);
	    if (r.sy != null){ Color color = (Color)(colors.elementAt(k++));
			r.sy.color = color;}
	  }
	}


Row r = r1;
int ns = r.elements.size();
for (int i = istart; i < ns; i++) {
  r.getElement(i);
  if (r.sy != null){ Color color = (Color)(colors.elementAt(k++));
			r.sy.color = color;}
}

 r = r2;
 for (int i = 0; i <= iend; i++) {
	r.getElement(i);
	if (r.sy != null) { Color color = (Color)(colors.elementAt(k++));
	r.sy.color = color;}
 }

}

}
