/**
 * Removes the head primitive at index pi from scheme s. It first records an UndoCutPrimitive
 * holding that primitive and the current caret so the insertion can be redone, and restores the
 * kept caret before the removal.
 */
class UndoInsertHead extends Undo
{
  Scheme s;
  Caret caretkeep;
  int pi;

  UndoInsertHead(Scheme s, Caret caret, int pi)
  {
    this.s = s;
    caretkeep = caret.make_Copy();
    this.pi = pi;
    }
  
  public void undo(Editor editor)
  {
    // The primitive must be read for the inverse record before it is removed.
    if(editor.isRedoing)
      editor.stack.push(new UndoCutPrimitive(s, s.primitiveHead(pi), pi, editor.caret));
    else
      editor.redoStack.push(new UndoCutPrimitive(s, s.primitiveHead(pi), pi, editor.caret));
    editor.caret = caretkeep.make_Copy();
    s.primitiveHead(pi);
    s.removePrimitiveHead(pi);
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }
}
