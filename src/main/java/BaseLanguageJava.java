/*
 * Converts between a sketch tree and Java source text in both directions. sketchify fills the
 * destination with copies of the source primitives and runs a fixed chain of passes over them:
 * comments leave the code rows, literals are colored, braces become nested '..block' sketches that
 * get heads from the keywords before them, control constructs are regrouped into multi-branch
 * sketches, and return and continue statements become arrows. normalize and textualize go the
 * other way: a copy of the sketch is reshaped so conditions and arrows fit Java constructs, then
 * emitted line by line through insertLine. reduce separately applies rewrite rules until none
 * fits, and prepareTex rewrites texts with TeX escapes. The passes share static state (the scan
 * cursors and literal flags, the brace selection, the label table, the frame, and the output
 * branch and its level), so each relies on the ones run before it and only one conversion can run
 * at a time.
 */
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

//============================================================================
// The Java bridge for conversion between the Swing and the Textual views.
//============================================================================

class BaseLanguageJava extends BaseLanguage
{
	/**
	 * Owner window for the error and warning dialogs. It is static but assigned through this by
	 * each entry point (sketchify, normalize, textualize), and static passes such as breaks read
	 * it, so those passes must run after an entry point has stored it.
	 */
	static AmFrame frame;

    /**
     * type comes from BaseLanguage; prepareTex compares a branch's language type with JAVA to
     * decide whether to rewrite that branch, which is why the passes attach a new instance to
     * every sketch and branch they create.
     */
    BaseLanguageJava()
    {
		type=JAVA;
	}
	/**
	 * For Java a new primitive head keeps the type it is given.
	 */
	byte nextPrimitiveHeadType(byte type)
	{
			return type;	
	}

	//------------------------------------------------------------------------
	// Converting Swing to Textual.
	//------------------------------------------------------------------------

	public boolean sketchify(SketchyText swing, SketchyText textual, AmFrame frame)
	{		
		// Runs the Swing-to-Textual passes in a fixed order on the destination, which is edited in
		// place. False is returned after a dialog when braces or parentheses do not pair, and the
		// destination is then left partly converted.
		this.frame=frame;
		Sketch source = swing.main;
		Sketch destination = textual.main;
		// Both the destination sketch and its body get a Java language object, so language checks
		// such as the one in prepareTex treat the body as Java.
		destination.baseLanguage= new BaseLanguageJava();
		destination.branch(0).baseLanguage = new BaseLanguageJava();
		Branch sourceBody = source.branch(0);
		Branch destinationBody = destination.branch(0);

		// The destination body is filled with the makeCopy results of the source primitives in the
		// same order; every later pass works only on the destination.
		transferPrimitives(sourceBody, destinationBody);
		// Comments go first so that quotes and braces inside them have left the code rows before
		// literals are colored and braces are split; colorLiterals must in turn run before
		// braces2simple, semicolons and keywords, which skip literal-colored symbols.
		comments(destinationBody);
		colorLiterals(destinationBody);

		// joinElseIf casts every member to PrimitiveMember, so it has to run here, while the body
		// is still a flat list and before the brace pass turns ranges into nested sketches.
		joinElseIf(destination);
		try
		{
			// Throws a RuntimeException from braces2sk when an opening '{' has no matching '}'.
			braces2simple(destinationBody);
		}
		catch (RuntimeException e)
		{
			new AmDialog(this.frame,AmLocale.Source_syntax_error(),0,"'}' "+AmLocale.missing());
			return false;

		}

		// From here the passes recurse through nested sketches: empty primitives are dropped, doc
		// comments are wrapped, rows are split after ';' or ':' and before keywords, case bodies
		// become blocks, and block heads are built from the primitives before each block.
		clean(destination);
		docComments2simple(destination);
		semicolons(destination);
		keywords(destination);
		extraBlocks(destination);
		makeBlockHeads(destination);
		// First control pass over the block-based constructs. The second call below handles the
		// sketches extraControlSketches makes for statements written without braces, and completes
		// do...while merges, which need the '..do' comment this first call sets.
		controlSketches(destination);
		try
		{
			// Throws a RuntimeException when a condition reaches a nested sketch before its ')' is
			// found.
			extraControlSketches(destination);
		}
		catch (RuntimeException e)
		{
			new AmDialog(this.frame,AmLocale.Source_syntax_error(),0,"')' "+AmLocale.missing());
			return false;
		}
		controlSketches(destination);
		// The label table must exist before breaks, which looks labeled continue targets up in it.
		labelTable(destination);
		breaks(destination);
		clean(destination);
		
		// These three are instance methods: they merge loop and switch heads, recolor branch
		// heads, and strip the outer parentheses from condition primitives.
		joinHeads(destination);
		setBranchHeadColor(destination);
		openParenthInConditions(destination);

		return true;
	}

	/**
	 * Precondition: every member of source is a PrimitiveMember; any other member type makes the
	 * cast fail with a ClassCastException. Each copy goes to the same index it had, so order is
	 * kept.
	 */
	public static void transferPrimitives(Branch source, Branch destination)
	{
		for (int i = 0; i < source.body.size(); i++)
		{
			PrimitiveMember primitive = ((PrimitiveMember) source.member(i)).makeCopy();
			primitive.text.trim();
			destination.insert(primitive, i);
		}
	}

	public static void comments(Branch b)
	{
		endComments(b);
		blockComments(b);
	}

	/**
	 * endCursor is null before the first block comment of a pass, which makes gotoCommentStart
	 * begin at the body; otherwise it holds the last row of the previous comment, where the next
	 * search resumes. scanCursor is the scanning position shared by every character-level pass.
	 */
	static Cursor endCursor = null;
	static Cursor scanCursor;

	private static void blockComments(Branch branch)
	{
		endCursor = null;
		while (gotoCommentStart(branch))
		{
			if (gotoCommentEnd(branch)) multiLineComment();
		}
	}

	/**
	 * Literal state shared by the scanners; each scanner clears it at the start of every element,
	 * so a quote left open at the end of one primitive does not carry over into the next.
	 */
	static boolean inString, inChar;

	/**
	 * Looks for the next '/' followed by '*' outside string and char literals. A quote ends a
	 * literal only when the symbol before it is not a backslash; for the char literal '\'' the
	 * escaped quote is passed over and the fourth symbol closes it.
	 */
	private static boolean gotoCommentStart(Branch branch)
	{
		char cPrevious, c = ' ';
		if (endCursor == null)
		{
			scanCursor = new Cursor(branch);
			scanCursor.moveToBody();
		}
		else scanCursor = endCursor.makeCopy();
		while (true)
		{
			inString = inChar = false;
			while (scanCursor.scanRow())
			{
				cPrevious = c;
				c = scanCursor.row.sy.c;
				if (!inString && !inChar)
				{
					// On a match the row is split at noInRow - 2, just before the '/', and the
					// primitive is split and stepped into, so the comment begins the element the
					// cursor now stands on.
					if (cPrevious == '/' && c == '*')
					{
						scanCursor.text.splitRow(scanCursor.rowNo(), scanCursor.noInRow - 2);
						scanCursor.primitive.split(branch, 1);
						scanCursor.moveToNextElement();
						return true;
					}
					else
					{
						if (c == '"') inString = true;
						else if (c == '\'') inChar = true;
					}
				}
				else
				{
					if (inString && c == '"' && cPrevious != '\\')
					{
						inString = false;
					}
					else
					{
						if (c == '\'' && cPrevious != '\\')
						{
							inChar = false;
						}
					}
				}
			}
			// c is reset for each element so a '/' that ends one primitive never pairs with a '*'
			// that starts the next.
			if (!scanCursor.moveToNextElement()) return false;
			c = ' ';
		}
	}

	/**
	 * Scans on from the comment start for '*' followed by '/', with no literal tracking, since
	 * quotes inside a comment mean nothing. The row is split right after the '/', so code after
	 * the comment moves to its own primitive, and endCursor stays on the comment's last row for
	 * multiLineComment and for the next search.
	 */
	private static boolean gotoCommentEnd(Branch branch)
	{
		char cPrevious, c = ' ';
		endCursor = scanCursor.makeCopy();
		while (true)
		{
			while (endCursor.scanRow())
			{
				cPrevious = c;
				c = endCursor.row.sy.c;
				if (cPrevious == '*' && c == '/')
				{
					endCursor.text.splitRow(endCursor.rowNo(), endCursor.noInRow);
					endCursor.primitive.split(branch, 1);
					return true;
				}
			}
			if (!endCursor.moveToNextElement()) return false;
			c = ' ';
		}
	}

	/**
	 * Walks the rows from scanCursor to endCursor, moving every symbol except element 0 into the
	 * text's comment row in comment color and emptying the code row. Element 0 of a row is never
	 * text; throughout this class a row with one element counts as empty.
	 */
	private static void multiLineComment()
	{
		while (true)
		{
			Row newCommentRow = scanCursor.text.comment;
			Row scannedRow = scanCursor.row;
			for (int i = 1; i < scannedRow.elements.size(); i++)
			{
				scannedRow.getElement(i);
				// Symbols are inserted from position 1 onward, ahead of anything the comment row
				// already held, in their original order.
				newCommentRow.insert(new Symbol(scannedRow.sy.c,
						scannedRow.sy.font, Default.commentColor), i);
			}
			newCommentRow.planSize();
			scannedRow.removeAll();
			scannedRow.planSize();
			if (scanCursor.row == endCursor.row) return;
			scanCursor.moveToNextElement();
		}
	}

	private static void docComments2simple(Sketch sketch)
	{
		Selection sel = new Selection(null, null);
		Branch branch = (Branch) sketch.member(0);

		for (int i = 0; i < branch.body.size(); i++)
		{
			Object object = branch.member(i);
			if (object instanceof Sketch)
				docComments2simple((Sketch) object);
			else
			{
				PrimitiveMember member = (PrimitiveMember) object;
				String s = member.text.comment.toString();
				if (s.trim().startsWith("/**"))
				{
					sel.start = new Cursor(branch, member);
					int startPos = i;
					if (s.indexOf("/**") == 0) {
						member.text.comment.remove(1);member.text.comment.remove(1);member.text.comment.remove(1);
						member.text.comment.planSize();
					}
					String s1;
					PrimitiveMember member1;
					i--;
					do
					{
						i++;
						member1 = (PrimitiveMember) branch.member(i);
						s1 = member1.text.comment.toString();
					} 
					while (s1.indexOf("*/") < 0);
					sel.end = new Cursor(branch, member1);
					int endPos = i;
					int trimLeft = 1, trimRight = 1;
					if (s.length() > 3)
						trimLeft = 0;
					if (s1.length() > 2)
					{
						trimRight = 0;
						int lastElementIndex = member1.text.comment.elements.size() - 1;
						member1.text.comment.remove(lastElementIndex);
						member1.text.comment.remove(lastElementIndex - 1);
						member1.text.comment.planSize();
					}

					Sketch simpleSketch = sel.convert2simple(trimLeft, trimRight, new BaseLanguageJava());
					simpleSketch.comment = new Row("Javadoc", Default.commentColor);
					simpleSketch.icon = true;
					simpleSketch.type = 2;

					// The range from startPos to endPos now sits in one sketch at startPos, so i
					// is moved back by the collapsed span: for startPos 3 and endPos 6, i becomes
					// 3 and the loop continues at 4.
					i -= endPos - startPos;
				}
			}
		}
	}

	/**
	 * For each element, finds the first '//' outside string and char literals and moves what
	 * follows it into the comment row in comment color. After the break the cursor is one past the
	 * second '/', so the two moveLeft calls place it on the first one and the two removals at the
	 * same index delete both slashes.
	 */
	private static void endComments(Branch b)
	{
		scanCursor = new Cursor(b);
		scanCursor.moveToBody();
		do
		{
			inString = inChar = false;
			boolean commentStart = false;
			char cPrevious, c = ' ';
			int newCommentCounter = 0;
			while (scanCursor.scanRow())
			{
				cPrevious = c;
				c = scanCursor.row.sy.c;
				if (!inString && !inChar)
				{
					if (cPrevious == '/' && c == '/')
					{
						commentStart = true;
						scanCursor.moveLeft();
						scanCursor.moveLeft();
						break;
					}
					else
					{
						if (c == '"')
							inString = true;
						else if (c == '\'')
							inChar = true;
					}
				}
				else
				{
					if (inString && (c == '"') && cPrevious != '\\')
					{
						inString = false;
					}
					else if (c == '\'' && cPrevious != '\\')
					{
						inChar = false;
					}
				}
			}
			if (commentStart)
			{
				scanCursor.row.remove(scanCursor.noInRow);
				scanCursor.row.remove(scanCursor.noInRow); // removes the two symbols of '//'
				while (scanCursor.scanRow())
				{
					Symbol symbol = scanCursor.row.sy;
					// Each symbol goes to the next comment position, keeping its order; moveLeft
					// then brings the cursor back so removing at noInRow deletes the symbol just
					// copied, and the next scanRow reads the one that slid into its place.
					scanCursor.text.comment.insert(symbol, ++newCommentCounter);
					symbol.color = Default.commentColor;
					scanCursor.moveLeft();
					scanCursor.row.remove(scanCursor.noInRow);
				}
				scanCursor.row.planSize();
				scanCursor.text.comment.planSize();
			}
		} while (scanCursor.moveToNextElement());
	}

	/**
	 * Recursively removes type-0 primitives whose first row and comment row are both empty, one
	 * element each, after trimming; i is stepped back after a removal so the member that slides
	 * into slot i is checked too.
	 */
	static void clean(Sketch s)
	{
		Branch branch = s.branch(0);
		for (int i = 0; i < branch.body.size(); i++)
		{
			Object object = branch.member(i);
			if (object instanceof Sketch)
			{
				clean((Sketch) object);
			}
			else
			{
				PrimitiveMember member = (PrimitiveMember) object;
				if (member.type == 0)
				{
					member.text.trim();
					if (member.text.row(0).elements.size() == 1
							&& member.text.comment.elements.size() == 1)
					{
						branch.removeMember(i);
						i--;
					}
				}
			}
		}
	}

	/*
	 * Joins an 'else' primitive with a following 'if' primitive.
	 */
	static void joinElseIf(Sketch s)
	{
		Branch branch = s.branch(0);
		for (int i = 0; i < branch.body.size(); i++)
		{
			// normElseIf first shrinks the blanks between 'else' and 'if' to one, so the tests
			// below and the later seven-symbol removal of 'else if' in makeHead see the words one
			// blank apart.
			PrimitiveMember member = (PrimitiveMember) branch.member(i);
			normElseIf(member);
			String s1 = (member.text.toString(Default.literalColor)).trim();
			boolean elseDetected = false;
			PrimitiveMember member1 = null;
			int nextPrimitiveIndex = -1;
			// A primitive counts as ending in 'else' when its trimmed text is 'else' or the word
			// follows a blank, ';', tab or '}'; the next non-empty primitive is then taken only if
			// it is 'if' or starts with 'if' followed by a blank, tab or '('.
			if (s1.equals("else") || s1.endsWith(" else") || s1.endsWith(";else") || s1.endsWith("\telse")
					|| s1.endsWith("}else"))
				elseDetected = true;
			if (elseDetected)
			{
				for (int k = i + 1; k < branch.body.size(); k++)
				{
					member1 = (PrimitiveMember) branch.member(k);
					String s2 = (member1.text.toString(Default.literalColor)).trim();
					if (s2.length() != 0)
					{
						if (s2.equals("if") | s2.startsWith("if ") | s2.startsWith("if\t") | s2.startsWith("if(")) nextPrimitiveIndex = k;
						break;
					}
				}
				if (nextPrimitiveIndex != -1)
				{
					// Both first rows are trimmed, a blank is put in front of the if row and that
					// row is joined onto the else row, so '} else' and 'if (x)' become '} else if
					// (x)'. The if primitive is removed and i is stepped back so the joined
					// primitive is examined again.
					Row row = member.text.row(0);
					Row row1 = member1.text.row(0);
					row.trim();
					row1.trim();
					row1.insert(new Symbol(' ', Default.foregroundColor), 1);
					member.text.insert(row1, 1);
					member.text.joinRow(1);
					branch.removeMember(nextPrimitiveIndex);
					i--;
				}
			}
		}
	}

