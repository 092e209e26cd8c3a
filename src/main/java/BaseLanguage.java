import java.awt.Color;
import java.util.StringTokenizer;

// Base language of a scheme (its code "type" and the conversions),
// and the registry of the base languages.
abstract class BaseLanguage {

	static final byte JAVA = 0;
	static final byte LATEX = 1;
	static final byte PARSETREE = 2;
	static final byte NONE = 3;
	static final byte XML = 4;
	static final byte JAVACC = 5;
	static final byte JAVA5 = 6;
	static final byte LPN = 7;
	static final byte _ALGJAVA = 9;

	// names by code (code 8 has no language)
	static String[] items = {"Java"
		,"LaTex"
		,"Parse tree"
		,"None"
		,"XML"
		,"JavaCC"
		,"Java5"
		,"LPN"
		,""
		,"_AlgJava"
	};

	// codes of the active languages
	static byte[] currentSetOfBL = activeSet();

	byte type;

	static BaseLanguage newBaseLanguage(byte type) {
		switch (type) {
			case JAVA: return new BaseLanguageJava();
			case LATEX: return new BaseLanguageLaTex();
			case PARSETREE: return new BaseLanguageParseTree();
			case XML: return new BaseLanguageXML();
			case JAVACC: return new BaseLanguageJavaCC();
			case JAVA5: return new BaseLanguageJava5();
			case LPN: return new BaseLanguageLPN();
			case _ALGJAVA: return new BaseLanguage_AlgJava();
		}
		return new BaseLanguage0();
	}

	static boolean isActive(byte type) {
		switch (type) {
			case JAVA: return true;
			case LATEX: return true;
			case PARSETREE: return true;
			case NONE: return true;
			case XML: return true;
			case JAVACC: return true;
			case JAVA5: return true;
			case LPN: return true;
			case _ALGJAVA: return true;
		}
		return false;
	}

	private static byte[] activeSet() {
		int n = 0;
		for (int i = 0; i < items.length; i++)
			if (isActive((byte) i)) n++;
		byte[] set = new byte[n];
		for (int i = 0, j = 0; i < items.length; i++)
			if (isActive((byte) i)) set[j++] = (byte) i;
		return set;
	}

	// language char of the plain-HTML files: 0-9, A-Z, a-z (Sketch2HtmlPlain.str)
	static char blConstant2char(byte type) {
		return Sketch2HtmlPlain.str(type).charAt(0);
	}

	static byte char2blConstant(char c) {
		if (c >= 'a') return (byte) (c - 'a' + 36);
		if (c >= 'A') return (byte) (c - 'A' + 10);
		return (byte) (c - '0');
	}

	static byte getBlConst(String name) {
		for (int i = 0; i < items.length; i++)
			if (items[i].equals(name)) return (byte) i;
		return -128;
	}

	static String getBlName(byte type) {
		return items[type];
	}

	static String getLastBlName() {
		return items[items.length - 1];
	}

	static boolean onRegistreeritud(String name) {
		byte c = getBlConst(name);
		return c != -128 && isActive(c);
	}

	// sets the language of the scheme and of all its subschemes
	static void setAll(Scheme scheme, byte type) {
		scheme.baseLanguage = newBaseLanguage(type);
		for (int i = 0; i < scheme.body.size(); i++) {
			Object m = scheme.member(i);
			if (m instanceof Scheme) setAll((Scheme) m, type);
		}
	}

	static boolean userSetAll(Scheme scheme, AmFrame frame) {
		String[] names = new String[currentSetOfBL.length];
		for (int i = 0; i < names.length; i++) names[i] = getBlName(currentSetOfBL[i]);
		AmList list = new AmList(names);
		AmDialog dial = new AmDialog(frame, AmLocale.Base_language(), 3,
			AmLocale.Select_base_language() + ".", list);
		if (dial.getTulemus() != 5) return false;
		setAll(scheme, currentSetOfBL[list.getSelectedIndex()]);
		return true;
	}

	// Rewrites the parse tree by the models: a sketch of the models' branch whose comment is
	// a nonterminal name gives that nonterminal's sketch type and comment (its branch comment);
	// its heads name the children whose text goes into the head. A nonterminal without model
	// becomes one primitive of its text, or, holding sketches, is opened into its parent.
	static void sketchifyParseTree(Sketch parseTree, Sketch models) {
		sketchifyBranch(parseTree.branch(0), models.branch(0));
		setAll(parseTree, models.baseLanguage.type);
	}

