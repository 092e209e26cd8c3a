import java.io.File;
import java.io.IOException;

//---------------------------------------------------------------------------
// Copies the Amadeus classes next to a generated converter
//---------------------------------------------------------------------------
class FileCopier {

	/**
	 * Both arguments are ignored.
	 */
	FileCopier(String sourceBaseLanguage, String modelBaseLanguage) {
	}

	// false when one folder lies inside (or is) the other
	static boolean canCopy(File from, File to) throws IOException {
		// A separator is appended so "/a/b" is not taken as inside "/a/bc": "/a/bc/" does not
		// start with "/a/b/".
		String fromPath = from.getCanonicalPath() + File.separator, toPath = to.getCanonicalPath() + File.separator;
		return !fromPath.startsWith(toPath) && !toPath.startsWith(fromPath);
	}

	void copyAmadeusFiles(File from, File to) {
		AmFile.kopeerida(from, to);
	}
}