	/** Replaces items 'else[$blank*]if' with 'else if'. */
	private static void normElseIf(Primitive primitive)
	{
		boolean restart = true;
		while (restart)
		{
			restart = false;
			Row row = primitive.text.row(0);
			String s1 = row.toString();
			// Tokens come back together with the delimiters, so position counts characters of the
			// row string; row elements are read at position + 1 because element 0 is not part of
			// the text. A literal-colored 'else' or 'if' is ignored.
			String delim = " \t(;";
			StringTokenizer tokenizer = new StringTokenizer(s1, delim, true);
			String lastString = "";
			int elsePos = 0;
			int position = 0;
			int state = 0;
			while (tokenizer.hasMoreTokens())
			{
				String nextToken = tokenizer.nextToken();
				if (state == 0)
				{
					row.getElement(position + 1);
					if (nextToken.equals("else") && row.sy.color != Default.literalColor)
					{
						// One 'else' is detected.
						elsePos = position;
						state = 1;
					}
				}
				else
				{
					row.getElement(position + 1);
					if (nextToken.equals("if") && row.sy.color != Default.literalColor)
					{
						int ifPos = position;
						String betweenElseAndIf = s1.substring(elsePos + 4, ifPos);
						// Only runs of two or more blanks are shortened. For 'else   if' elsePos
						// is 0 and ifPos 7, so the loop removes the symbol at index 5 twice and
						// one blank remains. The scan restarts because positions after the cut
						// have moved.
						if (betweenElseAndIf.trim().length() == 0 && betweenElseAndIf.length() > 1)
						{
							// Detected 'else[$blank+]if'
							row.getElement(elsePos + 4 + 1);
							row.sy.c = ' ';
							int k = elsePos + 5 + 1;
							while (k < ifPos + 1)
							{
								row.remove(elsePos + 5);
								k++;
							}
							restart = true;
							break;
						}
					}
				}
				position += nextToken.length();
			}
		}
	}

	/**
	 * Makes every top-level '{' and '}' lead a primitive of its own, then hands the branch to
	 * braces2sk. Symbols inside parentheses are recolored as literals, so braces in a
	 * parenthesized expression and the ';' of a for header are skipped by later passes that ignore
	 * literal-colored symbols, such as findStartBrace, semicolons and keywords.
	 */
	private static void braces2simple(Branch branch)
	{
		char cPrevious, c = ' ';
		// The depth is kept across primitives, so a parenthesized expression spread over several
		// primitives stays literal to its end.
		int parenthesisCounter = 0;
		Cursor cursor = new Cursor(branch);
		cursor.moveToBody();
		while (true)
		{
			while (cursor.scanRow())
			{
				cPrevious = c;
				Symbol sym = cursor.row.sy;
				c = sym.c;
				if (sym.color != Default.literalColor)
				{
					// The color test above was made before any recoloring, so a nested '(' or ')'
					// is still counted; the outermost '(' keeps its color because the depth is
					// still 0 when it is seen.
					if (parenthesisCounter != 0)
					{
						sym.color = Default.literalColor;
					}
					if (parenthesisCounter == 0 && (sym.c == '{' || sym.c == '}'))
					{
						// The row is split before the brace and again at 2, just after it, since
						// the brace is then element 1; the primitive is split twice so the brace
						// leads a primitive of its own, which findStartBrace and findEndBrace
						// expect because they look at element 1 only. The two steps move past the
						// new pieces.
						cursor.text.splitRow(cursor.rowNo(), cursor.noInRow - 1);
						cursor.moveDown();
						cursor.text.splitRow(cursor.rowNo(), 2);
						cursor.moveDown();
						cursor.primitive.split(branch, 2);
						cursor.primitive.split(branch, 1); 
						cursor.moveToNextElement();
						cursor.moveToNextElement();
					}
					if (c == '(')
					{
						parenthesisCounter++;
					}
					else if (c == ')')
					{
						parenthesisCounter--;
						if (parenthesisCounter == 0) // restores the color of the closing parenthesis
							sym.color = Default.foregroundColor;
					}
				}
			}
			if (!cursor.moveToNextElement())
			{
				braces2sk(branch);
				return;
			}
			c = ' ';
		}
	}

	/**
	 * Selection shared by braces2sk, findStartBrace and findEndBrace; findHeadGroup clears both of
	 * its ends.
	 */
	static Selection selection = new Selection(null, null);

	static boolean isControlSketch = false;

	static boolean isClassSketch = false;

	static boolean isMethodSketch = false;

	/**
	 * Set by reduceSimples whenever a rule rewrote the tree; reduce repeats full passes while it
	 * is set.
	 */
	static boolean changed;

	/**
	 * Next number for generated '[AMADEUSlabel:L<n>]' comments; normalize and textualize reset it
	 * to 0 before each run.
	 */
	static int label;

	/**
	 * Output branch that insertLine appends to during textualization.
	 */
	static Branch bodyBranch;

	/**
	 * A recursive procedure for the braces2simple conversion. The
	 * routine gets the branch that contains braces already split into
	 * separate primitives. The procedure identifies starting and ending
	 * braces. When found, the primitives in between are converted into a
	 * simple sketch, the braces are discarded, and the body of the new sketch
	 * is passed to the recursive call.
	 */
	static void braces2sk(Branch branch)
	{
		// Each round finds the first remaining top-level '{' and its match and removes both, so
		// the loop ends when no '{' is left in this branch. The enclosed members become a
		// '..block' sketch, which makeBlockHeads later finds by that comment, and the recursive
		// call pairs the braces inside it.
		while (findStartBrace(branch))
		{
			findEndBrace(branch);
			Sketch newSketch = selection.convert2simple(new BaseLanguageJava());

			if (newSketch != null)
			{
				newSketch.comment = new Row("..block", Default.commentColor);
				Branch newBranch = (Branch) newSketch.member(0);
				braces2sk(newBranch);
			}
			else
			{
				// A null result is treated as an unclosed brace: the opener's text becomes a lone
				// '{' with a NOT CLOSED comment, and the exception goes up to sketchify, which
				// shows the dialog.
				selection.start.primitive.text = new Text();
				selection.start.primitive.text.row(0).insert(new Symbol('{'), 1);
				selection.start.primitive.text.row(0).planSize();
				selection.start.primitive.text.comment = new Row(" *** NOT CLOSED! ***", Default.conditionColor);
				throw new RuntimeException("Closing brace not found!");
			}
		}
	}

