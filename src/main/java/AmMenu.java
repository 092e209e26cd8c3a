/*
 * Builds the application's Swing menu bar. Field initializers fetch every menu and item label from
 * AmLocale and create the JMenu and JMenuItem objects from them. The constructor then adds
 * tooltips, keyboard accelerators and action listeners, each listener receiving the owning
 * AmFrame, puts the menus on the bar, and fills the items table that pairs each item with its
 * label. getMenuNr turns a menu label into a row of that table, and the setEnabled overloads and
 * menuItemIsEnabled find items by their exact label text. forEmptyFrame and forNewContents are
 * fixed sequences of those enable calls, and both branch on whether the frame is an
 * AmProjectFileFrame.
 */
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu bar is bound to one frame for its whole life. Every listener is built with that frame,
 * and the project-frame checks in the enable methods read the same reference.
 */
class AmMenu extends JMenuBar {
   /**
    * Set once in the constructor. Its runtime type decides whether Open and Save get listeners and
    * which File items the enable presets leave switched on.
    */
   AmFrame frame;
   /**
    * One row per menu, indexed by getMenuNr rather than by the order the menus appear on the bar:
    * 0 File, 1 Base, 2 View, 3 Edit, 4 Insert, 5 Tools, 6 Frame, 7 Preferences, 8 Help, 9 Go, 10
    * System. Each Mpaar entry couples a menu item (item) with the label string (nupp) used to look
    * it up.
    */
   Mpaar[][] items;
   /**
    * The listener fields hold the instance the constructor attaches whenever it assigns one while
    * wiring an item, so code holding the menu bar can reach the very object wired to that item. A
    * field the constructor never assigns stays null.
    */
   Item32Listener i32L;
   Item34Listener i34L;
   Item50Listener i50L;
   Item50sListener i50sL;
   Item50ListenerAlgJava i50LAlgJava;
   Item51Listener i51L;
   Item51sListener i51sL;
   Item52Listener i52L;
   Item53Listener i53L;
   Item54Listener i54L;
   Item55Listener i55L;
   Item55sListener i55sL;
   Item56Listener i56L;
   Item56sListener i56sL;
   Item57Listener i57L;
   Item57sListener i57sL;
   Item58Listener i58L;
   Item58sListener i58sL;
   Item59Listener i59L;
   Item59sListener i59sL;
   Item5AListener i5AL;
   Item5AsListener i5AsL;
   Item37Listener i37L;
   /**
    * Assigned only when the frame is an AmProjectFileFrame. On any other frame it stays null, so
    * code reading it must allow for that.
    */
   Item02Listener i02L;
   /**
    * Labels are computed once per instance, in declaration order. The enable methods later compare
    * caller strings against these exact values, so a label built here by concatenation, such as
    * Import plus a space plus macro, must be rebuilt the same way by any caller that wants to
    * address it.
    */
   String nupp0     = AmLocale.File();
   String nupp00    = AmLocale.New();
   String nupp01    = AmLocale.Open();
   String nupp0100  = AmLocale.Import();
   String nupp0B    = AmLocale.Import() + " " + AmLocale.macro();
   String nupp0B1   = AmLocale.Import() + " " + AmLocale.project();
   String nupp0B2   = AmLocale.Input() + " java";
   String nupp0101  = AmLocale.Read_text();
   String nupp0102  = AmLocale.Write_text();
   String nupp02    = AmLocale.Save();
   String nupp03    = AmLocale.SaveAs();
   String nupp03i   = AmLocale.SaveAll();
   String nupp04    = AmLocale.Export();
   String nupp06    = AmLocale.Export() + " " + AmLocale.plain() + "-XML";
   String nupp05    = AmLocale.Export() + " HTML";
   String nupp07    = AmLocale.Export() + " XML";
   String nupp09    = AmLocale.Quit();
   String nupp0A    = AmLocale.Print() + " " + AmLocale.plain() + "-TEX";
   String nupp0C    = AmLocale.Print() + " PostScript";
   String nupp1     = AmLocale.Base();
   String nupp10    = "?" + AmLocale.Current();
   String nupp11    = AmLocale.Set();
   String nupp2     = AmLocale.View();
   String nupp20    = AmLocale.Toggle();
   String nupp21    = AmLocale.Set();
   String nupp3     = AmLocale.Edit();
   String nupp30    = AmLocale.Undo();
   String nupp35    = AmLocale.Toggle();
   String nupp31    = AmLocale.Delete();
   String nupp32    = AmLocale.Copy();
   String nupp33    = AmLocale.Cut();
   String nupp34    = AmLocale.Paste();
   /**
    * The question-mark prefix keeps this label distinct from nupp34 in the same Edit row. Without
    * it, a lookup by text would always stop at the plain Paste entry, which comes first, and this
    * item could never be addressed; the presets pass "?" + AmLocale.Paste() to reach it.
    */
   String nupp34i   = "?" + AmLocale.Paste();
   String nupp34A   = AmLocale.Bring();
   String nupp36    = AmLocale.Textualize() + "<";
   String nupp37    = AmLocale.Enclose();
   String nupp38    = AmLocale.Toggle() + " " + AmLocale.text_color();
   String nupp3A    = AmLocale.Replace();
   String nupp39    = AmLocale.Default() + " " + AmLocale.text_color();
   String nupp3B    = AmLocale.Set() + " " + AmLocale.text_style();
   String nupp3C    = AmLocale.Redo();
   String nupp3D    = AmLocale.Select_all();

