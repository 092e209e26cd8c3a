/*
 * Lays out and paints a scheme as a vertical tree: a non-icon scheme gets a small box with a line
 * running down its left strip, its comment and head texts beside it, and its body members stacked
 * below, with nested schemes indented by hd. plan sets x, y, width, height and the text positions
 * that draw, pointLocation and the adjust methods later read, so it has to run first. An icon
 * scheme shrinks to one box with a one-line label and arrows. pointLocation turns a point into a
 * Cursor kept in result. The adjust methods fill the AmCanvas rectangle X, Y, W, H, offset by
 * am.start, and set the affected scheme.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewDTree extends View {

	ViewDTree(Scheme sk) {
		super(sk);
		type = DTREE;
	}

	/**
	 * The strip hd wide at the left of the view, over its full height, where the scheme line is
	 * drawn; pointLocation hit-tests it and adjustSchemeMap uses it as the area to redraw.
	 */
	public Rectangle getLineArea(Scheme sk) {
		return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
	}

	/**
	 * y0 moves down past the box row, then each head and each body member plus a vd/3 gap, while
	 * mw keeps the widest, so width = mw + hd and height = y0 - py. With vd = 12, one head of
	 * height 12 and an empty body: 16 + 12 + 4 + 6 gives height 38.
	 */
	public void plan(int px, int py, boolean replan) {
		Scheme sk = this.sk;
		if (sk.icon) {
			x = px + 1;
			width = w + 3;
			height = w + 3;
			// This local h shadows the static one: it is vd when the comment has width, else 0, so
			// the icon is lowered by the comment height less that one line.
			int h = sk.comment.width == 0 ? 0 : vd;
			y = py + (sk.comment.height - h);
		} else {
			int x0 = px;
			int y0 = py;
			int mw = 0;
			// The static h is fontSize - 6 and vd is fontSize, so the comment always lands 3
			// pixels above y0, right of the box at w + 3.
			sk.comment.y = y0 + h - vd + 3;
			sk.comment.x = x0 + w + 3;
			// Reserves the box and comment row before the heads, 16 pixels when vd is 12.
			y0 += 4 * vd/3;
			if (sk.comment.width > mw)
				mw = sk.comment.width;
			Enumeration e;
			if (sk.head.size() != 0) {
				e = sk.head.elements();
				while (e.hasMoreElements()) {
					PrimitiveHead ph = (PrimitiveHead)e.nextElement();
					ph.text.plan(x0 + w + 3, y0);
					y0 += ph.text.height + vd/3;
					if (ph.text.width > mw)
						mw = ph.text.width;
				}
				y0 += vd/2;
			}
			for (int i = 0; i < sk.body.size(); i++) {
				Object member = sk.member(i);
				if (member instanceof Scheme) {
					Scheme sk1 = (Scheme)member;
					// Nested schemes start hd to the right so their own line sits inside this
					// scheme's strip; primitive texts start right of the box at w + 3 instead.
					sk1.view.plan(x0 + hd, y0);
					if (sk1.view.width > mw)
						mw = sk1.view.width;
					y0 += sk1.view.height + vd/3;
				} else {
					PrimitiveMember pm = (PrimitiveMember)member;
					pm.text.plan(x0 + w + 3, y0);
					y0 += pm.text.height + vd/3;
					if (pm.text.width > mw)
						mw = pm.text.width;
				}
			}
			x = px;
			y = py;
			width = mw + hd;
			height = y0 - py;
		}
	}

	public void draw(Graphics g) {
		Scheme sk = this.sk;
		if (sk.icon) {
			g.setColor(colorLine);
			g.drawLine(x - hp / 2 - 4, y + hp / 2, x, y + hp / 2);
			if (sk instanceof Sketch)
				g.setColor(color);
			else
				g.setColor(colorBr);
			// Types 1 and 2 get an inner rectangle inset by d, 2 pixels for type 1 and 1 for type
			// 2; other types get one rectangle; every icon gets the diagonal.
			switch (sk.type) {
			case 1:
			case 2:
				int d = sk.type == 2 ? 1 : 2;
				g.drawRect(x + 1, y - 1, w, h);
				g.drawRect(x + 1 + d, y - 1 + d, w - 2 * d, h - 2 * d);
				g.drawLine(x + 1, y - 1, x + 1 + w, y - 1 + h);
				break;
			default:
				g.drawRect(x + 1, y - 1, w, h);
				g.drawLine(x + 1, y - 1, x + 1 + w, y - 1 + h);
			}
			// The label is the comment if it is not trivial, otherwise the first row of the first
			// head, if there is a head.
			if (!sk.comment.isTrivial()) {
				g.setColor(Default.commentColor);
				g.drawString(sk.comment.toString(), x + 2 * hd + 8, y + h);
			} else if (sk.head.size() != 0) {
				if (sk instanceof Sketch)
					g.setColor(color);
				else
					g.setColor(colorBr);
				g.drawString(sk.primitiveHead(0).text.row(0).toString(), x + 2 * hd + 8, y + h);
			}
			int x1 = x;
			int y1 = y + h / 2 - 1;
			// Arrows start from the icon's left edge at mid-height (x1, y1); a branch only scans
			// its direct members, and drawArrowsForIcon recurses into sketches.
			if (sk instanceof Sketch)
				drawArrowsForIcon(g, (Sketch)sk, x1, y1, sk.level());
			else
				for (int i = 0, rs = sk.body.size(); i < rs; i++) {
					Object x = ((Branch)sk).member(i);
					if (x instanceof Sketch)
						drawArrowsForIcon(g, (Sketch)x, x1, y1, sk.level());
					if (x instanceof Arrow)
						drawIconArrow(g, (Branch)sk, (Arrow)x, x1, y1, sk.level());
				}
		} else {
			drawSkLine(g, sk);
			sk.comment.draw(g);
			// v1 is the offset of the current head inside the view; its marker sits at 3/4 of the
			// head's text height, then v1 moves down by that height.
			int v1 = sk.comment.height + 2 * vd/3 - 2;
			int x0 = x + hd/2 + 2;
			Enumeration e = sk.head.elements();
			while (e.hasMoreElements()) {
				PrimitiveHead ph = (PrimitiveHead)e.nextElement();
				ph.text.draw(g);
				g.setColor(color);
				// Head types 1 to 7 get a marker left of the text at x0; other types get none.
				switch (ph.type) {
				case 1:
					g.setFont(Default.font);
					g.drawString("*", x0, y + v1 + ph.text.height * 3 / 4);
					break;
				case 2:
					g.setFont(Default.font);
					g.drawString("??", x0, y + v1 + ph.text.height * 3 / 4);
					break;
				case 3:
				case 4:
					g.setFont(Default.font);
					g.drawString("?", x0, y + v1 + ph.text.height * 3 / 4);
					break;
				case 5:
					g.setFont(Default.font);
					g.drawString("!!", x0, y + v1 + ph.text.height * 3 / 4);
					break;
				case 6:
				case 7:
					g.setFont(Default.font);
					g.drawString("!", x0, y + v1 + ph.text.height * 3 / 4);
					break;
				}
				v1 += ph.text.height;
			}
			for (Enumeration e1 = sk.body.elements(); e1.hasMoreElements();) {
				Object x = e1.nextElement();
				if (x instanceof Scheme) {
					Scheme sk1 = (Scheme)x;
					sk1.view.draw(g);
				} else if (x instanceof Arrow) {
					Arrow ar = (Arrow)x;
					ar.text.draw(g);
					// The arrow runs from its text's left edge to the centre of the destination's
					// box (view.x + w/2 + 2), at half the first row's height; type 3 is drawn
					// dashed.
					int x1 = ar.destination((Branch)sk).view.x + w / 2 + 2;
					int y1 = ar.text.y + ((Row)ar.text.rows.elementAt(0)).height / 2 + 2;
					if (ar.type == 3)
						drawWeakArrow(g, ar.text.x, y1, x1);
					else
						drawStrongArrow(g, ar.text.x, y1, x1);
				} else if (x instanceof PrimitiveMember) { //primitive member
					PrimitiveMember pm = (PrimitiveMember)x;
					switch (pm.type) {
					case 1:
						g.setFont(Default.font);
						g.setColor(Default.conditionColor);
						g.drawString("?", x0, pm.text.y + pm.text.height * 3 / 4);
						break;
					}
					pm.text.draw(g);
				}
			}
		}
	}

	/**
	 * Draws the grey joint to the parent's line only when the parent is also a DTREE view, then
	 * the vertical line from under the box to 8 pixels above the view's bottom, capped by a caret,
	 * then the box. It also stores the strip width in laius, which drawWeakArrow uses for its dash
	 * length.
	 */
	private void drawSkLine(Graphics g, Scheme sk) {
		Rectangle r = getLineArea(sk);
		int x1 = r.x;
		int y1 = r.y;
		int h1 = r.height;
		laius = r.width;
		x1 -= dp;
		int h0;
		if (sk.comment.width == 0)
			h0 = 0;
		else
			h0 = vd;
		// Lowers the box by half of the comment height less one line when the comment has width.
		y1 += (sk.comment.height - h0) / 2;
		int y2 = r.y + h1 - 8;
		g.setColor(colorLine);
		if ((sk.level() != 0) && (sk.parent.view.type == DTREE))
			g.drawLine(x1, y1 + dp - 4, x1 + dp, y1 + dp - 4);
		g.drawLine(x1 + dp + 1 + w / 2, y1 + h, x1 + dp + 1 + w / 2, y2);
		g.drawLine(x1 + dp + 1 - 3 + w / 2, y2 + 4, x1 + dp + 1 + w / 2, y2);
		g.drawLine(x1 + dp + 1 + w / 2, y2, x1 + dp + 1 + w / 2 + 3, y2 + 4);
		if (sk instanceof Branch)
			g.setColor(colorBr);
		else
			g.setColor(color);
		switch (sk.type) {
		case 1:
		case 2:
			int d;
			if (sk.type == 2)
				d = 1;
			else
				d = 2;
			g.drawRect(x1 + dp + 1, y1 - 1, w, h);
			g.drawRect(x1 + dp + 1 + d, y1 - 1 + d, w - 2 * d, h - 2 * d);
			break;
		default:
			g.drawRect(x1 + dp + 1, y1 - 1, w, h);
		}
	}

	/**
	 * Solid line at height y1 with a head at x2 whose arms open toward larger x.
	 */
	private void drawStrongArrow(Graphics g, int x1, int y1, int x2) {
		g.setColor(Default.arrowColor);
		g.drawLine(x1, y1, x2, y1);
		g.drawLine(x2, y1, x2 + 4, y1 - 2);
		g.drawLine(x2, y1, x2 + 4, y1 + 2);
	}

	/**
	 * Parameters are (end, y, start): dashes laius/3 long repeat every 2*laius/3 from x1 while
	 * below x2, e.g. laius = 9 gives 3-pixel dashes every 6 pixels, then the head at x1.
	 */
	private void drawWeakArrow(Graphics g, int x2, int y1, int x1) {
		g.setColor(Default.arrowColor);
		for (int x = x1; x < x2; x += 2 * laius / 3)
			g.drawLine(x, y1, x + laius / 3, y1);
		g.drawLine(x1, y1, x1 + 4, y1 - 2);
		g.drawLine(x1, y1, x1 + 4, y1 + 2);
	}

	/**
	 * Walks every branch of the sketch and recurses into nested sketches, testing all arrows
	 * against the same level.
	 */
	private void drawArrowsForIcon(Graphics g, Sketch sk, int x, int y, int level) {
		for (int i = 0, rs = sk.body.size(); i < rs; i++) {
			Branch br = sk.branch(i);
			for (int j = 0, rs1 = br.body.size(); j < rs1; j++) {
				Object x1 = br.member(j);
				if (x1 instanceof Sketch)
					drawArrowsForIcon(g, (Sketch)x1, x, y, level);
				if (x1 instanceof Arrow)
					drawIconArrow(g, br, (Arrow)x1, x, y, level);
			}
		}
	}

	/**
	 * Draws the arrow only when its destination's level is below the given level; destinations at
	 * that level or deeper are skipped.
	 */
	private void drawIconArrow(Graphics g, Branch br, Arrow x1, int x, int y, int level) {
		Scheme sk = x1.destination(br);
		if (sk.level() >= level)
			return;
		int x2 = sk.view.x + w / 2 + 2;
		if (x1.type == 3)
			drawWeakArrow(g, x, y, x2);
		else
			drawStrongArrow(g, x, y, x2);
	}

	/**
	 * Sizes come once from the default font: at size 12, h = 6, w = 9, hp = 4, dp = 6 and hd = 9.
	 */
	static int fontSize = Default.font.getSize();
	static final int vd = fontSize;
	static int h = fontSize - 6;
	static int w = 3 * h / 2;
	static int hp = h - 2;
	static int dp = hp / 2 + 4;
	static int hd = w;
	/**
	 * Shared by all instances and rewritten by each drawSkLine call.
	 */
	static int laius;

	static Color color = Default.sketchLineColor;
	static Color colorBr = Default.branchHeadColor;
	static Color colorLine = Color.lightGray;

	static int iconw;
	static int iconh;

	/**
	 * The first hit wins: once result is set, every call returns at once. The checks run in order:
	 * icon, sub-schemes and primitive members, line strip, comment, heads; result stays null if
	 * none is hit. For text hits, noInRow counts the row's symbols whose summed width, from row.x,
	 * does not pass p.x.
	 */
	public void pointLocation(Point p, Scheme sk) {
		if (result != null)
			return;
		if (!sk.view.contains(p))
			return;
		if (sk.icon) {
			result = new Cursor(sk);
			return;
		}
		//zutasen allskeemid
		for (int i = 0; i < sk.body.size(); i++) {
			Object x = sk.member(i);
			if (x instanceof Scheme) {
				Scheme sk1 = (Scheme)x;
				pointLocation(p, sk1);
				if (result != null)
					return;
			} else { //mitteskeem
				// The Cursor is made before the text test, since result.row is read after that
				// call.
				result = new Cursor(sk);
				System.out.println("ViewSketchy: on mitteskeem");
				PrimitiveMember pm = (PrimitiveMember)x;
				if (pointLocation(p, pm.text)) {
					System.out.println("ViewSketchy: punkt on mitteskeemis");
					result.primitive = pm;
					result.noInRow = 1;
					Row row = result.row;
					int x1 = ((Symbol)row.elements.elementAt(0)).width();
					// Widths 5, 5, 5 at row.x = 0 and p.x = 7: x1 = 5 ≤ 7 gives noInRow 2, x1 = 10
					// stops the loop, so noInRow is 2.
					for (int j = 1; (j < row.elements.size()) && (row.x + x1 <= p.x); j++) {
						result.noInRow++;
						row.getElement(j);
						if (row.sy != null)
							x1 += row.sy.width();
					}
					return;
				} else {
					System.out.println("ViewSketchy: punkt pole mitteskeemis");
					// Clears result so the next member's recursive call is not stopped by the
					// early return.
					result = null;
				}
			}
		}
		//zutasen, et punkt pole allskeemis ja mitteskeemis
		if (getLineArea(sk).contains(p)) {
			result = new Cursor(sk);
			return;
		}
		//zutasen, et punkt pole allskeemis, mitteskeemis ega skeemijoonel
		result = new Cursor(sk);
		if (pointLocation(p, sk.comment)) {
			result.primitive = null;
			result.noInRow = 1;
			Row row = result.row;
			int x1 = ((Symbol)row.elements.elementAt(0)).width();
			for (int j = 1; (j < row.elements.size()) && (row.x + x1 <= p.x); j++) {
				result.noInRow++;
				row.getElement(j);
				if (row.sy != null)
					x1 += row.sy.width();
			}
		} else {
			result = null;
			result = new Cursor(sk);
			for (Enumeration e = sk.head.elements(); e.hasMoreElements();) {
				PrimitiveHead ph = (PrimitiveHead)e.nextElement();
				if (pointLocation(p, ph.text)) {
					result.primitive = ph;
					result.noInRow = 1;
					Row row = result.row;
					int x1 = ((Symbol)row.elements.elementAt(0)).width();
					for (int j = 1; (j < row.elements.size()) && (row.x + x1 <= p.x); j++) {
						result.noInRow++;
						row.getElement(j);
						if (row.sy != null)
							x1 += row.sy.width();
					}
					return;
				}
			}
			result = null;
		}
	}

	/**
	 * For a sketch the rectangle reaches up half the comment height and covers the view plus the
	 * comment; for a branch it starts h0 to the right, unless the comment has one element.
	 */
	void adjustComment(AmCanvas am, int w, int h, int h0) {
		am.frame.contents.affected = sk;
		if (sk instanceof Sketch) {
			sk.invalidate(x + w);
			am.X = sk.comment.x + am.start.x;
			am.Y = y - sk.comment.height / 2 + am.start.y;
			am.W = w + 2;
			am.H = height + sk.comment.height;
		} else { //comment in branch
			am.X = sk.comment.x + h0;
			am.W = w - h0 + 2;
			if (sk.comment.elements.size() == 1) {
				am.X = sk.comment.x;
				am.W = w + 2;
			}
			am.X += am.start.x;
			am.Y = sk.comment.y + am.start.y;
			am.H = h;
		} //if sketch.. else..
	}

	void adjustTextComment(AmCanvas am, Row row, int w, int h, int h0) {
		am.frame.contents.affected = sk;
		am.X = row.x + h0;
		am.W = w - h0 + 2;
		if (row.elements.size() == 1) {
			am.X = row.x;
			am.W = w + 2;
		}
		am.X += am.start.x;
		am.Y = row.y + am.start.y - 2;
		am.H = h + 4;
	}

	/**
	 * On the text's last row the width grows by its comment's width so the trailing comment is
	 * redrawn too.
	 */
	void adjustText(AmCanvas am, Text text, Row row, int w, int h, int h0) {
		am.frame.contents.affected = sk;
		int c = 0;
		if (text.rows.indexOf(row) == text.rows.size() - 1)
			c = text.comment.width;
		am.X = row.x + h0;
		am.W = w - h0 + c + 2;
		if (row.elements.size() == 1) {
			am.X = row.x;
			am.W = w + c + 2;
		}
		am.X += am.start.x;
		am.Y = row.y + am.start.y;
		am.H = h;
	}

	void adjustText(AmCanvas am, Text text, Row row) {
		row.invalidate();
		am.prepare(row.y - 2);
	}

	/**
	 * Covers rows rw to ro, at least w wide and h high, and invalidates rows rw up to ro - 1.
	 */
	void adjustText(AmCanvas am, Text text, Row row, Row optRow, int w, int h) {
		am.X = row.x + am.start.x;
		am.Y = row.y + am.start.y - 2;
		int rw = text.rows.indexOf(row);
		int ro = text.rows.indexOf(optRow);
		am.W = text.width(rw, ro);
		int c = text.comment.width;
		if ((ro == text.rows.size() - 1) && (optRow.width + c > am.W))
			am.W = optRow.width + c;
		am.W = Math.max(am.W, w);
		am.H = optRow.y - row.y + 1 + optRow.height;
		am.H = Math.max(am.H, h);
		for (int i = rw; i < ro; i++)
			text.row(i).invalidate();
	}

	/**
	 * Kinds 1 and 3 prepare from the first primitive's text top, kinds 2 and 4 from the scheme
	 * view's top, each 4 pixels higher; other kinds do nothing.
	 */
	void adjustIcon(AmCanvas am) {
		switch (am.selection.kind()) {
		case 1: //yksikmitteskeem
			am.prepare(am.selection.start.primitive.text.y - 4);
			break;
		case 2:
			am.prepare(am.selection.start.scheme.view.y - 4);
			break;
		case 3: //mitu yhes reas olevat mitteskeemi
			am.prepare(am.selection.start.primitive.text.y - 4);
			break;
		case 4: //mitu mingis reas olevat mitteskeemi
			am.prepare(am.selection.start.scheme.view.y - 4);
			break;
		}
	}

	void adjust(AmCanvas am, Primitive pr, boolean isFocal) {
		am.prepare(pr.text.y - 2);
	}

	void adjust(AmCanvas am, Scheme sk, boolean isFocal) {
		am.prepare(sk.view.y - 2);
	}

	/**
	 * Spans from sk1's line strip to the primitive text's right edge.
	 */
	void adjust(AmCanvas am, Primitive pr, Scheme sk1) {
		Rectangle r = sk1.view.getLineArea(sk1);
		am.X = r.x;
		am.Y = pr.text.y;
		am.W = pr.text.x + pr.text.width - r.x;
		am.H = pr.text.height;
		pr.text.invalidate();
		am.frame.contents.affected = sk1;
		am.X += am.start.x;
		am.Y += am.start.y;
	}

	/**
	 * Climbs levelDiff parents, one more when not visual, and then from a branch up to its sketch;
	 * the rectangle runs from that scheme's left edge to the arrow text.
	 */
	void adjustArrowMap(AmCanvas am, Arrow ar, boolean isVisual) {
		if (isVisual) {
			int levelDiff = sk.level() - ar.level;
			Scheme x = sk;
			for (int i = 0; i < levelDiff; i++)
				x = x.parent; //direct common parent of ar and sk
			if (x instanceof Branch)
				x = x.parent; //common sketch
			am.frame.contents.affected = x;
			am.X = x.view.x + am.start.x;
			am.Y = ar.text.y + am.start.y;
			am.W = ar.text.x - x.view.x;
			am.H = ar.text.height + 2;
		} else {
			int levelDiff = sk.level() - ar.level + 1;
			Scheme x = sk;
			for (int i = 0; i < levelDiff; i++)
				x = x.parent;
			if (x instanceof Branch)
				x = x.parent;
			am.frame.contents.affected = x;
			am.X = x.view.x + am.start.x;
			am.Y = ar.text.y + am.start.y;
			am.W = ar.text.x - x.view.x;
			am.H = ar.text.height + 2;
		}
	}

	/**
	 * A branch is replaced by its parent so the whole parent strip is redrawn.
	 */
	public void adjustSchemeMap(AmCanvas am, Scheme sk) {
		if (sk instanceof Branch)
			sk = sk.parent; //global skeem
		Rectangle r = getLineArea(sk);
		am.X = r.x + am.start.x;
		am.Y = r.y + am.start.y;
		am.W = r.width;
		am.H = r.height + 2;
		am.frame.contents.affected = sk;
	}

	void adjustSelection(AmCanvas am, Selection selection) {
		am.frame.contents.affected = selection.start.scheme;
		switch (selection.kind()) {
		// Horizontal extent comes from the selection, vertical extent from an empty selection at
		// the start scheme.
		case 5:
			Scheme sk = selection.start.scheme;
			sk.invalidateRest(sk.view.y - 4);
			Rectangle r = selection.area();
			am.X = r.x + am.start.x;
			am.W = r.width;
			Rectangle r1 = new Selection(new Cursor(sk), new Cursor(sk)).area();
			am.Y = r1.y + am.start.y;
			am.H = r1.height;
			break;
		// Kinds 8 and 9 first invalidate the selected primitive's text or its comment.
		case 8:
			selection.start.primitive.text.invalidate();
			Rectangle r4 = selection.area();
			am.X = r4.x + am.start.x;
			am.Y = r4.y + am.start.y;
			am.W = r4.width;
			am.H = r4.height;
			break;
		case 9:
			selection.start.primitive.text.comment.invalidate();
			Rectangle r5 = selection.area();
			am.X = r5.x + am.start.x;
			am.Y = r5.y + am.start.y;
			am.W = r5.width;
			am.H = r5.height;
			break;
		default:
			Rectangle r2 = selection.area();
			am.X = r2.x + am.start.x;
			am.Y = r2.y + am.start.y;
			am.W = r2.width;
			am.H = r2.height;
		}
	}

}
