import java.util.Vector;

/**
 * Holds Undo records with the newest at index 0 and keeps the Edit menu's Undo item enabled while
 * any record exists. Each push and each pop also marks the document as changed.
 */
class UndoStack implements Cloneable
{
  Editor editor;
  private Vector stack;

  UndoStack(Editor editor)
  {
    this.editor = editor;
    // The menu item starts disabled because the stack starts empty.
    stack = new Vector();
    this.editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                              AmLocale.Undo(), false);
  }

  /**
   * Object.clone copies field references, so a clone shares this stack's Vector and Editor.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public Undo pop()
  {
    // The newest record is at index 0; calling pop on an empty stack throws
    // ArrayIndexOutOfBoundsException from Vector.elementAt.
    Undo undo = (Undo)stack.elementAt(0);
    stack.removeElementAt(0);
    if(stack.isEmpty())
      editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                               AmLocale.Undo(), false);
    editor.sketchyText.setChanged(true);
    return undo;
  }

  public void push(Undo undo)
  {
    // The menu item is enabled only on the change from empty to non-empty.
    if(stack.isEmpty())
      editor.sketchyText.frame.menuBar.setEnabled(AmLocale.Edit(),
                                               AmLocale.Undo(), true);
    editor.sketchyText.setChanged(true);
    stack.insertElementAt(undo, 0);
  }

  public boolean stack_is_empty()
  {
    return stack.isEmpty();
  }

  /**
   * Clears every record without changing the menu item or the changed flag.
   */
  public void setEmpty()
  {
    stack.removeAllElements();
  }
}
