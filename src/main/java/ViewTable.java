/*
 * Plans and draws a scheme as a framed table. Its branches are placed side by side as columns, and
 * their members are aligned row by row across the columns. The plan of a non-branch table places
 * the head rows, plans each branch column through planBranch, then shifts every member so that row
 * n of each column starts at the same y. draw reads those positions to paint the frame, the head
 * markers, the members and the arrows. Icons become a small square with a text label. Unlike
 * ViewSkm, no image is drawn in the square.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

class ViewTable extends View {
    /**
     * Frame margin: two widths of 'X' in the default font, not scaled by the size factor.
     */
    static final int hd = AmFont.fm[AmFont.No (Default.font)].charWidth('X') *2;     // varrud ymber tabeli
    static final int vd = 5;                            // vertikaalne vahe
    static Color color = Color.blue;
    static Color colorBr = Default.branchHeadColor;     // haru varvus
    static final Color selectionColor = Color.gray;

    /**
     * Starts at hd by vd until plan replaces it with the comment-height square.
     */
    int iconw=hd ,iconh=vd;

    ViewTable (Scheme sk0) {
        super (sk0);
        type = TABLE;
    }

    @Override
    public void plan (int x0, int y0, boolean replan) {
        if (sk instanceof Branch) {                 // erimoodi planeerimine harule
           planBranch (x0, y0);
           return;
        }

        if (sk.icon) {                               // ikooniks on erimoodi planeerimine
            x = x0;
            y = y0;
            iconw = sk.comment.height;
            iconh = iconw;
            width = iconw + 4;
            height = iconh + 4;
            return;
        }

        // Local x and y shadow the fields, so the fields are assigned through this. at the end.
        int y = y0 + vd;
        int x;
        int width0 = 0;
        if (!sk.comment.isTrivial())
            y += sk.comment.height;

        if (sk.head.size() != 0) {                   // on pealkiri !
            Enumeration e = sk.head.elements();      // koik pealkirja read
            while (e.hasMoreElements()) {
                PrimitiveHead r = (PrimitiveHead) e.nextElement();
                // Head rows are planned a vd above the running y, so the first row sits at y0 plus
                // the comment height.
                r.text.plan (x0 + hd, y - vd);
                y += r.text.height;
                if (r.text.width > width0)                    // pealkirja max-laius
                    width0 = r.text.width;
            }
            y += vd;
        }
                                                            // paigutame harud korvuti
        x = x0 + hd;
        // Vertical space used above the columns.
        int y2 = y - y0;                                    // {pealkirja kohal mahtunud ruum}
        int h2 = 0;
        Branch br;
        for (int i=0; i<sk.body.size(); i++) {
            br = (Branch) sk.member(i);
            br.view.plan (x, y + vd);
            x += br.view.width + 1;
            if (br.view.height > h2)                        // korgeima haru korgus
                h2 = br.view.height;
        }

        this.x = x0;
        this.y = y0;
        // The table is as wide as the columns or the widest head row, whichever is wider, plus a
        // right margin of hd.
        this.width = Math.max(x - x0, width0) + hd;
        // Row alignment can make a column taller, so the height comes from the tallest column
        // after alignment.
        height = y2 + alignBranchMembers (h2) + vd+vd;
                                                            // ja lopuks paigutame ka sellekohase kommentaari
        sk.comment.x = sk.view.x + sk.view.width - sk.comment.width - 2;
        sk.comment.y = y0 + vd;
    }

                                    // joondab harude liikmed ridade kaupa, tagastab korgeima haru korguse
    private int alignBranchMembers (int max) {
        Vector tops = new Vector();     // ridade korgused
        Branch br;
        Object o;
        int row = 0;
        int th;
        do {
            th = -1;
            for (int i=0;i<sk.body.size(); i++) {
                br = (Branch) sk.member(i);
                if (row <= br.body.size()-1) {
                    o = br.member(row);
                    int t = -1;
                    if (o instanceof Sketch)
                        t = ((Sketch) o).view.height;
                    else
                        t = ((PrimitiveMember) o).text.height;
                    if (t > th)
                        th = t;
                }
            }
            if (th >= 0) {
                tops.addElement (new Integer(th));
                row++;
            }
        } while (th != -1);

        // Prefix sums with a vd gap between rows. Example: heights 20, 30 and 10 with vd 5 become
        // 20, 55 and 70, so row n+1 starts at the value stored for row n plus vd.
        for (int i=1;i<tops.size(); i++) {
            int a = ((Integer) tops.elementAt(i-1)).intValue();
            int b = ((Integer) tops.elementAt(i)).intValue();
            tops.setElementAt(new Integer(a+b+vd), i);
        }
        int y = 0;

        // leiame y koordinaadi maksimumi
        for (int i=0;i<sk.body.size(); i++) {
            br = (Branch) sk.member(i);
            if (br.body.size() == 0) continue;
            int tmp = 0;
            o = br.member(0);
            if (o instanceof Sketch)
                tmp = ((Sketch) o).view.y;
            else
                tmp = ((Primitive) o).text.y;
            if (tmp > y)
                y = tmp;
        }

        for (int i=0;i<sk.body.size(); i++) {
            br = (Branch) sk.member(i);
            int y_ = y;
            int y_max = -1;
            for (int ii=0; ii<br.body.size(); ii++) {
                o = br.member(ii);
                int kohes;
                // kohes of -vd cancels the +vd below, so the first member sits at the common top.
                // Row 2 in the example above sits 25 pixels lower.
                if (ii == 0)
                    kohes = -vd;
                else
                    kohes = ((Integer) tops.elementAt(ii-1)).intValue();
                if (o instanceof Sketch) {
                    Sketch sl = (Sketch) o;
                    int temp = sl.view.y;
                    // Members are moved by the difference from where planBranch put them, not
                    // placed absolutely.
                    sl.view.translate (sl, 0, y_ + kohes - temp + vd);
                    y_max = sl.view.y + sl.view.height;
                } else {
                    Primitive s = (Primitive) o;
                    translate (s, 0, y_ + kohes - s.text.y + vd);
                    y_max = s.text.y + s.text.height;
                }
            }
            if (y_max != -1) {
                // The column height is refitted to its last member plus vd. Empty columns keep
                // their planned height.
                br.view.height = y_max - br.view.y + vd;
                if (br.view.height > max)
                    max = br.view.height;
            }
        }

        return max;
    }


    /**
     * Lays out one column: the comment on top, then the head rows, then members stacked down at x
     * + hd. Member width plus hd on each side gives the column width.
     */
    private void planBranch (int x, int y) {

        if (sk.icon) {                               // ikooniks on erimoodi planeerimine
            this.x = x;
            this.y = y;
            iconw = sk.comment.height;
            iconh = iconw;
            // Two pixels wider than a table icon, to match the x+6 offset that draw uses for the
            // square.
            width = iconw + 8;
            height = iconh + 4;
            return;
        }
                                                        // voib olla, et pole pealkirja => alamskeemid vaid
        int y0 = y + vd;
        int width0 = 0;
        sk.comment.y = y0;
        y0 += sk.comment.height + vd;
        if (sk.comment.width > width0)
                    width0 = sk.comment.width;

        if (sk.head.size() != 0) {                           // on pealkiri !
            Enumeration e = sk.head.elements();              // koik pealkirja read
            while (e.hasMoreElements()) {
                PrimitiveHead r = (PrimitiveHead) e.nextElement();
                r.text.plan (x + hd, y0 - vd);
                y0 += r.text.height;
                if (r.text.width > width0)                    // pealkirja max-laius
                    width0 = r.text.width;
            }
            // Adds a double gap between the head and the body. With no head there is only the
            // single vd after the comment.
            y0 += vd+vd;
        }

        for (int i = 0; i < sk.body.size(); i++) {
            Object sl = sk.member(i);
            if (sl instanceof Sketch) {                // alamskeem
                Scheme sl2 = (Scheme) sl;
                sl2.view.plan (x + hd, y0);
                y0 += sl2.view.height + vd;
                // Members with a non-zero type draw extra frames, so 3 more pixels keep the next
                // member clear of them.
                if (sl2.type != 0)
                    y0 += 3;

                if (sl2.view.width > width0)
                    width0 = sl2.view.width;

            } else {
               PrimitiveMember s = (PrimitiveMember) sl;
               s.text.plan (x + hd, y0 );
               y0 += s.text.height + vd;
               if (s.text.width > width0)
                  width0 = s.text.width;
            }
        }

        this.x = x;
        this.y = y;
        this.width = width0 + 2*hd;
        // The trailing vd and 1 pixel keep the last member inside the frame.
        this.height = y0 - y + vd +1;

        sk.comment.x = sk.view.x + sk.view.width - sk.comment.width - 2;
    }

    @Override
    public void draw (Graphics g) {
        Scheme sk = this.sk;
        if (sk.icon) {
            if (sk instanceof Sketch)
                g.setColor (color);
            else
                g.setColor (colorBr);
            int x1=x+6, y1 = y+2;
            g.drawRect (x1, y1, iconw, iconh);
            g.drawLine (x1, y1, x1 + iconw -1, y1 + iconh -1);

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

            return;
        }
                                                        // muidu - tavaline
        int y = 0;
        sk.comment.draw (g);                             // mitmerealmist kommentaari ei tule veidi paksemini joonistada
        y += sk.comment.height;

        int mw = 0;
        Enumeration e = sk.head.elements();
        while (e.hasMoreElements()) {                       // iga head-rea jaoks
            PrimitiveHead r = (PrimitiveHead) e.nextElement();
            g.setColor (color);
            r.text.draw (g);                                // kuvame selle rea

            if (r.text.width > mw)
                mw = r.text.width;

            g.setColor (color);
            // Same marker mapping as sketches, but drawn at the frame's left edge.
            switch (r.type) {
                case 1:
                  g.setFont (Default.font);
                  g.drawString ("*", x + 1, this.y + y + r.text.height *3/4);
                  break;
               case 2:
                  g.setFont (Default.font);
                  g.drawString ("??", x + 1, this.y + y + r.text.height *3/4);
                  break;
               case 3:
               case 4:
                  g.setFont (Default.font);
                  g.drawString ("?", x + 1, this.y + y + r.text.height *3/4);
                  break;
               case 5:
                  g.setFont (Default.font);
                  g.drawString ("!!", x + 1, this.y + y + r.text.height *3/4);
                  break;
               case 6:
               case 7:
                  g.setFont (Default.font);
                  g.drawString ("!", x + 1, this.y + y + r.text.height *3/4);
                  break;
            }
            y+=r.text.height;
        }

        // Branch columns are framed in magenta, and tables in their own colour.
        if (sk instanceof Branch)
            g.setColor (Color.magenta);
        else
            g.setColor (color);
        g.drawRect (x, this.y, width, height);

        // Type 1 gets an extra frame 2 pixels outside, and type 2 one 1 pixel outside.
        switch (sk.type) {                                  // lisaraam skeemi tyybi jargi
            case 1:
               g.drawRect (x - 2, this.y - 2, width + 4, height + 4);
               break;
            case 2:
               g.drawRect (x-1, this.y - 1, width+2, height+2);
               break;
        }


        for (Enumeration en = sk.body.elements(); en.hasMoreElements(); ) {
            Object sl = en.nextElement();
            if (sl instanceof Scheme) {                  // alamskeem
                Scheme sl2 = (Scheme) sl;
                sl2.view.draw (g);

                y += sl2.view.height;

            } else if (sl instanceof Arrow) {
                Arrow s = (Arrow) sl;

                switch (s.type) {
                    case 2 :
                    case 3 :
                        g.setFont (Default.font);
                        g.setColor (Default.conditionColor);
                        int z = 0;
                        // Integer.MAX_VALUE puts the pointer at the middle of the left margin. Any
                        // other level picks an absolute x that steps by hd per level. For example,
                        // level 3 with hd 14 gives 38.
                        if(s.level == Integer.MAX_VALUE)
                        {
                             z = x + hd/2;
                        }
                        else
                        {
                             z = (s.level-1) *hd + 10;
                        }
                        int ya = s.text.y + s.text.height/2;
                        // The line runs from z to the frame's inner margin, with the head at z
                        // pointing left.
                        g.drawLine (z, ya, x + hd, ya);
                        g.drawLine (z, ya, z +3, ya -3);
                        g.drawLine (z, ya, z +3, ya +3);

                        break;

                  }
                s.text.draw (g);
                y += s.text.height;

            } else {
                PrimitiveMember s = (PrimitiveMember) sl;
                switch (s.type) {
                case 1:
                    g.setFont (Default.font);
                    g.setColor (Default.conditionColor);
                    g.drawString ("?", x + 1, s.text.y + s.text.height *3/4);
                    break;
                }
                s.text.draw (g);
                y += s.text.height;
            }
        }
    }



     /**
      * Returns the left margin strip, hd wide and as tall as the scheme's view, as the area where
      * a line can be grabbed.
      */
     @Override
     public Rectangle getLineArea (Scheme sk0) {
        return new Rectangle (
            sk0.view.x,                              // kust joone tommata saab
            sk0.view.y,
            hd,
            sk0.view.height);
    }

}
