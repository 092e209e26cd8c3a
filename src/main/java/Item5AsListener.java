import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Arrow--: the arrow at the caret leaves one level less
//---------------------------------------------------------------------------
class Item5AsListener implements ActionListener {

  AmFrame frame;

  Item5AsListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Item5AListener.changeLevel(frame, 1);
  }
}
//---------------------------------------------------------------------------
