/*
 * Converts Java source into a structured sketch and back, and escapes sketch text for TeX.
 * Sketchifying writes the source to a temporary file, parses it with Java5Parser, maps the parse
 * tree onto a model template and then tidies the result. Comments would not survive the parser, so
 * before parsing each one is cut out into the static store kommentaarid and replaced by a
 * placeholder row "kommentaar(type,nr)". After reduction, kommentaaridTagasi swaps those
 * placeholders back, which is why prepareSourceTextFile must run before postprocessResult.
 * Textualizing hands a modified copy of the sketch to the JAVA base language.
 */
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

//JAVA5, viis
class BaseLanguageJava5 extends BaseLanguage
{
	static AmFrame frame;
	/**
	 * Set when Java5Parser throws a ParseException; sketchify clears it before parsing and reads
	 * it right after to pick the error path.
	 */
	static boolean oliViga;

	/**
	 * Type codes written into placeholder rows and read back by kommentaaridTagasi: 0 and 1 mark
	 * block comments, 10 to 13 mark line comments.
	 */
	static final int BLOCKCOMMENTJAVADOC = 0;
	static final int BLOCKCOMMENT = 1;
	static final int LINECOMMENT_AFTER_EMPTY = 10;
	static final int LINECOMMENT_AFTER_SEMICOLON = 11;
	static final int LINECOMMENT_AFTER_LBRACE = 12;
	static final int LINECOMMENT_AFTER_RBRACE = 13;
	/**
	 * Line comments of this type get no placeholder; kommentaaridTagasi also deletes any
	 * placeholder carrying it.
	 */
	static final int LINECOMMENT_NOTALLOWED = 999;
	/**
	 * Branch 0 of this sketch holds the cut-out comments, so the entry for placeholder number n is
	 * member n.
	 */
	static Sketch kommentaarid;
	/**
	 * Next placeholder number; one counter is shared by both comment passes, so numbers stay
	 * unique across block and line comments.
	 */
	static int kommNr;
	/**
	 * Computed in prepareSourceTextFile and read later in postprocessResult to decide whether
	 * placeholders are swapped back.
	 */
	static boolean java5sketchifyCommentsIncluded;
	static int label;

	BaseLanguageJava5()
	{type = JAVA5;}

	/**
	 * Parses only and shows the raw parse tree, without the template mapping and post-processing
	 * done by sketchify.
	 */
	public boolean parse(SketchyText source, SketchyText target, AmFrame frame)
	{
		String parsedSourcefile = prepareSourceTextFile(source);	
		Sketch ret = parse(parsedSourcefile, source);
		// Inserting at 0 and then removing member 1 replaces the target's previous first branch
		// with the parsed one.
		target.main.insert(ret.branch(0), 0);
		target.main.removeMember(1);
		target.main.baseLanguage = BaseLanguage.newBaseLanguage(PARSETREE);
		return true;
	}
	/**
	 * Here source is a file path, namely the one returned by prepareSourceTextFile, not Java text.
	 */
	public Sketch parse(String source, SketchyText text)
	{
		Sketch ret = null;
		try
		{
			ret =  Java5Parser.parse(source);
		} 
		catch (FileNotFoundException e)
		{
			System.out.println(e.getMessage());
			// A missing input file ends the whole process rather than returning an error sketch.
			System.exit(0);
		}
		catch (ParseException e)
		{
			oliViga = true;
			String msg = e.getMessage();
			System.out.println(msg);
			// The returned sketch shows the parser message instead of a parse tree, and its branch
			// 0 is inserted into the target like a normal result.
			ret = errorMsgSketch(text, msg); 
		}
		return ret;
	}
	public static Sketch errorMsgSketch(SketchyText text, String msg)
	{
		return BaseLanguageJavaCC.errorMsgSketch(text, msg);
	}	
	/**
	 * Writes the sketch text, with placeholders when comments are included, to
	 * Default.tempSketchifyIn and returns that path. It also replaces source.file.
	 */
	private String prepareSourceTextFile(SketchyText source)
	{
		// kui skeemi kommentaar algab "-", siis kommentaare ei sketchifyta
		java5sketchifyCommentsIncluded = !source.main.comment.toString().trim().startsWith("-");
		if (java5sketchifyCommentsIncluded)
			töödeldaKommentaarid(source);
		String inputFilePath = Default.tempSketchifyIn;
		source.file = new AmFile(source);
		source.file.name = inputFilePath;
		source.file.writeTextFile(inputFilePath);
		return inputFilePath;
	}
	
