/*
 * Inserts a weak Arrow at the caret through Item53Listener.insertPrimitive. It carries the same
 * level as the branch that holds the caret.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Arrow-: weak arrow restarting the branch (continue)
//---------------------------------------------------------------------------
class Item57sListener implements ActionListener {

  AmFrame frame;

  Item57sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Branch branch = Item53Listener.caretBranch(frame.contents.editor.caret);
    // Unlike Item57Listener, no 1 is subtracted: a caret in a level-3 branch yields a weak arrow
    // of level 3.
    Item53Listener.insertPrimitive(frame, new Arrow(Arrow.WEAK, branch.level()));
  }
}
//---------------------------------------------------------------------------
