/*
 * Swaps a text's rows back: undo takes out the n rows now at ir1 and inserts the saved rows there,
 * invalidating each, then records an UndoInsertRows holding the removed rows for redo.
 */
import java.util.Vector;

class UndoCutFromText extends Undo {

    Text t;
    Caret caretkeep;
    Vector rows;
    int ir1, n;

    UndoCutFromText(Text t, Caret caret, int ir1, int n, Vector rows) {
        this.t = t;
        this.rows = rows;
        this.ir1 = ir1;
        this.n = n;
        caretkeep = caret.make_Copy();
    }

    public void undo(Editor e) {
        Vector v = new Vector();
        int m = rows.size();

        int l = ir1;
        for (int k = 0; k < n; k++) {
            v.add(t.rows.elementAt(ir1));
            t.rows.removeElementAt(ir1);
        }
        for (int k = 0; k < m; k++) {
            Row r = (Row) rows.elementAt(k);
            t.rows.insertElementAt(r, ir1++);
            r.invalidate();
        }

        // While redoing, the inverse goes on the undo stack instead.
        if (e.isRedoing) {
            e.stack.push(new UndoInsertRows(t, caretkeep, l, m, v));
        } else {
            e.redoStack.push(new UndoInsertRows(t, caretkeep, l, m, v));
        }

        e.caret = caretkeep.make_Copy();
        // Points the caret at the first restored row, so the saved vector must not be empty.
        e.caret.row = (Row) rows.elementAt(0);

        AmCanvas ac = e.sketchyText.frame.viewArea;
        e.sketchyText.main.view.plan(10, 10);
        ac.caretToScreen(); // et parajasti oleks nähtav
    }
}
