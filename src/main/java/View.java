import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The inherited x, y, width and height are the screen bounds of this view; pointLocation uses
 * contains() on them to skip whole subtrees.
 */
abstract class View extends Rectangle {

  final static byte SET_COLOR = 0;
  final static byte DRAW_RECT = 10;
  final static byte FILL_RECT = 12;
  /**
   * The Rectangle argument of DRAW_LINE holds the two end points: x,y is the start and
   * width,height is the end point, not a size.
   */
  final static byte DRAW_LINE = 11;
  final static byte DRAW_ROW = 20;
  final static byte DRAW_TEXT = 21;
  final static byte DRAW_ICON_IMAGE = 40;

  public static float sizeFactor = 1;
  static float sizeFactorStep;

  /**
   * View constants double as indexes into items, and getViewConst returns the index. They must
   * stay 0..N-1 with no gaps, and N must equal their count.
   */
  final static byte SKETCHY = 0; 
  final static byte BOX = 1; 
  final static byte SKETCHYPLUS = 2; 
  final static byte LATEX = 3;
  final static byte STREE = 4;
  final static byte MTREE = 5;
  final static byte DTREE = 6;
  final static byte XML = 7; 
  final static byte TABLE = 8; 
  final static byte FAMILY = 9; 
  final static byte SKNUM = 10; 
  final static byte PROOV = 11; 
  final static byte BRACES = 12; 
  final static byte SKM = 13; 
  final static int N = 14; 

  byte type;
  Scheme sk; // owner object
  Vector drawObjects;
   
  View(Scheme sk) {
    this.sk = sk;
  }

  //-------------------------------- Paint ----------------------------------
  
  abstract Rectangle getLineArea(Scheme sk);

  /**
  * Planning the display position.
  */
  abstract void plan(int x, int y, boolean replan);
   
  /**
  * Display.
  */
  abstract void draw(Graphics g);

  /**
  * Display.
  */
  public static void draw(Graphics g, View view) {
    // The recorded draw objects are painted first, so members drawn afterwards appear on top of
    // them.
    drawAllObjects(g,view.drawObjects);

    //  if it's an icon, only icon and comment is displayed
    if (!view.sk.icon) { // otherwise, nothing from the interior is drawn
      for (int i = 0; i < view.sk.body.size(); i++) {
        Object obj = view.sk.member(i);
        if (obj instanceof Scheme) { // OK also icons
          Scheme s = (Scheme) obj;
          s.view.draw(g);
        }
      }
    }
  }

  private static void drawAllObjects(Graphics g, Vector drawObjects) {
    int n = drawObjects.size();
    for (int i = 0; i < n; i++) {
      ViewDrawObject o = (ViewDrawObject) drawObjects.elementAt(i);
      Object x = o.argument;
      switch (o.drawCommand) {
        case SET_COLOR :
          g.setColor((Color) x);
          break;
        case DRAW_RECT :
          Rectangle r = (Rectangle) x;
          g.drawRect(r.x,r.y,r.width,r.height);
          break;
        case DRAW_LINE :
          Rectangle l = (Rectangle) x;
          // width and height are end coordinates here. For example, (10,5,40,5) draws a horizontal
          // line from (10,5) to (40,5).
          g.drawLine(l.x,l.y,l.width,l.height);
          break;
        case FILL_RECT :
          Rectangle f = (Rectangle) x;
          g.fillRect(f.x,f.y,f.width,f.height);
          break;
        case DRAW_ROW :
          ((Row) x).draw(g);
          break;
        case DRAW_TEXT :
          ((Text) x).draw(g);
          break;
        case DRAW_ICON_IMAGE :
          Rectangle i2 = (Rectangle) x;
          // The icon image is scaled to the rectangle. The null observer means no repaint is
          // requested if the image is still loading.
          g.drawImage(Am.pictureBoard.iconImage, i2.x, i2.y, i2.width, i2.height, null);
          break;
      }
    }
  }

  public void plan(int x, int y) {
    plan(x, y, true);
  }

  /**
  * Moves the text of the primitive, its comment and its rows by (l, k).
  */
  public void translate(Primitive p, int l, int k) {
  
    p.text.translate(l,k);
    p.text.comment.translate(l,k);
    for (int i = 0; i < p.text.rows.size(); i++)
      p.text.row(i).translate(l,k);
  }

