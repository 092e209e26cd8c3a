/*
 * Lays out and paints a scheme as a tree. The heads form a node drawn as an oval, the body members
 * sit left to right one level below it, and lines join each child node to the node above. plan
 * must run before draw and pointLocation, because both read the positions that plan stores in this
 * view, the comment, and the head and member texts. Through nodeX, getNodeArea recurses into child
 * sketches, so each node sits above the median of its children.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

class ViewMTree extends View {
/**
 * hd is the gap between siblings and the width of the line area, vd is the gap between stacked
 * texts, and vstep is the drop from a node to its children's row.
 */
static final int hd = 10, vd = 5, vstep = 10;
static Color color = Default.sketchLineColor;
static Color colorBr = Default.branchHeadColor;
static Color colorLine = Color.yellow;
int iconw, iconh;
/**
 * Shared by every instance. drawSkLine sets it to the line-area width before drawing, so it holds
 * the value from the last scheme drawn.
 */
static int laius;
	
ViewMTree(Scheme sk) {
	super(sk);
	super.type = MTREE;
}

/**
 * A strip hd wide down the left edge of the view; drawSkLine paints the bracket here, and
 * pointLocation accepts clicks on a sketch here.
 */
public Rectangle getLineArea(Scheme sk) {
	return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
}

/**
 * Gives the whole view for an icon and a 10 by 10 square with no heads. Otherwise it is the box
 * over all head texts, starting at the first one. Example: heads 40x12 and 60x14 give width 60 and
 * height 12+5+14 = 31, because a vd is added after each text and the last one is removed.
 */
private Rectangle getNodeArea(Scheme sk) {
	int x = (sk.view.x + sk.view.x + sk.view.width)/2;
	if (sk instanceof Sketch) {
		int xNode = nodeX((Sketch) sk);
		if (xNode >= 0) 
			 x = xNode;
		}
	int y = sk.view.y + sk.comment.height + vd;
	if (sk.icon) return new Rectangle(sk.view.x, sk.view.y, sk.view.width, sk.view.height);
	int nh = sk.head.size();
	if (nh == 0) return new Rectangle(x, y, 10, 10);
	int tw = 0;
	int th = 0;
	for (int j = 0; j < nh; j++) {
		PrimitiveHead ph = sk.primitiveHead(j);
		if (j == 0) {
			x = ph.text.x;
			y = ph.text.y;
		}
		th += ph.text.height + vd;
		int h = ph.text.width;
		if (h > tw) tw = h;
	}
	return new Rectangle(x, y, tw, th - vd);	
}

/**
 * Takes the center of each child sketch's node in branch 0, picks the median, and subtracts half
 * the widest head text (at least 5). It returns -1 for an icon or when there is no child sketch,
 * since zero counts as even. Example: centers 40, 100, 160 give 95; centers 40, 100 give (35+95)/2
 * = 65.
 */
private int nodeX(Sketch sk) {
	if (sk.icon) return -1;
	Branch br = sk.branch(0);
	Vector vx = new Vector();
	int wh = 10;
	for (int j = 0; j < sk.head.size(); j++) {
		PrimitiveHead h = sk.primitiveHead(j);
		if (h.text.width > wh) wh = h.text.width;
	}
	wh = wh / 2;
	for (int j = 0; j < br.body.size(); j++) {
		Object o = br.member(j);
		if (o instanceof Sketch) {
			Rectangle r = getNodeArea((Sketch) o);
			Integer ix = (r.x + r.x + r.width)/2;
			vx.addElement(ix);
			}
		}
	int n = vx.size();
	int nn = n / 2;
	if (n%2 != 0)
		return ((Integer) vx.elementAt(nn)).intValue() - wh;
	if (n == 0) 
		return -1;
		
	return (
		(((Integer) vx.elementAt(nn - 1)).intValue() - wh) +
		(((Integer) vx.elementAt(nn)).intValue() - wh)
		)/2;
}

/**
 * Paints the left bracket in colorLine, then restores the old color. A sketch gets a vertical
 * stroke with top and bottom ticks, doubled at inset 2 for type 1 and 1 for type 2 with a 10-pixel
 * strip. A branch gets one horizontal tick at comment mid height, doubled for types 1 and 2, and
 * none when its parent is mono, headless and the branch is type 0.
 */
