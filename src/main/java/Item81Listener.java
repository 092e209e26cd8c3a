/*
 * Flips the shared static Default.selectionFill flag and repaints the view area of every open
 * frame, because the setting applies to all frames at once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Preferences > Toggle selection fill: filled <-> outlined selection
//---------------------------------------------------------------------------
class Item81Listener implements ActionListener {
  AmFrame frame;

  Item81Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    Default.selectionFill = !Default.selectionFill;
    for (int i = 0; i < Am.frames.size(); i++)
      ((AmFrame) Am.frames.elementAt(i)).viewArea.repaint();
  }
}
