/**
 * Splits the caret's row at the kept caret position as UndoJoinRowAtCaret does, but records no
 * inverse and leaves the caret at the split point.
 */
class UndoJoinRowAtCaretNext extends Undo
{
  Caret caretkeep;
  
  UndoJoinRowAtCaretNext(Caret caret)
  {
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    editor.caret = caretkeep.make_Copy();
    editor.caret.text.splitRow(editor.caret.rowNo(), editor.caret.noInRow);
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
   editor.sketchyText.main.view.plan(10, 10);
  }
 }
