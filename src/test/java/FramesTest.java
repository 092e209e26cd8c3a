/*
 * Tests frame-wide behaviour: Frame > New and List, zoom and Reset, the Preferences menu, Help >
 * Tutorial, Alt macros, window events, and the drawing of views that come with imported texts.
 * Each dialog is answered by a handler that choose or Program.answer registers before the menu
 * call that opens it. Some checks read real screen pixels through java.awt.Robot and need the
 * frames to be visible, with short sleeps so the windows can repaint. Others paint into a
 * BufferedImage. Locale and selection fill are global settings that apply to every frame, so the
 * tests that change them restore them in finally.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import javax.swing.*;
import org.junit.Test;

/** Frame and Preferences menus, Help > Tutorial, Alt-macros and the window events of a frame. */
public class FramesTest {

	/** Answers the next list dialog: selects item index, then clicks the button. */
	private static Thread choose(int index, String button) {
		// The handler accepts only an AmDialog and looks for the list in component 1 of its
		// content pane. It returns true once it has found the named button, and false to let other
		// dialogs pass.
		return Program.onDialog(d -> {
			if (!(d instanceof AmDialog)) return false;
			AmList list = (AmList) ((JScrollPane) d.getContentPane().getComponent(1)).getViewport().getView();
			for (AbstractButton b : Program.buttons(d.getContentPane()))
				if (button.equals(b.getText())) {
					// The selection and the click are queued on the event thread and run after the
					// handler has returned.
					SwingUtilities.invokeLater(() -> { list.setSelectedIndex(index); b.doClick(); });
					return true;
				}
			return false;
		});
	}

	/** Holds Alt, types the name, releases Alt, as a user calls a macro. */
	private static void alt(AmFrame f, String name) throws Exception {
		// Alt is pressed with ALT_DOWN_MASK, the name is typed with Alt held down, and Alt is
		// released with no modifiers.
		Program.send(f, KEY_PRESSED, VK_ALT, KeyEvent.CHAR_UNDEFINED, InputEvent.ALT_DOWN_MASK);
		Program.type(f, name, InputEvent.ALT_DOWN_MASK);
		Program.send(f, KEY_RELEASED, VK_ALT, KeyEvent.CHAR_UNDEFINED, 0);
	}

	private static boolean enabled(AmFrame f, String menu, String item) {
		return Program.item(f, menu, item).isEnabled();
	}

	@Test public void frameNewOpensAnEmptyFrame() throws Exception {
		AmFrame text = Program.newText();
		Program.key(text, java.awt.event.KeyEvent.VK_DOWN);
		Program.type(text, "abc");
		int n = Am.frames.size();
		Program.menu(text, AmLocale.Frame(), AmLocale.New());
		AmFrame f = (AmFrame) Am.frames.lastElement();
		Program.menu(f, AmLocale.Frame(), AmLocale.New());    // and again from the new frame
		AmFrame g = (AmFrame) Am.frames.lastElement();
		assertEquals(n + 2, Am.frames.size());
		for (AmFrame e : new AmFrame[] { f, g }) {
			assertTrue(e.isShowing());
			assertEquals("Amadeus", e.getTitle());
			// A frame from Frame > New has no text, so Undo is disabled while File > New is still
			// available.
			assertNull(e.contents);
			assertFalse(enabled(e, AmLocale.Edit(), AmLocale.Undo()));
			assertTrue(enabled(e, AmLocale.File(), AmLocale.New()));
		}
		// The second new frame is opened from the first one and is placed at a different location.
		assertNotEquals(f.getLocation(), g.getLocation());
		assertEquals("abc", Program.body(text));
	}

