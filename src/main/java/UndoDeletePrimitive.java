/**
 * Reverses deletion of a primitive by reinserting it at index i, into the scheme's head list if it
 * is a PrimitiveHead and into its body otherwise. The kept caret is restored, an
 * UndoInsertPrimitive is recorded as the inverse, and the view is replanned and repainted.
 */
class UndoDeletePrimitive extends Undo
{
  Scheme s;
  Caret caretkeep;
  Primitive p;
  int i;
  
  UndoDeletePrimitive(Scheme s, Primitive p, int i, Caret caret)
  {
    this.s = s;
    this.i = i;
    caretkeep = caret.make_Copy();
    this.p = p;
  }

  public void undo(Editor editor)
  {
    if(p instanceof PrimitiveHead)
      s.head.insertElementAt(p, i);
    else
      s.body.insertElementAt(p, i);
    editor.caret = caretkeep.make_Copy();
    if(editor.isRedoing)
    {
      // The inverse is built from caretkeep, not from the caret that was current before this undo
      // ran.
      editor.stack.push(new UndoInsertPrimitive(s, caretkeep, i));
    }
    else
      editor.redoStack.push(new UndoInsertPrimitive(s, caretkeep, i));
    
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;

    editor.sketchyText.main.view.plan(10, 10);
    viewArea.own = true;
    viewArea.repaint();    
  }
}
