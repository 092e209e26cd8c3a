import java.util.Vector;

/**
 * Replaces n rows of text t, starting at ir1, with the saved rows vector and collects the removed
 * rows so an UndoCutFromText can restore them on redo. The caret is set to the kept copy and
 * placed on the first saved row, so rows must contain at least one element.
 */
class UndoInsertRows extends Undo
{
  Text t;
  Caret caretkeep;
  Vector rows;
  int ir1, n;
  
  UndoInsertRows(Text t, Caret caret, int ir1, int n, Vector rows)
  {
    this.t = t;
    this.ir1 = ir1;
    this.n = n;
    this.rows = rows;
    caretkeep = caret.make_Copy();
  }

  public void undo(Editor editor)
  {
    Vector vector = new Vector();	
    // The insert loop below advances the field ir1, so the starting index is saved here for the
    // inverse record.
    int ir1 = this.ir1;
    for(int i=this.ir1; i<=this.ir1+n-1; i++)
    {
      vector.add(t.rows.elementAt(this.ir1)); //osutada, toimib sest vaikselt liigub
      t.rows.removeElementAt(this.ir1);
    }
    // Each saved row goes in at the next index; with ir1 3 and two saved rows, they land at 3 and
    // 4.
    for(int i=0; i<rows.size(); ++i)
      t.rows.insertElementAt(rows.elementAt(i), this.ir1++);
    if(editor.isRedoing)
      editor.stack.push(new UndoCutFromText(t, caretkeep, ir1, 1, vector));
    else
      editor.redoStack.push(new UndoCutFromText(t, caretkeep, ir1, 1, vector));
    editor.caret = caretkeep.make_Copy();
    editor.caret.row = (Row)rows.elementAt(0);
    AmCanvas viewArea = editor.sketchyText.frame.viewArea;
    editor.sketchyText.main.view.plan(10, 10);
  }
}