	@Test public void frameListBringsTheChosenFrameToFront() throws Exception {
		AmFrame a = Program.newText(), b = Program.newText();
		// Placing b 20 pixels down and to the right of a makes the two frames overlap, so
		// menuBarShows(b) depends on which frame is in front.
		Program.onEdt(() -> { a.setLocation(300, 300); b.setLocation(320, 320); });
		int n = Am.frames.size();
		choose(Am.frames.indexOf(b), AmLocale.Cancel());      // Cancel: nothing happens
		Program.menu(a, AmLocale.Frame(), AmLocale.List());
		assertEquals(n, Am.frames.size());
		assertTrue(menuBarShows(b));
		choose(Am.frames.indexOf(a), AmLocale.Select());
		Program.menu(b, AmLocale.Frame(), AmLocale.List());
		// The half-second wait gives the window system time to restack the frames before the
		// screen pixel is read.
		Thread.sleep(500);
		assertFalse(menuBarShows(b));                         // a covers it
		choose(Am.frames.indexOf(b), AmLocale.Select());
		Program.menu(a, AmLocale.Frame(), AmLocale.List());
		Thread.sleep(500);
		assertTrue(menuBarShows(b));
	}

	/** Whether the screen shows f's menu bar (not a drawing area over it) right of its menus. */
	private static boolean menuBarShows(AmFrame f) throws Exception {
		java.awt.Point p = f.getJMenuBar().getLocationOnScreen();
		// The sampled point is 500 pixels right of the menu bar's left edge and 10 pixels down,
		// beyond the menus themselves.
		p.translate(500, 10);
		// The drawing area of a covering frame shows the background colour, while any other colour
		// is taken to be b's menu bar.
		return new java.awt.Robot().getPixelColor(p.x, p.y).getRGB() != Default.backgroundColor.getRGB();
	}

	@Test public void zoomMakesTheDrawingLargerAndSmallerAndResetBringsItBack() throws Exception {
		AmFrame empty = Program.newText();
		Program.menu(empty, AmLocale.Frame(), AmLocale.New());
		empty = (AmFrame) Am.frames.lastElement();
		Program.key(empty, VK_CONTROL, VK_MINUS);             // no text to zoom: nothing happens
		// With no text, Ctrl+Minus leaves the frame's size factor at exactly 1.
		assertEquals(1f, empty.sizeFactor, 0f);

		AmFrame f = Program.newText();
		Program.type(f, "zoom me\nand me");
		View v = f.contents.main.view;
		int w = v.width, h = v.height;
		// nupp74 is the label of the Frame menu's Reset item, read from the frame's menu bar.
		String reset = f.menuBar.nupp74;
		assertFalse(enabled(f, AmLocale.Frame(), reset));
		Program.key(f, VK_CONTROL, VK_MINUS);
		assertTrue(v.width < w && v.height < h);
		assertTrue(enabled(f, AmLocale.Frame(), reset));
		Program.menu(f, AmLocale.Frame(), "Zoom +");
		assertEquals(w, v.width);                              // back to 1: Reset disabled again
		assertFalse(enabled(f, AmLocale.Frame(), reset));
		Program.menu(f, AmLocale.Frame(), "Zoom +");
		Program.key(f, VK_CONTROL, VK_PLUS);                  // the "+" key of e.g. an Estonian keyboard
		// Two steps up from factor 1 make both sides more than 1.4 times their size at factor 1.
		assertTrue(v.width > w * 1.4 && v.height > h * 1.4);
		assertTrue(enabled(f, AmLocale.Frame(), reset));
		Program.menu(f, AmLocale.Frame(), reset);
		assertEquals(w, v.width);
		assertEquals(h, v.height);
		assertFalse(enabled(f, AmLocale.Frame(), reset));
	}

