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
    Caret caret = frame.contents.editor.caret;
    if (!(caret.primitive instanceof Arrow) || ((Arrow) caret.primitive).level == 0)
      return;
    Arrow arrow = (Arrow) caret.primitive;
    arrow.level--;
    arrow.adjustType();
    frame.contents.editor.stack.push(new UndoIncrementArrow(arrow, 1));
    frame.contents.editor.redoStack.setEmpty();
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
