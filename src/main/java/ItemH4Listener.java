import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Model: help page Help4 in a new frame
//---------------------------------------------------------------------------
class ItemH4Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(4);
  }
}
