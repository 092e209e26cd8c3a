/*
 * Lays out and paints a scheme as a sketchy bracket: a vertical line with short horizontal ticks
 * at its head and foot, doubled for types 1 and 2, while a branch gets only the horizontal lines
 * of its head. plan computes member positions and this view's x, y, width and height. It first
 * tries a one-line layout through oneline, which uses oneline_able and also refreshes isOneline
 * and wasOneline. draw paints from those positions, relying on the static laius that drawSkLine
 * sets earlier in the same call. pointLocation walks the same geometry to turn a point into a
 * Cursor in result, and adjustComment with oneliningChanged chooses the canvas region to repaint.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewSketchyPlus extends View {
	
	boolean isOneline;
	/**
	 * Copied from isOneline at the start of every oneline call, so oneliningChanged can tell
	 * whether the latest planning switched layouts.
	 */
	boolean wasOneline; /* oneline state before the latest planning */
	
	/**
	 * hd is both the indent of contents to the right of the bracket line and the width of the line
	 * area; vd is the vertical gap between rows.
	 */
	static final int hd = 15;
	static final int vd = 5;
	/**
	 * Budget for oneline_able: comment elements plus primitive text and comment lengths, with 2
	 * per primitive.
	 */
	final static int MAX_ONELINE = 60;
	
	static Color color = Default.sketchLineColor;
	static Color colorBr = Default.branchHeadColor;
	
	/**
	 * Static, so the last iconified scheme planned sets the icon size that draw uses for every
	 * icon.
	 */
	static int iconw, iconh;
	/**
	 * Always equals hd (15) after drawSkLine, because getLineArea reports hd as its width; draw
	 * reuses it for arrow geometry.
	 */
	static int laius; /* line width */
	
	ViewSketchyPlus (Scheme sk) {
		super(sk);
		type = SKETCHYPLUS;
		isOneline = oneline_able(sk);
	}
	
	/**
	 * Strip hd wide down the full height at the left edge of p's view; used both to draw the
	 * bracket and to hit-test it.
	 */
	public Rectangle getLineArea (Scheme p) {
		return new Rectangle (p.view.x, 
		 p.view.y, hd, p.view.height);
		};
	
	private void drawSkLine (Graphics g, Scheme sk) {
			
		Rectangle area = getLineArea(sk);
		int x1 = area.x, y1 = area.y;
		int height = area.height;
		laius = area.width;
			
		int x2 = x1 + 1;
		int xx2 = x2;
		// With a non-empty comment, y2 sits slightly above the comment's middle: for a comment
		// height of 20 it is y1 + (20 - 5) / 2 = y1 + 7.
		int n = sk.comment.width == 0 ? 0 : vd;
		int y2 = y1 + (sk.comment.height - n) / 2;
		int yy2 = y1 + height - 3;

		g.setColor(color);
		
		/* a branch gets only the horizontal lines of its head */
		if (sk instanceof Branch) {
			int w = laius / 4; 
			if (w < 1) w = 1;
			// Under a parent of type 2 the gap shrinks to 1; under type 0 it is 0, so the head
			// line starts right at x2.
			if (sk.parent.type == 2) w = 1;
			if (sk.parent.type == 0) w = 0;
			x1 = x2 + w;
			// A mono parent sketch with no head and a branch of type 0 gets no head line at all.
			if (!((Sketch)sk.parent).isMono() || ((Sketch)sk.parent).head.size()>0 || sk.type != 0) 
			switch (sk.type) {
	
				case 1:
				case 2:
					w = laius / 4; 
					if (w < 1) w = 1;
					if (sk.type == 2) w = 1;
					xx2 = x2;
					// Upper line w above the head line, lower line at the original y2; with w = 3
					// the lines lie at y2 - 3 and y2.
					y1 = y2 - w;
					y2 = y1 + w;
					g.drawLine(x1, y1, xx2 + laius - 2, y1);
					g.drawLine(x1, y2, xx2 + laius - 2, y2);
					break;
					
				default:	
					/* "Main" */
					g.drawLine(x1, y2, x2 + laius - 2 - 1, y2); 
			}
		} 
		else {
			int w;
			switch (sk.type) {

				case 1:
				case 2: /* doubled bracket */
				// laius is 15 here, so w is 3 for type 1 and 1 for type 2. The outer line runs
				// from y2 - w to the foot plus w, and the inner line sits w to the right, from y2
				// to the foot.
				w = laius / 4; if (w < 1) w = 1;
				
				if (sk.type == 2) w = 1;
				y1 = y2 - w; 
				xx2 = x2;
				yy2 = yy2 + w;
				int x3 = x2 + w; 
				int y3 = y1 + w; 
				int xx3 = x3; 
				int yy3 = yy2 - w; 
				g.drawLine(x2, y1, xx2, yy2);  /* main line */
				g.drawLine(x2 + 1, y1, x2 + laius - 2, y1);
				g.drawLine(xx2 + 1, yy2, xx2 + laius - 2, yy2); 
				g.drawLine(x3, y3, xx3, yy3);  /* main line */
				g.drawLine(x3 + 1, y3, x2 + laius - 2, y3);
				g.drawLine(xx3 + 1, yy3, xx2 + laius - 2, yy3); 
				
				break;
				default:
					/* "Main" */
					g.drawLine(x2, y2, xx2, yy2);  /* main line */
					g.drawLine(x2 + 1, y2, x2 + laius - 2, y2);
					g.drawLine(xx2 + 1, yy2, xx2 + laius - 2, yy2); 
			}
		}
	}
	
	public void plan (int xx, int yy, boolean replan) {
		
		// An iconified scheme is a fixed square sized by the comment height, plus margins of 8 and
		// 4; no members are planned.
		if (sk.icon) {
			x = xx;
			y = yy;
			iconw = sk.comment.height;
			iconh = iconw;
			width = 8 + iconw;
			height = 4 + iconh;
			return;
		}

		// On success oneline has already set x, y, width and height.
		if (oneline(sk, xx,yy)) return;
		
		// This local y shadows the field; the field is written through this.y at the end.
		int y = yy + vd;
		int finalX = 0;
		
		/* comment position */
		sk.comment.plan(sk.comment.x,sk.comment.y);
		// The comment is planned first only to learn its size, then centred vertically on yy + vd.
		sk.comment.y = y - sk.comment.height/2;
		y += sk.comment.height/2;
		y += vd;

		if (sk.comment.width > finalX) finalX = sk.comment.width;

			/* head */
		if (sk.head.size() != 0) {
			// Head rows are stacked at xx + hd, each placed 5 px above the running y and followed
			// by vd; the trailing vd is taken back afterwards.
			y += vd;
			Enumeration e = sk.head.elements();
			while (e.hasMoreElements()) {
				PrimitiveHead p = (PrimitiveHead)e.nextElement();
				p.text.plan(xx+hd,y-5);
				y = y + p.text.height + vd;
				if (p.text.width > finalX)
					finalX = p.text.width;
			}
			y -= vd;
		}

			
		for (int i = 0; i < sk.body.size(); i++) {
			Object item = sk.member(i);
			if (item instanceof Scheme) {
				Scheme s = (Scheme) item;
				
				// A nested sketch is indented by hd. Any other scheme starts at xx + 1 so that its
				// own line area covers this indent, and its width less hd is counted.
				if (s instanceof Sketch) {
					s.view.plan(xx+hd,y);
					if (s.view.width > finalX) finalX = s.view.width;
					
				} else {	
					s.view.plan(xx+1,y);
					if (s.view.width-hd > finalX) finalX = s.view.width-hd;
				}
				y = y + s.view.height + vd;
				// A non-zero type gets an extra vd of room below its doubled bracket.
				if (s.type != 0) y =  y + vd;
				
			} else {
				PrimitiveMember m = (PrimitiveMember) item;
				m.text.plan(xx + hd,y);
				y = y + m.text.height + vd;
				
				if (m.text.width > finalX) finalX = m.text.width;
			}
		}
		this.x = xx;
		this.y = yy;
		// Width is the line area plus the widest content; height closes with one more vd and 1 px,
		// and a branch is trimmed by 10.
		this.width = hd + 1 + finalX;
		this.height = y - yy + vd + 1;
		if (sk instanceof Branch) this.height -= 10;

		sk.comment.x = sk.view.x + hd;
	}
	
	/** tells whether the scheme has only one-row primitives and
	     at most MAX_ONELINE characters, so that it fits on one line
     */
    
 	private boolean oneline_able(Scheme s) {
		// Sketches are rejected when they have no parent, more than one branch, or a branch with a
		// head. Any nested scheme or multi-row primitive also fails. For example, 10 comment
		// elements plus three 15-character primitives without comments gives 10 + 3 × 17 = 61,
		// which is over 60 and fails.
		Primitive p;
		Scheme ss;
		int n, i, x = 0;
	
		if (s instanceof Sketch) {
			if (s.parent == null)
				return false;
			if (s.body.size() > 1)
				return false;
			ss = ((Sketch)s).branch(0);
			if (ss.head.size() > 0) return false;
		
			x = s.comment.elements.size();
			x += ss.comment.elements.size();
			if (x > MAX_ONELINE) return false;
			
			/* head of the sketch */
			for (i = 0; i < s.head.size(); i++) {
				PrimitiveHead hp1 = s.primitiveHead(i);
				if (hp1.text.rows.size() > 1)
					return false;
				x = x + hp1.text.toString().length() + hp1.text.comment.toString().length() + 2; 
				if (x > MAX_ONELINE) return false;
			}
			/* body of the only branch */
			n = ss.body.size();
			for (i = 0; i < n; i++) {
				Object ob = ss.member(i);
				if (ob instanceof Scheme) return false;
				p = (Primitive) ob;
				if (p.text.rows.size() > 1)
					return false;
				x = x + p.text.toString().length() + p.text.comment.toString().length() + 2; 
				if (x > MAX_ONELINE) return false;
			}
			return true;
		} else {
			n = s.body.size();
			x = s.comment.elements.size();
			for (i = 0; i < s.head.size(); i++) {
				PrimitiveHead hp1 = s.primitiveHead(i);
				if (hp1.text.rows.size() > 1)
					return false;
				x = x + hp1.text.toString().length() + hp1.text.comment.toString().length() + 2; 
				if (x > MAX_ONELINE) return false;
			}
			for (i = 0; i < n; i++) {
				Object ob = s.member(i);
				if (ob instanceof Scheme) return false;
				p = (Primitive) ob;
				if (p.text.rows.size() > 1)
					return false;
				x = x + p.text.toString().length() + p.text.comment.toString().length() + 2; 
				if (x > MAX_ONELINE) return false;
			}
			return true;
		}
	}	
	
	private boolean oneline(Scheme sk, int x, int y) {
		int yy;
		int px;
		int k;

		// wasOneline keeps the previous verdict before it is recomputed; oneliningChanged compares
		// the two.
		wasOneline = isOneline;
		isOneline = oneline_able(sk);
		if (!isOneline) return false;
		yy = y;
		// px is the running x cursor, starting hd past the left edge. k tracks the tallest item
		// and starts at 1.5 comment heights.
		px = x+15;
	
		sk.comment.plan(sk.comment.x,sk.comment.y);
		// The comment sits 2 px above the view's top, while all other items share y + vd.
		sk.comment.y = y - 2;
		y = yy + vd;
		px += sk.comment.width;
		k = sk.comment.height + sk.comment.height/2;
			/* head */
		if (sk.head.size() != 0) {
			java.util.Enumeration e = sk.head.elements();
			while (e.hasMoreElements()) {
				PrimitiveHead p = (PrimitiveHead)e.nextElement();
				// Items of a non-zero type get an extra 15 px gap in front of them, which holds
				// the mark that draw puts there.
				if (p.type != 0) {
					p.text.plan(px + 15, y);
					px = px + p.text.width + 15;
				}
				else {
					p.text.plan(px, y);
					px = px + p.text.width;
				}
				if (p.text.height > k) k = p.text.height;
			}
		}
		if (sk instanceof Sketch) {
			Branch br = ((Sketch) sk).branch(0);
			br.comment.plan(px + 15, y);
			px = px + br.comment.width + 15;
			if (br.comment.height > k) k = br.comment.height;
	
			for (int i = 0; i < br.body.size(); i++) {
				// oneline_able has already rejected any nested scheme, so each member here is a
				// primitive.
				PrimitiveMember  m = (PrimitiveMember) br.member(i);
				if (m.type != 0) {
				
					m.text.plan(px + 15, y);
					px = px + m.text.width + 15;
				}
				else {
					m.text.plan(px, y);
					px = px + m.text.width;
				}
				if (m.text.height > k) k = m.text.height;
			}
			/* reserveerime harule ruumi */
			br.view.x = br.comment.x - 15; //-hd
			br.view.y = br.comment.y;
			br.view.width = px - br.comment.x + 15; //+ hd
			br.view.height = k - 7;
		
		} else {
			for (int i = 0; i < sk.body.size(); i++) {
				PrimitiveMember p = (PrimitiveMember) sk.member(i);
				if (p.type != 0) {
				
					p.text.plan(px + 15, y);
					px = px + p.text.width + 15;
				}
				else {
					p.text.plan(px, y);
					px = px + p.text.width;
				}
				if (p.text.height > k) k = p.text.height;
			}
		}
		
		this.x = x;
		this.y = yy;
		this.height = k + 1;
		this.width = px - x + 1;
		
		sk.comment.x =  sk.view.x + hd;
		return true;
	}

	public void draw(Graphics g) {
	
		Scheme s = sk;
		
		/* iconified scheme */
		if (s.icon) {
			// The icon is a rectangle with one diagonal. Its label sits to the right: the comment
			// when it is not trivial, otherwise the first row of the first head primitive.
			if (s instanceof Sketch) g.setColor(color);
				else g.setColor(colorBr);
			g.drawRect(x+6, y+2, iconw, iconh);
			g.drawLine(x+6, y+2, x+6+iconw-1, y+2 + iconh-1);
			if (!s.comment.isTrivial()) {
				g.setColor(Default.commentColor);
				g.drawString(s.comment.toString(), x+this.width+2, y+ iconh);
			}
			else if (s.head.size() != 0) {
				if (s instanceof Sketch) g.setColor(color);
					else g.setColor(colorBr);
				g.drawString(s.primitiveHead(0).text.row(0).toString(), x+this.width+2, y+ iconh);
			}
			return;
		}
		
		drawSkLine(g, s);
		s.comment.draw(g);

		if(s instanceof Sketch && s.comment.elements.size() > 1 && !isOneline) {
				/* the comment is repeated at the foot of the sketch */
				Row row = new Row(Default.commentColor);
				// The footer row shares the comment's element list and is placed view.height below
				// the comment, less half its height.
				row.elements = s.comment.elements;
				row.x = s.comment.x;
				row.y = s.comment.y + s.view.height - s.comment.height / 2;
				row.width = s.comment.width;
				row.height = s.comment.height;
				row.draw(g);
		}	
	
		int vaven = s.comment.height + vd;

			/* head with its marks */
		java.util.Enumeration e = s.head.elements();
		while (e.hasMoreElements()) {
			PrimitiveHead p = (PrimitiveHead)e.nextElement();
			p.text.draw(g);
			// The mark is drawn hd - 2 left of the text, on a baseline at three quarters of the
			// text height. Head types 1 to 7 map to marks, and other types get none.
			int avs = p.text.x-hd + 2;
			int ay = p.text.y + (p.text.height * 3) / 4;
			g.setColor(color);
			switch (p.type) {

				case 1:
						g.setFont(Default.font);
						g.drawString("*", avs, ay);
						break;

				case 2:
						g.setFont(Default.font);
						g.drawString("??", avs, ay);
						break;
				
				case 3:
				case 4:
						g.setFont(Default.font);					
						g.drawString("?", avs, ay);
						break;
				
				case 5:
						g.setFont(Default.font);
						g.drawString("!!", avs, ay);
						break;
							
				case 6:
				case 7:
						g.setFont(Default.font);
						g.drawString("!", avs, ay);
						break;

			}
			vaven = vaven + p.text.height;
		}
		/* body */
		e = s.body.elements();
		while (e.hasMoreElements()) {
			Object ob = e.nextElement();
			if (ob instanceof Scheme) {
				Scheme br = (Scheme)ob;
				br.view.draw(g);
				continue;
			} 
			
			if (ob instanceof Arrow) {
				Arrow a = (Arrow) ob;
				a.text.draw(g);
				int level;
				String kettapeade = "";

				g.setColor(Default.arrowColor);
				// Example: with sk.level() = 3 and a.level = 1, level is 3. In one-line mode the
				// digit '2' follows the caret, and a distance of 1 shows a blank instead.
				level = sk.level() - a.level + 1;
				if (isOneline) {
					
          		       		int avs = a.text.x - hd / 2 - 1; 
                	 		int ay = a.text.y + (a.text.height * 3) / 4;
					kettapeade = String.valueOf((char) ('0' + level - 1));
					if (level - 1 == 1) kettapeade = " ";
					g.setFont(Default.font);
					g.drawString("^", avs - hd / 2, ay);
					g.drawString(kettapeade, avs, ay);
				} else {
					if (a.type == 3) level += 1;
					// Multi-line: the arrow runs from the text back to level × laius / 2 left of
					// it; for level 2 that is 15 px. Type 3 reaches one level further.
					int avs = a.text.x - (level * laius) / 2;
					
					int ay = a.text.y + ((Row)a.text.rows.elementAt(0)).height / 2;
					if (a.type == 3) {
							/* dashed arrow */
							avs = avs + laius / 2;
							// Dashes are laius / 3 (5 px) long and start every 2 × laius / 3 (10
							// px), beginning half a laius past avs.
							for (int algus = avs; algus < a.text.x; algus = algus + 2 * laius / 3) g.drawLine(algus, ay, algus + laius / 3, ay);
					}
					else g.drawLine(a.text.x, ay, avs, ay);
					g.drawLine(avs, ay, avs + 4, ay - 2);
					g.drawLine(avs, ay, avs + 4, ay + 2);
				}
			
			}
			else if (ob instanceof PrimitiveMember) {
				int avs;
				PrimitiveMember p = (PrimitiveMember)ob;
				// Only members of type 1 get a mark: a "?" in the condition colour.
				switch(p.type) {

				case 1:
						g.setFont(Default.font);
					 g.setColor(Default.conditionColor);
						avs = p.text.x - hd / 2 - 1;
						int ay = p.text.y + (p.text.height * 3) / 4;
						g.drawString("?", avs, ay);
 						break;
				}
				p.text.draw(g);
			}
		}
	}
	
	public void pointLocation(java.awt.Point p, Scheme b) {
	
		// A non-null result means an earlier call already found the hit, so the recursion stops.
		if (result != null) return;
	
		if (!b.view.contains(p)) return;
	
		if (b.icon) {
			result = new Cursor(b);
			return;
		}
        for (int j = 0; j < b.body.size(); j++) {
			Object ob = b.member(j);
            if (ob instanceof Scheme) {
				pointLocation(p, (Scheme) ob);
				if (result != null) return;
                } else {
                	// result is set before the text is tested because the code below reads
                	// result.row from it; a miss resets it to null so later members are still
                	// tried.
                	result = new Cursor(b);
                	System.out.println("ViewSketchy: on mitteskeem");
                	if (pointLocation(p, ((PrimitiveMember)ob).text)) {
						System.out.println("ViewSketchy: punkt on mitteskeemis");
						result.primitive = (PrimitiveMember)ob;
						// noInRow counts symbols whose right edge is at or left of p.x, starting
						// from 1. For widths 6, 6, 6 with row.x 100 and p.x 110, sw grows to 12
						// and 112 > 110 stops the loop, giving 2.
						result.noInRow = 1;
						Row row = result.row;
						Symbol s = (Symbol) row.elements.elementAt(0);
						int sw = s.width();							
						for (int i = 1; i < row.elements.size(); i++) {
							if (row.x+sw > p.x) {
								break;
							} else {
								result.noInRow += 1;
								row.getElement(i);
								if (row.sy != null) sw += row.sy.width();
							}
						}
						return;
					}
				else {
					System.out.println("ViewSketchy: punkt pole mitteskeemis");
					result = null; }
				}

        }
        // A hit on the bracket strip gives a cursor on the scheme itself with no primitive.
        if (getLineArea(b).contains(p)) {
			result = new Cursor(b);
        	return; 
        }
        
          result = new Cursor(b);
       	  if (pointLocation(p,b.comment)) {
			  result.primitive = null;
			  result.noInRow = 1;
			  Row row = result.row;
			  Symbol s = (Symbol) row.elements.elementAt(0);
			int sw = s.width();							
			for (int i = 1; i < row.elements.size(); i++) {
				if (row.x+sw > p.x) {
					break;
				} else {
					result.noInRow += 1;
					row.getElement(i);
					if (row.sy!=null) sw += row.sy.width();
				}
			}
			  return;
		  }
        else result = null;
        
        // Head rows are tried last; if nothing has matched, result ends null.
        result = new Cursor(b);
        Enumeration e = b.head.elements();
        while (e.hasMoreElements()) {
			PrimitiveHead hp = (PrimitiveHead)e.nextElement();
			if (pointLocation(p,hp.text)) {
				result.primitive = hp;
				result.noInRow = 1;
				Row row = result.row;
				Symbol s = (Symbol) row.elements.elementAt(0);
				int sw = s.width();							
				for (int i = 1; i < row.elements.size(); i++) {
					if (row.x+sw > p.x) {
						break;
					} else {
						result.noInRow += 1;
						row.getElement(i);
						if (row.sy!=null) sw += row.sy.width();
					}
				}
				return;
			}
        }                
        result = null;
			
	}
	
	
	void adjustComment(AmCanvas ac, int wb, int hb, int corr) {
		
		ViewSketchyPlus view = (ViewSketchyPlus) sk.view;
		
		// When the layout switched between one-line and multi-line, the whole main scheme is
		// prepared for repaint instead.
		if (oneliningChanged(ac)) return;
		ac.frame.contents.affected = sk;

		// The repaint area runs from the comment (shifted by corr unless the comment has one
		// element) to the view's right edge, offset into canvas coordinates by ac.start.
		if (view.isOneline) {
			ac.X = sk.comment.x + corr; 
			if (sk.comment.elements.size() == 1) ac.X = sk.comment.x;
			ac.W = sk.view.width - (ac.X - sk.comment.x);
			ac.X = ac.X + ac.start.x;
			ac.Y = sk.comment.y + ac.start.y;
			ac.H = sk.view.height;
			return;
		}
		if (sk instanceof Sketch) {
			// A sketch's area spans its full height plus one comment height, because a long
			// comment is repeated at its foot.
			sk.invalidate(x+wb);
			ac.X = sk.comment.x + ac.start.x;
		
			ac.Y = y - sk.comment.height/2 + ac.start.y;
			
			ac.W = wb + 2;
			ac.H = height + sk.comment.height;
		} else {
			ac.X = sk.comment.x + corr;
			ac.W = wb - corr + 2;
			if (sk.comment.elements.size() == 1){ 
					ac.X = sk.comment.x;
					ac.W = wb+2;
			}
			ac.X = ac.X + ac.start.x;
			ac.Y = sk.comment.y + ac.start.y;
			ac.H = hb;
		}
	}
	
	private boolean oneliningChanged(AmCanvas ac) {
		ViewSketchyPlus view;
		
		// A sketch checks only its own flags. Any other scheme first checks its parent's flags,
		// and a one-line parent settles the answer with no change.
		if (sk instanceof Sketch) {
			view = ((ViewSketchyPlus) sk.view);
			if (view.isOneline != view.wasOneline) {
				ac.frame.contents.affected = ac.frame.contents.main;
				// Preparation starts at view.y - 2, where oneline places the comment.
				ac.prepare(view.y - 2);
				return true;
			} else return false;
		} else {
			if (sk.parent.view instanceof ViewSketchyPlus) {
				view = ((ViewSketchyPlus)sk.parent.view);
				if (view.isOneline != view.wasOneline) {
					ac.frame.contents.affected = ac.frame.contents.main;
					ac.prepare(view.y - 2); 
					return true;
				}
				if (view.isOneline) return false;
			} 
		}
	

		view = ((ViewSketchyPlus) sk.view);
		if (view.isOneline != view.wasOneline) {
			ac.frame.contents.affected = ac.frame.contents.main;
			ac.prepare(sk.view.y - 2);
			return true;
		} else return false;
	}
	
}