private void drawSkLine(Graphics g, Scheme sk) {
	Rectangle r = getLineArea(sk);
	int x = r.x;
	int y = r.y;
	int h = r.height;
	laius = r.width;
	int x1 = x + 1, y1 = y, x2 = x1, y2 = y + h - 3;
	int yc = sk.comment.width == 0? 0: 5;
	y1 += (sk.comment.height - yc)/2;
	Color oldColor = g.getColor();
	g.setColor(colorLine);
	if (sk instanceof Branch) {
		int wx = laius/4;
		if (wx < 1) wx = 1;
		if (sk.parent.type == 2) wx = 1;
		if (sk.parent.type == 0) wx = 0;
		x1 += wx;
        if (((Sketch) sk.parent).isMono() && 
            ((Sketch) sk.parent).head.size() == 0 &&
            sk.type == 0) {}
        else {
            switch (sk.type) {
                case 1:
                case 2:
                    wx = laius / 4;
                    if (wx < 1) wx = 1;
                    if (sk.type == 2) wx = 1;
                    y1 = y + (sk.comment.height - yc) / 2;
                    g.drawLine(x1, y1 - wx, x2 + laius - 2, y1 - wx);
                    g.drawLine(x1, y1 - wx + wx, x2 + laius - 2, y1 - wx + wx);
                    break;
                default:
                    g.drawLine(x1, y1, x2 + laius - 2 - 1, y1);
            }
        }
	} else { // Sketch
		switch (sk.type) {
			case 1:
			case 2:
				int wz = laius/4;
				if (wz < 1) wz = 1;
				if (sk.type == 2) wz = 1;
				g.drawLine(x1, y1 - wz, x2, y2 + wz);
				g.drawLine(x1 + 1, y1 - wz, x1 + laius - 2, y1 - wz);
				g.drawLine(x2 + 1, y2 + wz, x2 + laius - 2, y2 + wz);
				g.drawLine(x1 + wz, y1 - wz + wz, x1 + wz, y2 + wz - wz);
				g.drawLine(x1 + wz + 1, y1 - wz + wz, x1 + laius - 2, y1 - wz + wz);
				g.drawLine(x1 + wz + 1, y2 + wz - wz, x2 + laius - 2, y2 + wz - wz);
				break;
			default:
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1 + 1, y1, x1 + laius - 2, y1);
				g.drawLine(x2 + 1, y2, x2 + laius - 2, y2);
			}
		}
	g.setColor(oldColor);
	}

public void plan(int x, int y) {
    plan(x, y, false);
    }

/**
 * replan is not read. An icon becomes a square whose side is the comment height. Otherwise the
 * body runs left to right below the node, the width covers the body, the node and the comment, and
 * the node and heads are then placed over the children.
 */
