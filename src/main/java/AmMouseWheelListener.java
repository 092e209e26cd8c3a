/**
 * Scrolls the canvas by SAMM pixels per wheel unit, up only while already scrolled down, down
 * unless the scrollbar's value plus visible amount is 100, then repaints without pulling the view
 * to the caret.
 */
class AmMouseWheelListener
    implements java.awt.event.MouseWheelListener
  {	AmCanvas c;
    static final int SAMM= 5;
    
    AmMouseWheelListener(AmCanvas canvas)
      {	c= canvas;
      }
    
    public void mouseWheelMoved(java.awt.event.MouseWheelEvent event)
      {	
        if (c.frame.contents== null)
          return;
        if (event.getWheelRotation()< 0)
          {	if (c.start.y< 0)
              c.start.y-= event.getUnitsToScroll()*SAMM;
          }
        else if (c.sbv.getValue()+ c.sbv.getVisibleAmount()== 100)
            ;
          else
            c.start.y-= event.getUnitsToScroll()*SAMM;
        c.caretToScreen= false;
        c.own= true;
        c.repaint();
        c.requestFocusInWindow();
      }
  }