   // pads the label to the given width by inserting spaces before its last space
   private static String padLabel(String text, int width) {
      // The last space is the insertion point, so padding lands between the last word and the key
      // name that follows it. If the text had no space, the index would be -1 and the first insert
      // would throw StringIndexOutOfBoundsException; each call below supplies a suffix that
      // contains a space.
      int ipix = text.lastIndexOf(' ');
      // The count is in characters and is never negative, so text that already reaches the width
      // is returned unchanged. Example: text "ab F5" has 5 characters, and with width 8 this gives
      // iadd 3.
      int iadd = Math.max(0, width - text.length());
      StringBuffer b = new StringBuffer(text);
      // Every insert uses the same index, so the new space pushes the earlier ones to the right.
      // Continuing the example, "ab F5" becomes "ab", then four spaces, then "F5", which is
      // exactly 8 characters.
      while (iadd-->0) {
         b.insert(ipix,' ');
      }
      return b.toString();
   }

   String nupp5     = AmLocale.Insert();
   /**
    * Target width, in characters, for the padded shortcut labels. It must stay declared above
    * them, because Java rejects a simple-name forward reference inside a field initializer.
    */
   int w = 45;
   String nupp50    = AmLocale.Ifstatement();
   String nupp51    = AmLocale.Loopstatement();
   String nupp59    = AmLocale.Method();
   String nupp59s   = AmLocale.Record();
   String nupp55    = AmLocale.Switchstatement();
   String nupp55s   = AmLocale.Trycatchstatement();
   String nupp54    = AmLocale.Branch();
   String nupp53    = AmLocale.Newline();
   String nupp56    = AmLocale.Break_point() + " (inspect)";
   String nupp56s   = AmLocale.Break_point() + " (inspectArray)";
   /**
    * The Simple and Arrow- labels are padded to w-1, one character shorter than the others.
    * Because items are found by label text, changing w or any of these strings changes the string
    * a caller must pass to enable or query that item.
    */
   String nupp50s   = padLabel(AmLocale.Simple() + "+ Shift+F1", w-1);
   String nupp51s   = padLabel(AmLocale.Loop() + "+ Shift+F2",w);
   String nupp52    = padLabel(AmLocale.Head() +" F5",w);
   String nupp57    = padLabel(AmLocale.Arrow() + " F8", w);
   String nupp57s   = padLabel(AmLocale.Arrow() + "- Shift+F8", w-1);
   String nupp58    = padLabel(AmLocale.Multi() + "[??] F12", w);
   String nupp58s   = padLabel(AmLocale.Multi() + "[!!] Shift+F12", w);
   String nupp5A    = padLabel(AmLocale.Arrow() + "++ F9", w);
   String nupp5As   = padLabel(AmLocale.Arrow() + "-- Shift+F9", w);
   String nupp5B    = AmLocale.Image();
   String nupp6     = AmLocale.Tools();
   String nupp60    = AmLocale.Sketchify();
   String nupp64    = AmLocale.Sketchify() + "<";
   String nupp67    = AmLocale.Parse();
   String nupp61    = AmLocale.Reduce();
   String nupp63    = AmLocale.Textualize();
   String nupp65    = AmLocale.Normalize();
   String nupp66    = AmLocale.PrepareTex();
   String nupp7     = AmLocale.Frame();
   String nupp70    = AmLocale.List();
   String nupp71    = AmLocale.New();
   String nupp72    = AmLocale.Zoom() + " +";
   String nupp73    = AmLocale.Zoom() + " -";
   String nupp74    = AmLocale.Reset();
   String nupp8     = AmLocale.Preferences();
   String nupp80    = AmLocale.Locale();
   String nupp81    = AmLocale.Toggle() + " " + AmLocale.selectionfill();
   String nupp9     = AmLocale.Go();
   String nupp90    = AmLocale.HOME();
   String nupp91    = AmLocale.END();
   String nupp92    = AmLocale.End();
   String nupp93    = AmLocale.Out();
   String nupp94    = AmLocale.Into();
   String nupp95    = AmLocale.Next();
   String nupp96    = AmLocale.Prev();
   String nupp4     = AmLocale.System();
   String nupp40    = AmLocale.Add_new_base_language();
   String nupp4B    = AmLocale.Engraft() + " " + AmLocale.base_language();
   String nupp41    = AmLocale.Remove_language();
   String nupp42    = AmLocale.Restore() + " " + AmLocale.base_language();
   String nupp49    = AmLocale.Deactivate() + " " + AmLocale.base_language();
   String nupp4A    = AmLocale.Activate() + " " + AmLocale.base_language();
   String nupp43    = AmLocale.Add_new_view();
   String nupp44    = AmLocale.Remove_view();
   String nupp47    = AmLocale.Activate() + " "   + AmLocale.view();
   String nupp48    = AmLocale.Deactivate() + " " + AmLocale.view();
   String nupp45    = AmLocale.Compose() + " "   + AmLocale.converter();
   String nupp46    = AmLocale.Compose() + " "   + AmLocale.release();
   String nupph     = AmLocale.Help();
   String nupph0    = AmLocale.Actions();
   String nupph1    = "LaTeX";
   String nupph2    = "Html";
   String nupph3    = AmLocale.Program();
   String nupph4    = AmLocale.Model();
   String nupph5    = AmLocale.View();
   String nupph6    = AmLocale.Base();
   String nupph7    = AmLocale.Macros();
   String nupph8    = AmLocale.Project();
   String nupph10   = AmLocale.Tutorial();

   /**
    * Menus and items are created in field initializers that come after all the label fields they
    * use, so each constructor call reads a label that is already computed.
    */
   JMenu m0   = new JMenu(nupp0);
   JMenuItem m00   = new JMenuItem(nupp00);
   JMenuItem m01   = new JMenuItem(nupp01);
   JMenuItem m0100 = new JMenuItem(nupp0100);
   JMenuItem m0101 = new JMenuItem(nupp0101);
   JMenuItem m0102 = new JMenuItem(nupp0102);
   JMenuItem m02   = new JMenuItem(nupp02);
   JMenuItem m03   = new JMenuItem(nupp03);
   JMenuItem m03i   = new JMenuItem(nupp03i);
   JMenuItem m04   = new JMenuItem(nupp04);
   JMenuItem m06   = new JMenuItem(nupp06);
   JMenuItem m05   = new JMenuItem(nupp05);
   JMenuItem m07   = new JMenuItem(nupp07);
   JMenuItem m09   = new JMenuItem(nupp09);
   JMenuItem m0A   = new JMenuItem(nupp0A);
   JMenuItem m0C   = new JMenuItem(nupp0C);
   JMenuItem m0B   = new JMenuItem(nupp0B);
   JMenuItem m0B1   = new JMenuItem(nupp0B1);
   JMenuItem m0B2   = new JMenuItem(nupp0B2);

