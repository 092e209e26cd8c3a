/**
 * Shifts an arrow's level by the stored increment and swaps its type between STRONG and WEAK,
 * recording the opposite increment as the inverse.
 */
class UndoIncrementArrow extends Undo
{
  Arrow ar;
  int increment;
  
  UndoIncrementArrow(Arrow ar, int increment)
  {
    this.ar = ar;
    this.increment = increment;
  }
  
  public void undo(Editor editor)
  {
    // Any increment other than 1 gets +1 as its inverse; an increment of 1 yields -1 and -1 yields
    // 1.
    int i = increment == 1 ? -1 : 1;
    if(editor.isRedoing)
      editor.stack.push(new UndoIncrementArrow(ar, i));
    else
      editor.redoStack.push(new UndoIncrementArrow(ar, i));
    ar.level += increment;
    if(ar.type == Arrow.STRONG)
      ar.type = Arrow.WEAK;
    else
      ar.type = Arrow.STRONG;
  }
}