	@Test public void localeChangesTheMenusOfEveryFrame() throws Exception {
		AmFrame f = Program.newText(), empty;
		Program.menu(f, AmLocale.Frame(), AmLocale.New());
		empty = (AmFrame) Am.frames.lastElement();
		Program.type(f, "tere");
		Program.menu(f, AmLocale.Frame(), "Zoom +");
		try {
			JMenuBar old = f.getJMenuBar();
			choose(AmLocale.ENG, AmLocale.Select());           // the language in use: nothing rebuilt
			Program.menu(f, "Preferences", "Locale");
			// Choosing the language that is already in use leaves the menu bar object untouched.
			assertSame(old, f.getJMenuBar());

			choose(AmLocale.EST, "Select");
			Program.menu(f, "Preferences", "Locale");
			assertEquals("Fail Toimeti Lisada Minna Teisendus Raam Erisoovid Abi-info", Program.menus(f));
			for (Object o : Am.frames)
				assertEquals("Fail", ((AmFrame) o).getJMenuBar().getMenu(0).getText().trim());
			// Rebuilt menus keep each item's enabled state, and the empty frame keeps Undo
			// disabled.
			assertTrue(enabled(f, "Toimeti", AmLocale.Undo()));    // enabling kept
			assertTrue(enabled(f, "Raam", AmLocale.Reset()));
			assertFalse(enabled(empty, "Toimeti", AmLocale.Undo()));
			assertTrue(enabled(empty, "Fail", AmLocale.New()));
			Program.menu(f, "Raam", AmLocale.Reset());               // later actions follow
			assertFalse(enabled(f, "Raam", AmLocale.Reset()));
			Program.key(f, VK_CONTROL, VK_Z);
			assertTrue(enabled(f, "Toimeti", AmLocale.Redo()));

		} finally {
			// The locale is shared by every frame, so English is chosen again even when an
			// assertion fails.
			choose(AmLocale.ENG, AmLocale.Select());
			Program.menu(f, AmLocale.Preferences(), AmLocale.Locale());
		}
		assertEquals("File Edit Insert Go Tools Frame Preferences Help", Program.menus(f));
	}

	@Test public void toggleSelectionFillSwitchesFilledAndOutlined() throws Exception {
		AmFrame f = Program.newText();
		Program.type(f, "select all of this text");
		Program.key(f, VK_CONTROL, VK_A);
		int filled = selectionPixels(f);
		Program.menu(f, AmLocale.Preferences(), "Toggle selection fill");
		try {
			int outlined = selectionPixels(f);
			// The outlined selection must paint less than a third of the pixels of the filled one,
			// and the message prints both counts.
			assertTrue(filled + " " + outlined, outlined * 3 < filled);
			Program.menu(f, AmLocale.Preferences(), "Toggle selection fill");
			assertEquals(filled, selectionPixels(f));
		} finally {
			// selectionFill is a static setting, so it is set back for later tests.
			Default.selectionFill = true;
		}
	}

