import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Replace command: asks for a search and a replacement string, then moves the caret through the
 * text, replacing every match or stopping after the next one.
 */
class Item3AListener implements ActionListener{

 AmCanvas c;
 AmFrame frame;
 
 Item3AListener(AmFrame frame){
  // construct a listener
  super();
  this.frame = frame;
 }
 
 public void actionPerformed( ActionEvent evt ){
  AmCanvas viewArea = frame.viewArea;
  Editor editor = viewArea.frame.contents.editor;

  //----------------------------------------------
  // Get replace information

  AmDialog d =  
   new AmDialog(frame, AmLocale.Replace(), 4);
  // 6 = replace all, 7 = find next
  boolean done = false;                                 // something replaced
  // Only result codes 6 and 7 with a non-empty search string go on; anything else returns without
  // replanning or repainting.
  if (((d.getTulemus() == 6) || (d.getTulemus() == 7)) && !d.f.equals("")){

  //----------------------------------------------
  // Replace

  String s = d.f;
  String si = d.fi;
  boolean found = false, replaced = false;
  // =============   old string
  Vector os = new Vector();
  for (int i=0; i<s.length(); i++){
   char c = s.charAt(i);
   Symbol sym = new Symbol(c);
   os.addElement(sym);                                  // elements on romis, ta teeb lahti old stringi
  }
  // ============= new string
  Vector ns = new Vector();
  for (int i=0; i<si.length(); i++){
   char c = si.charAt(i);
   Character ci = new Character(c);                     // peaks olema Symbol
   ns.addElement(ci);
  }

  // Replace all first moves the caret left until it can go no further, so the scan starts from the
  // row start.
  if (d.getTulemus() == 6)                              // Replace all - peaks From Start kuju panema
   while(editor.caret.moveLeft());

  while(editor.caret.moveRight()){
   // After moveRight, the symbol just passed sits at index noInRow - 1.
   int caretNo = editor.caret.noInRow - 1;              // caret noInRow = selemiste arv row's
   Symbol sym = (Symbol)editor.caret.row.elements.elementAt(caretNo);
   Symbol sym1 = (Symbol)os.elementAt(0);               //  otsitava string
   // A match may start only if the rest of the row can hold the whole string: row size 10, caretNo
   // 7 and length 3 give 10 - 7 - 3 + 1 = 1 > 0, so indices 7 to 9 fit.
   if (new Character(sym.c).equals(new Character(sym1.c))
    // kas veel piisab rida
    && (editor.caret.row.elements.size() - caretNo - os.size() + 1 > 0))
     found = true;
      
   // kas terve string on sama
   for (int i=0; found == true && i<os.size(); i++){
    Symbol sym2 = (Symbol)editor.caret.row.elements.elementAt(caretNo + i);
    Symbol sym3 = (Symbol)os.elementAt(i);
    Character symC = new Character(sym2.c);
    Character sym3C = new Character(sym3.c);
    if (!symC.equals(sym3C))
     found = false;
    if (symC.equals(sym3C) && i == os.size() - 1)
     replaced = true;
   } // for    
   // Find next moves past the other os.size() - 1 symbols so the caret ends after the match, then
   // stops scanning.
   if (replaced == true && d.getTulemus() == 7){     // Find next
    for (int i=0; i<os.size()-1;i++)
     editor.caret.moveRight();
    break;
   }

   if (replaced == true){
    done = true;
    // One step back puts the caret before the match, so deleting os.size() times to the right
    // removes exactly the match.
    editor.caret.moveLeft();

    for(int i=0;i<os.size();i++){   // delete
     processDelete1(editor);        // loop on vaja selle parast, et peale selle ei pannaks
                                    // koiki uude asemesse      
    }
    // Each insert goes left of the caret, so the caret ends after the new text and the scan goes
    // on past it.
    for (int i=0; i<ns.size();i++){   // insert
     editor.insertCharAtCaretLeft(((Character)ns.elementAt(i)).charValue());
    } 
   }
   caretNo = 0;
   found = false;
   replaced = false;
  }   // while
  }
  else return;                                          // cancelled or nothing to find
  viewArea.frame.contents.main.view.plan(10,10);              // ainult row tuleks panna
  String s1;
  if (done)
   s1 =  AmLocale.Replaced();
  else
   s1 =  AmLocale.Didntreplace();
  AmDialog dd =  new AmDialog(frame, AmLocale.Replace(), 0, s1);

  viewArea.caretToScreen();
  viewArea.own = true;
  viewArea.repaint();
 }   //actionPerformd


 /**
  * Deletes one element right of the caret; at the end of the row it does nothing.
  */
 private void processDelete1(Editor editor){
  AmCanvas viewArea = frame.viewArea;

  Row r = editor. caret.row;

  if (editor.caret.noInRow < editor.caret.row.elements.size()) {
      editor.deleteElementAtCaretRight();
   viewArea.frame.contents.main.view.plan(10,10);            //  row target
   viewArea.own = true;
   viewArea.repaint();
   return;
  }
  else return;
 } // processDelete1
}
