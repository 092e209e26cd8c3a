/*
 * Opens an AmDialog on the frame, titled with AmLocale's base language label. It shows the
 * BaseLanguage.items entry indexed by the type of the base language of the scheme where the
 * selection starts.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Show the base language dialog
//---------------------------------------------------------------------------
class Item10Listener implements ActionListener {

  AmFrame frame;

  Item10Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    AmCanvas viewArea = frame.viewArea;
    AmDialog dialog =
      new AmDialog(frame,
                   AmLocale.Base_language(),
                   0,
                   BaseLanguage.items[viewArea.selection.start.scheme.baseLanguage.type]);
  }
}
//---------------------------------------------------------------------------
