/*
 * Hands the Image item to a fresh Item0103Listener built for the same frame and passes the event
 * through unchanged, so both menu entries act the same way.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Image: as Item0103Listener
//---------------------------------------------------------------------------
class Item5BListener implements ActionListener {

  AmFrame frame;

  Item5BListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    new Item0103Listener(frame).actionPerformed(evt);
  }
}
//---------------------------------------------------------------------------
