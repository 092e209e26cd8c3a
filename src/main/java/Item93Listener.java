/*
 * Moves the caret outward and then scrolls and redraws. Inside a primitive it uses
 * moveToParentHome; otherwise it uses moveToParentParentHome, unless the scheme's parent is null,
 * in which case only the redraw happens.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Go > Out: caret out to the comment of the enclosing scheme
//---------------------------------------------------------------------------
class Item93Listener implements ActionListener {
  AmFrame frame;

  Item93Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    if (frame.contents == null) return;
    Caret caret = frame.contents.editor.caret;
    if (caret.inPrimitive()) caret.moveToParentHome();
    else if (caret.scheme.parent != null) caret.moveToParentParentHome();
    Item90Listener.caretMoved(frame);
  }
}
