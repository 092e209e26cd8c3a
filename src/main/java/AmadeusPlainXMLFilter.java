/*
 * File chooser filter that shows folders and files with the Utils.xml extension.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AmadeusPlainXMLFilter extends FileFilter {

	// folders and .xml files
	public boolean accept(File f) {
		return f.isDirectory() || Utils.xml.equals(Utils.getExtension(f));
	}

	public String getDescription() {
		return "Export plain-XML";
	}
}