	/**
	 * Rebuilds source.main as a fresh sketch whose branch 0 holds the source's primitive lines,
	 * then cuts out comments into kommentaarid. Block comments go first: that pass empties the
	 * comment rows it consumes, so lineComments, which skips lines with empty comments, never sees
	 * them again.
	 */
	private void töödeldaKommentaarid(SketchyText source)
	{
		Branch main0 = new Branch((byte) 0, new BaseLanguage0());
		Sketch ss = new Sketch((byte) 0, main0, new BaseLanguage0());
		ss.baseLanguage = new BaseLanguageJava();
		ss.branch(0).baseLanguage = new BaseLanguageJava();  
		BaseLanguageJava.transferPrimitives(source.main.branch(0),main0);
		BaseLanguageJava.comments(main0);
		Branch main= new Branch((byte) 0, new BaseLanguage0());
		// The new branch starts with one member at index 0; removing it puts the first stored
		// comment at index 0, matching kommNr 0.
		main.removeMember(0); 
		kommentaarid = new Sketch((byte) 0, main, new BaseLanguage0());
		kommNr = 0;
		docAndBlockComments(main0, main);
		lineComments(main0, main);

		// From here on source.main is the rebuilt sketch, so the file written next contains the
		// placeholder rows.
		source.main = ss;
	}
	
