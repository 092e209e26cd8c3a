/*
 * File chooser filter that shows folders and files with any of the three image extensions in
 * Utils, under a localized description.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AmadeusImageFilter extends FileFilter {

	// folders and .gif, .jpg, .jpeg files
	public boolean accept(File f) {
		String ext = Utils.getExtension(f);
		return f.isDirectory() || Utils.gif.equals(ext) || Utils.jpg.equals(ext) || Utils.jpeg.equals(ext);
	}

	public String getDescription() {
		return AmLocale.Amadeus_images();
	}
}
