/*
 * Undo entry for changes to a primitive, chosen by which constructor built it. The value -999 in
 * no marks a type-only change: undo pushes a matching entry and restores the saved type. The
 * second constructor leaves no at 0 and caretkeep null, so undo restores the color and type and
 * invalidates the text. The third puts a copy of the caret's primitive back at index no of its
 * scheme body and restores the caret.
 */
import java.awt.Color;

class UndoTogglePrimitive extends Undo {
	int no;
	Caret caretkeep;
	Color colorkeep;
	Primitive primitive;
	byte prevType;

	UndoTogglePrimitive(Primitive primitive){
		this.primitive = primitive;
		prevType = primitive.type;
		no = -999;
	}
	
	UndoTogglePrimitive(Primitive primitive, Color color){
		this.primitive = primitive;
		colorkeep = color;
		prevType = primitive.type;
		caretkeep = null;
	}
	
	UndoTogglePrimitive(Caret caret, Color color, int number){
		caretkeep = caret.make_Copy();
		colorkeep = color;
		no = number;
	}

	public void undo(Editor e) {
	AmCanvas c = e.sketchyText.frame.viewArea;
		// Type-only entry from the first constructor; it returns before the color and caret
		// branches.
		if (no == -999) {
		if (e.isRedoing) { e.stack.push(new UndoTogglePrimitive(primitive)
				); } else {
					e.redoStack.push(new UndoTogglePrimitive(primitive)); }
				primitive.type = prevType;
				return;
		}
		if (caretkeep == null) {
			if (colorkeep != null) primitive.text.setColor(colorkeep);
			primitive.type = prevType; 
			primitive.text.invalidate();
		} else {
		if (colorkeep != null) caretkeep.primitive.text.setColor(colorkeep);
		// Replaces the element at index no with the kept primitive, so the body length stays the
		// same.
		caretkeep.scheme.body.removeElementAt(no);
caretkeep.scheme.body.insertElementAt(caretkeep.primitive, no);
caretkeep.primitive.text.invalidate();
            e.caret = caretkeep.make_Copy();
		}
	}
}
