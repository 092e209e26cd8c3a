/*
 * Tests editing by driving a real editor frame through the Program helper: typed characters (with
 * '\b' as Backspace and '\n' as Enter), key strokes, menu items and mouse, wheel and scrollbar
 * events. Each test builds its own frame with newStatement or longText and reads the outcome from
 * Program.body, the caret and viewArea.selection. In the body string the rows of one statement are
 * joined by "/", statements are split by spaces, and a sketch is bracketed with its branches split
 * by "|". Canvas points for clicks and drags are computed from the layout of rows and scheme
 * lines, shifted by the view's scroll offset viewArea.start. The program clipboard Am.clipboard is
 * shared by all frames, so the test that empties it puts the old object back.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import org.junit.Test;

public class EditingTest {

	/** File > New, then Down into the first statement, as a user starts to type a program. */
	private static AmFrame newStatement() throws Exception {
		AmFrame f = Program.newText();
		Program.key(f, VK_DOWN);
		return f;
	}

	/**
	 * The caret belongs to the frame's editor; tests read its row, rowNo and noInRow directly.
	 */
	private static Caret caret(AmFrame f) {
		return f.contents.editor.caret;
	}

	@Test public void typingInsertsLeftOfTheCaret() throws Exception {
		AmFrame f = newStatement();
		// A text that has not been edited has no "*" in the frame title, and the first edit
		// appends one.
		assertFalse(f.getTitle().contains("*"));
		Program.type(f, "ac");
		Program.key(f, VK_LEFT);
		Program.type(f, "b");
		assertEquals("abc", Program.body(f));
		// Places in a row count from 1 at the row start, so after "a" and "b" the caret is at 3,
		// between b and c.
		assertEquals(3, caret(f).noInRow);
		assertTrue(f.getTitle().endsWith("*"));
	}

	@Test public void backspaceAndDeleteRemoveAndJoin() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "\b");                      // at the very start: nothing happens
		assertEquals("", Program.body(f));
		Program.type(f, "abcd\nef");
		assertEquals("abcd/ef", Program.body(f));
		Program.key(f, VK_HOME);
		// Home puts the caret before "ef", and Backspace there appends that row to "abcd". The
		// caret is left between d and e, which the next two steps depend on.
		Program.type(f, "\b");                      // joins the rows
		assertEquals("abcdef", Program.body(f));
		Program.type(f, "\b");                      // removes d
		Program.key(f, VK_DELETE);                  // removes e
		assertEquals("abcf", Program.body(f));
		// At this point the caret is between c and f, so Enter gives "abc/f". Up and End then put
		// the caret at the end of "abc", where Delete pulls "f" back up.
		Program.type(f, "\n");
		Program.key(f, VK_UP);
		Program.key(f, VK_END);
		Program.key(f, VK_DELETE);                  // at the row end: joins the next row
		assertEquals("abcf", Program.body(f));
		// Besides the body, the row count shows that the join left no empty row behind.
		assertEquals(1, ((Primitive) f.contents.main.branch(0).member(0)).text.rows.size());
	}

	/**
	 * This is the first statement of the root branch, the one newStatement types into.
	 */
	private static Text text0(AmFrame f) {
		return ((Primitive) f.contents.main.branch(0).member(0)).text;
	}

	@Test public void enterSplitsTheRowAndBackspaceJoinsIt() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "onetwo");
		for (int i = 0; i < 3; i++) Program.key(f, VK_LEFT);
		Program.type(f, "\n");
		assertEquals("one/two", Program.body(f));
		// Both values count from the new row: row 1 at place 1, before "two".
		assertEquals(1, caret(f).rowNo());
		assertEquals(1, caret(f).noInRow);
		Program.type(f, "\n");                      // at the row start: an empty row before
		assertEquals("one//two", Program.body(f));
		// The second Enter inserted an empty row and left the caret before "two", now row 2. The
		// first Backspace removes the empty row and the second joins "two" onto "one", leaving the
		// caret at 4, just after "one".
		Program.type(f, "\b\b");
		assertEquals("onetwo", Program.body(f));
		assertEquals(4, caret(f).noInRow);
	}

	@Test public void undoAndRedoRevertAndReapplyEachKeyEdit() throws Exception {
		AmFrame f = newStatement();
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Undo()).isEnabled());
		Program.type(f, "ab\ncd");
		Program.key(f, VK_HOME);
		Program.type(f, "\b");                      // join
		Program.type(f, "\b");                      // delete b
		Program.key(f, VK_DELETE);                  // delete c
		// Each typed character, each Enter and each edit key is one undo step. The five inputs of
		// "ab\ncd" give states 1 to 5, the join gives "abcd", Backspace takes b ("acd") and Delete
		// takes c ("ad").
		String[] states = {"", "a", "ab", "ab/", "ab/c", "ab/cd", "abcd", "acd", "ad"};
		assertEquals(states[8], Program.body(f));
		// Eight undos walk back through every state to the empty text, after which Undo is
		// disabled.
		for (int i = 7; i >= 0; i--) {
			Program.menu(f, AmLocale.Edit(), AmLocale.Undo());
			assertEquals(states[i], Program.body(f));
		}
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Undo()).isEnabled());
		for (int i = 1; i <= 6; i++) {              // Ctrl+Y: the Delete key has no redo (UndoDeleteElementAtCaretRight)
			Program.key(f, VK_CONTROL, VK_Y);
			assertEquals(states[i], Program.body(f));
		}
		// The redo loop ended at "abcd"; this undo returns to "ab/cd" with the caret at the start
		// of "cd", which is where the x lands.
		Program.key(f, VK_CONTROL, VK_Z);
		Program.type(f, "x");                       // a fresh edit ends the redo history
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Redo()).isEnabled());
		assertEquals("ab/xcd", Program.body(f));
	}

	@Test public void arrowsWordJumpsHomeAndEndMoveTheCaret() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "one two\nthree");
		Caret c = caret(f);
		Program.key(f, VK_UP);
		assertEquals(0, c.rowNo());
		Program.key(f, VK_HOME);
		assertEquals(1, c.noInRow);
		// In "one two" the places are 1 before o up to 8 after the last o. A word jump stops
		// before the next word at 5; End gives 8, one past the seventh character.
		Program.key(f, VK_CONTROL, VK_RIGHT);
		assertEquals(5, c.noInRow);                 // before "two"
		Program.key(f, VK_END);
		assertEquals(8, c.noInRow);
		Program.key(f, VK_CONTROL, VK_LEFT);
		assertEquals(5, c.noInRow);
		Program.key(f, VK_LEFT);
		Program.key(f, VK_LEFT);
		assertEquals(3, c.noInRow);
		Program.key(f, VK_RIGHT);
		assertEquals(4, c.noInRow);
		Program.key(f, VK_DOWN);
		assertEquals(1, c.rowNo());
		Program.key(f, VK_CONTROL, VK_RIGHT);       // at the row end: on to the next place
		Program.key(f, VK_CONTROL, VK_RIGHT);
		assertNotEquals(1, c.rowNo());
	}

	/**
	 * Eighty rows of one statement are more than the view shows, so the view has to scroll, and
	 * the caret ends after the last row.
	 */
	private static AmFrame longText() throws Exception {
		AmFrame f = newStatement();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 80; i++) b.append("line ").append(i).append('\n');
		Program.type(f, b.toString());
		return f;
	}

	@Test public void pageKeysScrollTheView() throws Exception {
		AmFrame f = longText();
		AmCanvas v = f.viewArea;
		// start.y is the vertical offset of the drawing in the canvas. It is 0 at the top and
		// negative once the view is scrolled down.
		assertTrue(v.start.y < 0);                  // the view followed the caret to the end
		Program.menu(f, AmLocale.Go(), AmLocale.HOME());
		assertEquals(0, v.start.y);
		Program.key(f, VK_PAGE_UP);                 // at the top: nothing
		assertEquals(0, v.start.y);
		Program.key(f, VK_PAGE_DOWN);
		// Page Down moves by the canvas height less 20 pixels, so 20 pixels of the previous page
		// stay in view. With a 400-pixel canvas, start.y goes from 0 to -380.
		assertEquals(-(v.getHeight() - 20), v.start.y);
		for (int i = 0; i < 20; i++) Program.key(f, VK_PAGE_DOWN);
		int bottom = v.start.y;
		// More Page Downs stop at the bottom while part of the drawing is still in view, so the
		// offset stays smaller than the main view's height.
		assertTrue(-bottom < f.contents.main.view.height);
		Program.key(f, VK_PAGE_UP);
		// From the bottom, Page Up moves back by the same step of height less 20.
		assertEquals(bottom + v.getHeight() - 20, v.start.y);
	}

	@Test public void goHomeAndEndMoveTheCaretAndScroll() throws Exception {
		AmFrame f = longText();
		Caret c = caret(f);
		Program.key(f, VK_CONTROL, VK_HOME);
		assertSame(f.contents.main.comment, c.row);
		assertEquals(0, f.viewArea.start.y);
		Program.key(f, VK_CONTROL, VK_END);
		// All 80 lines are rows of one statement, so text0 is also the last statement, and its
		// comment is where Ctrl+End ends.
		assertSame(text0(f).comment, c.row);        // the end of the last statement's comment
		assertTrue(f.viewArea.start.y < 0);
		Program.menu(f, AmLocale.Go(), AmLocale.HOME());
		assertSame(f.contents.main.comment, c.row);
		Program.menu(f, AmLocale.Go(), AmLocale.END());
		assertSame(text0(f).comment, c.row);
	}

	/** Canvas point just left of element n (1 = row start) of row r. */
	private static java.awt.Point at(AmFrame f, Row r, int n) {
		// The position is measured on k, the copy from make_Copy. Starting from the row home, n-1
		// right moves make k.shift the horizontal offset of place n within the row.
		Caret k = caret(f).make_Copy();
		k.row = r;
		k.moveToRowHome();
		for (int i = 1; i < n; i++) k.moveRight();
		// Adding start turns drawing coordinates, which move when the view scrolls, into canvas
		// coordinates; y is the middle of the row.
		return new java.awt.Point(r.x + k.shift + f.viewArea.start.x, r.y + r.height / 2 + f.viewArea.start.y);
	}

	/** Canvas point in the middle of the line of scheme s. */
	private static java.awt.Point line(AmFrame f, Scheme s) {
		// getLineArea gives the area of the scheme's line in drawing coordinates, and its centre
		// is shifted by start in the same way as in at.
		java.awt.Rectangle a = s.view.getLineArea(s);
		return new java.awt.Point(a.x + a.width / 2 + f.viewArea.start.x, a.y + a.height / 2 + f.viewArea.start.y);
	}

	private static void click(AmFrame f, java.awt.Point p, int button, int n) throws Exception {
		// n is the click count, so a double click is sent as a click with 1 followed by a click
		// with 2.
		Program.click(f, button, p.x, p.y, n);
	}

	/** A right click as the X toolkit delivers it: the clicked event carries META (old BUTTON3_MASK). */
	@SuppressWarnings("deprecation")
	private static void rightClick(AmFrame f, java.awt.Point p, int n) throws Exception {
		Program.mouse(f, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, p.x, p.y, n);
		Program.mouse(f, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, p.x, p.y, n);
		AmCanvas v = f.viewArea;
		// The hand-built MOUSE_CLICKED event is dispatched to the canvas on the event thread.
		Program.onEdt(() -> v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
			java.awt.event.InputEvent.BUTTON3_MASK, p.x, p.y, n, false, MouseEvent.BUTTON3)));
	}

	@Test public void mouseClickPlacesTheCaretDragSelectsDoubleClickWidens() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "abcd\nefgh");
		Text t = text0(f);
		// Place 3 of row 0 lies between b and c, so the caret goes there and the typed X is
		// inserted at that point.
		click(f, at(f, t.row(0), 3), MouseEvent.BUTTON1, 1);
		assertSame(t.row(0), caret(f).row);
		assertEquals(3, caret(f).noInRow);
		Program.type(f, "X");
		assertEquals("abXcd/efgh", Program.body(f));
		// The drag runs from before b in row 0 to place 4 in row 1. It stays inside one
		// statement's text, so the selection is of kind PRIMITIVETEXT and ends at place 4 of row
		// 1.
		drag(f, at(f, t.row(0), 2), at(f, t.row(1), 4));
		Selection sel = f.viewArea.selection;
		assertEquals(Selection.PRIMITIVETEXT, sel.kind());
		assertSame(t.row(0), sel.start.row);
		assertSame(t.row(1), sel.end.row);
		assertEquals(4, sel.end.noInRow);
		click(f, at(f, t.row(1), 2), MouseEvent.BUTTON1, 1);
		// A second click at the same point with count 2 widens the text selection to the whole
		// statement.
		click(f, at(f, t.row(1), 2), MouseEvent.BUTTON1, 2);
		assertEquals(Selection.PRIMITIVE, f.viewArea.selection.kind()); // the whole statement
	}

	@Test public void rightClicksCollapseASchemeOrALevel() throws Exception {
		AmFrame f = newStatement();
		Program.key(f, VK_F1);                      // an if-sketch after the statement
		Program.key(f, VK_CONTROL, VK_HOME);
		Program.key(f, VK_DOWN);
		Program.key(f, VK_DOWN);
		// F1 inserts an if-sketch after the caret's statement. Because the caret is back in the
		// empty first statement, this sketch becomes member 1 and the first one moves to member 2,
		// giving " [] []".
		Program.key(f, VK_F1);                      // another one before it
		Branch root = f.contents.main.branch(0);
		assertEquals(" [] []", Program.body(f));
		Branch b1 = ((Sketch) root.member(1)).branch(0), b2 = ((Sketch) root.member(2)).branch(0);
		// A single right click on a branch line collapses only that branch to an icon, and a
		// second one expands it again.
		rightClick(f, line(f, b2), 1);
		assertTrue(b2.icon);
		assertFalse(b1.icon);
		rightClick(f, line(f, b2), 1);
		assertFalse(b2.icon);
		rightClick(f, line(f, b1), 1);
		// A right click with count 2 after a single one acts on every branch at b1's level, so b2
		// in the other sketch changes too.
		rightClick(f, line(f, b1), 2);              // the whole level as b1
		assertTrue(b1.icon);
		assertTrue(b2.icon);
		rightClick(f, line(f, b1), 1);
		rightClick(f, line(f, b1), 2);
		assertFalse(b1.icon || b2.icon);
	}

	@Test public void wheelAndScrollbarScroll() throws Exception {
		AmFrame f = longText();
		AmCanvas v = f.viewArea;
		Program.menu(f, AmLocale.Go(), AmLocale.HOME());
		Program.onEdt(() -> v.dispatchEvent(new MouseWheelEvent(v, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(),
			0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 2)));
		// The event carries 3 units per notch and 2 notches, so 6 units give -30.
		assertEquals(-30, v.start.y);               // 5 px per unit
		Program.onEdt(() -> v.dispatchEvent(new MouseWheelEvent(v, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(),
			0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1)));
		// One notch back is 3 units, or 15 pixels, which brings start.y from -30 to -15.
		assertEquals(-15, v.start.y);
		Program.onEdt(() -> v.sbv.setValue(50));
		// The scrollbar value is a percentage of the main view's height plus 10. With a height of
		// 990, value 50 gives -(int)(50 * 10.0) = -500.
		assertEquals(-(int) (50 * ((f.contents.main.view.height + 10) / 100.0f)), v.start.y);
		int page = v.sbv.getVisibleAmount();         // a click in the track: one page back, one on
		// A press near the top of the track moves the value back by one visible amount, and the
		// offset follows the same percentage formula.
		trackClick(v.sbv, 20);
		assertEquals(50 - page, v.sbv.getValue());
		assertEquals(-(int) ((50 - page) * ((f.contents.main.view.height + 10) / 100.0f)), v.start.y);
		// A press near the bottom of the track moves one page forward, back to 50.
		trackClick(v.sbv, v.sbv.getHeight() - 20);
		assertEquals(50, v.sbv.getValue());
		Program.onEdt(() -> v.sbv.setValue(0));
		assertEquals(0, v.start.y);
	}

	private static void trackClick(javax.swing.JScrollBar b, int y) throws Exception {
		// Only the press carries BUTTON1_DOWN_MASK. Both events go to the scrollbar itself on the
		// event thread, at its horizontal middle and the given y.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
			Program.onEdt(() -> b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_PRESSED ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : 0,
				b.getWidth() / 2, y, 1, false, MouseEvent.BUTTON1)));
	}

	private static void drag(AmFrame f, java.awt.Point p, java.awt.Point q) throws Exception {
		Program.mouse(f, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, p.x, p.y, 1);
		Program.mouse(f, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, p.x + 1, p.y, 1);
		Program.mouse(f, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, q.x, q.y, 1);
		Program.mouse(f, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, q.x, q.y, 1);
	}

	@Test public void copyCutAndPasteASketchABranchAndAStatement() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "s");
		Program.key(f, VK_F1);                      // if-sketch after the statement "s"
		Branch root = f.contents.main.branch(0);
		Sketch k = (Sketch) root.member(1);
		// A click on a branch line selects that scheme and gives a SCHEME2SCHEME selection.
		click(f, line(f, k.branch(0)), MouseEvent.BUTTON1, 1);
		assertEquals(Selection.SCHEME2SCHEME, f.viewArea.selection.kind());
		Program.key(f, VK_CONTROL, VK_C);           // the branch
		Program.menu(f, AmLocale.Edit(), AmLocale.Paste());
		// A copied branch pasted with this selection adds a second branch to the same sketch.
		assertEquals("s [ | ]", Program.body(f));           // Item54Listener.insertBranchAtCaret
		click(f, line(f, k.branch(0)), MouseEvent.BUTTON1, 1);
		click(f, line(f, k.branch(0)), MouseEvent.BUTTON1, 2); // widened to the sketch
		assertSame(k, f.viewArea.selection.start.scheme);
		Program.menu(f, AmLocale.Edit(), AmLocale.Copy());
		Program.key(f, VK_CONTROL, VK_HOME);
		Program.key(f, VK_DOWN);
		Program.key(f, VK_DOWN);
		// Ctrl+Home and two Downs bring the caret back to statement "s", so the copied sketch goes
		// right after it.
		Program.key(f, VK_CONTROL, VK_V);           // Item50Listener.insertSketchAtCaret, after "s"
		assertEquals("s [ | ] [ | ]", Program.body(f));
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals("s [ | ]", Program.body(f));
		click(f, at(f, text0(f).row(0), 1), MouseEvent.BUTTON1, 1);
		// A click and a double click at place 1 of the statement's first row select the whole
		// statement "s".
		click(f, at(f, text0(f).row(0), 1), MouseEvent.BUTTON1, 2);
		assertEquals(Selection.PRIMITIVE, f.viewArea.selection.kind());
		Program.menu(f, AmLocale.Edit(), AmLocale.Cut());
		assertEquals("[ | ]", Program.body(f));
		Program.key(f, VK_CONTROL, VK_END);
		Program.key(f, VK_CONTROL, VK_V);           // Item53Listener.insertPrimitive
		Program.type(f, "t");
		// The pasted "s" goes after the empty statement of the last branch, and the typed "t"
		// follows it at the caret, hence the two spaces.
		assertEquals("[ |  st]", Program.body(f)); // after the last statement, in the last branch
		Program.key(f, VK_CONTROL, VK_Z);
		Program.key(f, VK_CONTROL, VK_Z);
		// Three undos take back the "t", the paste and the cut.
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals("s [ | ]", Program.body(f));
		click(f, line(f, k), MouseEvent.BUTTON1, 1); // cut the sketch
		click(f, line(f, k), MouseEvent.BUTTON1, 2);
		Program.key(f, VK_CONTROL, VK_X);
		assertEquals("s", Program.body(f));
	}

	@Test public void copyCutAndPasteATextRange() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "abcd\nefgh");
		Text t = text0(f);
		drag(f, at(f, t.row(0), 2), at(f, t.row(0), 4));
		// Places 2 to 4 of "abcd" cover "bc".
		Program.key(f, VK_CONTROL, VK_X);           // "bc"
		assertEquals("ad/efgh", Program.body(f));
		Program.key(f, VK_END);
		Program.key(f, VK_CONTROL, VK_V);
		assertEquals("adbc/efgh", Program.body(f));
		// After the paste of "bc" at the end of "ad", the caret is at 5, behind the pasted text.
		assertEquals(5, caret(f).noInRow);          // after the pasted part
		drag(f, at(f, t.row(0), 4), at(f, t.row(1), 3)); // "c/ef" over two rows
		Program.menu(f, AmLocale.Edit(), AmLocale.Copy());
		Program.menu(f, AmLocale.Edit(), AmLocale.Cut());
		// The range from before c in "adbc" to before g in "efgh" is "c", the row break and "ef".
		// Cutting it joins "adb" with "gh".
		assertEquals("adbgh", Program.body(f));
		Program.key(f, VK_HOME);
		Program.menu(f, AmLocale.Edit(), AmLocale.Paste());
		// The pasted range brings its row break with it, so the text splits again at the caret,
		// before "adbgh".
		assertEquals("c/efadbgh", Program.body(f));
		Program.key(f, VK_CONTROL, VK_Z);
		// The two undos take back the paste and the cut.
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals("adbc/efgh", Program.body(f));
	}

	@Test public void pasteWithAnEmptyClipboardDoesNothing() throws Exception {
		// The clipboard is static and shared by every frame, so its content is saved here and put
		// back in finally for the tests that follow.
		Object saved = Am.clipboard.obj;
		try {
			Am.clipboard.obj = null;
			AmFrame f = newStatement();
			Program.type(f, "a");
			// With no clipboard object, Paste is disabled and the Ctrl+V shortcut also leaves the
			// text unchanged.
			assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Paste()).isEnabled());
			Program.key(f, VK_CONTROL, VK_V);
			assertEquals("a", Program.body(f));
		} finally {
			Am.clipboard.obj = saved;
		}
	}

	private static void systemClipboard(String s) throws Exception {
		// The string goes onto the system clipboard through the AWT toolkit on the event thread,
		// and the StringSelection serves as both contents and owner.
		java.awt.datatransfer.StringSelection t = new java.awt.datatransfer.StringSelection(s);
		Program.onEdt(() -> java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(t, t));
	}

	@Test public void bringTakesOneLineAsCharactersAndSeveralAsStatements() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "ad");
		Program.key(f, VK_LEFT);
		systemClipboard("bc");
		Program.menu(f, AmLocale.Edit(), AmLocale.Bring());
		// A single line is inserted as characters at the caret, which sat between a and d. The
		// caret ends at 4, after the inserted "bc".
		assertEquals("abcd", Program.body(f));
		assertEquals(4, caret(f).noInRow);
		systemClipboard("x = 1;\ny = 2;\nz");
		Program.menu(f, AmLocale.Edit(), AmLocale.Bring());
		// Several lines become one new statement each, placed after the caret's statement.
		assertEquals("abcd x = 1; y = 2; z", Program.body(f));
		Program.key(f, VK_CONTROL, VK_Z);           // one undo for the three statements
		assertEquals("abcd", Program.body(f));
		Program.key(f, VK_CONTROL, VK_V);           // Bring also filled the program's clipboard
		assertEquals("abcd x = 1; y = 2; z", Program.body(f));
	}

	/** Brings three statements a, b, c after the first, empty one, and drags from a to b. */
	private static AmFrame twoStatementsSelected() throws Exception {
		AmFrame f = newStatement();
		systemClipboard("a\nb\nc");
		Program.menu(f, AmLocale.Edit(), AmLocale.Bring());
		Branch root = f.contents.main.branch(0);
		// Bring places a, b and c as members 1 to 3 after the empty first statement. A drag from
		// place 1 of a to place 2 of b spans two statements.
		drag(f, at(f, ((Primitive) root.member(1)).text.row(0), 1), at(f, ((Primitive) root.member(2)).text.row(0), 2));
		assertEquals(Selection.PRIMITIVE2PRIMITIVE, f.viewArea.selection.kind());
		return f;
	}

	@Test public void toggleGroupsAndUngroups() throws Exception {
		AmFrame f = twoStatementsSelected();
		Program.key(f, VK_CONTROL, VK_T);
		assertEquals(" [a b] c", Program.body(f));
		Sketch k = (Sketch) f.contents.main.branch(0).member(1);
		assertSame(k, f.viewArea.selection.start.scheme); // the new group is selected
		// The new group is still selected, so Toggle now ungroups it.
		Program.menu(f, AmLocale.Edit(), AmLocale.Toggle());
		assertEquals(" a b c", Program.body(f));
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals(" [a b] c", Program.body(f));
		Program.key(f, VK_CONTROL, VK_Z);
		// The first undo brings the group back and the second removes it again.
		assertEquals(" a b c", Program.body(f));
		assertEquals(0, f.viewArea.selection.kind()); // no selection of the sketch taken away
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Cut()).isEnabled());
		Program.key(f, VK_CONTROL, VK_A);           // the whole text cannot be ungrouped
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Toggle()).isEnabled());
	}

	@Test public void enclosePutsANewSketchAroundTheSelection() throws Exception {
		AmFrame f = twoStatementsSelected();
		Program.menu(f, AmLocale.Edit(), AmLocale.Enclose());
		assertEquals(" [a b] c", Program.body(f));
		Sketch k = (Sketch) f.contents.main.branch(0).member(1);
		assertSame(k, f.viewArea.selection.start.scheme);
		// Enclose leaves the new sketch selected, so the shortcut encloses that sketch in another
		// one.
		Program.key(f, VK_CONTROL, VK_E);           // around the new sketch again
		assertEquals(" [[a b]] c", Program.body(f));
		Program.key(f, VK_CONTROL, VK_Z);
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals(" a b c", Program.body(f));
	}

	@Test public void selectAllSelectsTheWholeText() throws Exception {
		AmFrame f = twoStatementsSelected();
		Program.menu(f, AmLocale.Edit(), AmLocale.Select_all());
		assertEquals(Selection.OUTER, f.viewArea.selection.kind());
		assertSame(f.contents.main, f.viewArea.selection.start.scheme);
		// Menu 4 is Tools in the menu order "File Edit Insert Go Tools ...".
		assertTrue(f.getJMenuBar().getMenu(4).isEnabled()); // Tools
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Enclose()).isEnabled()); // not around the whole text
		Program.key(f, VK_CONTROL, VK_C);
		Program.key(f, VK_CONTROL, VK_V);           // the whole text is one sketch on the clipboard
		// The pasted sketch holds all four statements of the text, including the empty first one,
		// hence " a b c" inside the brackets.
		assertEquals(" a [ a b c] b c", Program.body(f));  // after the caret's statement a
	}

	@Test public void defaultTextColorResetsTheColoursOfASelection() throws Exception {
		AmFrame f = newStatement();
		Program.type(f, "abc\nde");
		Text t = text0(f);
		for (Row r : new Row[] {t.row(0), t.row(1), t.comment})
			for (int i = 1; i < r.elements.size(); i++) { r.getElement(i); r.sy.color = java.awt.Color.red; }
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Default()).isEnabled()); // nothing selected
		drag(f, at(f, t.row(0), 2), at(f, t.row(1), 2));
		Program.menu(f, AmLocale.Edit(), AmLocale.Default());
		for (Row r : new Row[] {t.row(0), t.row(1)})
			for (int i = 1; i < r.elements.size(); i++) { r.getElement(i); assertEquals(Default.foregroundColor, r.sy.color); }
		Program.key(f, VK_DOWN);
		Program.key(f, VK_DOWN);                    // into the statement's comment
		assertSame(t.comment, caret(f).row);
		Program.type(f, "note");
		Row c = t.comment;
		// Every letter of "note" is made red before part of it is selected.
		for (int i = 1; i < c.elements.size(); i++) { c.getElement(i); c.sy.color = java.awt.Color.red; }
		drag(f, at(f, c, 2), at(f, c, 4));          // "ot"
		Program.menu(f, AmLocale.Edit(), AmLocale.Default());
		String colours = "";
		for (int i = 1; i < c.elements.size(); i++) { c.getElement(i); colours += c.sy.color.equals(Default.commentColor) ? 'd' : 'r'; }
		// Only places 2 to 4, "ot", get the comment colour back, so the first and last letters
		// stay red.
		assertEquals("rddr", colours);
	}

	@Test public void twoMethodsPasteAfterTheCaretsMethodAndGroupOnce() throws Exception {
		AmFrame f = newStatement();
		Program.key(f, VK_F3);
		// Each F3 adds a method sketch after the statement, giving members 1 and 2 of the root
		// branch.
		Program.key(f, VK_F3);                      // two methods after the statement
		Branch root = f.contents.main.branch(0);
		Sketch m1 = (Sketch) root.member(1), m2 = (Sketch) root.member(2);
		drag(f, at(f, m1.comment, 1), at(f, m2.comment, 1)); // the caret into m1's comment
		Program.key(f, VK_CONTROL, VK_C);
		// The drag left the caret in m1's comment, so the two copies are inserted right after m1,
		// which pushes m2 from index 2 to index 4.
		Program.key(f, VK_CONTROL, VK_V);           // as Insert > Method: after the caret's method
		assertEquals(1, root.body.indexOf(m1));
		assertEquals(4, root.body.indexOf(m2));
		drag(f, at(f, m1.comment, 1), at(f, m2.comment, 1));
		// Dragging from m1 to m2 now covers m1, both copies and m2, so one sketch groups all four,
		// in order.
		Program.key(f, VK_CONTROL, VK_T);           // one sketch around the four
		Sketch g = (Sketch) root.member(1);
		assertSame(m1, g.branch(0).member(0));
		assertSame(m2, g.branch(0).member(3));
	}
}
