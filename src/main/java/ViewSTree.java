/*
 * Lays out and paints a scheme as a tree, and maps a screen point back to a cursor in it. plan
 * places the comment, the head lines inside a node box and the body members left to right below,
 * recursing into child views and storing x, y, width and height; draw then paints brackets, node
 * outlines, head markers and connector lines from those planned positions, so plan must run before
 * draw. getNodeArea and nodeX recurse down the tree to center each node over its middle sketch
 * child. iconw, iconh and laius are static, so all instances share them.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

class ViewSTree extends View { /* View_SketchTree */

  ViewSTree(Scheme s) {
    super(s);
    // draw tests type == STREE on parent and child views to decide which connector lines it
    // paints.
    type=STREE;
  }

  static final int hd=10;
  static final int vd=5;
  static final int vstep=20; /* pionowy odstep miedzy poziomami */

  static Color color=Default.sketchLineColor;
  static Color colorBr=Default.branchHeadColor;
  static Color colorLine=Color.yellow;

  /**
   * Shared by every instance: plan overwrites both with the last planned icon's comment height,
   * and draw reads them for whichever icon it paints.
   */
  static int iconw;
  static int iconh;
  /**
   * Overwritten by each drawSkLine call with the line-area width, which is always hd, so tick
   * lines run laius-2 = 8 pixels.
   */
  static int laius;

  /**
   * A strip hd wide down the view's left edge at full view height, used for bracket drawing and,
   * narrowed, for hit-testing.
   */
  public Rectangle getLineArea(Scheme s) {
    return new Rectangle(s.view.x,s.view.y,hd,s.view.height);
  }

  /**
   * With head lines, the box starts at the first head text's planned position, so the computed x
   * and y only matter for empty heads. Example: heads 12 and 14 high give wb = 17+19 = 36 and
   * height 31, since the last vd gap is dropped.
   */
  private Rectangle getNodeArea(Scheme s) {
    int x=(s.view.x+s.view.x+s.view.width)/2;
    int y=s.view.y+s.comment.height+vd;
    int i,w=0;

    if (s instanceof Sketch) {
      // nodeX gives -1 for icons or when branch 0 has no sketch children; the center is kept then.
      int nx=nodeX((Sketch)s); if (nx>=0) x=nx;
    }

    if (s.icon) return new Rectangle(s.view.x,s.view.y,s.view.width,s.view.height);

    int k=s.head.size();

    if (k == 0) return new Rectangle(x,y,hd,hd);

    int wb; int xx=x,yy=y;

    for (i=0,wb=0; i < k; i++) {
      PrimitiveHead p=s.primitiveHead(i);

      if (i == 0) { xx=p.text.x; yy=p.text.y; }

      wb += p.text.height+vd;

      if (p.text.width > w) w=p.text.width;
    }

    return new Rectangle(xx,yy,w,wb-vd);
  }

  /**
   * Aligns this node's axis, half the widest head line and at least hd/2 from its left edge, above
   * the middle sketch child's node center. Example: centers 100, 140, 180 with w=20 give 140-10 =
   * 130; centers 100 and 140 give (90+130)/2 = 110. Each child's getNodeArea calls nodeX again, so
   * the whole subtree is walked.
   */
  private int nodeX(Sketch s) {

    if (s.icon) return -1;

    Branch c0=s.branch(0);

    Vector v=new Vector();

    int i,j,k,xx;
    int w=hd; /* szerokosc prostokata najwiekszej z werbl. linii */

    for (i=0; i < s.head.size(); i++) {
      PrimitiveHead p=s.primitiveHead(i);

      if (p.text.width > w) w=p.text.width;
    }

    xx=w/2; /* offset: odleglosc osi polka od lewego brzegu prostokata */

    for (i=0; i < c0.body.size(); i++) {
      Object o=c0.member(i);
      if (o instanceof Sketch) {
        Sketch cs=(Sketch)o;
        Rectangle r=getNodeArea(cs);
        int xp=(r.x+r.x+r.width)/2; // polka tego c0.member(i)
        v.addElement(new Integer(xp));

      }
    }

    k=v.size(); /* liczba tegich skladnikow */
    j=k / 2;
    if (k%2 != 0) return ((Integer)v.elementAt(j)).intValue()-xx;

    // Zero children reach here because 0 is even, so the odd test above never indexes an empty
    // vector.
    if (k == 0) return -1;

    int xp=(((Integer)v.elementAt(j-1)).intValue()-xx +
            (((Integer)v.elementAt(j)).intValue()-xx))/2;
    return xp;
  }

  /**
   * Paints in colorLine and restores the caller's color. A sketch gets a vertical bracket with top
   * and bottom ticks, doubled inward for types 1 and 2; a branch gets only a horizontal tick.
   */
  private void drawSkLine(Graphics g,Scheme s) { /* rysowanie "kreski" z nodem: */

    Rectangle srect=getLineArea(s);
    int xpos=srect.x; int ypos=srect.y;
    int wb=srect.height; laius=srect.width;
    int xpos1,ypos1; int xpos2,ypos2;
    xpos1=xpos2=xpos+1;
    // Vertical middle of the comment line; vd is subtracted only when the comment has width.
    // Example: height 20 gives ypos+7.
    ypos1=ypos+(s.comment.height-(s.comment.width==0 ? 0 : vd))/2;
    ypos2=ypos+wb-3;
    Color oldc=g.getColor();
    g.setColor(colorLine);

    if (s instanceof Branch) {
      // Tick start offset: laius/4 = 2 normally, 1 under a type-2 parent, 0 under a type-0 parent.
      int rr=laius/4; if (rr<1) rr=1;
      if (s.parent.type == 2) rr=1;
      if (s.parent.type == 0) rr=0;
      int xb=xpos1+rr;
      // A type-0 branch of a mono sketch with no head lines gets no tick at all.
      if (((Sketch)s.parent).isMono() && ((Sketch)s.parent).head.size()==0 &&
          s.type == 0) ; else switch (s.type) {
        case 1: case 2:;

          {int rl=laius/4; if (rl<1) rl=1;
           if (s.type==2) rl=1;
           g.drawLine(xb,ypos1-rl,xpos1+laius-2,ypos1-rl);
           g.drawLine(xb,ypos1,xpos1+laius-2,ypos1);
          }

          break;

        default: g.drawLine(xb,ypos1,xpos1+laius-2-1,ypos1);
          break;
      }
    } else switch (s.type) {
      case 1: case 2:;

        {int rr,rl,yr,xr2,yr2;
         rr=laius/4; rl=(rr < 1 ? 1 : rr);
         if (s.type == 2) rl=1;
         // The outer bracket reaches rl above the top tick and rl below the bottom one, and the
         // inner vertical sits rl to the right.
         yr=ypos1-rl; yr2=ypos2+rl; xr2=xpos1+rl;
         g.drawLine(xpos1,yr,xpos2,yr2);
         g.drawLine(xpos1+1,yr,xpos1+laius-2,yr);
         g.drawLine(xpos2+1,yr2,xpos2+laius-2,yr2);
         g.drawLine(xr2,ypos1,xr2,ypos2);
         g.drawLine(xr2+1,ypos1,xpos1+laius-2,ypos1);
         g.drawLine(xr2+1,ypos2,xpos2+laius-2,ypos2);
        }

        break;

      default:
        g.drawLine(xpos1,ypos1,xpos2,ypos2);
        g.drawLine(xpos1+1,ypos1,xpos1+laius-2,ypos1);
        g.drawLine(xpos2+1,ypos2,xpos2+laius-2,ypos2);
        break;
    }
    g.setColor(oldc);
  }

  /**
   * Children are placed before this node so the node can be centered over them; each sketch child
   * advances xl by 10 plus its width, other schemes start vstep higher, and primitive members are
   * placed without advancing xl.
   */
  public void plan(int x,int y,boolean replan) {


    // Icon box is the comment height square plus 8 horizontal and 4 vertical margin, matching the
    // x+6, y+2 offsets in draw.
    if (sk.icon) {this.x=x;this.y=y;this.iconw=iconh=sk.comment.height;
                  this.width=iconw+8;this.height=iconh+2+2;return;}

    // Only r's width and height are used before the heads are placed below; they depend on text
    // sizes, not positions.
    Rectangle r=getNodeArea(sk);

    int headHeight=sk.comment.height+r.height;
    int ww=r.width;
    if (sk.comment.width > ww) ww=sk.comment.width;

    int xl=x;
    int yl=y+headHeight+vstep;
    int bodyHeight=0;
    int i;

    for (i=0;i < sk.body.size();i++) {

      Object o=sk.member(i);
      if (o instanceof Scheme) {
        Scheme s=(Scheme)o;

        if (s instanceof Sketch) {s.view.plan(xl+10,yl);xl+=10+s.view.width;
                                  if(s.view.height>bodyHeight)bodyHeight=s.view.height;
                                 } else
          {s.view.plan(xl+1,yl-vstep);xl += 10+s.view.width;
           if(s.view.height>bodyHeight)bodyHeight=s.view.height;}

      } else { PrimitiveMember p=(PrimitiveMember)o;p.text.plan(xl+10,yl); }
    }

    // Planned in place first so its size is current before width and x0 are derived, then moved to
    // x0.
    sk.comment.plan(sk.comment.x,sk.comment.y);

    // Example: sketch children 50 and 30 wide give xl = x+100 and width 101.
    width=xl-x+1;

    width=Math.max(Math.max(sk.comment.width,r.width),width);

    int offset=r.width/2;
    // Example: x=0, width 101, node 20 wide gives x0 = 50-10 = 40, unless nodeX overrides it.
    int x0=(x+x+width)/2-offset;

    if (sk instanceof Sketch) {
      int nx=nodeX((Sketch)sk); if (nx>=0) x0=nx;
    }

    // Keeps the node from starting left of this view.
    x0=Math.max(x0,x);

    sk.comment.x=x0;
    sk.comment.y=y;

    int y0=sk.comment.y+sk.comment.height+vd;

    if (sk.head.size() != 0)
      for (Enumeration e=sk.head.elements();e.hasMoreElements();) {
        PrimitiveHead p=(PrimitiveHead)e.nextElement();
        p.text.plan(x0,y0);
        y0+=p.text.height+vd;
      }

    this.x=x; this.y=y;

    if (sk instanceof Sketch) {
      height=bodyHeight+headHeight+vstep;
      Branch b=((Sketch)sk).branch(0);
      // Recomputed now that head texts are placed, putting branch 0's comment hd left of the node
      // center and vd below it.
      Rectangle ar=getNodeArea(sk);
      b.comment.x=(ar.x+ar.x+ar.width)/2-hd;
      b.comment.y=ar.y+ar.height+vd;
    }

    // Branches leave out vstep, matching their planning vstep higher than sketch children.
    if (sk instanceof Branch)
      height=bodyHeight+headHeight;
  }

  public void draw(Graphics g) {
    Scheme s=sk,s0=s.parent;
    int x0;
    if (s.icon) {if (s instanceof Sketch) g.setColor(color);
                 else g.setColor(colorBr);
                 // Icons draw a rectangle with one diagonal, then a line from the icon's top
                 // center to the grandparent's node bottom when that view is a tree.
                 x0=x+6;int y0=y+2;g.drawRect(x0,y0,iconw,iconh);
                 g.drawLine(x0,y0,x0+iconw-1,y0+iconh-1);
                 if (s instanceof Sketch) if (s0 != null)
                   {Scheme g0=s0.parent;
                    if (g0.view.type == STREE)
                      {Rectangle rg=getNodeArea(g0);
                       int xp=rg.x+rg.width/2;
                       int yp=rg.y+rg.height;
                       g.drawLine(x0+iconw/2,y0,xp,yp); /* jezeli od ojca */
                      }
                   }
                 return;}


    if (s instanceof Sketch) {drawSkLine(g,s);s.comment.draw(g);}

    int yy=s.comment.height+vd; /* y: wysokosc linii komentarza z polem pomiedzy */
    x0=x+5;

    Rectangle r=getNodeArea(sk);
    int d=hd; // promien zaokraglenia

    if (s instanceof Sketch) {

      g.drawRoundRect(r.x,r.y,r.width,r.height,d,d);
      // The extra outline sits 1 pixel out for type 2 and 2 pixels out for type 1.
      if (sk.type == 2) g.drawRoundRect(r.x-1,r.y-1,r.width+2,r.height+2,d,d);
      else if (sk.type == 1)
        g.drawRoundRect(r.x-2,r.y-2,r.width+4,r.height+4,d,d);

    }
    if (s instanceof Sketch) if (s0 != null)
      {Scheme g0=s0.parent;
       if (g0.view.type == STREE)
         {Rectangle rg=getNodeArea(g0);
          int xp=rg.x+rg.width/2;
          int yp=rg.y+rg.height;
          g.drawLine(r.x+r.width/2,r.y,xp,yp);
         }
      }
    // Markers go at the left edge with the baseline three quarters down each line; yy grows by
    // text height only. Types outside 1 to 7 get no marker, and the color and font stay changed
    // afterwards.
    for (Enumeration e=s.head.elements();e.hasMoreElements();) {
      PrimitiveHead ph=(PrimitiveHead)e.nextElement();
      ph.text.draw(g);

      g.setColor(color);
      switch(ph.type) {case 1:g.setFont(Default.font);
                     g.drawString("*",x0,y+yy+(ph.text.height*3)/4);break;
                       case 2:g.setFont(Default.font);
                     g.drawString("??",x0,y+yy+(ph.text.height*3)/4);break;
                       case 3:case 4:g.setFont(Default.font);
                     g.drawString("?",x0,y+yy+(ph.text.height*3)/4);break;
                       case 5:g.setFont(Default.font);
                     g.drawString("!!",x0,y+yy+(ph.text.height*3)/4);break;
                       case 6:case 7:g.setFont(Default.font);
                     g.drawString("!",x0,y+yy+(ph.text.height*3)/4);break;
      }

      yy += ph.text.height;
    }

    for (Enumeration e=s.body.elements();e.hasMoreElements();)
      {Object o=e.nextElement();
       if (o instanceof Scheme) {Scheme s2=(Scheme)o;
                                 s2.view.draw(g); // child.draw

                                 // Child sketches drawn by a non-tree view draw no connector of
                                 // their own, so one is drawn here to the node of this scheme's
                                 // parent.
                                 if (s2 instanceof Sketch && s2.view.type != STREE)
                                   {Rectangle rg=getNodeArea(s.parent);
                                    int xp=rg.x+rg.width/2;
                                    int yp=rg.y+rg.height;
                                    g.drawLine(s2.view.x+s2.view.width/2,s2.view.y,
                                               xp,yp); } } }
  }


  /**
   * Children are searched before this scheme, so the deepest view containing the point wins, and
   * any earlier hit stops the search.
   */
  public void xxxpointLocation(Point p,Scheme s) {
    if (result != null) return;

    if (!s.view.contains(p)) return;

    if (s.icon) {result=new Cursor(s);return;}

    for (int i=0;i < s.body.size();i++)
      {Object o=s.member(i);
       if (o instanceof Scheme) {Scheme s2=(Scheme)o;
                                 pointLocation(p,s2);
                                 if (result != null) return;} }

    result=new Cursor(s);
    if (pointLocation(p,s.comment)) {result.primitive=null;result.noInRow=1;
                                     if (s instanceof Sketch)
                                       {int pos;
                                        Row row=result.row;
                                        pos=((Symbol)row.elements.elementAt(0)).width();
                                        for (int i=1;i < row.elements.size();i++) {
                                          // noInRow counts symbols whose left edge is at or left
                                          // of the point. Example: widths 8, 8, 8, row.x=100,
                                          // p.x=113: pos 8 then 16, stopping at i=2 with noInRow
                                          // 2.
                                          if (row.x+pos > p.x) break;
                                          else {result.noInRow=i+1;
                                                row.getElement(i); if (row.sy != null) pos+=row.sy.width();}}}
                                     return;} if (s instanceof Sketch) {
    result=null;
    // A fresh cursor replaces the one built for the comment test before the head lines are tried.
    result=new Cursor(s);
    for (Enumeration e=s.head.elements();e.hasMoreElements();) {
    PrimitiveHead ph=(PrimitiveHead)e.nextElement();

    if (pointLocation(p,ph.text)) {result.primitive=ph;result.noInRow=1;
                                  int pos;
                                  Row row=result.row;
                                  pos=((Symbol)row.elements.elementAt(0)).width();
                                  for (int i=1;i < row.elements.size();i++) {
                                    if (row.x+pos > p.x) break;
                                    else {result.noInRow=i+1;
                                          row.getElement(i); if (row.sy != null) pos+=row.sy.width();}}
                                  return;}} }

    Rectangle r=getLineArea(s);
    // Only the leftmost 5 pixels of the line strip count as a hit on the sketch itself.
    r.width -= 5;

    if (s instanceof Sketch) if (r.contains(p)) {result=new Cursor(s);return;}

    result=null;
  }
}
