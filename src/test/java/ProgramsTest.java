/*
 * Runs ConverterApp, AlgJavaStarter, AlgJavaLoader and Test_Converter, each in a fresh JVM inside
 * a temporary folder, and checks their console output, exit code and the files they leave. Network
 * access goes through HTTP proxy settings: offline points them at a loopback port with nothing
 * listening, and online points them at an in-process server answering from a path map.
 * ProgramsTest is also a main class: the converter test starts it in the child JVM, where main and
 * drive open ConverterApp's generator and answer its dialogs with the arguments in order.
 */
import static org.junit.Assert.*;

import java.awt.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import javax.swing.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** ConverterApp, AlgJavaStarter, AlgJavaLoader and Test_Converter, each run in its own JVM as a user runs it. */
public class ProgramsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void converterAppWritesAndCompilesTheConverterOrShowsTheError() throws Exception {
		File dir = tmp.getRoot(), out = tmp.newFolder("out");
		String template = Mains.read(new File("ConverterTemplate")); // surefire runs in the project root
		Mains.write(new File(dir, "ConverterTemplate"), template);
		// javac compiles against <AmadeusDirectory>class (test Amadeus.properties: target/test-home)
		File home = new File(dir, "target/test-home");
		home.mkdirs();
		Path classes = Paths.get(Am.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The link makes target/test-home/class inside the temporary folder point at the code
		// source location of Am, so no classes are copied.
		Files.createSymbolicLink(new File(home, "class").toPath(), classes);

		// Each argument answers the next new dialog in turn: two list items, the output folder for
		// the file chooser, then No and OK as button texts; the console holds the "title: texts"
		// lines that drive prints.
		String console = Mains.run(dir, "ProgramsTest", "LPN", "XML", out.getPath(), "No", "OK");
		assertTrue(console, console.contains("Done! Converter created to: " + out.getPath()));
		String nl = System.lineSeparator();
		// The written source is two header lines, with the class named after both list choices,
		// followed by the template unchanged.
		assertEquals("import java . awt . * ; import java . io . * ;" + nl + "public class ConverterLPNtoXML { " + nl
			+ "static final byte sourceBaseLanguageType = 7;" + nl + template,
			Mains.read(new File(dir, "ConverterLPNtoXML.java")));
		assertTrue(new File(out, "ConverterLPNtoXML.class").isFile());

		// without the Amadeus classes javac fails: the error dialog, no class file
		Files.delete(new File(home, "class").toPath());
		console = Mains.run(dir, "ProgramsTest", "Java5", "LaTex", out.getPath(), "No", "OK");
		assertTrue(console, console.contains("Error!: Generation error: Error generating classfile:"));
		assertTrue(new File(dir, "ConverterJava5toLaTex.java").isFile());
		assertFalse(new File(out, "ConverterJava5toLaTex.class").exists());

		// the source file cannot be written (a folder of its name): the error dialog too
		new File(dir, "ConverterLPNtoJava.java").mkdir();
		console = Mains.run(dir, "ProgramsTest", "LPN", "Java", out.getPath(), "No", "OK");
		assertTrue(console, console.contains("Error!: Error generating source file: ConverterLPNtoJava.java"));
	}

