/*
 * Inserts an empty PrimitiveMember (type 0, empty Text) at the insertion point
 * BaseLanguage_AlgJava computes from the caret and ENTER, and beeps instead when there is none.
 */
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Newline (F6): new empty statement below the caret
//---------------------------------------------------------------------------
class Item53ListenerAlgJava implements ActionListener {

  AmFrame frame;

  Item53ListenerAlgJava(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    BaseLanguage_AlgJava.kuhuJaMitmendaks(frame.contents.editor.caret, BaseLanguage_AlgJava.ENTER);
    // kuhuJaMitmendaks reports through the static fields kuhu and mitmendaks, so they are read
    // right after the call; a null kuhu means there is no place, and nothing changes.
    if (BaseLanguage_AlgJava.kuhu == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    Item53Listener.insertPrimitive(frame, new PrimitiveMember((byte) 0, new Text()),
                                   BaseLanguage_AlgJava.kuhu, BaseLanguage_AlgJava.mitmendaks);
  }
}
//---------------------------------------------------------------------------
