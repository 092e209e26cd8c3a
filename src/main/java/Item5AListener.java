import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Arrow++: the arrow at the caret leaves one level more
//---------------------------------------------------------------------------
class Item5AListener implements ActionListener {

  AmFrame frame;

  Item5AListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    changeLevel(frame, -1);
  }

  // the arrow at the caret to level + by (by = -1 or 1), not past the root or the caret's branch
  static void changeLevel(AmFrame frame, int by) {
    Caret caret = frame.contents.editor.caret;
    if (!(caret.primitive instanceof Arrow))
      return;
    Arrow arrow = (Arrow) caret.primitive;
    if (by < 0 ? arrow.level == 0 : arrow.level >= caret.scheme.level())
      return;
    arrow.level += by;
    arrow.adjustType();
    frame.contents.editor.stack.push(new UndoIncrementArrow(arrow, -by));
    frame.contents.editor.redoStack.setEmpty();
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
