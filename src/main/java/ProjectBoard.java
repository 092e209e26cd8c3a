/*
 * Keeps static, frame-wide records of which frames are project descriptions and which file-name
 * members are open in project-file frames, greying a name while it is open. Opening resolves the
 * projects that enclose the name and merges their Paths attributes. It then runs the innermost
 * non-empty Open- or Save-script, whose action lines import, export, textualize or run a command.
 * open must register a frame in openNames before runScript can find its name.
 */
import java.awt.Color;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//---------------------------------------------------------------------------
// Project descriptions and their project-file frames (layout: Help8)
//---------------------------------------------------------------------------
class ProjectBoard {
	static Vector descriptionFrames = new Vector(); // frames loaded as project descriptions
	static Hashtable openNames = new Hashtable();   // AmProjectFileFrame -> its file name in the description

	static boolean isProjectDescriptionFrame(AmFrame frame) {
		// && binds tighter than ||, so either condition alone is enough: registered and still
		// open, or the frame's own check.
		return descriptionFrames.contains(frame) && Am.frames.contains(frame) || frame.isProjectDescriptionFrameJK();
	}

	static boolean isAnyFrameForSave(AmFrame frame) {
		for (int i = 0; i < Am.frames.size(); i++) {
			AmFrame f = (AmFrame) Am.frames.elementAt(i);
			// Frames without contents or a file are skipped; one changed file is enough to return
			// true.
			if (f instanceof AmProjectFileFrame && ((AmProjectFileFrame) f).projectDescriptionFrame == frame
					&& f.contents != null && f.contents.file != null && f.contents.file.changed)
				return true;
		}
		return false;
	}

	static void closeAmProjectFileFrame(AmProjectFileFrame frame) {
		// remove yields null when the frame had no name open, so nothing is recoloured twice.
		PrimitiveMember m = (PrimitiveMember) openNames.remove(frame);
		if (m != null)
			grey(frame.projectDescriptionFrame, m, Default.foregroundColor);
	}

	static Sketch getSelectionOwnProject(AmFrame frame) {
		Vector v = selectionProjects(frame);
		// The path runs outermost first, so the last element is the innermost project around the
		// selection.
		return v == null || v.isEmpty() ? null : (Sketch) v.lastElement();
	}

	static boolean isProjectFileNameGrayed(AmFrame frame) {
		PrimitiveMember m = selectedFileName(frame);
		// Hashtable.contains tests values, so this asks whether any project-file frame has this
		// very member open.
		return m == null || openNames.contains(m);
	}

	static void executeOpenAutomatScript(AmFrame frame) {
		AmProjectFileFrame pf = null;
		for (int i = 0; i < Am.frames.size(); i++) {
			Object f = Am.frames.elementAt(i);
			// The last empty project-file frame of this description is reused; with none, a new
			// one is added.
			if (f instanceof AmProjectFileFrame && ((AmProjectFileFrame) f).projectDescriptionFrame == frame
					&& ((AmFrame) f).contents == null)
				pf = (AmProjectFileFrame) f;
		}
		open(pf != null ? pf : Am.addProjectFileFrame(frame));
	}

	// File > Open: the name selected in the description, by the Open-script, into pf
	static void open(AmProjectFileFrame pf) {
		AmFrame d = pf.projectDescriptionFrame;
		PrimitiveMember m = selectedFileName(d);
		if (m == null) {
			new AmDialog(pf, AmLocale.Open(), 0, AmLocale.No_file_name_selected_in_project());
			return;
		}
		// A name already open in some frame is not opened again.
		if (openNames.contains(m) || !ActionController.continueOpen(pf))
			return;
		// Un-greys whatever pf had open before the new name is registered.
		closeAmProjectFileFrame(pf);
		pf.setOwnProject();
		// Must come before runScript, which looks the name up here.
		openNames.put(pf, m);
		grey(d, m, Color.gray);
		pf.newContents();
		pf.contents.file = new AmFile(pf.contents);
		pf.contents.file.name = name(m);
		pf.setTitle(AmFrame.TITLE0 + " - " + name(m));
		runScript(pf, "Open-script");
		ActionController.replan(pf);
		pf.toFront();
	}

