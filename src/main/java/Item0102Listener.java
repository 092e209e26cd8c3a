/*
 * Hands the menu event to ActionController as the "write text" action for its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item0102Listener implements ActionListener {
  AmFrame frame;

  Item0102Listener(AmFrame frame) {
      this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    ActionController.execute("write text",frame);
  }
}
