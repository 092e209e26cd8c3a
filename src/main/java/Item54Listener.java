import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Branch (F5); insert a branch at the caret (Paste of a branch)
//---------------------------------------------------------------------------
class Item54Listener implements ActionListener {

  AmFrame frame;

  Item54Listener(AmFrame f) {
    frame = f;
  }

  // new branch after the caret's branch; its head follows the sketch head: ?? -> case, !! -> catch, else else
  public void actionPerformed(ActionEvent evt) {
    Caret caret = frame.contents.editor.caret;
    // Outside a branch, the caret's scheme must itself be a Sketch, or the cast fails.
    Sketch sketch = caret.scheme instanceof Branch ? (Sketch) caret.scheme.parent : (Sketch) caret.scheme;
    // After the caret's branch; when the caret is on the sketch itself, after the last branch.
    int index = caret.scheme instanceof Branch ? sketch.body.indexOf(caret.scheme) + 1 : sketch.body.size();
    Branch branch = new Branch(Scheme.SIMPLE, BaseLanguage.newBaseLanguage(sketch.baseLanguage.type));
    if (!sketch.isHeadless()) {
      byte type = sketch.primitiveHead(0).type;
      // Sketch head type 2 gives a type-3 "case :" branch, 5 gives a type-6 "catch ()" branch, any
      // other gives a type-0 "else".
      branch.add(new PrimitiveHead(type == 2 ? (byte) 3 : type == 5 ? (byte) 6 : (byte) 0,
        BaseLanguage.text(type == 2 ? "case :" : type == 5 ? "catch ()" : "else", Default.branchHeadColor)));
    }
    View.set(branch, sketch.view.type);
    insertBranch(frame, branch, sketch, index);
    Item50Listener.caretInto(caret, branch);
    Item50Listener.show(frame);
  }

  // after the caret's branch when the caret is in its body, before it when in its comment or head
  static void insertBranchAtCaret(AmFrame frame, Branch branch) {
    Caret caret = frame.contents.editor.caret;
    Sketch sketch = caret.scheme instanceof Branch ? (Sketch) caret.scheme.parent : (Sketch) caret.scheme;
    // With the caret in the head of branch 1, the index is 1 (before it); in its body, 2 (after
    // it).
    int index = caret.scheme instanceof Branch
      ? sketch.body.indexOf(caret.scheme) + (caret.inBody() ? 1 : 0) : sketch.body.size();
    insertBranch(frame, branch, sketch, index);
    // This runs after the insert, so level() is counted at the new place.
    branch.incrementArrows(branch.level());  // copies are level-relative
    Item50Listener.show(frame);
  }

  static void insertBranch(AmFrame frame, Branch branch, Sketch sketch, int index) {
    Editor editor = frame.contents.editor;
    frame.viewArea.selection.cancel();
    // The undo entry comes before the insert, and the redo stack is emptied, as in
    // Item50Listener.insertSketch.
    editor.stack.push(new UndoInsertScheme(branch, editor.caret, index));
    editor.redoStack.setEmpty();
    sketch.insert(branch, index);
  }
}
//---------------------------------------------------------------------------
