/*
 * Turns LPN source text into sketch trees and back. Both parse and sketchify write the source to a
 * temporary file, run LPNParser on it, and put the first branch of the tree (or an error sketch)
 * into the target's main sketch. Sketchify also applies an imported models file when it exists.
 * Textualize walks a parse tree recursively and emits one indented line per head, comma or
 * parenthesis. The static fields carry state between the recursive calls.
 */
import java.io.File;
import java.io.FileNotFoundException;

/**
 <p>Routines for handling LPN's in files.</p>
 */

class BaseLanguageLPN extends BaseLanguage {
	
	static AmFrame frame;
	/**
	 * Set by the private parse; sketchify checks it right after parsing to decide whether to skip
	 * the model import.
	 */
	static boolean errorDetected;

BaseLanguageLPN () {type = LPN;}
	
/**
 Parse a text into a sketch. 
 */	
public boolean parse (SketchyText sourceText,
SketchyText targetText, AmFrame frame) {
	String sourceText_fileName = prepareSourceTextFile (sourceText);
	
	boolean e = true;
	// The parser reads the file written by prepareSourceTextFile, not the text in memory, so that
	// call must come first.
	Sketch parseTree = parse (sourceText_fileName, sourceText);

	// Inserting at index 0 and then removing member 1 swaps the target's old first member for the
	// new branch.
	targetText.main.insert (parseTree.branch(0), 0);
	targetText.main.removeMember (1);
	targetText.main.baseLanguage = BaseLanguage.newBaseLanguage (PARSETREE);
	return e;
} // parse 
	
private Sketch parse (String sourceText_fileName, SketchyText sketchyText) {
	Object parser = null;
	Sketch parseTree = null;
	try {
		errorDetected = false;
		parseTree = LPNParser.parse(sourceText_fileName);
	} catch (FileNotFoundException e) {
		errorDetected = true;
		String errorMsg = e.getMessage();
		System.out.println(errorMsg);
		// An error sketch stands in for the tree, so callers can still take branch 0 and insert
		// it.
		parseTree = errorMsgSketch (sketchyText, errorMsg);
	} catch (ParseException e) {
		errorDetected = true;
		String errorMsg = e.getMessage();
		System.out.println(errorMsg);
		parseTree = errorMsgSketch (sketchyText, errorMsg);
	}
	return parseTree;
} // parse

/**
 Write the source text to a file.
 */
private String prepareSourceTextFile (SketchyText sourceText) {
	String sourceText_fileName = Default.tempSketchifyIn;
	if (false) {
		return null;
	} else {
		sourceText.file = new AmFile (sourceText);
		sourceText.file.name = sourceText_fileName;
		sourceText.file.writeTextFile (sourceText_fileName);
	}
	return sourceText_fileName;
} // prepareSourceTextFile

public static Sketch errorMsgSketch (SketchyText text, String msg) {
	return BaseLanguageJavaCC.errorMsgSketch (text, msg);
}


/**
 Parse a text and sketchify the parse tree using the LPN models.
 */	
public boolean sketchify (
SketchyText sketchyText, SketchyText targetText, AmFrame frame) {
	String sourceText_fileName = prepareSourceTextFile (sketchyText);
	
	boolean e = true;
	errorDetected = false;
	
	Sketch parseTree = parse (sourceText_fileName, sketchyText);
	// On a parse failure the error sketch is shown as is, and the models are never loaded.
	if (errorDetected) { 
		targetText.main.insert (parseTree.branch(0), 0);
		targetText.main.removeMember (1);
		return e;
	}

	// Import models file.
	Sketch sketchifyModels = null;
	SketchyText text = new SketchyText (null);
	text.file = new AmFile (text);
	text.file.name = Default.modelsDirectory 
		+ "LPNModel.html";
	// When the models file is absent, sketchifyModels stays null and the plain parse tree becomes
	// the result.
	if ((new File (text.file.name)).exists()) {
		text.frame = frame;
		text.frame.contents = text;
		text.file.importsFile();
		sketchifyModels = text.main;
	}
	if (sketchifyModels == null) {
		targetText.main.insert (parseTree.branch(0), 0);
		targetText.main.removeMember (1);
		return e;
	}
	
	// Execute sketchify.
	BaseLanguage.sketchifyParseTree (parseTree, sketchifyModels);
	// The type comes from the branch after sketchifying, so the target's base language matches
	// what the models produced.
	byte baseLanguageType = parseTree.branch(0).baseLanguage.type;
	targetText.main.insert (parseTree.branch(0), 0);
	targetText.main.removeMember (1);
	targetText.main.baseLanguage = BaseLanguage.newBaseLanguage (baseLanguageType);
	
	postprocessResult (targetText);
	
	return e;
} // sketchify

private void postprocessResult (SketchyText targetText) {
	
}

/**
 Textualize a parse tree.
 */	
public boolean textualize (SketchyText sketchyText,
								 SketchyText targetText, AmFrame frame) {
	illegalSource = false;
	
	// Indentation starts at one space and grows by nestingStep per level. A top-level head gets 1
	// space, and its "(" and its children's heads get 4.
	leadingSpaces = " ";
	BaseLanguageLPN.frame = frame;
	
	Sketch parseTree = sketchyText.main;
	Sketch resultTree = targetText.main;
	
	Branch headBranch = parseTree.branch (0);
	outputBranch = resultTree.branch (0);
	// Removes the output branch's first element so that it holds only the lines written here.
	outputBranch.body.removeElementAt(0);
	
	// write "("
	writeLine ("(");
	int headBranchSize = headBranch.body.size();
	for (int i=0; i<headBranchSize; i++) {
		Object obj = headBranch.member (i);
		if (! (obj instanceof Sketch)) {illegalSource = true; break;}
		Sketch expr = (Sketch) obj;
		textualize (expr);
		// A comma follows every member but the last: with 3 members, commas come after members 0
		// and 1.
		if (i != headBranch.body.size()-1) writeLine (",");
	}
	writeLine (")");
	BaseLanguage.setAll (targetText.main, sketchyText.main.baseLanguage.type);
	return !illegalSource;
} // textualize
	
