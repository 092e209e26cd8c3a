/**
 * Reverses deletion of a scheme by reinserting it into its parent at index i. The kept caret is
 * restored and an UndoInsertScheme is recorded so the deletion can be redone; s.parent must still
 * name the former parent.
 */
class UndoDeleteScheme extends Undo
{
  Scheme s;
  Caret caretkeep;
  int i;

  UndoDeleteScheme(Scheme scheme, int idx, Caret caret)
  {
    s = scheme;
    i = idx;
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    // A Sketch is reinserted into a Branch parent and any other scheme is cast to Branch and
    // reinserted into a Sketch parent.
    if(s instanceof Sketch)
      ((Branch)s.parent).insert((Sketch)s, i);
    else
      ((Sketch)s.parent).insert((Branch)s, i);
    editor.caret = caretkeep.make_Copy();
    if(editor.isRedoing)
      editor.stack.push(new UndoInsertScheme(s, caretkeep, i));
    else
      editor.redoStack.push(new UndoInsertScheme(s, caretkeep, i));
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
    viewArea.own = true;
    viewArea.repaint();
  }
}
