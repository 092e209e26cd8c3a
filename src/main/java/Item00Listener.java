/*
 * Starts a new document once ActionController.continueOpen allows it: copies the frame's size
 * factor into View, creates fresh contents with a new AmFile, plans the main view at 10,10,
 * cancels the selection and repaints.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item00Listener implements ActionListener {
AmFrame frame;
  Item00Listener(AmFrame frame0) {
      frame = frame0;
  }

  public void actionPerformed(ActionEvent ae) {
      if (!ActionController.continueOpen(frame)) return;
      View.sizeFactor = frame.sizeFactor;
      frame.newContents();
      frame.contents.file = new AmFile(frame.contents);
      AmCanvas viewArea = frame.viewArea;
      frame.contents. main. view. plan(10,10,true);
      viewArea.selection.cancel();
      viewArea.own = true;
      viewArea.repaint();
  }
}
