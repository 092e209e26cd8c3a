/*
 * Runs "save" on an AmProjectFileFrame, then enables nupp74 when the size factor strays more than
 * 0.01 from 1, so 1.05 already qualifies.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item02Listener implements ActionListener {
  AmProjectFileFrame frame;

  Item02Listener(AmProjectFileFrame frame) {
      this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    ActionController.execute("save",frame);
    if (Math.abs(frame.sizeFactor-1.)>0.01)
        frame.menuBar.setEnabled(AmLocale.Frame(),frame.menuBar.nupp74 , true);
  }
}
