/*
 * Each time its menu action fires, runs the "print plain-tex" command through ActionController for
 * the frame passed in when the listener was built.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Print as plain TeX
//---------------------------------------------------------------------------
class Item0AListener implements ActionListener {

  AmFrame frame;

  Item0AListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    ActionController.execute("print plain-tex", frame);
  }
}
//---------------------------------------------------------------------------
