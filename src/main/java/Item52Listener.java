import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert a head at the caret (Paste of a head)
//---------------------------------------------------------------------------
class Item52Listener implements ActionListener {

  AmFrame frame;

  Item52Listener(AmFrame f) {
    frame = f;
  }

  // empty head
  public void actionPerformed(ActionEvent evt) {
    boolean sketch = frame.contents.editor.caret.scheme instanceof Sketch;
    insertPrimitiveHead(frame, new PrimitiveHead((byte) 0,
      BaseLanguage.text("", sketch ? Default.sketchHeadColor : Default.branchHeadColor)));
  }

  // after the caret's head, at the end when the caret is in the body, else first
  static void insertPrimitiveHead(AmFrame frame, PrimitiveHead head) {
    Editor editor = frame.contents.editor;
    Caret caret = editor.caret;
    Scheme scheme = caret.scheme;
    int index = caret.inHead() ? scheme.head.indexOf(caret.primitive) + 1 : caret.inBody() ? scheme.head.size() : 0;
    frame.viewArea.selection.cancel();
    editor.stack.push(new UndoInsertHead(scheme, caret, index));
    editor.redoStack.setEmpty();
    scheme.insert(head, index);
    caret.moveToHead(index);
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
