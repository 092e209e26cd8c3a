/*
 * Runs HelpMake in its own JVM on a help file written to a temporary folder and checks the Java
 * source it leaves there, where each source line becomes a string literal in the array of class
 * Help0. A second case checks that a source file whose name lacks "help" is refused with exit code
 * 1 and no output file.
 */
import static org.junit.Assert.*;

import java.io.File;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class HelpMakeTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void writesTheHelpClassOfAnExportedHelpFile() throws Exception {
		File dir = tmp.getRoot();
		Mains.write(new File(dir, "helpActions.html"), "<HTML><BODY>AMADEUS html plain\r\nsay \"hi\"\r\n");
		String console = Mains.run(dir, "HelpMake", "helpActions.html", dir.getPath() + File.separator);
		assertTrue(console, console.contains("HelpMake DONE:"));
		String java = Mains.read(new File(dir, "HelpCurrent.java"));
		// The CR LF line ends are dropped: the first line is the array's first element, each later
		// line starts with a comma, and quotes inside a line come out escaped.
		assertTrue(java.startsWith("class Help0{\nstatic String s[] = {\n\"<HTML><BODY>AMADEUS html plain\"\n"));
		assertTrue(java.contains(",\"say \\\"hi\\\"\"\n"));
		assertTrue(java.endsWith("};}\n"));
	}

	@Test public void refusesASourceWithoutHelpInItsName() throws Exception {
		File dir = tmp.getRoot();
		Mains.write(new File(dir, "actions.html"), "x");
		String console = Mains.run(dir, "HelpMake", "actions.html", dir.getPath() + File.separator);
		assertTrue(console.contains("Tegemata"));
		assertEquals(1, Mains.exitCode);
		assertFalse(new File(dir, "HelpCurrent.java").exists());
	}
}
