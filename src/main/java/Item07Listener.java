/*
 * Each time its menu action fires, runs the "export xml" command through ActionController for the
 * frame passed in when the listener was built.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Export as XML
//---------------------------------------------------------------------------
class Item07Listener implements ActionListener {

  AmFrame frame;

  Item07Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    ActionController.execute("export xml", frame);
  }
}
//---------------------------------------------------------------------------