   JMenu m1   = new JMenu(nupp1);
   JMenuItem m10   = new JMenuItem(nupp10);
   JMenuItem m11   = new JMenuItem(nupp11);
   JMenu m2   = new JMenu(nupp2);
   JMenuItem m20   = new JMenuItem(nupp20);
   JMenuItem m21   = new JMenuItem(nupp21);
   /**
    * The second JMenu argument requests a tear-off menu; Insert below is created the same way.
    */
   JMenu m3   = new JMenu(nupp3,true);
   JMenuItem m30   = new JMenuItem(nupp30);
   JMenuItem m31   = new JMenuItem(nupp31);
   JMenuItem m32   = new JMenuItem(nupp32);
   JMenuItem m33   = new JMenuItem(nupp33);
   JMenuItem m34   = new JMenuItem(nupp34);
   JMenuItem m34i   = new JMenuItem(nupp34i);
   JMenuItem m34A   = new JMenuItem(nupp34A);
   JMenuItem m3A   = new JMenuItem(nupp3A);
   JMenuItem m35   = new JMenuItem(nupp35);
   JMenuItem m37   = new JMenuItem(nupp37);
   JMenuItem m36   = new JMenuItem(nupp36);
   JMenuItem m38   = new JMenuItem(nupp38);
   JMenuItem m39   = new JMenuItem(nupp39);
   JMenuItem m3B   = new JMenuItem(nupp3B);
   JMenuItem m3C   = new JMenuItem(nupp3C);
   JMenuItem m3D   = new JMenuItem(nupp3D);

   JMenu m5 = new JMenu(nupp5,true);
   JMenuItem m50   = new JMenuItem(nupp50);
   JMenuItem m50s   = new JMenuItem(nupp50s);
   JMenuItem m51   = new JMenuItem(nupp51);
   JMenuItem m51s   = new JMenuItem(nupp51s);
   JMenuItem m55   = new JMenuItem(nupp55);
   JMenuItem m55s   = new JMenuItem(nupp55s);
   JMenuItem m52   = new JMenuItem(nupp52);
   JMenuItem m53   = new JMenuItem(nupp53);
   JMenuItem m54   = new JMenuItem(nupp54);
   JMenuItem m56   = new JMenuItem(nupp56);
   JMenuItem m56s   = new JMenuItem(nupp56s);
   JMenuItem m57   = new JMenuItem(nupp57);
   JMenuItem m57s   = new JMenuItem(nupp57s);
   JMenuItem m58   = new JMenuItem(nupp58);
   JMenuItem m58s   = new JMenuItem(nupp58s);
   JMenuItem m59   = new JMenuItem(nupp59);
   JMenuItem m59s   = new JMenuItem(nupp59s);
   JMenuItem m5A   = new JMenuItem(nupp5A);
   JMenuItem m5As   = new JMenuItem(nupp5As);
   JMenuItem m5B   = new JMenuItem(nupp5B);

   JMenu m6   = new JMenu(nupp6);
   JMenuItem m60   = new JMenuItem(nupp60);
   JMenuItem m61   = new JMenuItem(nupp61);
   JMenuItem m63   = new JMenuItem(nupp63);
   JMenuItem m64   = new JMenuItem(nupp64);
   JMenuItem m65   = new JMenuItem(nupp65);
   JMenuItem m66   = new JMenuItem(nupp66);
   JMenuItem m67   = new JMenuItem(nupp67);

   JMenu m7   = new JMenu(nupp7);
   JMenuItem m70   = new JMenuItem(nupp70);
   JMenuItem m71   = new JMenuItem(nupp71);
   JMenuItem m72   = new JMenuItem(nupp72);
   JMenuItem m73   = new JMenuItem(nupp73);
   JMenuItem m74   = new JMenuItem(nupp74);

   JMenu m8   = new JMenu(nupp8);
   JMenuItem m80   = new JMenuItem(nupp80);
   JMenuItem m81   = new JMenuItem(nupp81);

   JMenu m9   = new JMenu(nupp9);
   JMenuItem m90   = new JMenuItem(nupp90);
   JMenuItem m91   = new JMenuItem(nupp91);
   JMenuItem m92   = new JMenuItem(nupp92);
   JMenuItem m93   = new JMenuItem(nupp93);
   JMenuItem m94   = new JMenuItem(nupp94);
   JMenuItem m95   = new JMenuItem(nupp95);
   JMenuItem m96   = new JMenuItem(nupp96);

   JMenu m4   = new JMenu(nupp4);
   JMenuItem m40   = new JMenuItem(nupp40);
   JMenuItem m4B   = new JMenuItem(nupp4B);
   JMenuItem m41   = new JMenuItem(nupp41);
   JMenuItem m42   = new JMenuItem(nupp42);
   JMenuItem m43   = new JMenuItem(nupp43);
   JMenuItem m49   = new JMenuItem(nupp49);
   JMenuItem m4A   = new JMenuItem(nupp4A);
   JMenuItem m44   = new JMenuItem(nupp44);
   JMenuItem m47   = new JMenuItem(nupp47);
   JMenuItem m48   = new JMenuItem(nupp48);
   JMenuItem m45   = new JMenuItem(nupp45);
   JMenuItem m46   = new JMenuItem(nupp46);

