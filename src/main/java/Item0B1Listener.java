/*
 * Opens an imported project in a new graphic frame with a project file frame beside it. If the
 * import fails, or it yields no file name and the default project then fails too, the new frame is
 * disposed and removed from Am.
 */
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Import a project
//---------------------------------------------------------------------------
class Item0B1Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    AmFrame frame = Am.addGraphicFrame();
    if (!ActionController.importProjectInto(frame, null)) {
      frame.dispose();
      Am.remove(frame);
      return;
    }
    // The default project is tried only when the import left no contents, no file or a blank file
    // name.
    if (frame.contents == null ||
  frame.contents.file == null ||
  frame.contents.file.name == null || frame.contents.file.name.trim().equals(""))
    if (!ActionController.importDefaultProject(frame)) {
      frame.dispose();
      Am.remove(frame);
      return;
    }
    AmProjectFileFrame pframe = Am.addProjectFileFrame(frame);
    pframe.setLocation(new Point(350, 50));
    // The graphic frame spans x 50 to 350, so the project file frame at x 350 sits right beside
    // it.
    frame.setLocation(new Point(50, 50));
    frame.setSize(300, 600);
  }
}
//---------------------------------------------------------------------------