	// runs the Open- or Save-script of the project owning pf's file name; false if no description holds the name
	static boolean runScript(AmProjectFileFrame pf, String script) {
		PrimitiveMember m = (PrimitiveMember) openNames.get(pf);
		if (m == null)
			return false;
		// Outer projects come first, so inner Paths and scripts override outer ones.
		Vector projects = path(pf.projectDescriptionFrame.contents.main, m);
		if (projects == null)
			return false;
		Hashtable paths = new Hashtable();
		Vector actions = new Vector();
		for (int i = 0; i < projects.size(); i++) {
			Sketch p = (Sketch) projects.elementAt(i);
			Vector v = lines(p, "Paths");
			for (int j = 0; j < v.size(); j++) {
				String s = (String) v.elementAt(j);
				int k = s.indexOf(':');
				// Lines without a colon, or starting with one, are skipped.
				if (k < 1)
					continue;
				String label = s.substring(0, k).trim(), value = s.substring(k + 1).trim();
				// Example: an outer "base: /w" then an inner "base: ./lib" gives "/w/lib". A
				// relative value with no earlier label stays as written.
				if ((value.startsWith("./") || value.startsWith(".\\")) && paths.get(label) != null)
					value = paths.get(label) + value.substring(1);
				paths.put(label, value);
			}
			v = lines(p, script);
			if (!v.isEmpty())
				actions = v; // a sub-project overrides a script as a whole
		}
		for (int i = 0; i < actions.size(); i++)
			run(pf, name(m), (String) actions.elementAt(i), paths);
		return true;
	}

	// one action "Action: path=P ext=E" of a script
	private static void run(AmProjectFileFrame pf, String name, String s, Hashtable paths) {
		int k = s.indexOf(':');
		if (k < 1)
			return;
		String action = s.substring(0, k).trim(), rest = s.substring(k + 1);
		// For "Export XML: path=out ext=xml" the action is "Export XML". The label out becomes its
		// Paths value if one is defined.
		String dir = param(rest, "path="), ext = param(rest, "ext=");
		if (dir != null && paths.get(dir) != null)
			dir = (String) paths.get(dir);
		if (ext != null)
			name = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + "." + ext;
		String file = dir == null ? name : new File(dir, name).getPath();
		Sketch main = pf.contents.main;
		if (action.equals("Import")) {
			// When recover handles the file, nothing is loaded.
			if (ActionController.recover(pf, file))
				return;
			if (new File(file).isFile())
				ActionController.load(pf, file);
			else { // a new project file: keeps the new text
				pf.contents.file.name = file;
				pf.setTitle(AmFrame.TITLE0 + " - " + file);
			}
		} else if (action.equals("Export XML"))
			Sketch2Xml.s2h(main, file);
		else if (action.equals("Export plain-HTML"))
			Sketch2HtmlPlain.s2h(main, file);
		else if (action.equals("Textualize+Write text")) {
			SketchyText source = new SketchyText(pf), target = new SketchyText(null);
			source.main = main;
			main.baseLanguage.textualize(source, target, pf);
			ActionController.writeText(target, file);
		} else if (action.equals("Process")) {
			// Drops the path= and ext= words, then fills each {label} from Paths. The file is
			// appended as the last argument.
			String command = rest.replaceAll("(path|ext)=\\S*", "").trim();
			for (Enumeration e = paths.keys(); e.hasMoreElements();) {
				String label = (String) e.nextElement();
				command = command.replace("{" + label + "}", (String) paths.get(label));
			}
			String result = new CommandLine().exec(CommandLine.toArray(command + " " + file));
			System.out.println(result);
			// Any output not ending in "ExitValue: 0" is shown as an error dialog.
			if (!result.trim().endsWith("ExitValue: 0"))
				new AmDialog(pf, AmLocale.Error(), 0, command + " " + file + "\n" + result.trim());
		} else
			System.out.println("ProjectBoard: unknown action: " + s);
	}

