import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

//---------------------------------------------------------------------------
// System > Add new base language: the files of the new language (as a removed
// language keeps them: BaseLanguage<Name>.html/.java, <Name>.jjt/.jj, parser
// .java, <Name>Model.html, <Name>.xml) are taken from a folder chosen by the
// designer and put in place, the language is registered in BaseLanguage.html/
// BaseLanguage.java and compiled, with the steps of Restore (Item42Listener).
//---------------------------------------------------------------------------
class Item40Listener implements ActionListener {
  AmFrame frame;
  /**
   * Built once when the class loads, in the locale of that moment.
   */
  static String title = AmLocale.Add_new_base_language();

  Item40Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    if (!lubatud(frame, title)) return;
    String nimi = JOptionPane.showInputDialog(frame, AmLocale.InsertLangName(), title, JOptionPane.QUESTION_MESSAGE);
    // A cancelled dialog or a name that is not an identifier ends the action silently.
    if (nimi == null || !View.isIdentifier(nimi = nimi.trim())) return;
    JFileChooser fc = new JFileChooser(Default.AmadeusDirectory);
    fc.setDialogTitle(title + ": " + nimi);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (fc.showDialog(frame, AmLocale.Select()) == JFileChooser.APPROVE_OPTION)
      lisada(frame, title, nimi, fc.getSelectedFile());
  }

  // System jobs: designer configuration only, no other frame open, text saved
  static boolean lubatud(AmFrame frame, String title) {
    if (!Am.isDesignerConfiguration) {
      new AmDialog(frame, title, 0, AmLocale.Illegal() + " " + AmLocale.configuration() + "!");
      return false;
    }
    if (Am.frames.size() > 1) {
      new AmDialog(frame, title, 0, AmLocale.Close_all_other_frames());
      return false;
    }
    // A changed text must be saved or discarded before a system job runs.
    return ActionController.continueOpen(frame);
  }

  // registers base language nimi whose files are in folder kust
  static void lisada(AmFrame frame, String title, String nimi, File kust) {
    // Any value other than -128 means the name is already taken.
    if (BaseLanguage.getBlConst(nimi) != -128) {
      new AmDialog(frame, title, 0, AmLocale.Base_language_exists());
      return;
    }
    String er = Default.er, AmDir = Default.AmadeusDirectory;
    // The entry "" checks the Amadeus directory itself.
    String[] kaustad = { "", "docHtml", "java", "class", "grammars", "temp" };
    for (int i = 0; i < kaustad.length; i++)
      if (!AmFile.onOlemasKaust(AmDir + kaustad[i] + er)) {
        new AmDialog(frame, title, 0, " ! " + AmDir + kaustad[i]);
        return;
      }
    // a copy of the files, Restore moves them from there into place
    File uus = new File(AmDir + "temp" + er + "New" + nimi);
    uus.mkdirs();
    // null when kust is not a readable folder.
    File[] failid = kust.listFiles();
    if (failid == null) {
      new AmDialog(frame, title, 0, " ! " + kust);
      return;
    }
    // Only plain files are copied and subfolders are skipped. The first failed copy stops the job,
    // leaving the earlier copies in temp.
    for (int i = 0; i < failid.length; i++)
      if (failid[i].isFile() && !AmFile.kopeerida(failid[i], new File(uus, failid[i].getName()))) {
        new AmDialog(frame, title, 0, AmLocale.Failed() + ": " + failid[i].getName());
        return;
      }
    // Item42Listener's static fields hand the job over and must be set before ProgressBarDemo.main
    // starts it. Every folder path ends with a separator.
    Item42Listener.frame = frame;
    Item42Listener.BLnimi = nimi;
    Item42Listener.er = er;
    Item42Listener.AmDir = AmDir;
    Item42Listener.AmDirDocHtml = AmDir + "docHtml" + er;
    Item42Listener.AmDirJava = AmDir + "java" + er;
    Item42Listener.AmDirClass = AmDir + "class" + er;
    Item42Listener.AmDirGrammars = AmDir + "grammars" + er;
    Item42Listener.AmDirTemp = AmDir + "temp" + er;
    Item42Listener.JsdkDir = Default.JsdkDirectory;
    Item42Listener.taastatavaKaust = uus.getPath() + er;
    Item42Listener.OK = true;
    ProgressBarDemo.title = title;
    LongTask.rakendaja = "Item42Listener";
    ProgressBarDemo.main(null);
  }
}
