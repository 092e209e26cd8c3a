/*
 * Moves the caret to the end of the main text, then scrolls and redraws via
 * Item90Listener.caretMoved. A frame without contents is ignored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Go > END: caret to the end of the whole text
//---------------------------------------------------------------------------
class Item91Listener implements ActionListener {
  AmFrame frame;

  Item91Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    if (frame.contents == null) return;
    Caret caret = frame.contents.editor.caret;
    // Without this step, moveToParentEnd would act on the caret's current scheme, as it does in
    // Item92Listener.
    caret.scheme = frame.contents.main;
    caret.moveToParentEnd();
    Item90Listener.caretMoved(frame);
  }
}
