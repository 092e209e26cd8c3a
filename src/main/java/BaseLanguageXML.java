/*
 * Converts between XML source text and the editor's sketch structures in both directions.
 * sketchify writes the input to a temporary XML file, has Xml2Sketch convert it, imports the
 * result, and puts a DTD module in place of a marker primitive. reduce then rebuilds real heads,
 * branches, primitives, arrows and rich rows from the generic file form, where each item is a
 * sketch tagged by its comment string. textualize walks a sketch tree the other way and appends
 * one indented PrimitiveMember per output line to targetBranch. The reduce helpers pass parsed
 * attributes through the static got* fields, and the textualize methods share targetBranch and
 * currentLevel, so each group works on one tree at a time.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

class BaseLanguageXML extends BaseLanguage {
	
	BaseLanguageXML() { type=XML; }
	
	public boolean parse(SketchyText in,SketchyText out,AmFrame f) { 
		// Parsing XML directly is not offered: Teade_teostamata is called with the frame and the
		// method reports failure.
		Teade_teostamata(f); return false;
	}

	/**
	 * Builds out from in by a round trip through two files at the paths in Default, returning
	 * false only when the DTD cannot be read.
	 */
	public boolean sketchify(SketchyText in,SketchyText out,AmFrame f) { 
		// Salvestame xml-faili
		int firstElement=0;
		Symbol y=null;
		Branch b=in.main.branch(0);
		PrimitiveMember pm=null;
		if(b.body.size()>0) {
			pm=(PrimitiveMember)b.member(0);
			String s=pm.text.toString();
			// When the first member is an XML declaration, the symbol at index 3 of its first row
			// is kept in y and replaced by a 'z' only while the file is written; firstElement
			// records that the swap must be undone.
			if(s.startsWith("<?xml")) {
				firstElement=1;
				y=(Symbol)pm.text.row(0).elements.elementAt(3);
				pm.text.row(0).remove(3);
				pm.text.row(0).insert(new Symbol('z',Default.foregroundColor),3);
			}
		}
		String fileName=Default.tempSketchifyXmlSource;
		// in gets a new AmFile pointing at the temporary source path before its text is written.
		in.file=new AmFile(in);
		in.file.name=fileName;
		in.file.writeTextFile(fileName);
		
		// Puts y back, so the input sketch is left as it was.
		if(firstElement!=0) {
			pm.text.row(0).remove(3);
			pm.text.row(0).insert(y,3);
		}

		// Midagi ei parse'me - xml2skeem failist failile
		String inName=fileName;
		String outName=Default.tempSketchifyXmlSketchified;

		// Xml2Sketch takes its file names through static fields, so both must be set before
		// xml2sketch runs.
		Xml2Sketch.inName=inName;
		Xml2Sketch.outName=outName;
		Xml2Sketch.xml2sketch();

		// out's frame and the frame's contents are linked to each other before the converted file
		// is imported.
		frame=f;
		out.file=new AmFile(out);
		out.file.name=outName;
		out.frame=frame;
		out.frame.contents=out;
		out.file.importsFile();
		
		// Leiame DTD kohaliku moodulina (ehitame mooduli puu) ja ühendame skeemiga.
		
		Branch b0=out.main.branch(0);
		Sketch dtdSketch;
		// Only the first primitive whose whole text is the marker thokDTDkoht is replaced: it is
		// removed and, if DTD.getDTDModule returns a sketch for the same temporary source, that
		// sketch takes its index and the labelled break ends the search; on a null result the
		// marker stays removed.
		p:	for(int i=0;i<b0.body.size();i++) {
				PrimitiveMember hpm;
				Object child= b0.member(i);
				if(child instanceof Primitive) {
					hpm=(PrimitiveMember)child;
					if(hpm.text.toString().equals("thokDTDkoht")) {
						
						b0.removeMember(i);
						dtdSketch=null;
						try {
							dtdSketch=DTD.getDTDModule(fileName);
						} catch(java.io.FileNotFoundException e) {
							System.out.println("FNF");
							// Each of the three read failures shows a syntax-error dialog with the
							// exception message and returns false, leaving out partly built.
							new AmDialog(f,AmLocale.Source_syntax_error(),0,e.getMessage());
							return false;
						} 
						catch(java.io.IOException e) {
							System.out.println("IO");
							new AmDialog(f,AmLocale.Source_syntax_error(),0,e.getMessage());
							return false;
						} 
						catch(ParseException e) {
							System.out.println("PARSE");
							new AmDialog(f,AmLocale.Source_syntax_error(),0,e.getMessage());
							return false;
						}
						if(dtdSketch!=null) {
							b0.insert(dtdSketch,i);
							// An empty DTD sketch gets one empty XML branch so that it has a body.
							if(dtdSketch.body.size()==0) {
								dtdSketch.insert(new Branch((byte)0,new BaseLanguageXML()),0);
							}
							break p;
						}
					}
				}
			}
		// After the round trip, an output first member of type 1 whose text starts with zml has
		// its symbol at index 1 replaced by an 'x' drawn in conditionColor.
		if(firstElement!=0) {
			b0=out.main.branch(0);
			pm=null;
			if(b0.body.size()>0) {
				Object child0= b0.member(0);
				if(child0 instanceof PrimitiveMember) {
					pm= (PrimitiveMember)child0;
					if(pm.text.toString().startsWith("zml")&&pm.type==(byte)1) {
						pm.text.row(0).remove(1);
						pm.text.row(0).insert(new Symbol('x',Default.conditionColor),1);
					}
				}
			}
		}
		
		return true;
	}

	public boolean normalize(SketchyText in,SketchyText out,AmFrame f) { 
		System.out.println("BaseLangXML!!!!");
			
		return false;
	}

	void prepareTex(Sketch sketch) { 
		System.out.println("BaseLangXML!!!!"); 
	}

	/**
	 * Gives the head type that follows type when cycling. In a DTD sketch (type 2) only 0 moves
	 * on, to 5; in a type 0 sketch the result is 0; in other sketches the cycle is 0, 1, 2, 5,
	 * back to 0. For a branch the enclosing sketch decides: under a type 0 sketch, a type 0 branch
	 * gives 0, a type 2 branch sends 0 to 3 and everything else to 0, and other branches keep
	 * type; under a DTD the cycle is 1, 3, 6, back to 1, 0 goes to 1, and any other value to 6.
	 */
	byte nextPrimitiveHeadType(Scheme parent,byte type) { 
		if(parent instanceof Sketch) {
			if(parent.type==(byte)2) { // DTD
				if(type==(byte)0) return (byte)5; // <!DOCTYPE
				return type;
			}
			if(parent.type==(byte)0) return (byte)0; // lihtsalt mingi tekst
			switch(type) {
			case (byte)0:
				return (byte)1;
			case (byte)1:
				return (byte)2;
			case (byte)2:
				return (byte)5;
			case (byte)5:
				return (byte)0;
			}
			return type;
		} else { // scheme.isBranch()
			// parent.parent is cast to Sketch, so a branch passed here must sit directly in a
			// sketch.
			Sketch a=(Sketch)parent.parent;
			if(a.type==(byte)0) {
				if(parent.type==(byte)0) return (byte)0;
				if(parent.type==(byte)2) {
					switch(type) {
					case (byte)0:
						return (byte)3; // ENTITY
					}
					return (byte)0;
				}
				return type;
			} else if(a.type==(byte)2) { // DTD
				switch(type) {
				case (byte)1: return (byte)3; // (byte)1=ATTLIST, (byte)3=ENTITY
				case (byte)3: return (byte)6; // (byte)3=ENTITY, (byte)6=ELEMENT
				case (byte)6: return (byte)1; // (byte)6=ELEMENT, (byte)1=ATTLIST
				case (byte)0: return (byte)1; // (byte)0=<![, (byte)1=ATTLIST
				}
				return (byte)6;
			}
			return type;
		}
	}
	
	/**
	 * Frame used for dialogs; set by sketchify and textualize.
	 */
	static AmFrame frame;
	static AmCanvas c;

	/**
	 * Scratch results of getAttributes, getSegmentAttributes and getPictureAttributes; each call
	 * resets and overwrites them, so callers read them before the next call, which recursion into
	 * nested sketches would make.
	 */
	static byte gotType;
	static BaseLanguage gotBaseLanguage;
	static byte gotViewType;
	static boolean gotIcon;
	static String gotFace; // segment
	static int gotSize; // segment
	static int gotStyle; // segment
	static int gotColorR; 	static int gotColorG; 	static int gotColorB; // segment
	static String gotSrc; // picture
	static int gotAlign; // picture
	
	/**
	 * Scratch values of getRow; row is also the object it returns.
	 */
	static String comment;
	static Row row;
	static Vector heads;
	static Vector branches;

