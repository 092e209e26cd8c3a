/*
 * File chooser filter that shows folders and files with the Utils.ps extension.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AmadeusPostScriptFilter extends FileFilter {

	// folders and .ps files
	public boolean accept(File f) {
		return f.isDirectory() || Utils.ps.equals(Utils.getExtension(f));
	}

	public String getDescription() {
		return "Print PostScript";
	}
}
