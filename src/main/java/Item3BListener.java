/*
 * Applies a color and font chosen in the style dialog to the current selection. An empty
 * selection, or Cancel in the dialog, ends the action without changes. Otherwise the selection
 * kind decides which editor method restyles it: a row range, a whole primitive, or a text that may
 * span rows. The main view is then planned again and the canvas repainted.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item3BListener implements ActionListener{

 AmFrame frame;

 Item3BListener(AmFrame frame){
  // construct a listener
  super();
  this.frame = frame;
 }
 
 public void actionPerformed( ActionEvent evt ){
  AmCanvas viewArea = frame.viewArea;
  // This graphics context is disposed on every exit path: the empty-selection return, the Cancel
  // return, and the normal path once AmFont.No has used it.
  Graphics g = viewArea.getGraphics(); 
  Color old = null;
  Font oldf = null;
  // ----
  Scheme scheme;
  g.translate(viewArea.start.x, viewArea.start.y);
  int kind = viewArea.selection.kind();
  switch (kind) {
   case Selection.NONE:
    g.dispose();
    return;
  }
  // ----
  Color c;
  Font f;
  Am.stiiliValik.setTextFieldValue("Qwick brown Fox Jump Over The Lazy God.");
  Am.stiiliValik.showDialog(Default.font,Default.foregroundColor);   
  if (Am.stiiliValik.cancel_pressed) { g.dispose(); return; }       
  c = Am.stiiliValik.getMyColor();
  f = Am.stiiliValik.getMyFont();
   
  // ---
  if (old == null) old = c;
  if (oldf == null) oldf = f;
  // ---
  AmFont.No(f, g);
  g.dispose();
  // kind was read before the dialog opened. Kinds not listed here change no style, but the view is
  // still planned and repainted.
  switch (kind) {
   case Selection.SCHEMECOMMENT2SCHEMECOMMENT:
   case Selection.PRIMITIVECOMMENT:{    
	// jutt uksainsa
  Row r = viewArea.selection.start.row; 
  // The same cursor object at both ends styles the whole row, from index 0 to the last element.
  // Otherwise the last index is end.noInRow-1, so start 2 and end 5 style elements 2 to 4.
  if (viewArea.selection.start == viewArea.selection.end)
    frame.contents.editor.setStyleInRow(viewArea.selection, r, 0, 
     r.elements.size()-1, c, f);
  else 
   frame.contents.editor.setStyleInRow(viewArea.selection, r, 
     viewArea.selection.start.noInRow, 
     viewArea.selection.end.noInRow-1, c, f);
  scheme = viewArea.selection.start.scheme;   
  break;
   }
   case Selection.PRIMITIVE:{
    scheme = viewArea.selection.start.scheme; 
    frame.contents.editor.setStyleInPrimitive(viewArea.selection, c, f);
    break;  
   }
   case Selection.PRIMITIVETEXT:{
    Text txt = viewArea.selection.start.primitive.text;  
    Row r1 = viewArea.selection.start.row;
    Row r3 = viewArea.selection.end.row;  
    scheme = viewArea.selection.start.scheme;   
    if (viewArea.selection.start == viewArea.selection.end)
     frame.contents.editor.setStyleInText(viewArea.selection, txt, r1,
      viewArea.selection.start.noInRow, r3, viewArea.selection.end.noInRow-1, c, f); 
    else {  
     // A selection inside one row of the text is styled as a row range; one that spans rows goes
     // to setStyleInText with both rows.
     if (r1 == r3)
      frame.contents.editor.setStyleInRow(viewArea.selection, r1,
      viewArea.selection.start.noInRow, viewArea.selection.end.noInRow-1, c, f);  
     else 
      frame.contents.editor.setStyleInText(viewArea.selection, txt, r1, 
      viewArea.selection.start.noInRow, r3, viewArea.selection.end.noInRow-1, c, f);    
    } 
    break;      
   }
  }
  frame.contents.main.view.plan(10, 10);
  viewArea.own = true;
  viewArea.repaint();  
 }
 
}
