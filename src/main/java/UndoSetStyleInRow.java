import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

/**
 * Saves the color and font of elements i through j of a row and writes them back on undo. Before
 * restoring, it records a new UndoSetStyleInRow over the same range, which snapshots the current
 * styles so redo can reapply them.
 */
class UndoSetStyleInRow extends Undo
{
  Row r;
  Selection keepSelection;
  Vector colors, fonts;
  int i, j;

  UndoSetStyleInRow(Selection selection, Row row, int i1, int j1)
  {
    keepSelection = selection.makeCopy();
    r = row;
    i = i1;
    j = j1;
    colors = new Vector();
    fonts = new Vector();
    // After each getElement call r.sy is checked and an entry is saved only when it is non-null,
    // so the vectors may be shorter than j-i+1.
    for(int k = i; k <= j1; k++)
    {
      r.getElement(k);
      if(r.sy != null)
      {
        colors.addElement(r.sy.color);
        fonts.addElement(r.sy.font);
      }
    }
  }

  public void undo(Editor editor)
  {
    // The new record is built before restoring, so it captures the styles that are being undone.
    if(editor.isRedoing)
      editor.stack.push(new UndoSetStyleInRow(keepSelection, r, i, j));
    else
      editor.redoStack.push(new UndoSetStyleInRow(keepSelection, r, i, j));
    int k = 0;
    // k advances only where an entry is applied, which matches the order of saving as long as the
    // same elements have a non-null sy now as at construction.
    for(int n = i; n <= j; n++)
    {
      r.getElement(n);
      if(r.sy != null)
      { r.sy.color = (Color)colors.elementAt(k);
      r.sy.font = (Font)fonts.elementAt(k++);
      }
    }
  }
}
