/**
 * Reverses a cut of one primitive by putting the kept Primitive back into the scheme's head or
 * body at index i, then records the matching insert-undo so the cut can be replayed. The caret
 * copied at construction is restored, layout is replanned and the caret is brought onto the
 * screen.
 */
class UndoCutPrimitive extends Undo
{
  Scheme s;
  Caret caretkeep;
  Primitive p;
  int i;
  
  UndoCutPrimitive(Scheme s, Primitive p, int i, Caret caret)
  {
    this.s = s;
    this.i = i;
    // A copy is kept so that later caret movement cannot alter the position this record restores.
    caretkeep = caret.make_Copy();
    this.p = p;
  }
  
  public void undo(Editor editor)
  {
    // Head primitives and body primitives are held in separate lists, so the type decides both the
    // target list and which inverse record is built.
    if(p instanceof PrimitiveHead)
    {
      s.head.insertElementAt(p, i);
      // While redoing, the inverse goes back onto the undo stack; otherwise it feeds the redo
      // stack.
      if(editor.isRedoing)
        editor.stack.push(new UndoInsertHead(s, editor.caret, i));
      else
        editor.redoStack.push(new UndoInsertHead(s, editor.caret, i));
    }
    else
    {
      s.body.insertElementAt(p, i);
      if(editor.isRedoing)
        editor.stack.push(new UndoInsertPrimitive(s, editor.caret, i));
      else
        editor.redoStack.push(new UndoInsertPrimitive(s, editor.caret, i));
    }

    editor.caret = caretkeep.make_Copy();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
    viewArea.caretToScreen();
    p.text.invalidate();
  }

}
