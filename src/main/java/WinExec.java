//---------------------------------------------------------------------------
// Exec on Windows: the command line goes to cmd.exe (command.com on 95/98/Me)
//---------------------------------------------------------------------------
class WinExec extends Exec {

	WinExec(String osName) {
		super(osName);
	}

	String execCommand(String[] args) {
		String shell = osName.matches("Windows (95|98|Me)") ? "command.com" : "cmd.exe";
		return run(CommandLine.makeOneArray(new String[] { shell, "/C" }, args));
	}
}
