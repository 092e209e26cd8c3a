/*
 * Redo action: the editor redoes the last undone edit, then the main view is planned again, the
 * caret adjusted to zoom and the canvas repainted.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item3CListener implements ActionListener{

 AmFrame frame;
 
 Item3CListener(AmFrame frame){
  // construct a listener
  super();
  this.frame = frame;
 }
 
 public void actionPerformed( ActionEvent evt ){
  AmCanvas viewArea = frame.viewArea;
  frame.contents.editor.redo();

  frame.contents.main.view.plan(10,10);
  frame.contents.editor.caret.adjustToZoom();
  viewArea.caretToScreen();
  viewArea.own = true;
  viewArea.caretToScreen();
  viewArea.repaint();
 }
 
}
