/*
 * Converts between LaTeX source text and nested sketches, in both directions. sketchify copies the
 * source primitives and moves each unescaped % tail into its text's comment. It then colors braces
 * left unmatched within a row, turns \begin/\end pairs into module sketches, and turns the
 * remaining colored { } pairs into simple sketches; a RuntimeException in either phase shows a
 * syntax-error dialog and returns false. textualize walks a sketch tree and appends one single-row
 * primitive per output line to targetBranch, indented by currentLevel. Static fields carry the
 * shared state: selection cursors set by the find methods before convert2simple, targetBranch,
 * currentLevel, htext and the bracket flags.
 */
import java.awt.Color;

// Base language for LaTex
class BaseLanguageLaTex extends BaseLanguage {
	/**
	 * Set on each sketchify or textualize call; braces2m and braces2sk use it to move the editor
	 * caret to an unclosed opening.
	 */
	static AmFrame frame;
	static AmCanvas canvas;
	
	BaseLanguageLaTex(){
		type=LATEX;
	}
	
	public boolean normalize(SketchyText source,SketchyText target,AmFrame f){
		System.out.println("BaseLangLaTex!!!!");
		return false;
	}
	
	//From the text at the source, a sketch at the target has to be constructed
	public boolean sketchify(SketchyText source,SketchyText target,AmFrame f){ 
		frame = f; 
		Sketch tS = target.main;			//Target sketch
		tS.baseLanguage = new BaseLanguageLaTex();
		tS.branch(0).baseLanguage = new BaseLanguageLaTex();
		Branch srcBranch = source.main.branch(0);
		Branch trgBranch = tS.branch(0);	 
		
		// Order matters: comments leave the rows before braces are colored, so braces inside a %
		// comment are ignored. Coloring must also precede braces2simple, which splits only at
		// openColor and closeColor symbols.
		transferPrimitives(srcBranch,trgBranch);
		endComments(trgBranch);	
		replaceNonMatchingBraces(trgBranch);		
		
		// modules; switch braces!
		try {
			modules(trgBranch);
		} catch (RuntimeException ex) {
			new AmDialog (frame, AmLocale.Source_syntax_error(), 0, "\\end "+AmLocale.missing());
			return false;
		}			
		
		try {
			braces2simple(tS);
		} catch (RuntimeException ex) {
			new AmDialog (frame, AmLocale.Source_syntax_error(), 0, "} "+AmLocale.missing());
			return false;
		}
		return true;
	}

	static void transferPrimitives(Branch srcBranch,Branch trgBranch){
		for(int i=0;i<srcBranch.body.size();i++){
			// Every source member is cast to PrimitiveMember, so a member of another type would
			// throw ClassCastException; each copy keeps its source index i.
			PrimitiveMember p = ((PrimitiveMember) srcBranch.member(i)).makeCopy();
			p.text.trim();
			trgBranch.insert(p,i);
		}
	}

	/**
	 * These two colors mark the braces that braces2simple splits off and braces2sk pairs across
	 * primitives; braces matched within one row keep their normal color.
	 */
	static final Color openColor = Color.red;			// { without a matching }
	static final Color closeColor = Color.pink;			// unescaped }
	//----------------------------------- color braces ------------------------------------------------------------
	
	//Searches for non-matching braces and colors the braces in de text of the branch appropriately	
	static void replaceNonMatchingBraces(Branch b){
		char c,c0 = ' ';
		Color green = Color.green;
		for(int i=0;i<b.body.size();i++){			//going trough all the primitives of the branch
			// Only the first row of each primitive is examined, and c0 is reset per primitive so a
			// backslash never escapes across primitives.
			Row r = ((PrimitiveMember) b.member(i)).text.row(0); 
			c0 = ' ';
			for(int j=0;j<r.elements.size();j++){	//navigating through all the elements of a row
				char c_pre = c0;
				r.getElement(j); 
				Symbol z = r.sy;
				c0 = r.sy.c;
				// Green marks a } already claimed by an earlier { of this row, and it is reset to
				// the foreground color here. Example: in a{b}}, the first } is matched, turned
				// green, then reset; the second } gets closeColor.
				if(r.sy.color == green){
					z.color = Default.foregroundColor;
				} else if(c_pre!='\\' && c0 == '}') {
					z.color = closeColor;
				} else if(c_pre!='\\' && c0 == '{') {
					c0 = '{'; 			//current matching
					boolean found = false;
					c = ' '; 			//next character
					// count tracks nesting: each unescaped { raises it and each unescaped } lowers
					// it, and the } that brings it to zero is the match. If the row ends first,
					// the { gets openColor.
					int count = 1;
					for (int k = j+1; k < r.elements.size(); k++) { //search for matching 
						char c_pre1 = c;
						r.getElement(k); 
						c = r.sy.c;
						if (c_pre1 != '\\' && c == '{') // skip escaped chars!
							++count;
						if (c_pre1 != '\\' && c == '}' && --count == 0) {
							r.sy.color = green;
							found = true;
							break;
						}
					}
					if (!found) {
						z.color = openColor;
					}
				}
			}
		}
	}
	
