/*
 * Hands the scheme where the selection starts, together with the frame, to
 * BaseLanguage.userSetAll.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Let the user set the base language
//---------------------------------------------------------------------------
class Item11Listener implements ActionListener {

  /**
   * Frame whose view area supplies the selection; it is also passed on to userSetAll.
   */
  AmFrame frame;

  Item11Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    BaseLanguage.userSetAll(frame.viewArea.selection.start.scheme, frame);
  }
}
//---------------------------------------------------------------------------
