/*
 * Applies edits to a SketchyText at its Caret: typing and deleting single elements, cutting and
 * pasting rows, members and heads, restructuring schemes and restyling. Each operation pushes an
 * Undo object through record(), which empties the redo stack. undo and redo pop an object and call
 * its undo, which pushes the inverse onto the other stack as isRedoing tells it. Several
 * operations move the caret off material before removing it, and each Undo is built where it
 * captures the state it needs, so record comes before the change in some methods and after it in
 * others.
 */
import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

// Editing operations on a SketchyText; each change records its Undo on the stack
class Editor {
	SketchyText sketchyText;
	Caret caret;
	/**
	 * Undo history; its top is the most recent edit.
	 */
	UndoStack stack;
	RedoStack redoStack;
	/**
	 * True only while redo() runs an Undo.
	 */
	boolean isRedoing;

	Editor(SketchyText sketchyText) {
		this.sketchyText = sketchyText;
		caret = new Caret(sketchyText.main);
	}

	Editor cloneEditor() {
		Editor e = new Editor(sketchyText);
		// The copy gets its own caret, so moving one editor's caret leaves the other's in place.
		e.caret = caret.make_Copy();
		try {
			e.stack = (UndoStack) stack.clone();
			e.redoStack = (RedoStack) redoStack.clone();
		} catch (CloneNotSupportedException x) { // cannot happen: both stacks are Cloneable
		}
		return e;
	}

	// a fresh edit: record it, the redo history no longer applies
	private void record(Undo u) {
		stack.push(u);
		// A new edit makes the stored redo steps invalid.
		redoStack.setEmpty();
	}

	void undo() {
		// With an empty history nothing changes and nothing is re-laid out.
		if (stack.stack_is_empty())
			return;
		isRedoing = false;
		stack.pop().undo(this); // pushes its inverse on redoStack
		sketchyText.frame.viewArea.selection.cancel(); // it may hold what the undo took away
		// The undone change may alter sizes, so the main sketch is laid out again.
		sketchyText.main.view.plan(10, 10);
	}

	void redo() {
		if (redoStack.stack_is_empty())
			return;
		isRedoing = true; // the inverse goes on stack
		redoStack.pop().undo(this);
		isRedoing = false;
		sketchyText.frame.viewArea.selection.cancel();
		sketchyText.main.view.plan(10, 10);
	}

	// copy of a row element (pasted elements must not be shared)
	private Object copy(Object x) {
		// Symbols and images are pasted as new objects; any other element is returned as is.
		if (x instanceof Symbol) {
			Symbol s = (Symbol) x;
			return new Symbol(s.c, s.font, s.color);
		}
		if (x instanceof AmImage)
			return ((AmImage) x).makeCopy();
		return x;
	}

	// caret to element n of row r, in the place of the selection
	private void caretTo(Row r, int n) {
		// The selection start is copied so that its scheme and primitive are kept, and only the
		// row and position are replaced.
		Cursor c = sketchyText.frame.viewArea.selection.start.makeCopy();
		c.row = r;
		c.noInRow = n;
		caret.goTo(c);
	}

	// ---------------------------------------------------------- row level

	void insertCharAtCaretLeft(char ch) {
		// Typing works only inside a scheme; control characters other than tab are ignored.
		if (!caret.inScheme() || ch < ' ' && ch != '\t')
			return;
		Row r = caret.row;
		r.getElement(caret.noInRow - 1); // style of the element left of the caret
		// When the element left of the caret leaves no style in r.sy, the style of element 0 is
		// used.
		if (r.sy == null)
			r.getElement(0);
		Symbol s = new Symbol(ch, r.sy.font, r.sy.color);
		// Recorded before the insert, with the caret still at the insert position.
		record(new UndoInsertCharAtCaretRight(caret, caret.rowNo(), s));
		r.insert(s, caret.noInRow);
		r.planSize();
		caret.moveRight();
	}

	void insertCharAtCaretLeft(String imageName) {
		if (!caret.inScheme())
			return;
		record(new UndoInsertElements(1, caret));
		Am.pictureBoard.processIMGs(caret.row, caret.noInRow, imageName);
		caret.row.planSize();
		caret.moveRight();
	}

