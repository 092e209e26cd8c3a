/*
 * Inserts a break point, a type-4 PrimitiveMember holding the given label in the break point
 * colour, where BaseLanguage_AlgJava places a statement after the caret. Before that it makes sure
 * the outermost branch's comment holds a '>' token.
 */
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

//---------------------------------------------------------------------------
// Insert > Break point (inspect) (F7): break point "inspect: " below the caret
//---------------------------------------------------------------------------
class Item56Listener implements ActionListener {

  AmFrame frame;

  Item56Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    insertBreakPoint(frame, "inspect: ");
  }

  // break points work only with ">" in the comment of the top branch: add it there
  static void insertBreakPoint(AmFrame frame, String s) {
    BaseLanguage_AlgJava.kuhuJaMitmendaks(frame.contents.editor.caret, BaseLanguage_AlgJava.ENTER);
    Scheme top = BaseLanguage_AlgJava.kuhu;
    if (top == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // Steps up two parent levels at a time until top's grandparent is null.
    while (top.parent.parent != null)
      top = top.parent.parent;
    // After splitting on spaces, commas and semicolons, '>' matches only as a whole token: in 'a
    // >b' no token equals '>', so ' >' is appended.
    if (!Arrays.asList(top.comment.toString().split("[ ,;]")).contains(">")) {
      top.comment.append(new Symbol(' ', Default.commentColor));
      top.comment.append(new Symbol('>', Default.commentColor));
      top.comment.planSize();
    }
    Item53Listener.insertPrimitive(frame, new PrimitiveMember((byte) 4, BaseLanguage.text(s, Default.breakpointColor)),
                                   BaseLanguage_AlgJava.kuhu, BaseLanguage_AlgJava.mitmendaks);
  }
}
//---------------------------------------------------------------------------
