/**
 * Removes scheme s through its remove() method after restoring the kept caret. It then replans the
 * view and records an UndoDeleteScheme with index i, so the scheme can be reinserted into its
 * parent on redo.
 */
class UndoInsertScheme extends Undo
{
  Scheme s;
  Caret caretkeep;
  int i;

  UndoInsertScheme(Scheme s, Caret caret, int i)
  {
    this.s = s;
    caretkeep = caret.make_Copy();
    this.i = i;
    }
  
  public void undo(Editor editor)
  {
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.caret = caretkeep.make_Copy();
    s.remove();
    editor.sketchyText.main.view.plan(10, 10);
    if(editor.isRedoing)
      editor.stack.push(new UndoDeleteScheme(s, i, caretkeep));
    else
      editor.redoStack.push(new UndoDeleteScheme(s, i, caretkeep));
  }

}
