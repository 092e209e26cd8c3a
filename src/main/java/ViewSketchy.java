import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

// View of a Yourdon chart.
//
class ViewSketchy extends View 
{
  /**
   * Recomputed from the default font at the start of both plan and draw, so every view shares the
   * last value. For example, an 'X' 7 pixels wide at sizeFactor 1.5 gives 2*7*1.5 = 21.
   */
  static int hd;         // indentation distance
  static final int hdd = 5;  

  static final int vd = 5;  // space between sketch elements

  static Color color = Default.sketchLineColor;
  static Color colorBr = Default.branchHeadColor;
  
  static int iconw;     // icon picture width and height
  static int iconh;
  /**
   * Grows by 3 pixels for each icon arrow actually drawn, so several arrows from one icon stack
   * downward instead of overlapping.
   */
  static int ikooninooleNihe = 0;  // vertical offset of the next icon arrow
  
  // Width of currently processed line. Must be known at the time of drawing
  // of line content.
  static int laius;
  
  ViewSketchy(Scheme sk) 
  { 
    super(sk);
    type = SKETCHY;
  }
  
  // Get area where the scheme line is drawn.
  @Override
  public Rectangle getLineArea(Scheme sk) 
  { 
    // The line area is the full height of the view but only one indentation step wide.
    return new Rectangle(sk.view.x, sk.view.y, hd, sk.view.height);
  }

  // Draw the scheme line at a view area computed before and stored in its
  // view structure.
  private void drawSkLine(Graphics g, Scheme sk) 
  { 
    Rectangle lArea = getLineArea(sk); 

    int lX = lArea.x, lY = lArea.y, lHeight = lArea.height; 
    // drawWeakArrow reads this value. Nested schemes overwrite it when they are drawn, so it
    // always holds the width of the last line drawn.
    laius = lArea.width;

    int rX = lX + 1, width = laius;  // do 1 pixel gap
    int upperY  = lY + sk.comment.height / 2;
    // Upper and lower lines sit half a comment height inside the view. The -1 keeps the bottom
    // line inside the last pixel row.
    int bottomY = lY + lHeight - 1 - sk.comment.height / 2;

    // draw line
    g.setColor(color);
    
    if (sk instanceof Branch) // draw outgoing line
    { 
      // For example, a width of 21 gives a gap of 4. The parent type then overrides it: 1 for type
      // 2 and 0 for type 0.
      int gap = width/5;  if (gap < 1) gap = 1;
 
      if (sk.parent.type == 2) 
        gap = 1;  // for Yourdon chart single line
      if (sk.parent.type == 0) 
        gap = 0;  // for Pascal full chart, short line with no arrow
      int x0 = rX + gap;
      boolean monoLine = ((Sketch) sk.parent).isMono();
      // A plain type 0 branch of a mono sketch without head gets no outgoing line.
      if (!monoLine || (((Sketch) sk.parent).head.size() > 0) || 
        (sk.type != 0))
        switch (sk.type) 
        { case 1:
          case 2: 
          {
            int gap1 = width / 5;
            if (gap1 < 1) gap1 = 1;
            if (sk.type == 2) // small arrow
              gap1 = 1;
            int y1a = upperY - gap1;
            // Equals upperY. The second line of the double arrow sits on the normal line position
            // and the first one sits gap1 above it.
            int y1b = y1a + gap1;  // start of bottom
            int x2 = rX + width - 2;
            g.drawLine(x0, y1a, x2, y1a);
            g.drawLine(x0, y1b, x2, y1b);
          } break;
          default:
            g.drawLine(x0, upperY, rX + width - 2 - 1, upperY);
        }
    } // end of branch line

    else // draw incoming line, body line does not matter on icon
      switch (sk.type) 
      { case 1:
        case 2:
        {
          int gap = width / 5;
          if (gap < 1) gap = 1;
          if (sk.type == 2) // small arrow
            gap = 1;
          // The outer bracket is pushed out by gap above and below. The inner bracket (x1b...)
          // lies exactly on upperY and bottomY.
          int x1a = rX,           y1a = upperY - gap;
          int x2a = rX,           y2a = bottomY + gap;
          int x1b = x1a + gap,    y1b = y1a + gap;  
          int x2b = x1b,          y2b = y2a - gap;
          int x3 = rX + width - 2;
          g.drawLine(x1a, y1a, x2a, y2a);
          // Horizontal lines start 1 pixel right of the vertical line so corner pixels are not
          // drawn twice.
          g.drawLine(x1a + 1, y1a, x3, y1a);
          g.drawLine(x2a + 1, y2a, x3, y2a);
          g.drawLine(x1b, y1b, x2b, y2b);
          g.drawLine(x1b + 1, y1b, x3, y1b);
          g.drawLine(x2b + 1, y2b, x3, y2b);
        } break;
        default:
        {
          g.drawLine(rX, upperY,  rX,  bottomY);  // vertical line
          g.drawLine(rX + 1, upperY,  rX + width - 2,  upperY); // upper line
          g.drawLine(rX + 1, bottomY, rX + width - 2,  bottomY); // bottom line
        }
      }

  } // end of drawSkLine(.)
  

