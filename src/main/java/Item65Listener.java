/*
 * Normalizes the selected sketch through its base language, passing a source that wraps the sketch
 * and an empty target. Only when normalize reports success is the target's main sketch shown in a
 * new graphics frame via Item63Listener.showIn.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Normalize: the selected sketch normalized in a new frame
//---------------------------------------------------------------------------
class Item65Listener implements ActionListener {

  AmFrame frame;

  Item65Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    SketchyText source = new SketchyText(null);
    source.main = sketch;
    SketchyText target = new SketchyText(null);
    if (sketch.baseLanguage.normalize(source, target, frame))
      Item63Listener.showIn(Am.addGraphicFrame(), target.main);
  }
}
//---------------------------------------------------------------------------