	@Test public void algJavaStarterGoesOnOfflineAndStartsThroughJar() throws Exception {
		File dir = tmp.getRoot();
		String console = offline(dir, "AlgJavaStarter");
		assertTrue(console, console.contains("--- AlgJavaStarter vers. 70117 in action. ---"));
		// The update site's host is fixed, so the closed proxy makes this fetch fail and the
		// starter goes on to modifyPropertiesAndStart.
		assertTrue(console.contains("AlgJavaStarter: File http://downloads.example/Amadeus_AlgJava/updateInfo.txt not found! Trying: "));
		assertTrue(console.contains("AlgJavaStarter:  modifyPropertiesAndStart."));
		// nothing to start from in an empty folder
		assertTrue(console.contains("AlgJavaStarter: ERROR: cannot start."));

		// with Amadeus.properties and the jar: the properties go into the jar, then java -jar runs it
		Mains.write(new File(dir, "Amadeus.properties"), "locale=         EST\n");
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// A manifest without Main-Class: the "no main manifest attribute" message comes from the
		// java launcher, which shows the starter ran java -jar on this file.
		new JarOutputStream(new FileOutputStream(new File(dir, "Amadeus_AlgJava.jar")), m).close();
		console = offline(dir, "AlgJavaStarter");
		assertTrue(console, console.contains("no main manifest attribute, in Amadeus_AlgJava.jar"));
		try (JarFile jar = new JarFile(new File(dir, "Amadeus_AlgJava.jar"))) {
			assertNotNull(jar.getEntry("Amadeus.properties"));
		}
	}

	@Test public void algJavaStarterKeepsListedFilesInItsFolderAndRetriesABrokenDownload() throws Exception {
		// The app sits in a subfolder so that the ".." folder given for out.txt would resolve to
		// the temporary root, which must stay free of out.txt.
		File dir = tmp.newFolder("app");
		Map<String, byte[]> site = new HashMap<>();
		String orig = "/Amadeus_AlgJava/Orig/";
		// Each listed line gives a number, a file name and a folder; the files are served under
		// Orig, and the two null entries make their downloads break off.
		site.put("/Amadeus_AlgJava/updateInfo.txt", "5000|Amadeus_AlgJava.jar|.\n1000|ok.txt|demo\n1000|out.txt|..\n1000|bad.txt|demo\n".getBytes());
		site.put(orig + "ok.txt", "ok".getBytes());
		site.put(orig + "out.txt", "out".getBytes());
		site.put(orig + "Amadeus_AlgJava.jar", null);   // the answer breaks off
		site.put(orig + "bad.txt", null);
		String console = online(dir, "AlgJavaStarter", site);
		assertEquals("ok", Mains.read(new File(dir, "demo/ok.txt")));
		assertFalse(new File(tmp.getRoot(), "out.txt").exists());
		assertTrue(console, console.contains("AlgJavaStarter: ERROR: File " + new File(dir, "Amadeus_AlgJava.jar") + " not updated."));
		assertFalse(new File(dir, "Amadeus_AlgJava.jarajatempel.txt").exists());
		assertTrue(console, console.contains("AlgJavaStarter: ERROR: File " + new File(dir, "demo/bad.txt") + " not copied."));
	}

	@Test public void algJavaLoaderFetchesEachFileAndPacksThePropertiesIntoTheJar() throws Exception {
		File dir = tmp.getRoot(), jar = new File(dir, "a.jar");
		// An empty jar with a default manifest is served as Amadeus_AlgJava.jar; the loader must
		// add Amadeus.properties to the copy it saves.
		new JarOutputStream(new FileOutputStream(jar), new Manifest()).close();
		Map<String, byte[]> site = new HashMap<>();
		site.put("/Amadeus_AlgJava/Amadeus_AlgJava.jar", Files.readAllBytes(jar.toPath()));
		site.put("/Amadeus_AlgJava/Aux/AltGrMacro.html", "<html>AltGr</html>".getBytes());
		online(dir, "AlgJavaLoader", site);
		assertEquals("<html>AltGr</html>", Mains.read(new File(dir, "macros/AltGrMacro.html")).trim());
		assertFalse(new File(dir, "macros/AlgJavaMacro.html").exists());
		try (JarFile j = new JarFile(new File(dir, "Amadeus_AlgJava.jar"))) {
			assertNotNull(j.getEntry("Amadeus.properties"));
		}
	}

