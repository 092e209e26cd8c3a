import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JFrame;

/**
 * Editor window. The window only closes when closing() reaches dispose(), because the default
 * close operation is DO_NOTHING_ON_CLOSE.
 */
class AmFrame extends JFrame {
	static final String TITLE0 = "Amadeus";

	SketchyText contents;
	float sizeFactor;
	AmCanvas viewArea;
	AmMenu menuBar;
	int increment;

	AmFrame(Dimension size, Point location) {
		super(TITLE0);

		// Resets both this frame's factor and the shared AmView.sizeFactor to 1.0f.
		sizeFactor = AmView.sizeFactor = 1.0f;
		contents = null;
		viewArea = null;
		addWindowListener(new AmFrameListener(this));
		addComponentListener(new AmFrameListener1(this));
		setSize(size);
		setLocation(location);
		increment = -1;
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		sizeFactor = 1.0f;
	}

	/**
	 * viewArea must be assigned before this is called. The Selection is created after both
	 * scrollbars exist on the canvas.
	 */
	void addComponents() {
		Container contentPane = this.getContentPane();
		contentPane.add(viewArea);
		setJMenuBar(menuBar = new AmMenu(this));
		AmCanvas c = viewArea;
		c.sbv = new AmCanvasScrollbar(c, AmCanvasScrollbar.VERTICAL);
		contentPane.add(c.sbv, BorderLayout.EAST);
		c.sbh = new AmCanvasScrollbar(c, AmCanvasScrollbar.HORIZONTAL);
		contentPane.add(c.sbh, BorderLayout.SOUTH);
		c.selection = new Selection(c, null, null);
		menuBar.forEmptyFrame();
	}

	/**
	 * Each early return below cancels the close and leaves the window open and registered in Am.
	 */
	void closing() {
		if (contents != null) {
			if (this instanceof AmProjectFileFrame
					&& menuBar.menuItemIsEnabled(AmLocale.File(),
							AmLocale.Save())) {
				if (contents.file != null && contents.file.changed) {

					AmDialog dialog;
					if (Am.isAmadeusQuitting)
						dialog = new AmDialog(this, AmLocale.Closing(),
								1, AmLocale.Save_file() + "?"
										+ "\n" + contents.file.name);
					 else
						dialog = new AmDialog(this, AmLocale.Closing(),
								2, AmLocale.Save_file() + "?"
										+ "\n" + contents.file.name);

					// Result 1 saves through the menu's i02L action, 2 drops the recover file
					// without saving, and 3 cancels the close.
					switch (dialog.getTulemus()) {
					case 1:
						menuBar.i02L.actionPerformed(null);
						break;
					case 2:
						ActionController.removeRecoverFile(contents.file.name);
						break;
					case 3:
						return;
					}
				}
			}

			if (!(this instanceof AmProjectFileFrame)) {
				if (!this.toClose())
					return;

				// A project description frame gets a second confirmation while any project frame
				// still has something to save. Result 2 aborts the close.
				if (isProjectDescriptionFrame()
						&& ProjectBoard.isAnyFrameForSave(this)) {

					int dialogret = new AmDialog(this, AmLocale.Closing(),
							1, AmLocale.ProjectQuit())
							.getTulemus();
					switch (dialogret) {

					case 2:
						return;

					default:
						break;
					}

				}
			}

			else {
				// Project file frames are deregistered from ProjectBoard before being disposed.
				ProjectBoard
						.closeAmProjectFileFrame((AmProjectFileFrame) this);
			}
		}

		this.dispose();
		Am.remove(this);
	}

