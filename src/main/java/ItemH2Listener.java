import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Html: help page Help2 in a new frame
//---------------------------------------------------------------------------
class ItemH2Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(2);
  }
}
