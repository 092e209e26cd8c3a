/*
 * Acts on the current selection: primitive ranges are grouped into a new simple sketch via
 * group2simple, while a single whole scheme is toggled with toggleScheme and its former contents
 * are reselected. A new sketch gets the _ALGJAVA base language throughout and becomes the
 * selection. The main flag decides whether the document is replanned at the end, so a refused
 * action that only beeps still replans and repaints.
 */
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item35Listener implements ActionListener
{
  AmFrame frame;
  Item35Listener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  { AmCanvas viewArea = frame.viewArea;
    boolean main;
    main = true;
    Sketch sketch;
    sketch = null;
    switch (viewArea.selection.kind())
    {
case Selection.PRIMITIVE2PRIMITIVE:
// fall
case Selection.SCHEME2PRIMITIVE:
// fall
case Selection.PRIMITIVE:
    { sketch = frame.contents.editor.group2simple (viewArea.selection);
      frame.contents.main.view.plan(10,10);
      main = false;
      Cursor cursor = new Cursor (sketch);
      viewArea.selection = new Selection (viewArea, cursor, cursor);
      break;
    }

case Selection.PRIMITIVE2SCHEME:
    { Sketch scheme = (Sketch) viewArea.selection.end.scheme;
      // A range ending on a module, or on a sketch containing one, is refused with a beep.
      if (scheme.type == Scheme.MODULE || scheme.containsModule())
      { Toolkit.getDefaultToolkit().beep();
      }
      else
      { sketch = frame.contents.editor.group2simple (viewArea.selection);
        frame.contents.main.view.plan(10,10);
        main = false;
        Cursor cursor = new Cursor (sketch);
        viewArea.selection = new Selection (viewArea, cursor, cursor);
      }
      break;
    }

case Selection.SCHEME2SCHEME:
// fall
case Selection.OUTER:
    { Cursor cursor;
      if (viewArea.selection.start.scheme == viewArea.selection.end.scheme)
      { Scheme scheme = viewArea.selection.start.scheme;
        // The first and last members of the sketch's branch are captured before toggleScheme
        // changes the structure; they stay null for a Branch or an empty body.
        Object begin = null;
        Object ultimate = null;
        Scheme parent = null;
        if (scheme instanceof Sketch)
        { Branch branch = (Branch) scheme.member(0);
          parent = scheme.parent;
          if (branch.body.size() > 0)
          { begin = branch.member(0);
            ultimate = branch.member (branch.body.size() - 1);
          }
        }
        if (frame.contents.editor.toggleScheme (scheme))
        { if (begin != ultimate)  // Select primitives.
          { Cursor cursor1;
            // Primitive cursors are anchored at the sketch's former parent, while nested schemes
            // get a cursor of their own.
            if (begin instanceof Primitive)
              cursor1 = new Cursor (parent, (Primitive) begin);
            else
              cursor1 = new Cursor ((Scheme) begin);
            if (ultimate instanceof Primitive)
              cursor = new Cursor (parent, (Primitive) ultimate);
            else
              cursor = new Cursor ((Scheme) ultimate);
            viewArea.selection = new Selection (viewArea, cursor1, cursor);
          }
          else if (begin instanceof Primitive)
          { Cursor cursor1 = new Cursor (parent, (Primitive) begin);
            cursor = new Cursor (parent, (Primitive) begin);
            cursor.moveToTextComment ();
            viewArea.selection = new Selection (viewArea, cursor1, cursor);
          }
          else
          { cursor = new Cursor ((Scheme) begin);  // Select sketch or branch.
            viewArea.selection = new Selection (viewArea, cursor, cursor);
          }
          frame.contents.main.view.plan(10,10);
        }
        main = false;
      }
      else
      { Sketch left, right;
        left = (Sketch) viewArea.selection.start.scheme;
        right = (Sketch) viewArea.selection.end.scheme;
        // Grouping across schemes is refused only when the right end is or contains a module and
        // the left end is not.
        if ((right.type == Scheme.MODULE || right.containsModule()) &&
            !(left.type == Scheme.MODULE || left.containsModule()))
        { Toolkit.getDefaultToolkit().beep();
        }
        else
        { sketch = frame.contents.editor.group2simple (viewArea.selection);
          frame.contents.main.view.plan(10,10);
          main = false;
          cursor = new Cursor (sketch);
          viewArea.selection = new Selection (viewArea, cursor, cursor);
        }
      }
      break;
    }
    }
    // Set the base language throughout the new sketch.
    if (sketch != null && sketch.baseLanguage.type != BaseLanguage._ALGJAVA)
    { BaseLanguage.setAll (sketch, BaseLanguage._ALGJAVA);
    }
    // main is still true only after a beep; every other path has already replanned or skipped
    // replanning on purpose.
    if (main)
    { frame.contents.main.view.plan(10,10);
    }
    viewArea.own = true;
    viewArea.repaint();
  }
}
