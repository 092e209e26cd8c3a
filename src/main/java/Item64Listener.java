/*
 * Sketchifies the selected sketch in place. The result becomes the main text when the sketch has
 * no parent; otherwise it takes the sketch's slot in the parent branch. The caret then moves to it
 * and the frame is redrawn as changed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Sketchify<: the selected plain text sketchified in place
//---------------------------------------------------------------------------
class Item64Listener implements ActionListener {

  AmFrame frame;

  Item64Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    SketchyText contents = frame.contents;
    SketchyText source = new SketchyText(null);
    source.main = sketch;
    SketchyText target = new SketchyText(null);
    boolean done = sketch.baseLanguage.sketchify(source, target, frame);
    frame.contents = contents;  // sketchify may have put its model text there
    if (!done)
      return;
    if (sketch.parent == null)
      contents.main = target.main;
    else {
      Branch branch = (Branch) sketch.parent;
      // Removing and then inserting at the same index i keeps the sibling order: with body [a, s,
      // b] and i = 1, the result is [a, t, b].
      int i = branch.body.indexOf(sketch);
      branch.removeMember(i);
      branch.insert(target.main, i);
    }
    frame.viewArea.selection.cancel();
    contents.editor.caret.goTo(target.main);
    contents.setChanged(true);
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
