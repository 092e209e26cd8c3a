import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

////////////////////////////////////////////////////////////
// Class to display one line of a PrimitiveMember 
// It is a Rectangle.
// Its members are either 'Symbol', also a Rectangle,
// or 'AmImage' or 'HyperElement'.
// No word-wrapping or ellipses
//////////////////////////////////////////////////////////

class Row extends Rectangle {

	/**
	 * Element 0 is always a leading Symbol and remove() never empties the Vector, so most loops
	 * start at 1 to skip it.
	 */
	Vector 							elements;
	transient int 					maxDescent;									// max descent of Symbols

	// The following members are used as temporary Variables in gets 
	// and Updates, speed-up, "getElement()" method
	transient Symbol 				sy;
	/**
	 * getElement() sets exactly one of sy, im and hy and nulls the other two; any later getElement
	 * call overwrites them.
	 */
	transient AmImage 				im;
	transient HyperElement 			hy;
	
	// The following members are used for Updates
	transient int 					prevX;
	/**
	 * invalidate() sets prevX to -1, and draw() copies the current bounds back into these fields.
	 */
	transient int 					prevY;
	transient int 					prevW;
	transient int 					prevH;

	// Creates a new Row with the given font and color
	//////////////////////////////////////////////////
	Row (Font font, Color color) {
		elements = new Vector();
		// width and height are zeroed for the first insert, then reset to -1 with x and y;
		// planSize() recomputes width and height, so only x and y stay -1 until plan() is called.
		width = height = 0; 												// temporary
		// element 0: To prevent a Row from being empty
		insert(new Symbol(Default.leadingChar, font, color), 0);
		x = y = width = height = -1;
		planSize();
	}
	
	// Creates a new Row with the default font
	//////////////////////////////////////////
	Row (Color color) {
		elements = new Vector();
		width = height = 0; 												// temporary
		insert(new Symbol(Default.leadingChar, color), 0);
		x = y = width = height = -1;
		planSize();
	}

	// Creates a new Row with the string 's' in the default font 
	/////////////////////////////////////////////////////////////
	Row (String s, Color color) {
		this(color);
		// Characters go to positions 1..n after the leading Symbol, all in Default.font.
		for (int i = 0; i < s.length(); i++) {
			insert(new Symbol(s.charAt(i), Default.font, color), i+1);
		}
		x = y = width = height = -1;
		planSize();
	}

	// Returns true, if this Row contains nothing but blanks
	////////////////////////////////////////////////////////
	public boolean isTrivial () {
		// Starts at 1 so the leading Symbol never counts. Only ' ' is blank; hyperlinks are
		// ignored, while images and any other character make the Row non-trivial.
		for (int i = 1; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (im != null) return false;
			else if (sy != null && sy.c != ' ') return false;
		} 
		return true;
	}

	// Returns the i-th element of the Row
	//////////////////////////////////////
	Object element (int i) {
		return elements.elementAt(i); 
	}

	// Gets the element. (Speed up)
	// Might be a Symbol, a Hyperlink, an image or nothing
	///////////////////////////////////////////////////////
	void getElement(int i) {
		// Anything that is neither a Symbol nor an AmImage is cast to HyperElement, so other types
		// throw ClassCastException.
		Object o = element(i);
		if (o instanceof Symbol) {
			sy = (Symbol) o; im = null; hy = null;
		}
		else if (o instanceof AmImage) {
			im = (AmImage) o; sy = null; hy = null;
		}
		else {
			sy = null; im = null; hy = (HyperElement) o;
		}
	}

	// Returns true, if the row contains images, hyperlinks
	// or characters beyond 255 (rich in the model context)
	///////////////////////////////////////////////////////
	boolean isRichModel () {
		// Unlike isTrivial, this also checks element 0.
		int size = elements.size();
		for (int i = 0; i < size; i++) {
			getElement(i);										// speed-up
			if (im != null || hy != null) return true;
			else if (sy != null && sy.c > 255) return true;
		}
		return false;
	}
	
	// Calculates the width of row elements 'from' to 'to'
	//////////////////////////////////////////////////////
	int width(int from, int to) {
		int w = 0;
		// Both bounds are inclusive; hyperlinks add no width.
		for (int i = from; i <= to; i++) {
			getElement(i);										// speed-up
			if (sy != null) w += sy.width();
			else if (im != null) w += im.width();
		}
		return w;
	}