	private static void docAndBlockComments(Branch main0, Branch main)
	{
		for (int i = 0; i < main0.body.size(); i++)
		{
			PrimitiveMember pm = (PrimitiveMember) main0.member(i);
			String comment = pm.text.comment.toString().trim();
			Row lab = null;
			String commentPart = null;
			if (comment.startsWith("/**") && pm.text.toString().trim().length() == 0)
			{
				lab = new Row("kommentaar(0," + kommNr + ")",Default.foregroundColor);
				commentPart = "/**";
			}
			else
			if (comment.startsWith("/*") && pm.text.toString().trim().length() == 0)
			{
				lab = new Row("kommentaar(1," + kommNr + ")",Default.foregroundColor);
				commentPart = "/*";
			}
			else
				continue;
			// A new Text starts with one row; inserting the label at 0 and removing row 1 leaves
			// exactly the label. The original comment was already saved in comment.
			pm.text = new Text();
			pm.text.insert(lab, 0);
			pm.text.remove(1);
			kommNr++;
			Branch commentBranch = new Branch((byte) 0, new BaseLanguage0());
			commentBranch.removeMember(0);
			Sketch s = new Sketch((byte) 0, commentBranch, new BaseLanguage0());
			s.type = 2;
			s.icon = true;
			s.comment = new Row(commentPart,Default.commentColor);
			for (; i < main0.body.size(); i++)
			{
				Row cl = new Row(comment,Default.foregroundColor);
				Text txt = new Text();
				txt.insert(cl, 0);
				txt.remove(1);
				commentBranch.add(new PrimitiveMember((byte) 0, txt));
				// Clearing the consumed comment keeps these lines out of lineComments and out of
				// the parser input.
				pm.text.comment = new Row(Default.commentColor);
				if (comment.endsWith("*/"))
				{
					main.add(s);
					break;
				}
				if (i + 1 == main0.body.size()) break; // the comment is not closed
				pm = (PrimitiveMember) main0.member(i + 1);
				comment = pm.text.comment.toString().trim();
			}
		}		
	}
	/**
	 * Classifies each remaining line comment by how its code ends: empty, ";", "{" or "}". A line
	 * ending in ")", any other ending, or an own-line comment whose previous line's comment ends
	 * in ")" keeps its comment in place and gets no placeholder. For "x = 1; // set" with kommNr
	 * 7, a line "kommentaar(11,7)" is inserted right after it and a copy of the whole line becomes
	 * entry 7.
	 */
	private static void lineComments(Branch main0, Branch main)
	{
		for (int i = 0; i < main0.body.size(); i++)
		{
			PrimitiveMember pm = (PrimitiveMember) main0.member(i);
			int type = LINECOMMENT_NOTALLOWED;
			Row lab = null;
			if (pm.text.comment.toString().trim().length() == 0)
				continue;
			String body = pm.text.toString().trim();
			if (body.length() == 0)
			{
				type	= LINECOMMENT_AFTER_EMPTY;
				if (i > 0)
				{
					String previousComment = ((PrimitiveMember) main0.member(i-1)).text.comment.toString().trim(); 
					if (previousComment.endsWith(")"))
						type = LINECOMMENT_NOTALLOWED;
				}
			}
			else if (body.endsWith(";"))
			{
				type	= LINECOMMENT_AFTER_SEMICOLON;
			}
			else if (body.endsWith("{"))
			{
				type	= LINECOMMENT_AFTER_LBRACE;
			}
			else if (body.endsWith("}"))
			{
				type	= LINECOMMENT_AFTER_RBRACE;
			}
			else if (body.endsWith(")"))
			{
				type	= LINECOMMENT_NOTALLOWED;
			}
			if (type == LINECOMMENT_NOTALLOWED)
				continue;
			lab = new Row("kommentaar(" + type + "," + kommNr + ")",Default.foregroundColor);
			Text stx = new Text();
			stx.insert(lab, 0);
			stx.remove(1);
			PrimitiveMember pm2 = new PrimitiveMember((byte) 0, stx);
			main0.insert(pm2, i+1);
			// Skips over the placeholder just inserted so it is not classified itself.
			i++;
			kommNr++;
			// The stored copy keeps both the code and its comment; kommentaaridTagasi uses either
			// part depending on the type.
			PrimitiveMember pc = pm.makeCopy();
			main.add(pc);
		}
	}
	

