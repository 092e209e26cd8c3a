/*
 * Dispatches File-menu command strings for an AmFrame: importing macros, projects and text, saving
 * through the project board's Save-script, and exporting or printing the frame's main sketch after
 * a file chooser and an overwrite check. Reading goes into a detached SketchyText through an
 * AmFile, then install() makes it the frame's contents and replan() lays it out and repaints.
 * Auto-save writes each changed, named file as plain HTML to name + ".rec". recover() offers that
 * copy when it is newer than the file, and a save, or a discard on closing, deletes it. Project
 * import registers the frame in ProjectBoard.descriptionFrames after checking the other
 * description frames for a project of the same name.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

//---------------------------------------------------------------------------
// File menu actions, file dialogs, recover copies, project import
//---------------------------------------------------------------------------
class ActionController {

	/**
	 * Commands that need no open text (macro import, the text imports, open, saveall) are handled
	 * before the null-contents check below. Every later command needs frame.contents, and an
	 * unknown command returns at the final else.
	 */
	static void execute(String command, AmFrame frame) {
		if (command.equals("import macro")) {
			// With a null parent the dialog is not tied to a frame; it opens in the macros folder
			// of AmadeusDirectory.
			String name = getFileNameFromDialog(null, new File(Default.AmadeusDirectory + "macros"),
					AmLocale.Import() + " " + AmLocale.macro(), AmLocale.Import(), null);
			if (name == null) {
				// After a cancel Am.frameMacro is null; after a load it holds the new frame.
				Am.frameMacro = null;
				return;
			}
			// The macro goes into a new graphic frame, never into 'frame'.
			AmFrame f = Am.addGraphicFrame();
			load(f, name);
			Am.frameMacro = f;
			return;
		}
		if (command.equals("import") || command.equals("read text") || command.equals("input java")) {
			// read into a detached text; AmFile installs it, or install() does
			SketchyText old = frame.contents, st = new SketchyText(null);
			AmFile f = new AmFile(st);
			st.frame = frame;
			if (command.equals("import"))
				f.imports();
			else
				f.readText();
			// A blank or missing name means nothing was read, and the frame keeps its contents.
			if (f.name == null || f.name.trim().equals(""))
				return;
			// install() compares frame.contents with old to tell whether AmFile has already
			// replaced the contents while reading.
			install(frame, old, st, f);
			if (command.equals("input java")) {
				SketchyText target = new SketchyText(frame);
				// For "input java" the imported text is then converted by the Java base language;
				// if that fails, the text stays as it was read.
				if (new BaseLanguageJava().sketchify(frame.contents, target, frame)) {
					frame.newContentsWithOldFileName(target.main);
					replan(frame);
				}
			}
			return;
		}
		if (command.equals("open")) {
			// The cast requires a project file frame; any other frame type throws
			// ClassCastException here.
			ProjectBoard.open((AmProjectFileFrame) frame);
			return;
		}
		if (command.equals("saveall")) {
			for (int i = 0; i < Am.frames.size(); i++) {
				AmFrame f = (AmFrame) Am.frames.elementAt(i);
				// Only project file frames whose file is marked changed are saved, each through
				// the "save" branch of this method.
				if (f instanceof AmProjectFileFrame && f.contents != null && f.contents.file != null
						&& f.contents.file.changed)
					execute("save", f);
			}
			return;
		}
		if (frame.contents == null)
			return;
		Sketch main = frame.contents.main;
		if (command.equals("save")) {
			// A false answer from the Save-script leaves both the changed flag and the .rec copy
			// in place.
			if (!ProjectBoard.runScript((AmProjectFileFrame) frame, "Save-script"))
				return;
			frame.contents.setChanged(false);
			// After a successful save the recover copy is out of date, so it is deleted.
			removeRecoverFile(frame.contents.file.name);
			return;
		}

		// These defaults serve "write text" and "*.*". Every other branch sets its own extension
		// and filter, and some also change the title.
		String ext = "txt", title = AmLocale.Export();
		FileFilter filter = null;
		if (command.equals("export plain-html")) { ext = "html"; filter = new AmadeusPlainHTMLFilter(); }
		else if (command.equals("export html")) { ext = "html"; filter = new AmadeusHTMLFilter(); }
		else if (command.equals("export plain-xml")) { ext = "xml"; filter = new AmadeusPlainXMLFilter(); }
		else if (command.equals("export xml")) { ext = "xml"; filter = new AmadeusXMLFilter(); }
		else if (command.equals("saveas")) { ext = "xml"; filter = new AmadeusXMLFilter(); title = AmLocale.SaveAs(); }
		else if (command.equals("print plain-tex")) { ext = "tex"; filter = new AmadeusPlainTEXFilter(); title = AmLocale.Print(); }
		else if (command.equals("print postscript")) { ext = "ps"; filter = new AmadeusPostScriptFilter(); title = AmLocale.Print(); }
		else if (command.equals("write text") || command.equals("*.*")) { filter = new AmadeusWriteTextFilter(); title = AmLocale.Write_text(); }
		else return;
		// The dialog starts at the frame's file name with the extension swapped, e.g. /p/a.html
		// becomes /p/a.xml for "export xml".
		String name = getFileNameFromDialog(frame, new File(getFileName(frame, ext)), title, title, filter);
		if (name == null || name.trim().equals(""))
			return;
		// An existing file is overwritten only if the confirmation dialog answers 1.
		if (new File(name).exists() && new AmDialog(frame, title, 1, AmLocale.File_exists() + "\n" + name).getTulemus() != 1)
			return;
		if (command.equals("export plain-html")) Sketch2HtmlPlain.s2h(main, name);
		else if (command.equals("export html")) Sketch2Html.s2h(main, name);
		else if (command.equals("export plain-xml")) Sketch2XmlPlain.s2h(main, name);
		else if (command.equals("export xml")) Sketch2Xml.s2h(main, name);
		else if (command.equals("print postscript")) Sketch2ps.s2ps(main, name);
		else if (command.equals("print plain-tex")) {
			// The TeX writer returns an error text, or null on success; an error is shown in a
			// type-0 dialog.
			String error = Sketch2TexPlain.s2t(main, name);
			if (error != null)
				new AmDialog(frame, AmLocale.Error(), 0, error);
		} else if (command.equals("saveas")) {
			// Save As writes XML and then renames the frame's file. A frame without a file gets a
			// new AmFile, so the name and the changed flag have an owner.
			Sketch2Xml.s2h(main, name);
			if (frame.contents.file == null)
				frame.contents.file = new AmFile(frame.contents);
			frame.contents.file.name = name;
			frame.setTitle(AmFrame.TITLE0 + " - " + name);
			frame.contents.setChanged(false);
		} else
			writeText(frame.contents, name);
	}

	// rows of branch 0 as lines (AmFile.writeTextFile), also for texts without a file
	static void writeText(SketchyText text, String name) {
		// main is put into a detached SketchyText so that writeTextFile works even for a text with
		// no file; the frame's own file object is not touched.
		SketchyText st = new SketchyText(null);
		st.main = text.main;
		new AmFile(st).writeTextFile(name);
	}

	// reads the file 'name' into frame as File > Import does, without the dialog
	static void load(AmFrame frame, String name) {
		// Takes the same steps as the import branch of execute, except that the name is set
		// directly and importsFile reads it without a dialog.
		SketchyText old = frame.contents, st = new SketchyText(null);
		AmFile f = new AmFile(st);
		st.frame = frame;
		f.name = name;
		f.importsFile();
		install(frame, old, st, f);
	}

	// makes the text read by f the contents of frame (unless AmFile already did) and shows it
	static void install(AmFrame frame, SketchyText old, SketchyText st, AmFile f) {
		// AmFile may already have installed the text while reading; only if the contents are still
		// 'old' does st.main become the new contents.
		if (frame.contents == old)
			frame.newContents(st.main);
		// An existing file object is kept, and f is attached only when there is none.
		if (frame.contents.file == null)
			frame.contents.file = f;
		// The file's main is pointed back at the contents that are current now.
		frame.contents.file.main = frame.contents;
		replan(frame);
	}

	static void replan(AmFrame frame) {
		// View.sizeFactor is static, so it must be set to this frame's factor before plan() lays
		// out its sketch.
		View.sizeFactor = frame.sizeFactor;
		frame.contents.main.view.plan(10, 10, true);
		// The old selection may refer to a sketch that is no longer shown.
		frame.viewArea.selection.cancel();
		// own marks this repaint as asked by the program rather than by a user scroll.
		frame.viewArea.own = true;
		frame.viewArea.repaint();
	}

	static boolean continueOpen(AmFrame frame) {
		// With no frame or no contents, the caller may go on.
		if (frame == null || frame.contents == null)
			return true;
		if (!(frame instanceof AmProjectFileFrame))
			return frame.toClose();
		AmFile f = frame.contents.file;
		if (f == null || !f.changed)
			return true;
		// Type-2 dialog: answer 1 saves through menu item i02L, answer 2 discards and deletes the
		// .rec copy, and any other answer stops the caller (false).
		switch (new AmDialog(frame, AmLocale.Closing(), 2, AmLocale.Save_file() + "?\n" + f.name).getTulemus()) {
		case 1:
			frame.menuBar.i02L.actionPerformed(null);
			return true;
		case 2:
			removeRecoverFile(f.name);
			return true;
		}
		return false;
	}

	// recover copy: plain HTML beside the file, written by auto-save
	static boolean recover(AmFrame frame, String fileName) {
		// The recover copy lies beside the file, named fileName + ".rec".
		File r = new File(fileName + ".rec");
		if (!r.exists())
			return false;
		// The copy is offered only when it is newer; File.lastModified gives 0 for a missing file,
		// so any existing copy counts as newer then.
		if (r.lastModified() > new File(fileName).lastModified()
				&& new AmDialog(frame, AmLocale.Warning(), 1, AmLocale.RecoverFile() + "\n" + fileName).getTulemus() == 1) {
			// The copy is read, then renamed to the real file and marked changed, so the next save
			// writes the real file and not the .rec.
			load(frame, r.getPath());
			frame.contents.file.name = fileName;
			frame.setTitle(AmFrame.TITLE0 + " - " + fileName);
			frame.contents.setChanged(true);
			return true;
		}
		// A declined copy, or one older than the file, is deleted.
		r.delete();
		return false;
	}

	static void removeRecoverFile(String fileName) {
		new File(fileName + ".rec").delete();
	}

	static void findForAutoSaveFrames() {
		// Runs later on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Iterates over a copy, so frames added or removed while writing do not shift the
				// indexes.
				Vector v = (Vector) Am.frames.clone();
				for (int i = 0; i < v.size(); i++) {
					SketchyText t = ((AmFrame) v.elementAt(i)).contents;
					// Only changed files with a non-blank name get a recover copy.
					if (t != null && t.file != null && t.file.changed && t.file.name != null
							&& !t.file.name.trim().equals(""))
						Sketch2HtmlPlain.s2h(t.main, t.file.name + ".rec");
				}
			}
		});
	}

	// start of a file dialog: the frame's file name with extension ext
	static String getFileName(AmFrame frame, String extension) {
		// Without a named file the dialog starts in the last selected directory.
		if (frame == null || frame.contents == null || frame.contents.file == null
				|| frame.contents.file.name == null || frame.contents.file.name.trim().equals(""))
			return Utils.lastSelectedDirectory;
		String n = frame.contents.file.name;
		if (extension == null)
			return n;
		// A dot counts only after the last separator. With '/' as separator, "/a.b/c" becomes
		// "/a.b/c.xml" and "/p/a.html" becomes "/p/a.xml".
		int i = n.lastIndexOf('.');
		if (i <= n.lastIndexOf(File.separatorChar))
			i = n.length();
		return n.substring(0, i) + "." + extension;
	}

	static String getFileNameFromDialog(AmFrame frame, File startFile, String title, String approveText, FileFilter filter) {
		JFileChooser fc = new JFileChooser();
		// Made absolute so that isDirectory and the chooser resolve it against the working
		// directory.
		startFile = startFile.getAbsoluteFile();
		// A directory opens the chooser inside it; a file is preselected by name.
		if (startFile.isDirectory())
			fc.setCurrentDirectory(startFile);
		else
			fc.setSelectedFile(startFile);
		fc.setDialogTitle(title);
		if (filter != null) {
			fc.addChoosableFileFilter(filter);
			// The filter is both added to the choices and made the active one.
			fc.setFileFilter(filter);
		}
		// Cancel, or a dialog error, returns null.
		if (fc.showDialog(frame, approveText) != JFileChooser.APPROVE_OPTION)
			return null;
		// Remembered as the start directory for later dialogs.
		Utils.setLastSelectedDirectory(fc.getSelectedFile());
		return fc.getSelectedFile().getAbsolutePath();
	}

	static String getUntitledName(String extension) {
		// Gives "noname." plus the extension, placed in the last selected directory.
		return Utils.putFileToLastSelectedDirectory("noname." + extension);
	}

	// the startProject setting of Amadeus.properties, in defaultOpenDirectory
	static boolean importDefaultProject(AmFrame frame) {
		String n = Default.startProject;
		// An empty startProject setting imports nothing.
		if (n.equals(""))
			return false;
		n = new File(Default.defaultOpenDirectory, n).getPath();
		// Tries name.html first, then namePro.html; e.g. "demo" tries demo.html, then
		// demoPro.html.
		if (!new File(n + ".html").isFile())
			n += "Pro";
		// Returns false if neither file exists or if the import fails.
		return new File(n + ".html").isFile() && importProjectInto(frame, n + ".html");
	}

	// null: ask a name; Cancel leaves frame empty and answers true
	static boolean importProjectInto(AmFrame frame, String fileName) {
		if (fileName == null) {
			fileName = getFileNameFromDialog(frame, new File(Default.defaultOpenDirectory),
					AmLocale.Import() + " " + AmLocale.project(), AmLocale.Import(), null);
			// Cancel leaves the frame as it is and still answers true.
			if (fileName == null)
				return true;
		}
		// An accepted recover copy replaces the normal read.
		if (!recover(frame, fileName))
			load(frame, fileName);
		Sketch p = ProjectBoard.project(frame);
		// A null project means the loaded text is not a project: the user is warned and false is
		// returned.
		if (p == null) {
			new AmDialog(frame, AmLocale.Warning(), 0, AmLocale.Illegal() + " " + AmLocale.project() + ":\n" + fileName);
			return false;
		}
		// Checks every other project description frame whose head-0 project name matches; the
		// import stops unless the user confirms with 1. The frame itself is skipped by giving it a
		// null q.
		for (int i = 0; i < Am.frames.size(); i++) {
			AmFrame f = (AmFrame) Am.frames.elementAt(i);
			Sketch q = f == frame ? null : ProjectBoard.project(f);
			if (q != null && f.isProjectDescriptionFrame()
					&& ProjectBoard.name(q.primitiveHead(0)).equals(ProjectBoard.name(p.primitiveHead(0)))
					&& new AmDialog(frame, AmLocale.Warning(), 1, AmLocale.project_with_name()).getTulemus() != 1)
				return false;
		}
		ProjectBoard.descriptionFrames.addElement(frame);
		return true;
	}
}
