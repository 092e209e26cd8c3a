/*
 * Same shape and Shift+F4 key as the try-catch template, but with empty texts. The first branch
 * has type 0 and a null text, and the second has type 6.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Multi[!!]: sketch with head !!, a headless branch and a ! branch
//---------------------------------------------------------------------------
class Item58sListener implements ActionListener {

  AmFrame frame;

  Item58sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch(Scheme.SIMPLE, (byte) 5, "", new byte[] {0, 6}, new String[] {null, ""});
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F4_SHIFT, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
