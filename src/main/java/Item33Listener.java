/*
 * Copies the current selection into Am.clipboard.obj and, for a cut, removes it from the document.
 * selection2clipboard switches on the selection kind. Ranges of members, heads, symbols or rows
 * become a Vector whose first element is a tag ("members", "heads", "elements" or "rows"),
 * followed by the copied items. A single scheme, primitive or the whole main scheme is stored on
 * its own. When wasCut is true, the matching Editor cut or delete follows the copy and the main
 * view is replanned; Item32Listener's copy calls with false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

//---------------------------------------------------------------------------
// Cut the selection to the clipboard
//---------------------------------------------------------------------------
class Item33Listener implements ActionListener {

  AmFrame frame;

  Item33Listener(AmFrame f) {
    frame = f;
  }

  public void actionPerformed(ActionEvent evt) {
    // Passes true, so the selected part is removed after it is copied.
    selection2clipboard(frame, true);
  }

  // Copies the selection to the clipboard; when wasCut is set, also removes it
  public static void selection2clipboard(AmFrame frame, boolean wasCut) {
    AmCanvas viewArea = frame.viewArea;
    int kind = viewArea.selection.kind();
    int indx, from, to;
    Branch branch;
    Sketch sketch;
    Primitive primitive;
    Scheme scheme;
    Object member;
    Vector v;
    Row row, row1;
    Text text;

    switch (kind) {

      // These three kinds share one path: it finds an inclusive index range from..to. The range
      // lies in a branch body (lilkey stays 0) or in the start scheme's head (lilkey becomes 1).
      case Selection.PRIMITIVE2PRIMITIVE:
      case Selection.SCHEME2PRIMITIVE:
      case Selection.PRIMITIVE2SCHEME:

        branch = null;
        Vector v2;
        v2 = new Vector();
        v2.addElement("members");
        int lilkey = 0;

        // A range starting at a scheme takes that scheme's parent as the branch whose body holds
        // both ends.
        if (kind == Selection.SCHEME2PRIMITIVE) {
          branch = (Branch)viewArea.selection.start.scheme.parent;
          from = branch.body.indexOf(viewArea.selection.start.scheme);
          to = branch.body.indexOf(viewArea.selection.end.primitive);
          int y = viewArea.selection.start.scheme.view.y;
        }
        else
        if (kind == Selection.PRIMITIVE2SCHEME) {
          // Here the start scheme itself is the branch, and the range runs from the start
          // primitive to the end scheme in its body.
          branch = (Branch)viewArea.selection.start.scheme;
          from = branch.body.indexOf(viewArea.selection.start.primitive);
          to = branch.body.indexOf(viewArea.selection.end.scheme);
          int y = viewArea.selection.start.primitive.text.y;
        }
        else {
          int y = viewArea.selection.start.primitive.text.y;

          // Only when both ends lie in a body is the branch body used; otherwise both indices are
          // looked up in the start scheme's head.
          if (viewArea.selection.start.inBody() && viewArea.selection.end.inBody()) {
            branch = (Branch)viewArea.selection.start.scheme;
            from = branch.body.indexOf(viewArea.selection.start.primitive);
            to = branch.body.indexOf(viewArea.selection.end.primitive);
          } else {
            lilkey = 1;
            from = viewArea.selection.start.scheme.head.indexOf(viewArea.selection.start.primitive);
            to = viewArea.selection.start.scheme.head.indexOf(viewArea.selection.end.primitive);

          }
        }

        if (lilkey == 0) { // Selected elements are members of a branch

          // The range is inclusive: from 1 to 3 copies members 1, 2 and 3, giving a vector of four
          // with the tag. A Sketch is copied as such; any other member is cast to PrimitiveMember.
          for (indx = from; indx <= to; indx++) {
            member = branch.member(indx);
            if (member instanceof Sketch)
              sketch = (Sketch)member;
            else
              sketch = null;
            if (sketch != null)
              v2.addElement(sketch.makeCopy());
            else {
              PrimitiveMember pm = (PrimitiveMember)member;
              v2.addElement(pm.makeCopy());
            } // else

          } // for indx
          Am.clipboard.obj =  v2;

          // The copy is stored before cutMembers runs, so the clipboard holds the members being
          // removed.
          if (wasCut) {
            frame.contents.editor.cutMembers(branch, from, to);
            frame.contents.main.view.plan(10, 10);
          }
        } else { // Heads

          // If only one end lies in a head, nothing is stored in the clipboard and nothing is cut.
          if (viewArea.selection.start.inHead() && viewArea.selection.end.inHead()) {
            // from head to head

            v2.removeElementAt(0);
            // The "members" tag set earlier is replaced by "heads".
            v2.addElement("heads");

            scheme = viewArea.selection.start.scheme;

            for (indx = from; indx <= to; indx++) {
              v2.addElement(scheme.primitiveHead(indx).makeCopy());
            } //

            Am.clipboard.obj =  v2;

            if (wasCut) {
              frame.contents.editor.cutHeads(scheme, from, to);
              frame.contents.main.view.plan(10, 10);
            }

          } // start.inHead and end.inHead

        } // else

        frame.contents.main.view.plan(10, 10);
        break;

      case Selection.SCHEME2SCHEME: {
        // Start and end on the same scheme means one scheme is selected; it is copied on its own,
        // not in a tagged vector.
        if (viewArea.selection.start.scheme == viewArea.selection.end.scheme) {
        // a single scheme is selected
          scheme = viewArea.selection.start.scheme;

          // Cutting a Branch that is its parent's only member removes the parent Sketch instead,
          // with a copy of that Sketch in the clipboard. If that parent has no parent, the main
          // scheme is copied, contents.finish() is called and the method returns before the
          // closing cancel and repaint.
          if (wasCut && scheme instanceof Branch && scheme.parent.body.size() == 1) {
            if (scheme.parent.parent == null) {
              Am.clipboard.obj = frame.contents.main.makeCopy();
              frame.contents.finish();
              return;
            } else {
              Am.clipboard.obj = ((Sketch)scheme.parent).makeCopy();
              frame.contents.editor.deleteScheme(scheme.parent);
              frame.contents.main.view.plan(10, 10);
              break;
            }
          }
          if (scheme instanceof Sketch) {
            Am.clipboard.obj = ((Sketch)scheme).makeCopy();
          } else
            Am.clipboard.obj = ((Branch)scheme).makeCopy();
          if (wasCut) {
            frame.contents.editor.deleteScheme(scheme);
            frame.contents.main.view.plan(10, 10);
          }

          break;
        } else

        // several sibling schemes are selected
        branch = (Branch)viewArea.selection.start.scheme.parent;
        v2 = new Vector();
        v2.addElement("members");
        // The start and end schemes are siblings; their indices in the shared parent's body bound
        // the inclusive range, which is copied like the member range above.
        from = branch.body.indexOf(viewArea.selection.start.scheme);
        to = branch.body.indexOf(viewArea.selection.end.scheme);

        for (indx = from; indx <= to; indx++) {
          member = branch.member(indx);
          if (member instanceof Sketch)
            sketch = (Sketch)member;
          else
            sketch = null;
          if (sketch != null)
            v2.addElement(sketch.makeCopy());
          else {
            PrimitiveMember pm = (PrimitiveMember)member;
            v2.addElement(pm.makeCopy());
          } // else
        } // for indx
        Am.clipboard.obj = v2;
        if (wasCut) {
          frame.contents.editor.cutMembers(branch, from, to);
          frame.contents.main.view.plan(10, 10);
        }

        break;
      }

      // In a comment row only Symbol elements are copied, each rebuilt with the same character,
      // font and color.
      case Selection.SCHEMECOMMENT2SCHEMECOMMENT:
      case Selection.PRIMITIVECOMMENT: {
        row = viewArea.selection.start.row;
        v = new Vector();
        v.addElement("elements");
        boolean isCursor = false;

        // The same start and end object marks a caret rather than a range, and the row is then
        // read from index 1 to its end: a row of 5 elements yields indices 1 to 4.
        if (viewArea.selection.start == viewArea.selection.end) {
          isCursor = true;
          from = 1;
          to = row.elements.size();
        } else {
          from = viewArea.selection.start.noInRow;
          to = viewArea.selection.end.noInRow;
        }

        // The range is half-open and may run backwards: noInRow 6 to 2 reads indices 2 to 5, the
        // same as 2 to 6.
        if (from <= to) {

          for (indx = from; indx < to; indx++) {
            // The return value of getElement is ignored; the loop reads row.sy after each call and
            // skips the element when it is null.
            row.getElement(indx);
            if (row.sy != null) { // only symbols are copied
              v.addElement(new Symbol(row.sy.c, row.sy.font, row.sy.color));
            }
          } // for (int indx = from; indx < to; indx++)
        } else { // from > to

          for (indx = to; indx < from; indx++) {
            row.getElement(indx);
            if (row.sy != null) { // only symbols are copied
              v.addElement(new Symbol(row.sy.c, row.sy.font, row.sy.color));
            }
          } // for (int indx = to; indx < from; indx++)
        } //  from > to
        Am.clipboard.obj = v;

        if (wasCut) {
          frame.contents.editor.cutFromRow(row, from, to, isCursor);
          frame.contents.main.view.plan(10, 10);
        }

        break;
      }

      // The whole main scheme is selected; a cut calls contents.finish() and returns before the
      // closing cancel and repaint.
      case Selection.OUTER:
        Am.clipboard.obj = frame.contents.main.makeCopy();
        if (wasCut)
          frame.contents.finish();
        return;

      case Selection.PRIMITIVE: {

        primitive = viewArea.selection.start.primitive;
        // A head primitive is neither copied nor cut, and the method returns at once. Arrows are
        // copied with make_Copy, other members with makeCopy.
        if (primitive instanceof PrimitiveHead) {
          return;
        } else if (primitive instanceof Arrow) {
          Am.clipboard.obj = ((Arrow)primitive).make_Copy();
        } else if (primitive instanceof PrimitiveMember) {
          Am.clipboard.obj = ((PrimitiveMember)primitive).makeCopy();
        } else if (primitive instanceof PrimitiveHead) {
          Am.clipboard.obj = ((PrimitiveHead)primitive).makeCopy();
        }

        if (wasCut) {
          frame.contents.editor.cutPrimitive(viewArea.selection.start.scheme, primitive);
          frame.contents.main.view.plan(10, 10);
        }
        break;
      }

      // A range inside one row becomes an "elements" vector of symbols; a range over several rows
      // becomes a "rows" vector.
      case Selection.PRIMITIVETEXT: {

        text = viewArea.selection.start.primitive.text;
        row = viewArea.selection.start.row;
        row1 = viewArea.selection.end.row;
        boolean isCursor = false;

        if (viewArea.selection.start == viewArea.selection.end) {
          isCursor = true;
          from = 1;
          to = row1.elements.size();
        } else {

          from = viewArea.selection.start.noInRow;
          to = viewArea.selection.end.noInRow;
        }
        if (row == row1) {

          v = new Vector();
          v.addElement("elements");

          if (from <= to) {

            for (indx = from; indx < to; indx++) {
              row.getElement(indx);
              if (row.sy != null) { // only symbols are copied
                v.addElement(new Symbol(row.sy.c, row.sy.font, row.sy.color));
              }
            } // for (int indx = from; indx < to; indx++)
          } else { // from > to

            for (indx = to; indx < from; indx++) {
              row.getElement(indx);
              if (row.sy != null) { // only symbols are copied
                v.addElement(new Symbol(row.sy.c, row.sy.font, row.sy.color));
              }
            } // for (int indx = to; indx < from; indx++)
          } //  from > to
          Am.clipboard.obj = v;

          if (wasCut) {
            // A backward range reaches cutFromRow with its ends swapped and isCursor set to true.
            if (from <= to) {
              frame.contents.editor.cutFromRow(row, from, to, isCursor);
            } else {
              frame.contents.editor.cutFromRow(row, to, from, true);
            }

            frame.contents.main.view.plan(10, 10);
          }
          break;
        } else {


            // Every row from the start row to the end row inclusive is copied into v; then the
            // first and last of them are trimmed to the selected part.
            v = new Vector();
            v.addElement("rows");
            int fromRow = text.rows.indexOf(row);
            int toRow = text.rows.indexOf(row1);

            for (indx = fromRow; indx <= toRow; indx++)
              v.addElement(text.row(indx).makeCopy());

            Row firstRow, lastRow;
            int indx2;

            // clear first line
            firstRow = (Row)v.elementAt(1);
            // Removing at index 1 from - 1 times drops the elements before from but keeps index 0:
            // with from 3, the elements first found at 1 and 2 go.
            for (indx = 1; indx < from; indx++) {
              firstRow.elements.removeElementAt(1);
            } // for (int indx = 1; indx < from; indx++)

            firstRow.planSize();

            // clear last line
            lastRow = (Row)v.lastElement();
            indx2 = lastRow.elements.size();

            // Removing at index to repeatedly drops every element from to onward: a last row of 8
            // elements with to 5 loses three and keeps indices 0 to 4.
            for (indx = to; indx < indx2; indx++) {
              lastRow.elements.removeElementAt(to);
            } // for (int indx = to; indx < indx2; indx++)

            lastRow.planSize();
            Am.clipboard.obj = v;

            if (wasCut) {
              frame.contents.editor.cutFromText(text, row, from, row1, to, isCursor);
              frame.contents.main.view.plan(10, 10);
            }

          break;
        }// else

      }

      default:
        break;
    }

    // Only a cut that gets this far cancels the selection and repaints; a copy leaves the
    // selection in place.
    if (wasCut) {
      viewArea.selection.cancel();
      viewArea.own = true;
      viewArea.repaint();
    }
  }

}
//---------------------------------------------------------------------------
