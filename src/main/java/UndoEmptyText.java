/**
 * Keeps what emptying a text removes, namely every row after the first and the elements of row 0
 * from index 1, and puts them back on undo. Row 0 gets its elements reinserted at their old
 * indices and the kept rows are inserted after it. No inverse record is pushed.
 */
class UndoEmptyText extends Undo
{
	Caret  caretkeep;
	Text   orig;
	Text   t;
	Row    r;
  
  UndoEmptyText(Caret caret, Text text)
  {
    caretkeep = caret.make_Copy();
    orig = text;
    t = new Text();
    // Original row i is stored at i-1 in t, so the removed rows start at position 0 there.
    for(int i=1; i<orig.rows.size(); ++i) //copy oldest
      t.insert(orig.row(i), i-1);
    r = new Row(Default.commentColor);
    Row row = orig.row(0);
    for(int i=1; i<row.elements.size(); ++i)
          r.elements.insertElementAt(row.element(i), i);
  }

  public void undo(Editor editor)
  {
    editor.caret = caretkeep.make_Copy();
    Row row = orig.row(0);
    for(int i=1; i<r.elements.size(); ++i)
      row.elements.insertElementAt(r.elements.elementAt(i), i);
    row.planSize();
    // A kept row at index i returns at i+1, so it follows row 0 again.
    for(int i=0; i<t.rows.size()-1; ++i)
      orig.insert(t.row(i), i+1);
  }

}
