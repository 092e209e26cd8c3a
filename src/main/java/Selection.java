/*
 * Represents a marked range in a scheme tree between two cursors, and derives everything else from
 * them. kind() sorts the pair into one of the constant shapes, or NONE when the ends are out of
 * order or in unrelated places, and the other methods switch on that result. area() and draw()
 * highlight the range, while enableMenu() and cancel() set the Edit, Tools, View and Base menu
 * items. convert2head(), convert2simple() and toString() read or move the selected members of the
 * enclosing scheme that parent() finds. The menu methods dereference the canvas c, so they need a
 * selection built with one.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class Selection
{ AmCanvas c;

  /**
   * The two ends may be one and the same Cursor object; expand() and makeCopy() test for that
   * identity, and cancel() sets both to null.
   */
  Cursor   start;
  Cursor   end;
  /**
   * Holds the last result of parent(); convert2head(), convert2simple() and toString() refresh it
   * before they use it, and it is not serialized.
   */
  transient Scheme parent;

  // possible types of selections

  static final int NONE          = 0;
  /**
   * Names read from start to end: PRIMITIVE2SCHEME runs from a primitive to a scheme nested in the
   * same body. OUTER marks a whole top-level scheme. The last three stay inside one primitive, and
   * PRIMITIVE runs from its text into its text comment.
   */
  static final int PRIMITIVE2PRIMITIVE = 1;
  static final int SCHEME2PRIMITIVE    = 2;
  static final int PRIMITIVE2SCHEME    = 3;
  static final int SCHEME2SCHEME       = 4;
  static final int SCHEMECOMMENT2SCHEMECOMMENT = 5;
  static final int OUTER               = 6;
  static final int PRIMITIVE           = 7;
  static final int PRIMITIVETEXT       = 8;
  static final int PRIMITIVECOMMENT    = 9;

  /**
   * Updates the menu at once, so c must already have a frame with a menu bar.
   */
  Selection(AmCanvas c, Cursor start, Cursor end)
  { this.c = c;
    this.start  = start;
    this.end    = end;
    enableMenu();
  }

  /**
   * Leaves c null, so enableMenu() and cancel() must not be called on this object.
   */
  Selection(Cursor start, Cursor end)
  { this.c = null;
    this.start  = start;
    this.end    = end;
  }

  // enable some items in menu

  public void enableMenu()
  { int kind = kind();
    // For NONE the menu items keep whatever state they had before.
    if (kind==NONE) return;
    AmMenu m = c.frame.menuBar;
    // The general items are enabled first, and the blocks below turn Toggle and Enclose off again
    // for kinds that can't use them, so this order matters.
    m.setEnabled(AmLocale.Edit(),AmLocale.Delete(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Replace(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Cut(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Copy(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Toggle(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Enclose(),true);

    if (kind==PRIMITIVETEXT || kind==PRIMITIVECOMMENT)
    { m.setEnabled(AmLocale.Edit(),AmLocale.Toggle(),false);
      m.setEnabled(AmLocale.Edit(),AmLocale.Enclose(),false);
    }

    // && binds tighter than ||, so each start.inHead() test applies only to its own kind.
    if (kind==PRIMITIVE2PRIMITIVE && start.inHead() ||
        kind==PRIMITIVE           && start.inHead() ||
        kind==SCHEMECOMMENT2SCHEMECOMMENT)
    { m.setEnabled(AmLocale.Edit(),AmLocale.Toggle(),false);
      m.setEnabled(AmLocale.Edit(),AmLocale.Enclose(),false);
    }

    // For a whole selected scheme, branches and OUTER lose both Toggle and Enclose, and any other
    // scheme loses Toggle unless it is headless.
    if (kind==OUTER ||
        kind==SCHEME2SCHEME && start.scheme==end.scheme)
    { if ((start.scheme instanceof Branch) || kind==OUTER)
      { m.setEnabled(AmLocale.Edit(),AmLocale.Toggle(),false);
        m.setEnabled(AmLocale.Edit(),AmLocale.Enclose(),false);
      }
     else if (!start.scheme.isHeadless())
            m.setEnabled(AmLocale.Edit(),AmLocale.Toggle(),false);
    }

    m.setEnabled(AmLocale.Edit(),AmLocale.Textualize()+"<",true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Toggle()+" "+AmLocale.text_color(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Set()+" "+AmLocale.text_style(),true);
    m.setEnabled(AmLocale.Edit(),AmLocale.Default()+" "+AmLocale.text_color(),true);

    // sketch options: easier to describe: if not viewable, options are disabled

    if (kind==OUTER || kind==SCHEME2SCHEME && start.scheme==end.scheme &&
        start.scheme instanceof Sketch) m.setEnabled(AmLocale.Tools(),true);
     else m.setEnabled(AmLocale.Tools(),false);
    // Tools, set just above, is on only for OUTER or a single selected Sketch. View is on for a
    // whole scheme unless its view type is SKM, and Base is on for any whole scheme.
    if (kind==OUTER || kind==SCHEME2SCHEME && start.scheme==end.scheme)
    { if (start.scheme.view.type!=View.SKM)
        m.setEnabled(AmLocale.View(),true);
       else
      m.setEnabled(AmLocale.View(),false);
     m.setEnabled(AmLocale.Base(),true);
    }
    else
    { m.setEnabled(AmLocale.View(),false);
      m.setEnabled(AmLocale.Base(),false);
    }
  }

  void cancel()
  { AmMenu m = c.frame.menuBar;
    // Returns the menu to its no-selection state, where Paste depends only on whether the
    // clipboard holds an object. Clearing start and end last makes kind() report NONE from then
    // on.
    m.setEnabled(AmLocale.Edit(),AmLocale.Cut(),false);
    m.setEnabled(AmLocale.Edit(),AmLocale.Copy(),false);
    if (Am.clipboard.obj==null)
    { m.setEnabled(AmLocale.Edit(),AmLocale.Paste(),false);
      m.setEnabled(AmLocale.Edit(),"?"+AmLocale.Paste(),false);
    }
     else
    { m.setEnabled(AmLocale.Edit(),AmLocale.Paste(),true);
      m.setEnabled(AmLocale.Edit(),"?"+AmLocale.Paste(),true);
    }
    m.setEnabled(AmLocale.Edit(),AmLocale.Toggle(),         false);
    m.setEnabled(AmLocale.Edit(),AmLocale.Enclose(),         false);
    m.setEnabled(AmLocale.Edit(),AmLocale.Toggle()+" "+AmLocale.text_color(),false);
    m.setEnabled(AmLocale.Edit(),AmLocale.Set()+" "+AmLocale.text_style(),false);
    m.setEnabled(AmLocale.Edit(),AmLocale.Default()+" "+AmLocale.text_color(),  false);
    m.setEnabled(AmLocale.Edit(),AmLocale.Textualize()+"<",false);
    m.setEnabled(AmLocale.Tools(),false);
    m.setEnabled(AmLocale.View(),false);
    m.setEnabled(AmLocale.Base(),false);
    start = end = null;
  }

  // parent of an scheme enclosing this selection.
  // a selection can lie in only one scheme, except a whole scheme is marked

  Scheme parent()
  { switch(kind())
    { case PRIMITIVE2PRIMITIVE :
      case PRIMITIVE2SCHEME    : 
      case PRIMITIVE           :
      // For the primitive kinds both ends lie in start's scheme. For SCHEME2PRIMITIVE, end's
      // scheme is the parent that holds the nested start scheme, and for SCHEME2SCHEME the
      // siblings' common parent is returned; OUTER, the comment kinds and NONE give null.
      case PRIMITIVETEXT       : return start.scheme;
      case SCHEME2PRIMITIVE    : return end.scheme;
      case SCHEME2SCHEME       : return start.scheme.parent;
      default : return null;
    }
  }

  /**
   * Within one scheme, cursors inside it are checked in this order: a single primitive (text to
   * comment, text only, comment only), then the scheme comment, then an ordered range of head or
   * body members. Cursors on the scheme itself mark it whole. Across schemes, one end may be a
   * scheme nested directly in the other's body, or both may be sibling schemes; any other
   * placement, or reversed ends, gives NONE.
   */
  int kind()
  { if (start==null || end==null) return NONE;
    if (start.scheme==end.scheme)
    { if (start.inScheme() && end.inScheme())
      { if (start.primitive==end.primitive &&
            start.inPrimitive() && !start.inTextComment() &&
            end.inTextComment())
          return PRIMITIVE;
        else if (start.primitive==end.primitive &&
                 start.inPrimitive() && end.inPrimitive() &&
                 !start.inTextComment() && !end.inTextComment())
               return PRIMITIVETEXT;
        else if (start.primitive==end.primitive &&
                 start.inPrimitive() && end.inPrimitive() &&
                 start.inTextComment() && end.inTextComment())
               return PRIMITIVECOMMENT;
        else if (start.inSchemeComment() && end.inSchemeComment())
               return SCHEMECOMMENT2SCHEMECOMMENT;
        else if (start.inBody()!=end.inBody()) return NONE;
        // Both ends must be in the body or both in the head, and their positions are compared in
        // that list. Example: start at index 2 and end at index 5 gives PRIMITIVE2PRIMITIVE, while
        // both at index 2 with start.noInRow 3 and end.noInRow 1 gives NONE.
        int ns, ne;
        if (start.inBody())
        { ns = start.scheme.body.indexOf(start.primitive);
          ne = start.scheme.body.indexOf(end.primitive);
        }
        else
        { ns = start.scheme.head.indexOf(start.primitive);
          ne = start.scheme.head.indexOf(end.primitive);
        }
        if (ns<ne) return PRIMITIVE2PRIMITIVE;
        else if (ns==ne && start.noInRow<=end.noInRow)
               return PRIMITIVE2PRIMITIVE;
        else return NONE;
      }
      else if (start.inScheme() && end.inScheme()) return OUTER;
      else
      return (start.scheme.parent==null) ? OUTER : SCHEME2SCHEME;
    }
    else
    { if (start.scheme.parent==end.scheme)
      { if (!end.inBody()) return NONE;
        // The nested start scheme must come strictly before the end primitive in the parent's
        // body.
        int ns = start.scheme.parent.body.indexOf(start.scheme),
            ne = end.scheme.body.indexOf(end.primitive);
        return ns<ne ? SCHEME2PRIMITIVE : NONE;
      }
      else if (start.scheme==end.scheme.parent)
      { if (!start.inBody()) return NONE;
        int ns = start.scheme.body.indexOf(start.primitive),
            ne = end.scheme.parent.body.indexOf(end.scheme);
        return ns<ne ? PRIMITIVE2SCHEME : NONE;
      }
      else
      { if (start.scheme.parent!=end.scheme.parent) return NONE;
        else
        if (start.scheme.parent==null)
        { return OUTER;
        }
        else
        { int ns = start.scheme.parent.body.indexOf(start.scheme),
              ne = start.scheme.parent.body.indexOf(end.scheme);
          // Sibling schemes count only in body order; siblings with a null parent were already
          // taken as OUTER above.
          return ns<=ne ? SCHEME2SCHEME : NONE;
        }
      }
    }
  } 

  // returns area of selection

  Rectangle area()
  { int x, y, w, h;
    // Each case builds a bounding box and pads it by one pixel on every side (x-1, y-1, w+2, h+2).
    // The width is that of the widest member from start to end, with nested sketches measured by
    // their view and primitives by their text.
    switch(kind())
    { case NONE : return null;
      case OUTER : 
      case SCHEME2SCHEME :
      { Scheme s0, s1;
        s0 = start.scheme;
        s1 = end.scheme;
        // A single whole scheme is just its own view, padded.
        if (s0==s1) return new Rectangle(s0.view.x-1,s0.view.y-1,s0.view.width+2,s0.view.height+2);
        x = s0.view.x;
        y = s0.view.y;
        w = s0.view.width;
        // Height runs from the top of the first scheme to the bottom of the last; for example, a
        // first view at y 20 and a last at y 80 with height 30 give h 90.
        h = (s1.view.y+s1.view.height)-y;
        int ns = s0.parent.body.indexOf(s0), ne = s1.parent.body.indexOf(s1);
        Object m;
        int wx;
        // The loop starts at ns+1 because w already holds the first member's width.
        for (int i=ns+1; i<=ne; i++)
        { m = s0.parent.member(i);
          wx = (m instanceof Sketch) ? ((Scheme)m).view.width : ((Primitive)m).text.width;
          if (wx>w) w = wx;
        }
        return new Rectangle(x-1,y-1,w+2,h+2);
      }
      case PRIMITIVE2SCHEME : 
      { Scheme  s0 = start.scheme,
                s1 = end.scheme;
        // The box starts at the first primitive's text, and the loop indexes s0, the scheme whose
        // body holds both the start primitive and the nested end scheme.
        x = start.primitive.text.x;
        y = start.primitive.text.y;
        w = start.primitive.text.width;
        h = (s1.view.y+s1.view.height)-y;
        int ne = s1.parent.body.indexOf(s1);
     
        Object m;
        int wx;
        for (int i=s0.body.indexOf(start.primitive)+1; i<=ne; i++)
        { m = s0.member(i);
          wx = (m instanceof Sketch)?((Scheme)m).view.width : ((Primitive)m).text.width;
          if (wx>w) w = wx;
        }
        return new Rectangle(x-1,y-1,w+2,h+2);
      }
      case SCHEME2PRIMITIVE : 
      { Scheme s0 = start.scheme,
               s1 = end.scheme;
        x = s0.view.x;
        y = s0.view.y;
        w = s0.view.width;
        h = (end.primitive.text.y+end.primitive.text.height)-y;
        int ns = s0.parent.body.indexOf(s0), ne = s1.body.indexOf(end.primitive);
        Object m;
        int wx;
        for (int i=ns+1; i<=ne; i++)
        { m = s0.parent.member(i);
          // When the last member is a primitive, it is measured only up to the end cursor's row,
          // so rows below the end don't widen the box.
          wx = (m instanceof Sketch)?((Scheme)m).view.width :(i<ne ? ((Primitive)m).text.width : ((Primitive)m).text.width(0,end.rowNo()));
          if (wx>w) w = wx;
        }
        return new Rectangle(x-1,y-1,w+2,h+2);
      }
      case PRIMITIVE2PRIMITIVE :
      { x = start.primitive.text.x;
        y = start.primitive.text.y;
        h = (end.primitive.text.y+end.primitive.text.height)-start.primitive.text.y;
        w = start.primitive.text.width;
        if (start.inBody())
        { int ns = start.scheme.body.indexOf(start.primitive),
              ne = end.scheme.body.indexOf(end.primitive);
          Object m;
          int wx;
          for (int i=ns+1; i<=ne; i++)
          { m = start.scheme.member(i);
            wx  = (m instanceof Sketch) ?((Scheme)m).view.width : ((Primitive)m).text.width;
            if (wx>w) w = wx;
          }
        }
        else if (start.inHead())
        { int ns = start.scheme.head.indexOf(start.primitive),
              ne = end.scheme.head.indexOf(end.primitive);
          // Head entries are all primitives, so no sketch test is needed here.
          int wx;
          for (int i=ns+1; i<=ne; i++)
          { wx = start.scheme.primitiveHead(i).text.width;
            if (wx>w) w = wx;
          }
        }
        return new Rectangle(x-1,y-1,w+2,h+2);
      }
      case PRIMITIVE :
        // Covers the whole text box of the one primitive.
        return new Rectangle(start.primitive.text.x-1,start.primitive.text.y-1,
                             start.primitive.text.width+2,start.primitive.text.height+2);
      case PRIMITIVETEXT : 
      { x = start.row.x;
        y = start.row.y;
        h = (end.row.y+end.row.height)-start.row.y;
        w = start.primitive.text.width(start.rowNo(),end.rowNo());
        return new Rectangle(x-1,y-1,w+2,h+2);
      }
      case SCHEMECOMMENT2SCHEMECOMMENT : 
      { Scheme s0 = start.scheme;
        // Covers the scheme comment box whole, whatever the positions inside it.
        h = s0.comment.height;
        w = s0.comment.width;
        return new Rectangle(s0.comment.x-1,s0.comment.y-1,w+2,h+2);
      }
      case PRIMITIVECOMMENT: 
      { x = start.row.x;
        y = start.row.y;
        h = (end.row.y+end.row.height)-start.row.y;
        // The width comes from the start row alone.
        w = start.row.width;
        return new Rectangle(x-1,y-1,w+2,h+2);
      }
      default : return null;
    }
  }

  // widens a selection whose start and end are the same cursor

  public void expand()
  { int kind = kind();
    // Acts only when start and end are the same cursor object. The copies below give the two ends
    // separate cursors, so moving one no longer moves the other.
    if (start==end)
    { if (start.inSchemeComment()) start.row = null;
      else
      if (start.scheme instanceof Branch && kind==SCHEME2SCHEME)
      { start.scheme = start.scheme.parent;
        start.moveToParentHome();
        start.row = null;
        end = start;
      }
      else
      if (kind==PRIMITIVETEXT)
      { end = start.makeCopy();
        end.moveToTextComment();
      }
      else
      if (kind==PRIMITIVECOMMENT)
      { start = start.makeCopy();
        start.moveToPrimitiveText();
      }
      // The kind has changed, so the menu is recomputed.
      enableMenu();
    }
  }

  // convert selected primitives of a scheme into head of the following sketch.

  void convert2head(byte change)
  { int kind = kind();
    // Only primitive ranges qualify. The member right after the range is cast to Sketch without a
    // check, and each selected primitive's text becomes a new head entry of that sketch, in order.
    if (kind!=PRIMITIVE2PRIMITIVE && kind!=PRIMITIVETEXT) return;
    int ns = start.scheme.body.indexOf(start.primitive);
    int ne = start.scheme.body.indexOf(end.primitive);
    parent = parent();
    Sketch sk = (Sketch)parent.member(ne+1);
    PrimitiveHead ph;
    Text m;
    for (int i=ns; i<=ne; i++)
    { m = ((PrimitiveMember)parent.member(i)).text;
      ph = new PrimitiveHead(change,m);
      ph.text = m;
      ph.text.setColor(Default.sketchHeadColor);
      sk.head.addElement(ph);
    }
    // Removing at ns each time works because every removal shifts the later members down; with ns
    // 2 and ne 4, the member at index 2 is removed three times.
    for (int i=ns; i<=ne; i++)
      parent.removeMember(ns);
  }

  // converts selection to new simple sketch

  Sketch convert2simple()
  { return convert2simple(1,1);
  }

  Sketch convert2simple(BaseLanguage bl)
  { return convert2simple(1,1,bl);
  }

  Sketch convert2simple(int offs0, int offs1, BaseLanguage bl)
  { Sketch s = convert2simple(offs0,offs1);
    // A null result is passed through; otherwise the language is set on the sketch and on its
    // first branch.
    if (s!=null)
    { s.baseLanguage = bl;
      ((Branch)s.member(0)).baseLanguage = bl;
    }
    return s;   
  }

  Sketch convert2simple(int offs0, int offs1)
  { int kind = kind();
    // Head selections, NONE and OUTER can't be wrapped, so they return null.
    if (start.inHead() || kind==NONE || kind==OUTER) return null;
    Sketch ps = new Sketch(Scheme.SIMPLE,new Branch(Scheme.SIMPLE,null),null);
    parent = parent();
    ps.parent = parent;
    Branch ph = ps.branch(0);
    int ns = 0, ne = 0;
    // ns and ne become the body indices in parent of the first and last selected members. A kind
    // not listed, such as SCHEMECOMMENT2SCHEMECOMMENT or PRIMITIVECOMMENT, leaves both at 0.
    switch(kind)
    { case PRIMITIVE2PRIMITIVE:
      case PRIMITIVE : 
      case PRIMITIVETEXT:
        ns = parent.body.indexOf(start.primitive);
        ne = parent.body.indexOf(end.primitive);
        break;
      case SCHEME2PRIMITIVE :
        ns = parent.body.indexOf(start.scheme);
        ne = parent.body.indexOf(end.primitive);
        break;
      case PRIMITIVE2SCHEME :
        ns = parent.body.indexOf(start.primitive);
        ne = parent.body.indexOf(end.scheme);
        break;
      case SCHEME2SCHEME :
        ns = parent.body.indexOf(start.scheme);
        ne = parent.body.indexOf(end.scheme);
        break;
    }
    Object mi;
    int i2 = 1;
    // Copies members ns+offs0 through ne-offs1 into the new branch; with the default offsets 1 and
    // 1, ns 3 and ne 7, that is members 4 to 6.
    for (int i=ns+offs0; i<=ne-offs1; i++)
    { mi = parent.member(i);
      if (mi instanceof PrimitiveMember)
        ph.insert((PrimitiveMember)mi,i2++);
      else
        ph.insert((Sketch)mi,i2++);
    }
    // Position 0 comes before every inserted member, so dropping it leaves the copied members
    // starting at 0.
    ph.removeMember(0);
    // The sketch is inserted after the range first, so removing ns through ne afterwards leaves it
    // at index ns. In the example, members 3 to 7 are removed and the sketch lands at index 3.
    parent.insert(ps,ne+1);
    for (int i=ns; i<=ne; i++)
      parent.removeMember(ns);
    ps.incrementArrows(ps.level(),1);
    return ps;
  }

  // returns a string

  public String toString(Color avoid)
  { parent = parent();
    // Joins the text of the body primitives from start to end, each rendered by Text.toString with
    // the color to avoid. Every member in that range is cast to Primitive.
    StringBuffer s = new StringBuffer();
    int ns = start.scheme.body.indexOf(start.primitive),
        ne = start.scheme.body.indexOf(end.primitive);

      Primitive pi;
      for (int i=ns; i<=ne; i++)
      { pi = (Primitive)parent.member(i);
        s.append(pi.text.toString(avoid)); 
      }
      return s.toString();
  }

  // draw what is selected

  private void bite(int h, Graphics g)
  { if (start==end) return;
    // h is the right-edge x of the highlight, not a height. In fill mode under XOR, painting over
    // highlighted pixels clears them, so this cuts away the part of the first row before the start
    // and the part of the last row after the end. A shared cursor has no partial rows, so nothing
    // is cut.
    int x, y, w;
  
    // The first cut is needed only when the start is past the first element of its row.
    if (start.noInRow>1)
    { x = start.row.x-1;
      y = start.row.y-1;
      w = start.row.width(0,start.noInRow-1)+2;
      int h2 = start.row.height+2;
      if (Default.selectionFill)
      g.fillRect(x,y,w,h2);
      else g.drawRect(x,y,w,h2);
    }
    int ne = end.noInRow;
    // The second cut is skipped when end.noInRow exceeds the row's element count.
    if (ne<=end.row.elements.size())
    { w = end.row.width(0,ne-1);
      x = end.row.x-1+w;
      y = end.row.y-1;
      // w2 reduces to h - end.row.x - w, so the cut reaches x+w2 = h-1, which is the area's right
      // edge when h is a.x+a.width+1.
      int w2 = h-(end.row.x-2+w+4)+2;
      int h2 = end.row.height+2;
      if (Default.selectionFill)
      g.fillRect(x,y,w2,h2);
      else g.drawRect(x,y,w2,h2);
    }
  }

  public void draw(Graphics g)
  { g.setColor(Default.selectionColor);
    g.setXORMode(Default.backgroundColor);
    Rectangle a = area();
    if (a==null) return;
    if (Default.selectionFill)
    g.fillRect(a.x,a.y,a.width,a.height);
    else g.drawRect(a.x,a.y,a.width,a.height);
    switch (kind())
    { case PRIMITIVECOMMENT :
      case PRIMITIVETEXT : 
      // These cases fall through to bite(), passing one pixel past the area's right edge.
      case SCHEMECOMMENT2SCHEMECOMMENT : bite(a.x+a.width+1,g);
      default : break;
    }
    g.setPaintMode();
  }

  public void drawx(Graphics g)
  { g.setColor(Default.selectionColor);
    g.setXORMode(Default.backgroundColor);
    Rectangle a = area();
    if (a==null) return;
    if (Default.selectionFill)
    g.fillRect(a.x,a.y,a.width,a.height);
    else g.drawRect(a.x,a.y,a.width,a.height);
    switch (kind())
    { case PRIMITIVECOMMENT :
      case PRIMITIVETEXT : 
      case SCHEMECOMMENT2SCHEMECOMMENT : bite(a.x+a.width+1,g);
      default : break;
    }
    g.setPaintMode();
 }

  // makes a copy of this selection

  Selection makeCopy()
  { Cursor csr0 = start.makeCopy();
    // A shared cursor stays shared in the copy, which expand() relies on; the copy gets the same
    // canvas and so updates the menu at once.
    if (start==end) return new Selection(c,csr0,csr0);
    Cursor csr1 = end.makeCopy();
    return new Selection(c,csr0,csr1);
  }
}
