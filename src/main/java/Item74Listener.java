/*
 * Resets the zoom to factor 1.0 via Item72Listener.zoom. That call also disables the nupp74 menu
 * item, since the factor is then within 0.01 of 1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Frame > Reset: view back to normal size
//---------------------------------------------------------------------------
class Item74Listener implements ActionListener {
  AmFrame frame;

  Item74Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    Item72Listener.zoom(frame, 1.0f);
  }
}
