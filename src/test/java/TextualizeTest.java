import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.*;
import javax.tools.ToolProvider;
import org.junit.Test;

/** Insert menu (AlgJava structures), Tools > Textualize, File > Write text and Tools > Reduce, used by keys and menus. */
public class TextualizeTest {

	/** A program built only by typing and the Insert keys is textualized, written, compiled and run. */
	@Test public void programBuiltByKeysIsTextualizedWrittenCompiledAndRun() throws Exception {
		AmFrame f = Program.newText();
		Program.key(f, VK_CONTROL, VK_HOME);           // Go > HOME: the root comment
		Program.key(f, VK_DOWN);                       // the program's branch comment: ">" turns break points on
		Program.type(f, ">");
		assertEquals(">", f.contents.main.branch(0).comment.toString());
		Program.key(f, VK_DOWN);
		Program.type(f, "int x = 5");                  // no ";": the textualizer adds it with an alert
		Program.key(f, VK_F2);                         // loop after the statement, caret in its head
		Program.type(f, "i = 1..3");
		press(f, VK_DOWN, 3);                          // head comment, branch comment, statement
		Program.type(f, "x = x + i;");
		press(f, VK_UP, 4);                            // the loop's comment: F1 puts the if after the loop
		Program.key(f, VK_F1);
		Program.type(f, "x > 5");
		Program.key(f, VK_F7);                         // break point at the start of the if's branch
		Program.type(f, "x");
		Program.key(f, VK_F3);                         // method at the end
		Program.type(f, "void f()");
		assertEquals("void f()", Program.textAtCaret(f));

		Program.key(f, VK_CONTROL, VK_A);
		// Started before the menu click: the alert is modal, and menu waits until it closes.
		Thread alert = Program.answer(AmLocale.Ok());
		Program.menu(f, AmLocale.Tools(), AmLocale.Textualize());
		alert.join();
		// Textualize also adds the ";" to the source statement.
		assertEquals("int x = 5;", ((Primitive) f.contents.main.branch(0).member(0)).text.toString());
		AmFrame t = (AmFrame) Am.frames.lastElement();
		assertNotSame(f, t);
		List<String> lines = lines(t);
		assertTrue(lines.toString(), lines.containsAll(Arrays.asList("class Main{", "public static void main(String[] args){",
			"int x = 5;", "for( int i = 1; i <= 3; i++ )", "if (x > 5)",
			"System.out.print(\"main\" + \">\" + \": \" + \"x = \" + (x));", "readln();", "static void f()")));

		File dir = new File(Program.HOME, "textualize");
		dir.mkdirs();
		File java = new File(dir, "Main.java");
		// Deleted so that no earlier file is in the folder when Write text saves.
		java.delete();
		Program.choose(t, java, AmLocale.Write_text(), null);
		assertTrue(Mains.read(java).contains("class Main{"));
		// 0 means javac reported no errors.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.getPath()));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", dir.getPath(), "Main")
			.redirectErrorStream(true).start();
		// Input for the readln calls; after these lines stdin is closed, so further reads get end
		// of input.
		p.getOutputStream().write("\n\n\n".getBytes());
		p.getOutputStream().close();
		// x = 5 + 1 + 2 + 3 = 11; the break point in the if prints it once.
		assertEquals("main>: x = 11", new String(p.getInputStream().readAllBytes()).trim());
		assertEquals(0, p.waitFor());
	}

