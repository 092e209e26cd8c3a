/*
 * Each time its menu action fires, runs the "export plain-xml" command through ActionController
 * for the frame passed in when the listener was built.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Export as plain XML
//---------------------------------------------------------------------------
class Item06Listener implements ActionListener {

  AmFrame frame;

  Item06Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    ActionController.execute("export plain-xml", frame);
  }
}
//---------------------------------------------------------------------------
