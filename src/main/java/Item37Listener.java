import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item37Listener implements ActionListener
{
  AmFrame frame;
  Item37Listener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  { AmCanvas viewArea = frame.viewArea;
    Sketch sketch;
    switch (viewArea.selection.kind())
    {
case 1:
// fall
case 2:
// fall
case 7:
      sketch = frame.contents.editor.group2simple (viewArea.selection);
      break;

case 3:
      Sketch scheme = (Sketch) viewArea.selection.end.scheme;
      if (scheme.type == 2 || scheme.containsModule())
      { Toolkit.getDefaultToolkit().beep();
        return;
      }
      sketch = frame.contents.editor.group2simple (viewArea.selection);
      break;

case 4:
      Sketch left, right;
      left = (Sketch) viewArea.selection.start.scheme;
      right = (Sketch) viewArea.selection.end.scheme;
      if (right.type == 2 || right.containsModule())
      {
        if (left.type == 2 || left.containsModule())
        { sketch = frame.contents.editor.group2simple (viewArea.selection);
        }
        else
        { Toolkit.getDefaultToolkit().beep();
          return;
        }
      }
      else
      { sketch = frame.contents.editor.group2simple (viewArea.selection);
      }
      break;

case 6:
      sketch = frame.contents.editor.encloseOuter ((Sketch) viewArea.selection.start.scheme);
      break;

    default:
      return;  // Nothing visibly happens.

    }
    if (sketch.baseLanguage.type != 9)
    { BaseLanguage.setAll (sketch, (byte) 9);
    }
    Cursor plank = new Cursor (sketch);
    viewArea.selection = new Selection (viewArea, plank, plank);
    frame.contents.main.view.plan(10,10);
    viewArea.own = true;
    viewArea.repaint();
  }
}
