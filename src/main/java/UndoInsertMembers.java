/**
 * Removes j members from index i of branch br after recording an UndoCutMembers over the inclusive
 * range i to i+j-1 for redo, then restores the kept caret.
 */
class UndoInsertMembers extends Undo
{
  Branch br;
  Caret caretkeep;
  int i, j;
  
  UndoInsertMembers(Branch br, int i, int j, Caret caret)
  {
    this.br = br;
    this.i = i;
    this.j = j;
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    br.member(i);
    if(editor.isRedoing)
      editor.stack.push(new UndoCutMembers(br, i, i+j-1, caretkeep));
    else 
      editor.redoStack.push(new UndoCutMembers(br, i, i+j-1, caretkeep));
    // Removing repeatedly at i takes j consecutive members; with i 1 and j 2, the members at 1 and
    // 2 go.
    for(int k= i; k<=i+j-1; k++)
      br.removeMember(i);
    editor.caret = caretkeep.make_Copy();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }
}
