/*
 * Same as the Method template, a MODULE sketch with one branch under F3. Only the head text
 * differs: it starts as "class ".
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Record: module sketch with head "class " (textualized static class)
//---------------------------------------------------------------------------
class Item59sListener implements ActionListener {

  AmFrame frame;

  Item59sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch(Scheme.MODULE, (byte) 0, "class ", new byte[] {0}, new String[] {null});
    Item50Listener.insertTemplate(frame, BaseLanguage_AlgJava.F3, sketch, sketch);
  }
}
//---------------------------------------------------------------------------