	/**
	 * Returns true even when parsing fails; in that case the target just shows the error sketch
	 * and no template or post-processing step runs.
	 */
	public boolean sketchify(SketchyText source, SketchyText target, AmFrame frame)
	{
		String inputFilePath =  prepareSourceTextFile(source);
		oliViga = false;
		Sketch sketch = parse(inputFilePath,source);
		if (oliViga)
		{
			target.main.insert(sketch.branch(0), 0);
			target.main.removeMember(1);
			return true;
		}

		Object baseLanguageTemplate = null;

		// mudel loetakse failist Java5Model.html
		SketchyText model = new SketchyText(null);
		model.file = new AmFile(model);
		model.file.name = Default.modelsDirectory + "Java5Model.html";
		// Besides giving the model a frame, this points the passed frame's contents at the model.
		model.frame = frame;
		model.frame.contents = model;
		model.file.importsFile();
		baseLanguageTemplate = model.main;

				Sketch template = (Sketch) baseLanguageTemplate;
				if (template != null)
				{
					// Rewrites the parse tree into sketch form using the structure loaded from the
					// model file.
					BaseLanguage.sketchifyParseTree(sketch, template);
				}
				sketch.branch(0).baseLanguage = BaseLanguage.newBaseLanguage
				(((Sketch)baseLanguageTemplate).baseLanguage.type);
				target.main.insert(sketch.branch(0),0);
				target.main.removeMember(1);
			if (template != null)
			{
				target.main.baseLanguage = BaseLanguage.newBaseLanguage(template.baseLanguage.type);
			}

			postprocessResult(target);
			return true;		
	}
//asetatakse labelid, katkestused, ifiSÜndmustPäised, taandenemised
	private void postprocessResult(SketchyText target)
	{
		// Placeholders are swapped back only after reduce, so the stored comment sketches, which
		// are type 2, are never touched by header handling or opened by avadaPäisetaMoodulskeemid.
		BaseLanguageJavaCC.labelTable(target.main);
		BaseLanguageJavaCC.breaks(target.main);
		BaseLanguageJavaCC.ifs(target.main);
		reduce(target.main);
		Sketch ss = target.main;
		if (java5sketchifyCommentsIncluded)
			kommentaaridTagasi(ss, kommentaarid);
		View.setAll(target.main, View.SKM);			
	}
	/**
	 * Walks every branch recursively and replaces each placeholder row with its stored comment.
	 * The stored object itself is moved into the tree, not copied.
	 */
	private void kommentaaridTagasi(Sketch target, Sketch kommentaarid)
	{
		for (int i = 0; i < target.body.size(); i++)
		{
			Branch b = target.branch(i); 
			for (int j = 0; j < b.body.size(); j++)
			{
				Object o = b.member(j);
				if (o instanceof Sketch)
					kommentaaridTagasi((Sketch)o, kommentaarid); 
				else
				{
					PrimitiveMember pm = (PrimitiveMember) o;
					String txt = pm.text.toString().trim();
					// "kommentaar(11,7)" splits on '(', ',' and ')' into exactly three tokens:
					// "kommentaar", "11" and "7".
					StringTokenizer t = new StringTokenizer(txt, "(,)");
					if (t.countTokens() == 3 && t.nextToken().trim().equals("kommentaar"))
					{
						int type = Integer.parseInt(t.nextToken().trim());
						int nr = Integer.parseInt(t.nextToken().trim());
						
						Object stored = kommentaarid.branch(0).member(nr);
						if (type == BLOCKCOMMENTJAVADOC || type == BLOCKCOMMENT)
						{
							b.removeMember(j);
							b.insert((Sketch) stored,j);
						}
						else if (type == LINECOMMENT_AFTER_EMPTY)
						{
							b.removeMember(j);
							b.insert((PrimitiveMember) stored,j);
						}
						else if (type == LINECOMMENT_AFTER_LBRACE)
						{
							// Replaces the stored line's first row with an empty row. Its code
							// ending in "{" is dropped, leaving a comment-only line at the
							// placeholder's position.
							b.removeMember(j);
							PrimitiveMember pmc = (PrimitiveMember) stored; 
							pmc.text.insert(new Row(Default.foregroundColor), 1);
							pmc.text.remove(0);
							b.insert(pmc, j);
						}
						else if (type == LINECOMMENT_AFTER_SEMICOLON)
						{
							// The comment is moved onto the previous line only if that line is a
							// primitive ending in ";".
							if (j != 0) 
							{
								Object o2 = b.member(j-1);
								if (o2 instanceof Sketch);
								else
								{
									PrimitiveMember pmt = (PrimitiveMember) o2;
									if (pmt.text.toString().trim().endsWith(";"))
									{
										PrimitiveMember copyCmt = (PrimitiveMember) stored;
										pmt.text.comment = copyCmt.text.comment.makeCopy();
										b.removeMember(j);
										// Stepping back after a removal keeps the member that
										// moved into slot j from being skipped.
										j--;
									}
								}
							}
						}
						else if (type == LINECOMMENT_NOTALLOWED || type == LINECOMMENT_AFTER_RBRACE)
						{
							b.removeMember(j);
							j--;
						}
					}
				}
			}
		}
	}

	/**
	 * Runs reduceSimples in passes until one pass leaves BaseLanguageJava.changed false, then
	 * processes module headers and opens headless module sketches.
	 */
	public void reduce(Sketch s)
	{
		BaseLanguageJava.changed = true;
		while (BaseLanguageJava.changed) {BaseLanguageJava.changed = false; BaseLanguageJava.reduceSimples(s);}
		moodulskeemidePäised(s);
		avadaPäisetaMoodulskeemid(s);
	}

