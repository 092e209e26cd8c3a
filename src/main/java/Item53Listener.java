import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Enter: split the row at the caret (in a comment: new empty member);
// insert a member at the caret (Paste of a primitive)
//---------------------------------------------------------------------------
class Item53Listener implements ActionListener {

  AmFrame frame;

  Item53Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    Editor editor = frame.contents.editor;
    Caret caret = editor.caret;
    if (caret.text == null) {
      insertPrimitive(frame, new PrimitiveMember((byte) 0, new Text()));
      return;
    }
    frame.viewArea.selection.cancel();
    editor.stack.push(new UndoSplitRowAtCaret(caret));
    editor.redoStack.setEmpty();
    caret.text.splitRow(caret.rowNo(), caret.noInRow);
    caret.moveDown();
    caret.moveToRowHome();
  }

  // after the caret's member, else at the start of its branch
  static void insertPrimitive(AmFrame frame, PrimitiveMember primitive) {
    Caret caret = frame.contents.editor.caret;
    Branch branch = caretBranch(caret);
    insertPrimitive(frame, primitive, branch, caret.inBody() ? branch.body.indexOf(caret.primitive) + 1 : 0);
  }

  // the caret's branch; in a sketch's head or comment its first branch
  static Branch caretBranch(Caret caret) {
    return caret.scheme instanceof Branch ? (Branch) caret.scheme : (Branch) caret.scheme.member(0);
  }

  static void insertPrimitive(AmFrame frame, PrimitiveMember primitive, Scheme branch, int index) {
    Editor editor = frame.contents.editor;
    if (primitive instanceof Arrow) {  // an arrow cannot leave the root
      Arrow arrow = (Arrow) primitive;
      arrow.level = Math.max(0, Math.min(arrow.level, branch.level()));
      arrow.adjustType();
    }
    frame.viewArea.selection.cancel();
    editor.stack.push(new UndoInsertPrimitive(branch, editor.caret, index));
    editor.redoStack.setEmpty();
    branch.insert(primitive, index);
    editor.caret.scheme = branch;
    editor.caret.primitive = primitive;
    editor.caret.moveToPrimitiveText();
    editor.caret.moveToRowEnd();
    Item50Listener.show(frame);
  }
}
//---------------------------------------------------------------------------
