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
    Caret caret = frame.contents.editor.caret;
    Scheme branch = caret.scheme instanceof Branch ? caret.scheme : (Scheme) caret.scheme.member(0);
    Item53Listener.insertPrimitive(frame, new Arrow(Arrow.STRONG, branch.level() - 1));
  }
}
//---------------------------------------------------------------------------
