/*
 * Lays out and paints a sketch or branch scheme as an indented, numbered listing. plan walks the
 * comment, head rows and body members top-down, placing each one, recursing into nested scheme
 * views and recording this view's own size. draw then paints either a compact icon or the full
 * form: the bracket line, head markers, nested views, numbered primitive members and arrows to
 * their destinations. Static fields carry state between calls: plan sets the icon size used by
 * draw, drawSkLine sets the lineWidth used for dashed arrows, and draw resets the arrow offset
 * that each icon arrow advances, so plan must run before draw.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewSkNum extends View {
	/**
	 * Width of two 'X' glyphs, scaled; this left strip holds the bracket line and the head
	 * markers.
	 */
	static final int headIndent =
		Math.round((float) AmFont.fm[AmFont.No(Default.font)].charWidth('X') * 2 *
			AmView.sizeFactor);
	/**
	 * Width of one digit, scaled; primitive members reserve five of these columns for their
	 * numbers.
	 */
	static final int digitWidth =
		Math.round((float) AmFont.fm[AmFont.No(Default.font)].charWidth('0') * AmView.sizeFactor);
	static final int lineHeight =
		Math.round((float) AmFont.fm[AmFont.No(Default.font)].getHeight() * AmView.sizeFactor);
	/**
	 * Scaled font descent, subtracted so that member numbers sit on the first row's baseline.
	 */
	static final int descent =
		Math.round((float) AmFont.fm[AmFont.No(Default.font)].getDescent() * AmView.sizeFactor);
	static final int hdd = 5;
	static final int vSpacing = 5;
	static Color color = Default.sketchLineColor;
	static Color colorBr = Default.branchHeadColor;
	static Color colorNum = Default.numColor;
	/**
	 * These are shared by every instance: iconWidth and iconHeight come from the last icon-mode
	 * plan, lineWidth from the last drawSkLine, and iconArrowOffset grows by 3 for each icon arrow
	 * drawn.
	 */
	static int iconWidth, iconHeight, iconArrowOffset = 0, lineWidth;
	
	ViewSkNum(Scheme sk) {
		super(sk);
		type = SKNUM;
	}
	
	/**
	 * Returns the headIndent-wide strip along the scheme view's left edge, at the view's full
	 * height.
	 */
	public Rectangle getLineArea(Scheme sk) {
		return new Rectangle(sk.view.x, sk.view.y, headIndent, sk.view.height);
	}
	
	/**
	 * Draws the bracket in the left strip. A branch gets one or two horizontal strokes at the
	 * comment's mid-height. Any other scheme gets a vertical line capped by top and bottom bars,
	 * doubled for types 1 and 2.
	 */
	private void drawSkLine(Graphics g, Scheme sk) {
		Rectangle area = getLineArea(sk);
		int x1 = area.x, y1 = area.y, h = area.height;
		// Stored statically because drawWeakArrow sizes its dashes from it.
		lineWidth = area.width;
		int y = y1;
		int y_ = y + h - 1;
		int x = x1 + 1;
		int x_ = x;
		// ym is half a comment height below the top and ym_ half a comment height above the
		// bottom, so the bars line up with the first and last comment rows.
		int ym = y + sk.comment.height / 2;
		int dy = sk.comment.height / 2;
		int ym_ = y_ - dy;
		int s;
		g.setColor(color);
		
		if (sk instanceof Branch) {
			// For example, a width of 20 gives s = 4; a parent of type 2 forces 1 and a parent of
			// type 0 forces 0. The result only shifts the start point xs.
			s = lineWidth / 5; // the style of drawing
			if (s < 1) s = 1;
			if (sk.parent.type == 2) s = 1;
			if (sk.parent.type == 0) s = 0;
			int xs = x + s;
			// The stroke is skipped only when the parent sketch is mono, its head is empty and
			// this branch is type 0.
			if (!((Sketch) sk.parent).isMono() || ((Sketch) sk.parent).head.size() > 0 || sk.type != 0) {
				switch (sk.type) {
					case 1:
					case 2: {
						// s is computed again here without the parent-type overrides, so the pair
						// spacing depends only on this branch's type. With s = 4 the strokes lie
						// at ym-4 and ym.
						s = lineWidth / 5;
						if (s < 1) s = 1;
						if (sk.type == 2) s = 1;
						int upLine = ym - s, downLine = upLine + s;
						int rightArrow = x + lineWidth - 2;
						g.drawLine(xs, upLine, rightArrow, upLine);
						g.drawLine(xs, downLine, rightArrow, downLine);
						break;
					}					
					default: {
						int rightArrow = x + lineWidth - 2;
						g.drawLine(xs, ym, rightArrow - 1, ym);
					}
				}
			}
		}
		else
			switch (sk.type) {
				case 1:
				case 2: {
					s = lineWidth / 5; // the style of drawing
					if (s < 1) s = 1;
					if (sk.type == 2) s = 1;
					// Because x_ equals x, both verticals are straight. The outer one runs from
					// ym-s to ym_+s. The inner one, s pixels to the right, runs from ym to ym_.
					// With width 20: s = 4 and the bars reach x+18.
					int xu = x, y_up = ym - s, xd = x_, y_down = ym_ + s;
					int xu0 = xu + s, y_up0 = y_up + s, xd0 = xu0, y_down0 = y_down - s;
					g.drawLine(xu, y_up, xd, y_down);
					int barLen = lineWidth - 2;
					g.drawLine(xu + 1, y_up, xu + barLen, y_up);
					g.drawLine(xd + 1, y_down, xd + barLen, y_down);
					g.drawLine(xu0, y_up0, xd0, y_down0);
					g.drawLine(xu0 + 1, y_up0, xu + barLen, y_up0);
					g.drawLine(xd0 + 1, y_down0, xd + barLen, y_down0);
					break;
				}
				default: {
					int xu = x, y_up = ym, xd = x_, y_down = ym_;
					int barLen = lineWidth - 2;
					g.drawLine(xu, y_up, xd, y_down);
					g.drawLine(xu + 1, y_up, xu + barLen, y_up);
					g.drawLine(xd + 1, y_down, xd + barLen, y_down);
				}
			}
	}
	
	/**
	 * Places the comment, then each head row, then each body member, advancing a cursor by item
	 * height plus vSpacing and tracking the widest item.
	 */
	public void plan(int x0, int y0, boolean sizeWasChanged) {
		int indentedX = x0 + headIndent;
		// The comment is measured again only when sizes changed; otherwise its earlier size is
		// reused.
		if (sizeWasChanged) sk.comment.planSize();
		
		// Icon mode is a square the size of the comment height plus a 2-pixel margin on every
		// side, shifted 5,5 for branches; the contents are not planned.
		if (sk.icon) {
			x = x0; y = y0;
			if (sk instanceof Branch) {
				x += 5; y += 5;
			}
			iconWidth = sk.comment.height; iconHeight = iconWidth;
			width = iconWidth + 4;
			height = iconHeight + 4;
			return;
		}		
		// This local cursor shadows the field y, which is set only at the end.
		int y = y0;
		int maxWidth = 0;
		
		sk.comment.y = y;
		y += sk.comment.height + vSpacing;
		if (sk.comment.width > maxWidth) maxWidth = sk.comment.width;
		
		if (sk.head.size() != 0) {
			Enumeration e = sk.head.elements();
			while (e.hasMoreElements()) {
				PrimitiveHead head = (PrimitiveHead) e.nextElement();
				// recursively defining all sizes inside that line
				head.text.plan(indentedX, y, sizeWasChanged);
				y += head.text.height + vSpacing;
				if (head.text.width > maxWidth) maxWidth = head.text.width;
			}
		}
		
		for (int i = 0; i < sk.body.size(); i++) {
			Object o = sk.member(i);
			if (o instanceof Scheme) { // a nested scheme
				Scheme element = (Scheme) o;
				
				if (element instanceof Sketch) { // sketch in sketch
					// A nested sketch gets its own indent and counts at full width. Other schemes
					// start at x0+1, so their own headIndent overlaps this one and is subtracted
					// before comparing.
					element.view.plan(x0 + headIndent, y, sizeWasChanged);				
					if (element.view.width > maxWidth)
						maxWidth = element.view.width;
				}
				else {
					element.view.plan(x0 + 1, y, sizeWasChanged);				
					if (element.view.width - headIndent > maxWidth)
						maxWidth = element.view.width - headIndent;
				}
				y += element.view.height + vSpacing;
				// Nested schemes of nonzero type get one extra vSpacing below them.
				if (element.type != 0) y += vSpacing;
			}
			else { // a primitive member
				PrimitiveMember member = (PrimitiveMember) o;
				// Member text starts five digit columns past the indent, leaving room for the
				// right-aligned number that draw paints.
				member.text.plan(indentedX + 5 * digitWidth, y, sizeWasChanged);
				y += member.text.height + vSpacing;
				if (member.text.width + 5 * digitWidth > maxWidth)
					maxWidth = member.text.width + 5 * digitWidth;
			}
		}
		x = x0; this.y = y0;
		width = maxWidth + headIndent + 1;
		// A branch drops the trailing gap. A sketch keeps it and adds one comment height for the
		// closing comment row that draw repeats at the bottom.
		if (sk instanceof Branch) height = y - y0 - vSpacing + 1;
		else height = y - y0 + vSpacing + 1 + sk.comment.height;
		// The comment is placed just right of the bracket strip.
		sk.comment.x = sk.view.x + headIndent;
	}
	
	public void draw(Graphics g) {
		int xMember1;
		Scheme sk = this.sk;
		
		if (sk.icon) {
			if (sk instanceof Sketch) g.setColor(color); else g.setColor(colorBr);
			int iconX1 = x + 2, iconY1 = y + 2;
			g.drawRect(iconX1, iconY1, iconWidth, iconHeight);
			g.drawLine(iconX1, iconY1, iconX1 + (iconWidth - 1), iconY1 + (iconHeight - 1));
			g.drawImage(Am.pictureBoard.iconImage, iconX1, iconY1, null);
			// The label is the comment when it is non-trivial, otherwise the first row of the
			// first head.
			if (!sk.comment.isTrivial()) {
				g.setColor(Default.commentColor);
				g.drawString(sk.comment.toString(), x + width + 2, y + iconHeight);
			}
			else if (sk.head.size() != 0) {
				if (sk instanceof Sketch) g.setColor(color); else g.setColor(colorBr);
				g.drawString(sk.primitiveHead(0).text.row(0).toString(),
				 x + width + 2, y + iconHeight);
			}
			// Icon arrows start at the left edge, one third of the way down; the offset is reset
			// so this icon's arrows stack from y1+3.
			int x1 = x, y1 = y + height / 3; 
			iconArrowOffset = 0;
			if (sk instanceof Sketch) {
				drawArrowsForIcon(g, (Sketch) sk, x1, y1, sk.level());
			}
			else {
				Branch br = (Branch) sk;
				for (int i = 0, n = sk.body.size(); i < n; i++) {
					Object o = br.member(i);
					if (o instanceof Sketch) {
						drawArrowsForIcon(g, (Sketch) o, x1, y1, sk.level());
					}
					else if (o instanceof Arrow) {
						 drawIconArrow(g, br, (Arrow) o, x1, y1, sk.level());
					}
				}
			}
		}
		else {
			drawSkLine(g, sk);
			sk.comment.draw(g);
			// A sketch whose comment has more than one element shows it again in the row that plan
			// reserved at the bottom; the new Row shares the same element list.
			if (sk instanceof Sketch && sk.comment.elements.size() > 1) {
				Row r = new Row(Default.commentColor);
				r.elements = sk.comment.elements;
				r.x = sk.comment.x;
				r.y = sk.view.y + sk.view.height - 1 - sk.comment.height;
				r.width = sk.comment.width; r.height = sk.comment.height;
				r.draw(g);
			}		
			int y = sk.comment.height + vSpacing;
			xMember1 = x + headIndent / 2;
			
			Enumeration e = sk.head.elements();
			while (e.hasMoreElements()) {
				PrimitiveHead head = (PrimitiveHead) e.nextElement();
				head.text.draw(g);
				g.setColor(color);
				// Marker by head type: 1 gives "*", 2 gives "??", 3–4 give "?", 5 gives "!!", 6–7
				// give "!"; other types get none. The baseline is three quarters down the row.
				switch (head.type) {
					case 1:
						g.setFont(Default.font);
						g.drawString("*", xMember1, this.y + y + head.text.height * 3 / 4);
						break;
					case 2: 
						g.setFont(Default.font);
						g.drawString("??", xMember1, this.y + y + head.text.height * 3 / 4);
						break;
					case 3:
					case 4:
						g.setFont(Default.font);
						g.drawString("?", xMember1, this.y + y + head.text.height * 3 / 4);
						break;
					case 5:
						g.setFont(Default.font);
						g.drawString("!!", xMember1, this.y + y + head.text.height * 3 / 4);
						break;
					case 6:
					case 7:
						g.setFont(Default.font);
						g.drawString("!", xMember1, this.y + y + head.text.height * 3 / 4);
						break;
				}
				y += head.text.height;
			}
			
			// Counts every non-scheme member, arrows included, so numbering continues past arrows
			// even though arrows show no number.
			int nMember = 0;
			Enumeration en = sk.body.elements();
			while (en.hasMoreElements()) {
				Object o = en.nextElement();
				if (o instanceof Scheme) { // draw an object
					Scheme element = (Scheme) o;
					element.view.draw(g);
				}
				else { // draw a primitive member
					nMember++;
					if (o instanceof Arrow) {
						Arrow arrow = (Arrow) o;
						arrow.text.draw(g);
						Scheme destination = arrow.destination((Branch) sk);
						int yArrow = arrow.text.y + ((Row) arrow.text.rows.elementAt(0)).height / 2; 
						// A type-3 arrow is dashed and ends half an indent inside the target,
						// unless the target is drawn by ViewBox or ViewDTree; all other arrows are
						// solid and end at the target's left edge.
						if (arrow.type == 3 && !(destination.view instanceof ViewBox)
								 && !(destination.view instanceof ViewDTree)) {
							drawWeakArrow(g, arrow.text.x, yArrow, destination.view.x + headIndent / 2);
						}
						else {
							drawStrongArrow(g, arrow.text.x, yArrow, destination.view.x);
						}
					}
					else if (o instanceof PrimitiveMember) {
						PrimitiveMember member = (PrimitiveMember) o;
						switch (member.type) {
							case 1:
								g.setFont(Default.font);
								g.setColor(Default.conditionColor);
								g.drawString("?", xMember1,
								 member.text.y + member.text.height * 3 / 4);
						}
						member.text.draw(g);
						int dxNumber = 0;
						// Right-aligns numbers of up to four digits, so they all end at xMember1 +
						// 5 digit widths. For example, member 7 is offset by 4 digits and member
						// 42 by 3.
						if (nMember < 10) dxNumber = 4 * digitWidth;
						else if (nMember < 100) dxNumber = 3 * digitWidth;
						else if (nMember < 1000) dxNumber = 2 * digitWidth;
						else if (nMember < 10000) dxNumber = 1 * digitWidth;
						g.setColor(colorNum);
						g.drawString("" + nMember, xMember1 + dxNumber, 
						 member.text.y + member.text.row(0).height - descent);
					}
				}
			}
		}
	}
	
	/**
	 * Draws a solid line from x1 to x2 with a head at x2 whose barbs reach 4 px right and 2 px up
	 * and down, so it points left when x2 < x1.
	 */
	static void drawStrongArrow(Graphics g, int x1, int y1, int x2) {
		g.setColor(Default.arrowColor);
		g.drawLine(x1, y1, x2, y1);
		g.drawLine(x2, y1, x2 + 4, y1 - 2);
		g.drawLine(x2, y1, x2 + 4, y1 + 2);
	}
	/**
	 * Draws dashes lineWidth/3 long every 2/3 lineWidth from x2 up to x1; for example, width 21
	 * gives 7-pixel dashes every 14 px. Dashes appear only when x2 < x1.
	 */
	static void drawWeakArrow(Graphics g, int x1, int y1, int x2) {
		g.setColor(Default.arrowColor);
		for (int x = x2, xMax = x1; x < xMax; x += lineWidth * 2 / 3)
			g.drawLine(x, y1, x + lineWidth / 3, y1);
		g.drawLine(x2, y1, x2 + 4, y1 - 2);
		g.drawLine(x2, y1, x2 + 4, y1 + 2);
	}
	/**
	 * Walks each branch of the sketch, recursing into nested sketches and drawing every arrow
	 * found, all from the same start point.
	 */
	static void drawArrowsForIcon(Graphics g, Sketch sk, int x1, int y1, int level1) {
		for (int i = 0, ni = sk.body.size(); i < ni; i++) {
			Branch branch = sk.branch(i);
			for (int j = 0, nj = branch.body.size(); j < nj; j++) {
				Object o = branch.member(j);
				if (o instanceof Sketch) {
					drawArrowsForIcon(g, (Sketch) o, x1, y1, level1);
				}
				else if (o instanceof Arrow) {
					drawIconArrow(g, branch, (Arrow) o, x1, y1, level1);
				}
			}
		}
	}
	/**
	 * Draws only arrows whose destination level is below level1. Each one drawn moves down 3 px
	 * more, so they land at y1+3, then y1+6, and so on.
	 */
	static void drawIconArrow(Graphics g, Branch branch, Arrow arrow, int x1, int y1, int level1) {
		Scheme destination = arrow.destination(branch);
		if (destination.level() >= level1) return;
		y1 += (iconArrowOffset += 3);
		int x2 = destination instanceof Sketch ? destination.view.x :
			destination.view.x + headIndent / 2;
		if (arrow.type == 3) {
			drawWeakArrow(g, x1, y1, x2);
		}
		else {
			drawStrongArrow(g, x1, y1, x2);
		}
	}
}