// *** *** *** ---- fail-sketchy->main ---- *** *** ***

	void reduce(Sketch sketch) { 
		// Rebuilds sketch in place from the generic tagged form that the imported file yields.
		reduceRek(sketch); 
	}
	
	/**
	 * Attributes come from the sketch's own heads, which getAttributes consumes; the comment is
	 * reset to an empty row unless a COMMENT member sets it.
	 */
	static void reduceRek(Sketch sketch) {
		getAttributes(sketch);
		sketch.type=gotType;
		sketch.view=View.newView(gotViewType,sketch);
		sketch.baseLanguage=gotBaseLanguage;
		sketch.icon=gotIcon;
		sketch.comment=new Row("",Default.commentColor);
		
		Branch sketchBody=sketch.branch(0);
		// Each handled member detaches itself from sketchBody, so member(0) is the next
		// unprocessed one and n is taken beforehand. New heads and branches are appended after
		// sketchBody, which stays at index 0 until the final removeMember(0) drops it.
		for(int i=0,n=sketchBody.body.size();i<n;i++) {
			töödeldaSkeemiLiige(sketch,(Sketch)sketchBody.member(0));
		}
		sketch.removeMember(0); // body erase
	}

	/**
	 * Reads heads of the forms type="N", base="N", view="N" and icon="..." and removes each after
	 * reading, which is why primitiveHead(0) is read on every pass. type keeps one digit: type="2"
	 * gives charAt(6)-'0' = 2. icon is false only for the exact value "no". Unset attributes leave
	 * type 0, a JAVA base language, view 0 and no icon.
	 */
	private static void getAttributes(Scheme scheme) {
		gotType=0;
		gotBaseLanguage=BaseLanguage.newBaseLanguage(JAVA);
		gotViewType=0;
		gotIcon=false;
		for(int i=0,n=scheme.head.size();i<n;i++) {
			String s=scheme.primitiveHead(0).text.toString();
			if(s.indexOf("type=\"")==0) {
				gotType=(byte)(s.charAt(6)-'0');
			} else if(s.indexOf("base=\"")==0) {
				gotBaseLanguage=BaseLanguage.newBaseLanguage(
				          (byte)Integer.parseInt(s.substring(6,s.lastIndexOf("\""))));
			} else if(s.indexOf("view=\"")==0) {
				gotViewType=(byte)Integer.parseInt(s.substring(
				             s.indexOf("\"")+1,s.lastIndexOf("\"")));
			} else if(s.indexOf("icon=\"")==0) {
				if(s.indexOf("\"no\"")==5) gotIcon=false; else gotIcon=true;
			}
			scheme.removePrimitiveHead(0);
		}
	}

	/**
	 * Dispatches a member on its comment tag: COMMENT sets the sketch comment, PRIMITIVE_HEAD
	 * appends a head, BRANCH appends a rebuilt branch.
	 */
	static void töödeldaSkeemiLiige(Sketch sketch,Sketch member) {
		String comment=member.comment.toString();
		if(comment.equals("COMMENT")) {
			sketch.comment=getComment(member);
		} else
		if(comment.equals("PRIMITIVE_HEAD")) {
			sketch.insert(getPrimitiveHead(member,true),sketch.head.size());
		} else
		if(comment.equals("BRANCH")) {
			sketch.insert(getBranch(member),sketch.body.size());
		}
	}

	static Row getComment(Sketch sketch) {
		return getRow(sketch);
	}

	/**
	 * An optional first head type="N" gives the head type from its single character at index 6;
	 * the text sits in the first member of the body. isSketch chooses the sketch-head or
	 * branch-head color.
	 */
	static PrimitiveHead getPrimitiveHead(Sketch sketch,boolean isSketch) {
		int type=0;
		if(sketch.head.size()!=0) {
			PrimitiveHead first= sketch.primitiveHead(0);
			Row r= first.text.row(0);
			String s= r.toString();
			String type_str= s.substring(6,7);
			type=Integer.parseInt(type_str);
		}
		Branch b= sketch.branch(0);
		Sketch e= (Sketch)b.member(0);
		// Detaches this tagged member from its parent, so the caller's member(0) loop moves on.
		sketch.remove(); // p.e. COMMENT; erase!
		Text t= getText(e);
		sketch.comment.toString();
		if(isSketch) { // GKG
			t.setColor(Default.sketchHeadColor);
		} else { // GbKb
			t.setColor(Default.branchHeadColor);
		}
		return new PrimitiveHead((byte)type,t);
	}
	
	/**
	 * Same layout as getPrimitiveHead; type 1 primitives are recolored with conditionColor, others
	 * keep the colors from getText.
	 */
	static PrimitiveMember getPrimitive(Sketch sketch) {
		int type=0;
		if(sketch.head.size()!=0) {
			PrimitiveHead first= sketch.primitiveHead(0);
			Row r= first.text.row(0);
			String s= r.toString();
			String type_str= s.substring(6,7);
			type=Integer.parseInt(type_str);
		}
		Branch b= sketch.branch(0);
		Sketch e= (Sketch)b.member(0);
		sketch.remove(); // p.e. COMMENT; erase!
		Text t= getText(e);
		if(type==1) { t.setColor(Default.conditionColor); }
		return new PrimitiveMember((byte)type,t);
	}

	/**
	 * With two heads the first is type="N" and the second holds the sign; with one head it holds
	 * the sign and the type stays 2.
	 */
	static Arrow getArrow(Sketch sketch) {
		int type=2;
		int sign=0;
		String s;
		
		if(sketch.head.size()==2) {
			PrimitiveHead first= sketch.primitiveHead(0);
			Row r= first.text.row(0);
			s= r.toString();
			String type_str= s.substring(6,7);
			type=Integer.parseInt(type_str);
			s= sketch.primitiveHead(1).text.row(0).toString();
		} else {
			s= sketch.primitiveHead(0).text.row(0).toString();
		}
		// The sign is read from index 7 up to the last quote, so the sign head's name plus its ="
		// must take seven characters; a value like -1 parses as negative.
		sign= Integer.parseInt(s.substring(7,s.lastIndexOf("\"")));
		Branch b= sketch.branch(0);
		Sketch e= (Sketch)b.member(0);
		sketch.remove(); // p.e. COMMENT; erase!
		Text t= getText(e);
		Arrow a=new Arrow((byte)type,sign);
		a.text=t;
		return a;
	}

	/**
	 * Collects ROW members as rows in order and turns any other member into the text comment, the
	 * last one winning.
	 */
	static Text getText(Sketch sketch) {
		Text t=new Text();
		Branch b= sketch.branch(0);
		int pos=0;
		int n=b.body.size();
		for(int i=0;i<n;i++) {
			// member(0) is read each pass because getRow detaches the member it handles.
			Sketch rea=(Sketch)b.member(0);
			Row r= getRow(rea);
			if(rea.comment.toString().equals("ROW")) {
				t.insert(r,pos++);
			} else {
				t.comment=r;
			}
		}
		// A new Text starts with a row (insertLine removes it as well); rows were inserted before
		// it, so it ends up last and is dropped here.
		t.remove(t.rows.size()-1);
		sketch.remove(); // p.e. COMMENT; erase!
		return t;
	}

	/**
	 * Returns a row colored as text for ROW and as comment for any other tag; an empty body gives
	 * an empty row.
	 */
	static Row getRow(Sketch sketch) {
		Branch rowBranch=sketch.branch(0);
		sketch.remove();
		Symbol sy=null;
		comment=sketch.comment.toString();
		Color color;
		if(comment.equals("ROW")) {
			color= Default.foregroundColor;
		} else {
			color= Default.commentColor;
		}
		if(rowBranch.body.size()==0) {
			return new Row(color);
		}
		// A plain row reuses the first primitive's own Row object rather than building a new one.
		if(!isRichRow(sketch)) {
			row= ((PrimitiveMember)rowBranch.member(0)).text.row(0);
			String s= row.toString();
			// strip the CDATA wrapper and turn escaped ]]> back into ]]>
			if(s.indexOf("<![CDATA[")==0 && s.lastIndexOf("]]>")==s.length()-3) {
				// Example: <![CDATA[a]]> has 13 symbols; dropping the last 3 and then the first 9
				// leaves a.
				for(int i=0;i<3;i++) { // erase 3 chars
					row.remove(row.elements.size()-1);
				}
				for(int i=0;i<9;i++) { // erase 9 chars
					row.remove(0);
				}
				// Repeats until no escaped sequence is left; each found 15-symbol sequence is
				// replaced by three symbols copying the font and color of the symbol at nn.
				for(;;) {
					int nn=row.toString().indexOf("&#93;&#93;&#62;"); // &#93;&#93;&#62; on ]]>
					if(nn<0) break;
					nn+=1;
					row.getElement(nn);
					sy=row.sy;
					Font fo=sy.font; Color co=sy.color;
					for(int i=0;i<15;i++) { // erase 15 chars
						row.remove(nn);
					}
					row.insert(new Symbol('>',fo,co),nn);
					row.insert(new Symbol(']',fo,co),nn);
					row.insert(new Symbol(']',fo,co),nn);
				}
			}
			row.setColor(color);
			return row;
		} else {
			// A rich row is built fresh from SEGM and PICTURE members; each member detaches itself
			// so member(0) moves on, and planSize runs after every member.
			row = new Row(color);
			for(int i=0,n=rowBranch.body.size();i<n;i++) {
				Sketch sk= (Sketch)rowBranch.member(0);
				comment=sk.comment.toString();
				if(comment.equals("SEGM")) {
					addElementsFromSegment(sk,row);
				} else if(comment.equals("PICTURE")) { 
					addElementPicture(sk,row);
				} else { // HYPERELEM or another element: left out
					sk.remove();
				}
				row.planSize();
			}
			return row;
		}
	}
	
	/**
	 * Builds a Branch from the heads and tagged members, then detaches the tagged sketch from its
	 * parent.
	 */
	static Branch getBranch(Sketch sketch) {
		getAttributes(sketch);
		
		Branch branch=new Branch(gotType,gotBaseLanguage);
		branch.view=View.newView(gotViewType,branch);
		branch.icon=gotIcon;
		
		Branch branchBody=sketch.branch(0);
		for(int i=0,n=branchBody.body.size();i<n;i++) {
			töödeldaHaruLiige(branch,(Sketch)branchBody.member(0));
		}
		// Every converted member was appended at the end, so removeMember(0) drops only what the
		// Branch held at index 0 before the loop.
		branch.removeMember(0); // body erase
		sketch.remove();
		return branch;
	}

	/**
	 * Besides the sketch tags this accepts PRIMITIVE and ARROW; a nested SKETCH is rebuilt by
	 * reduceRek, detached and moved into the branch, so the same object is reused.
	 */
	static void töödeldaHaruLiige(Branch branch,Sketch member) {
		String comment=member.comment.toString();
		if(comment.equals("COMMENT")) {
			branch.comment=getComment(member);
		} else
		if(comment.equals("PRIMITIVE_HEAD")) {
			branch.insert(getPrimitiveHead(member,false),branch.head.size());
		} else
		if(comment.equals("PRIMITIVE")) {
			branch.insert(getPrimitive(member),branch.body.size());
		} else
		if(comment.equals("ARROW")) {
			branch.insert(getArrow(member),branch.body.size());
		} else
		if(comment.equals("SKETCH")) {
			reduceRek(member);
			member.remove();
			branch.insert(member,branch.body.size());
		}
	}

	/**
	 * A row is rich when its body holds any Sketch rather than only plain primitives.
	 */
	static boolean isRichRow(Sketch sketch) {
		Branch b= sketch.branch(0);
		for(int i=0,n=b.body.size();i<n;i++) {
			Object o= b.member(i);
			if(o instanceof Sketch) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Defaults are TimesRoman, size 16, plain style, black. face, size and style take the text
	 * from after the opening quote to before the final character. color="255,0,10" splits on
	 * quotes and commas into color=, 255, 0, 10; skipping the first token gives R 255, G 0, B 10.
	 */
	private static void getSegmentAttributes(Sketch sketch) {
		
		gotFace="TimesRoman";
		gotSize=16;
		gotStyle=0;
		gotColorR=0;gotColorG=0;gotColorB=0;
		
		for(int i=0,n=sketch.head.size();i<n;i++) {
			String s= sketch.primitiveHead(0).text.toString();
			if(s.indexOf("face=\"")==0) {
				gotFace=s.substring(6,s.length()-1);
			} else 
			if(s.indexOf("size=\"")==0) {
				gotSize=(new Integer(s.substring(6,s.length()-1))).intValue();
			} else
			if(s.indexOf("style=\"")==0) {
				gotStyle=(new Integer(s.substring(7,s.length()-1))).intValue();
			} else
			if(s.indexOf("color=\"")==0) {
				java.util.StringTokenizer st=new java.util.StringTokenizer(s,"\",");
				st.nextToken(); 
				gotColorR=(new Integer(st.nextToken())).intValue();
				gotColorG=(new Integer(st.nextToken())).intValue();
				gotColorB=(new Integer(st.nextToken())).intValue();
			}
			sketch.removePrimitiveHead(0);
		}
	}

	/**
	 * Variant of addElementsFromSegment that appends each of the one or two parts on its own,
	 * replaces character entities only in CDATA parts, and does not dispose the Graphics.
	 */
	static void addElementsFromSegmentVana(Sketch sketch,Row row) {
		getSegmentAttributes(sketch); // setup segment attributes
		
		Symbol sy=null;
		Branch segBody=sketch.branch(0);
		
		PrimitiveMember member=null;
		if(segBody.body.size()==0) {
			member=new PrimitiveMember((byte)0,new Text());
		} else {
			member=(PrimitiveMember)segBody.member(0);
		}
		sketch.remove();
		int min=1;
		if(segBody.body.size()==2) min=2;
		for(int i=0; i<min; i++) {
			Row r= member.text.row(0);
			String s= r.toString();
			if(s.indexOf("<![CDATA[")==0 && s.lastIndexOf("]]>")==s.length()-3) {
				for(;;) {
					s= r.toString();
					int nn=s.indexOf("&#93;&#93;&#62;"); // &#93;&#93;&#62; on ]]>
					if(nn<0) break;
					nn+=1;
					r.getElement(nn);
					sy=r.sy;
					Font fo=sy.font; Color co=sy.color;
					for(int k=0;k<3+3+1+5+3;k++) { // erase 15 chars
						r.remove(nn);
					}
					r.insert(new Symbol('>',fo,co),nn);
					r.insert(new Symbol(']',fo,co),nn);
					r.insert(new Symbol(']',fo,co),nn);
				}
System.out.println("BaseLanguageXML:REDUCE:addElementsFromSegment:r="+s);
				s= replaceCharEntities(s.substring(9,s.length()-3));
			}
			Color color=new Color(gotColorR,gotColorG,gotColorB);
			Font font=new Font(gotFace,gotStyle,gotSize);
			AmCanvas canvas=((AmFrame)Am.frames.elementAt(0)).viewArea;
			Graphics graphics=canvas.getGraphics();
			for(int k=0;k<s.length();k++) {
				color=AmFont.color[AmFont.No(color)];
				font=AmFont.font[AmFont.No(font,graphics)];
				row.append(new Symbol(s.charAt(k),font,color));
			}
			if(min==2) { member=(PrimitiveMember)segBody.member(1); }
		}
	}
	/**
	 * Appends the segment text to row symbol by symbol with the segment's font and color. The body
	 * holds zero, one or two primitives; with two, both texts are joined before entities are
	 * replaced, so an entity split across them is still found.
	 */
	static void addElementsFromSegment(Sketch sketch,Row row) {
		getSegmentAttributes(sketch); // setup segment attributes
		
		Symbol sy=null;
		Branch segBody=sketch.branch(0);
		
		PrimitiveMember member=null;
		if(segBody.body.size()==0) {
			member=new PrimitiveMember((byte)0,new Text());
		} else {
			member=(PrimitiveMember)segBody.member(0);
		}
		// The sketch is detached first; segBody keeps its members, so the size check below still
		// counts them.
		sketch.remove();
		int min=1;
		if(segBody.body.size()==2) min=2;
		String ss="";
		for(int i=0; i<min; i++) {
			Row r= member.text.row(0);
			String s= r.toString();
			// Inside CDATA, escaped ]]> sequences are turned back first, then the 9-symbol opening
			// and 3-symbol closing are cut from the string.
			if(s.indexOf("<![CDATA[")==0 && s.lastIndexOf("]]>")==s.length()-3) {
				for(;;) {
					s= r.toString();
					int nn=s.indexOf("&#93;&#93;&#62;"); // &#93;&#93;&#62; on ]]>
					if(nn<0) break;
					nn+=1;
					r.getElement(nn);
					sy=r.sy;
					Font fo=sy.font; Color co=sy.color;
					for(int k=0;k<3+3+1+5+3;k++) { // erase 15 chars
						r.remove(nn);
					}
					r.insert(new Symbol('>',fo,co),nn);
					r.insert(new Symbol(']',fo,co),nn);
					r.insert(new Symbol(']',fo,co),nn);
				}
				s= s.substring(9,s.length()-3);
			}
			ss+=s;
			if(min==2) { member=(PrimitiveMember)segBody.member(1); }
		}
		// sain ss-s XML-is järgneva tekstlõigu
		ss= replaceCharEntities(ss);
		Color color=new Color(gotColorR,gotColorG,gotColorB);
		Font font=new Font(gotFace,gotStyle,gotSize);
		// Font lookup needs a Graphics from the first frame's view canvas; getGraphics can return
		// null, hence the guarded dispose.
		AmCanvas canvas=((AmFrame)Am.frames.elementAt(0)).viewArea;
		Graphics graphics=canvas.getGraphics();
		for(int k=0;k<ss.length();k++) {
			// Color and font are swapped for the matching shared instances in the AmFont tables,
			// found by AmFont.No, before each symbol is built.
			color=AmFont.color[AmFont.No(color)];
			font= AmFont.font[AmFont.No(font,graphics)];
			row.append(new Symbol(ss.charAt(k),font,color));
		}
		if(graphics!=null) graphics.dispose();
	}

	/**
	 * Replaces decimal references &#N; with the character N when N is at least 128; hex forms,
	 * non-numbers and codes below 128 stay as written. Example: a&#228;b becomes a, char 228, b,
	 * while &#60; is kept. A &# with no later ; leaves the rest untouched.
	 */
	static String replaceCharEntities(String s) {
			String res="";
			for(;;) {
				if(s.endsWith("123456")) {
					System.out.println("BaseLanguageXML:REDUCE:replaceCharEntities"+s);
				}
				int i=s.indexOf("&#");
				if(i<0) return res+s;
				String prev=res+s.substring(0,i);
				String next=s.substring(i);
				int j=next.indexOf(";");
				if(j<0) return prev+next;
				String code=next.substring(2,j);
				int num=-1;
				boolean isNum=true;
				try {
					num=new Integer(code).intValue(); } catch (NumberFormatException e) {
					isNum=false;
				}
				// only codes from 128 up are turned into characters
				if(num<128) { isNum=false; }
				if(isNum) {
					res=prev+(char)num;
					s=next.substring(j+1);
				} else {
					res=prev+next.substring(0,j+1);
					s=next.substring(j+1);
				}
			}
	}
	
	/**
	 * Appends a picture at the end of row through the picture board, then selects it with
	 * getElement(pos) and sets its align and icon flag from the picture heads.
	 */
	static void addElementPicture(Sketch sketch,Row row) {
		getPictureAttributes(sketch); // setup gotSrc & other
		sketch.branch(0);
		sketch.remove();
		int pos=row.elements.size();
		Am.pictureBoard.processIMGs(row,pos,gotSrc);
		row.getElement(pos);
		row.im.align=gotAlign;
		row.im.icon= gotIcon;
	}

	/**
	 * Defaults are empty src, no icon and align 0; src takes the text after src=" up to the final
	 * character.
	 */
	private static void getPictureAttributes(Sketch sketch) {
		gotSrc=""; gotIcon=false; gotAlign=0;
		for(int i=0,n=sketch.head.size();i<n;i++) {
			String s= sketch.primitiveHead(0).text.toString();
			if(s.indexOf("src=\"")==0) {
				gotSrc=s.substring(5,s.length()-1);
			} else if(s.indexOf("align=\"")==0) {
				gotAlign=new Integer(s.substring(7,s.length()-1)).intValue();
			} else if(s.indexOf("icon=\"")==0) {
				if(s.indexOf("\"no\"")==5) gotIcon=false; else gotIcon=true;
			}
			sketch.removePrimitiveHead(0);
		}
	}

// *** *** *** <<< sketch->fail-sketchy >>> *** *** ***


	static String indent="                                                             ";
	/**
	 * Nesting depth for indentation; each sketch raises it while its lines are written, branches
	 * do not.
	 */
	static int currentLevel=0;

	/**
	 * Writes in as indented XML lines into the first branch of out.main, after removing that
	 * branch's first body element. Members of in's first branch are taken as PrimitiveMembers or
	 * Sketches.
	 */
	public boolean textualize(SketchyText in,SketchyText out,AmFrame f) {
		frame=f;
		Sketch main=out.main;
		Sketch parent=in.main;
		main.baseLanguage=new BaseLanguageXML();
		main.branch(0).baseLanguage=new BaseLanguageXML();
		Branch parentBody=parent.branch(0);
		targetBranch=main.branch(0);
		targetBranch.body.removeElementAt(0);
		for(int i=0;i<parentBody.body.size();i++) { // skeemide järel
			Object obj= parentBody.member(i);
			if(obj instanceof PrimitiveMember) {
				textualize((PrimitiveMember)obj);
			} else {
				textualize((Sketch)obj);
			}
		}
		return true; 
	}

	/**
	 * Emits an opening from the sketch type, then each body branch, then the closing text. Type 0
	 * with comment book and head id="1" gives <book id="1"> and </book>; without a comment only
	 * its branches are written. Type 1 wraps in <!-- and -->. For type 2 the first head's type
	 * picks <!, <?, <!DOCTYPE or a comment; with no head an error dialog is shown and a red
	 * placeholder written. Other types write no tags, since insertLine skips an empty last.
	 */
	private void textualize(Sketch sketch) {
		currentLevel++;
		String comment= sketch.comment.toString().trim();
		boolean withComment= (comment.length()>0);
		String last="";
		switch(sketch.type) {
		case (byte)0:
			if(withComment) {
				last="</"+comment+">";
				textualizeHead("<"+comment+" ",sketch,">");
			}
			break;
		case (byte)1: // xml comment
			last="-->";
			textualizeHead("<!-- ",sketch,"");
			break;
		case 2:
			if(sketch.head.size()==0) {
				new AmDialog(frame,AmLocale.Source_error(),0,"DTD "+AmLocale.Head()+" "+AmLocale.missing()+"!");
				last=" ]>";
				insertRed("<!DOCTYPE  ????? [");
				break;
			}
			PrimitiveHead pp= (PrimitiveHead)sketch.head.elementAt(0);
			if(pp.type==(byte)0) { // <!
				last="]>";
				textualizeHead("<!",sketch," [");
			} else if(pp.type==(byte)2) { // <?
				last="?>";
				textualizeHead("<?",sketch,"");
			} else if(pp.type==(byte)5) { // <!DOCTYPE
				last="]>";
				textualizeHead("<!DOCTYPE ",sketch," [");
			} else { // other heads are written as an xml comment
				last="-->";
				textualizeHead("<!-- ",sketch,"");
			}
			break;
		}
			
		// Body members are cast to Branch, so a sketch's body must hold only branches here.
		for(int i=0;i<sketch.body.size();i++) {
			Branch subBranch= sketch.branch(i);
			textualize(subBranch);
		}
		insertLine(last);
		currentLevel--;
	}

	/**
	 * Branch type 2 closes with > and type 1 with -->. A type 2 branch with exactly one head gets
	 * a declaration opening chosen by that head's type: 0 is <![ ... [ closed by ]]>, 2 NOTATION,
	 * 3 ENTITY, 6 ELEMENT, 1 ATTLIST. Lines inside stay at the enclosing sketch's indent.
	 */
	private void textualize(Branch branch) {
		String last="";
		if(branch.type==(byte)2) last=">"; // !
		else if(branch.type==(byte)1) last="-->"; // !-
		if(branch.head.size()==1 && branch.type==(byte)2) {
			PrimitiveHead pp= (PrimitiveHead)branch.head.elementAt(0);
			if(pp.type==(byte)0) { // ![
				textualizeHead("<![",branch,"[");
				last="]]>";
			} else if(pp.type==(byte)2) { // !N
				textualizeHead("<!NOTATION ",branch,"");
				last=">";
			} else if(pp.type==(byte)3) { // !E
				textualizeHead("<!ENTITY ",branch,"");
				last=">";
			} else if(pp.type==(byte)6) { // !E
				textualizeHead("<!ELEMENT ",branch,"");
				last=">";
			} else if(pp.type==(byte)1) { // !A
				textualizeHead("<!ATTLIST ",branch,"");
				last=">";
			}
		}
		for(int i=0;i<branch.body.size();i++) {
			Object obj= branch.member(i);
			if(obj instanceof Sketch) {
				Sketch subSketch= (Sketch)obj;
				textualize(subSketch);
			} else {
				textualize((PrimitiveMember)obj);
			}
		}
		insertLine(last);
	}

	/**
	 * Spreads pref and suff over the heads: none gives the single line pref+suff, one head gets
	 * both, and with several heads pref goes before the first and suff after the last.
	 */
	private void textualizeHead(String pref,Scheme scheme,String suff) {
		int n=scheme.head.size();
		if(n==0) {
			insertLine(pref+suff);
		} else if(n==1) {
			textualize(pref,scheme.primitiveHead(0).text,suff);
		} else {
			for(int i=0; i<n; i++) {
				if(i==0) 
					textualize(pref,scheme.primitiveHead(i).text,"");
				else if(i==n-1)
					textualize("",scheme.primitiveHead(i).text,suff);
				else 
					textualize(scheme.primitiveHead(i).text);
			}
		}
	}

	/**
	 * Type 0 primitives are written as they are; any other type is wrapped in <? and ?>.
	 */
	private void textualize(PrimitiveMember member) {
		Text t= member.text;
		if(member.type==0) {
			textualize(t);
		} else {
			textualize("<?",t,"?>");
		}
	}

	private void textualize(Text text) {
		textualize("",text,"");
	}

	/**
	 * Trivial text writes nothing, so its pref and suff are dropped too; otherwise each row
	 * becomes a line, with pref on the first and suff on the last.
	 */
	private void textualize(String pref,Text text,String suff) {
		if(text.isTrivial()) { return; }
		int n= text.rows.size();
		if(n==1) {
			insertLine(pref+text.row(0).toString()+suff);
		} else {
			for(int i=0; i<n; i++) {
				if(i==0) 
					insertLine(pref+text.row(i).toString());
				else if(i==n-1) 
					insertLine(text.row(i).toString()+suff);
				else 
					insertLine(text.row(i).toString());
			}
		}
	}

	/**
	 * Branch receiving generated lines; textualize sets it before any line is inserted.
	 */
	static Branch targetBranch;

	/**
	 * Empty strings are skipped, which is how an empty closing writes nothing. The prefix is
	 * currentLevel spaces capped at the length of indent, so depth 2 gives two spaces. The new
	 * Text's starting row is removed so the line is its only row.
	 */
	private void insertLine(String s) {
		if(s.length()==0) return;
		s= indent.substring(0,Math.min(indent.length(),currentLevel))+s;
		Text t=new Text();
		t.rows.removeElementAt(0);
		t.rows.addElement(new Row(s,Default.foregroundColor));
		targetBranch.body.addElement(new PrimitiveMember((byte)0,t));
	}
	/**
	 * Same as insertLine but one level deeper and in conditionColor, used for the missing-DTD-head
	 * placeholder.
	 */
	private void insertRed(String s) {
		if(s.length()==0) return;
		s= indent.substring(0,Math.min(indent.length(),currentLevel+1))+s;
		Text t=new Text();
		t.rows.removeElementAt(0);
		t.rows.addElement(new Row(s,Default.conditionColor));
		targetBranch.body.addElement(new PrimitiveMember((byte)0,t));
	}

}
