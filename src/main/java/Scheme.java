import java.util.Vector;

/**
 * A Scheme holds heads and a body whose members may be nested Schemes, which link back through
 * 'parent'.
 */
abstract class Scheme {

	static final byte SIMPLE = 0;
	static final byte LOOP   = 1;
	static final byte MODULE = 2;

	/**
	 * Holds SIMPLE, LOOP or MODULE.
	 */
	byte 			type;
	Vector			head;				// PrimitiveHead
	Vector			body;				// Arrow, Primitive or Scheme(!)
	Row				comment;
	BaseLanguage	baseLanguage;

	View			view;

	// Scheme iconified ?
	boolean icon;

	// Parent scheme, possibly of the base-class Sketch
	transient Scheme parent;

	Scheme(byte t, BaseLanguage bl) {
		type = t;
		head = new Vector();
		body = new Vector();
		baseLanguage = bl;
		comment = new Row(Default.commentColor);
        view = new ViewSketchy(this);
        icon = false;
	}

	// Removes this scheme from its parent (The parent
	// is a scheme as well, but possibly 'Sketch')
	/////////////////////////////////////////
	void remove() {
		// Only detaches this scheme from the parent's body; without a parent nothing happens.
		// 'parent' is transient and is not serialized.
		if (parent != null) parent.body.removeElement(this);
	}

	// Returns true, if this Sketchy does not contain
	// a PrimitiveHead
	/////////////////////////////////////////////////
	boolean isHeadless() {
		return (head.size() == 0);
	}

	// Have leaving arrows?
	///////////////////////
	boolean hasLeavingArrows(int fromLevel) {
		// Recurses into nested Schemes; an arrow counts when its level is below fromLevel.
		for (int i = 0; i < body.size(); i++) {
			Object o = member(i);
			if (o instanceof Arrow) {
				Arrow a = (Arrow) o;
				if (a.level < fromLevel) {
					return true;
				}
			}
			else if (o instanceof Scheme) {
				Scheme s = (Scheme) o;
				if (s.hasLeavingArrows(fromLevel)) return true;
			}
		}
		return false;
	}
	
	// Make leaving arrows into in-arrows
	/////////////////////////////////////
	void correctLeavingArrows() {
		for (int i = 0; i < body.size(); i++) {
			Object o = member(i);
			if (o instanceof Arrow) {
				Arrow a = (Arrow) o;
				// The threshold is fixed at 0 here; negative levels are raised to 0 and the arrow
				// is made STRONG.
				if (a.level < 0) {
					a.level = 0;
					a.type = Arrow.STRONG;
				}
			}
			else if (o instanceof Scheme) {
				Scheme s = (Scheme) o;
				s.correctLeavingArrows();
			}
		}
	}
	
	abstract void removeMember(int i);

	abstract int level();

	// Returns the i-th PrimitiveHead of this Sketchy
	/////////////////////////////////////////////////
	PrimitiveHead primitiveHead (int i) {
		return (PrimitiveHead) head.elementAt(i);
	}

	// Insert a PrimitiveHead at position i
	///////////////////////////////////////
	void insert(PrimitiveHead ph, int i) {
		head.insertElementAt(ph, i);
	}

	// Add a PrimitiveHead at the end
	/////////////////////////////////
	void add(PrimitiveHead pv) {
		insert(pv, head.size());
	}

	// Remove i-th PrimitiveHead
	////////////////////////////
	void removePrimitiveHead (int i) {
		head.removeElementAt(i);
	}

	// Returns the i-th member of the Sketchy
	/////////////////////////////////////////
	Object member(int i) {
		return body.elementAt(i);
	}

	abstract void insert(PrimitiveMember pm, int i);

	abstract void insert(Branch v, int i);

	abstract void insert(Sketch s, int i);

	// Causes 'View' of this scheme to be invalidated
	/////////////////////////////////////////////////
	void invalidate(int w) {
		// A scheme starting at or right of x = w is skipped along with its whole subtree.
		if (view.x >= w) return;
		comment.invalidate();
		for (int i = 0; i < head.size(); i++) {
			primitiveHead(i).text.invalidate();
		}
		for (int i = 0; i < body.size(); i++){
			Object o = member(i);
			if (o instanceof Primitive) {
				Primitive p = (Primitive) o;
				p.text.invalidate();
			}
			else {
				Scheme v = (Scheme) o;
				v.invalidate(w);
			}
		}
	}

	// Invalidate all stuff from y on
	//////////////////////////////////
	void invalidateRest(int y) {
		// Nothing is done when the scheme's bottom lies above y; otherwise every Row whose top is
		// at or below y is invalidated.
		if (view.y + view.height < y) return;
		if (comment.y >= y) comment.invalidate();
		for (int i = 0; i < head.size(); i++) {
			if (primitiveHead(i).text.y >= y) primitiveHead(i).text.invalidate();
		}
		for (int i = 0; i < body.size(); i++){
			Object o = member(i);
			if (o instanceof Primitive) {
				Primitive p = (Primitive) o;				
				if (p.text.y >= y) p.text.invalidate();
			}
			else {
				Scheme v = (Scheme) o;
				v.invalidateRest(y);
			}
		}
	}

	// Invalidate view between 'top' and 'bottom'
	/////////////////////////////////////////////
	void invalidate(int top, int bottom) {
		if (view.y + view.height < top) return;
		if (view.y > bottom) return;
		// A scheme lying wholly between top and bottom is invalidated at every Row whose y is at
		// least 0.
		if (view.y + view.height <= bottom && view.y >= top) invalidateRest(0);
		else {
			if (comment.y >= top && comment.y <= bottom) {
				comment.invalidate();
			}
			for (int i = 0; i < head.size(); i++) {
				int y = primitiveHead(i).text.y;
				// Rows are taken as ordered top to bottom, heads before body: the first one below
				// 'bottom' ends the whole walk, body included.
				if (y > bottom) return;
				if (y >= top) primitiveHead(i).text.invalidate();
			}
			for (int i = 0; i < body.size(); i++){
				Object o = member(i);
				if (o instanceof Primitive) {
					Primitive p = (Primitive) o;				
					int y = p.text.y;
					if (y > bottom) return;
					if (y >= top) p.text.invalidate();
				}
				else {
					Scheme v = (Scheme) o;
					v.invalidate(top, bottom);
				}
			}
		}
	}
	
	// Finds out, whether this is or is inside an iconified scheme
	//////////////////////////////////////////////////////////
	boolean isInIconifiedScheme() {
		boolean value = false;

		if (icon) {
			value = true;
		}
		else if (level() > 0) {
			value = parent.isInIconifiedScheme();
		}

		return value;
	}
	
	// Checks if the given scheme is this or one of its parents.
	////////////////////////////////////////////////////////////
	boolean isSubScheme(Scheme s) {
		boolean value = false;

		// Uses equals(); true when s is this scheme or any ancestor reached through parent.
		if (this.equals(s)) {
			value = true;
		}
		else if (level() > 0) {
			value = parent.isSubScheme(s);
		}

		return value;
	}
}
