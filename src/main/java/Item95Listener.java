import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Go > Next: caret to the next element at the same level
//---------------------------------------------------------------------------
class Item95Listener implements ActionListener {
  AmFrame frame;

  Item95Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    // No document is open: nothing to move.
    if (frame.contents == null) return;
    Caret caret = frame.contents.editor.caret;
    if (caret.inSchemeComment() && caret.scheme.parent != null) caret.row = null; // the scheme itself is the element
    caret.moveToNextElement();
    // If the move leaves no row, the caret falls back to the home of its parent.
    if (caret.row == null) caret.moveToParentHome();
    Item90Listener.caretMoved(frame);
  }
}
