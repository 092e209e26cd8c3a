/*
 * Inserts a headless simple AlgJava sketch with one headless branch after the caret's member, or
 * at the start of its branch, and moves the caret into it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//---------------------------------------------------------------------------
// Insert > Simple+: headless simple sketch (group) at the caret
//---------------------------------------------------------------------------
class Item50sListener implements ActionListener {

  AmFrame frame;

  Item50sListener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    // A null head leaves the sketch headless, so caretInto moves on to branch 0.
    Item50Listener.insertNewSketch(frame,
      Item50Listener.newSketch(Scheme.SIMPLE, (byte) 0, null, new byte[] {0}, new String[] {null}));
  }
}
//---------------------------------------------------------------------------
