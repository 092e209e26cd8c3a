/*
 * Zooms out by dividing the frame's size factor by View.sizeFactorStep and passing the result to
 * Item72Listener.zoom, which replans and redraws.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Frame > Zoom -: view size /= View.sizeFactorStep
//---------------------------------------------------------------------------
class Item73Listener implements ActionListener {
  AmFrame frame;

  Item73Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    Item72Listener.zoom(frame, frame.sizeFactor / View.sizeFactorStep);
  }
}
