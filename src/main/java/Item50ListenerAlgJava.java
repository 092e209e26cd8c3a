/*
 * Builds an AlgJava simple sketch headed "if ()" with one headless branch and inserts it where the
 * F1 template rule places it; it beeps when there is no place.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > If-statement (F1): simple sketch with head "if ()"
//---------------------------------------------------------------------------
class Item50ListenerAlgJava implements ActionListener {

  AmFrame frame;

  Item50ListenerAlgJava(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch(Scheme.SIMPLE, (byte) 0, "if ()", new byte[] {0}, new String[] {null});
    // For "if ()" caretInto moves 4 steps right, leaving the caret between the parentheses.
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F1, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
