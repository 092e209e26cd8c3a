/*
 * Helpers for file names and directories that track the directory last chosen by the user.
 * lastSelectedDirectory starts from a default, is updated by setLastSelectedDirectory, and is used
 * by getDirectory and putFileToLastSelectedDirectory as a fallback or as a prefix.
 */
import java.io.File;

/*
 * This class offers the Utility methods concerning Files and Extensions
 */

public class Utils {
	public final static String html = "html";
	public final static String xml = "xml";
	public final static String tex = "tex";
	public final static String ps = "ps";
	public final static String java = "java";
	public final static String txt = "txt";
	public final static String gif = "gif";
	public final static String jpg = "jpg";
	public final static String jpeg = "jpeg";
	
	/**
	 * Separator chosen once from the platform flag and used to split and join paths.
	 */
	public static final char er = Am.isWindows ? '\\' : '/';
	
	static String lastSelectedDirectory = Default.defaultOpenDirectory;

	/*
	 * Get the extension of a file.
	 */
	public static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// "Report.TXT" gives "txt"; ".profile" (dot at 0) and "a." (dot last) give null.
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}

	/**
	 * Returns the folder of an existing file, the path of a directory, or lastSelectedDirectory in
	 * every other case.
	 */
	public static String getDirectory(File f) {

		String defaultFilePath = Utils.lastSelectedDirectory, fileName, dir = null, path;

		if (f == null) {
			return defaultFilePath;
		}

		fileName = f.getName();

		if (fileName == null || fileName.trim().equals("")) {
			return defaultFilePath;
		}

		if (f.isDirectory()) {
			return f.getAbsolutePath();
		}

		if (f.isFile()) {
			path = f.getAbsolutePath();
		} else {
			path = null;
		}

		if (path == null || path.trim().equals("")) {
			return defaultFilePath;
		}

		// For "/a/b/c.txt" the name starts at index 5, giving "/a/b/" with the separator kept.
		int index = path.lastIndexOf(fileName);
		if (index > 0 && index < path.length() - 1) {
			dir = path.substring(0, index);
		} else {
			dir = defaultFilePath;
		}

		return dir;
	}

	public static void setLastSelectedDirectory(File f) {

		String fullPath = f.getAbsolutePath();
		int index = fullPath.lastIndexOf(f.getName());
		// The directory is updated only when the name is found after the start of the path.
		if (index > 0 && index < fullPath.length() - 1) {
			Utils.lastSelectedDirectory = fullPath.substring(0, index);
		}
	}

	/**
	 * Keeps only the part after the last separator and prefixes lastSelectedDirectory, so with
	 * "/tmp/out" and "x/y.txt" the result is "/tmp/out/y.txt".
	 */
	public static String putFileToLastSelectedDirectory(String path_or_name) {
		if (path_or_name == null || path_or_name.trim().equals("")) {
			return lastSelectedDirectory;
		}
		String name_ext;
		int i = path_or_name.lastIndexOf(er);
		if (i > -1)
			name_ext = path_or_name.substring(i + 1).trim();
		else
			name_ext = path_or_name;

		String path = name_ext;
		// When the directory is ".", the bare name is returned without a prefix.
		if (!lastSelectedDirectory.equals(".")) {
			if (lastSelectedDirectory.endsWith(er + "")) {
				path = lastSelectedDirectory + name_ext;
			}

			else {
				path = lastSelectedDirectory + er + name_ext;
			}
		}

		return path;
	}
}
