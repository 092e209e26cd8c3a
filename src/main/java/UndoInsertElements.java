/**
 * Removes j elements starting at the kept caret's position in its row. Before removing, it records
 * an UndoCutFromRow over the same range so the insert can be redone, then restores the caret.
 */
class UndoInsertElements extends Undo
{
  Caret caretkeep;
  int j;
  
  UndoInsertElements(int n, Caret caret)
  {
    j = n;
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    int i = caretkeep.noInRow;

    if(editor.isRedoing)
      editor.stack.push(new UndoCutFromRow(caretkeep.row, i, i+j, caretkeep));
    else
      editor.redoStack.push(new UndoCutFromRow(caretkeep.row, i, i+j, caretkeep));
    
    // Removing at i each time works because later elements shift left; with i 2 and j 3, the
    // elements at 2, 3 and 4 are taken.
    for(int k=i; k<=i+j-1; k++)
      caretkeep.row.elements.removeElementAt(i);
    caretkeep.row.planSize();
    editor.caret = caretkeep.make_Copy();
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }

}
