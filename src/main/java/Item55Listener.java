/*
 * Builds a three-part switch template and inserts it through Item50Listener.insertTemplate under
 * the F4 key. Head type 2 is the one Insert > Branch maps to a new "case :" branch of type 3.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Switch-statement (F4): head "switch ()" (??), branches "case :" (?) and "default:"
//---------------------------------------------------------------------------
class Item55Listener implements ActionListener {

  AmFrame frame;

  Item55Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    // The two arrays pair up per branch: type 3 gets "case :", type 4 gets "default:".
    Sketch sketch = Item50Listener.newSketch(Scheme.SIMPLE, (byte) 2, "switch ()", new byte[] {3, 4},
                                             new String[] {"case :", "default:"});
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F4, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
