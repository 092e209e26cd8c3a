/*
 * Lets the user pick a new interface language and then rebuilds every open frame's menu bar. The
 * enabled states of Undo, Redo, the nupp74 zoom item and the selection items are restored from
 * each frame's current state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Preferences > Locale: user interface language for all frames
//---------------------------------------------------------------------------
class Item80Listener implements ActionListener {
  AmFrame frame;

  Item80Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent evt) {
    // When userChangeLocaleLang returns false, all menus stay as they were.
    if (!AmLocale.userChangeLocaleLang(frame)) return;
    AmLocale.SetFileChooserLabels();
    // menu labels are fixed when a menu bar is built: build new ones
    for (int i = 0; i < Am.frames.size(); i++) {
      AmFrame f = (AmFrame) Am.frames.elementAt(i);
      f.setJMenuBar(f.menuBar = new AmMenu(f));
      // forEmptyFrame runs for every frame, while forNewContents runs only for frames that hold a
      // text.
      f.menuBar.forEmptyFrame();
      if (f.contents != null) {
        f.menuBar.forNewContents();
        f.menuBar.setEnabled(AmLocale.Edit(), AmLocale.Undo(), !f.contents.editor.stack.stack_is_empty());
        f.menuBar.setEnabled(AmLocale.Edit(), AmLocale.Redo(), !f.contents.editor.redoStack.stack_is_empty());
        f.menuBar.setEnabled(AmLocale.Frame(), f.menuBar.nupp74, Math.abs(f.sizeFactor - 1.) > 0.01);
        f.viewArea.selection.enableMenu();
      }
      if (f instanceof AmProjectFileFrame)
        ((AmProjectFileFrame) f).replaceProjectBarText();
      f.validate();
    }
  }
}
