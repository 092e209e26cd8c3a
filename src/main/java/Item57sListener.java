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
    Caret caret = frame.contents.editor.caret;
    Scheme branch = caret.scheme instanceof Branch ? caret.scheme : (Scheme) caret.scheme.member(0);
    Item53Listener.insertPrimitive(frame, new Arrow(Arrow.WEAK, branch.level()));
  }
}
//---------------------------------------------------------------------------