  // Plan the layout of a scheme: compute view area as struct'ure elements.
  @Override
  public void plan( int x, int y,  boolean textRewrite)
  { 
    FontMetrics fm = AmFont.fm[AmFont.No(Default.font)];
    // Must match the value used by draw, because child positions planned here are offset by hd.
    hd = Math.round(2*fm.charWidth('X') * AmView.sizeFactor);

    if (sk.icon) 
    {
      this.x = x;  
      this.y = y;
      // A branch icon is shifted 5 pixels right and down from the given position.
      if (sk instanceof Branch)    // for branch we show outgoing arrow as well
      { this.x += 5;
        this.y += 5;
      }
      if (textRewrite)
        AmView.replanTextAndCommentSize(sk);

      // The icon is square, with its side equal to the comment height. The extra 4 pixels below
      // leave a 2-pixel margin on each side, which draw relies on (x + 2, y + 2).
      iconw = sk.comment.height;   // quadratic icon picture
      iconh = iconw;
      
      width  = iconw  + 4;
      height = iconh + 4;

      return;
    }

    if (textRewrite)
      AmView.replanTextAndCommentSize(sk);

    int cy = y;

    int w = 0;

    // plan comment text
    sk.comment.y = cy;
    cy += (sk.comment.height + vd);
    if (sk.comment.width > w) 
      w = sk.comment.width;

    // plan primitive head
    if (!(sk.head.size() == 0))
    { 
      PrimitiveHead ph;
      Enumeration enumHead = sk.head.elements();
      while (enumHead.hasMoreElements())
      { 
        ph = (PrimitiveHead) enumHead.nextElement();
        // Head rows are indented by one step, like sketch members.
        ph.text.plan(x + hd, cy, textRewrite);
        cy += ph.text.height + vd;
        if (ph.text.width > w) 
          w = ph.text.width;
      }
    } // end of head planning

    for (int i=0; i < sk.body.size(); i++) 
    { 
      Object el = sk.member(i);
      if (el instanceof Scheme) 
      { 
        Scheme temp = (Scheme) el;
        if (temp instanceof Sketch) 
        {
          temp.view.plan(x + hd, cy, textRewrite);
          if (temp.view.width > w) 
            w = temp.view.width;
        }
        else // branch
        { 
          temp.view.plan(x + 1, cy, textRewrite);
          // A branch is placed at x + 1 and its width already contains its own hd indent, so hd is
          // subtracted to keep w comparable with the indented content widths.
          if (temp.view.width - hd > w) 
            w = temp.view.width - hd;
        }
        cy += temp.view.height + vd;
        // Non-zero branch types draw a double arrow above their first row, so they get one more
        // vd.
        if (temp.type != 0)
          cy += vd;  // increase gap because of branch header
      }
      else // iter or prim
      { 
        PrimitiveMember pm = (PrimitiveMember) el;
        pm.text.plan(x + hd, cy, textRewrite);
        cy += pm.text.height + vd;
        if (pm.text.width > w) 
          w = pm.text.width;
      }
    }
    
    // plan view area
    this.x = x;
    this.y = y;
    // The +1 covers the 1-pixel gap left of the line (rX = lX + 1).
    width = w + hd + 1;

    // For a branch the trailing vd is removed. A sketch instead adds room for the frame comment
    // repeated at its bottom. For example, y = 0, cy = 100, vd = 5, comment height 12 gives 94 for
    // a branch and 118 for a sketch.
    if (sk instanceof Branch)  // for branch no space at bottom
      height = cy - y - vd + 1;
    else
      height = cy - y + vd + 1 + sk.comment.height;

    // plan comment position
    sk.comment.x = sk.view.x + hd;  // ends after indent
  }
  
