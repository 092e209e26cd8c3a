/*
 * Lays out and draws a tree of schemes as a family diagram: a sketch's heads sit in a rounded box,
 * its branches' heads form a row inside that box, and each branch's sub-sketches are placed a
 * fixed step below and joined to it by connector lines. plan sets this view's x, y, width and
 * height, recursing into child views, and draw and pointLocation both read those rectangles
 * afterwards, so plan must run before either. getPlanRootArea is shared by plan, which also
 * positions heads through it, and by draw and pointLocation's callers, which only measure with it.
 * pointLocation keeps its hit in the inherited result field, and any earlier non-null result stops
 * the search.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewFamily extends View {
  /**
   * Horizontal padding in pixels, also used as the width of the bracket strip returned by
   * getLineArea.
   */
  final static int hd = 8;
  final static int vd = 8;
  /**
   * Vertical distance between the bottom of a sketch's head box and its row of branches; draw uses
   * half of it (40) for the stubs above each sub-sketch.
   */
  final static int vstep = 80;
  static Color color = Default.sketchLineColor;
  static Color colorBr = Default.branchHeadColor;
  static Color colorLine = Color.yellow;

  ViewFamily (Scheme sk){
    super(sk);
    type = FAMILY;
  }

  public Rectangle getLineArea(Scheme sk){
    return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
  }

  /**
   * Measures the box holding a sketch's own heads and the row of its branches' heads, and
   * positions them too when doPlan is true. Width is the larger of the sketch head width plus
   * padding on both sides and the summed branch widths with padding after each. For example, a
   * 40x16 root head and branches 30x16 and 20x32 give width max(56, 74) = 74 and height 16 + 32 +
   * 16 = 64. The sketch needs at least one head, since its first head's x is read.
   */
  private Rectangle getPlanRootArea(Sketch rootSk, boolean doPlan, int x0, int y0){
    int branchWidth, branchHeight;
    Branch branch;
    int lineLeft, width, lineHeight, left, lineY;
    int maxHeight = 0;
    Dimension headWH = getHeadWH(rootSk);
    width = hd + headWH.width + hd;
    lineHeight = headWH.height;
    left = hd;
    if(doPlan) planHead(rootSk, x0+hd, y0);
    // The top edge comes from the view's current y, so it is only meaningful after plan has set
    // it.
    lineY = rootSk.view.y + 2*vd;
    lineLeft = Integer.MAX_VALUE;
    if(rootSk.body.size() != 0){
      for(int i=0; i < rootSk.body.size(); i++){
        branch = (Branch)rootSk.member(i);
        headWH = getHeadWH(branch);
        branchWidth = headWH.width;
        if(doPlan)
          planHead(branch, x0+left, y0+lineHeight+vd);
        if(i == 0 && branch.head.size() != 0){
          lineLeft = branch.primitiveHead(0).text.x;
        }
        left += branchWidth;
        left += hd;
        branchHeight = headWH.height;
        if(branchHeight > maxHeight) maxHeight = branchHeight;
      }
    }
    lineHeight += maxHeight+ vd + vd;
    width = Math.max(width, left);
    // Takes whichever left edge lies further left: the first branch's first head, or the sketch's
    // head less the padding.
    lineLeft = Math.min(lineLeft, rootSk.primitiveHead(0).text.x-hd);
    return new Rectangle(lineLeft+2, lineY, width, lineHeight);
  }

  private Rectangle getNodeArea(Scheme s){
    return new Rectangle (s.view.x, s.view.y, s.view.width, s.view.height);
  }

  private Dimension getHeadWH(Scheme s){
    int x=0, y=0;
    PrimitiveHead head;
    for(int i=0; i < s.head.size(); i++){
      head = s.primitiveHead(i);
      if(head.text.width > x) x = head.text.width;
      y += head.text.height;
    }
    return new Dimension(x, y);
  }

  /**
   * Places each head's text at x0, stacking them down from y0, and returns the widest text width
   * and the summed heights.
   */
  private Dimension planHead (Scheme s, int x0, int y0){
    PrimitiveHead head;
    int x=0;
    int y=0;
    for(int i=0; i < s.head.size(); i++){
      head = s.primitiveHead(i);
      head.text.plan(x0, y0+y);
      if(head.text.width > x) x = head.text.width;
      y += head.text.height;
    }
    return new Dimension(x, y);
  }

  /**
   * Draws a yellow bracket down the left edge of the view, with short ticks along its top and
   * bottom from x+1 to x+6 pixels.
   */
  private void drawSkLine (Graphics g, Scheme s){
    Rectangle lineSpace = getLineArea(s);
    int lineX1 = lineSpace.x;
    int lineX2 = lineX1;
    int lineY1 = lineSpace.y;
    int lineY2 = lineY1+lineSpace.height;
    int width = lineSpace.width;
    Color oldColor = g.getColor();
    g.setColor(colorLine);
    g.drawLine(lineX1, lineY1, lineX2, lineY2);
    g.drawLine(lineX1 + 1, lineY1, lineX1 + width-2, lineY1);
    g.drawLine(lineX2 + 1, lineY2, lineX2 + width-2, lineY2);
    g.setColor(oldColor);
  }

  /**
   * Hit-tests p against s and its descendants in a fixed priority: child schemes and body text
   * first, then the bracket strip, then the comment, then the heads. Each step writes a tentative
   * Cursor into result before testing, because moveCursorToPointInRow works on result, and sets
   * result back to null on a miss.
   */
  public void pointLocation(Point p, Scheme s){
    if(result != null) return;
    if(!s.view.contains(p)){
      // Branch heads are drawn in the parent sketch's row, outside the branch's own view, so they
      // are still checked when p misses the view.
      if(s instanceof Branch){
        result = new Cursor(s);
        for(Enumeration h = s.head.elements(); h.hasMoreElements();){
          PrimitiveHead head = (PrimitiveHead)h.nextElement();
          if(pointLocation(p, head.text)) {
            result.primitive = head;
            moveCursorToPointInRow(result,p);
            return;
          }
        }
        result = null;
      }
      return;
    }

    // A collapsed icon is hit as a whole, without looking at its contents.
    if(s.icon){
      result = new Cursor(s);
      return;
    }

    for(int i=0; i < s.body.size(); i++){
      Object obj = s.member(i);
      if(obj instanceof Scheme){
        pointLocation(p, (Scheme)obj);
        if(result != null) {
          result = result;
          return;
        }
      }
      else {
        result = new Cursor(s);
        if(pointLocation(p, ((PrimitiveMember)obj).text)) {
          result.primitive = (PrimitiveMember)obj;
          moveCursorToPointInRow(result,p);
          return ;
        }
        result = null;
      }
    }

    if(getLineArea(s).contains(p)){
      result = new Cursor(s);
      return;
    }

    result = new Cursor(s);
    if(pointLocation(p, s.comment)) {
      result.primitive = null;
      moveCursorToPointInRow(result,p);
      return ;
    }
    result = null;

    result = new Cursor(s);
    for(Enumeration h = s.head.elements(); h.hasMoreElements();){
      PrimitiveHead head = (PrimitiveHead)h.nextElement();
      if(pointLocation(p, head.text)) {
        result.primitive = head;
        moveCursorToPointInRow(result, p);
        return;
      }
    }
  result = null;
  }

  /**
   * Sets this view's rectangle by case: a branch lays out its sketches side by side, an icon is
   * fixed at 32x32, a scheme with no parent wraps the first sketch of its first branch, and any
   * other scheme is laid out as a sketch with its branches below.
   */
  public void plan(int x0, int y0, boolean doPlan){
    if(sk instanceof Branch){
      int left=0, branchHeight=0;
      x = x0;
      y = y0;
      int i;
      // Only Sketch members take space; each is preceded by hd of padding, and one more hd follows
      // the last.
      for(i=0; i < sk.body.size(); i++){
        Object obj = sk.member(i);
        if(obj instanceof Sketch){
          Sketch s = (Sketch)obj;
          s.view.plan(x+left+hd, y);
          left += hd;
          left += s.view.width;
          if(s.view.height > branchHeight) branchHeight = s.view.height;
        }
      }
      height = branchHeight;
      width = left + hd;
    }

    else if(sk.icon){
      this.x = x0;
      this.y = y0;
      this.width = 32;
      this.height = 32;
      }

    else if(sk.parent == null){
      // Assumes the parentless scheme's first member is a Branch whose first member is a Sketch.
      Branch branch = (Branch)sk.member(0);
      Sketch rootSk = (Sketch)branch.member(0);
      rootSk.view.plan(x0+hd, y0+vd);
      x = x0;
      y = y0;
      width = rootSk.view.width + hd*2;
      height = rootSk.view.height + hd*2;
      branch.view.x = x0+hd/2;
      branch.view.y = y0+hd/2;
      branch.view.width = width+hd;
      branch.view.height = height+hd;
    }

    else {

      // Heads are first planned at the origin so that their text exists with sizes before
      // getPlanRootArea measures them; the real positions are set at the end, once the final width
      // is known.
      planHead(sk, 0, 0);
      for(int i=0; i < sk.body.size(); i++)
        planHead((Branch)sk.member(i), 0, 0);
      Rectangle rootSkRect = getPlanRootArea((Sketch)sk, false, 0 ,0);
      int lineHeight = rootSkRect.height;
      int maxHeight = 0;
      int rootWidth = rootSkRect.width;
      int nodePosY = y0+lineHeight+vstep;
      int nodeAreaWidth;
      int left = x0;
      for(int i=0; i < sk.body.size(); i++){
        Branch branch = (Branch)sk.member(i);
        branch.view.plan(left, nodePosY);
        left += branch.view.width + hd;
        if(branch.view.height > maxHeight) maxHeight = branch.view.height;
      }
      // With no branches this is just 1, so the width then comes from the root box alone.
      nodeAreaWidth = left-x0+1;
      x = x0;
      y = y0;
      width = Math.max(nodeAreaWidth, rootWidth);
      // Centres the head box over the branch row; with width 200 and rootWidth 74 the heads start
      // at x0 + 63.
      getPlanRootArea((Sketch)sk, true, x0+width/2-rootWidth/2, y0 + 2*vd);
      // Without any branch height there is no row below, so only the head box and a bottom margin
      // count.
      if(maxHeight == 0)
        height = 2*vd+lineHeight + maxHeight + vd;
      else height = 2*vd+lineHeight+ hd+vstep + maxHeight + hd;
    }
  }

  // Draws a doubled connector: the line in c1 and a horizontally shifted copy in c2.
  static void topeltjoon (Graphics g, int x1, int y1, int x2, int y2, Color c1, Color c2) {
    Color oldColor = g.getColor();
    int dx, dgap;
    dx = x2-x1;
    dgap = Math.abs(dx);
    // The offset grows with the horizontal run but never drops below 2 pixels: dx = 100 gives
    // 100/8/2 + 1 = 7, while dx = 0 gives 2.
    dgap = Math.max(2, dgap/hd/2+1);
    g.setColor(c1);
    g.drawLine(x1, y1, x2, y2);
    g.setColor(c2);
    g.drawLine(x1+dgap, y1, x2+dgap, y2);
    g.setColor(oldColor);
  }

  public void draw (Graphics g){
    Sketch rootSk;
    int line1, line2;
    int x1, y1, x2, y2;
    Scheme s = sk;
    if(s.parent == null){
      drawSkLine(g, s);
      rootSk = (Sketch)((Branch)s.member(0)).member(0);
      rootSk.view.draw(g);
      return;
    }
    if(s.icon) {
      if(s instanceof Sketch) g.setColor(color);
      else g.setColor(colorBr);
      x1 = x+hd;
      y1 = y+hd;
      g.drawRect(x1, y1, width - hd*2, height-hd*2);
      g.drawLine(x1+1, y1+1, x1+width-hd*2-1, y1+height-hd*2-1);
      return;
    }
    if(s instanceof Sketch)
      if(((Sketch)s).containsSubsketch()) drawSkLine(g, s);
    int gap = hd;
    gap += s.comment.height;
    x1 = x+hd/2;

    if(s instanceof Sketch){
      int linkZoneWidth, linkZoneHeight;
      g.setColor(color);
      Rectangle rectZone = getPlanRootArea((Sketch)sk, false, 0, 0);
      int t = 10;
      x1 = rectZone.x;
      y1 = rectZone.y-hd;
      linkZoneWidth = rectZone.width-hd/2;
      linkZoneHeight = rectZone.height+hd;
      g.drawRoundRect(x1, y1, linkZoneWidth, linkZoneHeight, t, t);
      // Type 2 adds one extra outline 1 pixel outside the box and type 1 adds one 2 pixels
      // outside, so the two are told apart visually.
      if(sk.type == 2)
        g.drawRoundRect( x1-1, y1-1, linkZoneWidth+2, linkZoneHeight+2, t, t);
      else if(s.type == 1) g.drawRoundRect( x1-2, y1-2, linkZoneWidth+4, linkZoneHeight+4, t, t);
      Dimension headWH = getHeadWH(sk);
      // Separates the sketch's own heads from the branch heads row below them.
      g.drawLine(rectZone.x, rectZone.y+headWH.height, rectZone.x + rectZone.width-hd/2, rectZone.y+headWH.height);
    }

    for(Enumeration h=s.head.elements(); h.hasMoreElements();){
      PrimitiveHead ph = (PrimitiveHead)h.nextElement();
      ph.text.draw(g);
      g.setColor(color);
      gap += ph.text.height;
    }

    if(s instanceof Sketch){

      int lineToBranchHeight = vstep/2;
      Rectangle rectZone = getPlanRootArea((Sketch)sk, false, 0, 0);
      Dimension headWH = getHeadWH(sk);

      for(int i=0; i < s.body.size(); i++){
        line1 = 0;
        line2 = 0;
        y2 = 0;
        int branchX1 = 0;
        int branchX2 = 0;
        int n=0;
        Branch branch = (Branch)s.member(i);
        // For each sub-sketch, draws a 2-pixel-wide vertical stub rising half of vstep above it,
        // starting lower for an icon (its view top + vd) than for an expanded sketch (its head box
        // top - vd).
        for(int t=0; t < branch.body.size(); t++){
          Object obj = branch.member(t);
          if(obj instanceof Sketch){
            n++;
            Sketch sketch = (Sketch)obj;
            if(sketch.icon) {
              Rectangle rect = sketch.view;
              branchX1 = rect.x+rect.width/2;
              branchX2 = rect.x+1+rect.width/2;
              y1 = rect.y + vd;
              y2 = y1-lineToBranchHeight;
            }
            else {
              Rectangle rect = getPlanRootArea(sketch, false, 0, 0);
              branchX1 = rect.x+rect.width/2;
              branchX2 = rect.x+1+rect.width/2;
              y1 = rect.y - vd;
              y2 = y1-lineToBranchHeight;
            }
            g.drawLine(branchX1, y1, branchX1, y2+1);
            g.drawLine(branchX2, y1, branchX2, y2+1);
            // first and last sub-sketch centres of this branch
            if(n == 1) line1 = branchX1;
            line2 = branchX1;
          }
        }
        x1 = x2 = y1 = 0;
        if(branch.head.size() > 0) {
          x1 = branch.primitiveHead(0).text.row(0).x;
          x2 = x1 + branch.primitiveHead(0).text.row(0).width/2;
          y1 = rectZone.y+rectZone.height;
          // Every branch after the first gets a vertical divider just left of its heads, running
          // from the separator to the box bottom.
          if(i > 0) g.drawLine(x1-hd/2, rectZone.y+headWH.height, x1-hd/2, y1);
        }
        // One sub-sketch is linked straight to its stub and capped with a short bar; several get a
        // double horizontal bar spanning the first to last stubs, with the link aimed at its
        // midpoint, e.g. stubs at 100 and 300 give 200.
        if(n == 1){
          topeltjoon(g, x2, y1, line1, y2-1, color, colorBr);
          g.drawLine(line1-hd/2, y2, line1+hd/2, y2);
        }
        else if(n > 1){
          g.drawLine(line1, y2, line2+1, y2);
          g.drawLine(line1, y2-1, line2+1, y2-1);
          int rootX2 = line1+line2;
          rootX2 /= 2;
          topeltjoon(g, x2, y1, rootX2, y2-1, color, colorBr);

        }
      }
    }
    for(Enumeration h=s.body.elements(); h.hasMoreElements();){
      Object obj = h.nextElement();
      if(obj instanceof Scheme) {
        Scheme sch = (Scheme)obj;
        sch.view.draw(g);

        // Non-family sketch views are linked from their top centre up to the bottom centre of this
        // scheme's parent.
        if(sch instanceof Sketch && sch.view.type != FAMILY){
          Rectangle rect = getNodeArea(sk.parent);
          x1 = rect.x+rect.width/2;
          y1 = rect.y + rect.height;
          x2 = sch.view.x+sch.view.width/2;
          y2 = sch.view.y;

          g.drawLine(x2, y2, x1, y1);
        }
      }
    }
  }
}
