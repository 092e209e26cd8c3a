import java.awt.*;
import java.awt.event.*;
import java.io.File;
import javax.swing.*;

/**
 * The program started once per test run as Amadeus.main starts it (Am.start()), with the
 * settings of src/test/resources/Amadeus.properties, and driven as a user drives it: menu items
 * of a frame's menu bar, keys and mouse events on its drawing area, buttons of its dialogs.
 */
class Program {
	/**
	 * Relative to the working folder; the test Amadeus.properties names this folder as its home.
	 */
	static final File HOME = new File("target/test-home");
	static AmFrame first;

	static synchronized AmFrame start() throws Exception {
		// Started only once per JVM: every test shares the first frame and the state left by
		// earlier tests.
		if (first == null) {
			// The macros file is written before the start, so it is already there when Am.start
			// runs.
			new File(HOME, "macros").mkdirs();
			Mains.write(new File(HOME, "macros/Test.html"), MACROS);
			Am.start();
			first = (AmFrame) Am.frames.elementAt(0);
		}
		return first;
	}

	/** A new frame (Frame > New) with an empty text (File > New). */
	static AmFrame newText() throws Exception {
		start();
		int n = Am.frames.size();
		// Labels come from AmLocale, so the lookup follows the locale the program runs in.
		menu(first, AmLocale.Frame(), AmLocale.New());
		AmFrame f = (AmFrame) Am.frames.lastElement();
		// The frame count is compared, because lastElement alone would return the old last frame
		// when nothing opened.
		if (Am.frames.size() != n + 1) throw new AssertionError("Frame > New opened no frame");
		menu(f, AmLocale.File(), AmLocale.New());
		return f;
	}

	/** Clicks the item whose label begins with item, in the menu labelled menu. */
	static void menu(AmFrame f, String menu, String item) throws Exception {
		JMenuItem i = item(f, menu, item);
		// doClick on a disabled item does nothing, so the test fails here instead of on a later
		// assertion.
		if (!i.isEnabled()) throw new AssertionError(menu + " > " + item + " is disabled");
		onEdt(i::doClick);
	}

