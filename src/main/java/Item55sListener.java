/*
 * Builds a try-catch template and inserts it under Shift+F4. Head type 5 is the one Insert >
 * Branch maps to a new "catch ()" branch of type 6.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Try-catch-statement (Shift+F4): head "try" (!!), try branch, catch branch (!)
//---------------------------------------------------------------------------
class Item55sListener implements ActionListener {

  AmFrame frame;

  Item55sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    // Per branch: type 0 with a null text for the try branch, then type 6 with the catch text.
    Sketch sketch = Item50Listener.newSketch(Scheme.SIMPLE, (byte) 5, "try", new byte[] {0, 6},
                                             new String[] {null, "catch (Exception e)"});
    // Passes the try branch, sketch.branch(0), as the last argument, where the other templates
    // pass the sketch itself.
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F4_SHIFT, sketch, sketch.branch(0));
  }
}
//---------------------------------------------------------------------------