  // Draw a scheme at an area computed before.
  @Override
  public void draw(Graphics g) 
  { 
    FontMetrics fm = AmFont.fm[AmFont.No(Default.font)];
    hd = Math.round(2*fm.charWidth('X') * AmView.sizeFactor);
    Font zFont;                                                    
    // Float tolerance check. At a factor of 1 the default font is used as is instead of deriving a
    // new one.
    if (Math.abs(View.sizeFactor-1.f) < 0.00001f)  // factor defines font size
      zFont = Default.font;  
    else
      zFont = Default.font.deriveFont(Default.font.getSize()*View.sizeFactor); 

    if (sk.icon) 
    {
      if (sk instanceof Sketch) 
        g.setColor(color);
      else
        g.setColor(colorBr);

      iconw  = sk.comment.height;   // quadratic icon picture
      iconh = iconw;
      
      width  = iconw  + 4;
      height = iconh + 4;

      // The picture starts 2 pixels inside the view area reserved in plan.
      int x = this.x + 2, y = this.y + 2;

      // draw icon frame
      g.drawRect(x, y, iconw, iconh);
      g.drawLine(x, y, x + iconw - 1, y + iconh - 1);

      // draw icon picture
      g.drawImage(Am.pictureBoard.iconImage, x, y, iconw, iconh, null);
      
      // draw comment
      if (!sk.comment.isTrivial())
      { 
        g.setColor(Default.commentColor);
        // Text goes right of the icon, with its baseline at the bottom of the picture.
        g.drawString(sk.comment.toString(), this.x + width + 2, this.y + iconh);
      }
      else if (!(sk.head.size() == 0)) // no comment but sub-procedure name
      { 
        if (sk instanceof Sketch)
          g.setColor(color);
        else
          g.setColor(colorBr);

        int tox = this.x + width + 2;
        int toy = this.y + iconh;
        g.drawString(sk.primitiveHead(0).text.row(0).toString(), tox, toy);
      }

      // draw arrow
      int rX = this.x;
      int upperY  = this.y + (height/3);
      
      // Reset for each icon, so offsets start again from upperY.
      ikooninooleNihe = 0;  // to avoid arrows overlay

      if (sk instanceof Sketch) 
        drawArrowsForIcon(g, (Sketch) sk, rX, upperY, sk.level());
      else // branch
      { 
        // A branch icon draws arrows for its own members. Inner sketches are searched recursively.
        int n = sk.body.size();
        for (int i = 0; i < n; i++) 
        { 
        	Object el = ((Branch) sk).member(i);
          if (el instanceof Sketch)
            drawArrowsForIcon(g, (Sketch) el, rX, upperY, sk.level());
          else // primitive member
            drawIconArrow(g, (Branch) sk, (PrimitiveMember) el, rX, upperY, sk.level());
        }
      }
      return;
    }

    // draw line
    drawSkLine(g, sk);

    // draw comment
    sk.comment.draw(g);

    // draw frame comment
    if ((sk instanceof Sketch) && (sk.comment.elements.size() > 1)) 
    { 
      // The new row shares the comment's element list and is placed at the bottom of the sketch,
      // in the space plan added to the height.
      Row rowView = new Row( Default.commentColor);
      rowView.elements = sk.comment.elements;
      rowView.x = sk.comment.x;
      rowView.y = sk.view.y + sk.view.height - 1 - sk.comment.height;
      rowView.width = sk.comment.width;
      rowView.height = sk.comment.height;
      rowView.draw(g);
    }
    
    // draw head
    int hy = sk.comment.height + vd;
    // Marks sit in the middle of the indent, with the baseline at three quarters of the row
    // height.
    int markX = x + hd/2;
    if (!(sk.head.size() == 0))
    { 
      PrimitiveHead ph;
      Enumeration enumHead = sk.head.elements();
      while (enumHead.hasMoreElements())
      { 
        ph = (PrimitiveHead) enumHead.nextElement();
        ph.text.draw(g);
        g.setColor(color);
        switch (ph.type)
        { 
          case 1:
            g.setFont(zFont);
            if (ph.text.toString().trim().length() == 0) // infinite loop
              g.drawString("*", markX, y + hy + (ph.text.height*3)/4);
            else
              g.drawString("*", markX, y + hy + (ph.text.height*3)/4);
            break;
          case 2:
            g.setFont(zFont);
            g.drawString("??", markX, y + hy + (ph.text.height*3)/4);
            break;
          case 3:
          case 4:
            g.setFont(zFont);
            g.drawString("?", markX, y + hy + (ph.text.height*3)/4);
          break;
          case 5:
            g.setFont(zFont);
            g.drawString("!!", markX, y + hy + (ph.text.height*3)/4);
          break;
          case 6:
          case 7:
            g.setFont(zFont);
            g.drawString("!", markX, y + hy + (ph.text.height*3)/4);
          break;
        }
        hy +=  ph.text.height + vd;
      }
    }

    // draw body
    PrimitiveMember pm;
    Enumeration enumBody = sk.body.elements();
    el : while (enumBody.hasMoreElements())
    { 
    	Object el = enumBody.nextElement();
      if (el instanceof Scheme)
      {
    	  Scheme scheme = (Scheme) el;
        scheme.view.draw(g);
      }
      else if (el instanceof Arrow)
      { 
        // arrows are not drawn here
      }
      else if (el instanceof PrimitiveMember) // prim or iter
      { 
        pm = (PrimitiveMember) el;

        // draw sleeping mark
        switch (pm.type) 
        { 
          case 4 :
          { 
            g.setFont(zFont);
            g.setColor(Default.breakpointColor);
            // Two '>' glyphs 2 pixels apart form the mark for member type 4.
            g.drawString(">", markX, pm.text.y + (pm.text.height*3)/4);
            g.drawString(">", markX + 2, pm.text.y + (pm.text.height*3)/4);      
          } break;
        }
        
        pm.text.draw(g);
        
        // draw arrow
        String sVal = pm.text.toString().trim();
        // Also matches any text beginning with "break;", whatever follows it.
        if ((sVal.startsWith("break ") && sVal.endsWith(";")) || sVal.startsWith("break;")) 
        { 
          String label = breakOrContinueLabel(sVal);
          // Members of a sketch lie inside branches, so parent.parent steps from one sketch to the
          // next outer sketch.
          Scheme brk = sk.parent;
          if (label == null) // prevails unnamed loop
            br : while (true)
            { 
              // An unlabeled break stops at a type 1 sketch or at a sketch whose first head has
              // type 2.
              if ((brk.type == 1) || 
                  (!brk.isHeadless() && (brk.primitiveHead(0).type ==
                   2))) // loop sketch has been found
                break br; // still have brk position reference
              else 
              {
                String lab = brk.comment.toString().trim();
                // Reaching the root, or a comment starting with "//", draws no arrow for this
                // member.
                if ((brk.parent == null) ||  // no such label in hierarchy
                    (lab.startsWith("//")))  // goes through commented label
                  continue el;
                else // go deeper to find label or sketch
                  brk = brk.parent.parent;
              }
            }
          else if (label.length() == 0) // wrong syntax, leave as is
            continue;
          else // extract label and look for appropriate sketch
            labsk: while (true)
            { 
              String lab = brk.comment.toString().trim();
              // Only sketches with a head, a Java identifier as comment and a type other than 2
              // count as labels.
              if (!BaseLanguage_AlgJava.isJavaIdentifier(lab) || 
                  brk.isHeadless() || (brk.type == 2))
              {
                if ((brk.parent == null) ||  // no such label in hierarchy
                    (lab.startsWith("//")))  // goes through commented label
                  continue el;
                else // go deeper to find label or sketch
                  brk = brk.parent.parent;
              }
              else // remark on label
              { if (lab.equals(label)) // loop Sketch has been found
                break labsk; // still have brk position reference
                else if (brk.parent == null) // no such label in hierarchy
                  continue el;
                else // go deeper       
                  brk = brk.parent.parent;
              }
            }

          // The arrow runs at the vertical middle of the first row.
          int y = ((Row) pm.text.rows.elementAt(0)).height / 2;
          y += pm.text.y;
          int endX = brk.view.x;  // goes to sketch white space left hand gap
          drawStrongArrow(g, pm.text.x, y, endX);
        } // draw return arrow
        else if (((pm.text.toString().trim().endsWith(";")) && 
            (pm.text.toString().trim().startsWith("return ") || 
            (pm.text.toString().trim().startsWith("return;") ||
             (pm.text.toString().trim().startsWith("return(") ||
              ((((Row) pm.text.rows.elementAt(0)).toString().equals("return")) &&
                (pm.text.rows.size() > 1))))))) 
        { 
          // A return goes to the nearest headed type 2 sketch, or to the root if there is none.
          Scheme ret = sk.parent;
          er: while (true)
          { 
            if ((ret.type == 2) && !ret.isHeadless()) 
               break er; // top sketch in Pascal chart has been found
            else if (ret.parent == null)  // no side loops
               break er;
            else 
              ret = ret.parent.parent;  // go to upper parent
          }
          int y = ((Row) pm.text.rows.elementAt(0)).height / 2;
          y += pm.text.y;
          int endX = ret.view.x;  // goes to sketch left hand gap
          drawStrongArrow(g, pm.text.x, y, endX);
        } // end of return arrow
        else if (pm.text.toString().trim().startsWith("System") && 
            (pm.text.toString().trim().substring(6).trim().startsWith(".") &&
              pm.text.toString().trim().substring(
                pm.text.toString().trim().indexOf(".") + 1)
              .trim().startsWith("exit"))) 
        { 
          // Reached for text like "System . exit". The arrow always goes to the root sketch.
          Scheme ret = sk.parent;
          er: while (true)
          { 
          if (ret.parent == null)  // no side loops
             break er;
          else 
            ret = ret.parent.parent;  // go to upper parent
          }
          int y = ((Row) pm.text.rows.elementAt(0)).height / 2;
          y += pm.text.y;
          int endX = ret.view.x;  // goes to sketch left hand gap
          drawStrongArrow(g, pm.text.x, y, endX);
                } // draw loop continue
  
        else if (((sVal.startsWith("continue ") && 
                   sVal.endsWith(";")) || sVal.startsWith("continue;")))
        { 
          String label = breakOrContinueLabel(sVal);
          Scheme cont = sk.parent;
          if (label == null) // prevails unnamed loop
            cn: while (true)
            { 
              // An unlabeled continue stops at a type 1 sketch or at a sketch whose first head has
              // type 1.
              if ((cont.type == 1) || 
                (!cont.isHeadless() && (cont.primitiveHead(0).type ==
                 1))) // loop sketch has been found
                break cn; // still have cont position reference
              else 
              { 
                String lab = cont.comment.toString().trim();
                if ((cont.parent == null) ||  // no such label in hierarchy
                    (lab.startsWith("//")))   // goes through commented label
                  continue el;
                else                  // go deeper to find label or sketch 
                  cont = cont.parent.parent;
              }
            }
          else if (label.length() == 0) // wrong syntax, leave as is
            continue;
          else // extract label and look for appropriate sketch
            contSk: while (true)
            { 
              String lab = cont.comment.toString().trim();
              // For continue, a label counts only on a headed type 1 sketch.
              if (!BaseLanguage_AlgJava.isJavaIdentifier(lab) || 
                  (cont.isHeadless() || (cont.type != 1)))
              {
                if ((cont.parent == null) ||  // no such label in hierarchy
                    (lab.startsWith("//")))  // goes through commented label
                  continue el;
                else // go deeper to find label or sketch
                  cont = cont.parent.parent;
              }
              else // remark on label
              { 
                if (lab.equals(label)) // loop Sketch has been found
                  break contSk; // still have cont position reference
                else if (cont.parent == null) // no such label in hierarchy
                  continue el;
                else // go deeper         
                  cont = cont.parent.parent;
              }
            }

          int y = ((Row) pm.text.rows.elementAt(0)).height / 2;
          y += pm.text.y;
          int endX = cont.view.x;  // goes to sketch white space left hand gap
          // continue is drawn dashed, while break, return and exit are drawn solid.
          drawWeakArrow(g, pm.text.x, y, endX);
        } 
      } // end of pm draw
    }   // end of loop cycle of all body members
  } // end of draw(Graphics)
  
