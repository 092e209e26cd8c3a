/*
 * A View whose plan and draw do nothing and whose line area is always an empty rectangle at the
 * origin.
 */
import java.awt.Graphics;
import java.awt.Rectangle;

class AmView
		extends View
	{
    AmView(Scheme scheme)
        {	super(scheme);
        }
    
    Rectangle getLineArea(Scheme scheme)
        {
                return new Rectangle(0,0,0,0);
        }
    
	void plan(int xFrame, int yFrame, boolean replan)
        {
        }

	void draw(Graphics g)
        {
        }
	}
