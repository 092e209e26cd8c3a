import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Project: help page Help8 in a new frame
//---------------------------------------------------------------------------
class ItemH8Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(8);
  }
}
