/*
 * Loads and saves a SketchyText document. Plain text files become one primitive member per line in
 * the first branch of the main sketch. Exported files are recognised by their second line and
 * parsed as plain HTML, as structured HTML, or as XML after converting it to a temporary file and
 * importing that. Reading shares state across calls through the instance stream in, the static
 * last-read byte c, the static row counter rowNo, and three parallel static stacks that keep
 * nested-scheme placeholders until their contents appear later in the stream. Help pages are
 * parsed by the same code from the Help0..Help8 string arrays, chosen by hno (999 means the open
 * file). Static helpers at the end test, copy, move and delete files, directories and URL
 * contents.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance belongs to one SketchyText, but c, rowNo, failedView and the three stacks are
 * static and shared by all instances, so two reads must not run at the same time.
 */
class AmFile {

    public static String ReadOrInput = "Read text";

    /**
     * States of the readPlainHtml line parser: SCHEME_START waits for the scheme's comment line,
     * IN_HEAD and IN_BODY accept a new primitive or nested scheme, and the two IN_PRIMITIVE states
     * collect text rows until the closing comment line.
     */
    final static int SCHEME_START = 0;
    final static int IN_HEAD = 1;
    final static int IN_PRIMITIVE_HEAD = 2;
    final static int IN_BODY = 3;
    final static int IN_PRIMITIVE_MEMBER = 4;
    final static int IN_ARROW = 5;

    /**
     * One flag per view number, cleared by failedViewInit at the start of every readExported, so
     * the unknown-view warning appears at most once per view number per import.
     */
    static boolean[] failedView = new boolean[View.N];

    /**
     * The owning document; several methods test main.frame for null before using it, so this class
     * also runs without a window.
     */
    SketchyText main;

    String name = "";

    boolean opened = false;
    boolean changed = false;
    boolean newfile = false;

    /**
     * The three stacks are parallel and are used as lists (indexOf, elementAt, removeElementAt),
     * not only with push and pop. Entry i holds the scheme that contains a placeholder, the id
     * text from its <!6 line, and the placeholder's index in that scheme's body; readHtml fills
     * the placeholder when a <!7 line with the same id arrives.
     */
    static Stack SchemeStack = new Stack();
    static Stack IdStack = new Stack();
    static Stack NumStack = new Stack();

    /**
     * in is opened by readTextFile or importsFile and read by readLn(); out is opened by
     * writeTextFile and written by write2file.
     */
    FileInputStream in;
    BufferedOutputStream out;

    /**
     * Last value returned by in.read() in readLn(); -1 after end of stream or an IOException.
     * readLn(int) leaves it unchanged for help arrays, so on those paths the parse loops end on
     * their end markers instead.
     */
    static int c;
    /**
     * Counts untitled windows; it advances on every construction, even when no frame exists to
     * show the title.
     */
    static int namecounter = 1;

    AmFile(SketchyText up) {
        main = up;
        if (main.frame != null)
          main.frame.setTitle("Amadeus - <noname" + namecounter + ">");
        namecounter++;
        String name = "";
        opened = false;
        changed = false;
        newfile = false;
    }

    /**
     * Reads bytes up to '\n' or end of stream, drops every '\r', and after each tab appends
     * Default.tabSpaces spaces while keeping the tab. With tabSpaces 4, the bytes a, tab, b, CR,
     * LF give "a\t    b". Each byte becomes one char (0–255), with no multibyte decoding. When the
     * line ended at end of stream, c is -1 on return, which callers use to detect the final line.
     */
    String readLn() {
        String s = "";
        try {
            c = in.read();
            while  (c != -1 && (char)c != '\n') {
                if (c != (int)'\r')
                   s = s + (char)c;
                if (c == (int)'\t')
                    for (int i = 0; i < Default.tabSpaces; i++) s = s + ' ';
                c = in.read();
            }
        }
        catch (IOException e) {
            System.err.println("Caught IOException: " +  e.getMessage());
            // Forcing end of stream makes every read loop stop after a read error instead of
            // retrying.
            c = -1;
        }
        return s;
    }

    /**
     * Undoes readLn's tab expansion before writing: a tab followed by exactly tabSpaces spaces
     * collapses to a single tab. With tabSpaces 4, "a\t    b" is written as "a\tb" followed by CR
     * LF.
     */
    void write2file(String s) {
        // tabSpaces must not exceed the length of this space literal, or substring throws.
        String tabsx = "                                                                        ".substring(0, Default.tabSpaces);
        StringBuffer k = new StringBuffer(s);
        int last = 0;
        int tab;
        while ((tab = k.substring(last).indexOf("\t" + tabsx)) >= 0) {
	    k.replace(tab + last, tab + last + Default.tabSpaces + 1, "\t");
            last = tab + 1;
        }
        s = k.toString();
        try {
            int len = s.length();
            // OutputStream.write(int) keeps only the low 8 bits, so chars above 255 are not
            // written intact.
            for (int i = 0; i < len; i++) out.write((int)(s.charAt(i)));
	    out.write((int)('\r'));
            out.write((int)('\n'));
        }
        catch (IOException e) {}
    }

    /**
     * Stores the chosen image path in name, which replaces any document name held here. Returns
     * false when the dialog is cancelled or returns a blank name.
     */
    public boolean insertImage() {
        name = 
          ActionController.
            getFileNameFromDialog(
              main.frame, 
              new File(ActionController.getUntitledName("gif")), 
              "Insert image", 
              "Insert image", 
              new AmadeusImageFilter()
            );
        if(name==null || name.trim().equals(""))
            return false;
        return true;      
    }

