/*
 * Lets the user pick a view for the scheme where the selection starts through View.userSetAll. It
 * then replans the main scheme's view and repaints the canvas.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Let the user choose the view of the selected scheme
//---------------------------------------------------------------------------
class Item21Listener implements ActionListener {

  AmFrame frame;

  Item21Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    View.userSetAll(frame.viewArea.selection.start.scheme, frame);

    AmCanvas viewArea = frame.viewArea;
    frame.contents.main.view.plan(10, 10);
    viewArea.repaint();
  }
}
//---------------------------------------------------------------------------
