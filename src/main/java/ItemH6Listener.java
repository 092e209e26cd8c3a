import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Base: help page Help6 in a new frame
//---------------------------------------------------------------------------
class ItemH6Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(6);
  }
}