  /* Return label name of command "break label;" or "continue label;",
   * label "" if wrong label syntax, or null if there is no label.
   */
 static String breakOrContinueLabel(String s) 
 { 
   if (!s.startsWith("continue ") && !s.startsWith("break ")) 
     return null;
   s = s.substring(s.indexOf(" ") + 1, s.length() - 1);
   s = s.trim();
   if (s.length() == 0) 
     return null;
   if (BaseLanguage_AlgJava.isJavaIdentifier(s)) 
     return s;
   return "";
 }
 
 static void drawStrongArrow(Graphics g, int startX, int y, int endX) 
 { 
   g.setColor(Default.arrowColor);
   g.drawLine(startX, y, endX, y);
   // The head lines go right from endX, so the tip points left at endX.
   g.drawLine(endX, y, endX + 4, y - 2);       
   g.drawLine(endX, y, endX + 4, y + 2);      
 }
 
 static void drawWeakArrow(Graphics g, int startX, int y, int endX) 
 { 
   g.setColor(Default.arrowColor);

   // For example, laius 24 gives dashes of 8 with a step of 16. Math.max keeps the step at least 1
   // when laius is 0 or 1, where laius*2/3 is 0.
   int step = Math.max(1, laius*2/3);  // dash step must advance
   // Dashes appear only when endX < startX. Otherwise only the head is drawn.
   for (int i = endX; i < startX; i += step) 
    g.drawLine(i, y, i + laius/3, y);
  
  g.drawLine(endX, y, endX + 4, y - 2);       
  g.drawLine(endX, y, endX + 4, y + 2);       
 }

