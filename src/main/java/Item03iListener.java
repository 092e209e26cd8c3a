/*
 * Hands the menu event to ActionController as the "saveall" action for its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item03iListener implements ActionListener {
  AmFrame frame;

  Item03iListener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    ActionController.execute("saveall",frame);
  }
}
