/*
 * Calls the editor's undo, then adjusts the caret to the zoom before caretToScreen uses it.
 * Finally it sets viewArea.own and repaints the canvas.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Undo
//---------------------------------------------------------------------------
class Item30Listener implements ActionListener {

  AmFrame frame;

  Item30Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    AmCanvas viewArea = frame.viewArea;
    frame.contents.editor.undo();
    frame.contents.editor.caret.adjustToZoom();
    viewArea.caretToScreen();
    viewArea.own = true;
    viewArea.repaint();
  }
}
//---------------------------------------------------------------------------