	static boolean illegalSource;
	static String nestingStep = "   ";
	static String leadingSpaces;
	static Branch outputBranch;

/**
 * Each expression must have exactly one branch. Its members are written recursively inside
 * parentheses, one level deeper.
 */
private void textualize (Sketch expression) {
	String textualizedHead = textualizeHead (expression);
	writeLine (textualizedHead);
	leadingSpaces = leadingSpaces + nestingStep;
	if (expression.body.size() != 1) {
		illegalSource = true;
		// Indentation is restored before the early return so that later siblings are not shifted.
		leadingSpaces = leadingSpaces.substring (0, leadingSpaces.length() - nestingStep.length());
		return;
	}
	Branch branch = expression.branch (0);
	// An expression whose branch is empty is written as its head alone, with no parentheses.
	if (branch.body.size() != 0) {
		writeLine ("(");
		int branchSize = branch.body.size();
		for (int i=0; i<branchSize; i++) {
			Object obj = branch.member (i);
			if (! (obj instanceof Sketch)) {illegalSource = true; break;}
			Sketch expr = (Sketch) obj;
			textualize (expr);
			if (i != branchSize-1) writeLine (",");
		}
		writeLine (")");
	}
	leadingSpaces = leadingSpaces.substring (0, leadingSpaces.length() - nestingStep.length());
} // textualize	
	
/**
 * Joins the trimmed text of each head primitive with no separator, so "a" and " b " give "ab".
 */
private String textualizeHead (Sketch expression) {
	String headText = "";
	int headSize = expression.head.size();
	for (int i=0; i<headSize; i++) {
		Primitive member = expression.primitiveHead (i);
		headText = headText + member.text.toString().trim();
	}
	return headText;
} // textualizeHead

	
/**
 Write a line.
 */		
private void writeLine (String text) {
	Text t = new Text();
	// Drops row 0 of the new Text so it holds only this indented line.
	t.rows.removeElementAt(0);
	t.rows.addElement (new Row (leadingSpaces + text, Default.foregroundColor));
	outputBranch.body.addElement 
		(new PrimitiveMember ((byte) 0, t));
} // writeLine	

} // BaseLanguageLPN
