import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

// Registry of the fonts in use with their metrics, and of the canonical colours
class AmFont {
    static int n = 0;
    static Font[] font = new Font[100];
    static FontMetrics[] fm = new FontMetrics[100];

    // text role colours first: an equal colour maps back to them
    static Color[] color = {Default.foregroundColor, Default.commentColor, Default.conditionColor,
        Default.sketchHeadColor, Default.branchHeadColor, Default.literalColor, Default.breakpointColor,
        Default.correctedColor, Default.selectionColor, Default.arrowColor, Default.sketchLineColor,
        Default.numColor, Default.caretColor, Default.backgroundColor};
    private static int nc = color.length;

    // Index of the font, registered now if new (metrics from an off-screen image)
    static int No(Font f) {
        return No(f, null);
    }

    static int No(Font f, Graphics g) {
        for (int i = 0; i < n; i++)
            if (font[i].equals(f)) return i;
        if (n == font.length) {
            Font[] f2 = new Font[2 * n];
            FontMetrics[] fm2 = new FontMetrics[2 * n];
            System.arraycopy(font, 0, f2, 0, n);
            System.arraycopy(fm, 0, fm2, 0, n);
            font = f2;
            fm = fm2;
        }
        if (g == null) g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        font[n] = f;
        fm[n] = g.getFontMetrics(f);
        return n++;
    }

    static int No(Color c) {
        for (int i = 0; i < nc; i++)
            if (color[i].equals(c)) return i;
        if (nc == color.length) {
            Color[] c2 = new Color[2 * nc];
            System.arraycopy(color, 0, c2, 0, nc);
            color = c2;
        }
        color[nc] = c;
        return nc++;
    }
}
