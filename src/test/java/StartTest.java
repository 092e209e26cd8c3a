import static org.junit.Assert.*;

import javax.swing.JMenuBar;
import org.junit.Test;

public class StartTest {
	@Test public void startsWithTheMenusAndTypesIntoANewText() throws Exception {
		AmFrame f = Program.start();
		assertEquals("Amadeus", f.getTitle());
		assertTrue(f.isShowing());
		JMenuBar bar = f.getJMenuBar();
		StringBuilder menus = new StringBuilder();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.append(bar.getMenu(i).getText().trim()).append(' ');
		assertEquals("File Edit Insert Go Tools Frame Preferences Help ", menus.toString());
		assertFalse(bar.getMenu(2).getItem(0).isEnabled());

		f = Program.newText();
		assertTrue(f.getTitle(), f.getTitle().startsWith("Amadeus - <noname"));
		Sketch main = f.contents.main;
		assertEquals(1, main.body.size());
		Program.type(f, "abc");
		assertEquals("abc", Program.textAtCaret(f));
		assertTrue(f.getTitle().contains("*"));
	}
}
