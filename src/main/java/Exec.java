//---------------------------------------------------------------------------
// Runs an external command line; answers its output and "\nExitValue: n"
//---------------------------------------------------------------------------
class Exec {
	String osName;

	Exec(String osName) {
		this.osName = osName;
	}

	String execCommand(String[] args) {
		String line = CommandLine.arrayToString(args);
		// a line written for cmd.exe wraps the whole command in one more pair of quotes
		if (line.startsWith("\"\"") && line.endsWith("\""))
			line = line.substring(1, line.length() - 1);
		return run(new String[] { "/bin/sh", "-c", line });
	}

	String run(String[] cmd) {
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			StreamGobbler output = new StreamGobbler(p.getInputStream(), "OUTPUT");
			StreamGobbler error = new StreamGobbler(p.getErrorStream(), "ERROR");
			output.start();
			error.start();
			int exitValue = p.waitFor();
			output.join();
			error.join();
			return output.getResult() + error.getResult() + "\nExitValue: " + exitValue;
		} catch (Exception e) {
			return e.toString();
		}
	}
}