	void deleteElementAtCaretLeft() {
		caret.moveLeft(); // while the element is still in the row
		Row r = caret.row;
		int n = caret.noInRow;
		Object el = r.element(n);
		// A symbol gets a character undo; any other element is undone as a one-element cut.
		record(el instanceof Symbol ? new UndoDeleteElementAtCaretLeft(caret, caret.rowNo(), el)
				: new UndoCutFromRow(r, n, n + 1, caret));
		r.remove(n);
		r.planSize();
	}

	void deleteElementAtCaretRight() {
		Row r = caret.row;
		int n = caret.noInRow;
		Object el = r.element(n);
		record(el instanceof Symbol ? new UndoDeleteElementAtCaretRight(caret, caret.rowNo(), el)
				: new UndoCutFromRow(r, n, n + 1, caret));
		r.remove(n);
		r.planSize();
	}

	void joinRowAtCaret() {
		int i = caret.rowNo();
		caret.moveUp(); // to the end of the previous row
		caret.text.joinRow(i);
		// Recorded after the join, with the caret at the join point.
		record(new UndoJoinRowAtCaret(caret));
	}

	void joinRowAtCaretNext() {
		// Recorded before the join, while the next row still exists.
		record(new UndoJoinRowAtCaretNext(caret));
		caret.text.joinRow(caret.rowNo() + 1);
	}

	// ---------------------------------------------------------- clipboard

	void cutFromRow(Row row, int from, int to, boolean isCursor) {
		caretTo(row, from);
		record(new UndoCutFromRow(row, from, to, caret));
		// Removing at 'from' again and again takes to - from elements; e.g. from 2, to 5 removes
		// elements 2, 3 and 4.
		for (int k = from; k < to; k++)
			row.remove(from);
		row.planSize();
	}

	void cutFromText(Text text, Row row, int from, Row row1, int to, boolean isCursor) {
		int ir1 = text.rows.indexOf(row), ir2 = text.rows.indexOf(row1);
		Vector originals = new Vector();
		// The merged row holds the first row before 'from' and the last row from 'to' on; e.g.
		// "ab|cd" and "ef|gh" give "abgh". Its constructor contents are cleared first.
		Row merged = new Row(Default.foregroundColor);
		merged.elements.removeAllElements();
		for (int k = 0; k < from; k++)
			merged.elements.addElement(row.element(k));
		for (int k = to; k < row1.elements.size(); k++)
			merged.elements.addElement(row1.element(k));
		// Rows ir1..ir2 are always removed at ir1 as the later ones shift up; they are kept in
		// originals for the undo.
		for (int k = ir1; k <= ir2; k++) {
			originals.addElement(text.row(ir1));
			text.rows.removeElementAt(ir1);
		}
		text.insert(merged, ir1);
		merged.planSize();
		caretTo(merged, from);
		record(new UndoCutFromText(text, caret, ir1, 1, originals));
	}

	void cutMembers(Branch branch, int from, int to) {
		for (int k = from; k <= to; k++) {
			Object m = branch.member(k);
			// The caret leaves any removed primitive or subscheme by moving to the branch.
			if (m == caret.primitive || m instanceof Scheme && caret.scheme.isSubScheme((Scheme) m))
				caret.goTo(branch);
		}
		record(new UndoCutMembers(branch, from, to, caret));
		for (int k = from; k <= to; k++)
			branch.removeMember(from);
	}

	void cutHeads(Scheme scheme, int from, int to) {
		int i = scheme.head.indexOf(caret.primitive);
		if (i >= from && i <= to)
			caret.goTo(scheme);
		record(new UndoCutHeads(scheme, from, to, caret));
		for (int k = from; k <= to; k++)
			scheme.removePrimitiveHead(from);
	}

	void insertMembers(Branch branch, int no, Vector members) {
		// Element 0 of members is not inserted; elements 1..n go to positions no..no+n-1.
		int n = members.size() - 1;
		record(new UndoInsertMembers(branch, no, n, caret));
		for (int k = 1; k <= n; k++) {
			Object x = members.elementAt(k);
			if (x instanceof Sketch) {
				Sketch s = ((Sketch) x).makeCopy(); // arrows relative to level 0
				branch.insert(s, no + k - 1);
				// The copy is inserted first, then its arrows are raised by its new level.
				s.incrementArrows(s.level());
			} else // an Arrow copies itself as an Arrow
				branch.insert(((PrimitiveMember) x).makeCopy(), no + k - 1);
		}
	}

