/**
 * Reverses enclosing a sketch in an outer scheme. The sketch's arrows are decremented by two, it
 * becomes both the main and the affected scheme again with no parent, and the kept caret is
 * restored.
 */
class UndoEncloseOuter extends Undo
{
  Sketch s;
  Caret  caretkeep;
  
  UndoEncloseOuter(Sketch s, Caret caret)
  {
    this.s = s;
    caretkeep = caret.make_Copy();
    }
  
  public void undo(Editor editor)
  {
    s.incrementArrows(-2);
    editor.sketchyText.main = s;
    editor.sketchyText.affected = s;
    s.parent = null;
    editor.caret = caretkeep.make_Copy();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }
}
