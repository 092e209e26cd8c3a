/*
 * Lays out, paints and hit-tests a tree of schemes, each shown with a vertical margin line
 * carrying LaTeX-like markers ("\begin"/"\end", brackets, braces). plan must run first: it
 * recursively places the comment, head rows and body members and sets x, y, width and height,
 * which draw and pointLocation then read. draw paints the margin through drawSkLine, then the
 * comment, head markers, nested schemes, arrows and members. pointLocation walks the same tree and
 * keeps the first hit in result. The static fields are shared by every instance: plan writes iconw
 * and iconh, and drawSkLine writes laius, which the arrow code reads.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewLatex extends View
{
  /**
   * hd is both the horizontal indent per nesting level and the width of the margin strip; vd is
   * the vertical gap between stacked items.
   */
  static final int hd = 15;
  static final int vd = 5;
  static final int MAX_ONELINE = 50;
  /**
   * Static, so every ViewLatex paints its lines and branch icons in the same two colours.
   */
  static Color color = Default.sketchLineColor;
  static Color colorBr = Default.branchHeadColor;
  /**
   * laius is set by drawSkLine to the margin width (always hd, from getLineArea) and scales arrow
   * length in draw.
   */
  static int iconw, iconh, laius;
  
  ViewLatex(Scheme sk)
  {
    super(sk);
    type = LATEX;
  }
  
  /* Returnerab skeemile kuuluva joonelõigu suuruse. */
  @Override public Rectangle getLineArea(Scheme sk)
  {
    // The margin is a strip hd pixels wide along the left edge of the scheme's view, for the
    // view's full height.
    return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
  }
  
  /** Joonistab skeemile kuuluva joone.
    * @see #draw(Graphics g) */
  private void drawSkLine(Graphics g, Scheme sk)
  {
    Rectangle lineArea = getLineArea(sk);
    int x = lineArea.x, y = lineArea.y, h = lineArea.height, w;
       // h - skeemi kuuluva joonetüki kõrgus,
       // w - skeemi kuuluva joonetüki laius
    laius = w = lineArea.width;
       // w = hd
    int x1=x+1, x2=x1, 
        delta = sk.comment.width==0 ? 0 : vd, 
                     // vahe noolt tähistavate horisontaalsete joonte vahel,
                     // == 0, kui kommentaar on tühi
        yb = y + (sk.comment.height-delta)/2,
                     // y-koordinaat
        yt = y + h-3;      
    // yb sits near the comment's vertical middle and yt 3 px above the bottom; e.g. a non-empty
    // comment of height 20 gives yb = y + (20-5)/2 = y+7.
    g.setColor(color);
    if(sk instanceof Branch)
    {
      // For w = 15, curveWidth = 3; a parent of type 2 narrows it to 1 and a parent of type 0 to
      // 0.
      int curveWidth = w/4;
      if(curveWidth<1) curveWidth = 1;
      if(sk.parent.type == 2) curveWidth = 1;
      if(sk.parent.type == 0) curveWidth = 0;
      int x2b = x2+curveWidth;
      // A branch gets a marker only if its parent sketch is not mono, has head rows, or the branch
      // type is non-zero.
      if(!((Sketch)sk.parent).isMono() 
         || ((Sketch)sk.parent).head.size()>0 || sk.type!=0 ) 
      { int curveHeight = w/4;
        if(curveHeight<1) curveHeight = 1;
        if(sk.type == 2) curveHeight = 1;
        int x1b = x1;
        int yb1 = yb-curveHeight;
        int yb2 = yb1+curveHeight;
        System.out.println("ViewLatex: s.parent.type="+sk.parent.type);
        // Under a type 0 parent the branch is marked with a glyph ("{" for type 2, "[" for type 1,
        // "-" otherwise); under other parents it gets two short horizontal lines, at
        // yb-curveHeight and at yb.
        if(sk.parent.type == 0)
        {
          g.setFont(Default.font);
          System.out.println("ViewLatex: s.type="+sk.type);
          if(sk.type == 2) 
            g.drawString("{", x1+curveHeight, yb+vd);
          else if(sk.type == 1)
            g.drawString("[", x1+curveHeight, yb+vd);
          else
            g.drawString("-", x1+curveHeight, yb+vd);
          }
        else
        { g.drawLine(x2b, yb1, x1b+w-2, yb1);
          g.drawLine(x2b, yb2, x1b+w-2, yb2);
        }
      }
    }
    else //  ei ole haru
    switch(sk.type)
      {
        case 2:
        { 
          g.setFont(Default.font);
          g.drawString("\\begin",x1,yb+vd);
          g.drawString("\\end",x1,yt+vd);
          int curveWidth = w/4;
          if(curveWidth<1) curveWidth = 1;
          if(sk.type == 2) curveWidth = 1;
          int x1b = x1;
          int yb1 = yb-curveWidth;
          int yt1 = yt+curveWidth;
          int x2b = x1b+curveWidth;
          int yb2 = yb1+curveWidth;
          int yt2 = yt1-curveWidth;
          g.drawLine(x1b, yb1+10, x1b, yt1-10);
          g.drawLine(x2b, yb2+10, x2b, yt2-10);
          
          break;
        }
        // Type 1 draws a double bracket; with w = 15, curveWidth = 3, so the outer bracket spans
        // yb-3..yt+3 and the inner one yb..yt, each with ticks reaching x+w-2.
        case 1:
        { int curveWidth = w/4;
          if(curveWidth<1) curveWidth = 1;
          if(sk.type == 2) curveWidth = 1;
          int x1b = x1;
          int yb1 = yb-curveWidth;
          int yt1 = yt+curveWidth;
          int x2b = x1b+curveWidth;
          int yb2 = yb1+curveWidth;
          int yt2 = yt1-curveWidth;
          g.drawLine(x1b, yb1, x1b, yt1);
          g.drawLine(x1b+1, yb1, x1b+w-2, yb1);
          g.drawLine(x1b+1, yt1, x1b+w-2, yt1);
          g.drawLine(x2b, yb2, x2b, yt2);
          g.drawLine(x2b+1, yb2, x1b+w-2, yb2);
          g.drawLine(x2b+1, yt2, x1b+w-2, yt2);
          break;
        }
        // Other types: x2 equals x1, so this is one vertical line with ticks at top and bottom.
        default:
        { 
          g.drawLine(x2, yb, x1, yt);
          g.drawLine(x2+1, yb, x2+w-2, yb);
          g.drawLine(x1+1, yt, x1+w-2, yt);
        }
      } // default + switch
  }
  
  
  
    /** Arvutab skeemi ja selle komponentide paigutuse eeldusel, et skeem 
      * asub kohal (px,py). */
    @Override public void plan(int px, int py, boolean replan)
      { if(sk.icon)
        { x = px; y = py;
          // An icon takes its size from the comment height; height 12 gives an icon of 12x12 in a
          // 20x16 box.
          iconw = iconh = sk.comment.height;
          width = iconw + 8; height = iconh + 4;
          return;
        }
        int y;
        // Declarative sketches reserve 2*hd of extra width and shift the comment right by the same
        // amount.
        boolean declarative = sk instanceof Sketch && sk.type == 2;
        y = py + vd;
        sk.comment.plan(sk.comment.x, sk.comment.y); 
        // The comment is centred vertically on py+vd, and y then moves below it.
        sk.comment.y = y - sk.comment.height/2;
        y = y+sk.comment.height/2+vd;
        int w = declarative? sk.comment.width + 2*hd : sk.comment.width; 
          // esialgne skeemikuju laius
        if(sk.head.size()!=0) 
        { y+=vd; 
          // Head rows are indented by hd and stacked with vd gaps; the y-=vd afterwards removes
          // the trailing gap.
          for(Enumeration e=sk.head.elements(); e.hasMoreElements();)
          { PrimitiveHead d = (PrimitiveHead)e.nextElement();
            d.text.plan(px+hd,y-vd); 
            y+=d.text.height + vd; 
            if(d.text.width > w) 
               w = d.text.width;
          }
          y-=vd;
        }
        for(int i=0; i<sk.body.size(); i++)         
        { 
          Object mitteskeem = sk.member(i);
          if(mitteskeem instanceof Scheme)
          { Scheme s = (Scheme)mitteskeem;
            // Sub-sketches indent by hd. Branches start at px+1 because their own margin supplies
            // the indent, so hd is subtracted from their width.
            if(s instanceof Sketch)
            { s.view.plan(px+hd,y);
              if(s.view.width > w) w = s.view.width;
            }
            else
            { s.view.plan(px+1,y); 
              if(s.view.width-hd>w)
                w = s.view.width-hd;
            }
            y+=s.view.height+vd;
            // Children of non-zero type get an extra vd below them.
            if(s.type != 0) y+=vd;
          }
          else
          { PrimitiveMember jupp = (PrimitiveMember)mitteskeem;
            jupp.text.plan(px+hd,y); 
            y+=jupp.text.height + vd;
            if(jupp.text.width > w) w = jupp.text.width;
          }
        }
        this.x = px; this.y = py;
        // Width is the widest content plus the margin plus 1; content 100 wide gives 116.
        width = w + hd + 1;
        height = (y-py) + vd + 1;
        // A branch drops 2*vd of height.
        if(sk instanceof Branch) height -= 2*vd;
        if(declarative) sk.comment.x = sk.view.x + hd + 2*hd;
        else sk.comment.x = sk.view.x + hd;
      } // plan    
  
  
  
  /** Visualiseerib skeemi. Vaata ka {@link #plan(int px, int py, boolean replan) plan}. */
  @Override public void draw(Graphics g)
  { if(sk.icon)
    { if(sk instanceof Sketch) g.setColor(color);
      else g.setColor(colorBr);
      // An icon is a rectangle with one diagonal, offset 6,2 inside its box, labelled to the right
      // with the comment, or else the first row of the first head.
      int ix = x+6, iy = y+2;
      g.drawRect(ix, iy, iconw, iconh);
      g.drawLine(ix,iy,ix+iconw-1, iy+iconh-1);
      if(!sk.comment.isTrivial())
      { g.setColor(Default.commentColor);
        g.drawString(sk.comment.toString(),x+width+2,y+iconh);
      }
      else if(sk.head.size()!=0)
      { if(sk instanceof Sketch) g.setColor(color);
        else g.setColor(colorBr);
        g.drawString(sk.primitiveHead(0).text.row(0).toString(),x+width+2,y+iconh);
      }
      return;
    }
    // Runs before the body loop so that laius is set before any arrow is drawn.
    drawSkLine(g, sk);
    sk.comment.draw(g);
    // When the comment has more than one element it is repeated near the bottom of the sketch.
    if(sk instanceof Sketch && sk.comment.elements.size()>1)
    { Row r = new Row(Default.commentColor); 
      r.elements = sk.comment.elements;
      r.x = sk.comment.x;
      r.y = sk.comment.y + sk.view.height - sk.comment.height/2;
      r.width = sk.comment.width;
      r.height = sk.comment.height;
      r.draw(g);
    }
    // y is an offset from this.y. Head markers go at this.x+7 with a baseline at 3/4 of the row
    // height, and y advances by row height only.
    int y = sk.comment.height + vd;
    int x = this.x+7;
    for(Enumeration e=sk.head.elements(); e.hasMoreElements();)
      { PrimitiveHead d = (PrimitiveHead)e.nextElement();
        d.text.draw(g);
        g.setColor(color);
        switch(d.type)
        { case 1 :
            g.setFont(Default.font);
            g.drawString("*",x,this.y + y + (d.text.height*3)/4);
            break;
          case 2 :
            g.setFont(Default.font);
            g.drawString("??",x,this.y + y + (d.text.height*3)/4);
            break;
          case 3 :
          case 4 :
            g.setFont(Default.font);
            g.drawString("?",x,this.y + y + (d.text.height*3)/4);
            break;
          case 5 :
            g.setFont(Default.font);
            g.drawString("!!",x,this.y + y + (d.text.height*3)/4);
            break;
          case 6 :
          case 7 :
            g.setFont(Default.font);
            g.drawString("!",x,this.y + y + (d.text.height*3)/4);
            break;
          default:
            break;
        }
        y += d.text.height;
      }
      for(Enumeration e = sk.body.elements(); e.hasMoreElements();)
      { 
        Object o = e.nextElement();
        if(o instanceof Scheme) ((Scheme)o).view.draw(g);
        else if(o instanceof Arrow)
        { Arrow a = (Arrow)o;
          a.text.draw(g);
          g.setColor(Default.arrowColor);
          // Arrows start further left the more levels they cross; e.g. sk.level 3, a.level 1 and
          // laius 15 give an indent of 3 and arrowPoint = text.x - 22.
          int arrowIndent = sk.level() - a.level +1;  // vahe alamskeemi sügavuse nimetase vahel
          if(a.type == 3) arrowIndent++;
          int yLine = a.text.y + ((Row)a.text.rows.elementAt(0)).height/2;
          int arrowPoint = a.text.x - arrowIndent*laius/2;
          // Type 3 gets one more level of indent, moved back laius/2, and is dashed; with laius 15
          // that is 5 px dashes every 10 px.
          if(a.type == 3)
          { arrowPoint += laius/2;
            for(int i=arrowPoint; i<a.text.x; i+=2*laius/3)
              g.drawLine(i, yLine, i+laius/3, yLine);
          }
          else g.drawLine(a.text.x, yLine, arrowPoint, yLine);
          // The arrowhead is two 4 px strokes rising and falling 2 px from the tip.
          g.drawLine(arrowPoint, yLine, arrowPoint+4, yLine-2);
          g.drawLine(arrowPoint, yLine, arrowPoint+4, yLine+2);
        } // nool
        else if(o instanceof PrimitiveMember)
        { PrimitiveMember mi = (PrimitiveMember)o;
          // Members of type 1 get a "?" in the margin in the condition colour.
          switch(mi.type)
          { case 1 :
              g.setFont(Default.font);
              g.setColor(Default.conditionColor);
              g.drawString("?",x,mi.text.y + (mi.text.height*3)/4);
            }
          mi.text.draw(g);
        }
      } // FOR body
  } // draw
  
  
  
   /** Leiab punktile p vastava kursori skeemis sk ja salvestab selle 
     * väljale result.
     * @see #result */
  @Override public void pointLocation(Point p, Scheme sk) 
  { if(result != null) return;
    if(!sk.view.contains(p)) return;
    if(sk.icon)
    { result = new Cursor(sk); 
      return; 
    }
    for(int i=0; i<sk.body.size(); i++)      
    { Object mitteskeem = sk.member(i);
      if(mitteskeem instanceof Scheme)
      { pointLocation(p, (Scheme)mitteskeem);
        if(result != null) return;
      }
      else { result = new Cursor(sk); 
             System.out.println("ViewSketchy: on mitteskeem");
             PrimitiveMember pm = (PrimitiveMember)mitteskeem;
             if(pointLocation(p, pm.text))
             { System.out.println("ViewSketchy: punkt on mitteskeemis");
               result.primitive = pm;
               result.noInRow = 1;
               Row row = result.row;
               int shift = ((Symbol)row.elements.elementAt(0)).width();
               // noInRow counts symbols whose left edge is at or left of p.x; widths 8,8,8 at
               // row.x 100 with p.x 110 give noInRow 2.
               for(int k=1; k<row.elements.size() && row.x+shift <= p.x; k++) 
               { result.noInRow++;
                 row.getElement(k);
                 if(row.sy != null) shift += row.sy.width();
               }
               return;
             }
             else { System.out.println("ViewSketchy: punkt pole mitteskeemis");
                    result = null;
                  }
           }
    } // for sk.body               
    Rectangle skMargin = getLineArea(sk);
    // A hit in the margin strip yields a cursor on the scheme with no primitive.
    if(skMargin.contains(p)) 
      {
        result = new Cursor(sk); return;
      }
    result = new Cursor(sk);
    // Next the comment is tried, then each head row; if none contains the point, result ends up
    // null.
    if(pointLocation(p, sk.comment)) 
    { result.primitive = null;
      result.noInRow = 1;
      Row row = result.row;
      int shift = ((Symbol)row.elements.elementAt(0)).width();
      for(int k=1; k<row.elements.size() && row.x+shift <= p.x; k++) 
      { result.noInRow++;
        row.getElement(k);
        if(row.sy != null) shift += row.sy.width();
      }
      return;
    }
    else { result = null;
           result = new Cursor(sk);
           Enumeration e=sk.head.elements();
           while(e.hasMoreElements())
           { PrimitiveHead pm = (PrimitiveHead)e.nextElement();
             if(pointLocation(p, pm.text))
             { result.primitive = pm;
               result.noInRow = 1;
               Row row = result.row;
               int shift = ((Symbol)row.elements.elementAt(0)).width();
               for(int k=1; k<row.elements.size() && row.x+shift <= p.x; k++) 
               { result.noInRow++;
                 row.getElement(k);
                 if(row.sy != null) shift += row.sy.width();
               }
               return;
             }
           }
           result = null;
         }   
  } // pointLocation
  
} // ViewLatex
