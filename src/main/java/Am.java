/*
 * Starts the program and keeps the state that every frame shares. start() builds the first frame
 * and uses its Graphics to register the default font and read the defaults. It then creates the
 * temp folder and the shared boards, shows the frame, merges the macro files into one macro frame,
 * may open a project file frame and starts autosave. show() adds each frame to frames, and
 * remove() exits the program once that list is empty.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

//---------------------------------------------------------------------------
// The start of the program and its global state
//---------------------------------------------------------------------------
class Am {
	static final Dimension DEFAULTSIZE = new Dimension(600, 600);
	static final Point DEFAULTLOCATION = new Point(50, 50);

	static Vector frames = new Vector();          // every open AmFrame
	static AmFrame frameMacro = null;             // null: no macros
	static Clipboard clipboard = new Clipboard();
	static PictureBoard pictureBoard;
	static StiiliValik stiiliValik;
	static boolean isAmadeusQuitting = false;
	static boolean isDesignerConfiguration = false;
	static boolean isWindows = System.getProperty("os.name").startsWith("Windows");

	static void start() {
		// the first frame, made displayable only to get a Graphics
		AmFrame first = new AmFrame(DEFAULTSIZE, DEFAULTLOCATION);
		first.pack();
		// pack() chose a size of its own, so the default size is set again.
		first.setSize(DEFAULTSIZE);
		Graphics g = first.getGraphics();
		AmFont.No(Default.font, g);
		try {
			// Any failure here is only printed, and start-up goes on.
			Default.setProperties(g);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AmLocale.SetFileChooserLabels();

		String dir = Default.AmadeusDirectory;
		new File(dir + "temp").mkdirs();
		// All four subfolders must exist for the designer configuration.
		isDesignerConfiguration = new File(dir + "docHtml").isDirectory()
				&& new File(dir + "java").isDirectory()
				&& new File(dir + "class").isDirectory()
				&& new File(dir + "grammars").isDirectory();
		View.sizeFactorStep = 1.25f;
		pictureBoard = new PictureBoard();
		stiiliValik = new StiiliValik();

		show(first);
		loadMacros(Default.myMacros);

		if (ActionController.importDefaultProject(first)) {
			// The first frame shrinks to 300 wide at x 50, so it ends at 350, where the project
			// frame starts: the two sit side by side.
			addProjectFileFrame(first).setLocation(new Point(350, 50));
			first.setLocation(new Point(50, 50));
			first.setSize(300, 600);
		}

		new AutoSave(5);
	}

	// macros/<name>.html (or <name>Macro.html) of each name, all in one macro frame
	private static void loadMacros(String names) {
		// Names are separated by blanks; a name with neither .html nor Macro.html is skipped.
		for (StringTokenizer t = new StringTokenizer(names); t.hasMoreTokens();) {
			String name = Default.AmadeusDirectory + "macros" + Default.er + t.nextToken();
			if (!new File(name + ".html").isFile()) name += "Macro";
			if (!new File(name + ".html").isFile()) continue;
			SketchyText st;
			// The first macro found becomes the macro frame's contents; each later file is read
			// into a detached text and merged into it.
			if (frameMacro == null) {
				frameMacro = addGraphicFrame();
				frameMacro.newContents();
				st = frameMacro.contents;
			} else
				st = new SketchyText(null);
			st.file = new AmFile(st);
			st.file.name = name + ".html";
			st.file.importsFile();
			if (st != frameMacro.contents) {
				// member sketches of its last branch go to the last branch of the first
				Branch from = st.main.branch(st.main.body.size() - 1);
				Sketch m = frameMacro.contents.main;
				Branch to = m.branch(m.body.size() - 1);
				for (int i = 0; i < from.body.size(); i++)
					if (from.member(i) instanceof Sketch) to.add((Sketch) from.member(i));
			}
		}
		if (frameMacro != null) {
			// Layout runs once, after every file is merged.
			frameMacro.contents.main.view.plan(10, 10, true);
			frameMacro.viewArea.selection.cancel();
			frameMacro.viewArea.own = true;
			frameMacro.viewArea.repaint();
		}
	}

	private static Point nextLocation() {
		// Frames are staggered 20 pixels apart and wrap every 10: with 3 open, d is 60, giving
		// (110, 110); with 10 open, d is 0 again.
		int d = 20 * (frames.size() % 10);
		return new Point(DEFAULTLOCATION.x + d, DEFAULTLOCATION.y + d);
	}

	private static void show(AmFrame f) {
		f.viewArea = new AmCanvas(f);
		f.addComponents();
		frames.addElement(f);
		f.setVisible(true);
	}

	static AmFrame addGraphicFrame() {
		AmFrame f = new AmFrame(DEFAULTSIZE, nextLocation());
		show(f);
		return f;
	}

	static AmProjectFileFrame addProjectFileFrame(AmFrame frame) {
		AmProjectFileFrame f = new AmProjectFileFrame(DEFAULTSIZE, nextLocation(), frame);
		show(f);
		return f;
	}

	// closing the last frame quits AMADEUS
	static void remove(AmFrame frame) {
		frames.removeElement(frame);
		if (frames.isEmpty()) System.exit(0);
	}
}