   JMenu mh   = new JMenu(nupph);
   JMenuItem mh0  = new JMenuItem(nupph0);
   JMenuItem mh1  = new JMenuItem(nupph1);
   JMenuItem mh2  = new JMenuItem(nupph2);
   JMenuItem mh3  = new JMenuItem(nupph3);
   JMenuItem mh4  = new JMenuItem(nupph4);
   JMenuItem mh5  = new JMenuItem(nupph5);
   JMenuItem mh6  = new JMenuItem(nupph6);
   JMenuItem mh7  = new JMenuItem(nupph7);
   JMenuItem mh8  = new JMenuItem(nupph8);
   JMenuItem mh10 = new JMenuItem(nupph10);

   /**
    * Work happens in a fixed order: tooltips and accelerators, then listeners and menu contents,
    * then the menus go on the bar, and last the items table is filled. Every lookup method indexes
    * that table, so none of them works until construction has finished.
    */
   AmMenu    (AmFrame    frame) {
      this.frame = frame;
      // Some tooltips are built by concatenating AmLocale words with fixed text, so they follow
      // the locale in effect when the bar is created.
      m01.setToolTipText      (AmLocale.OpenTip());
      m0100.setToolTipText    (AmLocale.ImportTip());
      m02.setToolTipText      (AmLocale.SaveTip());
      m04.setToolTipText      (AmLocale.ExportTip());
      m0B2.setToolTipText     (AmLocale.Read_text()+" (Java) + "+AmLocale.Sketchify());
      m20.setToolTipText      (AmLocale.Change() + " " + AmLocale.view());
      m30.setToolTipText      (AmLocale.annulment());
      m3C.setToolTipText      (AmLocale.Cancel2() +" " + AmLocale.annulment());
      m34A.setToolTipText     (AmLocale.from_system_clipboard());
      m37.setToolTipText      (AmLocale.Group());
      m35.setToolTipText      (AmLocale.Group() + "/" + AmLocale.ungroup());
      // The zoom tooltips embed AmView.sizeFactorStep as text at construction time. A later change
      // to that value does not update them.
      m72.setToolTipText      (AmLocale.View() + "  *= " + AmView.sizeFactorStep);
      m73.setToolTipText      (AmLocale.View() + "  /= " + AmView.sizeFactorStep);
      m74.setToolTipText      (AmLocale.View() + " & " + AmLocale.Size());
      m0C.setToolTipText      (AmLocale.Print() + " -->  " + AmLocale.File());
      m39.setToolTipText      (AmLocale.in_primitive());
      m61.setToolTipText      (AmLocale.Remove() + " " + AmLocale.break_points());
      m63.setToolTipText      (AmLocale.Content_of_selected_skecth() + " --> Java ");

      // Function keys drive the Insert items. F1 through F7 trigger the plain items, and Shift
      // with F3, F4 or F7 triggers the paired m59s, m55s and m56s items. The modifier argument 0
      // means the key with no modifier held.
      m50.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
      m51.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
      m59.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
      m59s.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, KeyEvent.SHIFT_MASK));
      m55.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
      m55s.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.SHIFT_MASK));
      m54.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
      m53.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
      m56.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
      m56s.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, KeyEvent.SHIFT_MASK));

      // -------------- ACCELERATORS ----------------

      m01.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
      // Ctrl shortcuts for the File and Edit actions. Each KeyStroke pairs a key code with a
      // modifier mask, and Swing fires the item's listeners when that combination is pressed while
      // the item is enabled.
      m02.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
      m09.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
      m30.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
      m31.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
      m32.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
      m33.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
      m34.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
      m34i.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK));
      m35.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
      m37.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
      m3C.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
      m72.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_MASK));
      m73.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
      m3D.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));

     // --------------------------------------------------

      m00.addActionListener(new Item00Listener(this.frame));
      // On-screen order inside File follows these add and addSeparator calls, not the order of the
      // items table. An item given a listener here is not necessarily added to a menu by this
      // constructor.
      m0.add(m00);

      // Open and Save get listeners only on a project file frame, because their listener
      // constructors take that subtype, so the frame is cast only after the instanceof test. On
      // other frames the two items have no listener, and the enable presets keep them switched
      // off.
      if (this.frame instanceof AmProjectFileFrame) {
         m01.addActionListener(new Item01Listener((AmProjectFileFrame)this.frame));
         m02.addActionListener(i02L = new Item02Listener((AmProjectFileFrame)this.frame));
      }
      m0.add(m01);
      m0100.addActionListener(new Item0100Listener(this.frame));
      m0.add(m0100);
      m0B.addActionListener(new Item0BListener());
      m0B1.addActionListener(new Item0B1Listener());
      m0.add(m0B1);
      m0B2.addActionListener(new Item0B2Listener(this.frame));
      m0101.addActionListener(new Item0101Listener(this.frame));
      m0.add(m0101);
      m0102.addActionListener(new Item0102Listener(this.frame));
      m0.add(m0102);
      m0.addSeparator();
      m0.add(m02);
      m03.addActionListener(new Item03Listener(this.frame));
         m03i.addActionListener(new Item03iListener(this.frame));
         m04.addActionListener(new Item04Listener(this.frame));
      m0.add(m04);
         m05.addActionListener(new Item05Listener(this.frame));
         m06.addActionListener(new Item06Listener(this.frame));
         m07.addActionListener(new Item07Listener(this.frame));
      m0.addSeparator();
         m0A.addActionListener(new Item0AListener(this.frame));
         m0C.addActionListener(new Item0CListener(this.frame));
      m0.add(m0C);
      m0.addSeparator();
         m09.addActionListener(new Item09Listener());
      m0.add(m09);

      m10.addActionListener(new Item10Listener(this.frame));
      m1.add(m10);
         m11.addActionListener(new Item11Listener(this.frame));
      m1.add(m11);

      m20.addActionListener(new Item20Listener(this.frame));
      m2.add(m20);
         m21.addActionListener(new Item21Listener(this.frame));
      m2.add(m21);

      m30.addActionListener(new Item30Listener(this.frame));
      m3.add(m30);
         m3C.addActionListener(new Item3CListener(this.frame));
      m3.add(m3C);
      m3.addSeparator();
      // The copy and paste listeners are stored in i32L and i34L in the same expression that
      // attaches them, so each field and its item share one instance.
      m32.addActionListener(i32L = new Item32Listener(this.frame));
      m3.add(m32);
            m33.addActionListener(new Item33Listener(this.frame));
      m3.add(m33);
         m34.addActionListener(i34L = new Item34Listener(this.frame));
      m3.add(m34);
         m34i.addActionListener(new Item34iListener(this.frame));
         m34A.addActionListener(new Item34AListener(this.frame));
      m3.add(m34A);
      m3.addSeparator();
         m31.addActionListener(new Item31Listener(this.frame));
         m35.addActionListener(new Item35Listener(this.frame));
      m3.add(m35);
              m37.addActionListener(i37L = new Item37Listener(this.frame));
      m3.add(m37);
         m36.addActionListener(new Item36Listener(this.frame));
         m3D.addActionListener(new Item3DListener(this.frame));
      m3.add(m3D);
      m3.addSeparator();

         m3A.addActionListener(new Item3AListener(this.frame));
         m38.addActionListener(new Item38Listener(this.frame));
         m39.addActionListener(new Item39Listener(this.frame));
      m3.add(m39);
         m3B.addActionListener(new Item3BListener(this.frame));

      // F1's item runs an Item50ListenerAlgJava created inline; this instance is not kept in any
      // field.
      m50.addActionListener(new Item50ListenerAlgJava(this.frame));

      m5.add(m50);
               m50s.addActionListener( i50sL = new Item50sListener(this.frame));
      m51.addActionListener(i51L = new Item51Listener(this.frame));
      m5.add(m51);
              m51s.addActionListener(i51sL = new Item51sListener(this.frame));
      m59.addActionListener(i59L = new Item59Listener(this.frame));
      m5.add(m59);
              m59s.addActionListener(i59sL = new Item59sListener(this.frame));

            m55.addActionListener(i55L = new Item55Listener(this.frame));
      m5.add(m55);
            m55s.addActionListener(i55sL = new Item55sListener(this.frame));
      m5.add(m55s);
            m5.addSeparator();
            m54.addActionListener(i54L = new Item54Listener(this.frame));
      m5.add(m54);

             i53L = new Item53Listener(this.frame);
               m53.addActionListener(new Item53ListenerAlgJava(this.frame));
      m5.add(m53);
            m5.addSeparator();
         m56.addActionListener(i56L = new Item56Listener(this.frame));
      m5.add(m56);
            m56s.addActionListener(i56sL = new Item56sListener(this.frame));
      m5.add(m56s);
            m57.addActionListener(i57L = new Item57Listener(this.frame));
            m57s.addActionListener(i57sL = new Item57sListener(this.frame));
                m5As.addActionListener(i5AsL = new Item5AsListener(this.frame));
                m5A.addActionListener(i5AL = new Item5AListener(this.frame));
               m58.addActionListener(i58L = new Item58Listener(this.frame));
      	   m58s.addActionListener(i58sL = new Item58sListener(this.frame));
          	 m5B.addActionListener(new Item5BListener(this.frame));

     m60.addActionListener(new Item60Listener(this.frame));
         m64.addActionListener(new Item64Listener(this.frame));
        m67.addActionListener(new Item67Listener(this.frame));
      m61.addActionListener(new Item61Listener(this.frame));
      m6.add(m61);
         m65.addActionListener(new Item65Listener(this.frame));
      m63.addActionListener(new Item63Listener(this.frame));
      m6.add(m63);
         m66.addActionListener(new Item66Listener(this.frame));

         m71.addActionListener(new Item71Listener());
      m7.add(m71);
       m7.addSeparator();
         m70.addActionListener(new Item70Listener(this.frame));
      m7.add(m70);
