import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/* Skeemi tekst:
     - üks või mitu rida (rows)
     - komment viimase rea järel.
  */

class Text extends Rectangle {

    Row comment;
    Vector rows = new Vector();

    Text() { // Parem oleks kasutada Row(c) ja Text(r)
        Row r = new Row(Default.foregroundColor);
        rows.addElement(r);
        comment = new Row(Default.commentColor);
        plan(0, 0);
    }

    Text(Color c) {
        Row r = new Row(c);
        rows.addElement(r);
        comment = new Row(Default.commentColor);
        plan(0, 0);
    }

    Row row(int i) {
        return (Row) rows.elementAt(i);
    }

    void insert(Row r, int i) {
        rows.insertElementAt(r, i);
    }

    void remove(int i) {
        // The only remaining row is never removed. makeCopy, plan and both toString methods rely
        // on at least one row.
        if (rows.size() > 1) {
            rows.removeElementAt(i);
        }
    }

    // Default planeerimine, kasutada, kui elemendi suurus muutmata!
    void plan(int mc, int rc) {
        plan(mc, rc, false);
    }

    // chd - change sizes, kui element võis muutuda, siis true
    void plan(int mc, int rc, boolean chd) {
        x = mc;
        y = rc;
        Row row = null;
        height = 0;
        width = 0;
        int n = rows.size();
        // Komment enne, sest viimase rea laius arvestab seda
        if (chd) {
            comment.planSize();
        }
        for (int i = 0; i < n; i++) {
            row = row(i);
            if (chd) {
                row.planSize(); // Read võinud muutuda, täpsustatav uuesti
            }
            row.plan(mc, rc);
            height += row.height;
            rc += row.height;
            int w = row.width;
            // Viimasel real arvestada ka kommentit
            if (i == n - 1) {
                // The comment follows the last row. For example, row widths 40 and 30 with a
                // comment width of 25 give max(40, 30+25) = 55.
                w += comment.width;
            }
            if (w > width) {
                width = w;
            }
        }
        // After the loop, row is the last row. This depends on rows never being empty.
        comment.plan(mc + row.width, row.y); // Käib ikka viimasele reale
    }

    void draw(Graphics g) {
        Enumeration rs = rows.elements();
        while (rs.hasMoreElements()) {
            ( (Row) rs.nextElement()).draw(g);
        }
        comment.draw(g);
    }

    /* Tekst kaasaarvatud komment kopeeritakse (mitte ainult reavahemik!) */

    Text makeCopy() {
        Text t = new Text(); // NB! Vaja tühja esimest rida
        for (int i = 0; i < rows.size(); i++) {
            t.insert(row(i).makeCopy(), i + 1);
        }
        // The placeholder row is dropped only after the copies are inserted. Done earlier,
        // remove(0) would be ignored because it would be the only row.
        t.remove(0);
        t.comment = comment.makeCopy();
        t.plan(0, 0);
        return t;
    }

    // Eemaldab stringi algusest ja lõpust spaces
    void trim() {
        for (int i = 0; i < rows.size(); i++) {
            row(i).trim();
        }
        comment.trim();
    }

    // Ridade ühendamine

    void joinRow(int i) {
        // Does nothing for the first row or for an index past the last row.
        if (i == 0) {
            return;
        }
        if (i > rows.size() - 1) {
            return;
        }
        Row ir1 = row(i);
        Row ir = row(i - 1);
        int n = ir.elements.size(); // 0 - esimene tühi, e != null
        n--;
        // Element 0 of ir1 is its empty leading element, so copying starts at k = 1 and appends
        // after ir's last element.
        for (int k = 1; k < ir1.elements.size(); k++) {
            ir1.getElement(k);
            // getElement leaves the element in ir1.sy, and insert uses that side effect.
            ir.insert(ir1.sy, ++n);
        }
        rows.removeElementAt(i);
        ir.planSize();
    }

    // Rea lõhkumine
    // c - kursori asukoht
    void splitRow(int ir, int c) {
        Row ir1 = row(ir);
        // The element left of the caret supplies the font and colour for the new row.
        ir1.getElement(c - 1);
        // font ja värv uuele reale ka
        Row row = new Row(ir1.sy.font, ir1.sy.color); // Ka esimene on juba loodud
        insert(row, ir + 1);
        int n = 1; // Esimene märk on juba loodud
        int m = 0;
        // Elements from c onward go into the new row after its own leading element.
        for (int k = c; k < ir1.elements.size(); k++) {
            m++;
            ir1.getElement(k);
            row.insert(ir1.sy, n++);
        }
        // Each removal at index c shifts the next element into c. Removing m times at the same
        // index therefore deletes exactly the moved tail.
        while (--m >= 0) {
            ir1.remove(c);
        }
        ir1.planSize();
        row.planSize();
    }

