import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > View: help page Help5 in a new frame
//---------------------------------------------------------------------------
class ItemH5Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(5);
  }
}
