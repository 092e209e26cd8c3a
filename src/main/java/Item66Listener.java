/*
 * Lets the selected sketch's base language rewrite it for TeX in place, then marks the frame's
 * contents changed and redraws. Unlike the other tools, it opens no new frame and leaves the undo
 * stacks alone.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Prepare Tex: the selected sketch prepared for TeX in place
//---------------------------------------------------------------------------
class Item66Listener implements ActionListener {

  AmFrame frame;

  Item66Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    sketch.baseLanguage.prepareTex(sketch);
    frame.contents.setChanged(true);
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
