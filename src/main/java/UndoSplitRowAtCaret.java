/**
 * Undoes a row split by joining the row after the kept caret's row back onto it. It first records
 * an UndoJoinRowAtCaret with the same caret as the inverse.
 */
class UndoSplitRowAtCaret extends Undo
{
  Caret caretkeep;
  
  UndoSplitRowAtCaret(Caret caret)
  {
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
	if(editor.isRedoing)
	  editor.stack.push(new UndoJoinRowAtCaret(caretkeep));
	else
	  editor.redoStack.push(new UndoJoinRowAtCaret(caretkeep));
    editor.caret = caretkeep.make_Copy();
    editor.caret.text.joinRow(editor.caret.rowNo()+1);
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }
}