	private static String param(String s, String key) {
		int i = s.indexOf(key);
		if (i < 0)
			return null;
		String v = s.substring(i + key.length()).trim();
		// Only the first word after the key is kept; "path=  out x" gives "out".
		return v.split("\\s+")[0];
	}

	// rows of the members of the attribute sketch headed 'title' in branch 0 of project p
	private static Vector lines(Sketch p, String title) {
		Vector v = new Vector();
		// Only branch 0 holds attribute sketches. Every non-blank trimmed row of every primitive
		// in each branch of the matching sketch is collected in order.
		Branch b = p.branch(0);
		for (int i = 0; i < b.body.size(); i++)
			if (b.member(i) instanceof Sketch) {
				Sketch s = (Sketch) b.member(i);
				if (s.head.size() > 0 && name(s.primitiveHead(0)).equals(title))
					for (int j = 0; j < s.body.size(); j++) {
						Branch sb = s.branch(j);
						for (int n = 0; n < sb.body.size(); n++)
							if (sb.member(n) instanceof Primitive) {
								Text t = ((Primitive) sb.member(n)).text;
								for (int r = 0; r < t.rows.size(); r++)
									if (!t.row(r).toString().trim().equals(""))
										v.addElement(t.row(r).toString().trim());
							}
					}
			}
		return v;
	}

	static String name(Primitive p) {
		// Only the first row of the text counts as the name.
		return p.text.row(0).toString().trim();
	}

	static boolean isProject(Object o) {
		// Needs a head and at least two branches: attributes in branch 0 and file names after it.
		return o instanceof Sketch && ((Sketch) o).head.size() > 0 && ((Sketch) o).body.size() > 1;
	}

	// the project sketch of a description frame, else null
	static Sketch project(AmFrame frame) {
		// Only the first member of the main sketch's first branch is examined.
		if (frame.contents == null || frame.contents.main.branch(0).body.size() == 0)
			return null;
		Object o = frame.contents.main.branch(0).member(0);
		return isProject(o) ? (Sketch) o : null;
	}

	// projects enclosing o inside s, outermost first; null if o is not in s
	private static Vector path(Scheme s, Object o) {
		Vector v = null;
		// o is found when it is s itself or a direct head or body element; otherwise the search
		// descends into child schemes until one finds it.
		if (s == o || s.head.contains(o) || s.body.contains(o))
			v = new Vector();
		for (int i = 0; v == null && i < s.body.size(); i++)
			if (s.member(i) instanceof Scheme)
				v = path((Scheme) s.member(i), o);
		// Inserting at 0 while the recursion unwinds puts outer projects first.
		if (v != null && isProject(s))
			v.insertElementAt(s, 0);
		return v;
	}

	private static Vector selectionProjects(AmFrame frame) {
		if (frame.contents == null || frame.viewArea.selection.start == null)
			return null;
		Cursor c = frame.viewArea.selection.start;
		// Uses the selected primitive if there is one, else its scheme.
		return path(frame.contents.main, c.primitive != null ? c.primitive : c.scheme);
	}

	// the selected project file name: a member of branch 1 (not the attributes) of its project
	private static PrimitiveMember selectedFileName(AmFrame frame) {
		Vector v = selectionProjects(frame);
		if (v == null || v.isEmpty())
			return null;
		Object o = frame.viewArea.selection.start.primitive;
		// Rejects non-members, blank names and anything inside the innermost project's attribute
		// branch.
		if (!(o instanceof PrimitiveMember) || name((Primitive) o).equals("")
				|| path(((Sketch) v.lastElement()).branch(0), o) != null)
			return null;
		return (PrimitiveMember) o;
	}

	private static void grey(AmFrame d, PrimitiveMember m, Color c) {
		m.text.setColor(c);
		m.text.invalidate();
		// The repaint happens only when the description frame still has contents.
		if (d.contents != null)
			d.viewArea.repaint();
	}
}
