import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Program: help page Help3 in a new frame
//---------------------------------------------------------------------------
class ItemH3Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(3);
  }
}
