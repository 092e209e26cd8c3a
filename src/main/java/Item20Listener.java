/*
 * Switches the scheme where the selection starts between the braces and sketchy views through
 * View.setAll; any other view is left unchanged. The main scheme's view is then replanned and the
 * canvas repainted.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Change the view of the selected scheme
//---------------------------------------------------------------------------
class Item20Listener implements ActionListener {

  AmFrame frame;

  Item20Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Scheme scheme = frame.viewArea.selection.start.scheme;
    if (scheme.view instanceof ViewBraces)
      View.setAll(scheme, View.SKETCHY);
    else if (scheme.view instanceof ViewSketchy)
      View.setAll(scheme, View.BRACES);

    AmCanvas viewArea = frame.viewArea;
    frame.contents.main.view.plan(10, 10);
    viewArea.repaint();
  }
}
//---------------------------------------------------------------------------
