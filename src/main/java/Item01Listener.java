/*
 * Runs the "open" action on an AmProjectFileFrame; when its size factor is more than 0.1 away from
 * 1, for example 1.25, it enables menu item nupp74.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item01Listener implements ActionListener {
   AmProjectFileFrame frame;

   Item01Listener(AmProjectFileFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent ae) {
      ActionController.execute("open",frame);
      if (Math.abs(frame.sizeFactor-1.)>0.1)
         frame.menuBar.setEnabled(AmLocale.Frame(),
                              frame.menuBar.nupp74 , true);
   }
}
