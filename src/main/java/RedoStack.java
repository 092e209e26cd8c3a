/*
 * Holds undone edits for redo, newest at index 0, and keeps the Edit menu's Redo item enabled
 * exactly while the stack has entries; push and pop also mark the text as changed.
 */
import java.util.Vector;

class RedoStack implements Cloneable
{
  Editor editor;
  private Vector stack;

  RedoStack(Editor editor)
  {
    this.editor = editor;
    stack = new Vector();
    this.editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                              AmLocale.Redo(), false);
  }

  /**
   * Object.clone is shallow, so a clone shares this stack's Vector and editor.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  /**
   * Takes the newest entry; the stack must not be empty, since elementAt(0) throws otherwise.
   */
  public Undo pop()
  {
    Undo undo = (Undo)stack.elementAt(0);
    stack.removeElementAt(0);
    if(stack.isEmpty())
      editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                               AmLocale.Redo(), false);
    editor.sketchyText.setChanged(true);
    return undo;
  }

  public void push(Undo undo)
  {
    if(stack.isEmpty())
      editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                               AmLocale.Redo(), true);
    editor.sketchyText.setChanged(true);
    stack.insertElementAt(undo, 0);
  }

  public boolean stack_is_empty()
  {
    return stack.isEmpty();
  }

  public void setEmpty()
  {
    stack.removeAllElements();
    editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                             AmLocale.Redo(), false);
  }
}
