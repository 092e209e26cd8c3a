/*
 * Builds an AlgJava loop sketch with an empty head of type 1 and one headless branch, then inserts
 * it where the F2 template rule chooses.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Loop-statement (F2): loop sketch with an empty loop head (*)
//---------------------------------------------------------------------------
class Item51Listener implements ActionListener {

  AmFrame frame;

  Item51Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch(Scheme.LOOP, (byte) 1, "", new byte[] {0}, new String[] {null});
    // With an empty head, caretInto moves zero steps, so the caret stays at the start of that
    // head.
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F2, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
