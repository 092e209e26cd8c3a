/*
 * Restores primitive heads cut from a scheme: the constructor keeps heads imin through imax
 * inclusive and a caret copy, and undo reinserts each at its old index and invalidates its text.
 */
import java.util.Vector;

class UndoCutHeads extends Undo {

    Scheme s;
    Caret caretkeep;
    Vector members;
    int i, j;

    UndoCutHeads(Scheme s, int imin, int imax, Caret caret) {
        this.s = s;
        i = this.i = imin;
        j = this.j = imax;
        members = new Vector();
        for (int i = this.i; i <= imax; i++) {
            members.addElement(this.s.primitiveHead(i));
        }
        caretkeep = caret.make_Copy();
    }

    public void undo(Editor e) {
        if (e.isRedoing) {
            // The count is inclusive: imin 2 and imax 4 give 3 heads for the inverse step.
            e.stack.push(new UndoInsertHeads(s, i, j - i + 1, caretkeep));
        } else {
            e.redoStack.push(new UndoInsertHeads(s, i, j - i + 1, caretkeep));
        }
        int k = 0;
        for (int l = i; l <= j; l++) {
            PrimitiveHead m = (PrimitiveHead) members.elementAt(k);
            s.insert(m, l);
            m.text.invalidate();
            k++;
        }

        e.caret = caretkeep.make_Copy();

        AmCanvas ac = e.sketchyText.frame.viewArea;
        e.sketchyText.main.view.plan(10, 10);
        ac.caretToScreen(); // et parajasti oleks nähtav
    }
}
