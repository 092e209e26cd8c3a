/*
 * Runs the "input java" command through ActionController for the frame, then disables that frame's
 * View menu.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Input Java source
//---------------------------------------------------------------------------
class Item0B2Listener implements ActionListener {

  AmFrame frame;

  Item0B2Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    ActionController.execute("input java", frame);
    frame.menuBar.setEnabled(AmLocale.View(), false);
  }
}
//---------------------------------------------------------------------------
