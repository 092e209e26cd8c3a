/*
 * Same shape and F4 key as the switch template, but the head and both branch texts are empty. Both
 * branches have type 3, so neither is a default branch.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Multi[??]: sketch with head ?? and two ? branches
//---------------------------------------------------------------------------
class Item58Listener implements ActionListener {

  AmFrame frame;

  Item58Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch(Scheme.SIMPLE, (byte) 2, "", new byte[] {3, 3}, new String[] {"", ""});
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F4, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
