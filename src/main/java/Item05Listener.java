/*
 * Hands the menu event to ActionController as the "export html" action for its frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item05Listener implements ActionListener {
  AmFrame frame;

  Item05Listener(AmFrame frame) {
     this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    ActionController.execute("export html",frame);
  }
}