	/**
	 * Answers whether user wants to close current file of this frame
	 * 
	 * @return Return value is true when file was saved or when user on dialog
	 *         wants to close current file without saving. If return value is
	 *         false then current file of this AmFrame is not to close.
	 */
	boolean toClose() {
		// Precondition: contents is non-null. An unnamed file prompts only when Undo is enabled. A
		// named, changed file offers XML export (1), discard (2) or cancel (3).
		boolean closing = true;
		if (contents.file == null || contents.file.name == null
				|| contents.file.name.trim().equals("")) {
			// File was not given a name
			if (menuBar.menuItemIsEnabled(AmLocale.Edit(), AmLocale.Undo())) {
				// User has edited Sketch since file was open or since last
				// save.
				int dialogret = new AmDialog(
						this,
						AmLocale.Closing(),
						1,
						"Sketchy text is changed and not saved. Continue ?")
						.getTulemus();
				switch (dialogret) {
				case 1:
					break;

				case 2:
					closing = false;
					break;
				}
			}
		} else { // File selected
			if (contents.file.changed) {
				int dialogret = new AmDialog(this, AmLocale.Closing(),
						2, AmLocale.Save_file() + "(EXPORT XML)"
								+ "?" + "\n" + contents.file.name)
						.getTulemus();
				switch (dialogret) {
				case 1:
					Sketch2Xml.s2h(contents.main, contents.file.name);
					break;
				case 2:
					ActionController.removeRecoverFile(contents.file.name);
					break;
				case 3:
					closing = false;
					break;
				}

			}
		}

		return closing;
	}

	void newContents() {
		Editor e;
		viewArea.start = new Point(0, 0);
		contents = new SketchyText(this);
		BaseLanguage.setAll(contents.main, BaseLanguage._ALGJAVA);
		contents.editor = e = new Editor(contents);
		e.stack = new UndoStack(e);
		e.redoStack = new RedoStack(e);
		menuBar.forNewContents();
		e.caret.moveDown();
		e.caret.moveDown();
	}

	void newContents(Sketch s) {
		Editor e;
		contents = new SketchyText(this);
		contents.main = s;
		contents.editor = e = new Editor(contents);
		e.stack = new UndoStack(e);
		e.redoStack = new RedoStack(e);
		menuBar.forNewContents();
		contents.affected = contents.main;
	}

	/**
	 * The old file name is kept only when it is non-blank. The new contents are then marked
	 * changed, so closing will prompt for it.
	 */
	void newContentsWithOldFileName(Sketch s) {
		String fname = null;
		Editor e;

		if (contents != null && contents.file != null
				&& !contents.file.name.trim().equals(""))
			fname = contents.file.name;
		contents = new SketchyText(this);
		if (fname != null) {
			contents.file = new AmFile(contents);
			contents.file.name = fname;
			this.setTitle(TITLE0 + " - " + fname);
			contents.setChanged(true);
		}
		contents.main = s;
		contents.editor = e = new Editor(contents);
		e.stack = new UndoStack(e);
		e.redoStack = new RedoStack(e);
		menuBar.forNewContents();
	}

	/**
	 * Nudges the frame size so a resize event fires. With increment -1, 800x600 becomes 799x599
	 * and the next call gives 798x598.
	 */
	public void refresh() {
		Dimension size;
		size = this.getSize();
		size.width += increment;
		size.height += increment;
		this.setSize(size);
	}

	/**
	 * Asks ProjectBoard whether this AmFrame is a project description frame.
	 * 
	 * @return true - if this is such a frame
	 */
	public boolean isProjectDescriptionFrame() {
		return ProjectBoard.isProjectDescriptionFrame(this);
	}

	/**
	 * Checks whether some open AmProjectFileFrame has this AmFrame as its
	 * project description frame.
	 * 
	 * @return true - if such an AmProjectFileFrame exists
	 */
	public boolean isProjectDescriptionFrameJK() {
		for (int i = 0; i < Am.frames.size(); i++) {
			AmFrame kadr = (AmFrame) Am.frames.elementAt(i);
			if (kadr instanceof AmProjectFileFrame) {
				AmProjectFileFrame prKadr = (AmProjectFileFrame) kadr;
				if (prKadr.projectDescriptionFrame == this)
					return true;
			}
		}
		return false;
	}

	/*
	 * Returns the string stored in the system clipboard or null if no
	 * accessible clipboard exists.
	 */
	String getSystemClipboard() {
		Toolkit kit = this.getToolkit();
		Clipboard clipboard = kit.getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		if (contents == null)
			return null;
		try {
			return (String) contents.getTransferData(DataFlavor.stringFlavor);
		} catch (Exception exc) {
			return null;
		}
	}
}
