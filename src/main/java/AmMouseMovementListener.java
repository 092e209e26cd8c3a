/*
 * Extends the canvas selection while the mouse is dragged, moving only its end. Each event copies
 * the selection, locates the pointer through pointLocation, which fills View.result, picks a new
 * end from the selection kind and where the pointer landed, and then draws the old copy and the
 * new selection. Scheme selections stay among siblings: the end is lifted to the pointed scheme's
 * ancestor that shares the start's parent or is a child of the start. The first drag sets
 * c.mouseDragged, which makes mouseClicked skip its double-click handling.
 */
import java.awt.Point;
import java.awt.Rectangle;

class AmMouseMovementListener
    implements java.awt.event.MouseMotionListener
	{	AmCanvas c;
		static Rectangle r,r0;
				
		AmMouseMovementListener(AmCanvas canvas)
			{	c= canvas;
			}
		
		public void mouseMoved(java.awt.event.MouseEvent event)
				{
				}
		
		public void mouseDragged(java.awt.event.MouseEvent event)
				{	int k= c.selection.kind();
					if (k== Selection.NONE
							|| k== Selection.SCHEME2SCHEME && c.selection.start.scheme instanceof Branch)
						return;
					java.awt.Graphics g= c.getGraphics();
					Selection oldSelection= c.selection.makeCopy();
					// The first event only sets the flag, except for text and comment selections,
					// which begin extending at once.
					if (!c.mouseDragged)
						{	c.mouseDragged= true;
							if (k!= Selection.PRIMITIVETEXT && k!= Selection.PRIMITIVECOMMENT && k!= Selection.SCHEMECOMMENT2SCHEMECOMMENT)
								return;
						}							
					Point p= new Point(event.getX(), event.getY());
					p.x-= c.start.x;
					p.y-= c.start.y;
					View.result= null;
					c.frame.contents.main.view.pointLocation(p,c.frame.contents.main);
					if (View.result!= null)
						{	if (View.result.inScheme() || !(View.result.scheme instanceof Branch))
								{	g.translate(c.start.x,c.start.y);
									// While the pointer stays on the start's primitive or row, the
									// end just follows it.
									if (View.result.primitive!= null && c.selection.start.primitive!= null
                                            && View.result.primitive== c.selection.start.primitive)
										{	c.selection.end= View.result.makeCopy();
											oldSelection.draw(g);
											c.selection.draw(g);
											return;
										}
									if (View.result.row!= null && c.selection.start.row!= null
											&& View.result.row== c.selection.start.row)
										{	c.selection.end= View.result.makeCopy();
											oldSelection.draw(g);
											c.selection.draw(g);
											return;
										}
									if (k== Selection.SCHEMECOMMENT2SCHEMECOMMENT || k== Selection.PRIMITIVECOMMENT)
										{	c.selection.end= View.result.makeCopy();
											oldSelection.draw(g);
											if (c.selection.area()!= null)
										c.selection.draw(g);
											return;
										}
									if (k== Selection.SCHEME2SCHEME || k== Selection.SCHEME2PRIMITIVE)
										{	Scheme s= View.result.scheme;
											// Pointing into the start scheme or any of its
											// descendants is ignored.
											do
												{	if (s== c.selection.start.scheme)
														return;
													s= s.parent;
												}
												while (s!= null);
											if (View.result.scheme== c.selection.start.scheme.parent)
												{	c.selection.end= View.result.makeCopy();
													oldSelection.draw(g);
													c.selection.draw(g);
													return;
												}
											{	s= View.result.scheme;
												while (s.parent!= null && s.parent!= c.selection.start.scheme.parent)
													s= s.parent;
											}
											if (s.parent== null)
												return;
											c.selection.end= new Cursor(s);
											oldSelection.draw(g);
											c.selection.draw(g);
											return;
										}
									// Inside the start's own scheme the end may not cross between
									// head and body.
									if (View.result.scheme== c.selection.start.scheme)
										{	if ((View.result.inHead() && c.selection.start.inBody())
														|| (View.result.inBody() && c.selection.start.inHead()))
												return;
											if (!View.result.inScheme())
												return;
											c.selection.end= View.result.makeCopy();
											oldSelection.draw(g);
											if (c.selection.area()!= null)
												c.selection.draw(g);
											return;
										}
									if (!c.selection.start.inBody())
										return;
									// Otherwise the end becomes the start scheme's child that
									// contains the pointer, found by climbing parents.
									Scheme s= View.result.scheme;
									while (s.parent!= null && s.parent!= c.selection.start.scheme)
										s= s.parent;
									if (s.parent== null)
										return;
									c.selection.end= new Cursor(s);
									oldSelection.draw(g);
									c.selection.draw(g);
									return;
								}
							return;
						}
					else
						{	oldSelection.draw(g);
							c.selection.draw(g);
							return;
						}
				}
	}