public void plan(int x, int y, boolean replan) {
	if (sk.icon) {
		this.x = x;
		this.y = y + sk.comment.height + vd;
		iconw = sk.comment.height;
		iconh = iconw;
		width = iconw + hd - 2;
		height = iconh + vd - 1;
		return;
		}
	// Only the size is used here, because the head texts are moved further down.
	Rectangle r = getNodeArea(sk);
	int h = r.height + sk.comment.height; 
	int maxW = r.width;
		int commentW = sk.comment.width;
		if (commentW > maxW) maxW = commentW;
	int x1 = x,
		y1 = y + h + vstep;
	int i;
	int maxh = 0; // br maxheight
	for (i = 0; i < sk.body.size(); i++) {
		Object o = sk.member(i);
		if (o instanceof Scheme) {
			Scheme s = (Scheme) o;
	  		if (s instanceof Sketch) {
					// Sketches start hd right of the running x. Other schemes start one pixel
					// right and vstep higher, which is why only a sketch adds vstep to its height.
					s.view.plan(x1 + hd, y1);
					x1 += s.view.width + hd;  
					if (s.view.height > maxh) maxh = s.view.height;
					}
			else {
					s.view.plan(x1 + 1, y1 - vstep); 
					x1 += s.view.width + hd;
					if (s.view.height > maxh) maxh = s.view.height;
					} 
			}
		else {
			PrimitiveMember pm = (PrimitiveMember) o;
			pm.text.plan(x1 + hd, y1);
			x1 += pm.text.width + hd;
			if (pm.text.height > maxh) maxh = pm.text.height;
			}
		}
	sk.comment.plan(sk.comment.x, sk.comment.y);
	width = x1 - x + 1;

	// Drawing area width
	width = Math.max(Math.max(sk.comment.width, r.width), x1 - x + 1);
	
	// Node place
	int xPos = (x + x + width) / 2 - r.width/2;
	if (sk instanceof Sketch) {
		int xNode = nodeX((Sketch) sk);
		if (xNode >= 0) 
			xPos = xNode;
	}
	
	// Stops a median taken from the children from putting the node left of this view.
	xPos = Math.max(xPos, x);
	sk.comment.x = xPos;
	sk.comment.y = y;
    int x2 = xPos;
	int y2 = sk.comment.y + sk.comment.height + vd;
	int nh = sk.head.size();
	if (nh != 0) {
		Enumeration e = sk.head.elements();
		while( e.hasMoreElements()) {
			PrimitiveHead ph = (PrimitiveHead) e.nextElement();
			ph.text.plan(x2 , y2);
			y2 += ph.text.height + vd;
			}
		}
	this.x = x;
	this.y = y;
	if (sk instanceof Sketch) {
		height = maxh + h + vstep;
		Branch sb = ((Sketch) sk).branch(0);
		// Measured again now that the heads are placed, so branch 0's comment lands just under the
		// node.
		Rectangle rr = getNodeArea(sk);
		sb.comment.x = (rr.x + rr.x + rr.width)/2 - vstep;
        sb.comment.y = rr.y + rr.height + vd;
		}
	if (sk instanceof Branch) {
		height = maxh + h;
		}
}

/**
 * An icon is a crossed square. Otherwise draw paints the bracket, the comment, and the node oval,
 * plus a second oval 1 or 2 pixels out for types 2 and 1. It then draws a line up to the node of
 * the parent's parent when that one is also a tree view, the heads with a type marker at x+5, and
 * the body.
 */
