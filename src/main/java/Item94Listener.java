/*
 * The caret moves in only when it sits in a scheme comment: moveToHead is tried first, and a false
 * result falls back to moveToIconBody. The view is scrolled and redrawn either way.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Go > Into: caret into the scheme: its head, else its body
//---------------------------------------------------------------------------
class Item94Listener implements ActionListener {
  AmFrame frame;

  Item94Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    if (frame.contents == null) return;
    Caret caret = frame.contents.editor.caret;
    if (caret.inSchemeComment() && !caret.moveToHead()) caret.moveToIconBody();
    Item90Listener.caretMoved(frame);
  }
}
