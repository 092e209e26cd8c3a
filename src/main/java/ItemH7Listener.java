import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Macros: help page Help7 in a new frame
//---------------------------------------------------------------------------
class ItemH7Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(7);
  }
}
