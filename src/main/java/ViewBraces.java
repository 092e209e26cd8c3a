/*
 * Lays out and paints a program scheme (a sketch or a branch) as a vertical brace column of width
 * hd, with its comment, head rows and body members indented to the right. plan must run before
 * draw: it fixes this view's box, the comment position and every child's position and size, and
 * draw then reads them all. Nested schemes are planned and drawn recursively through their own
 * views. A collapsed scheme (sk.icon) becomes a small square that shows arrows leaving it. The
 * static fields laius and ikooninooleNihe are shared by the static arrow helpers, so they hold
 * whatever the last draw call set.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

class ViewBraces extends View
{
	/**
	 * Twice the pixel width of 'X' in the default font, scaled by the view size factor; every
	 * child is indented by this amount.
	 */
	static final int hd = Math.round( AmFont.fm[AmFont.No(Default.font)].charWidth('X')*2*AmView.sizeFactor );      // width of the brace column
	static final int hdd= 5;
        static final int vd = 5;                // vertical gap
	static Color color  = Default.sketchLineColor;
	static Color colorBr = Default.branchHeadColor;
	int iconw, iconh;
        /**
         * Running vertical offset for icon arrows; draw resets it to 0 before each icon, and
         * drawIconArrow adds 3 per arrow so arrows from one icon stack 3 pixels apart.
         */
        static int ikooninooleNihe=0;
        /**
         * Brace column width as last set by drawSkLine; drawWeakArrow derives its dash length and
         * spacing from it.
         */
        static int laius;

	ViewBraces( Scheme sk )                    //constructor
	{  super( sk );
	 type = BRACES;
	}

        /**
         * The strip of this scheme's box that holds the brace lines: full view height, hd wide, at
         * the view's left edge.
         */
        public Rectangle getLineArea(Scheme sk){
	   return new Rectangle( sk.view.x, sk.view.y, hd, sk.view.height );
	}

        /**
         * Draws the brace beside a sketch. Both ends sit at half the comment height from the box's
         * top and bottom edges, in the middle of the top comment row and of the bottom comment
         * space reserved by plan.
         */
        private void drawSkLine( Graphics g, Scheme sk ){
          Rectangle r = getLineArea(sk);
          int x = r.x;
          int y = r.y;
          int h = r.height;
          laius = r.width;
          int x1 = x+1;      //x shifted to right
          int x2 = x1;
          int y1 = y + sk.comment.height/2;
          int y2 = y + h - 1 - sk.comment.height/2;
          g.setColor(Color.lightGray);
          // A branch returns from this block without drawing a line; its brackets come from the
          // "{" and "}" glyphs in draw.
          if( sk instanceof Branch){     // branches draw no lines of their own
                  int d=laius/5;
                 if( d< 1) d = 1;           //found d
                if(    sk.parent.type == 2)   d = 1;
          	if(    sk.parent.type == 0)   d = 0;
          	int xs = x1 + d;              //shift to draw an arrow on the right
          	if( !((Sketch)sk.parent).isMono() ||((Sketch) sk.parent).head.size() > 0 || sk.type != 0) switch( sk.type ){
        	   case 1:
                   case 2:
                        d = laius/5;
                  	if( d< 1) d = 1;           //found d
                        if( sk.type == 2) d = 1;
                  	x = x1;
                  	y = y1 - d + d;
                        break;
                   default:
                        break;
                }
                        return;
        }

        // Types 1 and 2 get a doubled bracket and every other type gets a single one.
        switch( sk.type ){

          case 1:
          case 2:
               {
               	// Gap between the outer and inner brackets: one fifth of the column width and at
               	// least 1, or exactly 1 for type 2. With laius = 20, d = 4: the outer vertical
               	// runs at x+1 from y1-4 to y2+4 and the inner one at x+5 from y1 to y2.
               	int d = laius/5;
                if( d< 1) d = 1;           //found d
                if( sk.type == 2) d = 1;

                x = x1;
          	y = y1 - d;
               int z = x+d;
               int u = y+d;

               int x3 = x2;
               int y3 = y2 + d;
               int v = z;
               int w = y3-d;
                                    g.drawLine( x, y, x3, y3 );                    // outer vertical
                                    // Horizontal strokes end at x+laius-2 so they stay inside the
                                    // column and clear of the indented content.
                                    g.drawLine( x+1, y, x+laius-2, y );
                                    g.drawLine( x3+1, y3, x3+laius-2, y3 );

                                    g.drawLine( z, u, v, w );                      // inner vertical
                                    g.drawLine( z+1, u, x+laius-2, u );
                                    g.drawLine( v+1, w, x3+laius-2, w );

        	           break;
               }

	  default:
          	   g.drawLine( x1, y1, x2, y2 );                      // left vertical
                   g.drawLine( x1+1, y1, x1+laius-2,y1 );              // top stroke
                   g.drawLine( x2+1, y2, x2+laius-2,y2 );              // bottom stroke
        		    break;
                               }

	}//drawSkLine


	/**
	 * Sets this view's x, y, width and height and positions every child top-down; when plan is
	 * true, text and comment sizes are measured again first.
	 */
	public void plan( int x, int y, boolean plan )
	{
		if( sk.icon )                 //icon plan sketch head
		{
			this.x = x;
			this.y = y;
			if( sk instanceof Branch ) { this.x += 5;
                                                     this.y += 5;
                              }
			if( plan ) AmView.replanTextAndCommentSize( sk );
			// The icon is a square whose side equals the comment height, with a 2-pixel margin on
			// each side.
			this.iconw = sk.comment.height; iconh=iconw;
			width = iconw + 4;
			height = iconh+4;

			return;
		}
		if( plan )  sk.comment.planSize();

		// sumY is the next free y. Example with y = 0, comment height 12 and one member 14 high:
		// after the comment sumY = 17, after the member 36.
		int sumY = y;                                             // is used as y indent
               int top=y;
                 sk.comment.y = top;        // comment at the top
		      sumY += sk.comment.height +vd;
		int maxWidth = 0;


        	      if( sk.comment.width > maxWidth ) maxWidth = sk.comment.width;


		if( sk.head.size() != 0 )
		{
			for( Enumeration ve = sk.head.elements(); ve.hasMoreElements();  )
			{  PrimitiveHead ph = (PrimitiveHead)ve.nextElement();
				// Head rows and primitive members are indented by the brace column width.
				ph.text.plan( x+hd, sumY, plan );
				sumY += ph.text.height + vd;
				if( ph.text.width > maxWidth ) maxWidth = ph.text.width;
			}
		}

		for( int i = 0; i < sk.body.size(); i++ )
		{
			Object el = sk.member(i);
			if( el instanceof Scheme )          //sketch,branch
			{
				Scheme sk1 = (Scheme)el;                               //subSketch
                             if( sk1 instanceof Sketch){
                                   sk1.view.plan( x+hd, sumY, plan );
                                   if( sk1.view.width > maxWidth ) maxWidth = sk1.view.width;
                             }else{
                                   // A branch is placed at x+1 and draws its own brace column, so
                                   // only its width beyond hd counts toward this view's content
                                   // width.
                                   sk1.view.plan( x+1, sumY, plan );
                                   if( sk1.view.width-hd > maxWidth ) maxWidth = sk1.view.width-hd;
                             }

		                 sumY += sk1.view.height + vd;
				// A non-zero type gets one more gap of vertical space, to leave room for its
				// arrow.
				if( sk1.type != 0 ) sumY += vd;    //move for drawing arrow
			}
			else
			{     //primitive Member
                                PrimitiveMember pm =  (PrimitiveMember) el;
				pm.text.plan( x+hd, sumY, plan );
				sumY += pm.text.height + vd;
				if( pm.text.width > maxWidth ) maxWidth = pm.text.width;
			}
		}

		this.x = x;
		this.y = y;
		width = maxWidth+hd+1;

                // Continuing the example: a branch drops the trailing gap, 36-5+1 = 32. A sketch
                // adds a gap plus a comment height for the bottom copy of its comment, 36+5+1+12 =
                // 54.
                if( sk instanceof Branch) height = sumY-y-vd +1;
                else                      height = sumY-y+vd +1+sk.comment.height;
                        // this.x was just set, so the comment is indented by hd relative to this
                        // view.
                        sk.comment.x = sk.view.x+hd;
	}  //plan



	public void draw( Graphics g )
	{
		Scheme sk = this.sk;
		Scheme sk1;
                  if( sk.icon )  {                     //draw icon
                         if( sk instanceof Sketch) g.setColor( color );
                                 else              g.setColor( colorBr );
                         int x = this.x + 2;
                         int y = this.y + 2;

                         g.drawRect( x, y,  iconw, iconh );
                         g.drawLine( x, y, x+iconw-1, y+iconh-1 );
                         // The icon image is drawn over the outline and the diagonal.
                         g.drawImage( Am.pictureBoard.iconImage, x, y, iconw, iconh, null );
			  // The label beside the icon is the comment when it is not trivial, otherwise the
			  // first row of the first head, if there is a head.
			  if( !sk.comment.isTrivial() )
                		{ g.setColor( Default.commentColor );    //command
                  		  g.drawString( sk.comment.toString(), this.x + width + 2, this.y + iconh );
                		}
                		 else if( sk.head.size() != 0 )
			                    { if( sk instanceof Sketch) g.setColor( color );
                                                        else              g.setColor( colorBr );
                                              g.drawString( sk.primitiveHead(0).text.row(0).toString(),
                                                            this.x + width + 2, this.y + iconh );
                			    }
                       //draw arrows

                          x=this.x;
                          // Icon arrows start a third of the way down the icon's box at its left
                          // edge.
                          y=this.y+height/3;
                          ikooninooleNihe=0;
                          if( sk instanceof Sketch){            /// only for sketches
                                drawArrowsForIcon( g, (Sketch)sk, x, y, sk.level() );
                          }else{
                                // A branch icon scans only its own members; sketches nested inside
                                // it are searched through all their branches.
                                for( int i = 0; i < sk.body.size(); i++ ){
					Object m = (
                                         (Branch)sk
                                   ).member( i ) ;
                                   if( m instanceof Sketch ) {
                                        drawArrowsForIcon( g, (Sketch)m, x, y, sk.level() );
                                   }
                                   else if( m instanceof Arrow) drawIconArrow( g, (Branch)sk, (Arrow)m, x, y, sk.level() );
                                }
                          }


                     return;
                 }            //icon


           // drawSkLine must run before any arrow is drawn, because it sets laius, which
           // drawWeakArrow uses.
           drawSkLine( g, sk );          //lines left and right
	  sk.comment.draw(g);

         if( sk  instanceof Sketch ){
         	   // A sketch whose comment has more than one element repeats it as a row in the space
         	   // plan reserved at the bottom of the box.
         	   if ( sk.comment.elements.size() > 1)                                  //if bottom comment
                           {Row row = new Row( Default.commentColor);
                            row.elements = sk.comment.elements;
                            row.x = sk.comment.x;
                            row.y = sk.view.y+sk.view.height -1 - sk.comment.height; //bottom comment
                            row.width = sk.comment.width; row.height = sk.comment.height;
                            row.draw(g);
		            }
         }
		// sumY is now an offset from this.y and grows by the same steps plan used, so it stays
		// aligned with each head row.
		int sumY = sk.comment.height + vd;                                      // skip header
		int x = this.x + hd/2;

		for( Enumeration ve = sk.head.elements(); ve.hasMoreElements();  )          //start draw
		{    PrimitiveHead ph = (PrimitiveHead)ve.nextElement();
		     // Blank head text is not drawn. For type 1 the blank is shown as a "for(;;)"
		     // placeholder in the selection color, at three quarters of the row height.
		     if(ph.text.toString().trim().length() != 0 ) ph.text.draw( g );
                     g.setColor( color );
                        switch ( ph.type){
                            case 1:
                                 g.setFont( Default.font ); if( ph.text.toString().trim().length() == 0) {g.setColor(Default.selectionColor); g.drawString("for(;;)", x+hd, this.y + sumY+ ph.text.height*3/4 );  g.setColor( color ); }
                            break;
                            case 2:  g.setFont( Default.font );
                            break;
                        	case 3:
                        	case 4: g.setFont( Default.font );
                        	break;
                        	case 5:   g.setFont( Default.font );
                        	break;
                        	case 6:
                        	case 7: g.setFont( Default.font );
                        	break;
                        	default:
                        	break;

                        }
			sumY += ph.text.height + vd;
		}
 //draw brackets if sketches in gui
    if( sk instanceof Branch && sk.parent.parent != null && !sk.parent.isHeadless() ){
	g.setColor( Default.sketchHeadColor);
	g.drawString(         "{", sk.view.x+hd/3, this.y + sumY+ 10 );
        Sketch skk = ((Sketch)sk.parent);
        if( ! skk.isHeadless() && skk.primitiveHead(0).type == 2 && sk == skk.branch(0)){
	g.drawString(        "{", sk.view.x+hd/3-hd/3, this.y + sumY-20 );         //first branch
        }
     }

                 for( Enumeration el  = sk.body.elements(); el.hasMoreElements(); )
		        {
			Object obj = el.nextElement();
			if( obj  instanceof Scheme )         // sub-sketch or branch !
                        {
			   sk1 = (Scheme)obj;
                           sk1.view.draw(g);
			}
			else if( obj instanceof Arrow )
			{
				Arrow a = (Arrow)obj;
                                a.text.draw(g);                              //text

                          // Arrows start at the left edge of their text, halfway down its first
                          // row.
                          int zz = a.text.y + ((Row)a.text.rows.elementAt( 0 )).height/2;
                          Scheme sch = a.destination((Branch)sk);
		          // Type 3 arrows are dashed and end at the middle of the destination's brace
		          // column. Other types, and any arrow to a ViewBox or ViewDTree, are solid and
		          // end at its left edge.
		          if( a.type == 3 && ! (sch.view instanceof ViewBox)
                                                            && ! (sch.view instanceof ViewDTree)    ){
 		                  drawWeakArrow(g, a.text.x + 0, zz ,  sch.view.x+hd/2);
		          }else{
		                  drawStrongArrow(g, a.text.x + 0, zz ,  sch.view.x );
		          }
			}
			else if( obj instanceof PrimitiveMember )
			{
                          PrimitiveMember pm=(PrimitiveMember)obj;
                          switch (pm.type){
                            case 4:  // breakpoint marker
        		 	    g.setFont( Default.font );
                      	            g.setColor( Default.breakpointColor);
        			    // The marker is drawn twice, 2 pixels apart, so it reads as a bold ">>".
        			    g.drawString( ">", x, pm.text.y+ pm.text.height*3/4 );
                      	 	    g.drawString( ">", x+2, pm.text.y+ pm.text.height*3/4 );
                          }
                          pm.text.draw( g );
			}
		}

         // Closing counterpart of the opening brace glyphs: always below the box, and one more at
         // the left edge under the parent's last branch.
         if( sk instanceof Branch && sk.parent.parent != null && !sk.parent.isHeadless() ){
	        g.setColor( Default.sketchHeadColor);
	       g.drawString(         "}", sk.view.x+hd/3, sk.view.y+ sk.view.height+ 10 );
               Sketch skk = ((Sketch)sk.parent);
               if( !skk.isHeadless() && skk.primitiveHead(0).type == 2 && sk == skk.branch( skk.body.size()-1 )){
        	       g.drawString( "}", sk.view.x+hd/3-hd/3, this.y+ sk.view.height+ 15 );   //last branch
               }
           }

	}//draw


        /**
         * Solid horizontal line from x to x1, with a 4-by-2 pixel head at x1 that opens to the
         * right, so the arrow points toward x1.
         */
        static void drawStrongArrow( Graphics g, int x, int y , int x1){
                	g.setColor( Default.arrowColor );

                	g.drawLine( x, y, x1, y );
                	g.drawLine( x1, y, x1+4, y-2 );
                	g.drawLine( x1, y, x1+4, y+2 );
        }//strong
        static void drawWeakArrow( Graphics g, int x, int y , int x1){
                	g.setColor( Default.arrowColor );

                	// Dashes laius/3 long, starting every laius*2/3 pixels from x1 toward x; with
                	// laius = 21, 7-pixel dashes every 14 pixels. If x1 is not left of x, only the
                	// head is drawn.
                	for( int a=x1; a<x; a+=laius*2/3){
                		g.drawLine( a, y, a+laius/3, y );
                        }
                	g.drawLine( x1, y, x1+4, y-2 );
                	g.drawLine( x1, y, x1+4, y+2 );

        }//weak


	/**
	 * Walks every branch of the sketch and every sketch nested in them at any depth, drawing each
	 * arrow it finds from the same start point and comparing against the icon's level.
	 */
	static void drawArrowsForIcon( Graphics g, Sketch sk, int xx, int yy, int level ){
                int x=xx; int y=yy;
                 for( int i = 0; i < sk.body.size(); i++ ){
			Branch branch = sk.branch(i);
                      for( int j = 0; j < branch.body.size(); j++ ){
					Object m = branch.member( j ) ;
                                   if( m instanceof Sketch ) {
                                        drawArrowsForIcon( g, (Sketch)m, x, y, level );
                                   }
                                   else if( m instanceof Arrow) drawIconArrow( g, branch, (Arrow)m, x, y, level );
                      }
                 }



	}//draw arrows for icon
        static void drawIconArrow( Graphics g,  Branch branch, Arrow arr, int x, int y, int level ){
               Scheme sk = arr.destination(branch);
               // Only arrows whose destination has a lower level() than the icon's scheme are
               // drawn; all others are skipped.
               if( sk.level() >= level  ) return;
               y = y + (ikooninooleNihe+=3);
               int x1;
               // The end point matches draw: the left edge for a sketch, the middle of the brace
               // column for anything else.
               if( sk instanceof Sketch) x1 = sk.view.x;
               else                      x1 = sk.view.x +hd/2;
               if( arr.type == 3 ){
		          drawWeakArrow(g, x, y ,  x1 );
               }else{
 		          drawStrongArrow(g, x, y ,  x1 );
               }
        }//icon arrow

}  //View