	static JMenuItem item(AmFrame f, String menu, String item) {
		JMenuBar bar = f.getJMenuBar();
		// Labels are compared trimmed; the item only has to begin with the given text, and the
		// first match wins.
		for (int m = 0; m < bar.getMenuCount(); m++)
			if (bar.getMenu(m).getText().trim().equals(menu))
				for (Component c : bar.getMenu(m).getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().trim().startsWith(item))
						return (JMenuItem) c;
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/** Types the characters on the drawing area. */
	static void type(AmFrame f, String s) throws Exception {
		type(f, s, 0);
	}

	/** Types the characters with the modifiers (e.g. InputEvent.ALT_DOWN_MASK) held. */
	static void type(AmFrame f, String s, int mods) throws Exception {
		for (char ch : s.toCharArray()) {
			// Like a real key: pressed and released carry the key code, and only KEY_TYPED carries
			// the character.
			int code = KeyEvent.getExtendedKeyCodeForChar(ch);
			send(f, KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED, mods);
			send(f, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch, mods);
			send(f, KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED, mods);
		}
	}

	/** Presses the keys in order (modifiers first, e.g. VK_CONTROL, VK_Z) and releases them. */
	static void key(AmFrame f, int... codes) throws Exception {
		int mods = 0;
		for (int code : codes) {
			// Modifiers build up as keys go down, so Z in (VK_CONTROL, VK_Z) is pressed with
			// CTRL_DOWN_MASK; releases go in reverse order with the full mask.
			mods |= code == KeyEvent.VK_CONTROL ? InputEvent.CTRL_DOWN_MASK
				: code == KeyEvent.VK_SHIFT ? InputEvent.SHIFT_DOWN_MASK
				: code == KeyEvent.VK_ALT ? InputEvent.ALT_DOWN_MASK : 0;
			send(f, KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED, mods);
		}
		for (int i = codes.length - 1; i >= 0; i--)
			send(f, KeyEvent.KEY_RELEASED, codes[i], KeyEvent.CHAR_UNDEFINED, mods);
	}

	static void send(AmFrame f, int id, int code, char ch, int mods) throws Exception {
		// Dispatched on the event thread and waited for, so the next assertion sees the key's
		// effect.
		onEdt(() -> f.viewArea.dispatchEvent(
			new KeyEvent(f.viewArea, id, System.currentTimeMillis(), mods, code, ch)));
	}

	/** A mouse event of the given id and button at (x, y) of the drawing area. */
	static void mouse(AmFrame f, int id, int button, int x, int y, int clicks) throws Exception {
		// The button mask is left off for MOUSE_RELEASED, since the button is up by then; only
		// BUTTON3 events are popup triggers.
		int mods = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		onEdt(() -> f.viewArea.dispatchEvent(new MouseEvent(f.viewArea, id, System.currentTimeMillis(),
			id == MouseEvent.MOUSE_RELEASED ? 0 : mods, x, y, clicks, button == MouseEvent.BUTTON3, button)));
	}

	/** A click: press, release and clicked, the n-th of a series. */
	static void click(AmFrame f, int button, int x, int y, int n) throws Exception {
		mouse(f, MouseEvent.MOUSE_PRESSED, button, x, y, n);
		mouse(f, MouseEvent.MOUSE_RELEASED, button, x, y, n);
		mouse(f, MouseEvent.MOUSE_CLICKED, button, x, y, n);
	}

	/** Answers the next modal dialog by its button; returns the thread that waits for it. */
	static Thread answer(String button) {
		return onDialog(d -> {
			for (AbstractButton b : buttons(d.getContentPane()))
				if (button.equals(b.getText())) {
					// Clicked later on the event thread, so this waiting thread returns at once.
					SwingUtilities.invokeLater(b::doClick);
					return true;
				}
			return false;
		});
	}

	/** Waits (up to 10 s) in a new thread for a showing dialog that answer accepts (returns true for). */
	static Thread onDialog(java.util.function.Predicate<JDialog> answer) {
		Thread t = new Thread(() -> {
			// 200 tries of 50 ms give 10 s; after that the thread ends without answering, and join
			// returns too.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && answer.test((JDialog) w))
						return;
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		return t;
	}

	/** Clicks File > item and answers its file chooser with file (Cancel when null), then the next dialog by button. */
	static void choose(AmFrame f, File file, String item, String button) throws Exception {
		// The waiting thread starts before the menu click: the chooser is modal, and menu waits on
		// the event thread until it closes.
		Thread t = onDialog(d -> {
			JFileChooser fc = chooser(d.getContentPane());
			if (fc == null) return false;
			SwingUtilities.invokeLater(() -> {
				if (file == null) fc.cancelSelection();
				else { fc.setSelectedFile(file); fc.approveSelection(); }
			});
			while (d.isShowing()) Thread.yield();
			if (button != null) answer(button);
			return true;
		});
		menu(f, AmLocale.File(), item);
		t.join();
	}

	private static JFileChooser chooser(Container c) {
		for (Component k : c.getComponents())
			if (k instanceof JFileChooser) return (JFileChooser) k;
			else if (k instanceof Container && chooser((Container) k) != null) return chooser((Container) k);
		return null;
	}

	static java.util.List<AbstractButton> buttons(Container c) {
		java.util.List<AbstractButton> l = new java.util.ArrayList<>();
		for (Component k : c.getComponents())
			if (k instanceof AbstractButton) l.add((AbstractButton) k);
			else if (k instanceof Container) l.addAll(buttons((Container) k));
		return l;
	}

	static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeAndWait(r);
	}

	/** The members of the main sketch's first branch: texts with rows joined by '/', sketches in []. */
	static String body(AmFrame f) {
		// Example: a text "a\nb" followed by a sketch with branches x and y gives "a/b [x | y]".
		return members(f.contents.main.branch(0));
	}

	private static String members(Scheme s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.body.size(); i++) {
			Object m = s.member(i);
			if (i > 0) b.append(' ');
			if (m instanceof Sketch) {
				Sketch k = (Sketch) m;
				b.append('[');
				for (int j = 0; j < k.body.size(); j++)
					b.append(j > 0 ? " | " : "").append(members(k.branch(j)));
				b.append(']');
			} else
				b.append(((Primitive) m).text.toString().replace('\n', '/'));
		}
		return b.toString();
	}

	/** The labels of the frame's menus, separated by blanks. */
	static String menus(AmFrame f) {
		JMenuBar bar = f.getJMenuBar();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bar.getMenuCount(); i++)
			s.append(bar.getMenu(i).getText().trim()).append(' ');
		return s.toString().trim();
	}

