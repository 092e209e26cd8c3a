/*
 * Runs the "Converter Generation" action. It builds a hidden 1x1 AmFrame only to obtain a graphics
 * context and font metrics, asks the user for the source base language, verifies the model, runs
 * ConverterGenerator, optionally copies the class directory into the results directory, and
 * reports the outcome in dialogs. Along the way it writes shared static state: Am.isWindows,
 * Default.font, the AmFont tables and Am.frames. The order matters: the frame must be packed
 * before its graphics feed the font metrics, Default.setProperties and AmFont.No, and contents
 * must exist before the language is read.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

public class ConverterUI extends JFrame implements ActionListener {
JTextPane textPane;
	JFileChooser fileChooser;

	public ConverterUI(JTextPane textPane) {
		
		super();
		
		this.textPane = textPane;
		this.fileChooser = new JFileChooser();
		
	}

	/**
	* Action Listener for this class
	 */
	public void actionPerformed(ActionEvent e) {
		// Any other action command falls through and does nothing.
		if (e.getActionCommand().equals("Converter Generation")) {
			Am.isWindows = true;
			Dimension DEFAULTSIZE = new Dimension(1, 1);
			Point DEFAULTLOCATION = new Point(500, 200);
			AmFrame rootFrame = new AmFrame(DEFAULTSIZE, DEFAULTLOCATION);
		
			rootFrame.setFont(Default.fontForWindows);
			Default.font = Default.fontForWindows;
			rootFrame.setLocation(500, 200);
			// pack makes the frame displayable so getGraphics returns a usable context; the size
			// is then shrunk back to one pixel.
			rootFrame.pack();
			rootFrame.setSize(1, 1);
			// Slot 0 of the AmFont tables receives the Windows font and its metrics, and the count
			// n is raised to cover it.
			AmFont.font[0] = Default.fontForWindows; 
			AmFont.fm[0] = rootFrame.getGraphics().getFontMetrics();
			AmFont.n++;
			rootFrame.viewArea = new AmCanvas(rootFrame); 
			Am.frames.add(rootFrame);
			try {
				// A failure while applying properties is only printed, and generation carries on
				// with whatever was set.
				Default.setProperties(rootFrame.getGraphics());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			AmFont.No(Default.font, rootFrame.getGraphics());
			

			// contents must be assigned here, because getSourceBaseLanguage reads
			// rootFrame.contents.main.
			rootFrame.contents = new SketchyText(rootFrame);
						         				         				         				           
			// FIND FILE TYPE USING MODEL OR USER SPECIFICATION
			rootFrame.viewArea = new AmCanvas(rootFrame);
			
				byte sourceBaseLanguage = getSourceBaseLanguage(rootFrame.contents.main, rootFrame);
			System.out.println("SOURCE TYPE= " + sourceBaseLanguage);
			// A NONE result releases the helper frame and ends the action without generating
			// anything.
			if(sourceBaseLanguage==BaseLanguage.NONE) {rootFrame.dispose(); return;}
			 
			ConverterGenerator generator = new ConverterGenerator(sourceBaseLanguage, "");
			ModelVerifier modelVerifier = new ModelVerifier(generator);
			boolean infoIsValid = false;
			try {			        
				// If verification throws, the frame is disposed and the message is shown before
				// returning, so no generation follows.
				infoIsValid = modelVerifier.verify(sourceBaseLanguage, rootFrame);
			} catch (Exception ex) {
				ex.printStackTrace();
			    rootFrame.dispose();
			    showErrorMessage("Error verifying model: " + ex.getMessage(), new JFrame());
			    return;
			}
			
			// The helper frame is no longer needed after verification; an invalid model then ends
			// the action silently.
			rootFrame.dispose();			
			if (!infoIsValid) {
				return;
			}
			
			try {
				String currentDir = "";
				System.out.println("ssstarting generation");
				generator.generate();
                                
				if (modelVerifier.getCopyFiles()) {
					currentDir = generator.getResultsDir();
					// The source path is "class" appended directly to Default.AmadeusDirectory, so
					// that directory string must already end with a separator.
					if(FileCopier.canCopy(new File(Default.AmadeusDirectory),new File(currentDir))){
							FileCopier fileCopier = new FileCopier(
							generator.getSourceBaseLanguage(), 
							generator.getModelBaseLanguage());
					System.out.println("starting copy: from " + Default.AmadeusDirectory + "class" + 
				" to " + generator.getResultsDir());
				
					fileCopier.copyAmadeusFiles(
							new File(Default.AmadeusDirectory + "class"), 
							new File(currentDir));
				}
					else{
					  // A refused copy returns here, so the success dialog is not shown even
					  // though generate() has already run.
					  showErrorMessage("Results Dir must not contain Amadeus dir", new JFrame());
					  return;
					}  
				}
				System.out.println("generation done");
				showSuccessMessage("Done! Converter created to: " + generator.getResultsDir(), new JFrame());
			} catch (Exception ex) {
				ex.printStackTrace();
				showErrorMessage(ex.getMessage(), new JFrame());
			}
		}		
	}

/**
 * userSetAll sets the base language on the scheme; the type is then read back from
 * rootFrame.contents.main, not from the main parameter, so callers pass that same scheme.
 */
byte getSourceBaseLanguage(Scheme main, AmFrame rootFrame)
	{
		BaseLanguage.userSetAll(main,rootFrame);
		return rootFrame.contents.main.baseLanguage.type;
	}
	
	private void showSuccessMessage(String msg, JFrame frm) {
		// The dialog's owner is a fresh JFrame that is never shown.
		JOptionPane.showMessageDialog(frm, msg, "Success!", JOptionPane.INFORMATION_MESSAGE);
	}
	
	private void showErrorMessage(String msg, JFrame frm) {
		JOptionPane.showMessageDialog(frm, msg, "Error!", JOptionPane.ERROR_MESSAGE);
	}
}