	// move an unescaped % and the rest of its row into the comment of the text
	private static void endComments(Branch B) {
		Cursor k = new Cursor(B);
		k.moveToBody();
		do {
			boolean found = false;
			char pre=' ', c = ' ';
			int no=0;
			while (k.scanRow()) {
				Symbol sy = k.row.sy;
				pre = c; c = sy.c;
				// A doubled backslash is an escaped backslash, so c is cleared and a following %
				// still starts a comment: in 50\\% the % begins the comment, in 50\% it does not.
				if (pre=='\\' && c=='\\') c=' '; // escaped char
				else if (pre!='\\' && c=='%') {
					found=true;
					k.moveLeft(); k.moveLeft(); break;
				}
			}
			if (found) {
				// The symbol under the cursor is removed, then each symbol scanned after it moves
				// into the comment at positions 1, 2, ... so the comment keeps the row's order,
				// colored as comment.
				k.moveRight(); 
				k.row.remove(k.noInRow);
				while (k.scanRow()) {
					Symbol sy = k.row.sy;
					k.text.comment.insert(sy,++no);
					sy.color = Default.commentColor;
					k.moveLeft();
					k.row.remove(k.noInRow);
				}
				k.row.planSize(); k.text.comment.planSize();
			}
		} while (k.moveToNextElement());
	}
	// split off \begin{...} and \end{...} into primitives of their own, then build modules
	private static void modules (Branch B) {
		String t;
		Cursor k = new Cursor(B);
		k.moveToBody();
		do {
			t = k.row.toString();
			// Math.max picks whichever of \begin and \end occurs later when both are in the row;
			// if neither occurs, both indexOf calls give -1.
			int i = Math.max(t.indexOf("\\begin"),t.indexOf("\\end"));
			if (i >= 0) {
				// The row is cut before the command and again after its first }, and the primitive
				// is split twice. The command then stands as a primitive whose row starts with it,
				// as findBegin and findEnd require.
				k.text.splitRow (k.rowNo(),i+1);
				k.moveDown();
				t = k.row.toString();
				k.text.splitRow (k.rowNo(),t.indexOf("}")+2);
				k.moveDown();
				k.primitive.split(B,2);
				k.primitive.split(B,1);
				k.moveToNextElement(); 
				k.moveToNextElement(); 
			} 
		} while (k.moveToNextElement());
		braces2m(B);
	} 

	/**
	 * findBegin and findStartBrace set start, findEnd and findEndBrace set end, and convert2simple
	 * converts the range between them.
	 */
	static Selection selection = new Selection(null,null);
	static Branch targetBranch; // for insertLine()
	
	// convert \begin ... \end pairs to modules 
	static void braces2m(Branch B) {
		Sketch S;
		String t, tekst = null;
		// findBegin returns the environment name, e.g. itemize for \begin{itemize}; the loop
		// repeats until no primitive of B starts with \begin.
		while ((t = findBegin(B)) != null) {
			findEnd(B,t);
			S = selection.convert2simple(new BaseLanguageLaTex());
			if (S!=null) {
				// The name stored as comment and type 2 mark a module; textualize later reads both
				// to write \begin{name} and \end{name}. Nested environments are handled by
				// recursing into the new sketch's first branch.
				S.comment = new Row (t,Default.commentColor);
				S.type = 2;
				braces2m((Branch) S.member(0));
			} else {// movecaret to selection.start and color comment!
				// The \begin primitive is flagged and the caret placed on it, and the exception
				// makes sketchify show the missing \end dialog.
				selection.start.primitive.text.comment = new Row (" *** NOT CLOSED! ***", Default.conditionColor);
				frame.contents.editor.caret.goTo (new Cursor(selection.start.scheme,selection.start.primitive));
				throw new RuntimeException("Closing \\end not found!");
			}	
		}
	}
	