	// Insert a symbol at position 'i'
	//////////////////////////////////
	void insert(Symbol sy, int i) {
		elements.insertElementAt(sy, i);
	}

	// Appends a character.
	///////////////////////
	void append(Symbol sy) {
		elements.addElement(sy);
	}

	// Insert an image at position 'i'
	///////////////////////////////////
	void insert(AmImage image, int i) {
		elements.insertElementAt(image, i);
	}

	// Insert a hyperlink at position 'i'
	///////////////////////////////////
	void insert(HyperElement hy, int i) {
		elements.insertElementAt(hy, i);
	}

	// Remove the i-th character.
	/////////////////////////////
	void remove (int i) {
		// The last element is kept, so a Row holding only its leading Symbol is left unchanged.
		if (elements.size() > 1) elements.removeElementAt(i);
	}

	// Remove all elements except 0 (makes this Row trivial)
	//////////////////////////////////////////////////////
	void removeAll () {
		while (elements.size() > 1) remove(1);
	}

	// Produces a copy of this Row (without 0)
	///////////////////////////////////////////
	Row makeCopy() {
		Row r = new Row(Default.foregroundColor);
		// Element 0 is copied too, after the new Row's own leading Symbol; removing index 0 then
		// makes the copied leading Symbol the new element 0. Hyperlinks are not copied.
		for (int i = 0; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy != null) r.insert(new Symbol(sy.c, sy.font, sy.color), r.elements.size());
			else if (im != null) {
				r.insert(im.makeCopy(), r.elements.size());
			}
		}
		r.remove(0);	// leading
		r.planSize();
		return r;
	}

	// Produces a clean copy of this Row, i.e.
	// cleans away null characters
	// remove also the leading Symbol
	/////////////////////////////////////////////////////////////////
	Row makeCleanCopy () {
		Row r = new Row(Default.foregroundColor);
		// p always equals r.elements.size(), so inserting at p appends.
		int p = 1;											// position, new Symbol is appended
		for (int i = 0; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy != null) {
				// Symbols holding character 0 are dropped; images are kept.
				if (sy.c != (char) 0) {
					r.insert(new Symbol(sy.c, sy.font, sy.color), p++);
				}
			}
			else if (im != null) r.insert(im.makeCopy(), p++);
		}
		r.remove(0);	// leading
		r.planSize();
		return r;
	}
	
	// Eliminates all leading and trailing blanks
	//////////////////////////////////////////////
	void trim () {
		boolean change = false;	// Has anything to be trimmed?
		// Removes leading whitespace from index 1 on; i-- revisits the slot the removal shifted.
		// At the first non-blank element it trims trailing whitespace from the end and stops. The
		// test j != 0 keeps element 0, and if everything is blank the loop ends once only element
		// 0 remains.
		for (int i = 1; i != elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy != null && Character.isWhitespace(sy.c)) {
				remove(i);
				i--;
				change = true;
				continue;
			}
			else for (int j = elements.size() - 1; j != 0; j--) {
				getElement(j);										// speed-up
				if (sy != null && Character.isWhitespace(sy.c)) {
					remove(j);
					change = true;
				}
				else break;
			}
			break;
		}
		// Size is recomputed only when something was removed.
		if (change) planSize();
	}
	
	// String representation. (Skip leading)
	////////////////////////////////////////
	public String toString() {
		StringBuffer b = new StringBuffer();
		for (int i = 1; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy != null) b.append(sy.c);
		}
		return b.toString();
	}

	// String representation with all characters
	// that have 'color' left out.
	/*********************************************/
	public String toString(Color color) {
		StringBuffer b = new StringBuffer();
		for (int i = 1; i < elements.size(); i++) {
			getElement(i);										// speed-up
			// Colors are compared by reference, so only Symbols holding that very Color object are
			// left out.
			if (sy != null && sy.color != color) b.append(sy.c);
		}
		return b.toString();
	}

	// Positioning
	//////////////
	void plan(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Size parameters
	//////////////////
	void planSize() {
		// The old size is saved in prevW and prevH first. Height is the largest Symbol
		// ascent+descent or image height; maxDescent comes from Symbols only. Element 0 is
		// included.
		prevW = width;
		prevH = height;
		width = height = maxDescent = 0; 
		for (int i = 0; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy != null) {
				width += sy.width();
				int d = sy.descent();
				int h = sy.ascent() + d;
				if (h > height) height = h;
				if (d > maxDescent) maxDescent = d;
			}
			else if (im != null) {
				width += im.width();
				int h = im.height();
				if (h > height) height = h;
			}
		}
	}
	
	// Draws the text graphic
	/////////////////////////
	public void draw(Graphics g) {
		// The baseline sits maxDescent above the bottom: with y = 100, height = 20 and maxDescent
		// = 5, text is drawn at 115.
		prevX = x; prevY = y; prevW = width; prevH = height;	
		int xx = x;
		int yy = y + height - maxDescent;	
		int size = elements.size();
		// First character
		getElement(0);										// speed-up
		// Default.backgroundColor is passed for the leading Symbol only when other elements follow
		// it.
		if (size > 1) sy.draw(g, xx, yy, Default.backgroundColor);
		else sy.draw(g, xx, yy);
		xx += sy.width();
		// Following characters or images
		for (int i = 1; i < size; i++) {
			getElement(i);										// speed-up
			if (sy != null) {
				sy.draw(g, xx, yy);
				xx += sy.width();
			}
			else if (im != null) {
				// Images are placed by their top edge at y, not on the baseline.
				im.draw(g, xx, y);
				xx += im.width();
			}
		}
	}

	// Determines, whether all elements have the same color
	//////////////////////////////////////////////////////
	public Color isMonochrome() {
		// Element 0 is cast to Symbol directly. Any image or hyperlink, or a color that is not the
		// same object, gives null.
		Color c = ((Symbol)elements.elementAt(0)).color;
		for (int i = 1; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy == null) return null;
			else if (sy.color != c) return null;
		}
		return c;		
	}
	
	// Invalidates this element to disable partial update
	/////////////////////////////////////////////////////
	public void invalidate() {
		prevX = -1;
	}

	// Toggle the color of all characters from 'first' to 'last'
	/////////////////////////////////////////////////////////////
	void toggleColor(int first, int last) {
		for (int i = first; i <= last; i++) {
			getElement(i);										// speed-up
			if (sy != null) {
				int r = sy.color.getRed();
				int g = sy.color.getGreen();
				int b = sy.color.getBlue();
				// Each channel is shifted and wrapped by 255 and stays within 0..255: red 250
				// becomes 250 + 43 - 255 = 38.
				r += 43; g += 161; b += 83;
				if (r > 255) r -= 255;
				if (g > 255) g -= 255;
				if (b > 255) b -= 255;
				sy.color = new Color(r, g, b); 
			}
		}
	}
	
	// Toggle the color of all characters
	/////////////////////////////////////
	void toggleColor() {
		toggleColor(0, elements.size()-1);
	}

	// Sets the color of the range from 'first' to 'last
	//////////////////////////////////////////////////////////////
	void setColor(int first, int last, Color c) {
		for (int i = first; i <= last; i++) {
			getElement(i);										// speed-up
			// Color does not change size, so unlike setFont no planSize() follows.
			if (sy != null) sy.color = c;
		}
	}

	// Sets the color of all characters
	///////////////////////////////////
	public void setColor(Color c) {
		setColor(0, elements.size()-1, c);
	}
	
	// Sets the font 
	////////////////
	void setFont(int first, int last, Font font) {
		for (int i = first; i <= last; i++) {
			getElement(i);										// speed-up
			if (sy != null) sy.font = font;
		}
		// A font changes the metrics, so the size is recomputed.
		planSize();
	}

	// Sets the font of all characters
	//////////////////////////////////
	void setFont(Font font) {
		setFont(0, elements.size()-1, font);
	}
	
	// Sets font and color of the range from 'first' to 'last'
	//////////////////////////////////////////////////////////////
	void setStyle(int first, int last, Color c, Font font){
		for (int i = first; i <= last; i++) {
			getElement(i);										// speed-up
			if (sy != null) {
				sy.color = c;
				sy.font = font;
			}
		}
		planSize();
	}

    // Sets font and color of all characters
	/////////////////////////////////////////
	void setStyle(Color c, Font font){
		setStyle(0, elements.size()-1, c, font);
	}
	
	//  ----------------------
	//  The following methods 
	//  convert a Row to HTML-string
	//  ----------------------

    String Replace (String s, String from, String to) {
	    int start = 0, index =0;
		String res = "", end = "";
		// Replaces every non-overlapping occurrence, left to right. 'from' must be non-empty,
		// since an empty match never advances 'start'.
		while ((index = s.indexOf(from, start)) != -1)	{
			res = res + s.substring(start, index) + to;
		    start = index + from.length();
		}
		return res + s.substring(start,s.length());
	}
		 
	public String ColortoHTMLString (Color c) {
		Integer i = new Integer (0);
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		// Each channel is padded to two hex digits: Color(255, 8, 0) gives #ff0800 in quotes,
		// followed by the space that toHTMLString relies on before "face".
		String red = Integer.toHexString (r);
		String green = Integer.toHexString (g);
		String blue = Integer.toHexString (b);
		if (red.length() == 1) red = "0"+red;
		if (green.length() == 1) green = "0"+green;
		if (blue.length() == 1) blue = "0"+blue;
		return "\"#" + red + green + blue + "\" ";
	}

	public String FonttoHTMLString (Font f) {
			 // Only the font name is written, so size and style are not kept in the HTML form.
			 return "\"" + f.getName() + "\"";
	}

	// Parses a color given as six hex digits "rrggbb"
	//////////////////////////////////////////////////
	public Color HTMLStringtoColor (String s) {		

		Integer i = new Integer (0);
		int r,g,b;
		// Reads the first six characters; shorter or non-hex input throws.
		r = Integer.parseInt(s.substring(0,2),16);
		g = Integer.parseInt(s.substring(2,4),16);
		b = Integer.parseInt(s.substring(4,6),16);
		return new Color (r, g, b);
	}

	public Font HTMLStringtoFont (String s) {
		// Looks the name up among the first AmFont.n fonts; an unknown name falls back to
		// Default.font.
		for (int index=0; index<AmFont.n; index++) {
			if (s.equals(AmFont.font[index].getName()))
				return AmFont.font[index];
		}
		return Default.font;
	}

	public String toHTMLString (){
		StringBuffer b = new StringBuffer();
		boolean head = false;
		String preColor = "";
		String preFont = "";

		if (elements.size() <= 1)
			return "";

		// Element 0 is skipped, and only Symbols are written; images and hyperlinks are left out.
		for (int i = 1; i < elements.size(); i++) {
			getElement(i);										// speed-up
			if (sy != null) {
				if (head == false) {
					b.append ("<font color = "+ ColortoHTMLString (sy.color)+ "face = "+ FonttoHTMLString(sy.font)+">");
					head = true;
					if (sy.c == '<')
						b.append ("&#60;");
					else if (sy.c == '>')
						b.append ("&#62;");
					else if (sy.c == '&')
						b.append ("&#38;");
					else
						b.append(sy.c);
				
					preColor = ColortoHTMLString (sy.color);
					preFont = FonttoHTMLString (sy.font);
				}
				else {
									
					// A new tag opens only when the color or font-name text changes, so fonts that
					// differ only in size share a tag.
					if (preColor.compareTo(ColortoHTMLString(sy.color)) != 0 ||
							preFont.compareTo(FonttoHTMLString(sy.font)) != 0) {  				
						b.append ("</font>");
						b.append ("<font color = "+ ColortoHTMLString (sy.color)+ "face = "+ FonttoHTMLString(sy.font)+">");
						preColor = ColortoHTMLString (sy.color);
						preFont = FonttoHTMLString(sy.font);
					}

					// '<', '>' and '&' become numeric references, so Row(String) can take the next
					// '<' as the start of a tag.
					if (sy.c == '<')
						b.append ("&#60;");
					else if (sy.c == '>')
						b.append ("&#62;");
					else if (sy.c == '&')
						b.append ("&#38;");
					else
						b.append(sy.c);
				}
			}
		}
		b.append ("</font>");
		return b.toString();	
	}
	
	// Convert tag sequences in the row to pictures
	///////////////////////////////////////////////
	public void tag2Img () {
		// s holds only the Symbols after element 0, in the same order as the copy, so character i
		// of s is element i+1 of r while the Row holds only Symbols.
		String s = toString();
		Row r = makeCopy ();
		// Clears this Row down to its leading Symbol; the elements are rebuilt from position j =
		// 1.
		removeAll ();

		Symbol sy = null;
		int j = 1;
		int len = s.length();
		for (int i=0; i<len; i++) {
			r.getElement(i+1);
			sy = r.sy;
			if (s.charAt(i) == '<')	{
				if (s.startsWith("I", i+1)){
					// Matches the ten-character prefix "<IMG SCR= " and needs a closing '>'; the
					// locator lies between them, e.g. "<IMG SCR= a.gif>" gives "a.gif".
					if (s.startsWith("MG SCR= ", i+2) && s.indexOf('>', i) != -1){
						int index = s.indexOf('>', i);
						String locator = s.substring (i+10, index);
						Am.pictureBoard.processIMGs (this, j ++,locator); 
						// i jumps to the '>', so the loop's i++ moves past the whole tag.
						i = index;
					}
					else
						insert (sy, j++);
				}
				else	
					insert (sy, j ++);
			}
			else
				insert (sy, j ++);
		}	
		planSize ();
	}

	// Convert image to tag sequences, update the row accordingly
	/////////////////////////////////////////////////////////////
	public void img2tag () {
		String tag = "";
		AmImage im;
		Object obj;
		String s ="";
		int index = 0;
		String body = toString();
		int len = body.length();

		for (int i=1; i<elements.size(); i++ ) {
			obj = element (i);
			if (obj instanceof AmImage) {
				im = (AmImage) obj;
				// Each image becomes a tag; every other element takes the next character of body,
				// in order.
				tag = "<IMG SCR= "+ im.location +"  >";
				s = s + tag;
			}
			else if (index < len) {
				char c = body.charAt(index);
				index ++;
				s += c; 
			}
		}

		// The rebuilt Row uses Default.font and the foreground color for every character, so
		// earlier fonts and colors are not kept.
		Row r = new Row (s, Default.foregroundColor);
		removeAll ();
		// Starts at 1 so the new Row's leading Symbol is skipped; this Row keeps its own.
		for (int i=1; i<r.elements.size(); i++)
			elements.addElement (r.elements.elementAt(i));
		planSize ();
	}

	// Constructor, make a Row from a Row in HTML format
	////////////////////////////////////////////////////
	Row(String s) {

		// Parses repeated segments of the form <font color = "#rrggbb" face = "name">text, as
		// written by toHTMLString.
		elements = new Vector();
		String t = "";
		int j = 1;
		Color c = new Color(0);
		Font f = new Font("TimesRoman", Font.PLAIN, 10);

		for (int i=0, index=0, a=0, pre=0; ;) {
			index = s.indexOf("<font", pre);
				if (index == -1)  {
					// Without any font tag, the Row gets a default leading Symbol and no text.
					if (a==0) 
						insert(new Symbol(Default.leadingChar, Default.font, Default.foregroundColor), 0);
					break;
				}

			int b = s.indexOf(">", index);	
			// The color is the text after the quote and '#' up to the next quote; the face is the
			// next quoted text after that.
			int tempi = s.indexOf ("\"#", index);   
			int tempj = s.indexOf("\"", tempi+2);  
			c = HTMLStringtoColor(s.substring (tempi+2, tempj));  
			tempi = s.indexOf ("\"", tempj+1) + 1;
			f = HTMLStringtoFont(s.substring (tempi, s.indexOf ("\"", tempi+1)));   
	
			if (a == 0) {
				// The leading Symbol takes the first segment's font and color.
				insert(new Symbol(Default.leadingChar, f, c), 0); 
				a = 1; 
			}
			int preb = b;
			// The text runs to the next '<' or to the end of s.
			b = s.indexOf("<", b);

			if (b == -1)
				b = s.length();

			t =  s.substring(preb+1, b);

			t = Replace (t, "&#60;", "<");
			t = Replace (t, "&#62;", ">");
			// &#38; is decoded last, so "&#38;#60;" yields "&#60;" and not "<".
			t = Replace (t, "&#38;", "&");
	
			for (i = 0; i < t.length(); i++) {
			 	Symbol symbol = new Symbol (t.charAt(i), f, c);
				insert(symbol, j++);
			}
			// Skips the '<' just found, so the next search for "<font" starts past it.
			pre = b+1;
			if (pre >= s.length())
				break;
		}	
		x = y = width = height = -1;
		planSize();
	}		 

}
