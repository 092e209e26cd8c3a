/*
 * Turns key events on one AmCanvas into edits of that frame's sketchy text. keyPressed handles
 * caret moves, Ctrl word jumps, Home/End, paging and Delete; keyTyped handles Enter, Backspace and
 * inserted characters; keyReleased clears the modifier flags the other handlers read. Characters
 * typed while Alt is held collect in altSeq, and releasing Alt runs processMacro, which selects a
 * named branch in the macro frame and fires two menu actions. Text edits end by replanning the
 * view, setting own and repainting.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AmKeyListener extends KeyAdapter {
	AmCanvas c;
	boolean ctrl = false;
	boolean shift = false;
	boolean alt = false;
	/**
	 * Characters typed while Alt is down; a new buffer is made on each Alt press and read by
	 * processMacro on release.
	 */
	StringBuffer altSeq;

	AmKeyListener(AmCanvas v) {
		c = v;
	}

	private static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;

	/**
	 * Erases the caret by drawing it in the background colour, moves it one step, then redraws it
	 * in the caret colour; when caretToScreen returns true the whole canvas is repainted.
	 */
	private void moveCaret(int dir) {
		Editor e;
		Graphics g;
		e = c.frame.contents.editor;
		g = c.getGraphics();
		g.translate(c.start.x, c.start.y);
		g.setColor(Default.backgroundColor);
		e.caret.draw(g);
		switch (dir) {
		case LEFT:
			e.caret.moveLeft();
			break;
		case RIGHT:
			e.caret.moveRight();
			break;
		case UP:
			e.caret.moveUp();
			break;
		case DOWN:
			e.caret.moveDown();
			break;
		}
		g.setColor(Default.caretColor);
		e.caret.draw(g);
		g.dispose();
		if (c.caretToScreen()) {
			c.own = true;
			c.repaint();
		}
	}

	public void keyPressed(KeyEvent ke) {
		Graphics g;
		Editor e;
		int newY, viewHeight;

		if (c.frame.contents == null)
			return;
		if (c.frame.contents.editor == null)
			return;
		e = c.frame.contents.editor;
		g = c.getGraphics();
		g.translate(c.start.x, c.start.y);

		// Modifiers are matched by the key's display text, not by key code, and keyReleased clears
		// them the same way.
		if (KeyEvent.getKeyText(ke.getKeyCode()).compareTo("Ctrl") == 0)
			ctrl = true;
		if (KeyEvent.getKeyText(ke.getKeyCode()).compareTo("Shift") == 0)
			shift = true;
		// An Alt press starts a fresh macro buffer, and while Alt stays down every other pressed
		// key is skipped before the switch.
		if (KeyEvent.getKeyText(ke.getKeyCode()).compareTo("Alt") == 0) {
			alt = true;
			altSeq = new StringBuffer(10);
			g.dispose();
			return;
		}
		if (alt) { // user has a macro in mind
			g.dispose();
			return;
		}
		switch (ke.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			Object nodeSaved = null;
			// Ctrl+Left: at noInRow 1 (the row head) the caret moves up; otherwise it steps left,
			// skips whitespace leftwards, then walks left through the word and steps back right
			// onto its first letter. Each getElement call comes before the reads of row.im and
			// row.sy, and an image element ends the jump.
			if (ctrl) {
				if (e.caret.noInRow == 1) { // we are instead on the head
					moveCaret(UP);
					break;
				}
				moveCaret(LEFT); // we know for sure that row is not empty
				// element should be an intentional non-char
				e.caret.row.getElement(e.caret.noInRow);
				if (e.caret.row.im != null)
					break;
				Character englishC = new Character(e.caret.row.sy.c);
				while (e.caret.noInRow >= 1) {
					// a bit unnecessary check
					if (e.caret.row.im != null)
						return;
					if (Character.isWhitespace(e.caret.row.sy.c)) {
						if (e.caret.noInRow == 1) { // we are on the head
							moveCaret(UP);
							return;
						}
						moveCaret(LEFT);
						e.caret.row.getElement(e.caret.noInRow);
					} else
						break;
				}
				// either we got to element 0 or
				// we ended on english character
				e.caret.row.getElement(e.caret.noInRow);
				// Stops one step right of the first whitespace or image found, or on the head when
				// the word starts the row.
				while (e.caret.noInRow >= 1) {
					if (e.caret.row.im != null) {
						moveCaret(RIGHT);
						return;
					}
					// element is letter or non-char (white space char or special)
					if (Character.isWhitespace(e.caret.row.sy.c)) {
						moveCaret(RIGHT);
						return;
					}
					if (e.caret.noInRow == 1) // got to the head
						return;
					moveCaret(LEFT);
					e.caret.row.getElement(e.caret.noInRow);
				}
			}
			if (!ctrl)
				moveCaret(LEFT);
			break;
		case KeyEvent.VK_RIGHT:
			// Ctrl+Right skips the rest of the current word and then any whitespace; reaching the
			// row end at any point moves the caret down a row, and an image element ends the jump.
			if (ctrl) {
				if (e.caret.noInRow == e.caret.row.elements.size()) {
					moveCaret(DOWN);
					return;
				}
				e.caret.row.getElement(e.caret.noInRow);
				Character englishC;
				if (e.caret.row.im == null)
					englishC = new Character(e.caret.row.sy.c);
				else {
					// On an image the caret steps past it and goes on only when whitespace
					// follows.
					moveCaret(RIGHT);
					// the following is repetition of the ctrl right code
					// except embedded issues
					// we havn't got to the end cause of if() earlier
					if (e.caret.noInRow == e.caret.row.elements.size()) {
						moveCaret(DOWN);
						return;
					}
					e.caret.row.getElement(e.caret.noInRow);
					if (e.caret.row.im != null)
						return;
					englishC = new Character(e.caret.row.sy.c);
					if (!Character.isWhitespace(e.caret.row.sy.c))
						return;
				}
				if (!Character.isWhitespace(e.caret.row.sy.c)) {
					moveCaret(RIGHT);
					if (e.caret.noInRow == e.caret.row.elements.size()) {
						moveCaret(DOWN);
						return;
					}
					e.caret.row.getElement(e.caret.noInRow);
					if (e.caret.noInRow == e.caret.row.elements.size()) {
						moveCaret(DOWN);
						return;
					}
				}
				while (e.caret.noInRow < e.caret.row.elements.size()) {
					if (e.caret.row.im != null)
						return;
					if (Character.isWhitespace(e.caret.row.sy.c))
						break;
					moveCaret(RIGHT);
					if (e.caret.noInRow == e.caret.row.elements.size()) {
						moveCaret(DOWN);
						return;
					}
					e.caret.row.getElement(e.caret.noInRow);
				}
				while (e.caret.noInRow < e.caret.row.elements.size()) {
					if (e.caret.row.im != null)
						return;
					if (!Character.isWhitespace(e.caret.row.sy.c))
						return;
					moveCaret(RIGHT);
					if (e.caret.noInRow == e.caret.row.elements.size()) {
						moveCaret(DOWN);
						return;
					}
					e.caret.row.getElement(e.caret.noInRow);
				}
			}
			if (!ctrl)
				moveCaret(RIGHT);
			break;
		case KeyEvent.VK_UP:
			moveCaret(UP);
			break;
		case KeyEvent.VK_DOWN:
			moveCaret(DOWN);
			break;
		case KeyEvent.VK_HOME:
			// Unlike moveCaret, Home and End draw with the graphics' current colour and never
			// scroll the caret into view.
			e.caret.draw(g);
			e.caret.moveToRowHome();
			e.caret.draw(g);
			break;
		case KeyEvent.VK_END:
			e.caret.draw(g);
			e.caret.moveToRowEnd();
			e.caret.draw(g);
			break;
		case KeyEvent.VK_DELETE:
			// A selection is drawn again and cancelled, so Delete acts only at the caret.
			if (c.selection.kind() != Selection.NONE) {
				c.selection.draw(g);
				c.selection.cancel();
			}
			processDelete(e);
			break;
		case KeyEvent.VK_PAGE_DOWN:
			// Ignored when the scrollbar is already at its maximum minus the visible amount.
			// Otherwise start.y drops by the view height less 20, capped: view 400, content 1000,
			// start.y -500 gives newY -880, maxY 620, so start.y becomes -620.
			if (c.sbv.getValue() >= c.sbv.getMaximum() - c.sbv.getVisibleAmount()) // at bottom of the page
				break; // nothing to do
			viewHeight = c.getSize().height; // check vertical viewHeight
			newY = c.start.y - viewHeight + 2 * 10;
			Double actualHeight = new Double(c.frame.contents.main.view.getHeight());
			int maxY = (actualHeight.intValue() - viewHeight) + 2 * 10;
			if(c.start.y*-1 >= actualHeight.intValue()){
			}
			if (newY*-1 > maxY) {
				c.start.y = -1*maxY;
			} else
				c.start.y -= viewHeight - 2 * 10;
			c.caretToScreen = false;
			c.frame.contents.main.invalidate(-c.start.y, c.getSize().height
					- c.start.y);
			c.own = true;
			c.repaint();
			break;
		case KeyEvent.VK_PAGE_UP:
			viewHeight = c.getSize().height; // check vertical viewHeight
			// Moves up by the view height less 20, clamped at 0: start.y -300 with view 400 gives
			// newY 80, so start.y becomes 0.
			if (c.sbv.getValue() == 0)
				break;
			newY = c.start.y + viewHeight - 2 * 10;
			if (newY > 0)
				c.start.y = 0;
			else
				c.start.y = newY;
			c.caretToScreen = false;
			c.frame.contents.main.invalidate(-c.start.y, c.getSize().height
					- c.start.y);
			c.own = true;
			c.repaint();
			break;
		}
		g.dispose();
	}

	public void keyReleased(KeyEvent ke) {
		if (KeyEvent.getKeyText(ke.getKeyCode()).compareTo("Ctrl") == 0)
			ctrl = false;
		if (KeyEvent.getKeyText(ke.getKeyCode()).compareTo("Shift") == 0)
			shift = false;
		if (KeyEvent.getKeyText(ke.getKeyCode()).compareTo("Alt") == 0) {
			alt = false;
			processMacro();
		}
	}

	public void keyTyped(KeyEvent ke) {
		Editor e;
		char ch;

		// With Ctrl held, typed characters are never inserted.
		if (ctrl)
			return;
		if (c.frame.contents == null)
			return;
		if (c.frame.contents.editor == null)
			return;
		e = c.frame.contents.editor;
		ch = ke.getKeyChar();

		// Enter is handed to the i53L menu action before the view is replanned and repainted.
		if (ch == '\n') { // Enter pressed
			e.sketchyText.frame.menuBar.i53L.actionPerformed(null);
			c.frame.contents.main.view.plan(10, 10);
			c.own = true;
			c.repaint();
		} else if (ch == 8) { // Backspace pressed
			if (c.selection.kind() != Selection.NONE)
				c.selection.cancel();
			if (e.caret.noInRow != 1) {
				e.deleteElementAtCaretLeft(); // within Row
			} else /* caret is on head or empty row */{
				if (e.caret.text != null && e.caret.rowNo() > 0) {
					if (c.selection.kind() != Selection.NONE
							&& (c.selection.start.row == e.caret.row
									|| c.selection.end.row == e.caret.row))
						c.selection.cancel();
					e.joinRowAtCaret();
				}
			}
			c.frame.contents.main.view.plan(10, 10);
			c.own = true;
			c.repaint();
		} else if (ch == 127) { // Delete pressed
		} else
			// normal character pressed
			if (alt) {
				altSeq.append(ch);
			} else {
				e.insertCharAtCaretLeft(ch);
				c.frame.contents.main.view.plan(10, 10);
				c.own = true;
				c.repaint();
			}
	}

	/**
	 * Needs contents, a non-empty altSeq and a macro frame. Searches the sketches in the last
	 * branch of the macro frame's main sketch for a branch whose comment's first word equals the
	 * macro, e.g. comment "sum of two" matches Alt+s,u,m; "x" also matches the branch where the
	 * macro frame's scheme-to-scheme selection starts. Only the first match is used.
	 */
	private void processMacro() {
		int i, j;
		Sketch m, m1;
		Branch s, h;
		Cursor start, end;
		String macro, description;
		Selection sel;

		if (c.frame.contents == null)
			return;
		macro = new String(altSeq);
		if (macro.length() == 0)
			return;
		if (Am.frameMacro == null)
			return;

		AmCanvas v = Am.frameMacro.viewArea;
		m = Am.frameMacro.contents.main;
		s = m.branch(m.body.size() - 1);
		for (i = 0; i < s.body.size(); i++) {
			Object member = s.member(i);
			if (!(member instanceof Sketch))
				continue;
			m1 = (Sketch) member;
			// we are hoping macro is found
			for (j = 0; j < m1.body.size(); j++) {
				h = m1.branch(j);
				boolean selected = false;
				// macro "x" takes the branch where a structure selection
				// starts; otherwise the macro name is the first word of the
				// branch comment
				if (macro.equals("x")) {
					sel = v.selection;
					switch (sel.kind()) {
					case Selection.SCHEME2SCHEME:
						if (sel.start.scheme instanceof Branch
								&& sel.start.scheme == h)
							selected = true;
						break;
					}
				}
				if (!selected) {
					description = h.comment.toString();
					int k = description.indexOf(" ");
					if (k < 0)
						k = description.length();
					description = description.substring(0, k);
					if (macro.compareTo(description) != 0)
						continue;
				}
				// An empty branch ends the search with nothing done; otherwise the selection
				// covers the head primitives, the single body member, or the body's first to last
				// member.
				if (h.body.size() == 0 && h.head.size() == 0)
					return;
				if (h.head.size() == 1) {
					start = new Cursor(h, h.primitiveHead(0));
					end = new Cursor(h, h.primitiveHead(0));
					end.moveToPrimitiveComment();
					v.selection = new Selection(v, start, end);
				} else if (h.head.size() > 1) {
					start = new Cursor(h, h.primitiveHead(0));
					end = new Cursor(h, h.primitiveHead(h.head.size() - 1));
					v.selection = new Selection(v, start, end);
				} else if (h.body.size() == 1) {
					Object x = h.member(0);
					if (x instanceof Primitive) {
						PrimitiveMember prim = (PrimitiveMember) x;
						start = new Cursor(h, prim);
						end = new Cursor(h, prim);
						// With exactly one comment element the selection ends at the text end,
						// otherwise at the comment.
						if (prim.text.comment.elements.size() == 1) {
							// no words but Variable : call it
							end.moveToPrimitiveTextEnd();
							v.selection = new Selection(v, start, end);
						} else {
							end.moveToPrimitiveComment();
							v.selection = new Selection(v, start, end);
						}
					} else {
						Sketch sk = (Sketch) x;
						start = new Cursor(sk);
						end = new Cursor(sk);
						v.selection = new Selection(v, start, end);
					}
				} else {
					// more than one member
					Object x, y;
					x = h.member(0);
					y = h.member(h.body.size() - 1);
					if (x instanceof Primitive) {
						start = new Cursor(h, (PrimitiveMember) x);
						start.moveToPrimitiveText();
					} else
						start = new Cursor((Sketch) x);
					if (y instanceof Primitive) {
						end = new Cursor(h, (PrimitiveMember) y);
						end.moveToPrimitiveText();
					} else
						end = new Cursor((Sketch) y);
					v.selection = new Selection(v, start, end);
				}
				// i32L runs on the macro frame, where the selection was just set, then i34L on
				// this frame, before the canvas area X, Y, W, H is repainted.
				v.frame.contents.editor.sketchyText.frame.menuBar.i32L.actionPerformed(null);
				c.frame.contents.editor.sketchyText.frame.menuBar.i34L.actionPerformed(null);
				c.own = true;
				c.repaint(c.X, c.Y, c.W, c.H);

				return;
			}
		}
	}

	/**
	 * Deletes the element right of the caret, or at row end joins the next row when the caret is
	 * in a text that has one, then replans and repaints.
	 */
	private void processDelete(Editor e) {
		Row r;

		r = e.caret.row;
		if (e.caret.noInRow < e.caret.row.elements.size())
			e.deleteElementAtCaretRight(); // within Row
		else /* caret is end of Row */{
			if (e.caret.text != null
					&& e.caret.rowNo() < e.caret.text.rows.size() - 1) {
				e.joinRowAtCaretNext();
			}
		}
		c.frame.contents.main.view.plan(10, 10);
		c.own = true;
		c.repaint();
	}

}
