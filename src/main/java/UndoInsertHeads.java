/**
 * Removes j head primitives from index i of scheme s after recording an UndoCutHeads over the
 * inclusive range i to i+j-1. The kept caret is then restored and the view replanned.
 */
class UndoInsertHeads extends Undo
{
  Scheme s;
  Caret caretkeep;
  int i, j;
  
  UndoInsertHeads(Scheme s, int i, int j, Caret caret)
  {
    this.s = s;
    this.i = i;
    this.j = j;
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    if(editor.isRedoing)
      editor.stack.push(new UndoCutHeads(s, i, i+j-1, caretkeep));
    else 
      editor.redoStack.push(new UndoCutHeads(s, i, i+j-1, caretkeep));
    s.primitiveHead(i);
    // Each removal at i shifts the rest down, so j removals clear indices i through i+j-1, and j
    // of 0 removes nothing.
    for(int k=i; k<=i+j-1; k++)
      s.removePrimitiveHead(i);
    editor.caret = caretkeep.make_Copy();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }
}
