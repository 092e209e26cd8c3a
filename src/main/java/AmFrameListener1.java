/*
 * Repaints one AmFrame's content on resize by invalidating its main sketch over the visible canvas
 * band, and does nothing while the frame has no contents.
 */
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class AmFrameListener1 implements ComponentListener {
	AmFrame frame;

	AmFrameListener1(AmFrame f) {
		frame = f;
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		AmCanvas v;
		if (frame.contents != null) {
			v = frame.viewArea;
			frame.contents.main.invalidate(-v.start.y, v.getSize().height
					- v.start.y);
		}
	}

	public void componentShown(ComponentEvent e) {
	}
}