  /**
  * Moves sk with its members, comment, heads and view by (l, k).
  */
  public void translate(Scheme sk, int l, int k) {

    for (int i = 0; i < sk.body.size(); i++) {
      Object m = sk.member(i);
      if (m instanceof Scheme) translate((Scheme) m, l,k);
      else translate((Primitive) m, l,k);
    }

    sk.comment.translate(l,k);
    for (Enumeration en=sk.head.elements();en.hasMoreElements();) {
      translate((PrimitiveHead) en.nextElement(),l,k);
    }
    sk.view.translate(l,k);
  }

  //==================== Detect objects on the screen ===============================
  static Cursor result; // ::= new Cursor(...)

  /**
  * Detect where the point is on screen.
  * If nothing is on the screen, result becomes null.
  */
  public void pointLocation(Point p, Scheme sk) {
    // result is static and shared across the whole search. The caller must set it to null first,
    // or the call returns at once and keeps the old hit.
    if (result != null) {
      return; // don't search any further
    }
    if (!sk.view.contains(p)) {
      return;
    }
    // An icon is hit as a whole: the cursor gets no row or primitive, and its interior is never
    // searched.
    if (sk.icon) {
      // icon visible
      result = new Cursor(sk);
      return;
    }
    // continue search
    //
    for (int i = 0; i < sk.body.size(); i++) {
      Object obj = sk.member(i);
      if (obj instanceof Scheme) {
        Scheme s = (Scheme) obj;
        s.view.pointLocation(p, s);
        if (result != null) {
          return; // don't search any further
        }
      } else {
        PrimitiveMember pm = (PrimitiveMember) obj;
        // The cursor must exist before the text test, because the static helpers write result.row
        // and result.text into it. It is reset to null on a miss.
        result = new Cursor(sk);
        if (pointLocation(p, pm.text)) { // pointLocation updates result
          result.primitive = pm;
          moveCursorToPointInRow(result, p);
          return;
        }
        result = null;
      }
    }
    // continue search
    //
    // try with arrows
    if (getLineArea(sk).contains(p)) {
      result = new Cursor(sk);
      return;
    }

    // comment
    result = new Cursor(sk);
    if (pointLocation(p, sk.comment)) {
      // A null primitive together with the comment row marks a hit on the scheme comment.
      result.primitive = null;
      moveCursorToPointInRow(result, p);
      return;
    }
    result = null;

    // head
    result = new Cursor(sk);
    for (Enumeration en=sk.head.elements();en.hasMoreElements();) {
      PrimitiveHead h = (PrimitiveHead) en.nextElement();
      if(pointLocation(p, h.text)) {
        result.primitive = h;
        moveCursorToPointInRow(result, p);
        return;
      }
    }
    // Nothing matched inside these bounds, so result stays null and the caller keeps searching.
    result = null;
    // point is outside sketch leaf area
  }

  /**
   * Sets noInRow to the 1-based element under p.x, capped at the element count. With widths
   * 10,10,10, r.x=0 and p.x=15, the result is 2. The row must not be empty, since element 0 is
   * always read.
   */
  static void moveCursorToPointInRow(Cursor result, Point p) {
    // counts the elements of the row that lie left of the point
    result.noInRow = 1;
    Row r = result.row;
    int w = ((Symbol) r.elements.elementAt(0)).width();
    
    for (int i = 1; i < r.elements.size()
      && r.x + w <= p.x; i++) {
      result.noInRow++;
      r.getElement(i);
      // The width is taken from r.sy after getElement(i). When sy is null, the count still
      // advances but w does not grow.
      if (r.sy != null) {
        w += r.sy.width();
      }
    }
  }

  /**
   * Writes into the static result, so result must be non-null before this is called.
   */
  static boolean pointLocation(Point p, Row r) {

    if (r.contains(p)) {
      result.row = r;
      return true;
    }
    return false;
  }

  /**
   * Text rows are tested before the attached comment. A comment hit clears result.text and points
   * result.row at the comment.
   */
  static boolean pointLocation(Point p, Text t) {

    for (Enumeration en=t.rows.elements();en.hasMoreElements();) {
      if (pointLocation(p, (Row) en.nextElement())) {
        result.text = t;
        return true;
      }
    }
    // comment?
    if (pointLocation(p, t.comment)) {
      result.text = null;
      result.row = t.comment;
      return true;
    }
    return false;
  }

