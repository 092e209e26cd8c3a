/*
 * Inserts a strong Arrow at the caret through Item53Listener.insertPrimitive. Its level is one
 * below the level of the branch that holds the caret.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Arrow: strong arrow leaving the enclosing sketch (break)
//---------------------------------------------------------------------------
class Item57Listener implements ActionListener {

  AmFrame frame;

  Item57Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Branch branch = Item53Listener.caretBranch(frame.contents.editor.caret);
    // Worked: a caret in a branch of level 3 gives a strong arrow of level 2.
    Item53Listener.insertPrimitive(frame, new Arrow(Arrow.STRONG, branch.level() - 1));
  }
}
//---------------------------------------------------------------------------