    /**
     * Opens a plain text file into fresh contents. It stops early when continueOpen refuses, the
     * dialog gives no name, or recover reports the file as handled. Otherwise it records the name
     * on a new AmFile for the new contents, drops the first member of branch 0 if there is one,
     * and reads the lines.
     */
    public void readText() {
        if (!ActionController.continueOpen(main.frame)) return;
        
        String s = AmLocale.Read_text();
        
        String startingDir = ActionController.getFileName(main.frame, null);

        name =
           ActionController.getFileNameFromDialog(
             main.frame, 
             new File(startingDir),
             s, 
             s, 
             null
           );

        if (name==null || name.trim().equals(""))
            return;

        //------- check for re-opening ---------

        if (ActionController.recover(main.frame, name)) return;

        //------- prepare for reading ----------

        main.frame.newContents();
        main.frame.contents.file = new AmFile(main.frame.contents);
        main.frame.contents.file.name = name;
        if (main.main.branch(0).body.size() > 0)
            main.main.branch(0).removeMember(0);
        readTextFile();
    }

    /**
     * Each line becomes a PrimitiveMember inserted at 1, 2, 3 and so on, after the member that was
     * first before reading; that member is removed at the end, so line k ends at index k-1. If the
     * file cannot be opened, only an error is printed and the contents are left as they were.
     */
    public void readTextFile() {
        /*--------- open file -------------*/
        try {
            in = new FileInputStream(name);
        }
        catch (IOException e) {
            System.err.println("Caught IOException: " +  e.getMessage());
            return;
        }
        main.frame.setTitle("Amadeus - " + name);
        /*-------- read text -------------*/
        Branch branch = main.frame.contents.main.branch(0);
        int i = 1;
        while (true) {
            // Inserting the line at 0 and then removing index 1 replaces the row the Text held
            // before with the line just read.
            PrimitiveMember m = new PrimitiveMember((byte)0, new Text());
            String s = readLn();
            m.text.insert(new Row(s, Default.foregroundColor), 0);
            m.text.remove(1);
            branch.insert(m, i);
            // The break comes after the insert, so the last piece of the file is always added,
            // even when empty. For example, "a\nb\n" yields the members "a", "b" and "".
            if (c == -1) break;
            i++;
        }
	branch.removeMember(0);
        /*--------close file --------------*/
        try {
            in.close();
        }
        catch (IOException e) {
            System.err.println("Caught IOException: " +  e.getMessage());
        }
    }



    /**
     * Like readText, but the dialog starts from the "html" location, and the current sketch is
     * emptied in place instead of replaced.
     */
    public void imports() {
        if (!ActionController.continueOpen(main.frame)) return;

        String s = AmLocale.Import();

        String startingDir = ActionController.getFileName(main.frame, "html");

        name =
           ActionController.getFileNameFromDialog(
             main.frame, 
             new File(startingDir),
             s, 
             s, 
             null
           );

        if (name==null || name.trim().equals(""))
            return;

        //------- check for re-opening ---------

        if (ActionController.recover(main.frame, name)) return;

        //------- prepare for reading ----------

        Sketch main = this.main.main;
        // The body is cut down to its last member instead of emptied; readPlainHtml later removes
        // body element 0 when the outermost scheme ends.
        main.head.removeAllElements();
        while (main.body.size() > 1) main.removeMember(0);
        importsFile();
    }

    /**
     * If the file cannot be opened, a dialog shows the name and the title takes it anyway.
     * Otherwise the first line is skipped and the second, the format marker, picks the parser.
     */
    public void importsFile() {
        /*--------- open file -------------*/
        try {
            in = new FileInputStream(name);
        }
        catch (IOException e) {
            System.err.println("Caught IOException: " +  e.getMessage());
            new AmDialog
                    (main.frame, AmLocale.Open(), 0, AmLocale.New() + "\n" + name);
            main.frame.setTitle("Amadeus - " + name);
            return;
        }
        if (main.frame != null)
          main.frame.setTitle("Amadeus - " + name);


        /*-------- read information -------------*/

	readLn();
	java.lang.String magic = readLn();
        
        // hno 999 makes readLn(int) read from the open file instead of a help array.
        readExported(magic, 999);
        try {
            in.close();
        }
        catch (IOException e) {
            System.err.println("Caught IOException: " +  e.getMessage());
        }

        if (main.frame != null)  {
            main.frame.setTitle("Amadeus - " + name);
            // Makes this instance the document's file once the import has finished.
            main.file = this;
        }
    }