	/**
	 * Finds the first primitive starting with a non-literal '{'. Removes the
	 * brace, and updates the <b>start</b> field of the <em>Selection</em> object.
	 */
	static boolean findStartBrace(Branch body)
	{
		// Only element 1 of a first row is checked, which works because braces2simple left each
		// top-level brace at the front of its own primitive; sketches already made are skipped.
		for (int i = 0; i < body.body.size(); i++)
		{
			Object object = body.member(i);
			if (object instanceof PrimitiveMember)
			{
				PrimitiveMember member = (PrimitiveMember) object;
				Row row = member.text.row(0);
				if (row.elements.size() > 1)
				{
					row.getElement(1);
					if (row.sy.c == '{'
							&& (row.sy.color != Default.literalColor))
					{
						selection.start = new Cursor(body, member);
						row.remove(1);
						row.planSize();
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Finds the primitive starting with the matching non-literal '}'. Removes
	 * the brace, and updates the <b>end</b> field of the <em>Selection</em> object.
	 */
	static boolean findEndBrace(Branch body)
	{
		// Scanning starts again at index 0; findStartBrace removed the opener and returned the
		// first '{' of the branch, so counting from 1 pairs correctly. For '{', 'a;', '{', 'b;',
		// '}', '}' the count runs 1, 2, 1, 0 and the last '}' is the match.
		int braceCounter = 1; // The starting brace is already detected
		for (int i = 0; i < body.body.size(); i++)
		{
			Object object = body.member(i);
			if (object instanceof PrimitiveMember)
			{
				PrimitiveMember member = (PrimitiveMember) object;
				Row row = member.text.row(0);
				if (row.elements.size() > 1)
				{
					row.getElement(1);
					char c = row.sy.c;
					if (c == '{'
							&& row.sy.color != Default.literalColor)
					{
						// A nested starting brace is detected.
						braceCounter++;
					}
					else if (c == '}'
							&& row.sy.color != Default.literalColor)
					{
						braceCounter--;
						if (braceCounter == 0)
						{
							selection.end = new Cursor(body, member);
							row.remove(1);
							row.planSize();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Finds nested sketches with the comment<br>
	 * <code>..block</code><br>
	 * makes a head out of the preceding primitives, and calls itself
	 * recursively for the enclosed sketch.
	 */
	private static void makeBlockHeads(Sketch sketch)
	{
		// The loop ends because makeHead replaces the '..block' comment of every sketch it
		// handles, so findBlock never returns the same sketch twice; the recursion gives nested
		// blocks their heads.
		while (true)
		{
			Sketch enclosedSketch = findBlock(sketch);
			if (enclosedSketch==null) return;
			makeHead(sketch, enclosedSketch);			
			makeBlockHeads(enclosedSketch);
		}
	}

	/**
	 * Returns the first direct child sketch of branch 0 whose comment is exactly '..block', or
	 * null when there is none.
	 */
	private static Sketch findBlock(Sketch sketch)
	{
		Branch branch = (Branch) sketch.member(0);
		for (int i = 0; i < branch.body.size(); i++)
		{
			Object object = branch.member(i);
			if (object instanceof Sketch)
			{
				Sketch enclosedSketch = (Sketch) object;
				if (enclosedSketch.comment.toString().compareTo("..block") == 0)
					return enclosedSketch;
			}
		}
		return null;
	}

	/**
	 * Converts the primitives preceding <b>enclosedSketch</b> into its head and
	 * sets the comment and type of the sketch according to the head group.
	 */
	private static void makeHead(Sketch sketch, Sketch enclosedSketch)
	{
		String token, token0, sprevious = new String();
		token = new String();
		token0 = new String("x");
		isControlSketch = false;
		isClassSketch = false;
		isMethodSketch = false;
		StringTokenizer tokenizer = null;
		String delim = " \t(";
		Selection firstPrimitiveSelection = new Selection(null, null);
		Branch branch = (Branch) sketch.member(0);
		int location;
		// Finds the index of enclosedSketch in branch 0; the head candidates are the primitives
		// just before that index.
		for (location = 0; location < branch.body.size(); location++)
		{
			Object object = branch.body.elementAt(location);
			if (object instanceof Sketch && (Sketch) object == enclosedSketch)
			{
				break;
			}
		}
		// findHeadGroup fills firstPrimitiveSelection with the primitives that form the head and
		// returns the keyword that decides the group, or an empty string.
		String headGroup = findHeadGroup(branch, location,
				firstPrimitiveSelection);
		// An empty selection, as when the block is the first member of its branch, leaves the
		// sketch without a head.
		if (firstPrimitiveSelection.kind() == 0)
		{
			enclosedSketch.comment = new Row("non-control",
					Default.commentColor); // replaces the "..block" comment
			return;
		}
		token = "";
		// The name is the token right after the keyword, so 'public class Foo extends Bar' gives
		// the comment 'class Foo'. Class and interface blocks, like method blocks below, get
		// sketch type 2, the type breaks looks for when placing a 'return'.
		if (headGroup.compareTo("class") == 0)
		{
			tokenizer = new StringTokenizer(firstPrimitiveSelection
					.toString(Default.literalColor));
			while (tokenizer.nextToken().compareTo("class") != 0);
			String className = "class " + tokenizer.nextToken();
			enclosedSketch.comment = new Row(className, Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 0);
			enclosedSketch.type = 2;
		}
		else if (headGroup.compareTo("interface") == 0)
		{
			tokenizer = new StringTokenizer(firstPrimitiveSelection
					.toString(Default.literalColor));
			while (tokenizer.nextToken().compareTo("interface") != 0);
			String className = "interface " + tokenizer.nextToken();
			enclosedSketch.comment = new Row(className, Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 0);
			enclosedSketch.type = 2;
		}
		else if (headGroup.compareTo("for") == 0)
		{
			enclosedSketch.comment = new Row("for", Default.commentColor);
			enclosedSketch.type = 1;
			firstPrimitiveSelection.convert2head((byte) 1);

			/*
			 * If the second head consists of a lone ')', it is joined to the
			 * first head.
			 */
			if (enclosedSketch.head.size() == 2)
			{
				PrimitiveHead head1 = enclosedSketch.primitiveHead(1);
				Text text = head1.text;
				if (text.rows.size() == 1)
				{
					Row row = text.row(0);
					if (row.elements.size() == 2)
					{
						row.getElement(1);
						if (row.sy.c == ')')
						{
							Row prevRow = enclosedSketch
									.primitiveHead(0).text.row(0);
							prevRow.insert((Symbol) row.element(1), prevRow.elements.size());
							enclosedSketch.removePrimitiveHead(1);
						}
					}
				}
			}

			// The keyword is cut by its length only when the row starts with 'f'; heads whose
			// first row begins otherwise keep their text.
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			row.getElement(1);
			if (row.sy.c == 'f')
			{
				for (int k = 0; k < 3; k++)
				{
					row.remove(1); // removes "for"
				}
				row.planSize();
			}

		}
		else if (headGroup.compareTo("while") == 0)
		{
			enclosedSketch.comment = new Row("while", Default.commentColor);
			enclosedSketch.type = 1;
			firstPrimitiveSelection.convert2head((byte) 1);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			row.getElement(1);
			if (row.sy.c == 'w')
			{
				for (int k = 0; k < 5; k++)
				{
					row.remove(1); // removes "while"
				}
				row.planSize();
			}

		}
		else if (headGroup.compareTo("do") == 0)
		{
			enclosedSketch.comment = new Row("do", Default.commentColor);
			enclosedSketch.type = 1;
			// The do head is dropped; controlSketches later gives the body the condition of the
			// while sketch that follows.
			firstPrimitiveSelection.convert2head((byte) 1);
			enclosedSketch.head.removeAllElements();
		}
		else if (headGroup.compareTo("if") == 0)
		{
			// Keywords are cut by counting symbols from element 1: 2 here, 7 for 'else if', 6 for
			// 'switch', 3 for 'try', 5 for 'catch', 7 for 'finally' and 'default'. This relies on
			// the keyword standing at the very start of the first head row, with one blank inside
			// 'else if' as normElseIf leaves it.
			enclosedSketch.comment = new Row("if", Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 0);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 2; k++)
			{
				row.remove(1); // removes "if"
			}
			row.planSize();
		}
		else if (headGroup.compareTo("else") == 0)
		{
			// An else keeps no head; controlSketches merges it into the if sketch before it.
			enclosedSketch.comment = new Row("else", Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 0);
			enclosedSketch.head.removeAllElements();
		}
		else if (headGroup.compareTo("elseif") == 0)
		{
			enclosedSketch.comment = new Row("elseif", Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 0);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 7; k++)
			{
				row.remove(1); // removes "else if"
			}
			row.planSize();

		}
		else if (headGroup.compareTo("switch") == 0)
		{
			enclosedSketch.comment = new Row("switch", Default.commentColor);
			enclosedSketch.type = 0;
			firstPrimitiveSelection.convert2head((byte) 2);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 6; k++)
			{
				row.remove(1); // removes "switch"
			}
			row.planSize();
		}
		else if (headGroup.compareTo("case") == 0)
		{
			// Each head holds one label row; leading blanks are dropped and, when the first symbol
			// left is 'c', the four symbols of 'case' as well, so 'case 2:' leaves ' 2:'.
			enclosedSketch.comment = new Row("case", Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 3);
			for (int k = 0; k < enclosedSketch.head.size(); k++)
			{
				Text text = enclosedSketch.primitiveHead(k).text;
				if (text.rows.size() == 0)
				{
					continue; // Head without rows
				}
				Row row = text.row(0);
				Symbol sym;
				int size = row.elements.size();
				if (size == 1)
				{
					continue; // Empty head
				}
				for (int i = 0; i < size;)
				{
					row.getElement(1);
					sym = row.sy;
					if (sym.c == ' ')
					{
						row.remove(1);
						size++;
						continue;
					}
					else if (sym.c == 'c')
						for (int k1 = 0; k1 < 4; k1++)
						{
							row.remove(1);
						}
					break;
				}
				row.planSize();
			}
		}
		else if (headGroup.compareTo("default") == 0)
		{
			// Cutting the seven symbols of 'default' leaves ':'; a lone ':' head of type 3 is what
			// normalize turns into type 4, which is printed as 'default'.
			enclosedSketch.comment = new Row("default", Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 3);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 7; k++)
			{
				row.remove(1);
			}
			row.planSize();
		}
		else if (headGroup.compareTo("try") == 0)
		{
			// A try sketch gets head type 5, printed as '{try'; controlSketches attaches the catch
			// and finally sketches that follow as extra branches.
			enclosedSketch.comment = new Row("try", Default.commentColor);
			enclosedSketch.type = 0;

			firstPrimitiveSelection.convert2head((byte) 5);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 3; k++)
			{
				row.remove(1); // removes "try"
			}
			row.planSize();
		}
		else if (headGroup.compareTo("catch") == 0)
		{
			enclosedSketch.comment = new Row("catch", Default.commentColor);
			firstPrimitiveSelection.convert2head((byte) 3);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 5; k++)
			{
				row.remove(1);
			}
			row.planSize();
		} else if (headGroup.compareTo("finally") == 0)
		{
			enclosedSketch.comment = new Row("finally", Default.commentColor);
 			firstPrimitiveSelection.convert2head((byte) 3);
			Row row = enclosedSketch.primitiveHead(0).text
					.row(0);
			for (int k = 0; k < 7; k++)
			{
				row.remove(1);
			}
			row.planSize();
		}
		else
		{
			// No keyword matched: the last non-blank token before the first '(' is taken as the
			// name, so 'public int size()' gives 'size', and the sketch becomes type 2 under that
			// comment. Without a '(' the block stays headless and non-control; a 'synchronized'
			// block keeps its new head but is marked non-control too.
			StringTokenizer tokenizer1 = new StringTokenizer(firstPrimitiveSelection
					.toString(Default.literalColor), delim, true);
			String part = "";
			while (tokenizer1.hasMoreTokens()
					&& (part.compareTo("(") != 0))
			{
				if (part.compareTo(" ") != 0 && part.compareTo("\t") != 0)
					token = part;
				part = tokenizer1.nextToken();
				if (part.compareTo("(") == 0)
					break;
			}
			if (part.compareTo("(") == 0)
			{
				firstPrimitiveSelection.convert2head((byte) 0);
				if (token.compareTo("synchronized") == 0) 
				{
					enclosedSketch.comment = new Row("non-control",
							Default.commentColor);
					return;
				}

				enclosedSketch.comment = new Row(token, Default.commentColor);
				enclosedSketch.type = 2;

			}
			else
			{
				enclosedSketch.comment = new Row("non-control",
						Default.commentColor);
				return;
			}
		}

	}

	/**
	 * Determines the type of the head, using the '<b>last</b>' keyword in the
	 * preceding primitives, and selects those primitives.
	 * 
	 * @return The type of the head group, as a string, or an empty string.
	 */
	private static String findHeadGroup(Branch branch, int currentBranchNumber,
			Selection firstPrimitiveSelection)
	{
		// Walks back from the member before the block. The walk stops at the branch start, at a
		// sketch, at a primitive holding a single blank, at a primitive ending in ';' when the
		// parentheses counted after it balance, or at any earlier primitive once a keyword is
		// known, unless that keyword is class, interface, case or default; so stacked labels such
		// as 'case 1:' and 'case 2:' share one block.
		String keywords = " interface class for while do if then else switch case default try catch finally ";
		String headType = "";
		String token = "";
		String token0 = "";
		int parenthesisCount = 0;
		StringTokenizer tokenizer;
		int firstBranchNumber = 0, lastBranchNumber = -1;
		if (currentBranchNumber != 0)
		{
			lastBranchNumber = currentBranchNumber - 1;
			int i = currentBranchNumber - 1;
			for (;; i--)
			{
				if (i == -1)
				{
					firstBranchNumber = i + 1;
					break;
				}
				Object object = branch.member(i);
				if (object instanceof Sketch)
				{
					firstBranchNumber = i + 1;
					break;
				}
				PrimitiveMember prevMember = (PrimitiveMember) object;
				Row row = prevMember.text.row(0);
				if (row.elements.size() == 2)
				{
					row.getElement(1);
					if (row.sy.c == ' ')
					{
						firstBranchNumber = i + 1;
						break;
					}
				}
				String primitiveString = row.toString(Default.literalColor);
				String delim = "()";
				tokenizer = new StringTokenizer(primitiveString, delim, true);
				// parenthesisCount1 is the depth before this primitive is counted, so a ';' ending
				// a primitive that lies inside parentheses still open in the primitives after it
				// does not end the head.
				int parenthesisCount1 = parenthesisCount;
				while (tokenizer.hasMoreTokens())
				{
					token = tokenizer.nextToken();
					if (token.compareTo("(") == 0)
					{
						parenthesisCount++;

					}
					else if (token.compareTo(")") == 0)
					{
						parenthesisCount--;
					}
				}
				/*
				 * A ';' outside of parentheses closes the head.
				 */
				row.getElement(row.elements.size() - 1);
				if (row.sy.c == ';' && parenthesisCount1 == 0)
				{
					firstBranchNumber = i + 1;
					break;

				}
				else if (headType.length() > 0)
				{
					/*
					 * The head type is already known; only class, interface,
					 * case and default heads are continued.
					 */
					if (headType.compareTo("class") != 0
							&& headType.compareTo("interface") != 0
							&& headType.compareTo("case") != 0
							&& headType.compareTo("default") != 0)
					{
						firstBranchNumber = i + 1;
						break;
					}
				}
				else
				{
					tokenizer = new StringTokenizer(primitiveString, ": (\t");

					token0 = "";
					String tokenLast = "";
					String oneBeforeTokenLast = "";
					while (tokenizer.hasMoreTokens())
					{
						tokenLast = token0;
						token0 = tokenizer.nextToken();
						// The keyword list is padded with blanks so only whole tokens match; the
						// last keyword in the primitive wins, and an 'if' whose previous token is
						// 'else' becomes 'elseif'.
						if (keywords.indexOf(" " + token0 + " ") > -1)
						{
							headType = token0;
							oneBeforeTokenLast = tokenLast;
						}
					}
					if (headType.compareTo("if") == 0
							&& oneBeforeTokenLast.compareTo("else") == 0)
					{
						headType = "elseif";
					}
				}
			}
		}
		// Clears the shared brace selection. The head range goes only to firstPrimitiveSelection
		// and stays empty when firstBranchNumber passes lastBranchNumber, as when the block is the
		// first member and lastBranchNumber stays -1.
		selection.start = selection.end = null;
		if (firstBranchNumber <= lastBranchNumber)
		{
			firstPrimitiveSelection.start = new Cursor(branch,
					(PrimitiveMember) branch
							.member(firstBranchNumber));
			firstPrimitiveSelection.end = new Cursor(branch,
					(PrimitiveMember) branch.member(lastBranchNumber));
		}
		return headType;
	}

	/**
	 * Colors every symbol of a string or char literal, both quotes included, with the literal
	 * color, element by element; later passes tell code from literals by this color alone.
	 */
	private static void colorLiterals(Branch branch)
	{
		char cPrevious, c = ' ';
		Symbol sym;
		scanCursor = new Cursor(branch);
		scanCursor.moveToBody();
		while (true)
		{
			inString = inChar = false;
			while (scanCursor.scanRow())
			{
				cPrevious = c;
				sym = scanCursor.row.sy;
				c = sym.c;
				if (!inString && !inChar)
				{
					if (c == '"')
					{
						sym.color = Default.literalColor;
						inString = true;
					}
					else if (c == '\'')
					{
						sym.color = Default.literalColor;
						inChar = true;
					}
				}
				else
				{
					sym.color = Default.literalColor;
					// For a string holding an escaped backslash, "\\", the second backslash sets c
					// to 'x', so the closing quote sees no backslash before it and ends the
					// string.
					if (inString && (c == '"') && cPrevious != '\\')
					{
						inString = false;
					}
					else if (c == '\\' && cPrevious == '\\')
					{
						c = 'x'; // an escaped backslash does not escape the next symbol
					}
					else if (c == '\'' && cPrevious != '\\')
					{
						inChar = false;
					}
				}
			}
			if (!scanCursor.moveToNextElement()) return;
			c = ' ';
		}
	}

	/**
	 * Splits the first row of each primitive after the first non-literal ':' if there is one,
	 * otherwise after the last non-literal ';', unless that symbol already ends the row. 'case 1:
	 * x=1;' becomes 'case 1:' and ' x=1;', and 'x=1; y' becomes 'x=1;' and ' y'; the for loop then
	 * reaches the remainder and splits it again if needed.
	 */
	public static void semicolons(Sketch sketch)
	{
		Branch branch = (Branch) sketch.member(0);
		for (int i = 0; i < branch.body.size(); i++)
		{
			Object object = branch.member(i);
			if (object instanceof Sketch)
			{
				semicolons((Sketch) object);
			}
			else
			{
				PrimitiveMember member = (PrimitiveMember) object;
				Cursor cursor = new Cursor(branch, member);
				if (cursor.row.elements.size() == 1)
					continue;
				int semicolumnPos = -1;
				while (cursor.scanRow())
				{
					Symbol sym = cursor.row.sy;
					if (sym.color == Default.literalColor)
						continue;
					if (sym.c == ';' || sym.c == ':')
						semicolumnPos = cursor.noInRow - 1;
					if (sym.c == ':')
						break;
				}
				if (semicolumnPos >= 0
						&& semicolumnPos != cursor.row.elements.size() - 1)
				{
					cursor.text.splitRow(0, semicolumnPos + 1);
					member.split(branch, 1);
				}
			}
		}

	}

	/**
	 * Splits a primitive before its first non-literal keyword that is not at the start, trimming
	 * trailing blanks off the first part; the loop visits the remainder next. For 'if (a) return;'
	 * the token 'return' is at position 8, so the rows become 'if (a)' and 'return;'. The 'if' of
	 * a row starting with 'else ' stays in place.
	 */
	public static void keywords(Sketch sketch)
	{
		String keywordDelimiters = " \t;()";
		String keywords = " if else while for do break continue return ";
		Branch branch = (Branch) sketch.member(0);
		for (int i = 0; i < branch.body.size(); i++)
		{
			Object object = branch.member(i);
			if (object instanceof Sketch)
			{
				keywords((Sketch) object);
			}
			else
			{
				PrimitiveMember member = (PrimitiveMember) object;
				Row row = member.text.row(0);
				if (row.elements.size() == 1)
					continue;
				String s = row.toString();
				StringTokenizer tokenizer = new StringTokenizer(s, keywordDelimiters, true);
				// position is 1-based to match row elements, where element 0 is not text.
				int position = 1;
				int splitPos = -1;
				while (tokenizer.hasMoreTokens())
				{
					String token = tokenizer.nextToken();
					if (keywords.indexOf(" " + token + " ") >= 0)
					{
						row.getElement(position);
						if (row.sy.color != Default.literalColor)
						{
							if (token.compareTo("if") == 0 && s.indexOf("else ") == 0)
							{
								// the 'if' of an "else if" sequence is not split off
							}
							else if (position > 1)
							{
								splitPos = position;
								break;
							}
						}
					}
					position += token.length();
				}
				if (splitPos > 0)
				{
					member.text.splitRow(0, splitPos);
					Row row1 = member.text.row(0);
					int size = row1.elements.size();
					for (;;)
					{
						row1.getElement(size - 1);
						if (row1.sy.c != ' ')
							break;
						size--;
						row1.remove(size);
					}
					row1.planSize();
					member.split(branch, 1);
				}
			}
		}
	}

	/**
	 * Reshapes control sketches recursively; each handled comment gets a '..' prefix so a later
	 * call does not handle it the same way again. An 'if' turns its head rows into a condition
	 * primitive of type 1 and absorbs the 'else' and 'elseif' sketches that follow; 'try' and
	 * 'switch' turn catch, finally, case and default sketches into extra branches; a '..do' takes
	 * the condition of the next while.
	 */
	public static void controlSketches(Sketch destination)
	{
		for (int i = 0; i < destination.body.size(); i++)
		{
			Branch destinationBody = (Branch) destination.body.elementAt(i);
			String commentString = destination.comment.toString();
			if (destination.comment.toString().compareTo("if") == 0)
			{
				destination.comment = new Row("..if", Default.commentColor);
				// The condition primitive is built from the first row of each head, in order; the
				// row the new Text starts with is removed first so only those rows remain.
				PrimitiveMember primitive = new PrimitiveMember((byte) 1,
						new Text());
				primitive.text.rows.removeElementAt(0);
				int headno = 0;
				for (int j = 0; j < destination.head.size(); j++)
				{
					PrimitiveHead head = destination.primitiveHead(j);
					primitive.text.insert(
							head.text.row(0), headno++);
				}
				destination.head.removeAllElements();
				destinationBody.insert(primitive, 0);
				primitive.text.setColor(Default.conditionColor);

				// Siblings after the if are scanned: trivial primitives are skipped and each
				// sketch whose comment starts with 'else' is merged. A merge appends an arrow at
				// the if's level, the sibling's head rows as a new condition if it has heads, then
				// all its members, and removes the sibling, which brings the next one to sibno. if
				// / else if / else becomes cond1, body1, arrow, cond2, body2, arrow, body3.
				int sibno = destination.parent.body.indexOf(destination) + 1;
				while (sibno < destination.parent.body.size())
				{
					Object object = destination.parent.body.elementAt(sibno);
					if (object instanceof PrimitiveMember)
						if (((PrimitiveMember) object).text.isTrivial())
							sibno++;
						else
							break;
					else
					{
						Sketch sibling = (Sketch) object;
						String s = sibling.comment.toString();
						if (s.indexOf("else") == 0)
						{
							destinationBody.body.addElement(new Arrow((byte) 2, destination.level()));
							if (sibling.head.size() > 0)
							{
								PrimitiveMember sibPrim = new PrimitiveMember((byte) 1, new Text());
								sibPrim.text.rows.removeElementAt(0);
								headno = 0;
								Enumeration headSelectors = sibling.head.elements();
								while (headSelectors.hasMoreElements())
								{
									PrimitiveHead head = (PrimitiveHead) headSelectors.nextElement();
									sibPrim.text.insert(
											(Row) head.text.rows
													.elementAt(0), headno++);
								}
								destinationBody.body.addElement(sibPrim);
								sibPrim.text.setColor(Default.conditionColor);
							}

							Branch sibBody = (Branch) sibling.body
									.elementAt(0);
							Enumeration sibMembers = sibBody.body.elements();
							while (sibMembers.hasMoreElements())
							{
								Object o1 = sibMembers.nextElement();
								if (o1 instanceof Sketch)
								{
									Sketch sibSketch = (Sketch) o1;
									destinationBody.body.addElement(sibSketch);
									sibSketch.parent = destinationBody;
								}
								else
								{
									PrimitiveMember sibPrim = (PrimitiveMember) o1;
									destinationBody.body.addElement(sibPrim);
								}
							}
							destination.parent.removeMember(sibno);
						}
						else
							break;
					}
				}
			}
			else if (destination.comment.toString().compareTo("..if") == 0)
			{
				// Same merge for an if already renamed by an earlier call, so else sketches made
				// since, such as by extraControlSketches, still join it.
				int sibno = destination.parent.body.indexOf(destination) + 1;
				while (sibno < destination.parent.body.size())
				{
					Object object =  destination.parent.body.elementAt(sibno);
					if (object instanceof PrimitiveMember)

						if (((PrimitiveMember) object).text.isTrivial())
							sibno++;
						else
							break;
					else
					{
						Sketch sibling = (Sketch) object;
						String s = sibling.comment.toString();
						if (s.indexOf("else") == 0)
						{
							destinationBody.body.addElement(new Arrow((byte) 2, destination.level()));
							if (sibling.head.size() > 0)
							{
								PrimitiveMember sibPrim = new PrimitiveMember((byte) 1, new Text());
								sibPrim.text.rows.removeElementAt(0);

								int headno = 0;
								Enumeration headSelectors = sibling.head.elements();
								while (headSelectors.hasMoreElements())
								{
									PrimitiveHead head = (PrimitiveHead) headSelectors.nextElement();
									sibPrim.text.insert(
											(Row) head.text.rows.elementAt(0), headno++);
								}
								destinationBody.body.addElement(sibPrim);
								sibPrim.text.setColor(Default.conditionColor);
							}
							Branch sibBody = (Branch) sibling.body.elementAt(0);
							Enumeration sibMembers = sibBody.body.elements();
							while (sibMembers.hasMoreElements())
							{
								Object o1 = sibMembers.nextElement();
								if (o1 instanceof Sketch)
								{
									Sketch sibSketch = (Sketch) o1;
									destinationBody.body.addElement(sibSketch);
									sibSketch.parent = destinationBody;
								}
								else
								{
									PrimitiveMember sibPrim = (PrimitiveMember) o1;
									destinationBody.body.addElement(sibPrim);
								}
							}
							destination.parent.removeMember(sibno);
						}
						else
							break;
					}
				}
			}
			else if (destination.comment.toString().compareTo("try") == 0) 
			{
				destination.comment = new Row("..try", Default.commentColor);
				// Catch and finally sketches that follow become new branches: the comment gets two
				// '.' in front, the heads are taken over with the first one set to type 6 or 7,
				// printed as 'catch' and 'finally', and the body members move over. sibno is
				// stepped back after each removal; non-sketch siblings are passed over and the
				// first other sketch ends the scan.
				for (int sibno = destination.parent.body.indexOf(destination) + 1; sibno < destination.parent.body.size(); sibno++)
				{
					Object object = destination.parent.body
							.elementAt(sibno);
					if (object instanceof Sketch)
					{
						Sketch sibling = (Sketch) object;
						if (sibling.comment.toString().compareTo("catch") != 0
								&& sibling.comment.toString().compareTo("finally") != 0)
							break;
						if (sibling.comment.toString().compareTo("catch") == 0)
						{
							Branch newBranch = new Branch((byte) 0, new BaseLanguageJava());
							newBranch.parent = destination;

							newBranch.comment = sibling.comment;
							Symbol symbol = new Symbol('.', Default.commentColor);
							newBranch.comment
									.insert(symbol, 1);
							newBranch.comment
									.insert(symbol, 1);
							newBranch.comment.planSize();
							newBranch.head = sibling.head;
							PrimitiveHead primHead = newBranch.primitiveHead(0);
							primHead.type = 6;

							Branch sibBody = (Branch) sibling.body.elementAt(0);
							Enumeration sibMembers = sibBody.body.elements();
							while (sibMembers.hasMoreElements())
							{
								Object o1 = sibMembers.nextElement();
								if (o1 instanceof Sketch)
								{
									Sketch sibSketch = (Sketch) o1;
									sibSketch.parent = newBranch;
									newBranch.body.addElement(
											sibSketch);
								}
								else
								{
									PrimitiveMember sibPrim = (PrimitiveMember) o1;
									newBranch.body.addElement(
											sibPrim);
								}
							}
							destination.body.addElement(newBranch);
							destination.parent.body.removeElementAt(sibno);
							sibno--;
						}
						else if (sibling.comment.toString().compareTo(
								"finally") == 0)
						{
							Branch newBranch = new Branch((byte) 0, new BaseLanguageJava());
							newBranch.parent = destination;

							newBranch.comment = sibling.comment;
							Symbol symbol = new Symbol('.', Default.commentColor);
							newBranch.comment
									.insert(symbol, 1);
							newBranch.comment
									.insert(symbol, 1);
							newBranch.comment.planSize();
							newBranch.head = sibling.head;
							PrimitiveHead primHead = newBranch.primitiveHead(0);
							primHead.type = 7;

							Branch sibBody = (Branch) sibling.body.elementAt(0);
							Enumeration sibMembers = sibBody.body.elements();
							while (sibMembers.hasMoreElements())
							{
								Object o1 = sibMembers.nextElement();
								if (o1 instanceof Sketch)
								{
									Sketch sibSketch = (Sketch) o1;
									sibSketch.parent = newBranch;
									newBranch.body.addElement(
											sibSketch);
								}
								else
								{
									PrimitiveMember sibPrim = (PrimitiveMember) o1;
									newBranch.body.addElement(
											sibPrim);
								}
							}
							destination.body.addElement(newBranch);
							destination.parent.body.removeElementAt(sibno);
							sibno--;
						}
					}
				}
			}
			else if (destination.comment.toString().compareTo("do") == 0)
			{
				// Only renamed here; the while condition is attached when a later call meets
				// '..do'.
				destination.comment = new Row("..do", Default.commentColor);
			}
			else if (destination.comment.toString().compareTo("..do") == 0)
			{
				// The first sibling sketch after the do must be a while; its head rows become a
				// condition primitive appended to the do body and the while sketch is removed.
				// Non-sketch members in between are passed over.
				int sibno = destination.parent.body.indexOf(destination) + 1;
				while (sibno < destination.parent.body.size())
				{
					Object object = destination.parent.body
							.elementAt(sibno);
					if (object instanceof Sketch)
					{
						Sketch sibling = (Sketch) object;
						if (sibling.comment.toString().compareTo("while") != 0
								&& sibling.comment.toString().compareTo("..while") != 0)
							break;

						PrimitiveMember sibPrim = new PrimitiveMember((byte) 1,	new Text());
						sibPrim.text.rows.removeElementAt(0);

						int headno = 0;
						Enumeration headSelectors = sibling.head.elements();
						while (headSelectors.hasMoreElements())
						{
							PrimitiveHead head = (PrimitiveHead) headSelectors.nextElement();
							sibPrim.text.insert(
									(Row) head.text.rows.elementAt(0), headno++);
						}
						destinationBody.body.addElement(sibPrim);
						sibPrim.text.setColor(Default.conditionColor);
						destination.parent.body.removeElementAt(sibno);
						break;
					}
					else
						sibno++;
				}
			}
			else if (destination.comment.toString().compareTo("switch") == 0)
			{
				destination.comment = new Row("..switch", Default.commentColor);
				// Each case or default child sketch becomes a branch of the switch with head type
				// 3; j is stepped back after each removal. If the original body is then empty and
				// other branches exist it is dropped, and destinationBody is re-read so the
				// recursion below sees the current first branch.
				for (int j = 0; j < destinationBody.body.size(); j++)
				{
					Object object = destinationBody.body.elementAt(j);
					if (object instanceof Sketch
							&& (((Sketch) object).comment.toString()
									.compareTo("case") == 0 || ((Sketch) object)
												.comment.toString().compareTo(
														"default") == 0))
					{
						Sketch sibling = (Sketch) object;
						Branch newBranch = new Branch((byte) 0, new BaseLanguageJava());
						newBranch.parent = destination;

						newBranch.comment = sibling.comment;
						Symbol symbol = new Symbol('.', Default.commentColor);
						newBranch.comment.insert(symbol, 1);
						newBranch.comment.insert(symbol, 1);
						newBranch.comment.planSize();
						newBranch.head = sibling.head;
						PrimitiveHead primHead = newBranch.primitiveHead(0);
						primHead.type = 3;

						Branch sibBody = (Branch) sibling.body.elementAt(0);
						Enumeration sibMembers = sibBody.body.elements();
						while (sibMembers.hasMoreElements())
						{
							Object o1 = sibMembers.nextElement();
							if (o1 instanceof Sketch)
							{
								Sketch sibSketch = (Sketch) o1;
								sibSketch.parent = newBranch;
								newBranch.body.addElement(sibSketch);
							}
							else
							{
								PrimitiveMember sibPrim = (PrimitiveMember) o1;
								newBranch.body.addElement(sibPrim);
							}
						}
						destination.body.addElement(newBranch);
						destinationBody.body.removeElementAt(j);
						j--;
					}
				}
				destinationBody = (Branch) destination.body.elementAt(0);
				if (destination.body.size() > 1 && destinationBody.body.size() == 0)
					destination.body.removeElementAt(0);
			}
			else if (destination.comment.toString().compareTo("for") == 0)
			{
				destination.comment = new Row("..for", Default.commentColor);
			}
			else if (destination.comment.toString().compareTo("while") == 0)
			{
				destination.comment = new Row("..while", Default.commentColor);
			}
			// Recurses into the child sketches of the current branch, including those just merged
			// in from siblings.
			for (int j = 0; j < destinationBody.body.size(); j++)
			{
				Object object = destinationBody.member(j);
				if (object instanceof Sketch)
					controlSketches((Sketch) object);
			}
		}
	}

	/**
	 * Handles control statements written without braces. A primitive starting with if, else if,
	 * else, while, for, break, continue, return or do opens a range ending at the first following
	 * sketch, or at the first primitive ending in ';' once the parentheses counted from the start
	 * balance. The range becomes a sketch commented with the keyword, '..do' for do, and type 1
	 * for loops.
	 */
	public static void extraControlSketches(Sketch sketch)
	{
		int motherBlockBegin=-1;
		int motherBlockEnd=0;		
		for (int componentNumber = 0; componentNumber < sketch.body.size(); componentNumber++)
		{
			Branch sketchBranch = (Branch) sketch.body.elementAt(componentNumber);
			Sketch extraSketch = null;
			for (int primNumber = 0; primNumber < sketchBranch.body.size(); primNumber++)
			{
				Object object = sketchBranch.body.elementAt(primNumber);
				if (object instanceof Sketch)
				{
					Sketch nextSketch = (Sketch) object;
					extraControlSketches(nextSketch);
				}
				else
				{
					PrimitiveMember member = (PrimitiveMember) object;
					String s = member.text.toString(Default.literalColor);
					String id1 = "";
					// A keyword must be the whole text or be followed by a blank, tab, '(' or ';'
					// (each keyword has its own set), so words that only begin with a keyword do
					// not match.
					if (s.equals("if") || s.startsWith("if ")|| s.startsWith("if(") || s.startsWith("if\t")) id1 = "if";
					else if (s.equals("else if") || s.startsWith("else if(")|| s.startsWith("else if ") || s.startsWith("else if\t")) id1 = "elseif";
					else if (s.equals("else") || s.startsWith("else;")|| s.startsWith("else ") || s.startsWith("else\t")) id1 = "else";
					else if (s.equals("while") || s.startsWith("while(")|| s.startsWith("while ") || s.startsWith("while\t")) id1 = "while";
					else if (s.equals("for") || s.startsWith("for ")|| s.startsWith("for(") || s.startsWith("for\t")) id1 = "for";
					else if (s.equals("break") || s.startsWith("break;")|| s.startsWith("break ") || s.startsWith("break\t")) id1 = "break";
					else if (s.equals("continue") || s.startsWith("continue;") || s.startsWith("continue ") || s.startsWith("continue\t")) id1 = "continue";
					else if (s.equals("return") || s.startsWith("return(")|| s.startsWith("return;") || s.startsWith("return ") || s.startsWith("return\t")) id1 = "return";
					else if (s.equals("do") || s.startsWith("do;")|| s.startsWith("do ") || s.startsWith("do\t")) id1 = "do";
					if (id1.length() != 0)
					{
						String id = id1;
						PrimitiveMember lastM;
						Selection tempSel = new Selection(null, null);
						int i = primNumber;
						tempSel.start = new Cursor(sketchBranch, member);
						String rowText;

						int count = 0;
						for (int j = primNumber; j < sketchBranch.body.size(); j++)
						{
							Object object1 = sketchBranch.body.elementAt(j);
							if (object1 instanceof Sketch)
							{
								i = j;
								tempSel.end = new Cursor((Sketch) object1); 
								break;
							}
							else if (object1 instanceof PrimitiveMember)
							{
								lastM = (PrimitiveMember) object1;
								rowText = ((Row) lastM.text.rows.elementAt(0)).toString(Default.literalColor);
								// For 'if (a &&' followed by 'b) x;' the count is 1 after the
								// first primitive and 0 after the second, whose final ';' then
								// ends the range.
								for (int k = 0; k < rowText.length(); k++)
								{
									if (rowText.charAt(k) == '(') count++;
									else if (rowText.charAt(k) == ')') count--;
								}
								if (rowText.length() > 0
										&& rowText.charAt(rowText.length() - 1) == ';'
										&& count == 0)
								{
									i = j;
									tempSel.end = new Cursor(
											sketchBranch, lastM);
									break;
								}
								
							}
						}

						extraSketch = tempSel.convert2simple(0,0,new BaseLanguageJava());
						extraSketch.comment = new Row(id, Default.commentColor);
						if (id.compareTo("do") == 0)
							extraSketch.comment = new Row(".." + id,
									Default.commentColor);
						if (id.compareTo("for") == 0 || id.compareTo("do") == 0
								|| id.compareTo("while") == 0)
							extraSketch.type = 1;
						Branch branch1 = (Branch) extraSketch.body.elementAt(0);

						// Keywords without a parenthesized part are cut by their length together
						// with the blanks after them; a primitive left empty, as for a lone
						// 'else', is removed.
						if (id.compareTo("else") == 0 || id.compareTo("break") == 0
								|| id.compareTo("continue") == 0
								|| id.compareTo("do") == 0
								|| id.compareTo("return") == 0)
						{
							Row adjRow = (Row) ((PrimitiveMember) branch1.body.elementAt(0)).text.rows.elementAt(0);
							for (int k1 = 0; k1 < id.length(); k1++)
								adjRow.remove(1);
							while (adjRow.elements.size() > 1
									&& ((Symbol) adjRow.element(1)).c == ' ')
							{
								adjRow.remove(1);
							}
							adjRow.planSize();
							if (adjRow.elements.size() == 1) // removes the member if it became empty
								branch1.body.removeElementAt(0);
						}
						else
						{
							// Otherwise everything before the first '(' is dropped, whole
							// primitives first and then the symbols of the primitive that holds
							// it, leaving the '(' at element 1.
							while (true)
							{
								Row adjustedRow = (Row) ((PrimitiveMember) branch1.body
										.elementAt(0)).text.rows.elementAt(0);
								int k2 = adjustedRow.toString().indexOf("(");
								if (k2 >= 0)
									break;
								else
									// removes members before the first '('
									branch1.body.removeElementAt(0);
							}

							Row adjustedRow = (Row) ((PrimitiveMember) branch1.body
									.elementAt(0)).text.rows.elementAt(0);
							while (((Symbol) adjustedRow.element(1)).c != '(')
								adjustedRow.remove(1);
							adjustedRow.planSize();
							// The condition is moved symbol by symbol from the front of each
							// primitive into a new head, one head per primitive it spans, until
							// the non-literal parentheses balance. Inner parentheses were
							// recolored as literals by braces2simple, so only the outer pair is
							// counted; blanks after the closing ')' are dropped and the rest stays
							// as the body.
							int parenthesisCounter = 0;
							while (true)
							{
								Object object1 = branch1.body.elementAt(0);
								if (object1 instanceof Sketch)
								{
									throw new RuntimeException(); // ')' missing: reported by sketchify
								}
								Row row1 = (Row) ((PrimitiveMember) object1).text.rows.elementAt(0);
								String s1 = row1.toString(Default.literalColor);

								int initialHeadType = 0;
								if (id.compareTo("for") == 0 || id.compareTo("while") == 0)
									initialHeadType = 1;
								PrimitiveHead head = new PrimitiveHead(
										(byte) initialHeadType, new Text());
								Row headRow = new Row(Default.sketchHeadColor);
								head.text.rows.removeElementAt(0);
								int size = row1.elements.size();
								int k3 = 1;
								while (k3 < size)
								{
									Symbol sym = (Symbol) row1.elements.elementAt(1);
									headRow.insert(sym, k3);
									if (sym.c == '(' && sym.color != Default.literalColor)
									{
										parenthesisCounter++;
									}
									else if (sym.c == ')' && sym.color != Default.literalColor)
									{
										parenthesisCounter--;
									}
									row1.remove(1);// moves the symbol to the head row
									if (parenthesisCounter == 0)
									{
										while (row1.elements.size() > 1
												&& ((Symbol) row1.element(1)).c == ' ')
										{
											row1.remove(1);
										}
										break;
									}
									k3++;
								}
								row1.planSize();
								headRow.planSize();
								headRow.setColor(Default.sketchHeadColor);
								head.text.rows.addElement(headRow);
								extraSketch.head.addElement(head);
								if (row1.elements.size() == 1)
									// removes empty member...
									branch1.body.removeElementAt(0);

								if (parenthesisCounter == 0)
									break;
							}
						}
					}
					// Converts statements nested in the new sketch, such as the 'if (b) x;' that
					// keywords split from 'if (a) if (b) x;'.
					if (extraSketch != null) extraControlSketches(extraSketch);
				}
			}
		}

	}

	/**
	 * Scans the block for primitives labeled by the keywords 'case' or
	 * 'default' and converts the statements following them into separate
	 * blocks. If a label has no statements after it, an empty sketch is added
	 * to the end of the block.
	 */

	public static void extraBlocks(Sketch destination)
	{
		Branch destinationBody = (Branch) destination.member(0);
		Selection sel = new Selection(null, null);
		int startPos = 0, endPos = 0;
		for (int i = 0; i < destinationBody.body.size(); i++)
		{
			sel.start = sel.end = null;
			Object object = destinationBody.member(i);
			if (object instanceof Sketch)
			{
				Sketch nextSketch = (Sketch) object;
				extraBlocks(nextSketch);
				continue;
			}
			PrimitiveMember prim = (PrimitiveMember) object;
			String s = prim.text.toString(Default.literalColor);
			// A primitive is a label when one of its tokens, split on blank, tab and ':', is
			// 'case' or 'default'.
			StringTokenizer st1 = new StringTokenizer(s, " \t:");
			String labelOperator = "";
			while (st1.hasMoreTokens())
			{
				labelOperator = st1.nextToken();
				if (labelOperator.equals("case") || labelOperator.equals("default"))
					break;
			}
			if (!labelOperator.equals("case") && !labelOperator.equals("default"))
				continue;
			startPos = i + 1;
			sel.start = new Cursor(destinationBody,prim);
			sel.end = new Cursor(destinationBody,prim);
			int k = 0;
			for (i++; i < destinationBody.body.size();)
			{
				sel.end.moveToNextElement();
				object = destinationBody.member(i);
				if (object instanceof Sketch)
				{
					k++;
				}
				else
				{
					PrimitiveMember loopMember = (PrimitiveMember) object;
					String s1 = loopMember.text.toString(Default.literalColor);
					// While labels follow one another with nothing between, the start moves past
					// each, so the statements after the last label of a run form the block: 'case
					// 1:', 'case 2:', 'x=1;', 'case 3:' gives a block holding only 'x=1;'. The
					// scan stops at the next label after at least one statement, or at the end of
					// the body.
					if (s1.indexOf("case") > -1 || s1.indexOf("default") > -1)
					{
						if (k != 0)
						{
							sel.end.moveToPreviousElement();
							break;
						}
						else
						{
							sel.start.moveToNextElement();
							startPos++;
						}
					}
					else
						k++;
				}
				i++;
			}
			sel.start.moveToNextElement();

			// k is 0 when the labels are the last members of the body; the empty sketch added then
			// is their block, and the scan of this body ends.
			if (k == 0)
			{
				Branch br = new Branch((byte) 0, new BaseLanguageJava());
				Sketch sampleSketch = new Sketch((byte) 0, br, new BaseLanguageJava());
				sampleSketch.parent = destinationBody;
				destinationBody.insert(sampleSketch,
						destinationBody.body.size());
				return;
			}
			endPos = i - 1;
			if (startPos <= endPos && sel.start != null && sel.end != null)
			{
				Sketch newSketch = sel.convert2simple(0, 0, new BaseLanguageJava());
				newSketch.comment = new Row("..block", Default.commentColor);
				extraBlocks(newSketch);
				// The block collapsed into one sketch at startPos, so i is set back to startPos
				// and the loop continues after it: for startPos 4 and endPos 6, i goes from 7 to
				// 4, then on to 5.
				i -= endPos - startPos;
				i--;
			}
		}
	}

	/**
	 * Flat list of pairs, a label name at each even index followed by the sketch it labels; filled
	 * by labelTable and read by breaks.
	 */
	static Vector labels;

	/**
	 * Rebuilds the table from scratch for the whole tree.
	 */
	public static void labelTable(Sketch sketch)
	{
		labels = new Vector();
		lableTableRec(sketch);
	}

	/**
	 * A one-row type-0 primitive ending in ':' and longer than one character is a label; the first
	 * sketch after it in the same branch is stored as its target, and a label with no later sketch
	 * is not recorded.
	 */
	public static void lableTableRec(Sketch destination)
	{
		for (int i = 0; i < destination.body.size(); i++)
		{
			Branch body = (Branch) destination.body.elementAt(i);
			for (int j = 0; j < body.body.size(); j++)
			{
				Object object = body.member(j);
				if (object instanceof Sketch)
				{
					Sketch sketch = (Sketch) object;
					lableTableRec(sketch);
				}
				else if (object instanceof PrimitiveMember)
				{
					PrimitiveMember prim = (PrimitiveMember) object;
					if (prim.type == 0 && prim.text.rows.size() == 1)
					{
						String s = prim.text.row(0).toString();
						int len = s.length();
						if (len > 1 && s.charAt(len - 1) == ':')
						{
							for (int k = j + 1; k < body.body.size(); k++)
							{
								object = body.member(k);
								if (object instanceof Sketch)
								{
									String label = s.substring(0, len - 1).trim();
									labels.addElement(label);
									labels.addElement((Sketch) object);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Turns the return and continue sketches made by extraControlSketches into arrows, then
	 * recurses into every sketch of every branch. A sketch's parent is a branch whose parent is a
	 * sketch, so the walks up the tree step by parent.parent.
	 */
	public static void breaks(Sketch destination)
	{
		if (destination.comment.toString().compareTo("return") == 0)
		{
			destination.comment = new Row("..return", Default.commentColor);
			Branch branch1 = (Branch) destination.body.elementAt(0);

			// The arrow text copies every member's text as a row, the last one without its final
			// symbol, the ';'; for 'return x+1;' with its keyword cut, the text is 'x+1'.
			Text label = new Text();
			int j = 0;
			for (j= 0; j < branch1.body.size() - 1; j++)
			{
				String s = ((PrimitiveMember) branch1.member(j)).text.toString();
				label.insert(new Row(s, Default.foregroundColor), j);
			}
			String s = ((PrimitiveMember) branch1.member(j)).text.toString();
			String breakLabel = s.substring(0, s.length() - 1);
			label.insert(new Row(breakLabel, Default.foregroundColor), j);
			label.remove(label.rows.size() - 1);
			PrimitiveMember member1 = (PrimitiveMember) branch1.body.elementAt(0);
			Sketch parent;
			parent = (Sketch)destination.parent.parent;
			boolean outside=false;
			// The walk looks for the nearest enclosing sketch of type 2, which makeHead gives
			// class, interface and method blocks; stepping above the top sketch raises the
			// NullPointerException that marks a return outside any of them.
			try
			{
				while (parent.type != 2)
					parent = (Sketch)parent.parent.parent;
			}
			catch(NullPointerException ex)
			{
				member1.text.comment = new Row("*** RETURN OUTSIDE OF METHODS! ***", Default.conditionColor);
				outside=true;
				new AmDialog(frame,AmLocale.Source_syntax_error(),0,AmLocale.Illegal()+" 'return'.");
				// The error arrow gets the largest level and carries the expression; the loop then
				// removes every member before it.
				Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
				arrow.text = label;
				branch1.body.addElement(arrow);
				while (branch1.body.size() > 1) // all rows of the statement are in the arrow
					branch1.body.removeElementAt(0);
			}
			if(!outside)
			{
				// The arrow, at the enclosing type-2 sketch's level and carrying the expression,
				// replaces all members of the return sketch.
				int level = parent.level();
				Arrow arrow = new Arrow((byte) 2, level);
				arrow.text = label;
				branch1.body.removeElementAt(0);
				branch1.body.addElement(arrow);
				int counter = branch1.body.size() - 1;
				for (int k = 0; k < counter; k++)
					// delete all other primitives
					branch1.body.removeElementAt(0);
			}
		}
		else if (destination.comment.toString().compareTo("xxxxxxxxxxxxbreak") == 0)
		{
			destination.comment = new Row("..break", Default.commentColor);
			Branch branch1 = (Branch) destination.body.elementAt(0);
			PrimitiveMember member1 = (PrimitiveMember) branch1.body.elementAt(0);
			Text label = member1.text;
			if (label.rows.size() == 1
					&& label.row(0).elements.size() > 2) // A LABEL BREAK EXISTS
			{
				String s = (label.row(0)).toString();
				String breakLabel = s.substring(0, s.length() - 1).trim();
				int index = -1;
				for (int k = 0; k < labels.size(); k += 2)
				{
					if (breakLabel.compareTo((String) labels.elementAt(k)) == 0)
					{
						index = k;
						break;
					}
				}
				if (index == -1)
				{
					member1.text.comment = new Row(
							"*** ILLEGAL BREAK! ***", Default.conditionColor);
					new AmDialog(frame,
							AmLocale.Source_syntax_error(), 0,
							AmLocale.Illegal() + " 'break'. ");
					Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
					arrow.text = label;
					branch1.body.addElement(arrow);
					branch1.body.removeElementAt(0);
				}
				else
				{
					Sketch parent = (Sketch)destination.parent.parent;
					while (parent != null && parent.parent != null)
					{
						boolean sameLabel = false;
						for (int k = 0; k < labels.size(); k += 2)
						{
							if (breakLabel.compareTo((String) labels.elementAt(k)) == 0 && (Sketch) labels.elementAt(k + 1) == parent)
							{
								sameLabel = true;
								break;
							}
						}
						if (sameLabel)
							break;
						parent = (Sketch)parent.parent.parent;
					}
					int level = parent.level();
					if (level > 0)
					{
						branch1.body.removeElementAt(0);
						Arrow arrow = new Arrow((byte) 2, level);
						arrow.text = label;
						branch1.body.addElement(arrow);
					}
					else
					{
						member1.text.comment = new Row(
								"*** ILLEGAL BREAK! ***", Default.conditionColor);
						new AmDialog(frame,
								AmLocale.Source_syntax_error(),
								0,
								AmLocale.Illegal() + " 'break'. ");
						Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
						arrow.text = label;
						branch1.body.addElement(arrow);
						branch1.body.removeElementAt(0);
					}
				}
			}
			else
			{ 
				// No label, plain break.
				Sketch parent = (Sketch)destination.parent.parent;
				while (parent != null && parent.parent != null)
				{
					if (parent.comment.toString().indexOf("..switch") == 0
							|| parent.comment.toString().indexOf("..for") == 0
							|| parent.comment.toString().indexOf("..do") == 0
							|| parent.comment.toString().indexOf("..while") == 0)
						break;
					parent = (Sketch)parent.parent.parent;
				}
				int level = parent.level();
				if (level > 0)
				{
					branch1.body.removeElementAt(0);
					Arrow arrow = new Arrow((byte) 2, level);
					arrow.text = label;
					branch1.body.addElement(arrow);
				}
				else
				{
					member1.text.comment = new Row(
							"*** ILLEGAL BREAK! ***", Default.conditionColor);
					new AmDialog(frame,
							AmLocale.Source_syntax_error(), 0,
							AmLocale.Illegal() + " 'break'. ");
					Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
					arrow.text = label;
					branch1.body.addElement(arrow);
					branch1.body.removeElementAt(0);
				}
			}
		}
		else if (destination.comment.toString().compareTo("continue") == 0)
		{
			destination.comment = new Row("..continue", Default.commentColor);
			Branch branch1 = (Branch) destination.body.elementAt(0);
			PrimitiveMember member1 = (PrimitiveMember) branch1.body.elementAt(0);
			// A labeled continue leaves a row longer than a lone ';': ' outer;' gives the label
			// 'outer' after the last symbol is dropped and the rest trimmed, while a bare
			// 'continue;' leaves ';', two elements, and takes the unlabeled path.
			Text label = member1.text;
			if (label.rows.size() == 1 && label.row(0).elements.size() > 2) // A LABEL EXISTS
			{
				String s = (label.row(0)).toString();
				String breakLabel = s.substring(0, s.length() - 1).trim();
				int index = -1;
				// A label not in the table is reported and gets an arrow of the largest level.
				for (int k = 0; k < labels.size(); k += 2)
				{
					if (breakLabel.compareTo((String) labels.elementAt(k)) == 0)
					{
						index = k;
						break;
					}
				}
				if (index == -1)
				{
					member1.text.comment = new Row("*** ILLEGAL CONTINUE! ***", Default.conditionColor);
					new AmDialog(frame,AmLocale.Source_syntax_error(), 0,AmLocale.Illegal() + " 'continue'. ");
					Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
					arrow.text = label;
					branch1.body.addElement(arrow);
					branch1.body.removeElementAt(0);
				}
				else
				{
					// Walks up to the sketch registered under this label, stopping at the top
					// sketch; a level of 0 there is reported as an illegal continue.
					Sketch parent = (Sketch)destination.parent.parent;
					while (parent != null && parent.parent != null)
					{
						boolean sameLabel = false;
						for (int k = 0; k < labels.size(); k += 2)
						{
							if (breakLabel.compareTo((String) labels.elementAt(k)) == 0 && (Sketch) labels.elementAt(k + 1) == parent)
							{
								sameLabel = true;
								break;
							}
						}
						if (sameLabel)
							break;
						parent = (Sketch)parent.parent.parent;
					}
					int level = parent.level();
					if (level > 0)
					{
						branch1.body.removeElementAt(0);
						// A resolved continue becomes an arrow of type 3 with the target sketch's
						// level plus one, carrying the label text.
						Arrow arrow = new Arrow((byte) 3, level + 1);
						arrow.text = label;
						branch1.body.addElement(arrow);
					}
					else
					{
						member1.text.comment = new Row("*** ILLEGAL CONTINUE! ***", Default.conditionColor);
						new AmDialog(frame,AmLocale.Source_syntax_error(), 0,AmLocale.Illegal() + " 'continue'. ");
						Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
						arrow.text = label;
						branch1.body.addElement(arrow);
						branch1.body.removeElementAt(0);
					}
				}
			}
			else
			{
				// An unlabeled continue targets the nearest '..for', '..do' or '..while' sketch.
				Sketch parent = (Sketch)destination.parent.parent;
				while (parent != null && parent.parent != null)
				{
					if (parent.comment.toString().indexOf("..for") == 0
							|| parent.comment.toString().indexOf("..do") == 0
							|| parent.comment.toString().indexOf("..while") == 0)
						break;
					parent = (Sketch)parent.parent.parent;
				}
				int level = parent.level();
				if (level > 0)
				{
					branch1.body.removeElementAt(0);
					Arrow arrow = new Arrow((byte) 3, level + 1);
					arrow.text = label;
					branch1.body.addElement(arrow);
				}
				else
				{
					member1.text.comment = new Row(
							"*** ILLEGAL CONTINUE! ***", Default.conditionColor);
					new AmDialog(frame,
							AmLocale.Source_syntax_error(), 0,
							AmLocale.Illegal() + " 'continue'.");
					Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
					arrow.text = label;
					branch1.body.addElement(arrow);
					branch1.body.removeElementAt(0);
				}
			}
		}
		Enumeration eBranchs = destination.body.elements();
		while (eBranchs.hasMoreElements())
		{
			Branch branch = (Branch) eBranchs.nextElement();
			Enumeration eMembers = branch.body.elements();
			while (eMembers.hasMoreElements())
			{
				Object object = eMembers.nextElement();
				if (object instanceof Sketch)
					breaks((Sketch) object);
			}
		}
	}

	/*
	 * These methods are called at the end of the sketchify pipeline upon
	 * completing the mapping from Swing to Textual.
	 */
	static void setBranchHeadColor(Sketch sketch) 
	{
		// Colors every symbol of all branch heads, element 0 included, throughout the tree; sketch
		// heads are colored only when the first one is type 2, the type makeHead gives a switch
		// head.
		for (int i = 0; i < sketch.body.size(); i++)
		{
			Branch branch = sketch.branch(i);
			for (int j = 0; j < branch.head.size(); j++)
			{
				PrimitiveHead head = branch.primitiveHead(j);
				for (int k = 0; k < head.text.rows.size(); k++)
				{
					Row row = head.text.row(k);
					for (int m = 0; m < row.elements.size(); m++)
					{
						row.getElement(m);
						row.sy.color = Default.branchHeadColor;
					}
				}
			}
			for (int j = 0; j < branch.body.size(); j++)
			{
				Object object = branch.member(j);
				if (object instanceof Sketch)
					setBranchHeadColor((Sketch) object);
			}
		}
		if (sketch.head.size() > 0
				&& (sketch.primitiveHead(0)).type == 2)
		{
			for (int i = 0; i < sketch.head.size(); i++)
			{
				PrimitiveHead head = sketch.primitiveHead(i);
				for (int j = 0; j < head.text.rows.size(); j++)
				{
					Row row = head.text.row(j);
					for (int k = 0; k < row.elements.size(); k++)
					{
						row.getElement(k);
						row.sy.color = Default.branchHeadColor;
					}
				}
			}
		}
	}

	/*
	 * Joins all heads of 'for', 'switch' and 'while' sketches into the first
	 * head row and removes the enclosing parentheses; in 'while' sketches the
	 * parentheses are replaced with ';'.
	 */
	void joinHeads(Sketch destination) 
	{
		for (int i = 0; i < destination.body.size(); i++)
		{
			Branch branch = destination.branch(i);
			for (int j = 0; j < branch.body.size(); j++)
			{
				Object object = branch.member(j);
				if (object instanceof Sketch)
					joinHeads((Sketch) object);
			}
		}

		String commentStr = destination.comment.toString();
		if (commentStr.compareTo("..for") == 0
				|| commentStr.compareTo("..switch") == 0
				|| commentStr.compareTo("..while") == 0)

		{
			// Symbols of each further head's first row, from element 1 on, are appended to the
			// first head's first row and that head is removed: heads '(int i=0;', 'i<n;', 'i++)'
			// become '(int i=0;i<n;i++)' before the parentheses are handled.
			Row joinRowFirst = destination.primitiveHead(0).text.row(0);
			while (destination.head.size() > 1)
			{
				Row joinRowSecond = destination.primitiveHead(1).text.row(0);
				for (int k = 1; k < joinRowSecond.elements.size(); k++)
				{
					joinRowFirst.elements.addElement(joinRowSecond.elements.elementAt(k));
				}
				joinRowFirst.planSize();
				destination.head.removeElementAt(1);
			}
			int i = 1; // removes the first parenthesis
			// Leading blanks are skipped; the first other symbol is changed only if it is '(', and
			// the loop stops there either way.
			for (i = 1; i < joinRowFirst.elements.size(); i++)
			{
				joinRowFirst.getElement(i);
				if (joinRowFirst.sy.c == ' ')	
					continue;
				if (joinRowFirst.sy.c == '(')
				{
					if (commentStr.compareTo("..while") == 0)
						((Symbol) joinRowFirst.element(i)).c = ';';
					else
						joinRowFirst.remove(i);
				}
				break;
			}
			i = joinRowFirst.elements.size() - 1;
			while (i > 0)
				// removes last parenthesis.
			{
				joinRowFirst.getElement(i);
				if (joinRowFirst.sy.c == ' ')
				{
					i--;
					continue;
				}
				if (joinRowFirst.sy.c == ')')
				{
					if (commentStr.compareTo("..while") == 0)
						((Symbol) joinRowFirst.element(i)).c = ';';
					else
						joinRowFirst.remove(i);
				}
				break;
			}
		}
	}

	/**
	 * Trims the first and last rows of each condition primitive (type 1) in the tree and removes
	 * the first symbol when it is '(' and the last is ')', so '(a && b)' becomes 'a && b';
	 * sketches are recursed into.
	 */
	void openParenthInConditions(Sketch destination) 
	{
		for (int i = 0; i < destination.body.size(); i++)
		{
			Branch branch = destination.branch(i);
			for (int j = 0; j < branch.body.size(); j++)
			{
				Object obj = branch.member(j);
				if (obj instanceof Sketch)
					openParenthInConditions((Sketch) obj);
				else
				{
					Primitive prim = (Primitive) obj;

					if (prim.type == 1)
					{
						Text text = prim.text;
						int size = text.rows.size();
						if (size > 0)
						{
							Row row0 = text.row(0);
							row0.trim();
							Row rowLast = text.row(size - 1);
							rowLast.trim();
							if (!row0.isTrivial() && !rowLast.isTrivial())
							{
								row0.getElement(1);
								Symbol sym0 = row0.sy;
								rowLast.getElement(rowLast.elements.size() - 1);
								Symbol symLast = rowLast.sy;
								if (sym0.c == '(' && symLast.c == ')')
								{
									row0.remove(1);
									row0.planSize();
									rowLast
											.remove(rowLast.elements.size() - 1);
									rowLast.planSize();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Applies the reduction rules repeatedly until nothing changes.
	 */
	public void reduce(Sketch sketch) 
	{
		// changed is static and set by reduceSimples at any depth, so a rewrite anywhere in the
		// tree causes another full pass.
		changed = true;
		while (changed)
		{
			changed = false;
			reduceSimples(sketch);
		}
	}

	/**
	 * Tries the rules on each child sketch of each branch in the order rule1, rule15, rule11 (only
	 * in a type-0 parent), rule12 (only in a type-1 parent), rule7. Sketches with heads are only
	 * recursed into, never rewritten. After a rewrite i is stepped back so the member now in that
	 * slot is tried again; a sketch no rule fits is recursed into.
	 */
	static void reduceSimples(Sketch sketch) 
	{
		Sketch subsketch;
		Enumeration eBranchs = sketch.body.elements();
		while (eBranchs.hasMoreElements())
		{
			Branch branch = (Branch) eBranchs.nextElement();
			for (int i = 0; i < branch.body.size(); i++)
			{
				Object o = branch.body.elementAt(i);
				if (o instanceof Sketch)
				{
					subsketch = (Sketch) o;
					String s = subsketch.comment.toString(), s2 = branch.comment
							.toString();
					int sizeCompBranches = subsketch.head.size();
					if (sizeCompBranches > 0)
					{
						reduceSimples(subsketch);
					}
					else if (rule1(branch, subsketch, i))
					{
						i--;
						changed = true;
					}
					else if (rule15(branch, subsketch, i))
					{
						i--;
						changed = true;
					}
					else if (sketch.type == 0
							&& rule11(branch, subsketch, i))
					{
						i--;
						changed = true;
					}
					else if (sketch.type == 1
							&& rule12(branch, subsketch, i))
					{
						i--;
						changed = true;
					}
					else if (rule7(branch, subsketch, i))
					{
						i--;
						changed = true;
					}
					else
					{
						reduceSimples(subsketch);
					}
				}
			}
		}
	}

	static boolean rule1(Branch branch, Sketch subSketch, int indexSubSketch)
	{
		// Deletes a sketch with one empty branch whose comment is empty or starts with '..';
		// sketches with any other comment are kept.
		if ((!subSketch.comment.isTrivial() && subSketch.comment.toString()
				.indexOf("..") != 0)
				|| (subSketch.body.size() != 1)
				|| (((Branch) subSketch.body.elementAt(0)).body.size() != 0))
			return false;
		branch.body.removeElementAt(indexSubSketch);
		return true;
	}

	static boolean rule11(Branch branch, Sketch subSketch, int indexSubSketch)
	{
		// Opens a one-branch type-0 sketch that is followed only by trivial primitives and whose
		// comment is empty or starts with '..'. It is opened when the members before it form an
		// isCC group, or when its body, leaving out the last member, holds no member arrow.
		if (subSketch.type != 0)
			return false;
		if (subSketch.body.size() > 1)
			return false;
		for (int i = indexSubSketch + 1; i < branch.body.size(); i++)
		{
			Object obj = branch.body.elementAt(i);
			if (obj instanceof Sketch)
				return false;
			if (obj instanceof Arrow)
				return false;
			if (!((PrimitiveMember) obj).text.isTrivial())
				return false;
		}
		if (subSketch.comment.isTrivial()
				|| subSketch.comment.toString().indexOf("..") == 0)
		{
			Branch sbranch = (Branch) subSketch.body.elementAt(0);
			Group block0 = new Group(sbranch);
			block0.start = 0;
			block0.end = sbranch.body.size() - 2; // Ignore last arrow in the block
			Group block1 = new Group(branch);
			block1.start = 0;
			block1.end = indexSubSketch - 1;
			if (block1.isCC() || !block0.containsMemberArrow())
			{
				subSketch.open();
				return true;
			}
		}
		return false;
	}

	static boolean rule12(Branch branch, Sketch subSketch, int indexSubSketch)
	{
		// Like rule11 for a loop parent, but the arrows at the sub-sketch's level are withdrawn
		// before opening. Since && binds tighter than ||, the second condition is that the body
		// holds no member arrow and the parent sketch is not headless.
		if (subSketch.type != 0)
			return false;
		if (subSketch.body.size() > 1)
			return false;
		for (int i = indexSubSketch + 1; i < branch.body.size(); i++) 
		{
			Object obj = branch.body.elementAt(i);
			if (obj instanceof Sketch)
				return false; 
			if (obj instanceof Arrow)
				return false; 
			if (!((PrimitiveMember) obj).text.isTrivial())
				return false; 
		}
		if (subSketch.comment.isTrivial()
				|| subSketch.comment.toString().indexOf("..") == 0)
		{
			Branch sbranch = (Branch) subSketch.body.elementAt(0);
			Group block0 = new Group(sbranch);
			block0.start = 0;
			block0.end = sbranch.body.size() - 2; // Ignore last arrow in the
			// block
			Group block1 = new Group(branch);
			block1.start = 0;
			block1.end = indexSubSketch - 1;
			if (block1.isCC() || !block0.containsMemberArrow() && !branch.parent.isHeadless()) 
			{
				subSketch.withdrawArrows(subSketch.level());
				subSketch.open();
				return true;
			}
		}
		return false;
	}

	static boolean rule15(Branch branch, Sketch subSketch, int indexSubSketch)
	{
		// Opens a one-branch type-0 sketch with an empty or '..' comment that has no arrow at its
		// own level, when both the members before it and its whole body are isCC groups, or when
		// its body is linear; unlike rule11 it does not look at what follows the sketch.
		if (subSketch.type != 0)
			return false;
		if (subSketch.body.size() > 1)
			return false;
		if (subSketch.comment.isTrivial()
				|| subSketch.comment.toString().indexOf("..") == 0) 
		{
			Branch sbranch = (Branch) subSketch.body.elementAt(0);
			Group block0 = new Group(sbranch);
			block0.start = 0;
			block0.end = sbranch.body.size() - 1;
			if (subSketch.containsArrow(subSketch.level()))
				return false;
			Group block1 = new Group(branch);
			block1.start = 0;
			block1.end = indexSubSketch - 1;
			if ((block1.isCC() && block0.isCC()) || (block0.isLinear()))
			{
				subSketch.open();
				return true;
			}
		}
		return false;
	}

	static boolean rule7(Branch branch, Sketch subSketch, int indexSubSketch)
	{
		Arrow arrow;
		Branch sbranch;
		Group block0;
		Group block1;
		int indexSourceArrow = -1;
		// Scans past trivial primitives after the sketch to the first arrow, giving up at a sketch
		// or a non-trivial primitive. It then scans the sketch's body from the end past trivial
		// primitives to its last arrow; if the members before that arrow form an isCC group, the
		// inner arrow is taken out and put in place of the outer one.
		for (int i = indexSubSketch + 1; i != branch.body.size(); i++)
		{
			Object o = branch.body.elementAt(i);
			if (o instanceof Sketch)
				return false;
			if (o instanceof Arrow)
			{
				indexSourceArrow = i;
				if (indexSourceArrow == -1)
					return false;
				sbranch = (Branch) subSketch.body.elementAt(0);
				int j = sbranch.body.size() - 1;
				int indexSinkArrow = -1;
				while (j >= 0)
				{
					o = sbranch.body.elementAt(j);
					if (o instanceof Sketch)
						return false;
					if (o instanceof Arrow)
					{
						indexSinkArrow = j;
						if (indexSinkArrow == -1)
							return false;
						block0 = new Group(sbranch);
						block0.start = 0;
						block0.end = indexSinkArrow - 1;
						if (!block0.isCC())
							return false;
						arrow = (Arrow) sbranch.body
								.elementAt(indexSinkArrow);
						sbranch.body.removeElementAt(indexSinkArrow);
						branch.body.removeElementAt(indexSourceArrow);
						branch.body.insertElementAt(arrow,
								indexSourceArrow);
						return true;
					}
					else
					{
						if (o instanceof PrimitiveMember)
						{
							if (!((PrimitiveMember) o).text.isTrivial())
								return false;
						}
					}
					j--;
				}
				return false;
			}
			else if (o instanceof PrimitiveMember)
			{
				if (!((PrimitiveMember) o).text.isTrivial())
					return false;
			}
		}
		return false;
	}

	/*---- SwingTextual bridging ----------------------------------------------------*/

	public boolean normalize(SketchyText swing, SketchyText textual, AmFrame theFrame)
	{
		// Puts a makeCopy of the Swing main's first branch into the textual main at index 1 and
		// removes member 0, so the copy takes its place; the copy is then normalized with label
		// numbering restarted at 0.
		this.frame=theFrame;
		textual.main.insert(swing.main.branch(0).makeCopy(), 1);
		textual.main.removeMember(0);
		textual.main.baseLanguage= new BaseLanguageJava();
		label = 0;
		normalize(textual.main);
		return true;
	}
	
	/**
	 * Normalizes a Java Swing sketch for textualization.
	 */
	private boolean normalize(Sketch sketch) 
	{
		// Returns true when the sketch removed or opened itself, so the caller steps its index
		// back. Conditions are scoped first and children are normalized before the sketch itself
		// is examined.
		Branch branch;
		for(int i=0;i<sketch.body.size();i++)
		{
			branch=sketch.branch(i);
			scopeConditions(branch);		
		}		
		for(int i=0;i<sketch.body.size();i++)
		{
			branch=sketch.branch(i);
			for (int i1=0; i1<branch.body.size(); i1++)
			{
				Object obj=branch.member(i1);				
				if (obj instanceof Sketch)				
					if (normalize((Sketch)obj)) i1--;			
			}
		}		
		if (sketch.level()>0)
		{
			String commentStr=sketch.comment.toString(); 
			// A sketch whose comment starts with '//' is deleted with everything in it.
			if(commentStr.length()>=2 && commentStr.substring(0,2).compareTo("//")==0)
			{
				int index=sketch.parent.body.indexOf(sketch);
				sketch.parent.body.removeElementAt(index);
				return true;				
			}
			// A type-2 sketch without heads is opened into its parent. If its first head is type
			// 1, the head text is put in front of every non-trivial type-0 primitive of its first
			// branch, so head 'ab' and row 'c' give 'abc', then the heads are removed and the
			// sketch opened.
			if (sketch.type==2)
			{
				if (sketch.head.size()==0)
				{
					
					sketch.open();
					return true;			
				}
				else
				{
					PrimitiveHead primitiveHead=sketch.primitiveHead(0);
					if(primitiveHead.type==1)
					{
						String head=primitiveHead.text.toString();
						branch=sketch.branch(0);
						for(int i=0;i<branch.body.size();i++)
						{
							Object obj=branch.member(i);
							if (obj instanceof PrimitiveMember)
							{
								PrimitiveMember prim=(PrimitiveMember)obj;							
								if (prim.type==0 && !prim.text.isTrivial())										
									for(int j=0;j<head.length();j++)
										prim.text.row(0).insert(new Symbol(head.charAt(j)),j+1);											
							}							
						}
						sketch.head.removeAllElements();
						sketch.open();
						return true;			
					}					
				}				
			}			
		}
		for(int i=0;i<sketch.body.size();i++)
		{
			branch=sketch.branch(i);
			for (int i1=0; i1<branch.body.size(); i1++)
			{
				Object obj=branch.member(i1);
				if (obj instanceof PrimitiveMember)
				{
					PrimitiveMember prim=(PrimitiveMember)obj;
					// Trivial type-0 primitives are removed here; branchBodyKind later treats any
					// that remain as not normalized.
					if (prim.type==0 && prim.text.isTrivial())
					{
						branch.removeMember(i1);
						i1--;
					}					
				}
			}
		}		
		eliminateUnreachables(sketch);
		int level=sketch.level();		
		for(int i=0;i<sketch.body.size();i++)
		{
			branch=sketch.branch(i);
			// A lone ':' case head of type 3, what makeHead leaves of 'default:', becomes type 4,
			// printed as 'default'; an empty type-6 head becomes type 7, printed as 'finally'.
			if(branch.type==0 && branch.head.size()==1)
			{
				PrimitiveHead primHead=branch.primitiveHead(0);
				String primHeadStr=primHead.text.toString().trim();
				if (primHead.type==3 && primHeadStr.compareTo(":")==0)
					primHead.type=4;					
				else if (primHead.type==6 && primHeadStr.compareTo("")==0)
					primHead.type=7;					
			}
			for (int i1=0; i1<branch.body.size(); i1++)
			{
				Object obj=branch.member(i1);				
				if (obj instanceof Arrow)
				{
					Arrow arrow=(Arrow)obj;
					// An arrow aimed at a branch is taken to aim at that branch's sketch; unless
					// that sketch is a loop (type 1), the arrow becomes type 2 and its level drops
					// by one.
					Scheme destination=arrow.destination(branch);
					if (destination instanceof Branch)
					{
						destination=destination.parent;
						if(destination.type!=1)
						{
							arrow.type=2;
							arrow.level=arrow.level-1;
						}						
					}						
					// An arrow that goes above this sketch's level marks a destination that is not
					// type 2 once with '[AMADEUSlabel:L<n>]', taking the next number from label;
					// textualize later prints 'L0:' before that sketch and 'break L0;' or
					// 'continue L0;' at the arrow.
					if (arrow.level<level)											
					{
						if (destination!=null && destination.type!=2)
						{
							String commentStr=destination.comment.toString().trim();
							if (commentStr.indexOf("[AMADEUSlabel:")<0)
							{
								destination.comment=new Row("[AMADEUSlabel:L"+label+"]"+commentStr,Default.commentColor);
								label++;
							}						
						}
						if (destination.parent==null)
							new AmDialog(frame,AmLocale.Error(),0,AmLocale.Normalize()+":"+AmLocale.Break_to_outer_level()+"!");
					}					
				}
			}		
		}
		return false;
	}

	/**
	 * Removes the members following an arrow that is not the last member of
	 * its branch.
	 */
	private void eliminateUnreachables(Sketch sketch) 
	{
		// Only the first branch found with an arrow before its end is cut; one warning is then
		// shown and the method returns.
		Branch branch;
		for(int i=0;i<sketch.body.size();i++)
		{
			branch=sketch.branch(i);
			for (int i1=0; i1<branch.body.size(); i1++)
				if (branch.member(i1) instanceof Arrow && i1 != branch.body.size()-1)
				{
					for(int i2=i1+1;i2<branch.body.size();)
					{
						branch.removeMember(i2);
					}
					new AmDialog(frame,AmLocale.Warning(),0,AmLocale.Normalize()+":"+AmLocale.Unreachables()+"!");
					return;
				}
		}
	}

	private void scopeConditions(Branch branch)
	{
		// While some condition is followed by an arrow that is not the branch's last member, the
		// first condition and everything up to the next arrow are wrapped in a sketch, and the
		// inner branch is scoped the same way. The unbounded loops end because conditionsScoped
		// returned false only when such a condition and arrow exist.
		while (!conditionsScoped(branch))
		{
			Object object;
			PrimitiveMember member;
			Arrow arrow;
			for (int i = 0; ; i++)
			{
				object = branch.member(i);
				if (object instanceof PrimitiveMember)
					if ((member = (PrimitiveMember)object).type == 1)
					{
						for(int j = i+1;;j++)
						{
							Object next = branch.member(j);
							if (next instanceof Arrow)
							{
								arrow = (Arrow) next;
								Selection selection = new Selection(new Cursor(branch,member),new Cursor(branch,arrow));
								Sketch newSketch = selection.convert2simple(0,0,new BaseLanguageJava());
								scopeConditions(newSketch.branch(0));
								break;
							}
						}
						break;
					}
			}			
		}
	}

	/*---- TEXTUALIZER ---------------------------------------------------------------*/
	
	static String indent="                                                             ";
	/**
	 * Nesting depth of the output; each sketch and branch raises it on entry and lowers it on
	 * exit, and insertLine indents by it plus one blank.
	 */
	static int currentLevel=0;
	
	//------------------------------------------------------------------------
	//Branch body kinds
	//------------------------------------------------------------------------	
	final static int EMPTY=-2;
	/**
	 * Body kinds returned by branchBodyKind and switched on in textualize(Branch).
	 */
	final static int NOT_NORMALIZED=-1;
	final static int LINEAR=0;
	final static int IF0=1;
	final static int IF=2;
	final static int PSEUDOLINEAR=3;
	
	
	private static Sketch getSKMmodel(Sketch sketch)
	{
		// Depth-first search through first branches for the first sketch shown as a BOX whose base
		// language type is NONE; returns null when there is none.
		Branch branch=sketch.branch(0);
		for(int i=0;i<branch.body.size();i++)
		{
			Object o=branch.member(i);
			if (o instanceof Sketch)
			{
				Sketch sk=(Sketch)o;
				if (sk.view.type==View.BOX && sk.baseLanguage.type==NONE) return sk;
				sk=getSKMmodel(sk);
				if (sk!=null) return sk;
			}
		}
		return null;
	}

	public boolean textualize(SketchyText swing, SketchyText textual, AmFrame theFrame)
	{
		// Works on a makeCopy of the Swing main: the first such BOX sketch is textualized in place
		// by Item36Listener, the copy is normalized with labels restarting at 0, and each
		// top-level member is emitted as lines into the textual main's first branch after that
		// branch's first member is removed.
		this.frame=theFrame;
		Sketch textualSketch=textual.main;
		Sketch sketch=swing.main.makeCopy();
		Sketch skm=getSKMmodel(sketch);
		if (skm!=null) Item36Listener.textualizeInplace(skm,frame);							
		label = 0;
		normalize(sketch);		
		textualSketch.baseLanguage= new BaseLanguageJava();		
		textualSketch.branch(0).baseLanguage= new BaseLanguageJava();
		Branch sketchBranch=sketch.branch(0);
		bodyBranch=textualSketch.branch(0);		
		// bodyBranch is the branch every insertLine call appends to.
		bodyBranch.body.removeElementAt(0);
		for(int i=0;i<sketchBranch.body.size();i++)
		{
			Object object=sketchBranch.member(i);			
			if (object instanceof PrimitiveMember) textualize((PrimitiveMember)object);
			else if (object instanceof Sketch) textualize((Sketch)object);
		}		
		return true;
	}

	/*---- Textualize primitive ------------------------------------------------*/
	
	private void textualize(Primitive primitive)
	{
		// Emits one line per row; only the last row carries the primitive's comment, after ' // '.
		// A trivial text emits nothing.
		if (primitive.text.isTrivial()) return;
		int size=primitive.text.rows.size();		
		for(int i=0;i<size;i++)
		{
			if (i<size-1)
			{
				insertLine(primitive.text.row(i).toString());
			}
			else
			{
				String primComment=primitive.text.comment.toString().trim();
				if (primComment.length()!=0)
				{
					insertLine(primitive.text.row(i).toString()+" // "+primComment);  // add comment
				}
				else
				{
					insertLine(primitive.text.row(i).toString());				
				}
			}
				
		}
	}
	
	/*---- Textualize conditions ------------------------------------------------*/
	
	private void textualizeCondition(Primitive primitive)
	{
		// A condition opens an if block over several lines: 'if(', one line per row, then '){';
		// the caller counts these and closes them after the body.
		insertLine("if(");		
		for(int i=0;i<primitive.text.rows.size();i++)
			insertLine(primitive.text.row(i).toString());					
		insertLine("){");
	}
	
	/*---- Return statement ----------------------------------------------------*/
	
	private void textualizeReturn(Arrow arrow)
	{		
		// An empty arrow text gives 'return;'; otherwise the rows are wrapped in 'return(' and
		// ');'.
		if (arrow.text.isTrivial())
		{
			insertLine("return;");
		}
		else
		{
			insertLine("return(");
			for (int i=0;i<arrow.text.rows.size();i++)
				insertLine(arrow.text.row(i).toString());
			insertLine(");");
		}
	}
		
	/*---- Textualize primitive head -------------------------------------------*/
	
	private void textualize(PrimitiveHead head)
	{
		// Head types map to the text printed before the head rows: 1 'for(', 2 'switch(', 3
		// 'case', 4 'case' or, for a ':' head, 'default', 5 '{try', 6 'catch', 7 'finally'; types
		// 1 and 2 also close with ')'. Type 0 heads emit only their rows.
		String beginToken="";
		String endToken="";
		switch(head.type)
		{
			case 1: beginToken="for(";endToken=")";break;
			case 2: beginToken="switch(";endToken=")";break;
			case 3:beginToken="case";break;
			case 4: beginToken="case";if (head.text.toString().trim().compareTo(":")==0) beginToken="default";break;
			case 5: beginToken="{try";break;
			case 6: beginToken="catch";break;
			case 7: beginToken="finally";break;			
			default: break;
		}
		if (beginToken.length()>0) insertLine(beginToken);		
		if (head.text.isTrivial()) return;
		for(int i=0;i<head.text.rows.size();i++)
			insertLine(head.text.row(i).toString());
		if (endToken.length()>0) insertLine(endToken);
	}	
	
	/*---- Insert line -------------------------------------------------------*/
	
	/**
	 * Appends a new indented line to the end of the current body, using unicode() conversion.
	 */
	private void insertLine (String str)
	{
		// For currentLevel 2 the line gets three leading blanks, capped at the length of indent.
		str=indent.substring(0,Math.min(indent.length(),currentLevel+1))+str;
		Text text=new Text();
		text.rows.removeElementAt(0);
		text.rows.addElement(new Row(unicode(str),Default.foregroundColor));
		bodyBranch.body.addElement(new PrimitiveMember((byte) 0,text));
	}
	
	/*---- Unicode ---------------------------------------------------------*/
	
	private String unicode(String str)
	{
		// Characters below 256 are kept; every other one becomes a backslash, 'u' and its hex
		// code. Such a character has three or four hex digits, so one '0' pads the short ones:
		// 0x3b1 gives 'u03b1' after the backslash.
		StringBuffer buffer=new StringBuffer();
		String s="";
		for(int i=0;i<str.length();i++)			
		{
			char ch= str.charAt(i);
			if (ch<256) buffer.append(str.charAt(i));
			else
			{
				String hex=Integer.toHexString(ch);
				if (hex.length()<4) buffer.append("\\u0"+hex);
				else buffer.append("\\u"+hex);				
			}
		}			
		return buffer.toString();
	}
	
	
	/*---- Textualize sketch ---------------------------------------------------*/
	
	private void textualize(Sketch sketch)
	{
		// A comment starting with '[AMADEUSlabel:' is printed as a label line, '[AMADEUSlabel:L0]'
		// giving 'L0:'. A headless loop sketch (type 1) prints 'for(;;)'; otherwise its heads are
		// printed, a switch head (type 2) adds braces around the branches, and a try head (type 5)
		// adds the '}' that closes the '{' printed with '{try'.
		currentLevel++;
		String commentString=sketch.comment.toString();
		if (commentString.indexOf("[AMADEUSlabel:")==0)
		{
			insertLine(commentString.substring(commentString.indexOf("[AMADEUSlabel:")+14, commentString.indexOf("]"))+":");		
		}
		boolean curlyBrackets=false;
		boolean catchSketch = false;
		if (sketch.type==1 && sketch.head.size()==0)
			insertLine("for(;;)");
		else
		{
			for(int i=0;i<sketch.head.size();i++)
			{
				if(sketch.primitiveHead(i).type==2)
													curlyBrackets=true;
				else if (sketch.primitiveHead(i).type==5)
				{
					catchSketch = true;
				}
				textualize(sketch.primitiveHead(i));
			}
		}			
		if (curlyBrackets)  insertLine("{");
		
		for(int i=0;i<sketch.body.size();i++)
			textualize(sketch.branch(i));
		if (curlyBrackets || catchSketch) insertLine("}");
		currentLevel--;
	}
	
	/*---- Textualize branch ---------------------------------------------------*/
	
	private void textualize(Branch branch)
	{
		Object object;
		boolean emptyFor=false, curlyBrackets=false;
		String commentString=branch.comment.toString(); 
		// Branch heads are printed first; a case head (type 3), or a headless loop branch, which
		// prints ';', sets emptyFor and so leaves out the braces around the body.
		currentLevel++;
		//----------------- Textualise head(s) -----------------------
		for(int i=0;i<branch.head.size();i++)
		{
			if(branch.primitiveHead(i).type==3) 
				emptyFor=true;
			textualize(branch.primitiveHead(i));				
		}
		if (branch.head.size()==0 && branch.type==1)
		{
			emptyFor=true;
			insertLine(";");
		}
		if (!emptyFor) insertLine("{");		
		//----------------- Textualize body --------------------------
		switch (branchBodyKind(branch))
		{
			case EMPTY: break;
			case LINEAR:
						{
							for(int i=0;i<branch.body.size();i++)
							{
								object=branch.member(i);
								if (object instanceof Sketch) textualize((Sketch)object);
								else textualize((PrimitiveMember)object);
							}	
							break;		
						}
			case IF0:
						{
							// Conditions open nested if blocks that all close after the last
							// member; in a branch of a headless loop each closing brace gets 'else
							// break;', so two conditions there end with two '}else break;' lines.
							int counter=0;
							for (int i=0; i<branch.body.size();i++)
							{
								object=branch.member(i);
								if (object instanceof Sketch) textualize((Sketch)object);
								else
								{
									PrimitiveMember prim=(PrimitiveMember)object;
									if (prim.type==0) textualize((PrimitiveMember)object); 
									else
									{
										textualizeCondition(prim);
										counter++;
									}									
								}						
							}
							String afterBrace="";
							if (branch.parent.type==1 && branch.parent.isHeadless()) afterBrace="else break;";
							for (int i=0; i<counter;i++)					
								insertLine("}"+afterBrace);
							break;						
						}
			case IF:
			case PSEUDOLINEAR:
						{
							
							int counter=0;
							for (int i=0; i<branch.body.size();i++)
							{								
								object=branch.member(i);								
								if (object instanceof Sketch)
								{
									textualize((Sketch)object);
									continue;
								}
								if (object instanceof Arrow)
								{
									Arrow arrow=(Arrow)object;
									// distance is how many levels the arrow leaves: in a case or
									// default branch 1 prints 'break;'; in a loop branch 0 prints
									// 'continue;' and 1 'break;'; in a type-2 branch 1 prints a
									// return; beyond that the target sketch decides between a
									// return and a labeled break or continue, the label cut from
									// its comment between index 14 and ']'.
									int distance=branch.level()-arrow.level;
									if (branch.head.size()>0 && ( branch.primitiveHead(0).type==3 ||
																  branch.primitiveHead(0).type==4 ) &&
										distance==1)
										insertLine("break;");
									else
									{
										if (branch.parent.type==1 && distance<=1)
										{
											if (distance==0) 
											{
												insertLine("continue;");
											}
											else if (distance==1) 
											{
												insertLine("break;");
											}
										}
										else if (distance==1 && branch.parent.type==2) 
										{
											textualizeReturn(arrow);
										}
										else if (distance>1)
										{
											Scheme destination=arrow.destination(branch);
											if (destination instanceof Branch)
												destination=destination.parent;
											if (destination.type==2)
											{
												textualizeReturn(arrow);
											}
											else
											{
												String commentStr=destination.comment.toString();
												String label=" "+commentStr.substring(14, commentStr.indexOf("]"));
												if (arrow.type==2)
													insertLine("break"+label+";");
												else insertLine("continue"+label+";");
													
											}									
										}
									}									
								}
								else
								{	
									PrimitiveMember prim=(PrimitiveMember)object;
									if (prim.type==0)
									{
										if (!prim.text.isTrivial()) textualize((PrimitiveMember)object);
									}
									else 
									{
										textualizeCondition((PrimitiveMember)object);
										counter++;
									}																		
								}												
							}
							// Closes the if blocks opened by the conditions above.
							for (int i=0;i<counter;i++)
								insertLine("}");
							break;
						}		
			// A body that is not normalized prints nothing more.
			default:
				return;
		}
		if (!emptyFor)  insertLine("}");
		currentLevel--;
	}	
	
	/**
	 * Finds the first condition (type 1) before the last member and returns false if an arrow
	 * follows it anywhere before the last member: [cond, x, arrow, y] is not scoped, [cond, x,
	 * arrow] is. Only the first condition is checked.
	 */
	private boolean conditionsScoped(Branch branch)
	{
		for(int i=0;i<branch.body.size()-1;i++)
		{
			Object object=branch.member(i);
			if (object instanceof PrimitiveMember)
			{
				PrimitiveMember prim=(PrimitiveMember)object;
				if (prim.type==1)
				{
					for(i++;i<branch.body.size()-1;i++)
						if (branch.member(i) instanceof Arrow) return false;
					return true;				
				}
			}
		}
		return true;
	}
	
	private int branchBodyKind(Branch branch)
	{
		// Counts sketches, arrows and conditions. An arrow after a condition must be the last
		// member and no type-0 primitive may be trivial, else NOT_NORMALIZED; the result is EMPTY,
		// LINEAR with neither arrows nor conditions, PSEUDOLINEAR with arrows only, IF0 with
		// conditions only, and IF with both, as for [cond, x, arrow].
		int size=0,  numberOfArrows=0,  numberOfConditions=0;
		for(int i=0;i<branch.body.size();i++)
		{
			Object object=branch.member(i);
			if (object instanceof Sketch)
			{
				size++;				
				continue;
			}
			else if (object instanceof Arrow)
			{
				if (numberOfConditions>0)
				{
					if (i!=branch.body.size()-1) return NOT_NORMALIZED;
				}
				size++;
				numberOfArrows++;
			}
			else
			{
				PrimitiveMember prim=(PrimitiveMember)object;
				if (prim.type==1)
				{
					size++;
					numberOfConditions++;
				}
				else if (prim.text.isTrivial()) return NOT_NORMALIZED;
				else size++;
			}
		}
		if (size==0) return EMPTY;
		if (numberOfArrows==0 && numberOfConditions==0) return LINEAR;
		if (numberOfConditions==0 && numberOfArrows>0) return PSEUDOLINEAR;
		if (numberOfArrows==0 && numberOfConditions>0) return IF0;
		return IF;
	}
	
	/*---- Prepare Textual ------------------------------------------------*/
	
	void prepareTex(Sketch sketch)
	{
		// Rewrites the comment, head and body texts of the tree with TeX escapes. Only branches
		// whose base language is JAVA are handled here; a nested sketch goes to its own base
		// language's prepareTex.
		prepareTex(sketch.comment);
		for(int i=0;i<sketch.head.size();i++)
		{
			prepareTex(sketch.primitiveHead(i).text);
			prepareTex(sketch.primitiveHead(i).text.comment);
		}
		for(int i=0;i<sketch.body.size();i++)
		{
			Branch branch=sketch.branch(i);
			if (branch.baseLanguage.type==JAVA)
			{
				prepareTex(branch.comment);
				for(int j=0;j<branch.head.size();j++)
				{
					prepareTex(branch.primitiveHead(j).text);
					prepareTex(branch.primitiveHead(j).text.comment);
				}
				for(int j=0;j<branch.body.size();j++)
				{
					Object object=branch.member(j);
					if (object instanceof Sketch)
						((Sketch)object).baseLanguage.prepareTex((Sketch)object);
					else
					{
						Primitive primitive=(Primitive)object;
						prepareTex(primitive.text);
						prepareTex(primitive.text.comment);
					}
				}
			}
		}		
	}	
		
	private void prepareTex(Row row)
	{		
		// Used for comment rows. The first pass splits each accented letter into the letter and a
		// mark ('ä' gives 'a', '"'; 'õ' gives 'o', '~'), turns parseSpecial into '$^0$' and
		// parseSeparator into '$^1$', and puts a backslash before '_', stepping i past what it
		// inserted.
		int size=row.elements.size();
		for (int i=1;i<row.elements.size();i++)
		{			
			char c3='x',c2='x',c1='x';
			row.getElement(i);			
			if (row.sy!=null) 
			{
				if (row.sy.c=='õ')
				{
					row.remove(i);
					row.insert(new Symbol('~',Default.literalColor),i);
					row.insert(new Symbol('o',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='ä')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i);
					row.insert(new Symbol('a',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='ö')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i);
					row.insert(new Symbol('o',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='ü')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i);
					row.insert(new Symbol('u',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='Õ')
				{
					row.remove(i);
					row.insert(new Symbol('~',Default.literalColor),i);
					row.insert(new Symbol('O',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='Ä')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i);
					row.insert(new Symbol('A',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='Ö')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i);
					row.insert(new Symbol('O',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c=='Ü')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i);
					row.insert(new Symbol('U',Default.literalColor),i);
					i++;
					continue;
				}
				else if (row.sy.c==Default.parseSpecial)
				{
					row.remove(i);
					row.insert(new Symbol('$',Default.literalColor),i);
					row.insert(new Symbol('0',Default.literalColor),i);
					row.insert(new Symbol('^',Default.literalColor),i);
					row.insert(new Symbol('$',Default.literalColor),i);
					i=i+3;
					continue;
				}
				else if (row.sy.c==Default.parseSeparator)
				{
					row.remove(i);
					row.insert(new Symbol('$',Default.literalColor),i);
					row.insert(new Symbol('1',Default.literalColor),i);
					row.insert(new Symbol('^',Default.literalColor),i);
					row.insert(new Symbol('$',Default.literalColor),i);
					i=i+3;
					continue;
				}
				else if (row.sy.c=='_')
				{
					row.insert(new Symbol('\\',Default.literalColor),i);
					i++;
					continue;
				}
				else c1=Character.toLowerCase(row.sy.c); 
			}
			//------------------------------------------------------------------------
			if (i>2)
			{
				row.getElement(i-1);
				if (row.sy!=null) c2=Character.toLowerCase(row.sy.c);
				row.getElement(i-2);
				if (row.sy!=null) c3=Character.toLowerCase(row.sy.c);
			}			
			//------------------------------------------------------------------------
			if (c1=='"') 
			{
				// A '"' after a doubled a, o or u gets a second '"' between the two letters, so
				// 'aa"' becomes 'a"a"' and each letter has its own mark for the second pass; '~'
				// after 'oo' is handled the same way.
				if (c3==c2 && (c2=='a' || c2=='o' || c2=='u'))
				{
					row.insert(new Symbol('"',Default.literalColor),i-1);
					i++;
					continue;
				}
			}
			else if (c1=='~')
			{
				if (c3=='o' && c2=='o')
				{
					row.insert(new Symbol('~',Default.literalColor),i-1);
					i++;
					continue;
				}
			}
		}	
		//--------------------------------------------------------------------------------
		for (int i=1;i<row.elements.size();i++)
		{
			// The second pass turns each a, o or u, in either case, followed by '"', and each o
			// followed by '~', into backslash, mark, letter: 'a"' becomes '\"a', which is how 'ä'
			// ends up.
			char c1, c2;
			row.getElement(i);
			c1='x'; c2='x';
			if (row.sy!=null) c1=Character.toLowerCase(row.sy.c); 
			if (i>1)
			{
				row.getElement(i-1);
				if (row.sy!=null) c2=Character.toLowerCase(row.sy.c);
			}
			if (c1=='"') 
			{
				if (c2=='a' || c2=='o' || c2=='u')
				{
					row.remove(i);
					row.insert(new Symbol('"',Default.literalColor),i-1);					
					row.insert(new Symbol('\\',Default.literalColor),i-1);
					i++;
					continue;
				}
			}
			else if (c1=='~')
			{
				if (c2=='o')
				{
					row.remove(i);
					row.insert(new Symbol('~',Default.literalColor),i-1);
					row.insert(new Symbol('\\',Default.literalColor),i-1);
					i++;
					continue;
				}
			}
			
		}
		//--------------------------------------------------------------------------------
		if (size!=row.elements.size()) row.planSize();
	}
	
	private void prepareTex(Text text)
	{
		// Used for code and head texts. Accented letters become backslash, mark, letter directly;
		// = + - * / < > are wrapped in '$', so 'a<b' gives 'a$<$b'; braces become '$\{$' and
		// '$\}$', '|' becomes '$\mid$', a backslash '$\backslash$', and & % # _ get a backslash in
		// front; '~' and '^' become '\~{}' and '\^{}'. Each case moves i1 past what it added, so
		// an inserted backslash or '$' is never rewritten again.
		Row row;
		for(int i=0;i<text.rows.size();i++)
		{
			row=text.row(i);
			int size=row.elements.size();
			for (int i1=1;i1<row.elements.size();i1++)
			{
				row.getElement(i1);
				if (row.sy!=null) 
				{
					if (row.sy.c=='õ')
					{
						row.remove(i1);
						row.insert(new Symbol('o',Default.literalColor),i1);
						row.insert(new Symbol('~',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='ä')
					{
						row.remove(i1);
						row.insert(new Symbol('a',Default.literalColor),i1);
						row.insert(new Symbol('"',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='ö')
					{
						row.remove(i1);
						row.insert(new Symbol('o',Default.literalColor),i1);
						row.insert(new Symbol('"',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='ü')
					{
						row.remove(i1);
						row.insert(new Symbol('u',Default.literalColor),i1);
						row.insert(new Symbol('"',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='Õ')
					{
						row.remove(i1);
						row.insert(new Symbol('O',Default.literalColor),i1);
						row.insert(new Symbol('~',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='Ä')
					{
						row.remove(i1);
						row.insert(new Symbol('A',Default.literalColor),i1);
						row.insert(new Symbol('"',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='Ö')
					{
						row.remove(i1);
						row.insert(new Symbol('O',Default.literalColor),i1);
						row.insert(new Symbol('"',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}
					else if (row.sy.c=='Ü')
					{
						row.remove(i1);
						row.insert(new Symbol('U',Default.literalColor),i1);
						row.insert(new Symbol('"',Default.literalColor),i1);
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1+=2;
					}					
					else if (row.sy.c=='=' || row.sy.c=='+' || row.sy.c=='-' || row.sy.c=='*' ||
							row.sy.c=='/' || row.sy.c=='<' || row.sy.c=='>')
					{
						row.insert(new Symbol('$',Default.literalColor),i1);
						row.insert(new Symbol('$',Default.literalColor),i1+2);
						i1=i1+1;						
					}
					else if (row.sy.c==Default.parseSpecial)
					{
						row.remove(i1);
						row.insert(new Symbol('$',Default.literalColor),i1);
						row.insert(new Symbol('0',Default.literalColor),i1);
						row.insert(new Symbol('^',Default.literalColor),i1);
						row.insert(new Symbol('$',Default.literalColor),i1);
						i1=i1+3;
					}
					else if (row.sy.c==Default.parseSeparator)
					{
						row.remove(i1);
						row.insert(new Symbol('$',Default.literalColor),i1);
						row.insert(new Symbol('1',Default.literalColor),i1);
						row.insert(new Symbol('^',Default.literalColor),i1);
						row.insert(new Symbol('$',Default.literalColor),i1);
						i1=i1+3;
					}
					else if (row.sy.c=='{' || row.sy.c=='}' )
					{
						row.insert(new Symbol('\\',Default.literalColor),i1);
						row.insert(new Symbol('$',Default.literalColor),i1);
						row.insert(new Symbol('$',Default.literalColor),i1+3);
						i1=i1+2;	
						
					}
					else if (row.sy.c=='|')
					{
						row.remove(i1);
						row.insert(new Symbol('$',Default.literalColor),i1++);
						row.insert(new Symbol('\\',Default.literalColor),i1++);	
						row.insert(new Symbol('m',Default.literalColor),i1++);
						row.insert(new Symbol('i',Default.literalColor),i1++);
						row.insert(new Symbol('d',Default.literalColor),i1++);
						row.insert(new Symbol('$',Default.literalColor),i1);
					}
					else if (row.sy.c=='\\')
					{
						row.remove(i1);
						row.insert(new Symbol('$',Default.literalColor),i1++);
						row.insert(new Symbol('\\',Default.literalColor),i1++);	
						row.insert(new Symbol('b',Default.literalColor),i1++);
						row.insert(new Symbol('a',Default.literalColor),i1++);
						row.insert(new Symbol('c',Default.literalColor),i1++);
						row.insert(new Symbol('k',Default.literalColor),i1++);
						row.insert(new Symbol('s',Default.literalColor),i1++);
						row.insert(new Symbol('l',Default.literalColor),i1++);
						row.insert(new Symbol('a',Default.literalColor),i1++);
						row.insert(new Symbol('s',Default.literalColor),i1++);
						row.insert(new Symbol('h',Default.literalColor),i1++);
						row.insert(new Symbol('$',Default.literalColor),i1);
					}
					else if (row.sy.c=='&' || row.sy.c=='%' || 
							row.sy.c=='&' || row.sy.c=='#' || row.sy.c=='_')
					{
						row.insert(new Symbol('\\',Default.literalColor),i1);
						i1=i1+1;						
					}	
					else if (row.sy.c=='~' || row.sy.c=='^') 
					{
						row.insert(new Symbol('\\',Default.literalColor),i1);						
						row.insert(new Symbol('}',Default.literalColor),i1+3-1);
						row.insert(new Symbol('{',Default.literalColor),i1+3-1);
						i1=i1+3;						
					}					
				}
			}
			if (size!=row.elements.size()) row.planSize();
		}	
	}
}
