/*
 * Hands the menu event to ActionController as the "export plain-html" action for its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item04Listener implements ActionListener {
  AmFrame frame;

  Item04Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    ActionController.execute("export plain-html",frame);
  }
}
