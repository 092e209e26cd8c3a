/*
 * Builds the converter tool window: a scrollable text pane set to bold 18-point serif, and a Tools
 * menu whose "Converter Generation" item sends its action events to the ConverterUI frame. main
 * queues construction on the Swing event dispatch thread.
 */
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ConverterApp {
	public static void createAndShowGUI() {
		JTextPane textPane = new JTextPane();
		// Create and set up the window.
		ConverterUI.setDefaultLookAndFeelDecorated(true);
		ConverterUI frame = new ConverterUI(textPane);
		// Closing the window disposes it without ending the JVM.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		SimpleAttributeSet attrs = new SimpleAttributeSet();
		StyleConstants.setFontFamily(attrs, "Serif");
		StyleConstants.setFontSize(attrs, 18);
		StyleConstants.setBold(attrs, true);
		// With false, these attributes are merged into the pane's current character attributes
		// instead of replacing them.
		textPane.setCharacterAttributes(attrs, false);

		JMenuBar menuBar = new JMenuBar();

		JMenu runTools = new JMenu("Tools");
		// JMenu.add returns the new item, so the frame listens to that item itself.
		runTools.add(new JMenuItem("Converter Generation"))
				.addActionListener(frame);
		menuBar.add(runTools);
		frame.setJMenuBar(menuBar);

		frame.getContentPane().add(new JScrollPane(textPane));

		// Display the window.
		frame.setSize(400, 300);
		frame.setLocation(300, 200);

		frame.setVisible(true);
	}

	public static void main(String[] args) {
		// Schedule a job for the event dispatch thread:
		// creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
}