	private static void sketchifyBranch(Branch b, Branch models) {
		for (int i = 0; i < b.body.size(); i++) {
			if (!(b.member(i) instanceof Sketch)) continue;
			Sketch s = (Sketch) b.member(i);
			Branch sb = s.branch(0);
			Sketch m = model(name(s), models);
			if (m != null) {
				for (int h = 0; h < m.head.size(); h++) {
					PrimitiveHead mh = m.primitiveHead(h);
					for (int k = 0; k < sb.body.size(); k++)
						if (sb.member(k) instanceof Sketch
							&& name((Sketch) sb.member(k)).equals(mh.text.toString().trim())) {
							s.add(new PrimitiveHead(mh.type, text(textOf(sb.member(k)), Default.foregroundColor)));
							sb.removeMember(k);
							break;
						}
				}
				sketchifyBranch(sb, models);
				s.type = m.type;
				s.comment = m.branch(0).comment.makeCopy();
				continue;
			}
			sketchifyBranch(sb, models);
			b.removeMember(i);
			boolean withSketch = false;
			for (int k = 0; k < sb.body.size(); k++) withSketch |= sb.member(k) instanceof Sketch;
			if (withSketch) {
				for (int k = 0; k < sb.body.size(); k++) {
					Object o = sb.member(k);
					if (o instanceof Sketch) b.insert((Sketch) o, i++);
					else b.insert((PrimitiveMember) o, i++);
				}
				i--;
			} else if (textOf(s).length() > 0) {
				b.insert(new PrimitiveMember((byte) 0, text(textOf(s), Default.foregroundColor)), i);
			} else i--;
		}
	}

	private static String name(Sketch s) {
		String n = s.comment.toString().trim();
		return n.length() > 0 && n.charAt(0) == Default.parseSpecial ? n.substring(1) : n;
	}

	private static Sketch model(String name, Branch models) {
		for (int i = 0; i < models.body.size(); i++)
			if (models.member(i) instanceof Sketch && name((Sketch) models.member(i)).equals(name))
				return (Sketch) models.member(i);
		return null;
	}

	// terminal texts of a parse-tree part, joined by blanks
	private static String textOf(Object o) {
		if (o instanceof Primitive) return ((Primitive) o).text.toString().trim();
		String s = "";
		Branch b = ((Sketch) o).branch(0);
		for (int i = 0; i < b.body.size(); i++) {
			String t = textOf(b.member(i));
			if (t.length() > 0) s = s.length() == 0 ? t : s + " " + t;
		}
		return s;
	}

	// a text of one row per line of s (one empty row when s is empty)
	static Text text(String s, Color c) {
		Text t = new Text(c);
		StringTokenizer st = new StringTokenizer(s, "\n\r");
		while (st.hasMoreTokens()) t.rows.addElement(new Row(st.nextToken(), c));
		t.remove(0);
		return t;
	}

	// error message: a "none" sketch with the message as one red primitive
	static Sketch veateade(String message) {
		Text t = text(message, Default.conditionColor);
		Sketch s = new Sketch((byte) 0, new Branch((byte) 0, new BaseLanguage0()), new BaseLanguage0());
		s.branch(0).insert(new PrimitiveMember((byte) 0, t), 0);
		s.branch(0).removeMember(1);
		return s;
	}

	static void Teade_teostamata(AmFrame frame) {
		new AmDialog(frame, AmLocale.Not_implemented(), 0, AmLocale.Not_implemented() + ".");
	}

	public boolean parse(SketchyText source, SketchyText target, AmFrame frame) {
		Teade_teostamata(frame);
		return false;
	}

	public boolean sketchify(SketchyText source, SketchyText target, AmFrame frame) {
		Teade_teostamata(frame);
		return false;
	}

	public boolean normalize(SketchyText source, SketchyText target, AmFrame frame) {
		return false;
	}

	public boolean textualize(SketchyText source, SketchyText target, AmFrame frame) {
		return false;
	}

	void reduce(Sketch sketch) {
	}

	void prepareTex(Sketch sketch) {
	}
}
