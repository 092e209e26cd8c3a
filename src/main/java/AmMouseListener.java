/*
 * Handles presses and clicks on an AmCanvas. A press places the caret and starts an empty
 * selection where the pointer is, a double click widens that selection, and three or more clicks
 * in a project description frame run the open script. Clicks with the meta flag collapse or expand
 * schemes: a single one toggles the pointed scheme or every scheme the selection covers, and a
 * repeated one gives all schemes at the pointed scheme's depth that scheme's state. Each handler
 * turns screen points into content points by subtracting c.start and locates them with the main
 * view's pointLocation, which leaves its answer in the static View.result. The newSelection flag
 * set by mousePressed is later read by the double-click branch of mouseClicked.
 */
import java.awt.Point;

class AmMouseListener
    implements java.awt.event.MouseListener
	{	AmCanvas c;
		/**
		 * Set by each press or single meta click; the double-click branch of mouseClicked reads
		 * newSelection as the preceding mousePressed left it.
		 */
		transient boolean newSelection,oldSelection;
		/**
		 * Depth bookkeeping for setIcons: selectedLevel is the target scheme's depth counted in
		 * parent links, currentLevel is the depth of the scheme being visited, and ico is the icon
		 * state to copy.
		 */
		transient int selectedLevel, currentLevel;
		transient boolean ico;
		
		AmMouseListener(AmCanvas canvas)
			{	c= canvas;
			}
		
		public void mousePressed(java.awt.event.MouseEvent event)
            {
			if (c.frame.contents== null)
				return;
			View.sizeFactor= c.frame.sizeFactor;
			c.requestFocus();
			int mm= event.getModifiers();
			// Ignores presses that carry modifiers but not the left button, so other buttons never
			// move the caret; a press with no modifiers at all still goes on.
			if (mm!= 0 && ((mm & java.awt.event.InputEvent.BUTTON1_MASK)== 0))
                return;
			c.mouseDragged= false;
			java.awt.Graphics g= c.getGraphics();
			// Drawing happens in content coordinates, so the graphics and the event point are both
			// shifted by the scroll offset c.start.
			g.translate(c.start.x,c.start.y);
			Point p= new Point(event.getX(), event.getY());
			p.x-= c.start.x;
			p.y-= c.start.y;
			oldSelection= c.selection.kind()!= Selection.NONE;
			// pointLocation reports by setting View.result, so it is cleared first; a result that
			// is still null means the point hit nothing.
			View.result= null;
			c.frame.contents.main.view.pointLocation(p,c.frame.contents.main);
			newSelection= View.result!= null;
			// The caret is erased by painting it in the background color, moved to the located
			// row, then stepped right while the press lies further right; for a row at x 10 and a
			// press at x 25, moveRight repeats until row.x plus shift reaches 25.
			if (newSelection && View.result.row!= null)
				{	Caret caret= c.frame.contents.editor.caret;
					g.setColor(Default.backgroundColor);
					caret.draw(g);
					caret.goTo(View.result);
					while (p.x> caret.row.x+caret.shift)
						caret.moveRight();
					g.setColor(Default.caretColor);
					caret.draw(g);
				}
			// The old selection is drawn once more before cancel, matching the paired draw calls
			// the drag handler uses to replace a highlight.
			if (oldSelection)
				{	c.selection.draw(g);
					c.selection.cancel();
				}
			if (newSelection)
				{	Cursor mc= View.result.makeCopy();
					c.selection= new Selection(c,mc,mc);
					c.selection.draw(g);
				}
			g.dispose();
		}
		
		public void mouseClicked(java.awt.event.MouseEvent event)
            {
            if (c.frame.contents== null)
                return;
            View.sizeFactor= c.frame.sizeFactor;
            c.requestFocus();
            java.awt.Graphics g= c.getGraphics();
            g.translate(c.start.x,c.start.y);
            // The meta flag marks clicks that collapse or expand schemes instead of selecting.
            if (event.isMetaDown())
                if (event.getClickCount()== 1)
                    {	Point p= new Point(event.getX(), event.getY());
                        p.x-= c.start.x;
                        p.y-= c.start.y;
                        oldSelection= c.selection.kind()!= Selection.NONE;
                        View.result= null;
                        c.frame.contents.main.view.pointLocation(p,c.frame.contents.main);
                        // Only a located point whose inScheme() is false counts as a new target; a
                        // root scheme has no parent and is never toggled.
                        newSelection= View.result!= null && View.result.inScheme()!= true;
                        if (newSelection)
                            {	Scheme scheme= View.result.scheme;
                                if (scheme.parent== null)
                                    {g.dispose(); return;}
                                if (oldSelection)
                                    {	c.selection.draw(g);
                                        c.selection.cancel();
                                    }
                                // When the scheme is about to become an icon, the caret moves up
                                // until its bottom line (row.y plus height minus 2) is no lower
                                // than the scheme's top.
                                if (!scheme.icon)
                                    {	Caret caret= c.frame.contents.editor.caret;
                                        caret.draw(g);
                                        while (caret.row.y+ caret.height- 2> scheme.view.y)
                                            caret.moveUp();
                                        caret.draw(g);
                                    }
                                scheme.icon= !scheme.icon;
                                c.frame.contents.main.view.plan(10,10);
                                Cursor mc= View.result.makeCopy();
                                c.selection= new Selection(c,mc,mc);
                                c.selection.draw(g);
                            }
                        else
                            {	int k= c.selection.kind();
                                if (k== Selection.NONE)
                                    {g.dispose(); return;}
                                Object ps= c.selection.start.primitive;
                                Object pe= c.selection.end.primitive;
                                switch (k)
                                    {	case Selection.PRIMITIVE2PRIMITIVE:
                                            if (!c.selection.start.inBody())
                                                {g.dispose(); return;}
                                            break;
                                        case Selection.SCHEME2PRIMITIVE:
                                            ps= c.selection.start.scheme;
                                            break;
                                        case Selection.PRIMITIVE2SCHEME:
                                            pe= c.selection.end.scheme;
                                            break;
                                        case Selection.SCHEME2SCHEME:
                                            ps= c.selection.start.scheme;
                                            pe= c.selection.end.scheme;
                                            break;
                                        default:
                                            g.dispose();
                                            return;
                                    }
                                Scheme scheme= c.selection.parent();
                                if (oldSelection)
                                    c.selection.draw(g);
                                int i1= scheme.body.indexOf(ps);
                                int i2= scheme.body.indexOf(pe);
                                // Every Scheme in the inclusive body range has its icon state
                                // flipped; primitives are skipped.
                                for (int i= i1; i<= i2; i++)
                                    {	Object p2= scheme.member(i);
                                        if (p2 instanceof Scheme)
                                            {	Scheme s= (Scheme)p2;
                                                s.icon= !s.icon;
                                                if (s.icon)
                                                    {	Caret caret= c.frame.contents.editor.caret;
                                                        caret.draw(g);
                                                        // For each scheme that just collapsed, the caret
                                                        // climbs only while its bottom line lies in that
                                                        // scheme's span; with view.y 100 and height 40 that
                                                        // means bottom values 101 to 139.
                                                        while (caret.row.y+ caret.height- 2> s.view.y && caret.row.y+ caret.height- 2<= s.view.y+ s.view.height- 1)
                                                            caret.moveUp();
                                                        caret.draw(g);
                                                    }
                                            }
                                    }
                                c.frame.contents.main.view.plan(10,10);
                                c.selection.draw(g);
                            }
                        c.own= true;
                        c.selectionToScreen();
                        c.repaint();
                    }
                else
                {	newSelection= View.result!= null && View.result.inScheme()!= true;
                    if (newSelection)
                        {	Scheme scheme= View.result.scheme;
                            // Counts parent links up to the root, so a child of the root gets 1.
                            selectedLevel= 0;
                            {	Scheme s0= scheme;
                                while (s0.parent!= null)
                                    {selectedLevel++;
                                    s0= s0.parent;}
                            }
                            currentLevel= 0;
                            ico= scheme.icon;
                            c.frame.contents.editor.caret.draw(g);
                            // Walks the whole tree from main and gives every other scheme at that
                            // depth the state in ico.
                            setIcons(c.frame.contents.main, scheme);
                            c.frame.contents.editor.caret.draw(g);
                            c.frame.contents.main.view.plan(10,10);
                            c.selectionToScreen();
                            c.own= true;
                            c.repaint();
                        }

                }
            else if (!c.mouseDragged)
                if (event.getClickCount()== 2)
                {	if (newSelection)
                    {	c.selection.draw(g);
                        c.selection.expand();
                        c.selection.draw(g);
                    }
                }
                else if (event.getClickCount()> 2)
                {
                    AmFrame afr= c.frame;
                    // Runs only in a project description frame that is not a project file frame,
                    // and not when the project file name is grayed.
                    if (!(afr instanceof AmProjectFileFrame) && afr.isProjectDescriptionFrame())
                    {
                        if (ProjectBoard.isProjectFileNameGrayed(afr))
                            {g.dispose(); return;}
                        ProjectBoard.executeOpenAutomatScript(afr);
                    }
                }
            g.dispose();
		}
		
		public void mouseReleased(java.awt.event.MouseEvent event)
			{
			}
		
		public void mouseEntered(java.awt.event.MouseEvent event)
			{
			}
		
		public void mouseExited(java.awt.event.MouseEvent event)
			{
			}
		
		/**
		 * currentLevel is raised before visiting body members and lowered after, so at the check
		 * it equals main's depth below the scheme where the walk began.
		 */
		private void setIcons(Scheme main, Scheme marked)
			{	if ((currentLevel== selectedLevel) && (main!= marked))
					{	if (ico && !main.icon && !main.icon)
							{	Caret caret= c.frame.contents.editor.caret;
								while (main.view.contains(caret.row.x,caret.row.y+ caret.height- 2) || caret.scheme.icon)
									caret.moveUp();
							}
						main.icon= ico;
					}
				currentLevel++;
				// The walk also goes below the target depth, though only schemes at exactly
				// selectedLevel are changed.
				for (java.util.Enumeration e= main.body.elements(); e.hasMoreElements();)
					{	Object mm= e.nextElement();
						if (mm instanceof Scheme)
							setIcons((Scheme)mm, marked);
					}
				currentLevel--;
			}
	}
