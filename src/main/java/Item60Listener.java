import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Sketchify: the selected plain text sketchified in a new frame
//---------------------------------------------------------------------------
class Item60Listener implements ActionListener {

  AmFrame frame;

  Item60Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    SketchyText source = new SketchyText(null);
    source.main = sketch;
    SketchyText target = new SketchyText(null);
    AmFrame f = Am.addGraphicFrame();  // sketchify may put its model text into this frame
    if (sketch.baseLanguage.sketchify(source, target, f))
      Item63Listener.showIn(f, target.main);
  }
}
//---------------------------------------------------------------------------