	/** Each Insert item puts its structure after the statement at the caret; Undo takes it out again. */
	@Test public void everyInsertItemPutsItsStructureAndUndoTakesItOut() throws Exception {
		AmFrame f = newProgram();
		Program.type(f, "s;");
		Branch program = f.contents.main.branch(0);
		String before = shape(program);
		// Expected shape of each structure, inserted after "s;" in the program's branch.
		String[][] items = {
			{AmLocale.Ifstatement(), "S0[0:if ();]{B[]{0:;};}"},
			{AmLocale.Loopstatement(), "S1[1:;]{B[]{0:;};}"},
			{AmLocale.Method(), "S2[0:;]{B[]{0:;};}"},
			{AmLocale.Switchstatement(), "S0[2:switch ();]{B[3:case :;]{0:;};B[4:default:;]{0:;};}"},
			{AmLocale.Trycatchstatement(), "S0[5:try;]{B[]{0:;};B[6:catch (Exception e);]{0:;};}"},
			{AmLocale.Newline(), "0:"},
			{AmLocale.Break_point() + " (inspect)", "4:inspect: "},
			{AmLocale.Break_point() + " (inspectArray)", "4:inspectArray: "}};
		for (String[] item : items) {
			Program.menu(f, AmLocale.Insert(), item[0]);
			assertEquals(item[0], "B[]{0:s;;" + item[1] + ";}", shape(program));
			Program.key(f, VK_CONTROL, VK_Z);
			// Undo restores both the shape and the caret in "s;".
			assertEquals(item[0], before, shape(program));
			assertEquals("s;", Program.textAtCaret(f));
		}
		Program.key(f, VK_F1);                         // Branch in an if: an "else" branch after the caret's branch
		Program.menu(f, AmLocale.Insert(), AmLocale.Branch());
		assertEquals("B[]{0:s;;S0[0:if ();]{B[]{0:;};B[0:else;]{0:;};};}", shape(program));
		Program.key(f, VK_CONTROL, VK_Z);
		// Two undos: one for the else branch and one for the if.
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals(before, shape(program));
	}

	/** Switch, Branch, Try-catch and an inspectArray break point in the Java text of Textualize. */
	@Test public void switchTryCatchAndInspectArrayAreTextualized() throws Exception {
		AmFrame f = newProgram();
		Program.type(f, "int k = 1;");
		Program.key(f, VK_F4);
		Program.type(f, "k");
		Program.key(f, VK_F5);                         // one more case branch, caret before its ":"
		Program.type(f, "2");
		Program.key(f, VK_SHIFT, VK_F4);               // try at the start of that case
		Program.key(f, VK_SHIFT, VK_F7);
		Program.type(f, "a");
		Program.key(f, VK_CONTROL, VK_A);
		Program.menu(f, AmLocale.Tools(), AmLocale.Textualize());
		String text = String.join("|", lines((AmFrame) Am.frames.lastElement()));
		assertTrue(text, text.contains("|int k = 1;|switch (k)|{|case :|{||}|default:|{||}|case 2:|{|try|{||"
			+ "System.out.print(\"main\" + \">:\" + \"a\" + \"[]\" + \": \" ); for(int _iiA = 0; _iiA < a.length; _iiA++)|"
			+ "System.out.print(a[_iiA] + \"  \");|readln();|}|catch (Exception e)|{||}||}|}|"));
	}

	/** Reduce removes the break points and the ">" of the program's branch comment. */
	@Test public void reduceRemovesBreakPointsAndTheMark() throws Exception {
		AmFrame f = newProgram();
		Program.type(f, "int x = 1;");
		Program.key(f, VK_F7);                         // adds ">" to the program's branch comment
		Program.type(f, "x");
		Branch program = f.contents.main.branch(0);
		assertEquals(">", program.comment.toString().trim());
		Program.key(f, VK_CONTROL, VK_A);
		Program.menu(f, AmLocale.Tools(), AmLocale.Reduce());
		assertEquals("B[]{0:int x = 1;;}", shape(program));
		assertEquals("", program.comment.toString().trim());
		// Undo is disabled after Reduce, so the Ctrl+Z below changes nothing.
		assertFalse(Program.item(f, AmLocale.Edit(), AmLocale.Undo()).isEnabled());  // old undos name removed members
		Program.key(f, VK_CONTROL, VK_Z);
		assertEquals("B[]{0:int x = 1;;}", shape(program));
	}

	/** An imported if with an empty branch gets its closing brace; a LaTeX module with a head of no text is textualized. */
	@Test public void importedEmptyBranchAndShortLatexHeadAreTextualized() throws Exception {
		AmFrame f = imported('9', Program.scheme("0900", "", prim("if (a)") + Program.branch("0900", "")) + prim("x = 1;"));
		Program.key(f, VK_CONTROL, VK_A);
		Program.menu(f, AmLocale.Tools(), AmLocale.Textualize());
		String text = String.join("|", lines((AmFrame) Am.frames.lastElement()));
		assertTrue(text, text.contains("|if (a)|{|}|x = 1;|"));
		f = imported('1', Program.scheme("2100", "center", prim("") + Program.branch("0100", prim("y"))));
		Program.key(f, VK_CONTROL, VK_A);
		Program.menu(f, AmLocale.Tools(), AmLocale.Textualize());
		assertEquals(Arrays.asList("\\begin{center}", "y", "\\end{center}"), lines((AmFrame) Am.frames.lastElement()));
	}

