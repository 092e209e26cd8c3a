/*
 * Builds a MODULE-kind sketch with a type 0 head of empty text and a single branch with a null
 * text. It is inserted under the F3 key.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Method (F3): module sketch with one (empty) head, e.g. "void f()"
//---------------------------------------------------------------------------
class Item59Listener implements ActionListener {

  AmFrame frame;

  Item59Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch(Scheme.MODULE, (byte) 0, "", new byte[] {0}, new String[] {null});
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F3, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
