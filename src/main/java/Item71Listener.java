/*
 * Opens a new empty graphics frame through Am.addGraphicFrame. It needs no frame reference, so the
 * listener has no fields.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Frame > New: a new empty graphics frame
//---------------------------------------------------------------------------
class Item71Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    Am.addGraphicFrame();
  }
}
