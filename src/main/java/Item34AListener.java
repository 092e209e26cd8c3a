/*
 * Reads text from the system clipboard into Am.clipboard.obj and inserts it at the caret. One-line
 * text becomes an "elements" vector of Symbols passed to insertElements. Text with newlines
 * becomes a "members" vector with one PrimitiveMember per line, passed to insertMembers.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

//---------------------------------------------------------------------------
// Insert the system clipboard text into the document
//---------------------------------------------------------------------------
class Item34AListener implements ActionListener {

  AmFrame frame;

  Item34AListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    fromSystem2clipboard(frame, false);
    AmMenu menuBar = frame.viewArea.frame.menuBar;
    menuBar.setEnabled(AmLocale.Edit(), AmLocale.Paste(), true);
    menuBar.setEnabled(AmLocale.Edit(), "?"+AmLocale.Paste(), true);
  }

  public static void fromSystem2clipboard(AmFrame frame, boolean wasCut) {
    AmCanvas viewArea = frame.viewArea;
    Editor editor = frame.contents.editor;
    Caret caret = editor.caret;

    String text = frame.getSystemClipboard();
    // When the system clipboard yields null, the document and Am.clipboard.obj stay unchanged.
    if (text == null)
      return;
    int pos = text.indexOf("\n");
    if (pos == -1) { // one-line text
      Vector v = new Vector();
      v.addElement("elements");
      int length = text.length();
      for (int indx = 0; indx < length; indx++) {
        Symbol symbol = new Symbol(text.charAt(indx));
        v.addElement(symbol);
      }
      Am.clipboard.obj = v;

      editor.insertElements(v);

      // The tag is not a symbol, so the caret moves once per character: "abc" gives a vector of 4
      // and three moves.
      for (pos = 0; pos < v.size()-1; pos++) {
        caret.moveRight();
      }
    } else { // multi-line text
      // String.split drops trailing empty strings, so "a\nb\n" yields two lines.
      String[] rows = text.split("\n");
      Vector v = new Vector();
      v.addElement("members");
      for (int indx = 0; indx < rows.length; indx++) {
        Row row = new Row(rows[indx], Default.foregroundColor);
        Text text1 = new Text();
        text1.insert(row, 0);
        text1.remove(1);
        v.addElement(new PrimitiveMember((byte) 0, text1));
      }
      Am.clipboard.obj = v;

      int after = 0;
      Branch branch;
      // With the caret on body member 2, after is 3 and the lines go in behind it; outside a body
      // they go in at index 0.
      if (caret.inBody())
        after = caret.scheme.body.indexOf(caret.primitive)+1;
      // If the caret's scheme is not a Branch, its member 0 is taken as the branch.
      if (caret.scheme instanceof Branch)
        branch = (Branch)caret.scheme;
      else
        branch = (Branch)caret.scheme.member(0);
      editor.insertMembers(branch, after, v);
    }
    frame.contents.main.view.plan(10, 10);
    viewArea.caretToScreen();
    viewArea.own = true;
    viewArea.repaint();
  }
}
//---------------------------------------------------------------------------
