/*
 * Restores elements cut from a row: the constructor keeps the elements at positions imin up to but
 * not including imax, plus a caret copy, and undo puts them back at the same positions.
 */
import java.util.Vector;

class UndoCutFromRow extends Undo {

    Row r;
    Caret caretkeep;
    Vector elements;
    int i, j;

    UndoCutFromRow(Row r, int imin, int imax, Caret caret) {
        this.r = r;
        this.i = imin;
        this.j = imax;
        elements = new Vector();
        for (int i = this.i; i < imax; i++) {
            elements.addElement(this.r.elements.elementAt(i));
        }
        caretkeep = caret.make_Copy();
    }

    public void undo(Editor e) {
        // The inverse step goes to the redo stack, or to the undo stack while redoing.
        if (e.isRedoing) {
            e.stack.push(new UndoInsertElements(j - i, caretkeep));
        } else {
            e.redoStack.push(new UndoInsertElements(j - i, caretkeep));
        }
        int k = 0;
        for (int l = i; l < j; l++) {
            r.elements.insertElementAt(elements.elementAt(k), l);
            k++;
        }
        r.planSize();

        e.caret = caretkeep.make_Copy();

        AmCanvas ac = e.sketchyText.frame.viewArea;
        e.sketchyText.main.view.plan(10, 10);
        ac.caretToScreen(); // et parajasti oleks nähtav
    }
}
