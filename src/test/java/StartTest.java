/*
 * Starts the program and checks its frame, title and menus, then opens a new text, types into it,
 * and checks the caret text and the star in the title.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test public void startsWithTheMenusAndTypesIntoANewText() throws Exception {
		AmFrame f = Program.start();
		assertEquals("Amadeus", f.getTitle());
		assertTrue(f.isShowing());
		assertEquals("File Edit Insert Go Tools Frame Preferences Help", Program.menus(f));
		// Index 2 is Insert in the menu order above; its first item starts disabled.
		assertFalse(f.getJMenuBar().getMenu(2).getItem(0).isEnabled());

		f = Program.newText();
		assertTrue(f.getTitle(), f.getTitle().startsWith("Amadeus - <noname"));
		Sketch main = f.contents.main;
		assertEquals(1, main.body.size());
		Program.type(f, "abc");
		assertEquals("abc", Program.textAtCaret(f));
		assertTrue(f.getTitle().contains("*"));
	}
}
