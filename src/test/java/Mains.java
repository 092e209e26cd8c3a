import java.io.*;
import java.nio.file.*;

/** Runs a main class of the program in its own JVM, as a user runs it from the README. */
class Mains {
	static int exitCode;

	/** Runs the class in dir; returns what it printed. */
	static String run(File dir, String mainClass, String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = mainClass;
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// Stdin is closed at once, so a program that reads an answer sees end of input instead of
		// waiting forever.
		p.getOutputStream().close();
		// Read to the end before waitFor; a child that fills the output pipe would otherwise block
		// and never exit.
		String out = new String(p.getInputStream().readAllBytes());
		exitCode = p.waitFor();
		return out;
	}

	/** In a main run by run: ends the JVM with exit code 3 after 30 s, should the program wait for an answer. */
	static void exitAfter30s() {
		Thread stop = new Thread(() -> {
			try { Thread.sleep(30000); } catch (InterruptedException e) {}
			System.exit(3);
		});
		// Daemon, so a program that ends by itself exits without waiting out the 30 s.
		stop.setDaemon(true);
		stop.start();
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	static File write(File f, String s) throws IOException {
		Files.write(f.toPath(), s.getBytes("UTF-8"));
		return f;
	}
}
