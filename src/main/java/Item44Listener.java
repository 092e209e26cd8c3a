import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

//---------------------------------------------------------------------------
// System > Remove view: the last view (as Remove language removes the last base
// language); its "case NAME:" lines in View.html are commented out and View.java
// compiled again with the steps of Deactivate view (Item48Listener), its files
// are moved to temp/RemovedView<Name>.
//---------------------------------------------------------------------------
class Item44Listener implements ActionListener {
  AmFrame frame;
  static String title = AmLocale.Remove_view();

  Item44Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    if (!Item40Listener.lubatud(frame, title)) return;
    int keel = AmLocale.getValue();
    AmLocale.setValue(0);                 // file names use the English view names
    String nimi = View.getLastViewName();
    AmLocale.setValue(keel);
    if (new AmDialog(frame, AmLocale.Alert(), 2, AmLocale.Remove() + " " + nimi + "?").getTulemus() != 1) return;
    Item48Listener.uueNimi = nimi;
    Item48Listener.OK = true;
    ProgressBarDemo.title = title;
    LongTask.rakendaja = "Item44Listener";
    frame.setVisible(false);
    ProgressBarDemo.main(null);
  }

  public static String töö(int i) {
    if (i != 3 || !Item48Listener.OK) return Item48Listener.töö(i);
    String er = Item48Listener.er, nimi = Item48Listener.uueNimi;
    String kuhu = Item48Listener.AmDir + "temp" + er + "RemovedView" + nimi + er, teade = "";
    new File(kuhu).mkdirs();
    String[] failid = { Item48Listener.AmDirClass + "View" + nimi + ".class",
                        Item48Listener.AmDirJava + "View" + nimi + ".java",
                        Item48Listener.AmDirDocHtml + "View" + nimi + ".html" };
    for (int j = 0; j < failid.length; j++) {
      File f = new File(failid[j]);
      AmFile.teisaldada(f, new File(kuhu + f.getName()));
      teade += "\n" + f + " ==> " + kuhu;
    }
    return "20%" + teade;
  }
}
