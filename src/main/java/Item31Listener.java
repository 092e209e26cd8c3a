/*
 * Deletes at the caret after cancelling the selection. In a scheme comment, a trivial row deletes
 * the scheme; otherwise that row is emptied. In a text comment, a trivial row cuts the primitive
 * if its text is trivial and otherwise empties the text, while a non-trivial row is emptied. In a
 * primitive, trivial text and comment cut it, trivial text alone empties the caret row, and other
 * text is emptied. Afterwards the main view is replanned, the caret is scrolled into view and the
 * canvas is repainted.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Delete at the caret
//---------------------------------------------------------------------------
class Item31Listener implements ActionListener {

  AmFrame frame;

  Item31Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    AmCanvas viewArea = frame.viewArea;
    viewArea.selection.cancel();
    Caret caret = frame.contents.editor.caret;

    Scheme scheme = caret.scheme;

    if (caret.inSchemeComment()) {
      if (caret.row.isTrivial()) {
        // A scheme with no parent is the main scheme: its copy goes to the clipboard,
        // contents.finish() is called and the method returns without replanning.
        if (scheme.parent == null) {
          Am.clipboard.obj = frame.contents.main.makeCopy();
          frame.contents.finish();
          return;
        }
        if (scheme instanceof Branch) {
          // A Branch that is its parent's only member takes the parent Sketch with it, or the
          // whole document when that parent is the main scheme.
          if (scheme.parent.body.size() == 1)
           if (scheme.parent.parent == null) {
             Am.clipboard.obj = frame.contents.main.makeCopy();
             frame.contents.finish();
             return;
           } else {
             Branch branch = (Branch)((Sketch)scheme.parent).parent;
             frame.contents.editor.deleteScheme(scheme.parent);
           }
          else {
            Sketch sketch = (Sketch)((Branch)scheme).parent;
            frame.contents.editor.deleteScheme(scheme);
          }
        } else {
          Branch branch = (Branch)((Sketch)scheme).parent;
          frame.contents.editor.deleteScheme(scheme);
        }
      } else {
        Row row = caret.row;
        frame.contents.editor.empty(row);
      }
    } else if (caret.inTextComment()) {
      if (caret.row.isTrivial()) {
        if (caret.primitive.text.isTrivial()) {
          Primitive primitive = caret.primitive;
          frame.contents.editor.cutPrimitive(scheme, caret.primitive);
        } else
        frame.contents.editor.empty(caret.primitive.text);
      } else {
        Row row = caret.row;
        frame.contents.editor.empty(row);
      }
    } else if (caret.inPrimitive()) {
      if (caret.primitive.text.isTrivial()) {
        if (caret.primitive.text.comment.isTrivial()) {
          Primitive primitive = caret.primitive;
          frame.contents.editor.cutPrimitive(scheme, caret.primitive);
        } else {
          Row row = caret.row;
          frame.contents.editor.empty(row);
        }
      } else
        frame.contents.editor.empty(caret.primitive.text);
    }
    frame.contents.main.view.plan(10, 10);
    viewArea.own = true;
    viewArea.caretToScreen();
    viewArea.repaint();
  }
}
//---------------------------------------------------------------------------
