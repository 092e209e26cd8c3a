/**
 * Restores a symbol deleted to the right of the caret by reinserting it at the kept caret
 * position, which leaves the caret in front of it. Unlike the left-hand variant, it records no
 * inverse and does not move the caret.
 */
class UndoDeleteElementAtCaretRight extends Undo
{
  Caret caretkeep;
  int pi;
  Object element;
  
  UndoDeleteElementAtCaretRight(Caret caret, int pi, Object element)
  {
    caretkeep = caret.make_Copy();
    this.pi = pi;
    this.element = element;
  }
  
  public void undo(Editor editor)
  {
    editor.caret = caretkeep.make_Copy();
    // When pi is zero or more, the row is fetched from the primitive's text by that index instead
    // of being taken from the caret copy.
    if(pi >= 0)
    {
      Text t = editor.caret.primitive.text;
      editor.caret.row = (Row)t.rows.elementAt(pi);
    }
    if(element instanceof Symbol)
    editor.caret.row.insert((Symbol)element, editor.caret.noInRow);
    editor.caret.row.planSize();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }

}
