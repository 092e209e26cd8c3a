import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Simple+: headless simple sketch (group) at the caret
//---------------------------------------------------------------------------
class Item50sListener implements ActionListener {

  AmFrame frame;

  Item50sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = Item50Listener.newSketch((byte) 0, (byte) 0, null, new byte[] {0}, new String[] {null});
    Item50Listener.insertSketchAtCaret(frame, sketch);
    Item50Listener.caretInto(frame.contents.editor.caret, sketch);
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