m7.addSeparator();
         m72.addActionListener(new Item72Listener(this.frame));
      m7.add(m72);
         m73.addActionListener(new Item73Listener(this.frame));
      m7.add(m73);
      m7.addSeparator();
         m74.addActionListener(new Item74Listener(this.frame));
      m7.add(m74);

       m80.addActionListener(new Item80Listener(this.frame));
       m8.add(m80);
     m81.addActionListener(new Item81Listener(this.frame));
m8.add(m81);

    // Go-menu items get their Ctrl accelerators where they are wired, instead of in the
    // accelerator block above.
    m90.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME , InputEvent.CTRL_MASK));
       m90.addActionListener(new Item90Listener(this.frame));
       m9.add(m90);
             m91.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK));
    m91.addActionListener(new Item91Listener(this.frame));
              m9.add(m91);
    m92.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
    m92.addActionListener(new Item92Listener(this.frame));
            m93.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
             m93.addActionListener(new Item93Listener(this.frame));
     m94.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
     m94.addActionListener(new Item94Listener(this.frame));
m95.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
m95.addActionListener(new Item95Listener(this.frame));
  m96.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
m96.addActionListener(new Item96Listener(this.frame));

m40.addActionListener(new Item40Listener(this.frame));
m4.add(m40);
m4B.addActionListener(new Item4BListener(this.frame));
m4.add(m4B);
m41.addActionListener(new Item41Listener(this.frame));
m4.add(m41);
m42.addActionListener(new Item42Listener(this.frame));
                  m4.add(m42);
             m4A.addActionListener(new Item4AListener(this.frame));
      m4.add(m4A);
                m49.addActionListener(new Item49Listener(this.frame));
      m4.add(m49);
      m4.addSeparator();
m43.addActionListener(new Item43Listener(this.frame));
       m4.add(m43);
       m44.addActionListener(new Item44Listener(this.frame));
       m4.add(m44);
         m47.addActionListener(new Item47Listener(this.frame));
      m4.add(m47);
      m48.addActionListener(new Item48Listener(this.frame));
       m4.add(m48);
       m4.addSeparator();
         m45.addActionListener(new Item45Listener(this.frame));
      m4.add(m45);
      m46.addActionListener(new Item46Listener(this.frame));
       m4.add(m46);

