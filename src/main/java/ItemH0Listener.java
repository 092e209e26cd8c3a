import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Help > Actions: help page Help0 in a new frame
//---------------------------------------------------------------------------
class ItemH0Listener implements ActionListener {

  public void actionPerformed(ActionEvent evt) {
    show(0);
  }

  // opens help page n (Help0..Help8) in a new graphics frame
  static void show(int n) {
    AmFrame f = Am.addGraphicFrame();
    f.newContents();
    f.contents.file = new AmFile(f.contents);
    f.contents.file.importsHelp(n);
    f.contents.main.view.plan(10, 10, true);
    f.viewArea.own = true;
    f.viewArea.repaint();
  }
}
