/*
 * Restores members cut from a branch: the constructor keeps members imin through imax inclusive
 * and a caret copy; undo pushes the inverse UndoInsertMembers, reinserts each member at its old
 * index, restores the caret and replans the view from (10, 10).
 */
import java.util.Vector;

class UndoCutMembers extends Undo {

    Branch br;
    Caret caretkeep;
    Vector members;
    int i, j;

    UndoCutMembers(Branch br, int imin, int imax, Caret caret) {
        this.br = br;
        i = this.i = imin;
        j = this.j = imax;
        members = new Vector();
        for (int i = this.i; i <= imax; i++) {
            members.addElement(this.br.member(i));
        }
        caretkeep = caret.make_Copy();
    }

    public void undo(Editor e) {
        if (e.isRedoing) {
            e.stack.push(new UndoInsertMembers(br, i, j - i + 1, caretkeep));
        } else {
            e.redoStack.push(new UndoInsertMembers(br, i, j - i + 1, caretkeep));
        }
        int k = 0;
        for (int l = i; l <= j; l++) { // j + 1 ei toimi!
            Object m = members.elementAt(k);
            // Members may be sketches or primitive members; the cast picks the matching insert
            // overload.
            if (m instanceof Sketch) {
                Sketch s = (Sketch) m;
                br.insert(s, l);
            } else {
                PrimitiveMember pm = (PrimitiveMember) m;
                br.insert(pm, l);
            }
            k++;
        }

        e.caret = caretkeep.make_Copy();

        AmCanvas ac = e.sketchyText.frame.viewArea;
        e.sketchyText.main.view.plan(10, 10);
        ac.caretToScreen(); // et parajasti oleks nähtav
    }
}
