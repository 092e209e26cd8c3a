/**
 * Removes the member at index pi of scheme s, cast to Primitive. It first records an
 * UndoCutPrimitive holding that member and the current caret, so the member can be reinserted on
 * redo.
 */
class UndoInsertPrimitive extends Undo
{
  Scheme s;
  Caret caretkeep;
  int pi;

  UndoInsertPrimitive(Scheme s, Caret caret, int pi)
  {
    this.s = s;
    caretkeep = caret.make_Copy();
    this.pi = pi;
  }

  public void undo(Editor editor)
  {
    // The member is read before removal so that the inverse record can keep it.
    Primitive p = (Primitive)s.member(pi);
    if(editor.isRedoing)
      editor.stack.push(new UndoCutPrimitive(s, p, pi, editor.caret));
    else
      editor.redoStack.push(new UndoCutPrimitive(s, p, pi, editor.caret));
    editor.caret = caretkeep.make_Copy();
    s.removeMember(pi);
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }

}
