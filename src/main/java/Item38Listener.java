/*
 * Toggles the color of the selected text through Editor, picking row, whole-primitive or multi-row
 * toggling by selection kind; other kinds only repaint.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item38Listener implements ActionListener
{
  AmFrame frame;
  Item38Listener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  { AmCanvas viewArea = frame.viewArea;
    switch (viewArea.selection.kind())
    {
case Selection.SCHEMECOMMENT2SCHEMECOMMENT:
// fall
case Selection.PRIMITIVECOMMENT:
      Row row = viewArea.selection.start.row;
      // An empty comment selection covers the whole row; otherwise end.noInRow is exclusive, so
      // start 2 and end 5 toggle elements 2 to 4.
      if (viewArea.selection.start == viewArea.selection.end)
        frame.contents.editor.toggleColorInRow (viewArea.selection, row
          , 0, row.elements.size() - 1);
      else
        frame.contents.editor.toggleColorInRow (viewArea.selection, row
          , viewArea.selection.start.noInRow, viewArea.selection.end.noInRow - 1);
      break;

case Selection.PRIMITIVE:
      frame.contents.editor.toggleColorInPrimitive (viewArea.selection);
      break;

case Selection.PRIMITIVETEXT:
      Text text = viewArea.selection.start.primitive.text;
      Row rowl = viewArea.selection.start.row;
      Row rowr = viewArea.selection.end.row;
      // An empty text selection and a multi-row one both go to toggleColorInText with the same
      // arguments; only a range within one row uses toggleColorInRow.
      if (viewArea.selection.start == viewArea.selection.end)
        frame.contents.editor.toggleColorInText (viewArea.selection, text, rowl
          , viewArea.selection.start.noInRow
          , rowr, viewArea.selection.end.noInRow - 1);
      else if (rowl == rowr)
        frame.contents.editor.toggleColorInRow (viewArea.selection, rowl
          , viewArea.selection.start.noInRow, viewArea.selection.end.noInRow - 1);
      else
        frame.contents.editor.toggleColorInText (viewArea.selection, text, rowl
          , viewArea.selection.start.noInRow
          , rowr, viewArea.selection.end.noInRow - 1);
      break;
    }
    viewArea.own = true;
    viewArea.repaint();
  }
}
