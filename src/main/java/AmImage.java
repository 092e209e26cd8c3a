/*
 * Holds an AWT image with its source location, an icon flag and a vertical alignment code (bottom
 * by default); draw paints only non-icon images, and makeCopy shares the same Image object.
 */
import java.awt.Graphics;
import java.awt.Image;

class AmImage {

	boolean icon;
	Image image;
	String location;
	int align;

	static final int ALIGN_BOTTOM = 0, ALIGN_MIDDLE = 1, ALIGN_TOP = 2;

	AmImage(Image m, String s) {
		image = m;
		location = s;
		icon = false;
		align = ALIGN_BOTTOM;
	}

	public boolean isURLlocation() {
		return location.startsWith("http:");
	}

	public void draw(Graphics g, int x, int y) {
		if (!icon) {
			g.drawImage(image, x, y, null);
			return;
		}
	}

	public int width() {
		return image.getWidth(null);
	}

	public int height() {
		return image.getHeight(null);
	}

	public AmImage makeCopy() {
		AmImage image = new AmImage(this.image, this.location);
		image.icon = icon;
		image.align = align;
		return image;
	}

}