public void draw(Graphics g) {
	int x1, y1;
	Scheme sk = this.sk;
	Scheme up = sk.parent;
	if (sk.icon) { 
		if (sk instanceof Sketch)
			g.setColor(color);
		else	
			g.setColor(colorBr);
		x1 = x + 6;
		y1 = y + 2;
		g.drawRect(x1, y1, iconw, iconh);
		g.drawLine(x1, y1, x1 + iconw - 1, y1 + iconh - 1);
		if (sk instanceof Sketch && up != null) {
			up = up.parent;
			if (up.view.type == MTREE) { // Draw line to branch container 
					Rectangle ru = getNodeArea(up);
					x1 = ru.x + ru.width/2;
					y1 = ru.y + ru.height;
					g.drawLine(x + 6 + iconw/2, y + 2, x1, y1);
					}
				}
	return;
	}
	if (sk instanceof Sketch) {
		drawSkLine(g, sk);
	}
	sk.comment.draw(g);
	int y2 = sk.comment.height + vd;
	int x2 = x + 5;
	Rectangle r = getNodeArea(sk);
	if (sk instanceof Sketch) {
		g.drawOval(r.x, r.y, r.width, r.height);
        if (sk.type == 2)
             g.drawOval(r.x - 1, r.y - 1, r.width + 2, r.height + 2);
        else
        if (sk.type == 1)
             g.drawOval(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
		}
	if (sk instanceof Sketch && up != null) { // Draw line to branch container 
			up = up.parent;
			if (up.view.type == MTREE) {
				Rectangle ru = getNodeArea(up);
				x1 = ru.x + ru.width/2;
				y1 = ru.y + ru.height;
				g.drawLine(r.x + r.width/2, r.y, x1, y1);
				}
	}
	Enumeration e = sk.head.elements();
	while( e.hasMoreElements()) {
		PrimitiveHead ph = (PrimitiveHead) e.nextElement();
		ph.text.draw(g);
		g.setColor(color);
		int base = ph.type, xx, yy;
		switch (base) {
			case 1: 
				g.setFont(Default.font);
				xx = x2; yy = y + y2 + ph.text.height * 3/4;
				g.drawString("*", xx, yy);
				break;
			case 2:
				g.setFont(Default.font);
				xx = x2; yy = y + y2 + ph.text.height * 3/4;
				g.drawString("??", xx, yy);
				break;
			case 3:
			case 4:
				g.setFont(Default.font);
				xx = x2; yy = y + y2 + ph.text.height * 3/4;
				g.drawString("?", xx, yy);
				break;
			case 5:
				g.setFont(Default.font);
				xx = x2; yy = y + y2 + ph.text.height * 3/4;
				g.drawString("!!", xx, yy);
				break;
			case 6:
				g.setFont(Default.font);
				xx = x2; yy = y + y2 + ph.text.height * 3/4;
				g.drawString("!", xx, yy);
				break;
			case 7:
				g.setFont(Default.font);
				xx = x2; yy = y + y2 + ph.text.height * 3/4;
				g.drawString("!", xx, yy);
				break;
			}
		y2 += ph.text.height;
	}
	e = sk.body.elements();
	while( e.hasMoreElements()) {
		Object o = e.nextElement();
		if (o instanceof Scheme) {
			Scheme s = (Scheme) o;
			s.view.draw(g);
			if (s instanceof Sketch) {
				// Tree-view children draw their own connector. Other sketches are joined from
				// their top center to the node of this scheme's parent.
				if (s.view.type == MTREE) continue;
				Rectangle rr = getNodeArea(sk.parent);
				x1 = rr.x + rr.width/2;
				y1 = rr.y + rr.height;
				g.drawLine(s.view.x + s.view.width/2, s.view.y, x1, y1);
				}
			}
		else ((PrimitiveMember) o).text.draw(g);
		}
}

/**
 * Fills the shared result unless it is already set or p lies outside the view. Children are
 * searched first, so the innermost hit wins. After that come the comment, a sketch's heads, and a
 * sketch's line area narrowed by vd; a miss leaves result null.
 */
public void pointLocation(Point p, Scheme sk) {
	if (result != null) return;
	if (!sk.view.contains(p)) return;
	if (sk.icon) {
		 result = new Cursor(sk);
		return;
		}
	for (int i = 0; i < sk.body.size(); i++) {
		Object o = sk.member(i);
		if (o instanceof Scheme) {
			Scheme br = (Scheme) o;
			pointLocation(p, br);
			if (result != null) return;
			} // if
		} // for
	result = new Cursor(sk); 
	// noInRow counts the row elements whose running width from r.x stays at or below p.x. Example:
	// widths 8, 8, 8 at r.x 100 with p.x 113 give 2, since 108 fits but 116 does not.
	if (pointLocation(p, sk.comment)) {
        result.primitive = null;
        result.noInRow = 1;
		if (sk instanceof Sketch) {
			Row r = result.row;
			int d = ((Symbol) r.elements.elementAt(0)).width();
        	for (int w = 1; 
					r.elements.size() != w && 
					r.x + d <= p.x; w++) { 
				result.noInRow++; 
				r.getElement(w);
				if (r.sy != null) d += r.sy.width();
				}
			}
		return;
		}
	if (sk instanceof Sketch) {
		result = null;
		result = new Cursor(sk); 
		Enumeration e = sk.head.elements();
		while( e.hasMoreElements()) {
			PrimitiveHead ph = (PrimitiveHead) e.nextElement();
			if (pointLocation(p, ph.text)) {
				result.primitive = ph;
                result.noInRow = 1;
		        Row r = result.row;
                int d = ((Symbol) r.elements.elementAt(0)).width();
        	    for (int w = 1; 	
					    r.elements.size() != w && 
					    r.x + d <= p.x; w++) { 
				       result.noInRow++; 
				        r.getElement(w);
				if (r.sy != null) d += r.sy.width();
				}
				return;
			}
		}
	}
	Rectangle r = getLineArea(sk);
	r.width -= vd;
	if (sk instanceof Sketch && r.contains(p)) {
		result = new Cursor(sk);
		return;
		}
	result = null;
	}
	
} // ViewMTree
