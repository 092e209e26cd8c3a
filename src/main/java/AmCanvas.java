import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;

// Drawing area of an AmFrame: the main sketch, the selection and the caret,
// shown from the scroll position 'start' (model origin in canvas coordinates)
class AmCanvas extends JPanel {
	AmFrame frame;
	Selection selection;
	Point start;
	AmCanvasScrollbar sbv, sbh;
	boolean own;			// repaint asked by the program: the view follows the caret
	boolean caretToScreen;	// false after a user scroll
	boolean mouseDragged;
	boolean justActivated;
	int X, Y, W, H;			// area of a partial repaint

	AmCanvas(AmFrame frame) {
		this.frame = frame;
		start = new Point(0, 0);
		caretToScreen = true;
		setFocusable(true);
		addKeyListener(new AmKeyListener(this));
		addMouseListener(new AmMouseListener(this));
		addMouseMotionListener(new AmMouseMovementListener(this));
		addMouseWheelListener(new AmMouseWheelListener(this));
		addMouseListener(new MouseAdapter() { // a drag widens the selection: the Edit items follow
			public void mouseReleased(MouseEvent e) {
				if (mouseDragged && selection != null)
					selection.enableMenu();
			}
		});
	}

	// Everything is redrawn; caret and selection (XOR) exactly once
	protected void paintComponent(Graphics g) {
		Dimension d = getSize();
		g.setColor(Default.backgroundColor);
		g.fillRect(0, 0, d.width, d.height);
		if (frame.contents == null) {
			sbv.set(1, 1, 0);
			sbh.set(1, 1, 0);
			return;
		}
		View.sizeFactor = frame.sizeFactor;
		Editor e = frame.contents.editor;
		if (e != null && e.caret.row == null)   // a text read in: shown from its start
			start.setLocation(0, 0);
		else if (own && caretToScreen && !justActivated)
			caretToScreen();
		if (start.x > 0)
			start.x = 0;
		if (start.y > 0)
			start.y = 0;
		Graphics g1 = g.create();
		g1.translate(start.x, start.y);
		frame.contents.main.view.draw(g1);
		if (selection != null && selection.kind() != 0)
			selection.draw(g1);
		if (e != null) {
			if (e.caret.row == null)   // the caret at its start
				e.caret.goTo(frame.contents.main);
			e.caret.draw(g1);
		}
		g1.dispose();
		View v = frame.contents.main.view;
		sbv.set(d.height, v.height + 10, -start.y);
		sbh.set(d.width, v.width + 10, -start.x);
		own = false;
		caretToScreen = true;
		justActivated = false;
		X = Y = 0;
		W = d.width;
		H = d.height;
	}

	// Scrolls so that the caret is visible; true if 'start' changed
	boolean caretToScreen() {
		if (frame.contents == null || frame.contents.editor == null)
			return false;
		Caret c = frame.contents.editor.caret;
		Dimension d = getSize();
		if (c.row == null || d.height == 0)
			return false;
		Point old = new Point(start);
		int x = c.row.x + c.shift, y = c.row.y;
		if (y + start.y < 0)
			start.y = 10 - y;
		else if (y + c.row.height + start.y > d.height)
			start.y = d.height - (y + c.row.height) - 10;
		if (x + start.x < 0)
			start.x = d.width - 10 - x; // as far left as the caret allows
		else if (x + start.x > d.width)
			start.x = d.width - x - 10;
		if (start.x > 0)
			start.x = 0;
		if (start.y > 0)
			start.y = 0;
		if (start.equals(old))
			return false;
		frame.contents.main.invalidate(-start.y, d.height - start.y);
		return true;
	}

	// Scrolls so that the top left of the selection is visible
	void selectionToScreen() {
		caretToScreen = false;
		Rectangle a = selection.area();
		if (a == null)
			return;
		Dimension d = getSize();
		if (a.y + start.y < 0 || a.y + start.y > d.height)
			start.y = Math.min(0, 10 - a.y);
		if (a.x + start.x < 0 || a.x + start.x > d.width)
			start.x = Math.min(0, 10 - a.x);
		frame.contents.main.invalidate(-start.y, d.height - start.y);
	}

	// Prepares a partial repaint from model y down
	void prepare(int y) {
		X = 0;
		Y = Math.max(0, y + start.y);
		W = getSize().width;
		H = getSize().height - Y;
		frame.contents.main.invalidateRest(y);
	}
}
