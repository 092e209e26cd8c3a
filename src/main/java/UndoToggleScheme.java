/**
 * Undo entry for a scheme change; a negative no marks a type-only change, where undo pushes a
 * matching entry and restores prevType. Otherwise skeep is treated as a Sketch and reinserted into
 * its parent at no. For each member of its first Branch, the parent entry just after the sketch is
 * removed, and nested sketches have their arrows incremented at the sketch's level and are
 * reparented to the branch. The caret is then restored and the main view replanned.
 */
class UndoToggleScheme extends Undo {
	int no;
	Caret caretkeep;
	Scheme skeep;
	byte prevType;

	UndoToggleScheme(Scheme s){
		skeep = s;
		prevType = s.type;
		no = -1;
	}
	
	UndoToggleScheme(Caret caret,Sketch s, int number){
		skeep = s;
		caretkeep = caret.make_Copy();
		no = number;
	}

	public void undo(Editor e) {
	AmCanvas c = e.sketchyText.frame.viewArea;
		if (no<0) {
		if (e.isRedoing) { e.stack.push(new UndoToggleScheme(skeep)
				); } else {
					e.redoStack.push(new UndoToggleScheme(skeep)); }
				skeep.type = prevType;
				return;
		}

		Sketch sketch = (Sketch)skeep;

		if (e.isRedoing) { e.stack.push(new UndoGroup2simple(sketch)
				); } else {
					e.redoStack.push(new UndoGroup2simple(sketch)); }

		Branch b;

		sketch.parent.insert(sketch,no);
	no++;
		b = (Branch)sketch.member(0);

		int sk = sketch.level();
		int sb = b.body.size();

 		for (int i=0; i<sb; i++) {
 			sketch.parent.removeMember(no);
			Object t = b.member(i);
      		if (t instanceof Sketch) { 
          		Sketch s = (Sketch)t;
       			s.incrementArrows(sk,1);
       			s.parent = b;
      		}
 		}

 		e.caret = caretkeep.make_Copy();

		e.sketchyText.main.view.plan(10,10); 
		
	}
}
