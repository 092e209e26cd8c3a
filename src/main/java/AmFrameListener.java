/*
 * Forwards one AmFrame's window events: closing runs its close logic, while deiconify, activation
 * and deactivation invalidate the main sketch over the visible canvas band, and activation also
 * sets justActivated.
 */
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class AmFrameListener implements WindowListener {
	AmFrame frame;

	AmFrameListener(AmFrame f) {
		frame = f;
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		frame.closing();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
		AmCanvas v;
		if (frame.contents != null) {
			v = frame.viewArea;
			// The band runs from -start.y to height - start.y, so with start.y at -200 and a
			// 500-pixel canvas it covers 200 to 700.
			frame.contents.main.invalidate(-v.start.y, v.getSize().height
					- v.start.y);
		}
	}

	public void windowActivated(WindowEvent e) {
		AmCanvas v;
		v = frame.viewArea;
		v.justActivated = true;
		if (frame.contents != null) {
			v = frame.viewArea;
			frame.contents.main.invalidate(-v.start.y, v.getSize().height
					- v.start.y);
		}
	}

	public void windowDeactivated(WindowEvent e) {
		AmCanvas v;
		if (frame.contents != null) {
			v = frame.viewArea;
			frame.contents.main.invalidate(-v.start.y, v.getSize().height
					- v.start.y);
		}
	}
}
