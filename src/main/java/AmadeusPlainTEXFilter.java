/*
 * File chooser filter that shows folders and files with the Utils.tex extension.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AmadeusPlainTEXFilter extends FileFilter {

	// folders and .tex files
	public boolean accept(File f) {
		return f.isDirectory() || Utils.tex.equals(Utils.getExtension(f));
	}

	public String getDescription() {
		return "Print plain-TeX";
	}
}
