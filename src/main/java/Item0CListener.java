/*
 * Each time its menu action fires, runs the "print postscript" command through ActionController
 * for the frame passed in when the listener was built.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Print as PostScript
//---------------------------------------------------------------------------
class Item0CListener implements ActionListener {

  AmFrame frame;

  Item0CListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    ActionController.execute("print postscript", frame);
  }
}
//---------------------------------------------------------------------------