	/** The menu bar's hidden Tools items: Sketchify reports a ')' missing and aims continue at the loop; Prepare Tex escapes the whole row. */
	@Test public void hiddenSketchifyAndPrepareTexItems() throws Exception {
		AmFrame f = imported('0', prim("if (a") + prim("x;") + prim("while (b)") + prim("{") + prim("y;") + prim("}"));
		Program.key(f, VK_CONTROL, VK_A);
		String[] title = new String[1];
		// Set up before the click, since the syntax-error alert is modal.
		Thread t = Program.onDialog(d -> { title[0] = d.getTitle(); Program.answer(AmLocale.Ok()); return true; });
		// Hidden items are reached as menu bar fields; item() searches only the labels of the
		// visible menus.
		Program.onEdt(f.menuBar.m60::doClick);
		t.join();
		assertEquals(AmLocale.Source_syntax_error(), title[0]);
		f = imported('0', prim("while (a)") + prim("{") + prim("switch (k)") + prim("{") + prim("case 1:") + prim("continue;") + prim("}") + prim("}"));
		Program.key(f, VK_CONTROL, VK_A);
		Program.onEdt(f.menuBar.m60::doClick);
		Sketch loop = (Sketch) ((AmFrame) Am.frames.lastElement()).contents.main.branch(0).member(0);
		// Path: loop, then the switch in its branch, then the case sketch that holds the arrow.
		Sketch go = (Sketch) ((Sketch) ((Sketch) loop.branch(0).member(0)).branch(0).member(0));
		// The arrow's level is one more than the loop's, so continue aims at the loop and not at
		// the switch.
		assertEquals(loop.level() + 1, ((Arrow) go.branch(0).member(0)).level);

		f = newProgram();
		Program.type(f, "a=b+c-d*e;");
		Program.key(f, VK_CONTROL, VK_HOME);
		Program.type(f, "a_b_c_d_e");
		Program.key(f, VK_CONTROL, VK_A);
		Program.onEdt(f.menuBar.m66::doClick);
		assertEquals("a\\_b\\_c\\_d\\_e", f.contents.main.comment.toString());
		// Each operator is wrapped in $...$; "_" in the comment is escaped as "\_".
		assertEquals("a$=$b$+$c$-$d$*$e;", ((Primitive) f.contents.main.branch(0).member(0)).text.toString());
	}

	// a new frame with the plain HTML text (File > Import) of a sketch in the base language (its code char) holding members
	private static AmFrame imported(char language, String members) throws Exception {
		return Program.imported(Program.scheme("0" + language + "00", "", Program.branch("0" + language + "00", members)));
	}

	private static String prim(String text) {
		return Program.prim('0', text);
	}

	// sketch type / branch, heads (type:text), members (type:text or nested shape)
	private static String shape(Scheme s) {
		// Example: a branch holding only the type-0 statement "s;" gives "B[]{0:s;;}".
		StringBuilder b = new StringBuilder(s instanceof Sketch ? "S" + s.type : "B").append('[');
		for (Object h : s.head)
			b.append(((Primitive) h).type).append(':').append(((Primitive) h).text).append(';');
		b.append("]{");
		for (Object m : s.body)
			b.append(m instanceof Scheme ? shape((Scheme) m) : ((Primitive) m).type + ":" + ((Primitive) m).text).append(';');
		return b.append('}').toString();
	}

	// a new text with the caret in its first statement (Go > HOME, then down past the program's branch comment)
	private static AmFrame newProgram() throws Exception {
		AmFrame f = Program.newText();
		Program.key(f, VK_CONTROL, VK_HOME);
		press(f, VK_DOWN, 2);
		return f;
	}

	private static void press(AmFrame f, int key, int times) throws Exception {
		for (int i = 0; i < times; i++)
			Program.key(f, key);
	}

	// the trimmed lines of the text in frame t
	private static List<String> lines(AmFrame t) {
		List<String> l = new ArrayList<>();
		for (Object m : t.contents.main.branch(0).body)
			l.add(((Primitive) m).text.toString().trim());
		return l;
	}
}
