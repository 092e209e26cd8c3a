/*
 * Runs an external command through Exec, or through WinExec when os.name starts with "Windows",
 * and returns its text result. Static helpers split a command line into tokens, join two arrays,
 * and rebuild a space-separated string.
 */
import java.util.StringTokenizer;

public class CommandLine {

	private String osName = System.getProperty("os.name");
	private Exec exec;

	public String exec(String[] args) {
		String res = "";
		if (osName.startsWith("Windows"))
			exec = new WinExec(osName);
		else
			exec = new Exec(osName);

		res = exec.execCommand(args);
		return res;
	}

	public static String[] toArray(String cmdLine) {
		return toArray(cmdLine, " ");
	}

	public static String[] toArray(String cmdLine, String delimiter) {
		// StringTokenizer treats the delimiter as a set of characters and skips empty tokens, so
		// "a  b" yields two tokens and quotes are not honored.
		StringTokenizer tokens = new StringTokenizer(cmdLine, delimiter);
		String[] cmdArray = new String[tokens.countTokens()];
		int i = 0;
		while (tokens.hasMoreTokens()) {
			cmdArray[i] = tokens.nextToken();
			i++;
		}
		return cmdArray;
	}

	public static String[] makeOneArray(String[] arr1, String[] arr2) {
		String[] arr = new String[arr1.length + arr2.length];
		for (int i = 0; i < arr1.length; i++) {
			arr[i] = arr1[i];
		}
		for (int i = arr1.length; i < arr.length; i++) {
			arr[i] = arr2[i - arr1.length];
		}
		return arr;
	}

	public static String arrayToString(String[] arr) {
		String res = "";
		for (int i = 0; i < arr.length; i++)
			res += arr[i] + " ";
		// trim drops the trailing space, and an empty array gives an empty string.
		return res.trim();
	}

}
