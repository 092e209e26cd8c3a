/*
 * Lays out a scheme as a vertical inspection listing. It shows a bracketed info line, the comment
 * after a "Row: " label, each head boxed with its own info line and "Text: " label, and then the
 * body members stacked downward. plan rebuilds drawObjects as an ordered list of drawing commands,
 * and draw only replays that list, so plan must run first.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

class ViewProov extends View {

/**
 * Recomputed by every plan as the base gaps times AmView.sizeFactor.
 */
transient int hd, vd;
/**
 * Base gaps: the width of "X" and a quarter of the line height in the default font.
 */
static final int hd0 = AmFont.fm[AmFont.No(Default.font)].charWidth('X');
static final int vd0 = AmFont.fm[AmFont.No(Default.font)].getHeight()/4;

static final Color infoColor = Default.selectionColor;
static final Color iconLineAreaColor = Default.foregroundColor;
static final Color iconColorSk = Default.sketchHeadColor;
static final Color iconColorBr = Default.branchHeadColor;
	
ViewProov(Scheme sk) {
	super(sk);
	super.type = PROOV;
	}

/**
 * Stacks the sections from (x + hd, y + vd), adds vd after each one and keeps the widest. The
 * frame and the filled line-area strip are queued last.
 */
public void plan(int x, int y, boolean replan) {
	drawObjects = new Vector();
	hd = Math.round(hd0 * AmView.sizeFactor);
	vd = Math.round(vd0 * AmView.sizeFactor);
	int x1 = x + hd;
	int y1 = y + vd; 
    Rectangle r;
	
	if (sk.icon) {
		r = planIcon(x1, y1, replan);
		this.x = r.x;
		this.y = r.y;
		this.width = r.width;
		this.height = r.height;
		return;
		}

	r = planInfoLine(sk, x1, y1);
	y1 += r.height + vd;
	int maxWidth = r.width;
	
	r = planSchemeComment(x1, y1, replan);
	y1 += r.height + vd;
	if (r.width > maxWidth) maxWidth = r.width;

	r = planSchemeHead(x1, y1, replan);
	y1 += r.height + vd;
	if (r.width > maxWidth) maxWidth = r.width;

	r = planSchemeBody(x1, y1, replan);
	y1 += r.height + vd;
	if (r.width > maxWidth) maxWidth = r.width;
	
	this.x = x;
	this.y = y;
	this.width = hd + maxWidth;
	this.height = y1 - y + 1;
	
	drawObjects.addElement(new ViewDrawObject(SET_COLOR, infoColor));
	drawObjects.addElement(new ViewDrawObject(DRAW_RECT, this));
	if (sk.icon) {
		drawObjects.addElement(new ViewDrawObject(SET_COLOR, iconLineAreaColor));
		}
	r = getLineArea(sk);
	drawObjects.addElement(new ViewDrawObject(FILL_RECT, r));
}

/**
 * Queues a crossed square whose side is the comment height, and the icon image, 2 pixels inside a
 * returned box of side height + 4. Branch icons shift 5 pixels right and down. replan first
 * measures the sizes the side depends on.
 */
private Rectangle planIcon(int x, int y, boolean replan) {
    int xw = 0, yh = 0, xwi = 0;
    if (sk instanceof Branch) { 
		x += 5;
		y += 5;
		}	
	if (replan) AmView.replanTextAndCommentSize(sk);
	xw = sk.comment.height + 4;
	yh = xw;
	xwi = xw - 4;
	
	if (sk instanceof Sketch) {
		drawObjects.addElement(new ViewDrawObject(SET_COLOR, iconColorSk));
		}
	else
		drawObjects.addElement(new ViewDrawObject(SET_COLOR, iconColorBr));
	x = x + 2;
	y += 2;
	drawObjects.addElement(new ViewDrawObject(DRAW_RECT, 
			new Rectangle(x, y, xwi, xwi)));
	// For DRAW_LINE, the width and height fields hold the end point.
	drawObjects.addElement(new ViewDrawObject(DRAW_LINE,
			new Rectangle(x, y, x + xwi - 1, y + xwi - 1)));
	drawObjects.addElement(new ViewDrawObject(DRAW_ICON_IMAGE, 
			new Rectangle(x, y, xwi, xwi)));
	return new Rectangle(x - 2, y - 2, xw, yh);
}

/**
 * Any other object gets "???" with empty arguments. The first matching instanceof check chooses
 * the label, and an Arrow of type 2 prints STRONG while any other type prints WEAK.
 */
