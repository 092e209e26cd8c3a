/*
 * Plans and draws a scheme in a bracket-like layout. A comment sits on top, then head rows, then
 * body members stacked vertically, with a line along the left edge. plan must run before draw,
 * because draw reads the positions and sizes that plan stores on this view, on member views and on
 * texts. A scheme marked as an icon is shrunk to a small square. Its label is drawn to its right,
 * and arrows leave it for outer-level destinations only. The static laius is set during line
 * drawing and later sets the dash spacing of weak arrows.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewSkm extends View {
    /**
     * Left indent that holds the scheme line and the head markers: two widths of 'X' in the
     * default font, scaled by AmView.sizeFactor and rounded.
     */
    static final int hd = Math.round (AmFont.fm[AmFont.No (Default.font)].charWidth('X') * 2 * AmView.sizeFactor);
    static final int hdd = 5;                                  // varrud lahtrite ymber
    static final int vd = 5;                                   // vahe aheldade vahel
    /**
     * Shared by every instance, so changing it recolours the lines of all sketches.
     */
    static Color color = Default.sketchLineColor;
    static Color colorBr = Default.branchHeadColor;            // haru varvus
    int iconw, iconh;
    /**
     * Running vertical offset for arrows drawn from an icon. It is reset to 0 per icon and grows
     * by 3 for each arrow, so the arrows do not overlap.
     */
    static int ikooninooleNihe = 0;
    /**
     * Width of the most recent line area. drawSkLine sets it, and drawWeakArrow reads it for its
     * dash length and step.
     */
    static int laius;

    ViewSkm (Scheme sk0) {
        super (sk0);
        type = SKM;
    }

    @Override
    public Rectangle getLineArea (Scheme sk) {
        return new Rectangle (
            sk.view.x,                              // kust joone tommata saab
            sk.view.y,
            hd,
            sk.view.height);
    }


    /**
     * Draws a bracket for a sketch: a vertical bar from mid-height of the top comment slot to
     * mid-height of the bottom slot, with horizontal arms at both ends. A branch gets only a
     * horizontal arm. Types 1 and 2 get a second, inner stroke d pixels inside the first.
     */
    private void drawSkLine (Graphics g, Scheme sk) {
        int x, y, height;
        Rectangle r = getLineArea (sk);
        x = r.x; y = r.y; height = r.height;
        laius = r.width;
        // The one-pixel shift keeps the bar off the view's left edge.
        x++;
        int x1 = x;                                            // joone vasak serv enne haru nihet
        int ytemp = y + sk.comment.height/2;
        // Middle of the comment-sized strip that plan reserves at the bottom of a sketch.
        int ykesk = y + height -1 - sk.comment.height/2;
        g.setColor (color);

        if (sk instanceof Branch) {                            // haru joonistame erikujul
            // Indent of a branch's arm, which depends on the parent's type. For example, laius 14
            // gives t = 2, a parent of type 2 gives 1, and a parent of type 0 gives 0.
            int t = laius/5; if(t<1) t=1;
            if (sk.parent.type == 2) t=1;                      // par.paksu joon
            if (sk.parent.type == 0) t=0;
            x += t;
            // A type-0 branch of a mono sketch with no head gets no arm at all.
            if (((Sketch) sk.parent).isMono() &&
                ((Sketch) sk.parent).head.size() == 0 &&
                    sk.type == 0)
                return;                                        // me ei joonistagi midagi
            switch (sk.type) {
                case 1 : case 2:
                    // Example: laius 14 gives d = 2, so the two arms are drawn 2 pixels apart, at
                    // ytemp-2 and ytemp.
                    int d = laius/5;                           // hamari joone paksus
                    if (d < 1) d = 1;
                    if (sk.type == 2) d = 1;                   // ebamaara = uks joon
                    g.drawLine (x, ytemp - d, x1 + laius -1 -1, ytemp - d);
                        g.drawLine (x, ytemp - d + d, x1 + laius -1 -1, ytemp - d + d);
                    break;
                default:
                    g.drawLine (x, ytemp, x1 + laius -1 -1 -1, ytemp);
            }
        } else
        switch (sk.type) {
            case 1 : case 2:                                   // hamari
                int d = laius/5;                               // hamari joone paksus
                if (d < 1) d = 1;
                if (sk.type == 2) d = 1;                       // ebamaara = uks joon
                g.drawLine (x, ytemp - d, x, ykesk + d);
                g.drawLine (x + 1, ytemp - d, x + laius -1 -1, ytemp - d);
                g.drawLine (x +1, ykesk + d, x + laius -1 -1, ykesk + d);

                // Inner bracket, shifted d right and d inward at both ends, so both strokes meet
                // the arms with no overlap.
                g.drawLine (x + d, ytemp - d + d, x + d, ykesk + d - d);
                g.drawLine (x + d + 1, ytemp - d + d, x + laius -1 -1, ytemp - d + d);
                g.drawLine (x + d + 1, ykesk + d - d, x + laius -1 -1, ykesk + d - d);
                break;
            default:
                g.drawLine (x, ytemp, x, ykesk);
                g.drawLine (x + 1, ytemp, x + laius -1 -1, ytemp);
                g.drawLine (x +1, ykesk, x + laius -1 -1, ykesk);
        }
    }

    /**
     * Icons get a fixed square sized from the comment height. Otherwise the members are stacked
     * top-down, and the widest part decides the width.
     */
    @Override
    public void plan (int x0, int y0, boolean replan) {

        if (sk.icon) {                               // ikooniks on erimoodi planeerimine
            x = x0;
            y = y0;
            if (sk instanceof Branch) {
                // Branch icons are inset by hdd and vd from the given origin.
                x += hdd; y += vd;
            }
            if (replan)
               AmView.replanTextAndCommentSize (sk);
            iconw = sk.comment.height;
            iconh = iconw;
            // A 2-pixel margin on each side matches the x+2 and y+2 offset that draw uses for the
            // square.
            width = iconw + 4;
            height = iconh + 4;
            return;
        }

        if (replan)
            sk.comment.planSize();
        // This local y shadows the field y, so the field is set later through this.y.
        int y = y0;
        int width0 = 0;
                                                     // voib olla, et pole pealkirja => alamskeemid vaid
        sk.comment.y = y;                            // kommentaar
        y += sk.comment.height + vd;
        if (sk.comment.width > width0) width0 = sk.comment.width;

        if (sk.head.size() != 0) {                           // on pealkiri !
            Enumeration e = sk.head.elements();              // koik pealkirja read
            while (e.hasMoreElements()) {
                PrimitiveHead r = (PrimitiveHead) e.nextElement();
                r.text.plan (x0 + hd, y, replan);
                y += r.text.height + vd;
                if (r.text.width > width0)                          // pealkirja max-laius
                    width0 = r.text.width;
            }
        }

        for (int i = 0; i < sk.body.size(); i++) {
            Object sl = sk.member(i);
            if (sl instanceof Scheme) {
                Scheme sl2 = (Scheme) sl;

                if (sl2 instanceof Sketch) {             // alamskeem
                    // Nested sketches are indented by hd, and their full width counts.
                    sl2.view.plan (x0 + hd, y, replan);
                    if (sl2.view.width > width0) width0 = sl2.view.width;
                } else {                                 // haru
                    // Branches start only 1 pixel in and include their own hd indent, so hd is
                    // taken off before the width is compared.
                    sl2.view.plan (x0 + 1, y, replan);
                    if ( sl2.view.width - hd > width0) width0 = sl2.view.width - hd;

                }

                y += sl2.view.height + vd;
                // Members with a non-zero type draw a double bracket and get an extra vd gap below
                // them.
                if (sl2.type != 0)
                    y += vd;
            } else {
               PrimitiveMember s = (PrimitiveMember) sl;
               s.text.plan (x0 + hd, y, replan);
               y += s.text.height + vd;
               if (s.text.width > width0)
                  width0 = s.text.width;
            }
        }

        this.x = x0;
        this.y = y0;
        // hd adds the line column, and 1 adds the pixel shift made in drawSkLine.
        width = width0 + hd + 1;                         //sest vasakul serval on seinad

        // A branch drops the trailing gap. A sketch adds a bottom strip as tall as the comment,
        // where draw repeats a multi-row comment and the lower bracket arm sits.
        if (sk instanceof Branch)
            height = y - y0 - vd +1;
        else
            height = y - y0 + vd +1 + sk.comment.height; // all kommentaar

        sk.comment.x = sk.view.x + hd;
    }

    /**
     * Draws either the icon form or the full form. The full form draws the bracket, the comment,
     * the head markers and then each body member in order.
     */
    @Override
    public void draw (Graphics g) {
        Scheme sk = this.sk;
        if (sk.icon) {
            if (sk instanceof Sketch)
                g.setColor (color);
            else
                g.setColor (colorBr);
            int x1=x+2, y1 = y+2;
            g.drawRect (x1, y1, iconw, iconh);
            g.drawLine (x1, y1, x1 + iconw -1, y1 + iconh -1);
            // The shared icon image is stretched over the square drawn above it.
            g.drawImage (Am.pictureBoard.iconImage, x1, y1, iconw, iconh, null);

            // The label is the comment if it is not trivial, otherwise the first row of the first
            // head line, drawn just right of the icon.
            if (!sk.comment.isTrivial()) {
                g.setColor (Default.commentColor);
                g.drawString (sk.comment.toString(), x + width + 2, y + iconh);

            } else
                if (!(sk.head.size()==0)) {
                    if (sk instanceof Sketch)
                        g.setColor (color);
                    else
                        g.setColor (colorBr);
                    g.drawString (sk.primitiveHead(0).text.row(0).toString(), x + width + 2, y + iconh);
                }

            int x0 = x;
            // Arrows start a third of the way down the icon. Each one is drawn 3 pixels lower than
            // the one before.
            int y0 = y + height/3;
            ikooninooleNihe = 0;
            if (sk instanceof Sketch)
                drawArrowsForIcon (g, (Sketch) sk, x0, y0, sk.level());
            else {
                int size = sk.body.size();
                for (int i=0; i < size; i++) {
                    Object o = ((Branch) sk).member(i);
                    if (o instanceof Sketch)
                        drawArrowsForIcon (g, (Sketch) o, x0, y0, sk.level());
                    else
                        if (o instanceof Arrow)
                            drawIconArrow (g, (Branch) sk, (Arrow) o, x0, y0, sk.level());
                }
            }

            return;
        }
                                                        // muidu tavaline
        drawSkLine (g, sk);                             // ikoonina skeem joont ei oma !
        sk.comment.draw (g);
                                                        // mitmerealmist kommentaari tuleb veidi paksemini joonistada
        if (sk instanceof Sketch && sk.comment.elements.size() > 1){
            Row row = new Row (Default.commentColor);
            row.elements = sk.comment.elements;
            row.x = sk.comment.x;
            row.y = sk.view.y + sk.view.height -1 - sk.comment.height;  // joonistame alla
            row.width = sk.comment.width;
            row.height = sk.comment.height;
            row.draw (g);
        }

        // Starts below the comment plus the gap of 5, the same as vd, so the markers line up with
        // the head rows that plan placed at comment.height + vd.
        int dy = sk.comment.height + 5;
        PrimitiveHead r;
        // Markers are drawn in the middle of the hd indent column.
        int b = x + hd/2;

        Enumeration e = sk.head.elements();
        while (e.hasMoreElements()) {                       // iga head-rea jaoks
            r = (PrimitiveHead) e.nextElement();
            r.text.draw (g);                                // kuvame selle rea
            g.setColor (color);
            // Head types 1 to 7 map to markers: 1 is "*", 2 is "??", 3 and 4 are "?", 5 is "!!", 6
            // and 7 are "!". Any other type gets no marker.
            switch (r.type) {
               case 1:
                  g.setFont (Default.font);
                  g.drawString ("*", b, y + dy + r.text.height *3/4);
                  break;
               case 2:
                  g.setFont (Default.font);
                  g.drawString ("??", b, y + dy + r.text.height *3/4);
                  break;
               case 3:
               case 4:
                  g.setFont (Default.font);
                  g.drawString ("?", b, y + dy + r.text.height *3/4);
                  break;
               case 5:
                  g.setFont (Default.font);
                  g.drawString ("!!", b, y + dy + r.text.height *3/4);
                  break;
               case 6:
               case 7:
                  g.setFont (Default.font);
                  g.drawString ("!", b, y + dy + r.text.height *3/4);
                  break;
            }
            dy += r.text.height + vd;
        }

        for (Enumeration en = sk.body.elements(); en.hasMoreElements(); ) {
            Object sl = en.nextElement();
            if (sl instanceof Scheme) {
                Scheme sl2 = (Scheme) sl;
                sl2.view.draw (g);

            } else if (sl instanceof Arrow) {
                Arrow s = (Arrow) sl;
                s.text.draw (g);
                // The destination is resolved relative to this scheme treated as a Branch.
                Scheme sl3 = s.destination ((Branch) sk);
                // The arrow runs at the vertical middle of the first row of the arrow text.
                int y1 = s.text.y + ((Row) s.text.rows.elementAt (0)).height /2;

                // A dashed arrow is used only for type 3 when the destination view is neither a
                // ViewBox nor a ViewDTree. Every other arrow ends solid at the destination's left
                // edge.
                if (!(s.type == 3 && !(sl3.view instanceof ViewBox) && !(sl3.view instanceof ViewDTree)))
                    drawStrongArrow (g, s.text.x, y1, sl3.view.x);
                else {
                    // A dashed arrow ends inside the destination's line column, hd/2 in from its
                    // left edge.
                    int x2 = sl3.view.x + hd/2;
                    drawWeakArrow (g, s.text.x, y1, x2);
                }

            } else if (sl instanceof PrimitiveMember) {
                PrimitiveMember s = (PrimitiveMember) sl;
                switch (s.type) {
                case 1:
                    g.setFont (Default.font);
                    g.setColor (Default.conditionColor);
                    g.drawString ("?", b, s.text.y + s.text.height *3/4);
                    break;
                }
                s.text.draw (g);
            }
        }
    }


    /**
     * Draws a solid horizontal line from x1 to x2 with a head at x2. The barbs open toward +x, so
     * the head points left when x2 is less than x1.
     */
    static void  drawStrongArrow (Graphics g, int x1, int y1, int x2) {
        g.setColor (Default.arrowColor);
        g.drawLine (x1, y1, x2, y1);                   // nool
        g.drawLine (x2, y1, x2 +4, y1 -2);
        g.drawLine (x2, y1, x2 +4, y1 +2);
    }


    /**
     * Draws dashes from x2 rightward while they start before x1. Each dash is laius/3 long and the
     * step is laius*2/3. For example, laius 14 gives 4-pixel dashes every 9 pixels.
     */
    static void  drawWeakArrow (Graphics g, int x1, int y1, int x2) {
        g.setColor (Default.arrowColor);
        int xx = x2;                                       // alguskoht
                                                           // kriipsuline nool

        while (xx < x1) {
            g.drawLine (xx, y1, xx + laius/3, y1);
            xx += laius*2/3;
        }

        g.drawLine (x2, y1, x2 +4, y1 -2);                 // nool
        g.drawLine (x2, y1, x2 +4, y1 +2);
    }


    /**
     * Walks every branch of sk0 recursively, entering nested sketches and drawing each arrow met
     * from the icon's point. Every body element of sk0 is read as a branch.
     */
    static void drawArrowsForIcon (Graphics g, Sketch sk0, int x, int y, int level) {
         int size = sk0.body.size();
         for (int i = 0; i < size; i++) {
            Branch br = sk0.branch(i);
            int size2 = br.body.size();
            for (int j = 0; j < size2; j++) {
                Object o = br.member(j);
                if (o instanceof Sketch)
                    drawArrowsForIcon (g, (Sketch) o, x, y, level);
                else {
                 if (o instanceof Arrow)
                    drawIconArrow (g, br, (Arrow) o, x, y, level);
                }
            }
        }
    }

    /**
     * Skips arrows whose destination level is not below the icon's level, because those targets
     * lie inside the icon itself.
     */
    static void drawIconArrow (Graphics g, Branch br, Arrow s, int x, int y, int level) {
        Scheme sl2 = s.destination (br);
        if (sl2.level() >= level)        // ikooni teisel poole nooled ei kuvata !
            return;

        int x2, y2 = y + (ikooninooleNihe += 3);

        // A sketch destination is reached at its left edge. Any other destination is reached at
        // the middle of its hd line column.
        if (sl2 instanceof Sketch)
            x2 = sl2.view.x;
        else
            x2 = sl2.view.x + hd/2;

        if (s.type == 3)
            drawWeakArrow (g, x, y2, x2);

        else
            drawStrongArrow (g, x, y2, x2);

    }

}
