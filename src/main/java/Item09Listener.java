/*
 * Quits the program: marks Am as quitting, closes every project file frame held in Am.frames, then
 * ends the JVM with status 0.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Quit the application
//---------------------------------------------------------------------------
class Item09Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {

    Am.isAmadeusQuitting = true;

    // Close all project file frames
    for (int i = 0; i < Am.frames.size(); i++) {
      Object o = Am.frames.elementAt(i);
      if (o instanceof AmProjectFileFrame) {
        ((AmProjectFileFrame)o).closing();
        // The decrement makes the next pass read index i again, which suits a closing() that takes
        // the frame out of Am.frames.
        i--;
      }
    }

    System.exit(0);
  }
}
//---------------------------------------------------------------------------