	/**
	 * Only a primitive's first row is checked, and \begin must stand at position 0; the returned
	 * name is the text between the first { and the first }.
	 */
	static String findBegin (Branch B) {
		String t;
		for (int i=0; i<B.body.size(); i++) {
			Object x = B.member(i);
			if (x instanceof PrimitiveMember) {
				PrimitiveMember p = (PrimitiveMember) x;
				t = p.text.row(0).toString();
				if (t.indexOf("\\begin") == 0) {
					selection.start = new Cursor(B,p);
					return t.substring(t.indexOf("{") + 1,t.indexOf("}"));
				}
			}
		}
		return null;
	}
									 
	static boolean findEnd (Branch B, String s) {
		String end = "\\end{" + s + "}";
		String begin = "\\begin{" + s + "}";
		// level counts nested \begin lines with the same name, so the \end that brings it to zero
		// closes the first one. E.g. begin a, begin a, end a, end a gives 1, 2, 1, 0 and selects
		// the last; other names are ignored.
		int level = 0;
		for (int i=0; i<B.body.size(); i++) {
			Object x = B.member(i);
			if (x instanceof PrimitiveMember) {
				PrimitiveMember p = (PrimitiveMember) x;
				String t = p.text.row(0).toString();
				if (t.indexOf(begin) == 0) {
					++level;
				} else if (t.indexOf(end) == 0) {
					if (--level == 0) {
						selection.end = new Cursor(B,p);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	// convert braces, creating simple branches
	private static void braces2simple (Sketch S) {
		// Every colored brace in each branch is first split into a primitive of its own. Only
		// afterwards are pairs converted, so findStartBrace and findEndBrace find the brace as
		// element 1 of a row.
		int i = 0;
		while (i<S.body.size()) {
            		Branch b = S.branch(i);
			Cursor k = new Cursor(b);
			k.moveToBody();
			char c0=' ';
			do {
				if (k.inPrimitive()) {
					k.moveToPrimitiveText();
					while (k.scanRow()) {
						Symbol sy = k.row.sy;
						char c_pre = c0;
						c0 = sy.c;
						// The same escape rule as in replaceNonMatchingBraces applies, so a
						// colored brace preceded by a backslash is not split.
						if (c_pre!='\\' && 
							(sy.color == openColor || sy.color == closeColor)) {
							k.text.splitRow(k.rowNo(),k.noInRow-1);
							k.moveDown();
							k.text.splitRow(k.rowNo(),2);
							k.moveDown();
							k.primitive.split ((Branch) k.scheme,2);
							k.primitive.split ((Branch) k.scheme,1);
							k.moveToNextElement();					// move below braces
							k.moveToNextElement();
						}
					}
				} else {
					// Non-primitive members are sketches, such as modules from braces2m, whose
					// branches are processed the same way.
					braces2simple((Sketch) k.scheme); 				// recursion
				}
				if (!k.moveToNextElement()) break;
				// c0 is cleared between elements so a backslash ending one primitive does not
				// escape a brace in the next.
				c0 = ' ';
			} while (true);
			++i;
		}
												// brace pairs converted into sketches
		for (i=0; i<S.body.size(); i++) {
			braces2sk(S.branch(i));
		}
	}

	// convert { } brace pairs to sketches, recursively
	static void braces2sk (Branch B) {
		// Each pass turns the first opening brace of B and the closing brace paired with it into a
		// simple sketch, then recurses into that sketch's branch for nested pairs.
		while (findStartBrace(B)) {
			findEndBrace(B);
			Sketch S = selection.convert2simple(new BaseLanguageJava());
			if (S!=null) {
				braces2sk((Branch) S.member(0)); // recursion
			} else { // movecaret to selection.start and color comment!
				// The opening brace that findStartBrace removed is put back as the only symbol of
				// a fresh text and marked NOT CLOSED. The caret moves there before the exception
				// makes sketchify report a missing }.
				selection.start.primitive.text = new Text();
				selection.start.primitive.text.row(0).insert(new Symbol('{'),1);
				selection.start.primitive.text.row(0).planSize();
				selection.start.primitive.text.comment = new Row (" *** NOT CLOSED! ***", Default.conditionColor);
				frame.contents.editor.caret.goTo (new Cursor(selection.start.scheme,selection.start.primitive));
				throw new RuntimeException("Closing brace not found!");
			}
		}
		// Sketches already present, such as modules, are searched as well.
		for(int i=0; i<B.body.size(); ++i) {
			Object x = B.member(i);
			if (x instanceof Sketch) {
				braces2sk(((Sketch) x).branch(0));
			}
		}
	}
	
	static boolean findStartBrace (Branch B) {
		for (int i=0; i<B.body.size(); i++) {
			Object x = B.member(i);
			if (x instanceof PrimitiveMember) {
				PrimitiveMember p = (PrimitiveMember) x;
				Row r = p.text.row(0);
				if (r.elements.size()>1) {
					r.getElement(1);
					if(r.sy.color==openColor) { 					// {
						selection.start = new Cursor(B,p);
						// The { is removed once found, so it is not found again and findEndBrace
						// can start counting at level 1.
						r.remove(1);
						r.planSize();
						return true;
					}
				}
			}
		}
		return false;
	}
	
	static boolean findEndBrace (Branch B) {
		// level starts at 1 for the opening brace already removed. E.g. for {, }, } after it,
		// level goes 2, 1, 0, so the last } matches.
		int level = 1;
		for (int i=0; i<B.body.size(); i++) {
			Object x = B.member(i);
			if (x instanceof PrimitiveMember) {
				Color y; 
				PrimitiveMember p = (PrimitiveMember) x;
				Row r = p.text.row(0);
				if (r.elements.size()>1) {
					r.getElement(1); y=r.sy.color;
					if (y==openColor) { 
						++level;
					} else if (y==closeColor) {
						if (--level == 0) {
							selection.end = new Cursor(B,p);
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
// ---------------------------------------- textualize -------------------------------------------
	void reduce(Sketch S) {System.out.println("BaseLangLaTex!!!!");}
	/**
	 * insertLine takes currentLevel+1 of these spaces, capped at the string's length.
	 */
	static String indent = "                                                             ";
	static int currentLevel = 0;
		/**
		 * Kinds that moduleKind returns for an environment name.
		 */
		static final int OTHER=0;
		static final int ITEMS=1;
		static final int THEBIB=2;
		static final int TABS=3;
	/**
	 * Set by parseModuleOrLoopHead: whether branch comments after the head text go inside [ ] or {
	 * }.
	 */
	static boolean bracketsneeded, bracesneeded;

	// converts the source sketch into LaTeX lines in the target branch
	public boolean textualize(SketchyText source, SketchyText target, AmFrame f) {
		frame = f;
		Sketch tS = target.main;			//Target sketch
		Sketch sS = source.main;			//Source sketch
		tS.baseLanguage = new BaseLanguageLaTex();
		tS.branch(0).baseLanguage = new BaseLanguageLaTex();
		Branch srcBranch = sS.branch(0);
		targetBranch = tS.branch(0);
		targetBranch.body.removeElementAt(0);
		
		for (int i=0; i<srcBranch.body.size(); ++i) {
			Object mem = srcBranch.member(i);
			if (mem instanceof PrimitiveMember) { // Text, NOT sketch
				// Arrow is tested first because it also passes the PrimitiveMember test; it is
				// written as a caption, not as plain text.
				if (mem instanceof Arrow)
					textualize((Arrow) mem);
				else
					textualize(((PrimitiveMember) mem).text);
			} else {
				textualize((Sketch) mem);
			}
		}
		return true;
	}

	private void textualize(Text t) {
		// A text with no content and no comment still yields a line holding one space, so blank
		// lines survive.
		if (t.isTrivial() && t.comment.isTrivial()) {
			insertLine(" ");
			return;
		}
		int i,rows=t.rows.size();
		// Trivial inner rows are skipped, but the last row is always written, with the comment
		// appended after %. E.g. rows a, b and comment x give the lines a and b %x.
		for (i=0; i<rows-1; i++) {
			if (!t.row(i).isTrivial()) insertLine(t.row(i).toString());
		}
		if (t.comment.isTrivial()) {
			insertLine(t.row(i).toString());
		} else {
			insertLine(t.row(i).toString() + " %" + t.comment.toString());
		} 
	}

	private void insertLine(String p) {
		// E.g. currentLevel 0 gives a one-space prefix and currentLevel 2 gives three spaces.
		String s = indent.substring(0,Math.min(indent.length(),currentLevel+1)) + p;
		// The new text's default row is removed so the line is its only row; each line becomes a
		// primitive of its own.
		Text t = new Text(); t.rows.removeElementAt(0);
		t.rows.addElement(new Row(s,Default.foregroundColor));
		targetBranch.body.addElement(new PrimitiveMember((byte) 0,t));
	}
	
	//	Arrows are written as a \caption, with the comment as \label
	private void textualize(Arrow a) {
		Text t = a.text;
		if (t.isTrivial() && t.comment.isTrivial()) {
			insertLine(" ");
			return;
		}
		int i,rows=t.rows.size();
		// E.g. rows Fig and A with comment f1 give the lines \caption{, Fig and A}\label{f1}.
		insertLine("\\caption{");
		for (i=0; i<rows-1; i++) {
			if (!t.row(i).isTrivial()) insertLine(t.row(i).toString());
		}
		if (t.comment.isTrivial()) {
			insertLine(t.row(i).toString()+"}");
		} else {
			insertLine(t.row(i).toString() + "}\\label{" + t.comment.toString() + "}");
		} 
	}

	private void textualize(Sketch s) {
		// A sketch whose comment starts with % is left out entirely, with all its contents.
		if (s.comment.toString().startsWith("%")) return; // skip comment
		++currentLevel;
		// braces2m sets type 2 for environments; type 1 goes to textualizeLoop and other types to
		// textualizeSimple.
		if (s.type==2) {
			textualizeModule(s);
		} else if (s.type == 1) {
			textualizeLoop(s);
		} else {
			textualizeSimple(s);
		}
		--currentLevel;
	}
	
	private int moduleKind (String t) {
		if(t.compareTo("itemize")==0||t.compareTo("enumerate")==0||t.compareTo("description")==0) return ITEMS;
		else if(t.compareTo("thebibliography")==0) return THEBIB;
		else if(t.compareTo("tabbing")==0||t.compareTo("tabular")==0) return TABS;
		else return OTHER;
	}
	
	String htext;
	private void parseModuleOrLoopHead(Sketch s) {
		// The flags are cleared on every call. With more than one head primitive, neither branch
		// below runs and htext keeps the value from the previous call.
		bracketsneeded = false;
		bracesneeded = false;
		String comment = s.comment.toString().trim();
		if (s.head.size()==1) {
			htext = s.primitiveHead(0).text.toString(); 
				int l = htext.length();
				// A trailing [] or {} on the head asks for branch comments in that kind of bracket
				// and is cut off, e.g. \bibitem{} becomes \bibitem with bracesneeded.
				if (htext.endsWith("[]")) {
					bracketsneeded = true;
				} else if (htext.endsWith("{}")) {
					bracesneeded = true;
				} 
				if (bracketsneeded || bracesneeded) {
					htext = htext.substring(0,l-2); 
				}
		} else if (s.head.size()==0) {
			comment = s.comment.toString().trim();
			if (comment.compareTo("itemize")==0 || comment.compareTo("enumerate")==0) {
				htext = "\\item";
			} 
			else if (comment.compareTo("description")==0) {
				htext = "\\item";
				bracketsneeded = true;
			} 
			else if (comment.compareTo("thebibliography")==0) {
				htext = "\\bibitem";
				bracesneeded = true;
			} 
			else if (comment.compareTo("tabbing")==0 || comment.compareTo("tabular")==0) {
				htext = "\\\\";
			} 
			else htext = "";
		}
	}
	
	private void textualizeModule(Sketch s) {
		String module = s.comment.toString().trim();
		insertLine("\\begin{" + module + "}");

		parseModuleOrLoopHead(s);
		char lb = ' '; 
		char rb = ' ';
		if (bracketsneeded) {
			lb = '['; rb = ']';
		}
		if (bracesneeded) {
			lb = '{'; rb = '}';
		}
		// bracesneeded is tested last, so it wins if both flags are set.
		boolean brackets = bracketsneeded || bracesneeded;
		String t = htext;
						
		for (int i=0; i<s.body.size(); i++) { 
	    		Branch b = s.branch(i);
			String comment = b.comment.toString().trim();
			// The branch type picks the label line. Type 0 writes only the comment, type 1 joins
			// the head text and comment directly, and type 2 joins them with a space. With an
			// empty comment, types 1 and 2 write the head text alone and type 0 writes nothing.
			switch (b.type) {
			case 0: 
				  if(comment.length() > 0) {
					if(brackets) insertLine(lb + comment + rb);
					else insertLine(" " + comment);
					};
				break;
            		case 1: 	
					if(comment.length() > 0) {
						if(brackets) insertLine(t + lb + comment + rb);
						else insertLine(t + comment);
					}
					else {
						insertLine(t);
					}
					break;
            		case 2:
        		      		if(comment.length() > 0) {
						if(brackets) insertLine(t + lb + comment + rb);
						else insertLine(t + " " + comment);
					}
					else insertLine(t);
					break;
            		}
			// The branch's head primitives follow its label line, then its members in order.
			textualizeHead(b,module);
			for(int j = 0; j<b.body.size(); j++){
				Object mem = b.member(j);
				if (mem instanceof PrimitiveMember) { // Text, NOT sketch
					if (mem instanceof Arrow)
						textualize((Arrow) mem);
					else
						textualize(((PrimitiveMember) mem).text);
				} else {
					textualize((Sketch) mem);
				}
			}
		
        	}
		insertLine("\\end{" + module + "}");
	}
	
	private void textualizeLoop(Sketch s) {
		String comment = s.comment.toString().trim();
		// The loop's own comment becomes a LaTeX comment line; branches of type 0 get no label
		// line here, unlike in textualizeModule.
		if(comment.length() > 0 ) insertLine("%" + comment);
		parseModuleOrLoopHead(s);
		char lb = ' '; 
		char rb = ' ';
		if (bracketsneeded) {
			lb = '['; rb = ']';
		} 
		if (bracesneeded) {
			lb = '{'; rb = '}';
		}
		boolean brackets = bracketsneeded || bracesneeded;
		String t = htext;
						
			for (int i=0; i<s.body.size(); i++) { 
            			Branch b = s.branch(i);
				comment = b.comment.toString().trim();
				switch (b.type) {
            				case 1: 	
						if(comment.length() > 0) {
							if(brackets) insertLine(t + lb + comment + rb);
							else insertLine(t + "" + comment);
						}
						else insertLine(t);
						break;
            				case 2:
        			      			if(comment.length() > 0) {
							if(brackets) insertLine(t + lb + comment + rb);
							else insertLine(t + "" + comment);
						}
						else insertLine(t);
						break;
            				}
				textualizeHead(b,"");
				for(int j = 0; j<b.body.size(); j++){
					Object mem = b.member(j);
					if (mem instanceof PrimitiveMember) { // Text, NOT sketch
						if (mem instanceof Arrow)
							textualize((Arrow) mem);
						else
							textualize(((PrimitiveMember) mem).text);
					} else {
						textualize((Sketch) mem);
					}
				}
        		}
	}
	
	private void textualizeSimple(Sketch s) {
		String comment = s.comment.toString().trim();
		if (comment.length() > 0) {
			// A comment starting with a backslash is written as a command line, e.g. \centering,
			// and any other comment as a % line.
			if (comment.charAt(0) == '\\') {
				insertLine(comment); // special
			} else {
				insertLine("%" + comment);
			}
		}
		for (int i=0; i<s.body.size(); i++) { 
	    		Branch b = s.branch(i);
			String lb = "";
			String rb = "";  
			// Type 2 branches are wrapped in the lines { and }, type 1 in [ and ], and other types
			// get no delimiters.
			switch(b.type){
            			case 2: 	lb="{";rb="}";break;
            			case 1: 	lb="[";rb="]";break;
            		}
			if (lb.length()>0) {
				insertLine(lb);
			}
			comment = b.comment.toString(); 
			if (comment.length() > 0) insertLine(comment);
			for (int j=0; j<b.body.size(); j++) {
				Object mem = b.member(j);
				if (mem instanceof PrimitiveMember) { // Text, NOT sketch
					if (mem instanceof Arrow)
						textualize((Arrow) mem);
					else
						textualize(((PrimitiveMember) mem).text);
				} else {
					textualize((Sketch) mem);
				}
			}
			if (rb.length()>0) {
				insertLine(rb);
			}
    		}
	}

	private void textualizeHead(Branch b, String comment){
		// Each head primitive is written through textualize(Text), so an empty head produces a
		// blank line.
		for(int k=0;k<b.head.size();k++){
			Primitive hd = b.primitiveHead(k);
			Text headText = hd.text;
			textualize(headText);
		}
	}
	
	
	void prepareTex (Sketch S) {
	}
}