    String toString(Color c) {
        StringBuffer b = new StringBuffer();
        Enumeration rs = rows.elements();
        while (rs.hasMoreElements()) {
            Row row = (Row) rs.nextElement();
            b.append(row.toString(c) + " "); // " " see aitab hea ridade vahevahe saada
        }
        return b.toString();
    }

    @Override
    public String toString() { // Read reavahetustega, kommentita
        StringBuffer b = new StringBuffer();
        int i;
        // The last row is appended outside the loop, so there is no trailing "\n". The comment is
        // never included.
        for (i = 0; i < rows.size() - 1; i++) {
            Row row = row(i);
            b.append(row.toString() + "\n");
        }
        Row row = row(i);
        b.append(row.toString());
        return b.toString();
    }

    // Read ilma reavahetusteta
    public String toPlainString() {
        StringBuffer b = new StringBuffer();
        int i;
        for (i = 0; i < rows.size() - 1; i++) {
            Row row = row(i);
            b.append(row.toString());
        }
        Row row = row(i);
        b.append(row.toString());
        return b.toString();
    }

    // Kas kõik ridade elemendid on antud värvi
    boolean isMonochrome(Color c) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = row(i);
            for (int j = 0; j < row.elements.size(); j++) {
                row.getElement(j);
                if (row.sy == null) {
                    return false;
                }
                // Colours are compared by identity. An equal-valued but distinct Color object
                // counts as different, and the same holds in isMonochrome().
                if (row.sy.color != c) {
                    return false;
                }
            }
        }
        return true;
    }

    Color isMonochrome() {
        Color c = row(0).isMonochrome();
        if (c == null) {
            return null;
        }
        for (int i = 1; i < rows.size(); i++) {
            // Any row whose colour differs from row 0, or is null, makes the result null.
            if (row(i).isMonochrome() != c) {
                return null;
            }
        }
        return c;
    }

    boolean isRichModel() {
        if (comment.isRichModel()) {
            return true;
        }
        int n = rows.size();
        for (int i = 0; i < n; i++) {
            Row row = row(i);
            if (row.isRichModel()) {
                return true;
            }
        }
        return false;
    }

    // Kas kõik read on triviaalsed (kommentit ei arvestata)
    boolean isTrivial() {
        Enumeration rs = rows.elements();
        while (rs.hasMoreElements()) {
            if (!((Row) rs.nextElement()).isTrivial()) {
                return false;
            }
        }
        return true;
    }

    // Suurim rea laius alates reast from
    int width(int from) {
        int m = 0;
        int i;
        for (i = from; i < rows.size(); i++) {
            int w = row(i).width;
            if (w > m) {
                m = w;
            }
        }
        return m;
    }

    // Suurim rea laius ridades from..to
    int width(int from, int to) {
        int m = 0;
        int i;
        // to is inclusive, so from and to must both be valid row indices.
        for (i = from; i <= to; i++) {
            int w = row(i).width;
            if (w > m) {
                m = w;
            }
        }
        return m;
    }

    void invalidate() { // NB! Kas peaks sybl-id siis ka (vt. Row.invalidate)
        for (int i = 0; i < rows.size(); i++) {
            row(i).invalidate();
        }
        comment.invalidate();
    }

    // Teksti värvi muutus; flag - kas ka komment
    void toggleColor(boolean flag) {
        for (int i = 0; i < rows.size(); i++) {
            row(i).toggleColor();
        }
        if (flag) {
            comment.toggleColor();
        }
    }

    /**
     * Leaves the comment unchanged. The two-argument version also sets the comment, to c2.
     */
    void setColor(Color c) {
        for (int i = 0; i < rows.size(); i++) {
            row(i).setColor(c);
        }
    }

    void setColor(Color c1, Color c2) {
        for (int i = 0; i < rows.size(); i++) {
            row(i).setColor(c1);
        }
        comment.setColor(c2);
    }

    void setStyle(Color c, Font f) {
        for (int i = 0; i < rows.size(); i++) {
            row(i).setStyle(c, f);
        }
    }

    public void img2tag() {
        for (int i = 0; i < rows.size(); i++) {
            row(i).img2tag();
        }
    }

    public void tag2Img() {
        for (int i = 0; i < rows.size(); i++) {
            row(i).tag2Img();
        }
    }

}