mh0.addActionListener(new ItemH0Listener());
mh7.addActionListener(new ItemH7Listener());
    mh1.addActionListener(new ItemH1Listener());
     mh2.addActionListener(new ItemH2Listener());

 mh3.addActionListener(new ItemH3Listener());
       mh4.addActionListener(new ItemH4Listener());
 mh5.addActionListener(new ItemH5Listener());

 mh6.addActionListener(new ItemH6Listener());
       mh8.addActionListener(new ItemH8Listener());
mh.addSeparator();
  mh10.addActionListener(new ItemH10Listener());
  mh.add(mh10);

// Bar order is File, Edit, Insert, Go, Tools, Frame, Preferences, Help. This differs from both the
// field numbering and the row numbers of the items table.
add(m0);
add(m3);
add(m5);
		add(m9);
add(m6);
      add(m7);
      add(m8);
        add(mh);

      // There are eleven rows, one for each value getMenuNr can return other than -1. Each row's
      // length is fixed here, and every slot is assigned below; an unfilled slot would be null and
      // make the label scans throw a NullPointerException.
      items = new Mpaar[11][];
      items[0] = new Mpaar[18];

      // Order inside a row decides which entry a scan meets first. This only matters if two labels
      // in one row are equal, and then the lower index always wins.
      items[0][0]  = new Mpaar( m00,    nupp00);
      items[0][1]  = new Mpaar( m0100,  nupp0100);
      items[0][2]  = new Mpaar( m0B,  nupp0B);
      items[0][3]  = new Mpaar( m01,    nupp01);
      items[0][4]  = new Mpaar( m02,    nupp02);
      items[0][5]  = new Mpaar( m03,    nupp03);
      items[0][6]  = new Mpaar( m0101,  nupp0101);
      items[0][7]  = new Mpaar( m0102,  nupp0102);
      items[0][8] = new Mpaar( m04, nupp04);
      items[0][9] = new Mpaar( m05, nupp05);
      items[0][10] = new Mpaar( m09, nupp09);
      items[0][11] = new Mpaar( m0A, nupp0A);
      items[0][12] =new Mpaar( m06,   nupp06);
      items[0][13] = new Mpaar( m07, nupp07);
      items[0][14] = new Mpaar( m0B1,   nupp0B1);
      items[0][15] = new Mpaar( m0B2,   nupp0B2);
      items[0][16] = new Mpaar( m0C, nupp0C);
      items[0][17] = new Mpaar( m03i,   nupp03i);

      // Rows 1 and 2 hold the Base and View items. Those menus are not among the ones this
      // constructor puts on the bar, but their entries can still be enabled or queried through the
      // table.
      items[1]  = new Mpaar[2];
      items[1][0] =  new Mpaar( m10,   nupp10);
      items[1][1] =  new Mpaar( m11,   nupp11);

      items[2]  = new Mpaar[2];
      items[2][0] =  new Mpaar( m20,   nupp20);
      items[2][1] =  new Mpaar( m21,   nupp21);

      items[3]  = new Mpaar[16];
      items[3][0] = new Mpaar( m30,   nupp30);
      items[3][1] = new Mpaar( m31,   nupp31);
      items[3][2] = new Mpaar( m32,   nupp32);
      items[3][3] = new Mpaar( m33,   nupp33);
      items[3][4] = new Mpaar( m34,   nupp34);
      items[3][5] = new Mpaar( m34i,  nupp34i);
      items[3][6] = new Mpaar( m34A,  nupp34A);
      items[3][7] = new Mpaar( m35,   nupp35);
      items[3][8] = new Mpaar( m37,   nupp37);
      items[3][9] = new Mpaar( m36,   nupp36);
      items[3][10] = new Mpaar( m38,   nupp38);
          items[3][11] = new Mpaar( m39,   nupp39);
          items[3][12] = new Mpaar( m3A,  nupp3A);
           items[3][13] = new Mpaar( m3B,   nupp3B);
      items[3][14] = new Mpaar( m3C,   nupp3C );
      items[3][15] =  new Mpaar( m3D,   nupp3D);


      // Row 4 holds the Insert items, padded labels included. To address one of them, a caller
      // must pass the padded string, such as nupp57, and not the bare AmLocale word.
      items[4]  = new Mpaar[20];
      items[4][0]   = new Mpaar( m50,  nupp50);
      items[4][1]   = new Mpaar( m50s,  nupp50s);
      items[4][2]   = new Mpaar( m51,  nupp51);
      items[4][3]   = new Mpaar( m51s,  nupp51s);

      items[4][4]  = new Mpaar( m59,  nupp59);
      items[4][5]  = new Mpaar( m59s,  nupp59s);

        items[4][6]  = new Mpaar( m55,  nupp55);
        items[4][7]  = new Mpaar( m55s,  nupp55s);
		
       items[4][8]  = new Mpaar( m52,  nupp52);
      items[4][9]  = new Mpaar( m53,  nupp53);
      items[4][10]  = new Mpaar( m56,  nupp56);
      items[4][11]  = new Mpaar( m57,  nupp57);
      items[4][12]  = new Mpaar( m57s,  nupp57s);
      items[4][13]  = new Mpaar( m56s,  nupp56s);
    items[4][14]  = new Mpaar( m5As, nupp5As);
      items[4][15]  = new Mpaar( m5A, nupp5A);
       items[4][16]  = new Mpaar( m54,  nupp54);
      items[4][17]  = new Mpaar( m58,  nupp58);
      items[4][18]  = new Mpaar( m58s,  nupp58s);
      items[4][19]  = new Mpaar( m5B,  nupp5B);

	
      items[5]  = new Mpaar[7];
      items[5][0] = new Mpaar( m60, nupp60);
      items[5][1] = new Mpaar( m64, nupp64);
      items[5][2] = new Mpaar( m61, nupp61);
      items[5][3] = new Mpaar( m65, nupp65);
      items[5][4] = new Mpaar( m63, nupp63);
      items[5][5] = new Mpaar( m66, nupp66);
       items[5][6] = new Mpaar( m67,   nupp67);

      items[6]  = new Mpaar[5];
      items[6][0]   = new Mpaar( m70, nupp70);
      items[6][1]   = new Mpaar( m71, nupp71);
       items[6][2]   = new Mpaar( m72, nupp72);
	    items[6][3]   = new Mpaar( m73, nupp73);
	    	items[6][4]   = new Mpaar( m74, nupp74);
		
      items[7]  = new Mpaar[2];
      items[7][0]   = new Mpaar( m80, nupp80);
      items[7][1]   = new Mpaar( m81, nupp81);
      // Row 8 is Help and row 9 is Go, which matches the numbering in getMenuNr even though Go
      // comes earlier on the bar.
      items[8] = new Mpaar[10];
	items[8][0] = new Mpaar(mh0, nupph0);
      items[8][1]  = new Mpaar(mh1, nupph1);
    items[8][2] = new Mpaar(mh2, nupph2);
     items[8][3]  = new Mpaar(mh3, nupph3);
      items[8][4] = new Mpaar(mh4, nupph4);
      items[8][5]  = new Mpaar(mh5, nupph5);
       items[8][6] = new Mpaar(mh6, nupph6);
     items[8][7]   = new Mpaar(mh7, nupph7);
     items[8][8] = new Mpaar(mh8, nupph8);
                          items[8][9] = new Mpaar(mh10, nupph10);
     items[9]  = new Mpaar[7];
      items[9][0]   = new Mpaar( m90, nupp90);
      items[9][1]   = new Mpaar( m91, nupp91);
        items[9][2]   = new Mpaar( m92, nupp92);
      items[9][3]   = new Mpaar( m93, nupp93);
     items[9][4]   = new Mpaar( m94, nupp94);
     items[9][5]   = new Mpaar( m95, nupp95);
         items[9][6]   = new Mpaar( m96, nupp96);
 // Row 10 is System, the last index getMenuNr can return.
 items[10] = new Mpaar[12];
	items[10][0] = new Mpaar(m40, nupp40);
	items[10][1] = new Mpaar(m4B, nupp4B);
	items[10][2] = new Mpaar(m41, nupp41);
	items[10][3] = new Mpaar(m42, nupp42);
	items[10][4] = new Mpaar(m49, nupp49);
    items[10][5] = new Mpaar(m4A, nupp4A);
    items[10][6]  = new Mpaar(m43, nupp43);
	items[10][7] = new Mpaar(m44, nupp44);
	items[10][8] = new Mpaar(m47, nupp47);
    items[10][9] = new Mpaar(m48, nupp48);
    items[10][10] = new Mpaar(m45, nupp45);
	items[10][11] = new Mpaar(m46, nupp46);
   }
   /**
    * Maps a menu label to its items row by comparing it against the menu-name fields in a fixed
    * order. If two menu names were equal in some locale, the earlier test would win. An unknown
    * name gives -1; none of the callers checks for it, so indexing items with -1 throws
    * ArrayIndexOutOfBoundsException.
    */
   private int getMenuNr(String menuName) {
      if (menuName.equals(nupp0)) return 0;
      else if (menuName.equals(nupp1)) return 1;
      else if (menuName.equals(nupp2)) return 2 ; // view
      else if (menuName.equals(nupp3)) return 3;
      else if (menuName.equals(nupp5)) return 4; // insert
      else if (menuName.equals(nupp6)) return 5;          // tools
      else if (menuName.equals(nupp7)) return 6;
      else if (menuName.equals(nupp8)) return 7;
      else if (menuName.equals(nupph)) return 8;
      else if (menuName.equals(nupp9)) return 9;
      else if (menuName.equals(nupp4)) return 10;
      else return -1;
   }
   /**
    * Changes only the first entry in the row whose label equals itemName, then returns. An
    * unmatched label changes nothing and reports nothing. Example: setEnabled(nupp3, nupp34i,
    * true) gets row 3 from getMenuNr, passes index 4 (plain Paste) and stops at index 5, enabling
    * m34i.
    */
   public void setEnabled(String menuName, String itemName, boolean value) {
      int menuNr = getMenuNr(menuName);
      int len = items[menuNr].length;
      for (int i=0; i<len; i++) {
         // Comparison is made on the stored label, so a null itemName never matches, since
         // String.equals returns false for null.
         if(items[menuNr][i].nupp.equals(itemName)) {
            items[menuNr][i].item.setEnabled(value);
            return;
         }
      }
   }
   /**
    * Sets every item in the row to value. Then, on a frame that is not an AmProjectFileFrame, it
    * switches Open, Save, Save As and Save All off again whichever menu was named. As a result, a
    * bulk enable never turns those four on for such a frame.
    */
   public void setEnabled(String menuName, boolean value) {
      int menuNr = getMenuNr(menuName);
      int len = items[menuNr].length;
      for (int i=0; i<len; i++) {
         items[menuNr][i].item.setEnabled(value);
      }
      // This step runs after the loop so that it overrides it. It uses the per-item overload, so
      // each of the four calls scans row 0 from the start.
      if(!(frame instanceof AmProjectFileFrame)) {
         setEnabled(nupp0 , nupp01,  false);
         setEnabled(nupp0 , nupp02,  false);
         setEnabled(nupp0 , nupp03,  false);
         setEnabled(nupp0 , nupp03i,  false);        
      }
   }
   /**
    * Preset for a frame with no content. It switches the whole File menu off first and then
    * switches selected items back on, so the steps must keep this order.
    */
   public void forEmptyFrame() {
      setEnabled(AmLocale.File(),        false);
      // Quit and the two Import macro and Import project items stay usable on every frame. The
      // labels are rebuilt here from AmLocale and must equal nupp09, nupp0B and nupp0B1 to be
      // found.
      setEnabled(AmLocale.File(), AmLocale.Quit(),         true);
      setEnabled(AmLocale.File(),        AmLocale.Import() + " " + AmLocale.macro(),         true);
      setEnabled(AmLocale.File(),        AmLocale.Import() + " " + AmLocale.project(),           true);
      // A project frame may only open an existing file, while other frames may create, import,
      // read text or input Java. The Input label is rebuilt with the same " java" suffix as
      // nupp0B2.
      if(frame instanceof AmProjectFileFrame) {
         setEnabled(AmLocale.File(),        AmLocale.Open(),          true);
      } else {
         setEnabled(AmLocale.File(),        AmLocale.New(),         true);
         setEnabled(AmLocale.File(),        AmLocale.Import(),         true);
         setEnabled(AmLocale.File(),        AmLocale.Read_text(),         true);
         setEnabled(AmLocale.File(),        AmLocale.Input() + " java",         true);
      }
      // The Base, Edit, Insert, View, Tools and Go rows go off as a whole. The Preferences, Help
      // and System rows are not touched, so they keep whatever state they had before.
      setEnabled(AmLocale.Base(),        false);
      setEnabled(AmLocale.Edit(),        false);
      setEnabled(AmLocale.Insert(),      false);
      setEnabled(AmLocale.View(),        false);
      setEnabled(AmLocale.Tools(),       false);
      setEnabled(AmLocale.Go(),          false);
      // In Frame, List and New stay available while zoom in, zoom out and reset go off. The zoom
      // labels are passed as their fields because they are built with a suffix.
      setEnabled(AmLocale.Frame(),          AmLocale.List(),          true);
      setEnabled(AmLocale.Frame(),          AmLocale.New(),          true);
      setEnabled(AmLocale.Frame(),          nupp72,          false);
      setEnabled(AmLocale.Frame(),          nupp73,          false);
      setEnabled(AmLocale.Frame(),          nupp74,          false);

      // Paste and ?Paste are switched back on only when Am.clipboard holds an object. This must
      // come after the Edit row was switched off above, or that bulk call would undo it.
      if (Am.clipboard.obj != null) {
         setEnabled(AmLocale.Edit(),   AmLocale.Paste(),      true);
         setEnabled(AmLocale.Edit(),   "?" + AmLocale.Paste(), true);
      }
   }
   /**
    * Preset applied once a frame has content. It mostly switches items on, and it touches only
    * File, Insert, Go, part of Edit and the Frame zoom items; Base, View, Tools and the remaining
    * Edit items keep their earlier state.
    */
   public void forNewContents() {
      // On a frame that is not a project frame, this bulk call already forces Open, Save, Save As
      // and Save All off. The explicit calls that follow in that branch set them off again.
      setEnabled(AmLocale.File(),        true);
      if(!(frame instanceof AmProjectFileFrame)) {
         setEnabled(AmLocale.File(),        AmLocale.Open(),          false);
         setEnabled(AmLocale.File(),        AmLocale.Save(),          false);
         setEnabled(AmLocale.File(),        AmLocale.SaveAs(),        false);
         setEnabled(AmLocale.File(),        AmLocale.SaveAll(),       false);
      } else {
         // On a project frame, saving becomes available while the create and import items go off.
         // Open stays on from the bulk call above.
         setEnabled(AmLocale.File(),        AmLocale.Save(),          true);
         setEnabled(AmLocale.File(),        AmLocale.SaveAs(),        true);
         setEnabled(AmLocale.File(),        AmLocale.SaveAll(),       true);
         setEnabled(AmLocale.File(),        AmLocale.New(),         false);
         setEnabled(AmLocale.File(),        AmLocale.Import(),         false);
         setEnabled(AmLocale.File(),        AmLocale.Read_text(),         false);
         setEnabled(AmLocale.File(),        AmLocale.Input() + " java",         false);
      }
      // Insert and Go are enabled as whole menus, which reverses what forEmptyFrame did to them.
      setEnabled(AmLocale.Insert(),      true);
      setEnabled(AmLocale.Go(),      true);
      // With an empty clipboard, both paste items keep their previous state, for example off after
      // forEmptyFrame.
      if (Am.clipboard.obj != null) {
         setEnabled(AmLocale.Edit(),   AmLocale.Paste(),      true);
         setEnabled(AmLocale.Edit(),   "?" + AmLocale.Paste(), true);
      }
      // Only Delete, Replace, Bring and Select all are switched on here. Undo, Copy, Cut and the
      // other Edit items are left as they were.
      setEnabled(AmLocale.Edit(),   AmLocale.Delete(),   true);
      setEnabled(AmLocale.Edit(),   AmLocale.Replace(),      true);
      setEnabled(AmLocale.Edit(),   AmLocale.Bring(),      true);
      setEnabled(AmLocale.Edit(),   nupp3D,      true);
      // Zoom in and zoom out become usable, while reset is kept off.
      setEnabled(AmLocale.Frame(),          nupp72,          true);
      setEnabled(AmLocale.Frame(),          nupp73,          true);
      setEnabled(AmLocale.Frame(),          nupp74,          false);
   }
   /**
    * Returns the enabled state of the first entry in the row whose label matches. It returns false
    * when no label matches, so a misspelled label looks the same as a disabled item, and an
    * unknown menu name throws because getMenuNr gives -1.
    */
   public boolean menuItemIsEnabled(String menuName, String itemName) {
      int menuNr = getMenuNr(menuName);
      int len = items[menuNr].length;
      for (int i=0; i<len; i++) {
         if(items[menuNr][i].nupp.equals(itemName)) return items[menuNr][i].item.isEnabled();
      }
      return false;
   }
}
