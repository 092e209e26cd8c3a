/*
 * Lets the user pick a help topic from a list dialog and opens that page in a new frame through
 * ItemH0Listener.show.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Tutorial: choose a topic of the help pages, shown in a new frame
//---------------------------------------------------------------------------
class ItemH10Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    // Each position is the page number passed to show: Actions is 0, LaTeX is 1, and so on up to
    // Project at 8.
    String[] topics = { AmLocale.Actions(), "LaTeX", "Html", AmLocale.Program(), AmLocale.Model(),
                        AmLocale.View(), AmLocale.Base(), AmLocale.Macros(), AmLocale.Project() };
    AmList list = new AmList(topics);
    if (new AmDialog(null, AmLocale.Tutorial(), 3, AmLocale.Select() + ".", list).getTulemus() == 5)
      ItemH0Listener.show(list.getSelectedIndex());
  }
}
