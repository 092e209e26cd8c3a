import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Go > HOME: caret to the start of the text (root comment)
//---------------------------------------------------------------------------
class Item90Listener implements ActionListener {
  AmFrame frame;

  Item90Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    if (frame.contents == null) return;
    Caret caret = frame.contents.editor.caret;
    caret.goTo(frame.contents.main);
    Item90Listener.caretMoved(frame);
  }

  // after a caret move: scroll the view to the caret and redraw
  static void caretMoved(AmFrame frame) {
    frame.contents.editor.caret.adjustToZoom();
    frame.viewArea.caretToScreen();
    frame.viewArea.own = true;
    frame.viewArea.repaint();
  }
}
