/*
 * Runs the "import" action on the frame, then enables menu item nupp74 when the size factor is
 * more than 0.1 away from 1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item0100Listener implements ActionListener {
   AmFrame frame;

   Item0100Listener(AmFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent ae) {
      ActionController.execute("import",frame);
      if (Math.abs(frame.sizeFactor-1.)>0.1)
         frame.menuBar.setEnabled(AmLocale.Frame(),frame.menuBar.nupp74 , true);
   }
}
