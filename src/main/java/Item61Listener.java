import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Tools > Reduce: remove the break points of the selected sketch
//---------------------------------------------------------------------------
class Item61Listener implements ActionListener {

  AmFrame frame;

  Item61Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Sketch sketch = (Sketch) frame.viewArea.selection.start.scheme;
    sketch.baseLanguage.reduce(sketch);
    frame.contents.editor.caret.goTo(sketch);  // the caret may have been in a removed member
    frame.contents.editor.stack.setEmpty();    // no undo for Reduce; the old ones may name removed members
    frame.contents.editor.redoStack.setEmpty();
    frame.menuBar.setEnabled(AmLocale.Edit(), AmLocale.Undo(), false);
    frame.contents.setChanged(true);
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
