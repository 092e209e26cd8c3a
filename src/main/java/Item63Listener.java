/*
 * Asks the selected sketch's base language to textualize it and, when that reports success, opens
 * the resulting sketch in a new graphics frame. showIn is also used by the other tools to display
 * a result with a fresh AmFile attached.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Textualize: the selected sketch as program text in a new frame
//---------------------------------------------------------------------------
class Item63Listener implements ActionListener {

  AmFrame frame;

  Item63Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    SketchyText source = new SketchyText(frame);  // the textualizer replans the source frame
    source.main = sketch;
    SketchyText target = new SketchyText(null);
    // A false result leaves the frames as they were, and no empty frame is opened.
    if (sketch.baseLanguage.textualize(source, target, frame))
      showIn(Am.addGraphicFrame(), target.main);
  }

  static void showIn(AmFrame f, Sketch sketch) {
    f.newContents(sketch);
    f.contents.file = new AmFile(f.contents);
    Item50Listener.show(f);
  }
}
//---------------------------------------------------------------------------
