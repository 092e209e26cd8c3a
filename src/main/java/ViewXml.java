import java.awt.Graphics;

//---------------------------------------------------------------------------
// View of XML elements: the boxes of ViewBox with the scheme comment drawn as
// the element's tag, <comment> above the body and </comment> below it
//---------------------------------------------------------------------------
class ViewXml extends ViewBox {

  ViewXml(Scheme sk) {
    super(sk);
    type = XML;
  }

  public void plan(int x, int y, boolean replan) {
    super.plan(x, y, replan);
    if (sk.icon) return;
    sk.comment.x = x + 2 * hd;               // start tag at the left
    height += sk.comment.height + vd;        // room for the end tag
    width = Math.max(width, sk.comment.width + 5 * hd);
  }

  public void draw(Graphics g) {
    super.draw(g);
    if (sk.icon) return;
    Row c = sk.comment;
    g.setFont(Default.font);
    g.setColor(Default.commentColor);
    c.getElement(0);                         // the leading char is not shown
    int x0 = c.x + c.sy.width() - g.getFontMetrics().stringWidth("<");
    g.drawString("<", x0, c.y + c.height - c.maxDescent);
    g.drawString(">", c.x + c.width, c.y + c.height - c.maxDescent);
    g.drawString("</" + c + ">", x0, y + height - vd - c.maxDescent);
  }
}
