/*
 * Moves the caret to the end of the scheme it is currently in with moveToParentEnd, then scrolls
 * to it and redraws. Frames without contents are skipped.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Go > End: caret to the end of the current scheme
//---------------------------------------------------------------------------
class Item92Listener implements ActionListener {
  AmFrame frame;

  Item92Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    if (frame.contents == null) return;
    Caret caret = frame.contents.editor.caret;
    caret.moveToParentEnd();
    Item90Listener.caretMoved(frame);
  }
}