	/**
	 * For type-2 sketches, rewrites each head: a "piiritlejad: " prefix (13 characters) is
	 * stripped, and any other head row is condensed into the sketch's comment. Head handling sits
	 * inside the branch loop, so a sketch with no branches is never processed, and one with
	 * several branches repeats it.
	 */
	private void moodulskeemidePäised(Sketch st)
	{
		int h,i,j;
		for (i = 0; i < st.body.size(); i++)
		{
			if (st.type == 2 ) 
				for (h = 0; h< st.head.size(); h++) 
			{
				PrimitiveHead ph = st.primitiveHead(h);
				
				String sybR = ph.text.row(0).toString();
				
				if (sybR.startsWith("piiritlejad: "))
				{
					for (int l = 0; l < 13; l++)
						ph.text.row(0).remove(0);
					ph.text.row(0).planSize();

					// With a single head, the modifiers are prepended to the first line of branch
					// 0 and the head is removed. For example, "piiritlejad: static" before "int
					// x;" gives "static int x;".
					if (st.head.size() == 1)
					{
						PrimitiveMember pm = (PrimitiveMember) st.branch(0).member(0);	
						String td = sybR.substring(13) + " " +  pm.text.toString();					
						pm.text.insert(new Row(td,Default.foregroundColor),1);
						pm.text.remove(0);
						st.removePrimitiveHead(0);
					}
				}
				else
				{
					// Takes up to three whitespace tokens. "@ A b" is kept as all three tokens,
					// "class Foo extends Bar" becomes "class Foo", and anything else is cut before
					// its first "(" or reduced to the first token if there is none.
					StringTokenizer token = new StringTokenizer(sybR);
					String se1 = "", se2 = "", se3 = "";
					if (token.hasMoreTokens())
					{
						se1 = token.nextToken();
						if (token.hasMoreTokens())
						{
							se2 = token.nextToken();
							if (token.hasMoreTokens())
								se3 = token.nextToken();
						}
					}
					String korrastatud = se1;
					if (se1.equals("@"))
					{
						korrastatud = korrastatud + " " + se2 + " " + se3;
					}
					else if (se1.equals("class") || se1.equals("interface") || se1.equals("enum"))
					{
						korrastatud = korrastatud + " " + se2;
					}
					else
					{
						int ff = sybR.indexOf("(");
						if (ff != -1)
							korrastatud = sybR.substring(0,ff);
					}								
					st.comment = new Row(korrastatud,Default.commentColor);
					st.comment.planSize();
				}
			}
			Branch b = st.branch(i);
			for (j = 0; j < b.body.size(); j++)
			{
				Object o = b.member(j); 
				if (o instanceof Sketch) moodulskeemidePäised((Sketch) o);
			}
		}
	}
	
	/**
	 * The loop ends only when the search finds nothing, so each open() must take the opened sketch
	 * out of later searches.
	 */
	private void avadaPäisetaMoodulskeemid(Sketch st)
	{
		while (true)
		{
			Sketch mth = otsidaPäisetaMoodulskeem(st);
			if (mth == null)
				return;
			mth.open();
		}	
	}
	/**
	 * Depth-first search that checks the sketch itself before its members and returns the first
	 * type-2 sketch without heads, or null.
	 */
	private Sketch otsidaPäisetaMoodulskeem(Sketch st)
	{
		if (st.type == 2 && st.head.size() == 0)
			return st;	
		for (int i = 0; i < st.body.size(); i++)
		{
			Branch b = st.branch(i);
			for (int j = 0; j < b.body.size(); j++)
			{
				Object o = b.member(j); 
				if (o instanceof Sketch)
				{
					Sketch mth = otsidaPäisetaMoodulskeem((Sketch) o);
					if (mth != null)
						return mth; 
				}
			}
		}
		return null;
	}

