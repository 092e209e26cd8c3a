/*
 * Scrolls the canvas vertically from scrollbar events by converting the scrollbar value, taken as
 * a percentage, into a pixel offset into the content.
 */
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class VScrollbarListener implements AdjustmentListener{
	AmCanvas c;

	VScrollbarListener(AmCanvas c)
	{
		this.c = c;
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		
		if(c.frame.contents == null)
			return;
		// With value 50 and height 390 this gives 50 * 4.0 = 200, so start.y is -200.
		c.start.y = (int) -(e.getValue() * ((c.frame.contents.main.view.height+10)/100.0f));
		// At the bottom of the bar the view moves 10 more pixels, matching the 10 added to the
		// height.
		if((e.getValue() + c.sbv.getVisibleAmount()) == c.sbv.getMaximum())
		{
			c.start.y -= 10;
		}
		c.caretToScreen = false;
		c.frame.contents.main.invalidate(-c.start.y,c.getSize().height - c.start.y);
		c.own = true;
		c.repaint();
		c.requestFocusInWindow(); //for putting cursor to main panel
	}
}
