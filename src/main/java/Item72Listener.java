import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Frame > Zoom +: view size *= View.sizeFactorStep
//---------------------------------------------------------------------------
class Item72Listener implements ActionListener {
  AmFrame frame;

  Item72Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    zoom(frame, frame.sizeFactor * View.sizeFactorStep);
  }

  // sets the size factor of the frame, replans and redraws its text
  static void zoom(AmFrame frame, float factor) {
    if (frame.contents == null) return;
    frame.sizeFactor = View.sizeFactor = factor;
    frame.contents.main.view.plan(10, 10, true);
    frame.menuBar.setEnabled(AmLocale.Frame(), frame.menuBar.nupp74, Math.abs(factor - 1.) > 0.01);
    Item90Listener.caretMoved(frame);
  }
}
