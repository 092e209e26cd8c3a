import java.io.File;
import java.nio.file.Path;

//---------------------------------------------------------------------------
// Copies the Amadeus classes next to a generated converter
//---------------------------------------------------------------------------
class FileCopier {

	FileCopier(String sourceBaseLanguage, String modelBaseLanguage) {
	}

	// false when one folder lies inside (or is) the other
	static boolean canCopy(File from, File to) {
		Path a = from.toPath().toAbsolutePath().normalize(), b = to.toPath().toAbsolutePath().normalize();
		return !a.startsWith(b) && !b.startsWith(a);
	}

	void copyAmadeusFiles(File from, File to) {
		AmFile.kopeerida(from, to);
	}
}
