import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

//---------------------------------------------------------------------------
// Pictures of rows and the icon picture of collapsed schemes
//---------------------------------------------------------------------------
class PictureBoard {
	Image iconImage;

	PictureBoard() {
		iconImage = load(Default.AmadeusDirectory + "gif" + Default.er + "collapsed.gif");
		if (iconImage == null) {
			// no gif: a small square with a "+"
			BufferedImage b = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
			Graphics g = b.getGraphics();
			g.setColor(Color.gray);
			g.drawRect(0, 0, 11, 11);
			g.drawLine(3, 6, 9, 6);
			g.drawLine(6, 3, 6, 9);
			g.dispose();
			iconImage = b;
		}
	}

	// the image of a file, fully loaded; null if it cannot be read
	private static Image load(String fileName) {
		if (!new File(fileName).isFile()) return null;
		ImageIcon ic = new ImageIcon(fileName);
		return ic.getImageLoadStatus() == MediaTracker.COMPLETE ? ic.getImage() : null;
	}

	// <IMG SCR= locator>: one AmImage into row at pos; a URL is not fetched, it shows the icon
	void processIMGs(Row row, int pos, String locator) {
		Image im = load(locator);
		if (im == null) im = load(Default.AmadeusDirectory + "gif" + Default.er + locator);
		row.insert(new AmImage(im != null ? im : iconImage, locator), pos);
	}
}