	/**
	 * Works on a copy so that the parenthesized catch heads added for text output never reach the
	 * user's sketch. Base languages on source and target are reset to JAVA5 afterwards.
	 */
	public boolean textualize(SketchyText source, SketchyText target, AmFrame frame)
	{
		Sketch stemp = source.main.makeCopy();
		Sketch st = source.main;
		source.main = stemp;
		töödeldaCatchPäised(source.main);
		BaseLanguage.setAll(source.main, JAVA);
		source.main.baseLanguage.
			textualize(source, target, frame);
		source.main = st;
		BaseLanguage.setAll(source.main, JAVA5);
		BaseLanguage.setAll(target.main, JAVA5);
		return true;
	}
	private static void töödeldaCatchPäised(Sketch st)
	{
		for (int i = 0; i < st.body.size(); i++)
		{
			Branch b = st.branch(i);
			// Only branches with exactly one head of type 6 are changed. For example, "Exception
			// e" becomes "(Exception e)", with '(' inserted at element 1 and ')' appended to the
			// last row.
			if (b.head.size() == 1)
			{
				PrimitiveHead ph = b.primitiveHead(0);
				if (ph.type == 6)
				{
					Row r = ph.text.row(0);
					if (!r.isTrivial())
					{
						r.insert(new Symbol('('),1);
						ph.text.row(ph.text.rows.size()-1).append(new Symbol(')'));
					}
				}
			}
			for (int j = 0; j < b.body.size(); j++)
			{
				Object o = b.member(j); 
				if (o instanceof Sketch)
					töödeldaCatchPäised((Sketch) o); 
			}
		}
	}