 static void drawArrowsForIcon(Graphics g, Sketch xsk, int x, int y, int level) 
 {
   // check all Branches
   for (int i=0; i < xsk.body.size(); i++) 
   { 
     // Sketch bodies hold branches, and branch bodies hold sketches and primitive members.
     Branch branch = xsk.branch(i);
     // check body members
     int n = branch.body.size();
     for (int k = 0; k < n; k++) 
     { 
       Object elem = branch.member(k);
       // level is passed unchanged, so all nested arrows are compared with the icon's own level.
       if (elem instanceof Sketch) // leftwards before inner Sketch drawings
         drawArrowsForIcon(g, (Sketch) elem, x, y, level);
       else if (elem instanceof PrimitiveMember)
         drawIconArrow(g, branch, (PrimitiveMember) elem, x, y, level);
     }
   }
 }

 static void drawIconArrow(Graphics g, Branch b, PrimitiveMember p, 
   int x, int y, int level) 
 {
   // Selects the arrow style below: 3 gives a dashed arrow, the others a solid one.
   int type = 2; // 0 - return ..
                 // 1 - System.exit()
                 // 2 - break ..
                 // 3 - continue ..

   Scheme brk = b.parent;
   String s = p.text.toString().trim();

   int gapY = 3;  // gap between arrows;
   int endX = 0;

   if ((s.startsWith("break ") && s.endsWith(";")) || s.startsWith("break;")) 
   { 
     type = 2;
     String label = breakOrContinueLabel(s);
     if (label == null) // prevails unnamed loop
       br : while (true)
       { 
         if ((brk.type == 1) || 
             (!brk.isHeadless() && (brk.primitiveHead(0).type ==
              2))) // loop sketch has been found
           break br; // still have brk position reference
         else 
         {
           String lab = brk.comment.toString().trim();
           if ((brk.parent == null) ||  // no such label in hierarchy
               (lab.startsWith("//")))  // goes through commented label
             return;
           else // go deeper to find label or sketch
             brk = brk.parent.parent;
         }
       }
     else if (label.length() != 0) // extract label and look for appropriate sketch
       labsk: while (true)
       { 
         String lab = brk.comment.toString().trim();
         if (!BaseLanguage_AlgJava.isJavaIdentifier(lab) || 
           brk.isHeadless() || (brk.type == 2))
         {
           if ((brk.parent == null) ||  // no such label in hierarchy
               (lab.startsWith("//")))  // goes through commented label
             return;
           else
             brk = brk.parent.parent;  // no remark on label
         }
         else if (lab.equals(label)) // loop Sketch has been found
           break labsk; // still have brk position reference
         else if (brk.parent == null) // no such label in hierarchy
           return;
         else // go deeper
           brk = brk.parent.parent;
       }
     // Only provisional, because endX is recomputed after the level check.
     endX = brk.view.x;  // goes to sketch white space left hand gap
     
   } // draw return arrow
   else if (((p.text.toString().trim().endsWith(";")) && 
       (p.text.toString().trim().startsWith("return ") || 
       (p.text.toString().trim().startsWith("return;") ||
        (p.text.toString().trim().startsWith("return(") ||
         ((((Row) p.text.rows.elementAt(0)).toString().equals("return")) &&
           (p.text.rows.size() > 1))))))) 
   { 
     type = 0;
     while (true) 
     { 
       // Same target rule as for return arrows in draw.
       if ((brk.type == 2) && !brk.isHeadless()) 
          break; // top sketch in Pascal chart has been found
       else if (brk.parent == null)  // no side loops
          break;
       else // go deeper
         brk = brk.parent.parent;
     }
     endX = brk.view.x;  // goes to sketch white space left hand gap
   } // end of return arrow
   else if (p.text.toString().trim().startsWith("System") && 
       (p.text.toString().trim().substring(6).trim().startsWith(".") &&
         p.text.toString().trim().substring(
           p.text.toString().trim().indexOf(".") + 1)
           .trim().startsWith("exit"))) 
   { 
     type = 1;
     while (true) 
     { 
       if (brk.parent == null)  // no side loops
          break;
       else 
         brk = brk.parent.parent;  // go to upper parent
     }
     endX = brk.view.x;  // goes to sketch left hand gap
   } // draw loop continue
   
   else if (((s.startsWith("continue ") && 
      s.endsWith(";")) || s.startsWith("continue;")))
   { 
     type = 3;
     String label = breakOrContinueLabel(s);
     if (label == null) // prevails unnamed loop
       cn: while (true)
       { 
         if ((brk.type == 1) || 
             (!brk.isHeadless() && (brk.primitiveHead(0).type ==
              1))) // loop sketch has been found
           break cn; // still have brk position reference
         else 
         {
           String lab = brk.comment.toString().trim();
           if ((brk.parent == null) ||  // no such label in hierarchy
               (lab.startsWith("//")))  // goes through commented label
             return;
           else // go deeper
             brk = brk.parent.parent;
         }
       }
     else if (label.length() != 0) // extract label and look for appropriate sketch
       contSk: while (true)
       { 
         String lab = brk.comment.toString().trim();
         if (!BaseLanguage_AlgJava.isJavaIdentifier(lab) || 
           brk.isHeadless() || (brk.type != 1))
         {
           if ((brk.parent == null) ||  // no such label in hierarchy
               (lab.startsWith("//")))  // goes through commented label
             return;
           else
             brk = brk.parent.parent;  // no remark on label
         }
         else if (lab.equals(label)) // loop Sketch has been found
           break contSk; // still have brk position reference
         else if (brk.parent == null) // no such label in hierarchy
           return;
         else // go deeper
           brk = brk.parent.parent;
       }
     endX = brk.view.x;  // goes to sketch white space left hand gap
   } // end of continue arrow
   else 
     return;

   // Only targets whose level is below the icon's level get an arrow. Skipped arrows do not
   // advance the vertical offset.
   if (brk.level() >= level)  // exclude arrows from lower levels
     return;
   ikooninooleNihe += gapY;
   y += ikooninooleNihe;
   // A non-sketch target gets the arrow tip half an indent to the right.
   if (brk instanceof Sketch) 
     endX = brk.view.x;
   else
     endX = brk.view.x + hd/2;
   switch (type) 
   { case 0 : drawStrongArrow(g, x, y, endX); break;
     case 1 : drawStrongArrow(g, x, y, endX); break;
     case 2 : drawStrongArrow(g, x, y, endX); break;
     case 3 : drawWeakArrow  (g, x, y, endX); break;
   }
 }

}
