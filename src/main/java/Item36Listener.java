/*
 * Replaces a simple sketch by text its base language generates from it, then selects the resulting
 * primitives and pushes an undo record. If the selection is not exactly one simple sketch, the
 * listener in menuBar.i37L runs first to enclose it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item36Listener implements ActionListener
{
  AmFrame frame;
  AmFrame targetFrame;
  Item36Listener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  { AmCanvas viewArea = frame.viewArea;
    boolean convertOuter = false;

    if (!(viewArea.selection.kind() == Selection.SCHEME2SCHEME
      && viewArea.selection.start.scheme == viewArea.selection.end.scheme
      && viewArea.selection.start.scheme instanceof Sketch
      && viewArea.selection.start.scheme.type == Scheme.SIMPLE))
    { convertOuter = true;  // Enclose the selection in a sketch first.
      Selection selection = viewArea.selection;
      frame.menuBar.i37L.actionPerformed (null);
      if (viewArea.selection == selection) return;  // Enclose refused it.
    }
    Sketch sketch = (Sketch) viewArea.selection.start.scheme;
    // The sketch is swapped for a recursive copy, so the original stays intact to be put back on
    // failure or kept in the undo record.
    Sketch copie = sketch.makeCopyRecurs();
    Branch branch = (Branch) sketch.parent;
    int before = branch.body.indexOf (sketch);
    // Replace sketch by copy.
    branch.removeMember (before);
    branch.insert (copie, before);
    int size = branch.body.size();
    boolean success = textualizeInplace (copie, frame);
    if (!success)
    { branch.removeMember (before);
      branch.insert (sketch, before);
      return;
    }
    int size1 = branch.body.size();
    // behind is the index of the last member now in the sketch's place: e.g. 5 members before and
    // 7 after give before plus 2, spanning three primitives.
    int behind = before + (size1 - size + 1) - 1;
    Primitive begin = (Primitive) branch.member (before);
    Primitive ultimate = (Primitive) branch.member (behind);
    Cursor cursor = new Cursor (branch, begin);
    Cursor cursor1 = new Cursor (branch, ultimate);
    viewArea.selection = new Selection (viewArea, cursor, cursor1);
    frame.contents.editor.stack.push
      (new UndoTextualizeInPlace (branch, sketch, before, behind, convertOuter));
    frame.contents.main.view.plan(10,10);
    viewArea.own = true;
    viewArea.repaint();
  }

  public static boolean textualizeInplace (Sketch sketch, AmFrame frame)
  {
    // Generate inplace sketchy text.
    SketchyText sketchyText = new SketchyText (null);
    SketchyText expression = new SketchyText (null);
    expression.main = sketch;
    // The sketch is changed only after textualize reports success, so a false result leaves it as
    // it was.
    boolean success = sketch.baseLanguage.textualize
      (expression, sketchyText, frame);
    if (!success)
    { return false;
    }
    // Replace the branch of the sketch by the generated text.
    sketch.body.removeElementAt(0);
    sketch.body.addElement (sketchyText.main.branch(0));
    sketch.open();
    return true;
  }
}