    /**
     * Loads help page n (0 to 8) from the matching HelpN.s array; element 1 plays the role of a
     * file's second line. Any other n does nothing.
     */
    public void importsHelp(int n) {
        switch (n) {
        case 0:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
               + AmLocale.Actions());
            readExported(Help0.s[1], 0);
            break;
        case 1:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". " + "LaTeX");
            readExported(Help1.s[1], 1);
            break;
        case 2:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". " + "Html");
            readExported(Help2.s[1], 2);
            break;
        case 3:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
               + AmLocale.Program());
            readExported(Help3.s[1], 3);
            break;
        case 4:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
                + AmLocale.Model());
            readExported(Help4.s[1], 4);
            break;
        case 5:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
                + AmLocale.View());
            readExported(Help5.s[1], 5);
            break;
        case 6:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
                + AmLocale.Base());
            readExported(Help6.s[1], 6);
            break;
        case 7:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
                + AmLocale.Macros());
            readExported(Help7.s[1], 7);
            break;
        case 8:
            main.frame.setTitle("Amadeus. " + AmLocale.Help() + ". "
                + AmLocale.Project());
            readExported(Help8.s[1], 8);
            break;
        }
    }

    static void failedViewInit() {
        for (int i = 0; i < failedView.length; i++)
            failedView[i] = false;
    }

    /**
     * Reports whether view number no was already warned about, and marks it: the first call for a
     * number returns false, later calls return true until failedViewInit. no must lie within
     * failedView.
     */
    static boolean failedViewIsIn(byte no) {
        if (failedView[no]) return true;
        failedView[no] = true;
        return false;
    }

    static int rowNo;

    /**
     * Dispatches on an exact match with one of three header strings, so extra or missing
     * characters, trailing spaces included, fall through to the fallback. The fallback warns,
     * opens fresh contents, closes the stream, and reads the same name again as plain text.
     */
    private void readExported(String s, int hno) {
        failedViewInit();
        if (s.compareTo("<HTML><BODY>AMADEUS html plain") == 0)
            readPlainHtml(hno);
        else if (s.compareTo("<HTML><BODY>AMADEUS html") == 0)
            readHtml(hno);
        else if (s.compareTo("<!--AMADEUS xml --><!DOCTYPE SKETCHY_TEXT ") == 0)
            readPlainXml(hno);

        else {
            new AmDialog(main.frame, AmLocale.Warning(), 0,
                AmLocale.Illegal() + " " + AmLocale.format()
                    + "! " + AmLocale.Read_text() + ".");
            main.frame.newContents();
            main.frame.contents.file = new AmFile(main.frame.contents);
            // The new contents keep this instance as their file, so readTextFile below uses this
            // name and stream.
            main.frame.contents.file = this;
            try {
                in.close();
            }
            catch (IOException e) {
                System.err.println("Caught IOException: " +  e.getMessage());
            }
            readTextFile();
        }
    }

    private void readPlainXml(int hno) {

        /*--------- close file -------------*/
        try {
            in.close();
        }
        catch (IOException e) {
            System.err.println("Caught IOException: " +  e.getMessage());
        }

        // Xml2Sketch converts name into the temporary file; importsFile is then run on that file
        // by swapping name for the call and restoring it afterwards. The recursive import resets
        // rowNo and failedView again.
        String tempSkf = Default.tempSketchifyXmlSketchified;

        Xml2Sketch.inName = name;
        Xml2Sketch.outName = tempSkf;


        String errors = Xml2Sketch.xml2sketch();


        String tempName = name;
        name = tempSkf;
        importsFile();
        name = tempName;

        Sketch main1 = this.main.main;
        Branch branch1 = main1.branch(0);

        if (errors.length() == 0)  {
          
          // On success the converted layout is expected to have a Sketch at member 3 of the first
          // branch, whose first branch starts with the real top sketch t0; its comment, reduced
          // base language and view types are copied onto the document's sketch and first branch.
          Sketch sketch = (Sketch)branch1.member(3);
          Sketch t0 = (Sketch)sketch.branch(0).member(0);

          t0.baseLanguage.reduce(t0);
          main1.comment = t0.comment;
          main1.baseLanguage = t0.baseLanguage;
          View.set(main1, t0.view.type);

          branch1.comment = t0.branch(0).comment;

          branch1.baseLanguage = t0.branch(0).baseLanguage;

          View.set(branch1, t0.branch(0).view.type);

          t0.open();
          sketch.open();
	    
          // Removing index 0 three times drops the first three members, which shift down one place
          // after each removal.
          branch1.removeMember(0);
          branch1.removeMember(0);
          branch1.removeMember(0);

          main1.setDefaultTextColorAndFont();

        }
        else {
          // the conversion reported errors
          branch1.removeMember(0);
          if (this.main.frame instanceof AmProjectFileFrame)
            this.main.frame.menuBar.setEnabled(AmLocale.File(), AmLocale.Save(), false);
        }

    }

    private String readLn(int hno) {
        String line = "";
        switch (hno) {
        case 0:
            line = Help0.s[rowNo++];
            // rowNo becomes -1 once the next index would be the array's last element, and that
            // ends readPlainHtml's loop. For an array of length 10, reading index 8 sets rowNo to
            // -1.
            if (rowNo >= Help0.s.length - 1) rowNo = -1;
            break;
        case 1:
            line = Help1.s[rowNo++];
            if (rowNo >= Help1.s.length - 1) rowNo = -1;
            break;
        case 2:
            line = Help2.s[rowNo++];
            if (rowNo >= Help2.s.length - 1) rowNo = -1;
            break;
        case 3:
            line = Help3.s[rowNo++];
            if (rowNo >= Help3.s.length - 1) rowNo = -1;
            break;
        case 4:
            line = Help4.s[rowNo++];
            if (rowNo >= Help4.s.length - 1) rowNo = -1;
            break;
        case 5:
            line = Help5.s[rowNo++];
            if (rowNo >= Help5.s.length - 1) rowNo = -1;
            break;
        case 6:
            line = Help6.s[rowNo++];
            if (rowNo >= Help6.s.length - 1) rowNo = -1;
            break;
        case 7:
            line = Help7.s[rowNo++];
            if (rowNo >= Help7.s.length - 1) rowNo = -1;
            break;
        case 8:
            line = Help8.s[rowNo++];
            if (rowNo >= Help8.s.length - 1) rowNo = -1;
            break;
        default:
            // For a file, rowNo only counts lines so that failed() can report a position.
            line = readLn();
            rowNo++;
        }
        return line;
    }

    /**
     * Parses the plain HTML export one line at a time with a state machine, building schemes under
     * main.main. The line's prefix and the current state decide the action; an unexpected
     * combination is reported by failed() and usually ends the parse. Lines that match no pattern
     * are ignored.
     */
    private void readPlainHtml(int hno) {
        byte type = 0;
        Text text = null;
        // Two lines have already been consumed (the first line and the format marker), so counting
        // starts at 2; for a help array this is also the next index.
        rowNo = 2;
        Scheme sch = main.main;
        String s = readLn(hno);
        // The first line must be a 7-character <!....> attribute line for the outermost scheme.
        if (!(s.length() == 7
              && s.charAt(0) == '<' && s.charAt(1) == '!' && s.charAt(6) == '>'))
            failed(rowNo);
        setAttributes(sch, s);
        int status = SCHEME_START;

	rows: while (rowNo != -1) {
            s = readLn(hno);
            int len = s.length();
            if (s.indexOf("<I") == 0)
                switch (status) {
                case SCHEME_START:
                    // Drops a 3-character prefix and a 4-character suffix: "<I>Hello</I>" gives
                    // "Hello".
                    sch.comment = new Row(s.substring(3, len - 4),
                                          Default.commentColor);
                    sch.comment.planSize();
                    status = IN_HEAD;
                    break;
                default:
                    failed(rowNo);
                    break rows;
                }
            else if (len == 4 && s.indexOf("<!") == 0 && s.charAt(3) == '>')
                switch (status) {
                case IN_HEAD:
                    // A 4-character line "<!d>" starts a primitive whose type is the digit d;
                    // whether it goes into the head or the body depends on the state.
                    type = (byte)(s.charAt(2) - '0');
                    text = new Text();
                    status = IN_PRIMITIVE_HEAD;
                    break;
                case IN_BODY:
                    type = (byte)(s.charAt(2) - '0');
                    text = new Text();
                    status = IN_PRIMITIVE_MEMBER;
                    break;
                default:
                    failed(rowNo);
                    break rows;
                }
            else if (len >= 6 && s.substring(0, 6).compareTo("&nbsp;") == 0)
                switch (status) {
                case IN_PRIMITIVE_HEAD:
                case IN_PRIMITIVE_MEMBER:
                    // The first text row replaces the Text's current row 0. The text starts two
                    // characters after the first "X": "&nbsp;X abc" gives "abc".
                    text.rows.removeElementAt(0);
                    text.rows.addElement(new Row(
                        s.substring(s.indexOf("X") + 2),
                            Default.foregroundColor));
                    text.plan(0, 0);
                    break;
                default:
                    failed(rowNo);
                }
            else if (len >= 4 && s.substring(0, 4).compareTo("<br>") == 0)
                switch (status) {
                case IN_PRIMITIVE_HEAD:
                case IN_PRIMITIVE_MEMBER:
                    text.rows.addElement(new Row(s.substring(4), Default.foregroundColor));
                    text.plan(0, 0);
                    break;
                default:
                    failed(rowNo);
                    break rows;
                }
            else if (len >= 3 && s.substring(0, 3).compareTo("<i>") == 0)
                switch (status) {
                case IN_PRIMITIVE_HEAD:
                    text.comment = new Row(s.substring(3, len - 4),
                                           Default.commentColor);
                    sch.head.addElement(new PrimitiveHead(type, text));
                    if (sch instanceof Sketch)
                        text.setColor(Default.sketchHeadColor);
                    else
                        text.setColor(Default.branchHeadColor);
                    status = IN_HEAD;
                    break;
                case IN_PRIMITIVE_MEMBER:
                    // "<i><!NNN>text</i>" closes an arrow whose target is NNN minus 100. For
                    // "<i><!105>note</i>" the target is 5 and the comment is "note". Any other
                    // closing line makes an ordinary member.
                    if (len > 9 && s.charAt(3) == '<' && s.charAt(4) == '!'
                        && s.charAt(8) == '>') {
                        text.comment = new Row
                            (s.substring(9, len - 4), Default.commentColor);
                        int aadress = (new Integer(s.substring(5, 8))).intValue();
                        Arrow arrow = new Arrow(type, aadress - 100);
                        arrow.text = text;
                        sch.body.addElement(arrow);
                    }
                    else {
                        text.comment = new Row
                            (s.substring(3, len - 4), Default.commentColor);
                        sch.body.addElement(new PrimitiveMember(type, text));
                        // Types 4 and 1 get their own colours; other types keep the colour the
                        // Text already has.
                        if (type == 4)
                            text.setColor(Default.breakpointColor);
                        else if (type == 1)
                            text.setColor(Default.conditionColor);

                    }
                    status = IN_BODY;
                    break;
                default:
                    failed(rowNo);
                    break rows;
                }
            else if (s.compareTo("<UL>") == 0) {
			status = IN_BODY;
		}
            else if (s.compareTo("<!xxxx>") == 0) {
                switch (status) {
                case IN_HEAD:
                    // Ending a Branch while still in its head is reported, but the case falls
                    // through and the scheme still closes.
                    if (sch instanceof Branch)
                        failed(rowNo);
                	case IN_BODY:
		              break;
                default:
                    failed(rowNo);
                    break rows;
                }
                // At the outermost scheme, element 0 is the member that was first before reading
                // (for example, the one imports leaves), so it is dropped and parsing ends.
                // Otherwise parsing resumes in the parent's body.
                if (sch.parent == null) {
                    // end of the outermost scheme stops the reading
                    sch.body.removeElementAt(0);
                    break rows;
                }
                else {
                    sch = sch.parent;
                    status = IN_BODY;
                }
            }
            else if (s.length() == 7
                     && s.charAt(0) == '<' && s.charAt(1) == '!'
                     && s.charAt(6) == '>')
                switch (status) {
                case IN_HEAD:
                case IN_BODY:
                    Scheme s1;
                    // Nested schemes alternate kinds: a Sketch contains Branches and a Branch
                    // contains Sketches. A new Branch's initial body member is removed before it
                    // is filled.
                    if (sch instanceof Sketch) {
                        s1 = new Branch((byte)0, new BaseLanguage0());
                        s1.body.removeElementAt(0);
                    }
                    else
                        s1 = new Sketch((byte)0, new BaseLanguage0());
                    setAttributes(s1, s);
                    s1.parent = sch;
                    sch.body.addElement(s1);
                    sch = s1;
                    status = SCHEME_START;
                    break;
                default:
                    failed(rowNo);
                    break rows;
                }
        }
	// Only the file path closes the stream; help arrays need no closing.
	if (hno == 999)
          try {
            in.close();
          }
          catch (IOException e) {
            System.err.println("Caught IOException: " + e.getMessage());
          }
}