	@Test public void algJavaLoaderWritesThePropertiesAndReportsTheDownload() throws Exception {
		File dir = tmp.getRoot();
		String console = offline(dir, "AlgJavaLoader");
		assertTrue(console, console.contains("AlgJavaLoader: ERROR: File http://downloads.example/Amadeus_AlgJava/Amadeus_AlgJava.jar not available."));
		String props = Mains.read(new File(dir, "Amadeus.properties"));
		String nl = System.lineSeparator();
		// With no Amadeus.properties present, the loader writes these defaults, with
		// AmadeusDirectory set to the folder it ran in, even though the jar download failed.
		assertEquals("AmadeusDirectory= " + dir.getPath() + nl + "locale=         EST" + nl
			+ "defaultFont=     Times New Roman, 1, 18" + nl + "myMacros=        AltGr AlgJava" + nl
			+ "startProject=    AlgJava" + nl, props);
		// the editor started in that folder reads it: Estonian menus, missing macros and project passed over
		console = Mains.run(dir, "ProgramsTest$ReadmeEditor");
		// The editor prints its AmadeusDirectory with a separator appended, and the menu labels
		// printed last must be those of the EST locale.
		assertTrue(console, console.contains("AmadeusDirectory= " + dir.getPath() + File.separator + nl));
		assertTrue(console, console.endsWith("Fail Toimeti Lisada Minna Teisendus Raam Erisoovid Abi-info "));
		assertFalse(console, console.contains("Exception"));
		// run again: the file it finds is kept
		Mains.write(new File(dir, "Amadeus.properties"), "locale= ENG\n");
		console = offline(dir, "AlgJavaLoader");
		assertTrue(console, console.contains("OK: File " + new File(dir, "Amadeus.properties") + " exists."));
		assertEquals("locale= ENG\n", Mains.read(new File(dir, "Amadeus.properties")));
	}

	@Test public void testConverterReportsTheMissingVseBaseLanguage() throws Exception {
		File dir = tmp.getRoot();
		Mains.write(new File(dir, "a"), "x");
		String console = Mains.run(dir, "Test_Converter", "a", "b");
		assertTrue(console, console.contains("java.lang.Exception: Base language _VSE not available"));
		// The missing base language is printed as an exception, yet the process still exits with 0
		// and writes no output file.
		assertEquals(0, Mains.exitCode);
		assertFalse(new File(dir, "b").exists());
	}

	// in its own JVM: Amadeus.main as the README starts it, without the test settings on the class path
	private static class ReadmeEditor {
		public static void main(String[] args) throws Exception {
			Mains.exitAfter30s();   // a dialog that waits for an answer: no menus printed
			java.util.List<URL> cp = new ArrayList<>();
			for (String p : System.getProperty("java.class.path").split(File.pathSeparator))
				if (!p.endsWith("test-classes")) cp.add(new File(p).toURI().toURL());
			// The loader's parent is the platform loader, so classes and resources come only from
			// the listed entries and the test Amadeus.properties stays out of sight.
			new URLClassLoader(cp.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()).loadClass("Amadeus")
				.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			Program.onEdt(() -> {
				for (Frame f : Frame.getFrames())
					if (f.isShowing() && f instanceof JFrame && ((JFrame) f).getJMenuBar() != null)
						for (int i = 0; i < ((JFrame) f).getJMenuBar().getMenuCount(); i++)
							System.out.print(((JFrame) f).getJMenuBar().getMenu(i).getText().trim() + " ");
			});
			System.exit(0);
		}
	}

