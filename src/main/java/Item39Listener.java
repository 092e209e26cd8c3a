/*
 * Resets the selected text to its default colors: comment selections get the comment color,
 * primitive selections a color chosen by the primitive's kind. The scheme is marked as affected,
 * the changed text is invalidated, and the frame is refreshed.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item39Listener implements ActionListener
{
  AmFrame frame;
  Item39Listener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  { AmCanvas viewArea = frame.viewArea;
    Graphics g = viewArea.getGraphics();
    g.translate (viewArea.start.x, viewArea.start.y);
    g.dispose();
    int kind = viewArea.selection.kind();
    switch (kind)
    {
case Selection.SCHEMECOMMENT2SCHEMECOMMENT:
// fall
case Selection.PRIMITIVECOMMENT:
      Row row = viewArea.selection.start.row;
      if (viewArea.selection.start == viewArea.selection.end)  // Empty.
      { viewArea.selection.start.row.setColor (Default.commentColor);
      }
      else
      { int begin = viewArea.selection.start.noInRow;
        int end = viewArea.selection.end.noInRow;
        // Elements from begin up to end minus 1 are recolored through row.sy, which is read after
        // getElement(j) and skipped while null.
        for (int j = begin; j < end; j++)
        { row.getElement(j);
          if (row.sy != null)
            row.sy.color = Default.commentColor;
        }
      }
      // Invalidating the comment or text that holds the row makes the recolored text get redrawn.
      if (kind == Selection.SCHEMECOMMENT2SCHEMECOMMENT)
        viewArea.selection.start.scheme.comment.invalidate();
      else
        viewArea.selection.start.primitive.text.comment.invalidate();
      viewArea.frame.contents.affected = viewArea.selection.start.scheme;
      break;

case Selection.PRIMITIVE:
// fall
case Selection.PRIMITIVETEXT:
      // Heads get the sketch or branch head color by their scheme, members of type 1 the condition
      // color, everything else the foreground color.
      Color color = Default.foregroundColor;
      if (viewArea.selection.start.primitive instanceof PrimitiveHead)
      {
        if (viewArea.selection.start.scheme instanceof Sketch)
          color = Default.sketchHeadColor;
        else
          color = Default.branchHeadColor;
      }
      else if (viewArea.selection.start.primitive instanceof PrimitiveMember
        && viewArea.selection.start.primitive.type == 1)
      { color = Default.conditionColor;
      }
      // A whole-primitive selection also resets the comment color; a text selection resets only
      // the text.
      if (kind == Selection.PRIMITIVE)
        viewArea.selection.start.primitive.text.setColor (color, Default.commentColor);
      else
        viewArea.selection.start.primitive.text.setColor (color);
      viewArea.frame.contents.affected = viewArea.selection.start.scheme;
      viewArea.selection.start.primitive.text.invalidate();
      break;
    }
    frame.refresh();
  }
}
