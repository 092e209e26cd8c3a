import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item3DListener implements ActionListener{

  
 AmFrame frame;
 
 Item3DListener(AmFrame frame){
  // construct a listener
  super();
  this.frame = frame;
 }
 
 public void actionPerformed( ActionEvent evt ){
  AmCanvas viewArea = frame.viewArea;
  Sketch sk = frame.contents.main;
  Cursor c0 = new Cursor(sk); 

  // empty selection at the start of the main sketch
  Selection s = new Selection(viewArea, c0, c0);
  viewArea.selection = s;
  
  frame.contents.main.view.plan(10,10);
  viewArea.own = true;
  viewArea.repaint();  
 }
}
