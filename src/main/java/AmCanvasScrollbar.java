import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import javax.swing.JScrollBar;

// Scrollbar of an AmCanvas; values are percentages 0..100 of the sketch size
class AmCanvasScrollbar extends JScrollBar {
	private boolean syncing; // set by the canvas: no event back to the listener

	AmCanvasScrollbar(final AmCanvas c, int orientation) {
		super(orientation, 0, 100, 0, 100);
		setFocusable(false);
		final AdjustmentListener l = orientation == VERTICAL ? new VScrollbarListener(c) : new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				if (c.frame.contents == null)
					return;
				c.start.x = (int) -(e.getValue() * ((c.frame.contents.main.view.width + 10) / 100.0f));
				c.caretToScreen = false;
				c.own = true;
				c.repaint();
				c.requestFocusInWindow();
			}
		};
		addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				if (!syncing)
					l.adjustmentValueChanged(e);
			}
		});
	}

	// shows 'shown' of 'total' pixels from 'offset' on
	void set(int shown, int total, int offset) {
		int visible = Math.max(1, Math.min(100, Math.round(100f * shown / total)));
		int value = Math.max(0, Math.min(100 - visible, Math.round(100f * offset / total)));
		syncing = true;
		setValues(value, visible, 0, 100);
		setBlockIncrement(visible);	// a click in the track: one page
		syncing = false;
	}
}
