import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Arrow--: the arrow at the caret leaves one level less
//---------------------------------------------------------------------------
class Item5AsListener implements ActionListener {

  AmFrame frame;

  Item5AsListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Caret caret = frame.contents.editor.caret;
    if (!(caret.primitive instanceof Arrow) || ((Arrow) caret.primitive).level >= caret.scheme.level())
      return;
    Arrow arrow = (Arrow) caret.primitive;
    arrow.level++;
    arrow.adjustType();
    frame.contents.editor.stack.push(new UndoIncrementArrow(arrow, -1));
    frame.contents.editor.redoStack.setEmpty();
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