	/**
	 * Cycles head types: for sketches 0→1→2→5→0, otherwise 0 through 7 and back to 0. Any type not
	 * listed is returned unchanged.
	 */
	byte nextPrimitiveHeadType(Scheme target, byte type)
	{
		if (target instanceof Sketch)
			switch (type)
			{
			case 0:			return 1;
			case 1:			return 2;
			case 2:      	return 5;
			case 5:			return 0;
			}
		else
			switch (type)
			{
			case 0:    		return 1;
			case 1:    		return 2;  
			case 2:     		return 3;
			case 3:     		return 4;
			case 4:   		return 5;
			case 5:          return 6;
			case 6:          return 7;
			case 7:          return 0;  
			}
		return type;				
	}
	/**
	 * Escapes the comment and head texts, then only branches whose base language type is 5. Nested
	 * sketches are handed to their own base language's prepareTex. Comment rows go through the Row
	 * overload and code texts through the Text overload.
	 */
	void prepareTex(Sketch main)
	{
		prepareTex(main.comment);
		for (int i = 0; i< main.head.size(); i++)
		{
			prepareTex(main.primitiveHead(i).text);
			prepareTex(main.primitiveHead(i).text.comment);
		}
		for (int i = 0; i< main.body.size(); i++)
		{
			Branch b = main.branch(i);
			if (b.baseLanguage.type != 5) continue;
			prepareTex(b.comment);
			for (int k = 0; k < b.head.size(); k++)
			{
				prepareTex(b.primitiveHead(k).text);
				prepareTex(b.primitiveHead(k).text.comment);
			}
			for (int j = 0; j < b.body.size(); j++)
			{
				Object o = b.member(j);
				if (o instanceof Sketch)
				{
					((Sketch) o).baseLanguage.prepareTex(((Sketch) o));
				}
				else
				{
					Primitive pr = (Primitive) o;
					prepareTex(pr.text);
					prepareTex(pr.text.comment);
				}
			}				
		}
	}
	/**
	 * Escapes one comment row for TeX in two passes; element 0 is never examined. The first pass
	 * rewrites each listed accented letter as its base letter followed by '"' or '~', and prefixes
	 * '_' with a backslash. The second pass turns each letter-plus-mark pair into backslash, mark,
	 * letter. For example, the symbols o," become \,",o.
	 */
	private void prepareTex(Row r)
	{
		char a, b, c = 'x';
		int rs = r.elements.size();
		for (int i = 1; i < r.elements.size(); i++)
		{
			a = b = c = 'x';
			r.getElement(i);
			if (r.sy != null)
			{
				if (r.sy.c == '\u00f5')
				{
					r.remove(i);
					r.insert(new Symbol('~',Default.literalColor),i);
					r.insert(new Symbol('o',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00e4')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i);
					r.insert(new Symbol('a',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00f6')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i);
					r.insert(new Symbol('o',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00fc')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i);
					r.insert(new Symbol('u',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00d5')
				{
					r.remove(i);
					r.insert(new Symbol('~',Default.literalColor),i);
					r.insert(new Symbol('O',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00c4')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i);
					r.insert(new Symbol('A',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00d6')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i);
					r.insert(new Symbol('O',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '\u00dc')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i);
					r.insert(new Symbol('U',Default.literalColor),i);i++;continue;
				} 
				else if (r.sy.c == '_')
				{
					r.insert(new Symbol('\\',Default.literalColor),i);i++;continue;
				}
				else 
					c = Character.toLowerCase(r.sy.c);
			}
			if (i > 2)
			{
				r.getElement(i-1);
				if (r.sy != null)b = Character.toLowerCase(r.sy.c);
				r.getElement(i-2);
				if (r.sy != null)a = Character.toLowerCase(r.sy.c);
			}
			// A doubled base letter followed by one mark gets the mark on both letters: o,o,"
			// becomes o,",o,".
			if (c == '"')
			{
				if (a == b && (b == 'a' || b == 'o' || b == 'u'))
				{
					r.insert(new Symbol('"',Default.literalColor),i-1);
					i++;
				}
			} 
			else if (c == '~')
			{
				if (a == 'o' && b == 'o')
				{
					r.insert(new Symbol('~',Default.literalColor),i-1);
					i++;
				}
			}
		}
		for (int i = 1; i < r.elements.size(); i++)
		{
			b = c = 'x';
			r.getElement(i);
			if (r.sy != null) c = Character.toLowerCase(r.sy.c);
			if (i > 1)
			{
				r.getElement(i-1);
				if (r.sy != null) b = Character.toLowerCase(r.sy.c);
			}
			if (c == '"')
			{
				if (b == 'a' || b == 'o' || b == 'u')
				{
					r.remove(i);
					r.insert(new Symbol('"',Default.literalColor),i-1);
					r.insert(new Symbol('\\',Default.literalColor),i-1);
					i++;
				}
			} 
			else if (c == '~')
			{
				if (b == 'o')
				{
					r.remove(i);
					r.insert(new Symbol('~',Default.literalColor),i-1);
					r.insert(new Symbol('\\',Default.literalColor),i-1);
					i++;
				}
			}
		}
		// planSize runs only when the element count changed.
		if (rs != r.elements.size()) 
			r.planSize();
	}
	/**
	 * Escapes code text for TeX in one pass per row. Accented letters become backslash, mark,
	 * letter directly. The operators = + - * / < > are wrapped in "$...$", '|' becomes "$\mid$",
	 * and '\' becomes "$\backslash$". The index steps are sized so that inserted symbols are never
	 * examined again.
	 */
	private void prepareTex(Text o)
	{
		for (int k = 0; k < o.rows.size(); k++)
		{
			Row r = o.row(k);
			int rs = r.elements.size();
			for (int i = 1; i < r.elements.size(); i++)
			{
				r.getElement(i);
				if (r.sy != null)
				{
					if (r.sy.c == '\u00f5')
					{
						r.remove(i);
						r.insert(new Symbol('o',Default.literalColor),i);
						r.insert(new Symbol('~',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00e4')
					{
						r.remove(i);
						r.insert(new Symbol('a',Default.literalColor),i);
						r.insert(new Symbol('"',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00f6')
					{
						r.remove(i);
						r.insert(new Symbol('o',Default.literalColor),i);
						r.insert(new Symbol('"',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00fc')
					{
						r.remove(i);
						r.insert(new Symbol('u',Default.literalColor),i);
						r.insert(new Symbol('"',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00d5')
					{
						r.remove(i);
						r.insert(new Symbol('O',Default.literalColor),i);
						r.insert(new Symbol('~',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00c4')
					{
						r.remove(i);
						r.insert(new Symbol('A',Default.literalColor),i);
						r.insert(new Symbol('"',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00d6')
					{
						r.remove(i);
						r.insert(new Symbol('O',Default.literalColor),i);
						r.insert(new Symbol('"',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '\u00dc')
					{
						r.remove(i);
						r.insert(new Symbol('U',Default.literalColor),i);
						r.insert(new Symbol('"',Default.literalColor),i);
						r.insert(new Symbol('\\',Default.literalColor),i);i+=2;
					} 
					else if (r.sy.c == '=' || r.sy.c == '+' || r.sy.c == '-' || r.sy.c == '*' || r.sy.c == '/' || r.sy.c == '<' || r.sy.c == '>')
					{ 
						r.insert(new Symbol('$',Default.literalColor),i);
						r.insert(new Symbol('$',Default.literalColor),i+2);i++;
					} 
					else if (r.sy.c == '{' || r.sy.c == '}')
					{ 
						// A brace becomes "$\{$": a backslash and '$' go in front of it and a '$'
						// goes after it.
						r.insert(new Symbol('\\',Default.literalColor),i);
						r.insert(new Symbol('$',Default.literalColor),i);
						r.insert(new Symbol('$',Default.literalColor),i+3);i+=2;
					} 
					else if (r.sy.c == '|')
					{ 
						r.remove(i);
						r.insert(new Symbol('$',Default.literalColor),i++);
						r.insert(new Symbol('\\',Default.literalColor),i++);
						r.insert(new Symbol('m',Default.literalColor),i++);
						r.insert(new Symbol('i',Default.literalColor),i++);
						r.insert(new Symbol('d',Default.literalColor),i++);
						r.insert(new Symbol('$',Default.literalColor),i);
					} 
					else if (r.sy.c == '\\')
					{
						r.remove(i);
						r.insert(new Symbol('$',Default.literalColor),i++);
						r.insert(new Symbol('\\',Default.literalColor),i++);
						r.insert(new Symbol('b',Default.literalColor),i++);
						r.insert(new Symbol('a',Default.literalColor),i++);
						r.insert(new Symbol('c',Default.literalColor),i++);
						r.insert(new Symbol('k',Default.literalColor),i++);
						r.insert(new Symbol('s',Default.literalColor),i++);
						r.insert(new Symbol('l',Default.literalColor),i++);
						r.insert(new Symbol('a',Default.literalColor),i++);
						r.insert(new Symbol('s',Default.literalColor),i++);
						r.insert(new Symbol('h',Default.literalColor),i++);
						r.insert(new Symbol('$',Default.literalColor),i);
					} 
					else if (r.sy.c == '&' || r.sy.c == '%' || r.sy.c == '&' || r.sy.c == '#' || r.sy.c == '_')
					{
						// Prefixes '&', '%', '#' and '_' with a backslash.
						r.insert(new Symbol('\\',Default.literalColor),i);i++;
					} 
					else if (r.sy.c == '~' || r.sy.c == '^')
					{
						// "~" becomes "\~{}": a backslash goes in front and an empty brace pair
						// goes after. i+=3 moves past the inserted symbols.
						r.insert(new Symbol('\\',Default.literalColor),i);
						r.insert(new Symbol('}',Default.literalColor),i+2);
						r.insert(new Symbol('{',Default.literalColor),i+2);i+=3;
					} 
				}
			}
			if (rs != r.elements.size()) 
				r.planSize();
		}
	}
	
}
