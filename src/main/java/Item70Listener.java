/*
 * Shows the titles of all open frames in a list dialog and brings the chosen frame forward:
 * restored from iconified state, raised, and with its view area focused.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Frame > List: choose one of the open frames and bring it to front
//---------------------------------------------------------------------------
class Item70Listener implements ActionListener {
  AmFrame frame;

  Item70Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    String[] titles = new String[Am.frames.size()];
    // titles[i] matches index i of Am.frames, so the list's selected index picks out the same
    // frame below.
    for (int i = 0; i < titles.length; i++)
      titles[i] = ((AmFrame) Am.frames.elementAt(i)).getTitle();
    AmList list = new AmList(titles);
    if (new AmDialog(frame, AmLocale.List(), 3, AmLocale.Select() + ".", list).getTulemus() != 5)
      return;
    AmFrame f = (AmFrame) Am.frames.elementAt(list.getSelectedIndex());
    f.setState(Frame.NORMAL);
    f.toFront();
    f.viewArea.requestFocus();
  }
}
