/*
 * Copies the selection through Item33Listener.selection2clipboard without cutting, then enables
 * the Paste menu items now that the clipboard holds data.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Copy the selection to the clipboard
//---------------------------------------------------------------------------
class Item32Listener implements ActionListener {

  AmFrame frame;

  Item32Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Item33Listener.selection2clipboard(frame, false);
    AmMenu menuBar = frame.viewArea.frame.menuBar;
    menuBar.setEnabled(AmLocale.Edit(), AmLocale.Paste(), true);
    // Besides Paste, the Edit item labelled Paste with a leading "?" is enabled too.
    menuBar.setEnabled(AmLocale.Edit(), "?" + AmLocale.Paste(), true);
  }
}
//---------------------------------------------------------------------------
