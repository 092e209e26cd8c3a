/*
 * Runs the "import macro" command through ActionController, passing null as the frame, so no
 * window is handed to the command.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Import a macro
//---------------------------------------------------------------------------
class Item0BListener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    ActionController.execute("import macro", null);
  }
}
//---------------------------------------------------------------------------
