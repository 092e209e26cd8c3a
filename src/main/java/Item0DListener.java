/*
 * Shows a save dialog that opens in the last selected directory and lists seven Amadeus format
 * filters. On approval the directory is remembered, and the lower-cased description of the
 * selected filter is run as an ActionController command for the frame. On cancel or error, only a
 * message is printed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

//---------------------------------------------------------------------------
// Export through a file chooser; the chosen filter selects the format
//---------------------------------------------------------------------------
class Item0DListener implements ActionListener {

  AmFrame frame;
  JFileChooser fc;
  FileFilter currentFileFilter;

  Item0DListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    // A new chooser is built on every action, so fc and currentFileFilter hold only the latest
    // dialog's state.
    fc = new JFileChooser();
    fc.setCurrentDirectory(new File(Utils.lastSelectedDirectory));
    addAmadeusFilters(fc);
    int returnVal = fc.showSaveDialog(frame);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      System.out.println(" Item0DListener.selected FileName = "+fc.getName(fc.getSelectedFile()));
      Utils.setLastSelectedDirectory(fc.getSelectedFile());
      currentFileFilter = fc.getFileFilter();
      // The command name comes from the filter description, so changing a filter's description
      // changes which command runs.
      ActionController.execute(currentFileFilter.getDescription().toLowerCase(), frame);

    } else if (returnVal == JFileChooser.CANCEL_OPTION) {
      System.out.println(" Item0DListener. Fail was not selected ");
    } else if (returnVal == JFileChooser.ERROR_OPTION) {
      System.out.println(" Item0DListener. Something wrong with dialog! ");
    }
  }

  void addAmadeusFilters(JFileChooser fc) {
    FileFilter controlFilter = new AmadeusHTMLFilter();
    fc.addChoosableFileFilter(controlFilter);

    controlFilter = new AmadeusPlainHTMLFilter();
    fc.addChoosableFileFilter(controlFilter);

    controlFilter = new AmadeusXMLFilter();
    fc.addChoosableFileFilter(controlFilter);

    controlFilter = new AmadeusPlainXMLFilter();
    fc.addChoosableFileFilter(controlFilter);

    controlFilter = new AmadeusPlainTEXFilter();
    fc.addChoosableFileFilter(controlFilter);

    controlFilter = new AmadeusPostScriptFilter();
    fc.addChoosableFileFilter(controlFilter);

    controlFilter = new AmadeusWriteTextFilter();
    fc.addChoosableFileFilter(controlFilter);

    // With the accept-all entry turned off, the chooser lists only the seven filters added above.
    fc.setAcceptAllFileFilterUsed(false);
  }
}
//---------------------------------------------------------------------------
