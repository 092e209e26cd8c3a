/*
 * Holds one character with its font and color, measures it and draws it, with sizes and the drawn
 * font scaled by View.sizeFactor; constructors fall back to Default's font and foreground color.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

class Symbol { /* Erinevad tähised (täpp, lipp ja loogilised algm. laiendina) */

    char c;
    Font font;
    Color color;

    Symbol(char c) { // Parem oleks Symbol(c, f, c) ?
        this.c = c;
        font = Default.font;
        color = Default.foregroundColor;
    }

    Symbol(char c, Color color) {
        this.c = c;
        font = Default.font;
        this.color = color;
    }

    Symbol(char c, Font font, Color color) {
        this.c = c;
        this.font = font;
        this.color = color;
    }

    int width() {
        // One pixel is added before scaling and the sum rounded: width 7 at factor 1.5 gives 12.
        return (int) Math.round( (AmFont.fm[AmFont.No(font)].charWidth(c) + 1) * View.sizeFactor);
    }

    int ascent() { // NB! miinus
        return (int) Math.round(AmFont.fm[AmFont.No(font)].getAscent() * View.sizeFactor);
    }

    int descent() { // NB! plus
        return (int) Math.round(AmFont.fm[AmFont.No(font)].getDescent() * View.sizeFactor);
    }

    void draw(Graphics g, int x, int y) {
        draw(g, x, y, color);
    }

    void draw(Graphics g, int x, int y, Color color) {
        g.setColor(color);
        g.setFont(mastabeeritudFont());
        g.drawString("" + c, x, y);
    }
    
    private Font mastabeeritudFont() {
        // Factors within 0.00001 of 1 reuse the font; otherwise size 12 at 1.5 derives an 18-point
        // font.
        if (Math.abs(View.sizeFactor - 1) < 0.00001f) {
            return font;
        }
        else {
            return font.deriveFont(font.getSize() * View.sizeFactor);
        }
    }
}
