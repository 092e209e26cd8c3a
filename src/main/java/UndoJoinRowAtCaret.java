/**
 * Undoes a row join by splitting the caret's row at the kept caret position, then moving the caret
 * down and to the start of the new row. An UndoSplitRowAtCaret with the same caret is recorded as
 * the inverse.
 */
class UndoJoinRowAtCaret extends Undo
{
  Caret caretkeep;
  
  UndoJoinRowAtCaret(Caret caret)
  {
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    if(editor.isRedoing)
      editor.stack.push(new UndoSplitRowAtCaret(caretkeep));
   else
     editor.redoStack.push(new UndoSplitRowAtCaret(caretkeep));
    editor.caret = caretkeep.make_Copy();
    editor.caret.text.splitRow(editor.caret.rowNo(), editor.caret.noInRow);
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
    // After the split, moving down and home puts the caret at the start of the second half.
    editor.caret.moveDown();
    editor.caret.moveToRowHome();
  }
 }
