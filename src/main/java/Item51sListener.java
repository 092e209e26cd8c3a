/*
 * Inserts a headless loop sketch with one headless branch at the caret, like Simple+ but of loop
 * type, and moves the caret into its first branch.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Loop+: headless (free) loop at the caret
//---------------------------------------------------------------------------
class Item51sListener implements ActionListener {

  AmFrame frame;

  Item51sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    // The head type byte is not used, because the head is null.
    Item50Listener.insertNewSketch(frame,
      Item50Listener.newSketch(Scheme.LOOP, (byte) 0, null, new byte[] {0}, new String[] {null}));
  }
}
//---------------------------------------------------------------------------