	/** Runs the main with its update site reached through a closed port of this machine. */
	private static String offline(File dir, String main) throws Exception {
		int port;
		// Binding port 0 picks a free loopback port; once the socket closes nothing listens there,
		// so every proxied request fails to connect.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// Mains.run puts its mainClass argument right after the class path, so both -D options
		// come before the real main class and become system properties of the child JVM.
		return Mains.run(dir, "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port, main);
	}

	/** Runs the main with its update site served here: a path of site answers its bytes (null: breaks off), others 404. */
	private static String online(File dir, String main, Map<String, byte[]> site) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", x -> {
			// A proxied request carries the full URL; getPath keeps only the path, so the map keys
			// match whatever host the program asks for.
			String p = x.getRequestURI().getPath();
			// Length 0 makes the body chunked and of any size; -1 sends the 404 with no body.
			x.sendResponseHeaders(site.containsKey(p) ? 200 : 404, site.containsKey(p) ? 0 : -1);
			if (site.containsKey(p) && site.get(p) == null) {
				x.getResponseBody().write(1);
				x.getResponseBody().flush();
				// After one byte of body the handler throws instead of closing the exchange, so
				// the client sees the answer cut off.
				throw new IOException("broken off");
			}
			if (site.containsKey(p)) x.getResponseBody().write(site.get(p));
			x.close();
		});
		s.start();
		try {
			return Mains.run(dir, "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + s.getAddress().getPort(), main);
		} finally {
			s.stop(0);
		}
	}

	/**
	 * Run by the converter test in its own JVM and folder: starts ConverterApp, clicks Tools >
	 * Converter Generation and answers its dialogs in turn, each with one argument (a list item,
	 * a folder for the file chooser, or a button), printing "title: texts" of each.
	 */
	public static void main(String[] answers) {
		try {
			drive(answers);
			// The pause gives the last clicked action time to finish before the JVM is ended; any
			// failure, including an AssertionError from a dialog, exits with 1.
			Thread.sleep(500);
			System.exit(0);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
	}

	private static void drive(String[] answers) throws Exception {
		ConverterApp.main(new String[0]);
		JMenuItem item = null;
		// Polls every 50 ms until a ConverterUI shows, then takes the first item of its first
		// menu; pause fails after about 20 seconds.
		for (int i = 0; item == null; i++) {
			for (Frame f : Frame.getFrames())
				if (f instanceof ConverterUI && f.isShowing()) item = ((ConverterUI) f).getJMenuBar().getMenu(0).getItem(0);
			pause(i);
		}
		// invokeLater, so a modal dialog opened by the click does not block this thread, which
		// must go on to find and answer it.
		SwingUtilities.invokeLater(item::doClick);
		// Each showing dialog is added once, so a dialog answered earlier and still showing is
		// passed over and each answer goes to a dialog not seen before.
		Set<Window> seen = new HashSet<>();
		for (String answer : answers) {
			JDialog d = null;
			for (int i = 0; d == null; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && seen.add(w)) d = (JDialog) w;
				pause(i);
			}
			JDialog dialog = d;
			// Runs on the event thread and waits; an AssertionError thrown inside reaches main
			// wrapped by invokeAndWait.
			Program.onEdt(() -> {
				java.util.List<Component> all = components(dialog.getContentPane());
				StringBuilder texts = new StringBuilder();
				for (Component c : all)
					if (c instanceof JLabel && ((JLabel) c).getText() != null && SwingUtilities.getAncestorOfClass(JFileChooser.class, c) == null)
						texts.append(((JLabel) c).getText().trim()).append(' ');
				System.out.println(dialog.getTitle() + ": " + texts);
				for (Component c : all)
					if (c instanceof JFileChooser) {
						((JFileChooser) c).setSelectedFile(new File(answer));
						((JFileChooser) c).approveSelection();
						return;
					}
				String button = answer;
				for (Component c : all)
					if (c instanceof AmList) {
						((AmList) c).setSelectedValue(answer, false);
						button = AmLocale.Select();
					}
				for (AbstractButton b : Program.buttons(dialog.getContentPane()))
					if (b.getText().equals(button)) {
						b.doClick();
						return;
					}
				throw new AssertionError("no answer " + answer);
			});
		}
	}

	private static void pause(int i) throws InterruptedException {
		if (i > 400) throw new AssertionError("no window came");
		Thread.sleep(50);
	}

	/**
	 * Depth-first, each container before its children, so labels, lists and choosers in nested
	 * panels are all reached.
	 */
	private static java.util.List<Component> components(Container c) {
		java.util.List<Component> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			l.add(k);
			if (k instanceof Container) l.addAll(components((Container) k));
		}
		return l;
	}
}
