/*
 * Shows a panel where one button starts a LongTask, and a Swing timer then polls the task every
 * 300 ms, appending its news to a read-only text area and its percent to the bar. When the task
 * reports done, polling stops, the bar is set to 100, and the same button, relabelled Exit, closes
 * the window. The static title must be set before main builds the frame, and closing the window
 * ends the program only when no application frame is still visible.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

//---------------------------------------------------------------------------
// Progress window of the System menu jobs (LongTask.rakendaja, title)
//---------------------------------------------------------------------------
class ProgressBarDemo extends JPanel implements ActionListener {
	static String title;
	private JProgressBar bar = new JProgressBar(0, 100);
	private JTextArea out = new JTextArea(12, 50);
	private JButton button = new JButton(AmLocale.start());
	private Timer timer = new Timer(300, this);
	private LongTask task = new LongTask();

	ProgressBarDemo() {
		super(new BorderLayout());
		out.setEditable(false);
		bar.setStringPainted(true);
		button.addActionListener(this);
		JPanel top = new JPanel();
		top.add(button);
		top.add(bar);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(out), BorderLayout.CENTER);
	}

	/**
	 * One listener serves both the timer ticks and the button presses, told apart by the event
	 * source.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == timer) {
			out.append(task.news());
			bar.setValue(task.percent);
			if (task.done) {
				timer.stop();
				out.append(task.news());
				bar.setValue(100);
				button.setText(AmLocale.Exit());
				button.setEnabled(true);
			}
		} else if (task.done)
			SwingUtilities.getWindowAncestor(this).dispose();
		else {
			// The button is disabled while the task runs so a second press cannot call go again;
			// because the done test comes first, the re-enabled button closes the window instead.
			button.setEnabled(false);
			task.go();
			timer.start();
		}
	}

	static void main(String[] args) {
		JFrame w = new JFrame(title);
		w.setContentPane(new ProgressBarDemo());
		w.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		w.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// the jobs that hid the frames take effect on the next start
				for (int i = 0; i < Am.frames.size(); i++)
					if (((AmFrame) Am.frames.elementAt(i)).isVisible()) return;
				System.exit(0);
			}
		});
		w.pack();
		w.setLocationRelativeTo(null);
		w.setVisible(true);
	}
}
