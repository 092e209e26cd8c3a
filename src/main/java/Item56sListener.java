/*
 * Inserts an 'inspectArray: ' break point below the caret by reusing
 * Item56Listener.insertBreakPoint. That method also adds the '>' marker to the top branch comment
 * when it is absent.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Break point (inspectArray) (Shift+F7)
//---------------------------------------------------------------------------
class Item56sListener implements ActionListener {

  AmFrame frame;

  Item56sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Item56Listener.insertBreakPoint(frame, "inspectArray: ");
  }
}
//---------------------------------------------------------------------------