	/** The text of the primitive or comment that holds the caret. */
	static String textAtCaret(AmFrame f) {
		Caret c = f.contents.editor.caret;
		// When the caret is in no text, it is in the scheme's comment.
		return (c.text != null ? c.text : c.scheme.comment).toString();
	}

	/** macros/Test.html: one macro "hi" that pastes the statement hello. */
	static final String MACROS = "<!--- This file is generated by AMADEUS. --->\r\n" +
		"<HTML><BODY>AMADEUS html plain\r\n" +
		"<!0900>\r\n" +
		"<HR size = 0>\r\n" +
		"<I>macros</I>\r\n" +
		"<!0900>\r\n" +
		"<HR size = 0>\r\n" +
		"<I></I>\r\n" +
		"<UL>\r\n" +
		"<!0900>\r\n" +
		"<HR size = 0>\r\n" +
		"<I></I>\r\n" +
		"<!0900>\r\n" +
		"<HR size = 0>\r\n" +
		"<I>hi greets</I>\r\n" +
		"<UL>\r\n" +
		"<!0>\r\n" +
		"&nbsp;&nbsp;&nbsp;<!X>hello\r\n" +
		"<i></i>\r\n" +
		"</UL>\r\n" +
		"<!xxxx>\r\n" +
		"<HR size = 0>\r\n" +
		"<!xxxx>\r\n" +
		"</UL>\r\n" +
		"<!xxxx>\r\n" +
		"<HR size = 0>\r\n" +
		"<!xxxx>\r\n" +
		"</BODY>\r\n" +
		"</HTML>\r\n";

	/** File > Import, in a new frame, of the scheme as the root of a plain-HTML text. */
	static AmFrame imported(String root) throws Exception {
		File in = Mains.write(new File(HOME, "view.html"), plain(root));
		AmFrame f = newText();
		choose(f, in, "Import", null);
		return f;
	}

	/** A plain-HTML text, as File > Export writes it, with the scheme as its root. */
	static String plain(String root) {
		// Line ends are "\r\n", as in MACROS.
		return "<!--- This file is generated by AMADEUS. --->\r\n<HTML><BODY>AMADEUS html plain\r\n" + root + "</BODY>\r\n</HTML>\r\n";
	}

	/** A sketch or branch line (type, base, view, icon), its comment, then heads, members or branches. */
	static String scheme(String line, String comment, String inner) {
		// Example: scheme("0900", "c", "") gives "<!0900>\r\n<HR size =
		// 0>\r\n<I>c</I>\r\n<!xxxx>\r\n".
		return "<!" + line + ">\r\n<HR size = 0>\r\n<I>" + comment + "</I>\r\n" + inner + "<!xxxx>\r\n";
	}

	static String branch(String line, String members) {
		return scheme(line, "", "<UL>\r\n" + members + "</UL>\r\n");
	}

	static String prim(char type, String text) {
		// Example: prim('0', "x;") gives "<!0>\r\n&nbsp;&nbsp;&nbsp;<!X>x;\r\n<i></i>\r\n".
		return "<!" + type + ">\r\n&nbsp;&nbsp;&nbsp;<!X>" + text + "\r\n<i></i>\r\n";
	}
}
