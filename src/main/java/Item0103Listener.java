/*
 * Asks the frame's AmFile to insert an image and stops if that returns false; otherwise it types
 * the file's name in at the caret, re-plans the main view at 10,10, cancels the selection and
 * repaints.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item0103Listener implements ActionListener {
  AmFrame frame;

  Item0103Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent ae) {
    AmCanvas viewArea = frame.viewArea;
    if (!frame.contents.file.insertImage()) return;
    String imageName = frame.contents.file.name;
    Editor editor = viewArea.frame.contents.editor;
    Row row = editor.caret.row;
    editor.insertCharAtCaretLeft(imageName);
    frame.contents.main. view. plan(10,10);
    viewArea.selection.cancel();
    viewArea.repaint();
  }
}
