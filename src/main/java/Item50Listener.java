import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert a sketch at the caret (Paste); helpers of the Insert menu
//---------------------------------------------------------------------------
class Item50Listener implements ActionListener {

  AmFrame frame;

  Item50Listener(AmFrame f) {
    frame = f;
  }

  // simple sketch with an empty head
  public void actionPerformed(ActionEvent evt) {
    // The head text is "" and not null, so the sketch gets a head; the single null entry makes one
    // headless branch.
    insertNewSketch(frame, newSketch(Scheme.SIMPLE, (byte) 0, "", new byte[] {0}, new String[] {null}));
  }

  // a new sketch at the caret, the caret into it
  static void insertNewSketch(AmFrame frame, Sketch sketch) {
    insertSketchAtCaret(frame, sketch);
    caretInto(frame.contents.editor.caret, sketch);
    show(frame);
  }

  // after the caret's member, else at the start of its branch
  static void insertSketchAtCaret(AmFrame frame, Sketch sketch) {
    Caret caret = frame.contents.editor.caret;
    Branch branch = Item53Listener.caretBranch(caret);
    // In the body the sketch goes right after the caret's primitive; from a head or comment it
    // goes to index 0 of the branch.
    insertSketch(frame, sketch, branch, caret.inBody() ? branch.body.indexOf(caret.primitive) + 1 : 0);
    // This runs after the insert, so level() is counted at the new place.
    sketch.incrementArrows(sketch.level());  // copies are level-relative
    show(frame);
  }

  static void insertSketch(AmFrame frame, Sketch sketch, Branch branch, int index) {
    Editor editor = frame.contents.editor;
    frame.viewArea.selection.cancel();
    // The undo entry is pushed before the insert. Any new insert empties the redo stack, so a
    // fresh edit ends the redo history.
    editor.stack.push(new UndoInsertScheme(sketch, editor.caret, index));
    editor.redoStack.setEmpty();
    branch.insert(sketch, index);
  }

  // AlgJava template at the place BaseLanguage_AlgJava.kuhuJaMitmendaks gives for the key
  static void insertTemplate(AmFrame frame, int direction, Sketch sketch, Scheme caretScheme) {
    Caret caret = frame.contents.editor.caret;
    BaseLanguage_AlgJava.kuhuJaMitmendaks(caret, direction);
    Scheme kuhu = BaseLanguage_AlgJava.kuhu;
    // A null place means the key has no target here: a beep, and no insert and no undo entry.
    if (kuhu == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // The sketch takes the view type of the branch it goes into.
    View.setAll(sketch, kuhu.view.type);
    insertSketch(frame, sketch, (Branch) kuhu, BaseLanguage_AlgJava.mitmendaks);
    caretInto(caret, caretScheme);
    show(frame);
  }

  // new AlgJava sketch: head (null = headless), one branch per entry of heads (null = headless branch)
  static Sketch newSketch(byte type, byte headType, String head, byte[] types, String[] heads) {
    Sketch sketch = new Sketch(type, null);
    // types and heads are parallel. types[i] is read only where heads[i] is not null, but it must
    // be at least as long as heads.
    for (int i = 0; i < heads.length; i++) {
      Branch branch = new Branch(Scheme.SIMPLE, null);
      if (heads[i] != null)
        branch.add(new PrimitiveHead(types[i], BaseLanguage.text(heads[i], Default.branchHeadColor)));
      sketch.insert(branch, i);
    }
    // The sketch head is added after the branches; a null head leaves the sketch headless.
    if (head != null)
      sketch.add(new PrimitiveHead(headType, BaseLanguage.text(head, Default.sketchHeadColor)));
    BaseLanguage.setAll(sketch, BaseLanguage._ALGJAVA);
    return sketch;
  }

  // caret into the first head of s (before a closing ")" or ":"), else into the first member
  static void caretInto(Caret caret, Scheme s) {
    // A headless sketch has no head to edit, so the caret goes into its first branch.
    if (s.isHeadless() && s instanceof Sketch)
      s = ((Sketch) s).branch(0);
    caret.scheme = s;
    if (s.isHeadless()) {
      // Assumes member 0 of a headless scheme is a Primitive.
      caret.primitive = (Primitive) s.member(0);
      caret.moveToPrimitiveText();
      return;
    }
    caret.moveToHead(0);
    String h = caret.text.toString();
    // "if ()" has length 5, so 4 moves leave the caret between the brackets; "case :" stops before
    // ":"; "" gives no moves.
    int n = h.endsWith(")") || h.endsWith(":") ? h.length() - 1 : h.length();
    while (n-- > 0)
      caret.moveRight();
  }

  static void show(AmFrame frame) {
    // The view is planned again before caretToScreen, so the caret's position is current.
    frame.contents.main.view.plan(10, 10);
    frame.viewArea.caretToScreen();
    frame.viewArea.own = true;
    frame.viewArea.repaint();
  }
}
//---------------------------------------------------------------------------
