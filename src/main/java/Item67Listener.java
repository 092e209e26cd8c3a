/*
 * Passes the selected sketch to its base language's parse, with an empty target. When parse
 * returns true, the target's main sketch is opened in a new graphics frame through
 * Item63Listener.showIn; otherwise nothing is shown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Parse: the parse tree of the selected plain text in a new frame
//---------------------------------------------------------------------------
class Item67Listener implements ActionListener {

  AmFrame frame;

  Item67Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    SketchyText source = new SketchyText(null);
    source.main = sketch;
    SketchyText target = new SketchyText(null);
    if (sketch.baseLanguage.parse(source, target, frame))
      Item63Listener.showIn(Am.addGraphicFrame(), target.main);
  }
}
//---------------------------------------------------------------------------
