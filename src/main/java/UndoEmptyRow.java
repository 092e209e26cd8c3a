/**
 * Snapshots a row's elements from index 1 onward when the row is about to be emptied, and on undo
 * reinserts them at the same indices of the original row. A caret at the row start then anchors an
 * UndoInsertElements record covering the restored count.
 */
class UndoEmptyRow extends Undo
{
	Caret  caretkeep;
	Row    orig;
	Row    r;
  
  UndoEmptyRow(Caret caret, Row row)
  {
    caretkeep = caret.make_Copy();
    orig = row;
    r = new Row(Default.commentColor);
    for(int i=1; i<orig.elements.size(); ++i) //copy oldest
      r.elements.insertElementAt(orig.element(i), i);
  }

  public void undo(Editor editor)
  {
    editor.caret = caretkeep.make_Copy();
    for(int i=1; i<r.elements.size(); ++i)
      orig.elements.insertElementAt(r.element(i), i);
    orig.planSize();
    Caret caret = caretkeep.make_Copy();
    // Stepping left from noInRow down to 1 leaves the copy at position 1; for example, noInRow 4
    // moves left three times.
    for(int j=caret.noInRow; j>1; --j)
      caret.moveLeft();
    if(editor.isRedoing)
    {
      // size()-1 is the number of restored elements, because slot 0 is not one of them.
      editor.stack.push(new UndoInsertElements(r.elements.size()-1, caret));
    }
    else
      editor.redoStack.push(new UndoInsertElements(r.elements.size()-1, caret));
  }
}