/**
 * Reads the attribute characters at positions 2 to 5: the type digit, the base-language character,
 * the view number (0-9, then A=10, B=11 and so on), and the icon flag ('0' means no icon). An
 * unknown view falls back to View.SKETCHY, with one warning per number. s must have at least 6
 * characters.
 */
private void setAttributes(Scheme sch, java.lang.String s){
	sch.type = (byte)(s.charAt(2) - '0');
	sch.baseLanguage = BaseLanguage.newBaseLanguage(BaseLanguage.char2blConstant(s.charAt(3)));
	char ch = s.charAt(4);
        byte no;
        if (Character.isDigit(ch))
            no = (byte)(ch - '0');
        else
            no = (byte)(10 + ch - 'A');
        View view = View.newView(no, sch);
        if (view != null)
            sch.view = view;
        else {
            if (!failedViewIsIn(no)) {
		// Locale names are refreshed before getViewName builds the warning text.
		View.setLocaleNames();
                new AmDialog(main.frame, AmLocale.Warning(),
                    0, "! " + AmLocale.View() + "\n "
                        + View.getViewName(no) + "==>" + View.getViewName(View.SKETCHY) + ".");
            }
            sch.view = View.newView(View.SKETCHY, sch);
        }
        if (s.charAt(5) == '0')
            sch.icon = false;
        else
            sch.icon = true;
}

    /**
     * Only prints the row number; whether parsing stops is decided by the caller's break.
     */
    private void failed(int rowNo) {
        System.out.println
           ("AmFile: html plain to scheme failed. Source row no = " + rowNo);
    }

    /**
     * Tokenizes on '&', '#' and ';', keeping the delimiters, to find numeric references "&#N;". N
     * of 256 or more becomes the single char (char)N, so "&#300;" turns into one character.
     * Smaller N, non-numeric or negative N, and references cut off at the end are copied as text.
     */
    private java.lang.String decode(java.lang.String s) {
	StringBuffer sb = new StringBuffer();
	StringTokenizer t = new StringTokenizer(s, "&#;", true);
   	while(t.hasMoreTokens()){
             String m = t.nextToken();
             if(m.compareTo("&") == 0){
	        if(!t.hasMoreTokens()) {
  	                 sb.append(m);
  	                 break;
	        }
	        m = t.nextToken();
	        if(m.compareTo("#") == 0){
		     if(!t.hasMoreTokens()){
        		    sb.append(m);
                            break;
	             }
                     m = t.nextToken();
          	     if(m.compareTo(";") == 0){
			     sb.append("&#" + m);
			} else {
                             int in;
                             try {
                               in = Integer.valueOf(m).intValue();
                             } catch(NumberFormatException e)  {
                                   sb.append("&#"+m);
                                   continue;
                             }
			     if (in < 0) {
                        	sb.append("&#" + m);
				continue;
      	     		     }
	     		     if(!t.hasMoreTokens()){
        			    sb.append("&#" + m);
	                            break;
             		     } 
                             String k = t.nextToken();
                  	     if(k.compareTo(";") != 0){
				 sb.append("&#"+m);
                                 sb.append(k);
			     } else if (in < 0x100) { // Row's own references (code() writes these characters as they are)
                                 sb.append("&#" + m + k);
			     } else {
                                 // The cast to char keeps only the low 16 bits of N.
                                 sb.append((char)in);
                             }
                        }			    
	             } else {
                        sb.append("&" + m);
                     }
		} else {
        	   sb.append(m);
        	}
        }
	return sb.toString();
    }


    /**
     * Decodes one character at p as a digit: '0'-'9' give 0-9 and 'A' gives 10, 'F' gives 15.
     */
    private int getInt(java.lang.String s, int p){
	  char ch = s.charAt(p);
        int no;
        if (Character.isDigit(ch))
            no = ch - '0';
        else
            no = 10 + ch - 'A';
        return no;
    }

    /**
     * Collects decoded lines up to a "<!9>" line. A "<!5>" line adds a row and a "<!8>" line sets
     * the comment; the whole line, prefix included, is passed to Row.
     */
    private Arrow getArrow(int hno, byte type, int to){
		Arrow arrow = new Arrow(type, to);
	  	java.lang.String s = decode(readLn(hno));      
		Text text = arrow.text;
              	while(!s.startsWith("<!9>") && c != -1){
			 if(s.startsWith("<!5>")) 
        			text.rows.addElement(new Row(s));
		         if(s.startsWith("<!8>"))
				text.comment = new Row(s);
        	         s = decode(readLn(hno));    		
	        }
        	// Drops row 0, the row that comes before all rows appended in the loop.
        	text.rows.removeElementAt(0);
        	return arrow;
    }
        /**
         * Same line protocol as getArrow. schType is 0 when called from a sketch and 1 when called
         * from a branch.
         */
        private PrimitiveHead getPrimitiveHead(int hno, byte type, int schType) {
  	    PrimitiveHead primitiveHead = new PrimitiveHead(type, new Text());
  	    java.lang.String s = decode(readLn(hno));      
	    Text rida = primitiveHead.text;
            while(!s.startsWith("<!9>") && c != -1){
			 if(s.startsWith("<!5>")) {
				if(schType == 0)
        				rida.rows.addElement(new Row(s));
				else 
        				rida.rows.addElement(new Row(s));
               }
               if(s.startsWith("<!8>"))
			rida.comment = new Row(s);
               s = decode(readLn(hno));            
            }
    	    rida.rows.removeElementAt(0);
    	    return primitiveHead;
    }

        /**
         * Same protocol, but "<!5>" rows are kept only for types 0 and 1; members of other types
         * get no rows from them.
         */
        private PrimitiveMember getPrimitiveMember(int hno, byte type) {
  	    PrimitiveMember primitiveMember = new PrimitiveMember(type, new Text());
  	    java.lang.String s = decode(readLn(hno));      
	    Text r = primitiveMember.text;
	    while(!s.startsWith("<!9>") && c != -1){
			 if(s.startsWith("<!5>")) {
				switch(type) {
				case 0:
        				r.rows.addElement(new Row(s));
					break;
				case 1:
        				r.rows.addElement(new Row(s));
	                       	        break;
				}
			 };
                         if(s.startsWith("<!8>"))
				r.comment = new Row(s);
                         s = decode(readLn(hno));            
	        }
               	r.rows.removeElementAt(0);
               	return primitiveMember;
    	}
    private BaseLanguage getLanguage(byte base) {
        return BaseLanguage.newBaseLanguage(base);
    }
    /**
     * Builds a Branch from its lines up to "<!9>"; j indexes the body and h the head. "<!6id>"
     * leaves an empty Sketch placeholder and records it on the stacks for readHtml. "<!0" recurses
     * into getSketch with type, base and view read from positions 3, 5 and 6. "<!22" and "<!23"
     * append an arrow (type from position 3, target from position 4). Any other "<!2" line adds a
     * member, "<!3" a head, and "<!8>" the comment.
     */
    private Branch getBranch(int hno, byte type, byte base, byte vaade){
                Branch branch = new Branch(type, getLanguage(base));
		// A new Branch starts with a body member, which is removed so that j counts only parsed
		// members.
		branch.removeMember(0);        
		int j = 0;
		int h = 0;
		java.lang.String s = decode(readLn(hno));      
		while(!s.startsWith("<!9>") && c != -1){
		 // The id is everything between "<!6" and the last character, so "<!6abc>" records "abc".
		 if(s.startsWith("<!6")){ 
		                branch.insert(new Sketch((byte)0,
					getLanguage(base)), j++);
	         	        SchemeStack.push(branch);
        	         	IdStack.push(s.substring(3, s.length()-1));
		                NumStack.push(new Integer(j-1));
                 }
		 if(s.startsWith("<!0"))
		        branch.insert(getSketch(hno, (byte)getInt(s, 3),
				 (byte)getInt(s, 5), (byte)getInt(s, 6)), j++);	         
		 // Arrows are appended instead of inserted at j, but j still advances so that later
		 // members keep their positions.
		 if(s.startsWith("<!22")||(s.startsWith("<!23"))) {
		        branch.body.addElement(getArrow(hno, (byte)getInt(s, 3), getInt(s, 4)));
		        j++;
		 }
		 else if(s.startsWith("<!2"))       
        	        branch.insert(getPrimitiveMember(hno, (byte)getInt(s, 3)), j++);
        	 if(s.startsWith("<!3")) {
		        PrimitiveHead primitiveHead = getPrimitiveHead(hno, (byte)getInt(s, 3), 1);
  		        branch.head.insertElementAt(primitiveHead, h++);
                 }
                 if(s.startsWith("<!8>"))
			branch.comment = new Row(s);
                 s = decode(readLn(hno));      
        	}
	    
 	    View.set(branch, vaade);
	    return branch;
    }

    /**
     * Mirror image of getBranch: here h indexes the body and k the head. Placeholders are empty
     * Branches with the sketch's type and base, and "<!1" lines recurse into getBranch.
     */
    private Sketch getSketch(int hno, byte type, byte base, byte vaade){
 	        Sketch sketch = new Sketch(type, getLanguage(base));
		int h = 0;
		int k = 0;
		java.lang.String s = decode(readLn(hno));      
		while(!s.startsWith("<!9>") && c != -1){
		 if(s.startsWith("<!6")){  
                        Branch branch = new Branch(type, getLanguage(base));
			branch.removeMember(0); 
		        sketch.insert(branch, h++);
	         	SchemeStack.push(sketch);
        	         IdStack.push(s.substring(3, s.length()-1));
		         NumStack.push(new Integer(h-1));
                 }
		 if(s.startsWith("<!1"))
		        sketch.insert(getBranch(hno, (byte)getInt(s, 3),
				 (byte)getInt(s, 5), (byte)getInt(s, 6)), h++);
		 if(s.startsWith("<!22")||(s.startsWith("<!23"))) {
		        sketch.body.addElement(getArrow(hno, (byte)getInt(s, 3), getInt(s, 4)));
		        h++;
		 }
		 else if(s.startsWith("<!2"))
        	        sketch.insert(getPrimitiveMember(hno, (byte)getInt(s, 3)), h++);
        	 if(s.startsWith("<!3")) {
		        PrimitiveHead primitiveHead = getPrimitiveHead(hno, (byte)getInt(s, 3), 0);
  		        sketch.head.insertElementAt(primitiveHead, k++);
                 }
                 if(s.startsWith("<!8>"))
			sketch.comment = new Row(s);
	         s = decode(readLn(hno));      
		}

 		View.set(sketch, vaade);
	    return sketch;
    }

    /**
     * Skips lines until the top-level "<!0" sketch line and returns without changes if none
     * appears. It parses that sketch recursively, then reads deferred blocks until every
     * placeholder on the stacks is resolved. A deferred block can add new placeholders while the
     * loop runs. The finished sketch is installed in the frame, or directly when there is no
     * frame.
     */
    private void readHtml(int hno){
        rowNo = 2;
        java.lang.String s; 
	do {
            s = decode(readLn(hno));      
	} while(!s.startsWith("<!0") && c != -1);
        if (!s.startsWith("<!0"))
            return;
       	
        Sketch sketch = getSketch(hno, (byte)getInt(s, 3), (byte)getInt(s, 5), (byte)getInt(s, 6));
	while(!SchemeStack.empty() && c != -1) {
	        s = decode(readLn(hno));
		// "<!7id>" announces the contents of the placeholder with that id. An unknown id prints a
		// message and returns before anything is installed.
		if(s.startsWith("<!7")) {
			java.lang.String id = s.substring(3, s.length()-1);
        		int i = IdStack.indexOf(id);
        		if(i == -1) {
				System.out.println("subsketch not found");
				return;                     
			} else {
				s = decode(readLn(hno));
				// A "<!0" block is a Sketch for a placeholder that getBranch recorded, so the
				// stack entry must hold a Branch. Any other block is read as a Branch for a
				// placeholder that getSketch recorded.
				if(s.startsWith("<!0")) {
           				 Branch branch = (Branch)SchemeStack.elementAt(i);
  					 SchemeStack.removeElementAt(i);
				         IdStack.removeElementAt(i);
		         	         int j = ((Integer) NumStack.elementAt(i)).intValue();
  					 NumStack.removeElementAt(i);
                                         Sketch su = getSketch(hno, (byte)getInt(s, 3), (byte)getInt(s, 5), (byte)getInt(s, 6));
                                         su.icon = true;
					 // The Sketch placeholder at j is replaced by removing it and inserting the
					 // parsed sketch at the same index.
					 branch.removeMember(j);
					 branch.insert(su, j);
                                        
                                } else {  
           				 Sketch sketch1 = (Sketch)SchemeStack.elementAt(i);
  					 SchemeStack.removeElementAt(i);
				         IdStack.removeElementAt(i);
		         	         int j = ((Integer) NumStack.elementAt(i)).intValue();
  					 NumStack.removeElementAt(i);
                                         Branch branch = getBranch(hno, (byte)getInt(s, 3), (byte)getInt(s, 5), (byte)getInt(s, 6));
					 branch.icon = true; 
					 // Inserting at j pushes the placeholder to j+1, where it is then removed.
					 sketch1.insert(branch, j);
					 sketch1.removeMember(j+1);
                       		}
				 continue;
			}
		}
	} 
        if (main.frame != null)
          main.frame.newContents(sketch);
        else
          main.main = sketch;
  }
    
    /**
     * Overwrites Tfile with row 0 of each body member of branch 0, one line per member with CR LF
     * endings. Every member must be a PrimitiveMember, or the cast throws. If the file cannot be
     * opened, a stack trace is printed and nothing is written.
     */
    public void writeTextFile(String Tfile) {
		
	try {
		out = new BufferedOutputStream(new FileOutputStream(Tfile, false));
	}
	catch(IOException ioe){
		ioe.printStackTrace();
		return;
	}
	
	 Branch branch = main.main.branch(0);

         for (int i = 0; i < branch.body.size(); i++) {
        	write2file(((PrimitiveMember)branch.member(i)).text.row(0).toString());
         }
	 try {
         	out.flush();
	 	out.close();
	 } catch (IOException io) { }

    }

    /**
     * True only for an existing directory.
     */
    static boolean onOlemasKaust(String dirName) {
        return new File(dirName).isDirectory();
    }

    /**
     * True only for an existing regular file.
     */
    static boolean onOlemasFail(String fileName) {
        return new File(fileName).isFile();
    }

    /**
     * True when a stream to the URL opens. A malformed URL prints a message, and any I/O failure
     * gives false silently.
     */
    public static boolean onOlemasURLfail(String url) {
        try {
            (new URL(url)).openStream();
            return true;
        }
        catch (MalformedURLException ex) {
            System.out.println("AmFile:onOlemasURLfile: " 
                + url +   " is an invalid URL: " + ex);
            return false;
        }
        catch (IOException ex) {
            return false;
        }
    }

    /**
     * Returns 0 when the file was deleted, 1 when it exists but could not be deleted, and 2 when
     * it does not exist.
     */
    static int kustutadaFail(String filename) {
        File k = new File(filename);
	        if (!k.exists())
              return 2;
        if (!k . delete()) 
              return 1;
        return 0;
    }

    /**
     * Deletes the directory tree depth first, ignoring the results of nested deletions. An entry
     * that is neither a file nor a directory stops the walk with false. The final dir.delete()
     * returns false if anything is left inside.
     */
    public static boolean kustutadaKaust(File dir) {
        if (!dir.isDirectory())
            return false;
        String dirname = dir.getPath();
        File[] oleviFailid = dir.listFiles();
        for (int i = 0; i < oleviFailid.length; i++) {
            if (oleviFailid[i].isFile()) {
                kustutadaFail(oleviFailid[i].getPath());
            }
            else if (oleviFailid[i].isDirectory()) {
                kustutadaKaust(oleviFailid[i]);
            }
            else {
                return false;
            }
        }
        return dir.delete();
    }

    /**
     * Copies text line by line with the platform default charset and writes "\n" after every line.
     * CR LF endings therefore become LF, and a last line without a newline gets one.
     */
    public static boolean kopeerida(String fromFile, String toFile) {
        File kopeeritavFail = new File(fromFile);
        File uusfail = new File(toFile);
        BufferedReader in = null;
        BufferedWriter out = null;
        if(kopeeritavFail.exists()){
            try {
               in = new BufferedReader(new FileReader(kopeeritavFail));
               out= new BufferedWriter(new FileWriter(uusfail));
               String s = null;
               while ((s = in.readLine()) != null) {
                  out.write(s);
                  out.write("\n");
               }
               in.close();
               out.close();
               return true;
            }
            catch (IOException e) {
               System.err.println(e);
               return false;
            }
        } else {
            System.out.println
               ("AmFile:kopeerida:Problem with file(" + fromFile +") copying");
	          return false;      
        }
    }

    /**
     * A regular file is copied byte by byte. Otherwise both arguments must already be directories:
     * each child file is created and copied, and each child directory is made and copied
     * recursively. Paths are joined with Default.er, and results of the recursive calls are
     * ignored, so true means only that no IOException occurred.
     */
    public static boolean kopeerida(File inFile, File outFile) {
        if (inFile.isFile()) { //see on fail, lihtne
            try {
                FileInputStream in = new FileInputStream(inFile);
                FileOutputStream out = new FileOutputStream(outFile);
                int c;
                while ((c = in.read()) != -1)
                    out.write(c);
                in.close();
                out.close();
                return true;
            }
            catch (IOException e) {
                System.out.println("AmFile.kopeerida baidid" + e);
                return false;
            }
        }
        if (!(inFile.isDirectory() && outFile.isDirectory())) {
            return false;
        }
        String er = Default.er; //faili nime koostamiseks erinevatel opsueemidel
        String failinimi;
        String staarttFail = outFile.getPath();
        File [] failid = inFile.listFiles();
        try {
            for (int i = 0; i < failid.length; i++) { //käime kõigi võsuskomponentidega läbi
                failinimi = failid[i].getName();
                if (failid[i].isFile()) {// komponent on fail
                    File uusFail = new File(staarttFail + er + failinimi);
                    uusFail.createNewFile();
                    kopeerida(failid[i], uusFail);
                }// if fail
                /*--------------------------------------------------------------*/
                else if (failid[i].isDirectory()) {// komponent on alamkataloog
                    File uusKaust = new File(outFile+er+failinimi);
                    uusKaust.mkdir();
                    kopeerida(failid[i], uusKaust);
                }//else if
                /*---------------------------------------------------------------*/
            }//for tsükkel üle  kõigi võsuskomponentide

        }
        catch (IOException e) {
            System.out.println("AmFile:kopeerida "+e);
            return false;
        }
        return true;
    }// kopeerida


    /**
     * Copies the URL's text to outFile and leaves out empty lines; the PrintWriter flushes on each
     * println.
     */
    public static boolean kopeeridaURLst(String url, String outFile) {
        String line = "";
        try {
            URL u = new URL(url);
            BufferedReader j = new BufferedReader
               (new InputStreamReader(u.openStream()));

            PrintWriter out = new PrintWriter
                    (new FileWriter(outFile),true);

            while((line = j.readLine()) != null) {
                if(line.length()>0)
                    out.println(line);
            }
            j.close();
            out.close();
            return true;

        } catch(MalformedURLException ex) {
            System.out.println("AmFile:kopeeridaURLst: " 
               + url +   " is an invalid URL: " + ex);return false;
        }
        catch(IOException ex1) {
            System.out.println("AmFile:kopeeridaURLst: IOException: " 
               + ex1);
            return false;
        }
    }

    /**
     * Byte-for-byte copy of the URL's contents into outFile.
     */
    public static boolean kopeeridaURLstBaidid(String url, String outFile) {
        try {
            URL u = new URL(url);
            InputStream in = u.openStream();
            FileOutputStream out = new FileOutputStream(outFile);
            int c;
            while ((c = in.read()) != -1)
                out.write(c);
            in.close();
            out.close();
            return true;
        }
        catch (MalformedURLException ex) {
            System.out.println("AmFile:kopeeridaURLstBaidid: "
               + url +   " is an invalid URL: " + ex);return false;
        }
        catch (IOException ex1) {
            System.out.println("AmFile:kopeeridaURLst: IOException: " 
               + ex1);
            return false;
        }
    }


    /**
     * Returns the non-empty lines of the URL, trimmed, or null on error, which is distinct from an
     * empty Vector for an empty resource. Length is checked before trimming, so a line of only
     * spaces is added as "".
     */
    public static Vector lugedaReadURLst(String url) {
        Vector t = new Vector();
        String line = "";
        try {
            URL u = new URL(url);
            BufferedReader j = new BufferedReader
               (new InputStreamReader(u.openStream()));
            while((line = j.readLine()) != null) {
                if (line.length()>0)
                    t.addElement(""+line.trim());
            }
            j.close();
            return t;
        }
        catch(MalformedURLException ex) {
            System.out.println("AmFile:kopeeridaURLst: " 
               + url +   " is an invalid URL: " + ex);return null;
        }
        catch(IOException ex1) {
            System.out.println("AmFile:kopeeridaURLst: IOException: " 
               + ex1);
            return null;
        }
    }

    /**
     * Copies and then deletes the source. File.delete removes only files and empty directories, so
     * for a directory with contents the copy is made, the source remains, and false is returned.
     */
    public static boolean teisaldada(File kust, File kuhu) {
        if ( !kopeerida (kust, kuhu) ) {
            System.out.println("AmFile:teisaldada:ei saanud kopeerida! Tegemata: ");
            System.out.println("     AmFile:teisaldada: kust = " + kust.getPath() );
            System.out.println("     AmFile:teisaldada: kuhu = " + kuhu.getPath() );
            return false ;
        }
        if ( !kust . delete () ) {
            System.out.println("AmFile:teisaldada:ei saanud kustutada! Vaid kopeeritud: kust-->kuhu");
            System.out.println("     AmFile:teisaldada: kust = " + kust.getPath() );
            System.out.println("     AmFile:teisaldada: kuhu = " + kuhu.getPath() );
            return false;
        }
        return true;

    }
}