private Rectangle planInfoLine(Object o, int x, int y) { // returns row size
	String str = "???", arg = "";
	if (o instanceof Scheme) {
		Scheme s = (Scheme) o;
		arg = "type=" + s.type + 
			" base=" + 	BaseLanguage.getBlName(s.baseLanguage.type) +
			" view=" + View.getViewName(s.view.type) +
			" icon=" + (s.icon?"true":"false");
		if (s instanceof Sketch)
			str = "Sketch";
		else if (s instanceof Branch)
			str = "Branch";
		}
	else if (o instanceof PrimitiveHead) {
		PrimitiveHead ph = (PrimitiveHead) o;
		str = "PrimitiveHead";
		arg = "type=" + ph.type;
		}
	else if (o instanceof Arrow) {
		Arrow a = (Arrow) o;
		str = "Arrow";
		arg = "type=" + (a.type == 2? "STRONG" : "WEAK");
		arg += " targetLevel=" + a.level;
		}
	else if (o instanceof PrimitiveMember) {
		PrimitiveMember pm = (PrimitiveMember) o;
		str = "PrimitiveMember";
		arg = "type=" + pm.type;
		}
	// The row is measured by planSize before plan positions it and before its size is read.
	Row line = new Row(str + " [" + arg + "]", infoColor);
	line.planSize();
	line.plan(x, y);
	int xw = line.width;
	int yh = line.height;
	drawObjects.addElement(new ViewDrawObject(DRAW_ROW, line));
	return new Rectangle(x, y, xw, yh);
	}
	
private Rectangle planSchemeComment(int x, int y, boolean replan) {
	int x1 = x, y1 = y;
	Row commentLine = new Row("Row: ", infoColor);
	commentLine.planSize();
	commentLine.plan(x1, y1);
	x1 += commentLine.width;
	if (replan) sk.comment.planSize();
	sk.comment.plan(x1, y1);
	drawObjects.addElement(new ViewDrawObject(DRAW_ROW, commentLine));
	drawObjects.addElement(new ViewDrawObject(DRAW_ROW, sk.comment));
	int xw = commentLine.width + sk.comment.width;
	int yh = Math.max(sk.comment.height, commentLine.height);
	return new Rectangle(x, y, xw, yh);
	}

/**
 * Heads stack with vd gaps, and the width adds hd. No heads give an empty box.
 */
private Rectangle planSchemeHead(int x, int y, boolean replan) {
	int xw = 0, yh = 0;
	if (sk.head.size() == 0) {
		return new Rectangle(x, y, xw, yh);
		}
	int y1 = y;
	Enumeration e = sk.head.elements();
	while (e.hasMoreElements()) {
		PrimitiveHead ph = (PrimitiveHead) e.nextElement();
		Rectangle r = planPrimitive(ph, x, y1, replan);
		y1 += r.height + vd;
		if (r.width > xw) xw = r.width;
		}
	xw += hd;
	yh = y1 - y + 1;
	return new Rectangle(x, y, xw, yh);
	}

/**
 * Child schemes are planned at x by their own view, while primitive members are boxed hd further
 * right.
 */
private Rectangle planSchemeBody(int x, int y, boolean replan) {
	int xw = 0, yh = 0;
	int y1 = y;
	if (sk.body.size() == 0)
		return new Rectangle(x, y, xw, yh);
	for (int i = 0; i < sk.body.size(); i++) {
		Object o = sk.member(i);
		if (o instanceof Scheme) {
			Scheme s = (Scheme) o;
			s.view.plan(x, y1, replan);
			y1 += s.view.height + vd;
			if (s.view.width > xw) xw = s.view.width;
			}
		else {
			PrimitiveMember pm = (PrimitiveMember) o;
			Rectangle r = planPrimitive(pm, x + hd, y1, replan);
			y1 += r.height + vd;
			if (r.width + hd > xw) xw = r.width + hd;
			}
		}
	xw += hd;
	yh = y1 - y + 1;
	return new Rectangle(x, y, xw, yh);
}

/**
 * The frame reaches the furthest of three right edges: the first text line's end, the text
 * comment's edge and the info line's end. It then adds 1 + hd/2, and its height is the info line
 * plus vd plus the taller of the label and the text.
 */
private Rectangle planPrimitive(Primitive pr, int x, int y, boolean replan) {
	Rectangle r = planInfoLine(pr, x, y);
	int y1 = y + r.height + vd;
	Row textLabel = new Row("Text: ", Default.selectionColor);
	textLabel.planSize();
	textLabel.plan(x, y1);
	int x1 = x + textLabel.width;
	pr.text.plan(x1, y1, replan);
	drawObjects.addElement(new ViewDrawObject(DRAW_ROW, textLabel));
	drawObjects.addElement(new ViewDrawObject(DRAW_TEXT, pr.text));
	x1 = x + r.width;
	int xw = Math.max(
		Math.max(x + textLabel.width + pr.text.width(0), 
				 pr.text.comment.x + pr.text.comment.width), x1) - x + 1;
	xw = xw + hd/2;
	int yh = r.height + vd + Math.max(textLabel.height, pr.text.height);	
	Rectangle rr = new Rectangle(x, y, xw, yh);
	// This color stays set for the commands queued after the frame.
	drawObjects.addElement(new ViewDrawObject(SET_COLOR, infoColor));
	drawObjects.addElement(new ViewDrawObject(DRAW_RECT, rr));
	return rr;
	}

public void draw(Graphics g) {
	View.draw(g, this);
}

public Rectangle getLineArea(Scheme sk) {
	return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
}

}
