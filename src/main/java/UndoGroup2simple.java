/**
 * Reopens the grouped sketch s and records an UndoToggleScheme for its position in the parent's
 * body as the inverse. If the caret's row lies inside the sketch's view and the caret's scheme is
 * the sketch's first branch, the caret's scheme becomes the parent before the sketch is opened.
 */
class UndoGroup2simple extends Undo
{
  Sketch s; //lisaskeem
  
  UndoGroup2simple(Sketch s)
  {
    this.s = s;
  }
  public void undo(Editor editor)
  {
    // The index is read here, before open() runs, while s still sits in its parent's body.
    if(editor.isRedoing)
      editor.stack.push(new UndoToggleScheme(editor.caret.make_Copy(), s, s.parent.body.indexOf(s)));
    else
      editor.redoStack.push(new UndoToggleScheme(editor.caret.make_Copy(), s, s.parent.body.indexOf(s)));
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    if(editor.caret.row != null && s.view.contains(editor.caret.row.x, editor.caret.row.y) &&s.branch(0) == editor.caret.scheme)
      editor.caret.scheme = s.parent;
    s.open();
    editor.sketchyText.main.view.plan(10, 10);
  }
}