  static boolean pointLocation(Point p, Primitive m) {

    if (pointLocation(p, m.text)) {
      result.primitive = m;
      return true;
    } else {
      return false;
    }
  }
  
  //
  // -------------------------------- Define View -----------------------------
  //
  static String[] items = new String[N];
  static String[] itemsActive;
  static String[] itemsNonActive;

  static AmList list;

  static boolean userSetAll(Scheme sk, AmFrame frame) {

    // Order matters: setActiveNames maps names back through getViewConst, which reads items.
    setLocaleNames(); // in case the locale has changed
    setActiveNames(); // set itemsActive
    list = new AmList(itemsActive);

    AmDialog dial = new AmDialog(frame, AmLocale.View(), 3, 
       AmLocale.Select_view() + ".", list);
    int val = dial.getTulemus();
    
    int v = -999;
    // 5 takes the list selection and 3 leaves every view unchanged.
    switch (val) {
      case 5 : 
        v = list.getSelectedIndex(); // dialog tells its agent list ;)
        break;
      case 3 : // return false here, since should not change the
        return false;
        // view in this case
    };
    // The list index is not the view constant: braces is entry 1 of itemsActive but constant 12.
    // So the shown name is mapped back.
    setAll(sk, getViewConst(itemsActive[v]));
    return true;
  }

  /**
  * Sets views to subschemes
  * @ param v      Vaate tyyp
  * @ param sk     Skeem või põhijoonis
  */
  static void setAll(Scheme sk, int v) {
    
    set(sk, v);
    // Only nested schemes get a view; primitive members are skipped.
    for (int i = 0; i < sk.body.size(); i++) {
      Object m = sk.member(i);
      if (m instanceof Scheme) setAll((Scheme) m, v);
    }
  }

  /**
  * Sets the view of sk by view constant.
  * @ param v          Vaate tyyp
  * @ param sk     Skeem või põhijoonis
  */
  static void set(Scheme sk, int v) {
    // An unknown constant leaves the current view unchanged.
    switch (v) {
      case SKETCHY : 
        sk.view = new ViewSketchy(sk); break;
      case BOX :
        sk.view = new ViewBox(sk); break;
      case SKETCHYPLUS : 
        sk.view = new ViewSketchyPlus(sk); break;
      case LATEX : 
        sk.view = new ViewLatex(sk); break;
      case STREE :
        sk.view = new ViewSTree(sk); break;
      case MTREE :
        sk.view = new ViewMTree(sk); break;
      case DTREE :
        sk.view = new ViewDTree(sk); break;
      case XML :
        sk.view = new ViewXml(sk); break;
      case TABLE :
        sk.view = new ViewTable(sk); break;
      case FAMILY :
        sk.view = new ViewFamily(sk); break;
      case SKNUM :
        sk.view = new ViewSkNum(sk); break;
      case PROOV :
        sk.view = new ViewProov(sk); break;
      case BRACES :
        sk.view = new ViewBraces(sk); break;
      case SKM :
        sk.view = new ViewSkm(sk); break;
    }
  }

  /**
  * Returns the View object based on view constant
  * @param v          view constant
  * @param sk			   Scheme to which it is set
  */
  static View newView(int v, Scheme sk) {
    
    switch (v) {
      case SKETCHY : 
        return new ViewSketchy(sk);
      case BOX :
        return new ViewBox(sk);
      case SKETCHYPLUS : 
        return new ViewSketchyPlus(sk);
      case LATEX : 
        return new ViewLatex(sk);
      case STREE :
        return new ViewSTree(sk);
      case MTREE :
        return new ViewMTree(sk);
      case DTREE :
        return new ViewDTree(sk);
      case XML :
        return new ViewXml(sk);
      case TABLE :
        return new ViewTable(sk);
      case FAMILY :
        return new ViewFamily(sk);
      case SKNUM :
        return new ViewSkNum(sk);
      case PROOV :
        return new ViewProov(sk);
      case BRACES :
        return new ViewBraces(sk);
      case SKM :
        return new ViewSkm(sk);
    }
    // Any value outside 0..N-1 yields null.
    return null;
  }
  
