/*
 * Lays out and paints a scheme as a nested box: plan stacks the comment, head texts and body
 * members top to bottom inside an indented frame, and draw paints what plan positioned, so plan
 * must run before draw. A collapsed scheme (icon) becomes a small square with a label plus arrows
 * to destinations outside it. Nested schemes are planned and drawn through their own views, so
 * each level of the tree recurses independently. The static arrow offset is shared by every box
 * view and is reset on each icon draw.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewBox extends View {

  final static int hd = 15; // head, formula and arrow text x displacement
  final static int vd = 5; // formula head, arrow text y displacement

  static Color color = Color.blue;
  static Color colorBr = Default.branchHeadColor;
  final static Color selectionColor = Color.gray;
  
  /**
   * Icon square size; only meaningful after plan has run for an icon, which overwrites these
   * defaults.
   */
  int iconw = 15;
  int iconh = 5;
  static int ikooninooleNihe = 0; // shared static offset of icon arrows

  ViewBox(Scheme sk) {
    super(sk);
    type = BOX;
  }
  
  public void plan(int x, int y, boolean replan) {
    
    // An icon is sized from the comment height, e.g. height 12 gives a 12x12 square and a 20x16
    // view, leaving 2 px margin on the left and top for the square drawn at x+2, y+2.
    if (sk.icon) {
      this.x = x;
      this.y = y;
      // quadratic icon, sized by the comment height
      iconw = sk.comment.height;
      iconh = iconw;
      //whole icon dimensions
      width = iconw + 8;
      height = iconh + 4;
      return;
    }

    int w = 0;

    // Layout cursor y1 starts vd below the top; e.g. y=100 and comment height 10 put the comment
    // at 105 and the next item at 120.
    int y1 = y + vd;
    sk.comment.y = y1;
    y1 += sk.comment.height + vd;
    if (sk.comment.width > w) w = sk.comment.width;
    if (sk.head.size() != 0) { 
      for (Enumeration en = sk.head.elements(); en.hasMoreElements();) {
        PrimitiveHead h1 = (PrimitiveHead) en.nextElement();
        // Heads are raised 5 px, which equals vd, so they hug the comment; 2*vd extra space after
        // the last head leaves room for the separator line draw puts at vd below the heads.
        h1.text.plan(x + hd, y1 - 5);
        y1 += h1.text.height;
        if (h1.text.width > w) w = h1.text.width;
      }
      y1 += 2 * vd;
    }
    for (int i = 0; i < sk.body.size(); i++) {
      Object m = sk.member(i);
      if (m instanceof Scheme) {
        Scheme s = (Scheme) m;
        s.view.plan(x + hd, y1);
        y1 += s.view.height + vd;
        // Non-zero scheme types get a double frame in draw, so 3 px extra keeps the next member
        // clear of it.
        if (s.type != 0) y1 += 3; // line
        if (s.view.width > w) w = s.view.width;
      } else {
        PrimitiveMember p = (PrimitiveMember) m;
        p.text.plan(x + hd, y1); // sets width, height
        y1 += p.text.height + vd;
        if (p.text.width > w) w = p.text.width;
      }
    }
    this.x = x;
    this.y = y;
    // Content is indented hd on the left and mirrored on the right; the final +vd+1 covers the
    // bottom margin and frame line.
    width = w + 2 * hd;
    height = y1 - y + vd + 1;
    
    // Done after width is known so the comment is right-aligned 2 px inside the right edge of the
    // view of sk.
    sk.comment.x = sk.view.x + sk.view.width - sk.comment.width - 2; 
  }

  public void draw(Graphics g) {
    
    if (sk.icon) {
      if (sk instanceof Sketch) g.setColor(color);
      else g.setColor(colorBr);
      int iconx = x + 2;
      int icony = y + 2;
      g.drawRect(iconx,icony,iconw,iconh);
      g.drawLine(iconx,icony,iconx + iconw-1,icony + iconh-1);
      g.drawImage(Am.pictureBoard.iconImage,iconx,icony,null);
      // The label beside the icon is the comment, or if that is trivial the first row of the first
      // head.
      if (!sk.comment.isTrivial()) {
        g.setColor(Default.commentColor);
        g.drawString(sk.comment.toString(), x + width + 2, y + iconh);
      } else {
        if (sk.head.size() != 0) {
            if (sk instanceof Sketch) g.setColor(color);
      else g.setColor(colorBr);
   
          g.drawString(sk.primitiveHead(0).text.row(0).toString(),x + width + 2,
            y + iconh);
        }
      }

      int x1 = x;
      int y1 = y + height / 3;
      // Reset so each arrow drawn for this icon starts from y1 and steps down 2 px (first at
      // y1+2), keeping arrows from overlapping.
      ikooninooleNihe = 0;
      if (sk instanceof Sketch) {
        drawArrowsForIcon(g, (Sketch) sk, x1, y1, sk.level());
      } else {
        for (int i = 0; i < sk.body.size(); i++) {
          Object m = ((Branch) sk).member(i);
          if (m instanceof Sketch) {
            drawArrowsForIcon(g, (Sketch) m, x1, y1, sk.level());
          } else if (m instanceof Arrow) {
            Scheme dest = ((Arrow) m).destination((Branch) sk);
            // Only arrows leaving the collapsed subtree are drawn; targets inside it are hidden.
            if (dest.level() < sk.level()) { // destination is outside the icon
              int x2 = dest.view.x;
              ViewSketchy.drawStrongArrow(g, x1, y1 + (ikooninooleNihe += 2), x2);
            }
          }
        }
      }
      return;
    }

    int y11 = 0;
    sk.comment.draw(g);
    y11 += sk.comment.height;
    int width1 = 0;
    if (sk.head.size() != 0) { 
      for (Enumeration en = sk.head.elements(); en.hasMoreElements();) {
        PrimitiveHead h = (PrimitiveHead) en.nextElement();
        g.setColor(color);
        h.text.draw(g);

        if (h.text.width > width1) width1 = h.text.width;
        g.setColor(color);
        // marker by head type
        switch (h.type) {
          case 1 :
            g.setFont(Default.font);
            // Marker left of the head's first row, 3/4 down its height to sit near the text
            // baseline; types outside 1–7 get no marker.
            g.drawString("*", x + 1, y + y11 + h.text.height * 3 / 4); 
            break;
          case 2 :
            g.setFont(Default.font);
            g.drawString("??", x + 1, y + y11 + h.text.height * 3 / 4); 
            break;
          case 3 :
          case 4 :
            g.setFont(Default.font);
            g.drawString("?", x + 1, y + y11 + h.text.height * 3 / 4); 
            break;
          case 5 :
            g.setFont(Default.font);
            g.drawString("!!", x + 1, y + y11 + h.text.height * 3 / 4); 
            break;
          case 6 :
          case 7 :
            g.setFont(Default.font);
            g.drawString("!", x + 1, y + y11 + h.text.height * 3 / 4); 
            break;
        }
        y11 += h.text.height;
      }
      g.drawLine(x + 1, y + y11 + vd, x + 1 + width1, y + y11 + vd);
    }
    
    if (sk instanceof Branch) g.setColor(Color.magenta);
    else g.setColor(color);
    g.drawRect(x, y, width, height);
    // Type 1 adds a frame 2 px out, type 2 one 1 px out, distinguishing scheme kinds visually.
    if (sk.type == 1) g.drawRect(x - 2, y - 2, 
            width + 4, height + 4);
    else if (sk.type == 2) g.drawRect(x - 1, y - 1, 
            width + 2, height + 2);
    
    for (Enumeration en = sk.body.elements(); en.hasMoreElements();) {
      Object o = en.nextElement();
      if (o instanceof Scheme) {
        Scheme s = (Scheme) o;
        s.view.draw(g);
        y11 += s.view.height;
      } else if (o instanceof Arrow) {
        Arrow a = (Arrow) o;
        g.setFont(Default.font);
        g.setColor(Default.conditionColor);
        Scheme dest = a.destination((Branch) sk);
       
        int x1, x2; 
        x1 = x + hd;
        // An arrow at level Integer.MAX_VALUE ends just inside this box at x+7 instead of at a
        // destination view.
        if (a.level == Integer.MAX_VALUE) x2 = x + 7;
        else x2 = dest.view.x;
        int y1 = a.text.y + a.text.height / 2;
        // Box-view destinations always get a strong arrow; otherwise type 2 is strong, type 3
        // weak, and any other type draws only the text.
        if (dest.view instanceof ViewBox)
          ViewSketchy.drawStrongArrow(g,x1,y1,x2);
        else switch (a.type) {
          case 2 :
            ViewSketchy.drawStrongArrow(g,x1,y1,x2); 
            break;
          case 3 :
            ViewSketchy.drawWeakArrow(g,x1,y1,x2); 
            break;
        }
        a.text.draw(g);
        y11 += a.text.height;
      } else {
        PrimitiveMember p = (PrimitiveMember) o;
        switch (p.type) {
          case 1 :
            g.setFont(Default.font);
            g.setColor(Default.conditionColor);
            g.drawString("?", x + 1, p.text.y + p.text.height * 3 / 4);
            break;
        } 
        p.text.draw(g);
        y11 += p.text.height;
      }
    }
  }

  public Rectangle getLineArea(Scheme sk) {
    
    // The left indentation strip of width hd is the arrow column that View.pointLocation tests
    // when a click hits no text.
    return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
  }
  
  /**
   * Walks every branch of s, descending into nested sketches, and draws strong arrows to any
   * destination whose level is below level, stacking them via the shared offset.
   */
  static void drawArrowsForIcon(Graphics g, Sketch s, 
      int x1, int y1, int level) {

    for (int j = 0; j < s.body.size(); j++) {
      Branch br = s.branch(j);
      for (int i = 0; i < br.body.size(); i++) {
        Object m = br.member(i);
        if (m instanceof Sketch) {
          drawArrowsForIcon(g, (Sketch) m, x1, y1, level);
        } else if (m instanceof Arrow) {
          Scheme dest = ((Arrow) m).destination(br);
          if (dest.level() < level) { // destination is outside the icon
            int x2 = dest.view.x;
            ViewSketchy.drawStrongArrow(g, x1, y1 + (ikooninooleNihe += 2), x2);
          }
        }
      }

    }
  }
}
