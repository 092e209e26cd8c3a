import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

//---------------------------------------------------------------------------
// System > Add new view: the designer has written docHtml/View<Name>.html and
// its (commented) "//case NAME:" lines in View.html; the steps of Activate view
// (Item47Listener) enable these lines and compile, the source being textualized
// from docHtml instead of fetched from the view repository.
//---------------------------------------------------------------------------
class Item43Listener implements ActionListener {
  AmFrame frame;
  static String title = AmLocale.Add_new_view();

  Item43Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    if (!Item40Listener.lubatud(frame, title)) return;
    String nimi = JOptionPane.showInputDialog(frame, AmLocale.Name(), title, JOptionPane.QUESTION_MESSAGE);
    if (nimi == null || !View.isIdentifier(nimi = nimi.trim())) return;
    if (AmFile.onOlemasFail(Default.AmadeusDirectory + "class" + Default.er + "View" + nimi + ".class")) {
      new AmDialog(frame, title, 0, AmLocale.View_exists());
      return;
    }
    Item47Listener.uueNimi = nimi;
    Item47Listener.OK = true;
    ProgressBarDemo.title = title;
    LongTask.rakendaja = "Item43Listener";
    frame.setVisible(false);
    ProgressBarDemo.main(null);
  }

  public static String töö(int i) {
    if (i != 2 || !Item47Listener.OK) return Item47Listener.töö(i);
    String nimi = Item47Listener.uueNimi;
    String html = Item47Listener.AmDirDocHtml + "View" + nimi + ".html";
    String java = Item47Listener.AmDirJava + "View" + nimi + ".java";
    if (!AmFile.onOlemasFail(html)) {
      Item47Listener.OK = false;
      return "100%FAILED ! " + html;
    }
    SketchyText s = new SketchyText(null);
    s.file = new AmFile(s);
    s.file.name = html;
    s.file.importsFile();
    SketchyText t = new SketchyText(null);
    t.file = new AmFile(t);
    t.file.name = java;
    s.main.baseLanguage.textualize(s, t, null);
    t.file.writeTextFile(java);
    return "20%\n" + html + "\n" + java;
  }
}
