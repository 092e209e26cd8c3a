/*
 * Encloses the current selection in a new sketch, via group2simple or encloseOuter for an outer
 * selection, sets its base language to _ALGJAVA and selects it. Refused cases beep and return
 * without replacing viewArea.selection, which the textualize action compares to detect refusal.
 */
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
case Selection.PRIMITIVE2PRIMITIVE:
// fall
case Selection.SCHEME2PRIMITIVE:
// fall
case Selection.PRIMITIVE:
      sketch = frame.contents.editor.group2simple (viewArea.selection);
      break;

case Selection.PRIMITIVE2SCHEME:
      Sketch scheme = (Sketch) viewArea.selection.end.scheme;
      if (scheme.type == Scheme.MODULE || scheme.containsModule())
      { Toolkit.getDefaultToolkit().beep();
        return;
      }
      sketch = frame.contents.editor.group2simple (viewArea.selection);
      break;

case Selection.SCHEME2SCHEME:
      Sketch left, right;
      left = (Sketch) viewArea.selection.start.scheme;
      right = (Sketch) viewArea.selection.end.scheme;
      // Across schemes, a right end that is or contains a module is accepted only when the left
      // end is too.
      if (right.type == Scheme.MODULE || right.containsModule())
      {
        if (left.type == Scheme.MODULE || left.containsModule())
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

case Selection.OUTER:
      sketch = frame.contents.editor.encloseOuter ((Sketch) viewArea.selection.start.scheme);
      break;

    // Other selection kinds return before any change, so nothing is replanned or repainted.
    default:
      return;  // Nothing visibly happens.

    }
    if (sketch.baseLanguage.type != BaseLanguage._ALGJAVA)
    { BaseLanguage.setAll (sketch, BaseLanguage._ALGJAVA);
    }
    Cursor plank = new Cursor (sketch);
    viewArea.selection = new Selection (viewArea, plank, plank);
    frame.contents.main.view.plan(10,10);
    viewArea.own = true;
    viewArea.repaint();
  }
}
