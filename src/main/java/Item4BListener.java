import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;

//---------------------------------------------------------------------------
// System > Engraft base language: a prepared base language is taken from a
// repository folder (one sub-folder <Name> with the files of each language)
// and added as by Add new base language (Item40Listener).
//---------------------------------------------------------------------------
class Item4BListener implements ActionListener {
  AmFrame frame;
  static String title = AmLocale.Engraft() + " " + AmLocale.base_language();

  Item4BListener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    // When Item40Listener.lubatud refuses, nothing opens, not even the folder chooser.
    if (!Item40Listener.lubatud(frame, title)) return;
    JFileChooser fc = new JFileChooser(Default.AmadeusDirectory);
    fc.setDialogTitle(title + ": " + AmLocale.Repository());
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (fc.showDialog(frame, AmLocale.Select()) != JFileChooser.APPROVE_OPTION) return;
    // languages of the repository that are not registered yet
    File[] kaustad = fc.getSelectedFile().listFiles();
    // listFiles gives null when the chosen path cannot be listed as a folder; the path is shown
    // after " ! ".
    if (kaustad == null) {
      new AmDialog(frame, title, 0, " ! " + fc.getSelectedFile());
      return;
    }
    Vector nimed = new Vector();
    // A sub-folder is offered only if its name passes View.isIdentifier and
    // BaseLanguage.getBlConst yields -128 for it.
    for (int i = 0; i < kaustad.length; i++)
      if (kaustad[i].isDirectory() && View.isIdentifier(kaustad[i].getName())
          && BaseLanguage.getBlConst(kaustad[i].getName()) == -128)
        nimed.addElement(kaustad[i].getName());
    if (nimed.size() == 0) {
      new AmDialog(frame, title, 0, AmLocale.Nothing_to_do() + ".");
      return;
    }
    String[] items = new String[nimed.size()];
    nimed.copyInto(items);
    AmList list = new AmList(items);
    // Only the dialog result 5 goes on; any other result leaves everything unchanged.
    if (new AmDialog(frame, title, 3, AmLocale.Select_base_language() + ".", list).getTulemus() != 5) return;
    String nimi = items[list.getSelectedIndex()];
    // The chosen name is also the sub-folder name, so the language files are read from
    // <repository>/<name>.
    Item40Listener.lisada(frame, title, nimi, new File(fc.getSelectedFile(), nimi));
  }
}