	void insertHeads(Scheme scheme, int no, Vector heads) {
		int n = heads.size() - 1;
		record(new UndoInsertHeads(scheme, no, n, caret));
		for (int k = 1; k <= n; k++)
			scheme.insert(((PrimitiveHead) heads.elementAt(k)).makeCopy(), no + k - 1);
	}

	// the caret is not moved: the callers move it past the elements
	void insertElements(Vector elements) {
		// As in insertMembers, element 0 is skipped; e.g. a vector of size 4 inserts three
		// elements.
		int n = elements.size() - 1;
		record(new UndoInsertElements(n, caret));
		for (int k = 1; k <= n; k++)
			caret.row.elements.insertElementAt(copy(elements.elementAt(k)), caret.noInRow + k - 1);
		caret.row.planSize();
	}

	// rows(1) = tail of the first copied row, rows(m) = head part of the last
	void insertRows(Vector rows) {
		int m = rows.size() - 1;
		if (caret.text == null) { // a comment has one row: paste the first part only
			Vector v = new Vector(((Row) rows.elementAt(1)).elements);
			// Element 0 is overwritten because insertElements skips index 0; the row's own element
			// 0 must not be pasted.
			v.setElementAt("elements", 0);
			insertElements(v);
			return;
		}
		Text t = caret.text;
		int ir = caret.rowNo(), p = caret.noInRow;
		Row old = caret.row;
		Vector olds = new Vector();
		olds.addElement(old);
		record(new UndoInsertRows(t, caret, ir, m, olds));
		// first keeps the caret row up to p and then takes rows(1) from element 1 on; last is
		// rows(m) followed by the rest of the old row after p.
		Row first = old.makeCopy();
		Row last = ((Row) rows.elementAt(m)).makeCopy();
		// q marks where the pasted part of last ends, so the caret can stop there.
		int q = last.elements.size();
		for (int k = p; k < first.elements.size(); k++)
			last.elements.addElement(first.element(k));
		first.elements.setSize(p);
		Row r1 = (Row) rows.elementAt(1);
		for (int k = 1; k < r1.elements.size(); k++)
			first.elements.addElement(copy(r1.element(k)));
		// The old row is replaced by first, and the middle rows go between first and last.
		t.rows.removeElementAt(ir);
		t.insert(first, ir);
		for (int k = 2; k < m; k++)
			t.insert(((Row) rows.elementAt(k)).makeCopy(), ir + k - 1);
		t.insert(last, ir + m - 1);
		for (int k = ir; k < ir + m; k++)
			t.row(k).planSize();
		caret.row = last; // after the pasted part
		caret.moveToRowHome();
		// From row home, q - 1 moves right put the caret just after the pasted elements.
		for (int k = 1; k < q; k++)
			caret.moveRight();
	}

	// ---------------------------------------------------------- structure

	void deleteScheme(Scheme scheme) {
		int i = scheme.parent.body.indexOf(scheme);
		// A caret inside the removed scheme moves to its parent first.
		if (caret.scheme.isSubScheme(scheme))
			caret.goTo(scheme.parent);
		record(new UndoDeleteScheme(scheme, i, caret));
		scheme.remove();
	}

	void empty(Row row) {
		record(new UndoEmptyRow(caret, row));
		row.removeAll();
		row.planSize();
		caret.moveToRowHome();
	}

	void empty(Text text) {
		record(new UndoEmptyText(caret, text));
		// A text keeps one row: row 0 is emptied and every other row is removed.
		text.row(0).removeAll();
		while (text.rows.size() > 1)
			text.remove(1);
		text.row(0).planSize();
		if (caret.text == text)
			caret.moveToPrimitiveText();
	}

	void cutPrimitive(Scheme scheme, Primitive primitive) {
		boolean inHead = primitive instanceof PrimitiveHead;
		// The index comes from head or body, depending on where the primitive sits; the undo uses
		// it to put the primitive back.
		int i = inHead ? scheme.head.indexOf(primitive) : scheme.body.indexOf(primitive);
		if (caret.primitive == primitive)
			caret.goTo(scheme);
		record(new UndoCutPrimitive(scheme, primitive, i, caret));
		if (inHead)
			scheme.removePrimitiveHead(i);
		else
			scheme.removeMember(i);
	}

