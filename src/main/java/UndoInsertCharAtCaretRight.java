/**
 * Removes a symbol inserted to the right of the caret. The kept caret is restored, its row is
 * resolved by pi when pi is not negative, and the element at the caret position is removed. Before
 * that, an UndoDeleteElementAtCaretLeft holding the same symbol is recorded as the inverse.
 */
class UndoInsertCharAtCaretRight extends Undo
{
  Caret caretkeep;
  int pi;
  Symbol s;

  UndoInsertCharAtCaretRight(Caret caret, int pi, Symbol s)
  {
    caretkeep = caret.make_Copy();
    this.pi = pi;
    this.s = s;
  }
  
  public void undo(Editor editor)
  {
    if(editor.isRedoing)
      editor.stack.push(new UndoDeleteElementAtCaretLeft(caretkeep, pi, s));
    else
      editor.redoStack.push(new UndoDeleteElementAtCaretLeft(caretkeep, pi, s));
    editor.caret = caretkeep.make_Copy();
    if(pi >= 0)
    {
      Text t = editor.caret.primitive.text;
      editor.caret.row = (Row)t.rows.elementAt(pi);
    }
   
    // This removes whatever element sits at noInRow, so it relies on the symbol still being at
    // that index.
    editor.caret.row.remove(editor.caret.noInRow);
    editor.caret.row.planSize();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }

}
