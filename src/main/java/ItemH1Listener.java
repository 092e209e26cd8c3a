import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > LaTeX: help page Help1 in a new frame
//---------------------------------------------------------------------------
class ItemH1Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ItemH0Listener.show(1);
  }
}