	Sketch group2simple(Selection selection) {
		Scheme parent = selection.parent();
		Sketch s = selection.convert2simple(0, 0,
				BaseLanguage.newBaseLanguage(parent.baseLanguage.type));
		// Null means the selection could not be converted, and nothing is recorded.
		if (s == null)
			return null;
		// A caret in a grouped primitive now refers to the new sketch's branch.
		if (caret.scheme == parent && s.branch(0).body.contains(caret.primitive))
			caret.scheme = s.branch(0);
		record(new UndoGroup2simple(s));
		return s;
	}

	// dissolves a headless one-branch sketch into its parent
	boolean toggleScheme(Scheme scheme) {
		// Only a headless sketch with one branch and a parent can be dissolved.
		if (!(scheme instanceof Sketch) || scheme.parent == null || !scheme.isHeadless()
				|| scheme.body.size() != 1)
			return false;
		Sketch s = (Sketch) scheme;
		record(new UndoToggleScheme(caret, s, s.parent.body.indexOf(s)));
		// A caret in the dissolved branch or sketch moves into the parent, whose body gets the
		// members.
		if (caret.scheme == s.branch(0))
			caret.scheme = s.parent;
		else if (caret.scheme == s)
			caret.goTo(s.parent);
		s.open();
		return true;
	}

	Sketch encloseOuter(Sketch sketch) {
		record(new UndoEncloseOuter(sketch, caret));
		BaseLanguage bl = BaseLanguage.newBaseLanguage(sketch.baseLanguage.type);
		Sketch outer = new Sketch(Scheme.SIMPLE, new Branch(Scheme.SIMPLE, bl), bl);
		Branch b = outer.branch(0);
		// A new branch starts with a placeholder primitive, which the sketch replaces.
		b.removeMember(0); // the placeholder primitive
		b.insert(sketch, 0);
		// The sketch is now nested two schemes deeper, and its arrows are raised by 2 to match.
		sketch.incrementArrows(2);
		// The outer sketch becomes the new root of the text.
		sketchyText.main = outer;
		sketchyText.affected = outer;
		return outer;
	}

	// ---------------------------------------------------------- style

	void toggleColorInRow(Selection selection, Row row, int from, int to) {
		record(new UndoToggleColorInRow(selection, row, from, to));
		row.toggleColor(from, to);
		row.invalidate();
	}

	// rows between whole, row from 'from', row1 up to 'to' (as UndoToggleColorInText saves)
	void toggleColorInText(Selection selection, Text text, Row row, int from, Row row1, int to) {
		int ir1 = text.rows.indexOf(row), ir2 = text.rows.indexOf(row1);
		record(new UndoToggleColorInText(selection, text, row, ir1, from, row1, ir2, to));
		// Rows strictly between the two end rows are toggled whole.
		for (int j = ir1 + 1; j < ir2; j++)
			text.row(j).toggleColor();
		row.toggleColor(from, row.elements.size() - 1);
		row1.toggleColor(0, to);
		text.invalidate();
	}

	void toggleColorInPrimitive(Selection selection) {
		Primitive p = selection.start.primitive;
		record(new UndoToggleColorInPrimitive(p));
		p.text.toggleColor(true);
		p.text.invalidate();
	}

	void setStyleInRow(Selection selection, Row row, int from, int to, Color color, Font font) {
		record(new UndoSetStyleInRow(selection, row, from, to));
		row.setStyle(from, to, color, font);
	}

	// no text-level undo exists: one UndoSetStyleInRow per row
	void setStyleInText(Selection selection, Text text, Row row, int from, Row row1, int to, Color color, Font font) {
		int ir1 = text.rows.indexOf(row), ir2 = text.rows.indexOf(row1);
		// Each row gets its own undo, so undoing this style change takes one undo step per row.
		setStyleInRow(selection, row, from, row.elements.size() - 1, color, font);
		for (int j = ir1 + 1; j < ir2; j++)
			setStyleInRow(selection, text.row(j), 0, text.row(j).elements.size() - 1, color, font);
		setStyleInRow(selection, row1, 0, to, color, font);
		text.invalidate();
	}

	void setStyleInPrimitive(Selection selection, Color color, Font font) {
		Text text = selection.start.primitive.text;
		// Every row of the primitive's text is styled, each with its own undo.
		for (int j = 0; j < text.rows.size(); j++)
			setStyleInRow(selection, text.row(j), 0, text.row(j).elements.size() - 1, color, font);
		text.invalidate();
	}
}
