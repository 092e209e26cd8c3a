/*
 * File chooser filter that shows folders and files with the Utils.html extension.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AmadeusHTMLFilter extends FileFilter {

	// folders and .html files
	public boolean accept(File f) {
		return f.isDirectory() || Utils.html.equals(Utils.getExtension(f));
	}

	public String getDescription() {
		return "Export HTML";
	}
}
