/*
 * Hands the menu event to ActionController as the "saveas" action for its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item03Listener implements ActionListener {
  AmFrame frame;

  Item03Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    ActionController.execute("saveas",frame);
  }
}