	/** The pixels of the drawing area that are neither background nor text colour. */
	private static int selectionPixels(AmFrame f) throws Exception {
		BufferedImage img = new BufferedImage(f.viewArea.getWidth(), f.viewArea.getHeight(), BufferedImage.TYPE_INT_RGB);
		Program.onEdt(() -> { f.viewArea.paint(img.getGraphics()); });
		// Colours are compared without the alpha byte, and every pixel that is not background
		// counts, text included.
		int n = 0, bg = Default.backgroundColor.getRGB() & 0xffffff;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) != bg) n++;
		return n;
	}

	@Test public void tutorialOpensTheChosenHelpPage() throws Exception {
		AmFrame f = Program.newText();
		int n = Am.frames.size();
		choose(0, AmLocale.Cancel());
		Program.menu(f, AmLocale.Help(), AmLocale.Tutorial());
		assertEquals(n, Am.frames.size());
		choose(0, AmLocale.Select());
		Program.menu(f, AmLocale.Help(), AmLocale.Tutorial());
		AmFrame h = (AmFrame) Am.frames.lastElement();
		// Choosing index 0 opens a new help frame whose text comment starts with "Actions".
		assertEquals("Amadeus. Help. Actions", h.getTitle());
		assertTrue(h.contents.main.toString(), h.contents.main.comment.toString().startsWith("Actions"));
		assertEquals(n + 1, Am.frames.size());
	}

	@Test public void altMacroNamePastesTheMacroAtTheCaret() throws Exception {
		AmFrame f = Program.newText();
		Program.key(f, java.awt.event.KeyEvent.VK_DOWN);
		assertNotNull(Am.frameMacro);
		// The macro frame has to be loaded already, and its title names the macro file.
		assertTrue(Am.frameMacro.getTitle(), Am.frameMacro.getTitle().endsWith("Test.html"));
		alt(f, "zz");                                          // unknown name: nothing
		alt(f, "");
		assertEquals("", Program.body(f));
		alt(f, "hi");
		assertEquals("hello", Program.body(f));
		Program.type(f, "\n");
		alt(f, "hi");
		assertEquals("hello/hello", Program.body(f));
		// Only a whole macro name inserts its text, so neither an unknown name nor a prefix such
		// as "h" changes the body.
		alt(f, "h");                                           // a prefix is no name
		assertEquals("hello/hello", Program.body(f));
	}

	@Test public void activatingResizingAndDeiconifyingRedrawTheFrame() throws Exception {
		AmFrame f = Program.newText();
		Program.type(f, "redrawn\n\n\n\n\n\n\n\n\nlow");
		Program.menu(f, AmLocale.Frame(), AmLocale.New());
		AmFrame empty = (AmFrame) Am.frames.lastElement();
		// Both frames get the same bounds, and the empty one was opened later and lies on top of
		// f.
		Program.onEdt(() -> { f.setBounds(650, 300, 400, 400); empty.setBounds(650, 300, 400, 400); });
		Thread.sleep(500);
		assertEquals(0, dark(f));                              // covered by the empty frame
		Program.onEdt(() -> { f.toFront(); f.requestFocus(); });
		// The test waits up to 40 × 50 ms = 2 s for focus, then another 300 ms for the repaint,
		// before it counts.
		for (int i = 0; i < 40 && !f.isFocused(); i++) Thread.sleep(50);
		Thread.sleep(300);
		int all = dark(f);
		assertTrue(all > 0);

		Program.onEdt(() -> f.setSize(400, 120));               // "low" now hidden
		Thread.sleep(500);
		Program.onEdt(() -> f.setSize(400, 400));
		Thread.sleep(500);
		// After f is shrunk and grown back, the black pixel count must match again, so the rows
		// that were hidden were drawn anew.
		assertEquals(all, dark(f));

		Text t = ((Primitive) f.contents.main.branch(0).member(0)).text;
		for (AmFrame e : new AmFrame[] { empty, f })            // an empty frame too: nothing to redraw
			Program.onEdt(() -> {
				// prevX is set to 0 before each event, and the later -1 shows that the deiconify
				// event reset it.
				t.row(0).prevX = 0;
				e.dispatchEvent(new java.awt.event.WindowEvent(e, java.awt.event.WindowEvent.WINDOW_DEICONIFIED));
			});
		assertEquals(-1, t.row(0).prevX);                      // invalidated: drawn anew, not in part
	}

	// Views other than the default one come with an imported text: view and icon as Export writes them

	@Test public void mTreeDrawsTheBranchCommentAndTheStatementsSideBySide() throws Exception {
		AmFrame f = Program.imported(Program.scheme("0950", "root", Program.branch("0950", Program.prim('0', "a = 1;") + Program.prim('0', "b = 2;"))));
		Branch b = f.contents.main.branch(0);
		Text a = ((Primitive) b.member(0)).text, c = ((Primitive) b.member(1)).text;
		// The right edge of the first statement does not pass the left edge of the second, so they
		// are laid out side by side.
		assertTrue(a.x + a.width <= c.x);
		BufferedImage img = drawn(f, null);
		for (java.awt.Rectangle r : new java.awt.Rectangle[] { b.comment, a, c })
			assertTrue(r.toString(), inked(img, r));
		java.io.File out = new java.io.File(Program.HOME, "mtree.html");
		out.delete();
		Program.choose(f, out, "Export", null);
		// The export writes the same view code that the imported text carried.
		assertTrue(Mains.read(out).contains("<!0950>"));    // exported in its own view
	}

	@Test public void tableWithAnEmptyBranchIsShown() throws Exception {
		AmFrame f = Program.imported(Program.scheme("0980", "root", Program.branch("0980", Program.prim('0', "a = 1;")) + Program.branch("0980", "")));
		assertEquals(0, f.contents.main.branch(1).body.size());
		// The empty second branch is kept, and the view still gets a positive height from its
		// layout.
		assertTrue(f.contents.main.view.height > 0);
	}

	@Test public void skmMarksEachHeadRowOnItsRow() throws Exception {
		AmFrame f = Program.imported(Program.scheme("0900", "root", Program.branch("0900",
			Program.scheme("09D0", "two", Program.prim('1', "i = 1..3") + Program.prim('3', "x > 0") + Program.branch("09D0", Program.prim('0', "a = 1;"))))));
		Sketch k = (Sketch) f.contents.main.branch(0).member(0);
		java.util.List<Integer> marks = new java.util.ArrayList<>(), rows = new java.util.ArrayList<>();
		drawn(f, marks);
		for (int i = 0; i < 2; i++)
			rows.add(k.primitiveHead(i).text.y + k.primitiveHead(i).text.height * 3 / 4);
		assertEquals(rows, marks);
	}

	@Test public void proovIconTakesTheZoomedCommentHeight() throws Exception {
		AmFrame f = Program.imported(Program.scheme("09B0", "root", Program.branch("09B0", Program.scheme("09B1", "icon", Program.branch("09B0", Program.prim('0', "a = 1;"))))));
		Sketch k = (Sketch) f.contents.main.branch(0).member(0);
		Program.menu(f, AmLocale.Frame(), "Zoom +");
		// After one zoom step, the icon's view width equals the zoomed comment height plus 4.
		assertEquals(k.comment.height + 4, k.view.width);
	}

	/** The frame's text drawn by its views into an image; the baselines of the "*" and "?" marks into marks. */
	private static BufferedImage drawn(AmFrame f, java.util.List<Integer> marks) throws Exception {
		BufferedImage img = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
		// The wrapper catches every drawString call, records the baseline y of each "*" and "?"
		// mark, and passes the call on.
		java.awt.Graphics g = new DebugGraphics(img.getGraphics()) {
			@Override public void drawString(String s, int x, int y) {
				if (marks != null && (s.equals("*") || s.equals("?"))) marks.add(y);
				super.drawString(s, x, y);
			}
		};
		g.setColor(Default.backgroundColor);
		// The 1000 × 1000 image is first filled with the background colour, so inked can treat any
		// other colour as drawn.
		g.fillRect(0, 0, 1000, 1000);
		// The view draws on the event thread, in its own drawing coordinates.
		Program.onEdt(() -> f.contents.main.view.draw(g));
		return img;
	}

	private static boolean inked(BufferedImage img, java.awt.Rectangle r) {
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if (img.getRGB(x, y) != Default.backgroundColor.getRGB()) return true;
		return false;
	}

	/** Dark (text) pixels on the screen inside the frame's drawing area. */
	private static int dark(AmFrame f) throws Exception {
		java.awt.Rectangle r = new java.awt.Rectangle(f.viewArea.getLocationOnScreen(), f.viewArea.getSize());
		BufferedImage img = new java.awt.Robot().createScreenCapture(r);
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xffffff) == 0) n++;
		return n;
	}

	@Test public void russianLocaleWarnsOfUnreachablesInTextualize() throws Exception {
		AmFrame f = Program.imported(Program.scheme("0000", "java", Program.branch("0000",
			"<!2>\r\n</ul>\r\n&nbsp;<======<!X>out\r\n<i><!100></i>\r\n<ul>\r\n"       // an arrow, then a statement after it
			+ "<!0>\r\n<!br><br>\r\n&nbsp;&nbsp;&nbsp;<!X>b = 1;\r\n<i></i>\r\n")));
		try {
			choose(AmLocale.RUS, AmLocale.Select());
			Program.menu(f, AmLocale.Preferences(), AmLocale.Locale());
			Program.key(f, VK_CONTROL, VK_A);
			int n = Am.frames.size();
			// The handler for the warning's Ok button is registered before Textualize runs, and
			// join waits until the warning has been answered.
			Thread warning = Program.answer(AmLocale.Ok());
			Program.menu(f, AmLocale.Tools(), AmLocale.Textualize());
			warning.join();
			// Once the warning is answered, Textualize still opens one new frame.
			assertEquals(n + 1, Am.frames.size());
		} finally {
			choose(AmLocale.ENG, AmLocale.Select());
			Program.menu(f, AmLocale.Preferences(), AmLocale.Locale());
		}
	}
}
