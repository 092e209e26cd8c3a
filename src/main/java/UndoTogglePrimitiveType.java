/**
 * Keeps a row and a new row holding its elements from index 1 on; undo inserts them back into the
 * original row at the same indexes.
 */
class UndoTogglePrimitiveType extends Undo {
  Row orig;
  Row r;

  UndoTogglePrimitiveType(Row ro) {
    orig = ro;

    r = new Row(Default.commentColor);
	for (int i=1; i<orig.elements.size(); i++)
      		r.elements.insertElementAt(orig.element(i),i);
  }

  public void undo(Editor e) {
			for (int i=1; i<r.elements.size(); i++)
      		orig.elements.insertElementAt(r.element(i),i);
  }
}