  /**
  * Returns the locale dependent view name.
  */
  static String getViewName(int v) {
   
    switch (v) {
      case SKETCHY : 
        return AmLocale.Sketchy();
      case BOX :
        return AmLocale.Box();
      case SKETCHYPLUS : 
        return AmLocale.SketchyPlus();
      case LATEX : 
        // Some names are fixed strings and are the same in every locale.
        return "Latex";
      case STREE :
        return AmLocale.STree();
      case MTREE :
        return AmLocale.MTree();
      case DTREE :
        return AmLocale.DTree();
      case XML :
        return "Xml";
      case TABLE :
        return AmLocale.Table();
      case FAMILY :
        return AmLocale.Family();
      case SKNUM :
        return "SkNum";
      case PROOV :
        return "Proov";
      case BRACES :
        return AmLocale.Braces();
      case SKM :
        return "Skm";
    }
    return null;
  }

  /**
  * Tells whether the view can be selected by the user
  * (currently sketchy and braces views).
  */
  private static boolean isActive(int v) {
    
    // Only SKETCHY and BRACES are selectable; any other or unknown value gives false.
    switch (v) {
      case SKETCHY : 
        return true;
      case BOX :
        return false;
      case SKETCHYPLUS : 
        return false;
      case LATEX : 
        return false;
      case STREE :
        return false;
      case MTREE :
        return false;
      case DTREE :
        return false;
      case XML :
        return false;
      case TABLE :
        return false;
      case FAMILY :
        return false;
      case SKNUM :
        return false;
      case PROOV :
        return false;
      case BRACES :
        return true;
      case SKM :
        return false;
    }
    return false;
  } 

  /**
  * Locale sensitive names
  */
  static void setLocaleNames() {

    // items[i] holds the name of view constant i.
    for (int i = 0; i < N; i++) 
      items[i] = getViewName(i);
  }
  
  static void setActiveNames() {
    
    // Two passes: the first counts, so the array gets the exact size. The second fills it in
    // constant order, e.g. {sketchy name, braces name}.
    int f = 0;
    for (int i = 0; i < N; i++) {
      if (isActive(getViewConst(items[i]))) f++;
    }
    itemsActive = new String[f];
    int j = 0;
    for (int i = 0; i < N; i++) {
      if (isActive(getViewConst(items[i]))) {
        itemsActive[j++] = items[i];
      }
    }
  }
  
  static void setNonActiveNames() {
    
    int f = 0;
    for (int i = 0; i < N; i++) {
      System.out.println("View:items: " + items[i]);
      if (!isActive(getViewConst(items[i]))) {
        System.out.println("View:items:  nonActive");
        f++;
      }
    }
    itemsNonActive = new String[f];
    int j = 0;
    for (int i = 0; i < N; i++) {
      if (!isActive(getViewConst(items[i])))
        itemsNonActive[j++] = items[i];
    }
  }
  
  /**
   * Returns view constant by view name
   * @param n View name
   * @return View constant
   */
  static byte getViewConst(String n) {
    // Linear match on the shown name. If two views share a name, the lower constant wins. Returns
    // -1 when nothing matches, and items must be filled first.
    for (int i = 0; i < N; i++) {
      if (items[i].equals(n)) return (byte) i;
    }
    return -1;
  }

  static String getLastViewName() {
    
    // This is the name of constant N-1, currently SKM.
    return items[items.length - 1];
  }
  
  /**
   * Replan only text parts of sk 
   * (comment, primitive head, primitive texts)
   */
  static void replanTextAndCommentSize(Scheme sk) {
    
    // Only sizes are computed here: heads and primitives are planned at (0,0), and real positions
    // come from a later plan().
    sk.comment.planSize();
    if (sk.head.size() != 0) {
      for (Enumeration en = sk.head.elements(); en.hasMoreElements();) {
        PrimitiveHead h = (PrimitiveHead) en.nextElement();
        h.text.plan(0, 0, true);
      }
    }
    for (int i = 0; i < sk.body.size(); i++) {
      Object o = sk.member(i);
      if (o instanceof Scheme) 
        replanTextAndCommentSize((Scheme) o);
      else {
        PrimitiveMember m = (PrimitiveMember) o;
        m.text.plan(0, 0, true);
      }
    }
  }
  
  /** 
   * Returns true if s is Java identifier not starting with "_"
   */
  public static boolean isIdentifier(String s) {
    
    // "_x" is rejected before the identifier check. An empty string fails the length test, while
    // "a1" passes and "1a" fails.
    if (s.startsWith("_")) return false;
    if (s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0))) 
      return false;
    for (int i = 1; i < s.length(); i++) {
      if (!Character.isJavaIdentifierPart(s.charAt(i))) return false;
    }
    
    return true;
  }

}
