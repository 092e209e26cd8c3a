/*
 * Converts between sketch trees and Java source text for one base language. parse and sketchify
 * write the sketch text to a temporary file and run it through the parser. sketchify can also
 * merge the resulting parse tree with a model tree read from an HTML file. textualize walks a
 * source sketch depth-first and appends one generated Java line per writeLine call to the target's
 * first branch, driven by static state (indent prefix, target branch, option flags, main-method
 * flag, origin list) that textualize resets before any helper runs. The class also rewrites
 * sketches in place for TeX output and computes where editing keys insert new members.
 */
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

class BaseLanguage_AlgJava extends BaseLanguage {
    /**
     * Owner for the AmDialog alerts. It is static so the static helpers such as tehaInspect can
     * raise dialogs; textualize assigns it from its frame argument.
     */
    static AmFrame frame;
    /**
     * Set by the private parse method; sketchify reads it straight after parsing to choose between
     * the error tree and the model merge.
     */
    static boolean errorDetected;

    /**
     * Tags the instance with the _ALGJAVA language type that newBaseLanguage and other dispatchers
     * compare against.
     */
    BaseLanguage_AlgJava () {
        type = _ALGJAVA;
    }

    /**
     * Whether the parse succeeds or fails, the copy's main gets the first branch of the result (an
     * error-message sketch on failure) and its base language becomes PARSETREE; the return value
     * is true in every case, so failure shows only in the tree.
     */
    public boolean parse (SketchyText original, SketchyText copy, AmFrame frame) {
        String srcFile = prepareSourceTextFile (original);
        Sketch errorRoot = parse (srcFile, original);
        // Inserting at index 0 pushes the old first branch to index 1, which the next line drops;
        // swapping the two calls would remove the wrong branch.
        copy.main.insert (errorRoot.branch (0), 0);
        copy.main.removeMember (1); // eemalda algne branch, head originaalist k2es
        copy.main.baseLanguage = BaseLanguage.newBaseLanguage (PARSETREE);
        return true;
    }

    /**
     * Both exception types are handled alike: the message is printed to standard output,
     * errorDetected is raised and an error sketch built from the message takes the parse tree's
     * place, so neither exception reaches the callers.
     */
    private Sketch parse (String srcFile, SketchyText original) {
        Sketch parserRoot;
        try {
            // Cleared before every run so the flag reflects only this parse.
            errorDetected = false;
            parserRoot = _AlgJavaParser.parse (srcFile);
        } catch (FileNotFoundException e) {
            errorDetected = true;
            String msg = e.getMessage ();
            System.out.println (msg);
            parserRoot = errorMsgSketch (original, msg);
        } catch (ParseException e) {
            errorDetected = true;
            String msg = e.getMessage ();
            System.out.println (msg);
            parserRoot = errorMsgSketch (original, msg);
        }
        return parserRoot;
    }

    /**
     * Writes the sketch's text to the fixed temporary path Default.tempSketchifyIn and attaches a
     * new AmFile carrying that name to the sketch, because the parser reads its input from a file;
     * returns the path for the parser call.
     */
    private String prepareSourceTextFile (SketchyText original) {
        String srcFile = Default.tempSketchifyIn;
        original.file = new AmFile (original); // kahjuks peab kirjutama failina
        original.file.name = srcFile; // kahjuks peab parserile andma faililugemisega
        original.file.writeTextFile (srcFile);
        return srcFile;
    }

    /**
     * Delegates to BaseLanguageJavaCC so error sketches from both languages are built the same
     * way.
     */
    public static Sketch errorMsgSketch (SketchyText original, String msg) {
        return BaseLanguageJavaCC.errorMsgSketch (original, msg);
    }

    /**
     * Parses the copy; on a parse error the error tree goes to the model; if there is no readable
     * model file, the bare parse tree goes to the model; otherwise the parse tree is merged with
     * the model tree and the model takes the resulting base language. Each path returns true.
     */
    public boolean sketchify (SketchyText copy, SketchyText model, AmFrame frame) {
        String srcFile = prepareSourceTextFile (copy);
        errorDetected = false;
        Sketch parseTree = parse (srcFile, copy);
        if (errorDetected) {
            model.main.insert (parseTree.branch (0), 0);
            model.main.removeMember (1); // eemalda algne branch, head originaalist k2es
            return true;
        }
        Sketch modelParseTree = null;
        // The model is an HTML file named _AlgJavaModel.html in the models directory; it is only
        // read when it exists on disk.
        String modelFile = Default.modelsDirectory + "_AlgJavaModel.html";
        var f = new File (modelFile);
        // A throwaway SketchyText that holds the model; its AmFile is named after the model path
        // so importsFile reads from there.
        SketchyText mo = new SketchyText ( null ); // mudelfail
        mo.file = new AmFile (mo);
        mo.file.name = modelFile;
        if (f.exists ()) {
            // The caller's frame is attached and its contents pointed at the model text before
            // importing, so frame must be non-null whenever the model file exists.
            mo.frame = frame;
            mo.frame.contents = mo;
            mo.file.importsFile (); // mudelfaili lugemine (html kaudu)
            modelParseTree = mo.main;
        }
        // Covers a missing model file as well as an import that leaves main null.
        if (modelParseTree == null) {
            model.main.insert (parseTree.branch (0), 0); //jätab vaid parseTree esimese branch'i 
            model.main.removeMember (1); // eemalda algne branch, head originaalist k2es
            return true;
        }

        // The merged result is read back from parseTree below, so the merge works on parseTree in
        // place.
        BaseLanguage.sketchifyParseTree (parseTree, modelParseTree);
        Branch rootComment = parseTree.branch (0);
        // The base language for the result is taken from the merged root branch rather than fixed,
        // so the model can end up in a different language than _ALGJAVA.
        byte type = rootComment.baseLanguage.type; // baasjuht
        model.main.insert (parseTree.branch (0), 0);
        model.main.removeMember (1); // eemalda algne branch, head originaalist k2es
        model.main.baseLanguage = BaseLanguage.newBaseLanguage (type);
        postprocessResult (model);
        return true;
    }

    private void postprocessResult (SketchyText model) {
    }

    /**
     * For each branch of a sketch directly under the root, removes the first '>' from the branch
     * comment and rebuilds the Row in comment colour. In every branch it recurses into nested
     * sketches and deletes primitives of type 4, which textualize treats as inspect lines.
     */
    public void reduce (Sketch code) {
        Enumeration b = code.body.elements ();
        while (b.hasMoreElements ()) {
            Branch branch = (Branch) b.nextElement ();
            if (branch.parent.parent == null) {
                // see on ladva kommentaar
                String s = branch.comment.toString ();
                // Only the first '>' goes: "a > b > c" becomes "a  b > c".
                int gi = s.indexOf (">");
                if (gi != -1) { // esimene > eemaldatakse
                    s = s.substring (0, gi) + s.substring (gi + 1);
                    branch.comment = new Row (s, Default.commentColor);
                }

            }
            // body.size() is re-read on each pass and i is stepped back after a removal, so the
            // member that slides into slot i is not skipped.
            for (int i = 0; i < branch.body.size (); i++) {
                Object o = branch.body.elementAt (i);
                if (o instanceof Sketch) {
                    reduce ( (Sketch) o);
                } else if ( ( (PrimitiveMember) o).type == 4) { // eemalda ja korrigeeri i
                    branch.removeMember (i);
                    i--;
                }

            }
        }
    }

    // staatilised oleku- ja l2htevaljad:
    static boolean MainOn = true;
    static boolean raamOn; // sisaldab koodi N X-raami joonistamiseks
    static boolean readlnOn; // sisaldab koodi N readLine fr konsoolilt lugemiseks
    static boolean ioOn; // sisaldab koodi N ioga tegelemiseks
    static boolean inspectOn; // sisaldab n6ue N insp-koodi genereerimiseks
    static boolean sunOsOn;
    static boolean illegalSource; // siin on midagi illegal source om Sketchis
    static String leadingSpaces; // pos veeru tühikut
    /**
     * Added to leadingSpaces on entering a braced branch body and cut off again before its closing
     * brace; the two must stay balanced or later lines drift.
     */
    static String nestingStep = "   ";
    /**
     * All output lines are appended to this branch's body; textualize sets it to the target's
     * first branch.
     */
    static Branch targetBranch; // praegune esimene branch, mille esimesse bodysse plaastrit kogutakse
    static AmFrame dialogTargetFrame;
    /**
     * True while emitted statements still belong to main; the first type-2 sketch with exactly one
     * head row closes main and clears it, and the end of textualize closes main only if it is
     * still set.
     */
    static boolean peameetodis; // selline on main tol hetkel seest
    /**
     * One entry per emitted line, in output order: a Cursor to the source scheme and primitive, or
     * null for generated lines, so entry i always matches the i-th line appended in this run.
     */
    public static Vector primitiveOrigin; // komuutavate primitivide tagavara
    /**
     * Canvas of the copy's frame; after textualization it is replanned and repainted.
     */
    static AmCanvas c; // canvas vajalik pannakse peale html lugemist tagasi view

    static {
        // On SunOS readlnOn is forced on, and a readln() call is emitted before main closes and
        // before returns in main.
        sunOsOn =  // kas töötab SunOS-il
            System.getProperty ("os.name").equals ("SunOS");
    }

    static boolean sourceChanged;
    /**
     * True when the source sketch is the root; only then are the class Main wrapper, the main
     * header and their closing braces emitted.
     */
    static boolean isFullProgram; // false, kui lähtesketš pole juur

    /**
     * Resets all static state, then emits in order: user imports, generated imports, the drawing
     * panel class (raam option), class Main with static fields and the reader field, the main
     * header, the translated root body, main's closing brace, the readln and file helper methods
     * and the class's closing brace. It then marks the target's base language NONE, sets its view
     * and redraws the canvas. Returns false only if illegalSource was set during the run.
     */
    public boolean textualize (SketchyText copy, SketchyText target, AmFrame frame) {
        sourceChanged = false;
        c = copy.frame.viewArea; // canvas
        primitiveOrigin = new Vector ();
        peameetodis = true; // we are "in" in the main method
        illegalSource = false;
        leadingSpaces = " ";
        this.frame = frame; // for user's questions (=dialog anchor)
        Sketch src = copy.main;
        isFullProgram = src.parent == null;
        Sketch trg = target.main;
        Branch sourceComment = src.branch (0);
        targetBranch = trg.branch (0);
        // Drops the target branch's existing first body element so generated lines start at index
        // 0, in step with primitiveOrigin.
        targetBranch.body.removeElementAt (0);
        // User import lines are gathered from the whole tree first, since Java requires imports
        // before any class declaration.
        impordidirektiivid (src, targetBranch);
        // Options are whole words of the root comment split on space, comma or semicolon, so a
        // comment "demo, raam; I/O" turns on raamOn and ioOn but "raamid" turns on nothing.
        raamOn = otsidaLisand ("raam", sourceComment);
        inspectOn = otsidaLisand (">", sourceComment);
        // Inspect lines and the SunOS handling both emit readln() calls, so either one also
        // switches on the readln helper.
        readlnOn = otsidaLisand ("readln", sourceComment)
            || otsidaLisand ("readln(", sourceComment)
            || otsidaLisand ("readln()", sourceComment)
            || inspectOn || sunOsOn;
        ioOn = otsidaLisand ("I/O", sourceComment)
            || otsidaLisand ("i/o", sourceComment);
        // java.io is needed by the BufferedReader field and the readln, readerFrom and writerTo
        // helpers.
        if ( readlnOn || ioOn)
            writeLine ("import java.io.*; ");

        // With the raam option the output gets a Swing panel class whose paintComponent calls
        // Main.joonistada(this, g), so the sketch itself must define that static method; main then
        // opens a 700 by 600 window at 100,100 holding the panel.
        if (raamOn) {
            writeLine ("import java.awt.*;        // Graphics, Color, Point, Dimension");
            writeLine ("import javax.swing.*;   // JFrame");
            writeLine ("import java.awt.event.*;\t                                                                                                                 // MouseEvent");
            writeLine (" class Tahvel extends JPanel implements MouseListener {// tahvel joonise kujutamiseks");
            writeLine ("    public void paintComponent(Graphics g) {");
            writeLine ("        super.paintComponent(g);");
            writeLine ("        Main.joonistada(this, g);");
            writeLine ("    }");
            // tähtsusetud, aga peab olema swing
            writeLine ("public "+"void mouseExited(MouseEvent e){}");
             writeLine ("public "+"void mouseEntered(MouseEvent e){}");
             writeLine ("public "+"void mousePressed(MouseEvent e){}");
             writeLine ("public "+"void mouseReleased(MouseEvent e){}");
             writeLine ("public "+"void mouseClicked(MouseEvent e){repaint();}");
             writeLine (" }");

            writeLine ("class Main {");
            // Static field lines from the whole tree are written right after the class header,
            // before main, so they become class members.
            klassiväljad (src, targetBranch);
            if (readlnOn) {
                writeLine ("private static BufferedReader bufferedReaderKonsoolilt = ");
                writeLine ("      new BufferedReader(new InputStreamReader(System.in));");
            }

            writeLine ("public static void main(String[] args) {");
            writeLine ("// tahvliga raam");
            writeLine ("JFrame raam = new JFrame( );");
            writeLine ("Tahvel t = new Tahvel();");
            writeLine ("t.addMouseListener(t);");
            writeLine ("raam.getContentPane().add(t);");
            writeLine ("raam.setDefaultCloseOperation(JFrame . EXIT_ON_CLOSE );");
            writeLine ("raam.setLocation(100, 100);");
            writeLine ("raam.setSize(700, 600);");
        } else {
            // Without a full program the class and main headers are skipped, but static fields and
            // the reader field are still written.
            if (isFullProgram)
                writeLine ("class Main{");
            klassiväljad (src, targetBranch);
            if (readlnOn) {
                writeLine ("private static BufferedReader bufferedReaderKonsoolilt = ");
                writeLine ("      new BufferedReader(new InputStreamReader(System.in));");
            }
            if ( (isFullProgram))
                writeLine ("public static void main(String[] args){");
            }

        // Members of the root branch are emitted without a surrounding brace pair, since main's
        // header supplies the braces.
        int sourcePrimitives = sourceComment.body.size (); // num of prim+subSk in head's body
        for (int i = 0; i < sourcePrimitives; i++) {
            Object member = sourceComment.member (i);
            if (! (member instanceof Sketch)) { // from body level
                textualize (sourceComment, (Primitive) member);
            } else {
                Sketch sk = (Sketch) member;
                textualize (sk);
            }
        }
        // Closes main here only when no method sketch closed it during the walk.
        if (peameetodis && isFullProgram) {
            if (sunOsOn) {
                writeLine ("// --- SunOS: ---");
                writeLine ("readln();");
            }
            writeLine ("}");
        }

        // Helper methods follow main inside class Main: readln returns the next console line or
        // null after printing an IOException.
        if (readlnOn) {
            writeLine ("private static String readln(){// sisestada rida konsoolilt");
            writeLine ("   try{return bufferedReaderKonsoolilt.readLine();}");
            writeLine ("   catch (IOException e){System.err.println(e);}");
            writeLine ("   return null;");
            writeLine ("}");
        }
        // writerTo creates an auto-flushing PrintWriter, so output reaches the file without an
        // explicit flush.
        if (ioOn) {
            writeLine ("private static  BufferedReader readerFrom(String s) throws FileNotFoundException{// avada tekstiline sisendfail");
            writeLine ("   return new BufferedReader(new FileReader(s));");
            writeLine ("}");
            writeLine ("private static PrintWriter writerTo(String s) throws IOException{// avada tekstiline väljundfail");
            writeLine ("   return new PrintWriter(new FileWriter(s), true);");
            writeLine ("}");
        }
        if (isFullProgram) writeLine ("}");
        // The generated text is marked as plain text with no base language.
        BaseLanguage.setAll (target.main, NONE);
        View.setAll (target.main, View.SKNUM);
        // View.sizeFactor is global, so it is swapped for the frame's factor only while planning
        // and restored afterwards.
        if (c.frame.contents != null) {
            float sf = View.sizeFactor;
            View.sizeFactor = c.frame.sizeFactor;
            View view = c.frame.contents.main.view;
            view.plan (10, 10, true);
            c.own = true;
            c.repaint ();
            View.sizeFactor = sf;
        }

        return illegalSource != true; // illegalSource -> false

    }

    /**
     * Emits one nested sketch: a trimmed comment starting with "//" drops the whole sketch, head
     * and body included. An identifier comment on a headed, non-type-2 sketch becomes a Java
     * statement label such as "outer:".
     */
    private void textualize (Sketch sk) {
        String sketchLabelText = sk.comment.toString ().trim ();
        if (sketchLabelText.startsWith ("//")) return;

        if (isJavaIdentifier (sketchLabelText) && !sk.isHeadless () && sk.type != 2)
            writeLine (sketchLabelText+":");
        // A type-2 sketch with a single head row marks a method boundary; the first one ends main,
        // with a SunOS readln() before the brace.
        boolean meetodiPiir = sk.type == 2 && sk.head.size () == 1;
        if (peameetodis && meetodiPiir) { // main'i lopp
            peameetodis = false;
            if (isFullProgram) {
                if (sunOsOn) {
                    writeLine ("// --- SunOS: ---");
                    writeLine ("readln();");
                    writeLine ("}");

                } else writeLine ("}");
            }
        }
        // Only head row 0 is recorded as the origin of the header line, but textualizeHead joins
        // all head rows into its text.
        int rootRows = sk.head.size ();
        if (rootRows > 0) { // at least one, normally ==1
            // here we take really only one, where to find the name/return type
            writeLine (sk, sk.primitiveHead (0), textualizeHead (sk));
            // A switch header gets an extra brace pair around its branches, because each branch
            // emits its own braces as well.
            if (sk.primitiveHead (0).text.toString ().trim ().startsWith ("switch"))
                writeLine ("{");
        }
        int primitives = sk.body.size ();
        for (int i = 0; i < primitives; i++) {
            // Branches of a headless type-0 sketch are emitted without braces; the value is the
            // same on every pass.
            boolean staticField = sk.type == 0 && sk.head.size () == 0;
            textualize (sk.branch (i), staticField);
        }
        if (rootRows > 0
            && sk.primitiveHead (0).text.toString ().trim ().startsWith ("switch"))
            // the last }
            writeLine ("}");
        }

    /**
     * Emits a branch: its head line if any, then the body inside braces (skipped when staticField)
     * at one more nesting step, so an empty body yields just "{" and "}".
     */
    private void textualize (Branch sourceComment, boolean staticField) {
        if (sourceComment.head.size () > 0) { // normaalselt v2ljakutsu puhul
            writeLine (sourceComment, sourceComment.primitiveHead (0),
                       textualizeHead (sourceComment));
        }
        if (! staticField) writeLine ("{");
        leadingSpaces += nestingStep;
        if (sourceComment.body.size () == 0) { // tyhi plokk
            // The indent pushed above must be popped before this early return as well.
            leadingSpaces
                = leadingSpaces.substring (0, leadingSpaces.length ()-nestingStep.length ());
            if (! staticField) writeLine ("}");
            return;
        }

        int sourcePrimitives = sourceComment.body.size (); // body t2idetud
        for (int i = 0; i < sourcePrimitives; i++) {
            Object member = sourceComment.member (i);
            if (!(member instanceof Sketch))
                textualize (sourceComment, (Primitive) member);
            else {
                Sketch sk = (Sketch) member;
                textualize (sk);
            }
        }
        leadingSpaces
            = leadingSpaces.substring (0, leadingSpaces.length ()-nestingStep.length ());
        if (! staticField) writeLine ("}");
    }

    /**
     * Translates one primitive line: handles the gap marker, skips import and static lines,
     * expands type-4 inspect lines into print code, adds the System.out prefix to print shorthand,
     * adds a missing semicolon, appends the remark as a // comment and escapes Cyrillic in raam
     * mode.
     */
    private void textualize (Branch sourceComment, Primitive psk) {
        String sourceStringA = psk.text.toPlainString (); // algkuju nagu mudelis
        String sourceString = psk.text.toPlainString ();
        // After the gap symbol is removed from the source row, sourceString still holds the old
        // text; trim below drops the leading \0 anyway, because String.trim removes every
        // character up to U+0020.
        if (sourceString.startsWith ("\0")) { // Gap
            psk.text.row (0).remove (1);
            sourceChanged = true;
        }

        String primpItText = sourceString.trim ();
        // Import and static lines were already written at the top by impordidirektiivid and
        // klassiväljad, so writing them again here would duplicate them.
        if (primpItText.startsWith ("import "))  return;
        if (primpItText.startsWith ("static "))  return;

        // In a full program, inspect lines count only with the ">" option word. In a partial
        // program, a '>' anywhere in the root branch's comment is enough, since indexOf matches
        // any position.
        if (psk.type == 4) {
            String leading = sourceStringA.trim ();
            if (! inspectOn && isFullProgram) return;
            if (! inspectOn) {
                Branch ladva = sourceComment;
                // branch.parent is a sketch and its parent a branch, so stepping two levels at a
                // time reaches the branch of the root sketch.
                while (ladva.parent.parent != null) {
                    ladva = (Branch) ladva.parent.parent;
                }
                int k = ladva.comment.toString ().indexOf (">");
                if (k == -1) return;
            }
            // inspect...
            while (leading.endsWith (";"))
                leading = leading.substring (0, leading.length ()-1).trim ();
            // first lexeme in leading:
            String methodId = sisaldavaMeetodiNimi (sourceComment);
            // Trailing semicolons are stripped first. If the line starts with "inspect", the id is
            // empty and the whole line is parsed; otherwise the first word is the id and the rest
            // must start with inspect. For example, "x inspect: a;" gives id "x" and the rest
            // "inspect: a".
            String id; // first leading lexeme
            int firstSpace;
            if (leading.length () == 0) {
                firstSpace = -1;
                id = "";
            } else if (leading.startsWith ("inspect")) {
                // inspect või inspect: ... või inspectArray ...
                firstSpace = 0;
                id = "";
            } else {
                firstSpace = leading.indexOf (" ");
                if (firstSpace == -1) {
                    id = leading;
                } else {
                    id = leading.substring (0, firstSpace);
                }
            }

            // Builds Java string-literal code: with methodId "f" and id "x", method is f" + ">x" +
            // ": " and the print statement below becomes System.out.print("f" + ">x" + ": "),
            // which prints f>x: .
            String method = methodId + "\" + \">" + id + "\" + \": \"";
            if (firstSpace > -1) {
                leading = leading.substring (firstSpace).trim ();
                // A leading part that does not start with inspect raises an alert but still falls
                // through to the label print.
                if (! leading.startsWith ("inspect")) {
                    new AmDialog (frame, AmLocale.Alert (), 0,
                                  "\"inspect..\" " + AmLocale.missing() + ": \n" + leading);
                } else if (leading.startsWith ("inspect ") || leading.startsWith ("inspect: ") ) {
                    // tehaInspect returns concatenation code for the operands, or null after its
                    // own alert when the colon is missing or an operand is malformed.
                    String varStr = tehaInspect (sourceComment, leading);

                    if (varStr == null) {
                        new AmDialog (frame, AmLocale.Alert (), 0,
                                      AmLocale.Illegal () + ": \n" + leading);

                    } else
                        method += " + "+varStr;
                } else if (leading.startsWith ("inspectArray ") || leading.startsWith ("inspectArray: ") ) {
                    // inspectArray writes its own lines, so this path returns without the label
                    // print below.
                    if ( ! tehaInspectArray (sourceComment, psk, leading, methodId, id))
                        new AmDialog (frame, AmLocale.Alert (), 0,
                                      AmLocale.Illegal () + ": \n" + leading);
                    return;

                } else {
                    new AmDialog (frame, AmLocale.Alert (), 0,
                                 AmLocale.Illegal () + ": \n" + leading);
                    return;
                }

            } // end (firstSpace != -1)
            // In console mode every inspect print is followed by readln(), which waits for a
            // console line; with a window it just ends the line.
            String code = "System.out.print(\""+method+");";
            writeLine (leadingSpaces + code);
            if (! raamOn)
                writeLine (leadingSpaces + "readln();");
            else {
                writeLine (leadingSpaces + "System.out.println();");
            }
            return;
        }
        // "println(x);" becomes "System.out.println(x);"; a line that already starts with
        // System.out does not match and is left alone.
        if (primpItText.startsWith ("print(")  || primpItText.startsWith ("print ")
            ||primpItText.startsWith ("println(") || primpItText.startsWith ("println "))
            // System kirjutada algusesse
            primpItText = "System.out."+primpItText;
        // On SunOS a return from main is preceded by readln() so the console waits; that line is
        // recorded with the same origin as the return.
        if (primpItText.startsWith ("return") && sunOsOn && peameetodis) {
            writeLine (sourceComment, psk, leadingSpaces + "readln(); // SunOS");
        } // ja kirjutame edasi
        if (primpItText.length () > 0) {
            // A missing semicolon is reported, added to the output, and added to the source row in
            // the corrected colour, which marks the source as changed.
            if (! primpItText.endsWith (";")) {
                sourceChanged = true;
                new AmDialog (frame, AmLocale.Alert (), 0,
                              "\";\" " + AmLocale.missing() + ": \n" + primpItText +
                              "\0    --- "+AmLocale.Corrected() + ".");
                primpItText += ";";
                psk.text.row (psk.text.rows.size ()-1).append (new Symbol (';', Default.correctedColor));
            }
        }
        String remark = psk.text.comment.toString ().trim ();

        // The primitive's own comment is carried over as a trailing Java // comment.
        if (remark.length () > 0) primpItText += " // "+remark;
        if (raamOn) {
            writeLine (sourceComment, psk, leadingSpaces + asendadaKirillitsa (primpItText));
        } else
            writeLine (sourceComment, psk, leadingSpaces + primpItText);
        }

    /**
     * Builds a header's text: for a sketch, all head rows are trimmed and joined without
     * separators, so rows "int f(" and "int a)" give "int f(int a)". Trailing semicolons are cut,
     * a type-2 header gains "static ", and a type-1 header becomes "for(;;)" when empty or a
     * counted for when it contains "..". For a branch, only head row 0 is used.
     */
    private String textualizeHead (Scheme s) {
        String headInfo;
        Primitive psk = s.primitiveHead (0);
        if (psk.text.toString ().startsWith ("\0")) { // Gap
            psk.text.row (0).remove (1);
            sourceChanged = true;
        }
        String sourceString = "";
        if (s instanceof Sketch) {
            Sketch sk = (Sketch)s;
            int rootRows = sk.head.size ();    // mitu rida
            for (int i = 0; i < rootRows; i++) // mööda ridu
                sourceString += sk.primitiveHead (i).text.toString ().trim ();
            headInfo = lõpusemikoolonidMaha (sourceString); // emptyLine ok
            if (sk.type == 2) { // static
                headInfo = "static "+headInfo;
            }
            // indexOf("..") > 0 needs text before the dots, so a header starting with ".." is left
            // unchanged.
            if (sk.type == 1) {
                // for with rangeexpression
                if (headInfo.trim ().length () == 0) // for ( ; ; )
                    headInfo = "for(;;)";
                else if (headInfo.indexOf ("..") > 0) // if we have range expression:
                    headInfo = tehaFor (headInfo);
                }
            } else {
                Branch comm = (Branch) s;
                sourceString = comm.primitiveHead (0).text.toString ().trim ();
                headInfo = lõpusemikoolonidMaha (sourceString);
            }

        return headInfo;
    }

    /**
     * Cuts any number of trailing semicolons, trimming between them: "x ; ;" becomes "x".
     */
    private static String lõpusemikoolonidMaha (String name) {
        while (name.endsWith (";"))
            name = name.substring (0, name.length ()-1).trim ();
        return name;
    }

    /**
     * Turns "i = 1..n" into "for( int i = 1; i <= n; i++ )", an inclusive upper bound. The start
     * is taken before the first "..", the end after the last one, and without '=' all three parts
     * stay "??".
     */
    private String tehaFor (String sourceString) {
        String var = "??", start = "??", end = "??";
        String rangeOp = "..";
        int symPos = sourceString.indexOf ("=");
        if (symPos > 0) {
            var = sourceString.substring (0, symPos).trim ();
            start = sourceString.substring (symPos+1, sourceString.indexOf (rangeOp)).trim ();
            end = sourceString.substring (sourceString.lastIndexOf (rangeOp)+rangeOp.length ()).trim ();
        }
        String src = "for( "+"int"+" "+var+" = "+start+"; "+var+" <= "+end+"; "+ var+"++ )";
        return src;
    }

    /**
     * Generated lines record a null origin so primitiveOrigin stays aligned with the output.
     */
    private void writeLine (String cmd) {
        writeLine (null, null, cmd);
    }

    /**
     * Each call appends exactly one origin entry and one type-0 member holding a single-row Text,
     * prefixed with the current leadingSpaces.
     */
    private void writeLine (Scheme s1, Primitive prim, String cmd) {
        if (s1 != null) primitiveOrigin.add (new Cursor (s1, prim));
        else primitiveOrigin.add (null); // indeks ei tohi nihkuda
        Text line = new Text ();
        // The Text's initial row is removed so the line consists of this one row only.
        line.rows.removeElementAt (0);
        line.rows.addElement (new Row (leadingSpaces+cmd, Default.foregroundColor));
        targetBranch.body.addElement (new PrimitiveMember ((byte) 0, line));
    }

    private static boolean otsidaLisand (String lisand, Branch sourceComment) {
        boolean found = false;
        String cond = sourceComment.comment.toString ();
        // Consecutive separators give empty tokens, which never equal a non-empty option word.
        String[] candidates = cond.split ("[ ,;]"); // kas lisand oli kommentaari seas
        for (int i = 0; i < candidates.length; i++)
            if (candidates[i].equals (lisand)) {
                found = true;
                break;
            }
        return found;
    }

    // "inspect: a : b[i] : ..." -> prinditav avaldis; null, kui vigane
    private static String tehaInspect (Branch sourceComment, String leading) {
        // Java code placed between operands so the generated program prints " : " between values.
        String separator = " + \" : \" + ";
        int k = leading.indexOf (":");
        if (k == -1) {
            new AmDialog (frame, AmLocale.Alert (), 0,
                          "\":\" " + AmLocale.missing() + ": \n" +leading);
            return null;
        }
        // Everything after the first colon is split on further colons. For example, "inspect: a :
        // b[i]" gives the code "a = " + (a) + " : " + "i = " + (i) + " b[i] = " + b[i].
        leading = leading.substring (k+1);
        StringTokenizer tukid = new StringTokenizer (leading, ":");
        // No tokens means nothing but colons follows, which counts as malformed.
        if (tukid.countTokens () == 0)
            return null;
        String result = "";

        while (tukid.hasMoreTokens ()) {
            String candidate = tukid.nextToken ();
            candidate = candidate.trim ();
            String lekseem = inspectLekseem (candidate);
            if (lekseem == null) // vigane inspect-operand
                return null;
            result += lekseem+separator;
        } // end of while
        // Removes the separator left after the last operand.
        result = result.substring (0, result.length ()-separator.length ());
        return result;
    }

    /**
     * Emits a label print plus a for header on one line, then the element print as the loop body
     * on the next line. With methodId "f", id "x" and "inspectArray: v", it prints f>x:v[]: and
     * then each v[_iiA] followed by two spaces. Returns false only when there is no colon.
     */
    private boolean tehaInspectArray (Branch sourceComment, Primitive psk,
                                      String leading, String methodId, String id) {
        int k = leading.indexOf (":");
        if (k == -1) return false;
        leading = leading.substring (1+k).trim (); // var[ . . .]
        String code = "System.out.print(\""+methodId+"\" + \">"+id+
            ":\" + \""+leading+"\" + \"[]\" + \": \" );"
            + " for(int _iiA = 0; _iiA < "+leading+".length; _iiA++)";
        writeLine (sourceComment, psk, leadingSpaces + code);
        code = "System.out.print("+leading+"[_iiA] + \"  \");";
        writeLine (leadingSpaces + code);
        if (! raamOn)
            writeLine (leadingSpaces + "readln();");
        else {
            writeLine (leadingSpaces + "System.out.println();");
        }
        return true;
    }

    /**
     * Plain or parenthesised operands print their own text and value: "n" gives "n = " + (n). A
     * constant integer index prints only the element: "a[0]" gives " a[0] = " + a[0]. Any other
     * index prints the index expression first. Returns null for unmatched brackets, an empty or
     * non-identifier array name, or text after the closing ']'.
     */
    private static String inspectLekseem (String s) {
        String quote = "\"";
        int ab = s.indexOf ("[");
        int le = s.lastIndexOf ("]");
        boolean parenth = s.startsWith ("(");
        if ( (ab == -1 && le == -1) || parenth )
            return quote + s+" = "+quote+" + ("+s+")";
        else if (ab != -1 && le != -1 && ab < le) { // massiivi element
            String idToc = s.substring (0, ab);
            if (idToc.length () == 0)
                return null;
            if (! isJavaIdentifier (idToc) || ! s.trim ().endsWith ("]"))
                return null; // vigane
            String inner = s.substring (ab+1, le);
            boolean integer = true;
            try {
                Integer.parseInt (inner);
            } catch (NumberFormatException e) {
                integer = false;
            }
            String processedLekseem;
            if (integer) {
                processedLekseem = quote+" "+s+" = "+quote+" + "+s;
            } else {
                processedLekseem =
                    quote+inner+" = "+quote+" + ("+inner+") + "
                    + quote+" "+s+" = "+quote+" + "+s;
            }
            return processedLekseem;
        } else return null;
    }

    /**
     * Climbs from the branch's sketch by two levels at a time to the nearest headed type-2 sketch,
     * or to the root, which yields "main". The name is the head text before '(' and after the last
     * space, so "static int sum(int a)" gives "sum".
     */
    private static String sisaldavaMeetodiNimi (Branch sourceComment) {
        Scheme sk1 = sourceComment.parent;
        while (sk1.parent != null &&
               (sk1.type != 2 || sk1.isHeadless ()))
            sk1 = sk1.parent.parent;
        String methodId;
        if (sk1.parent == null) { // menetlus või programm:
            methodId = "main";
        } else { // meetodi määratlus
            methodId = sk1.primitiveHead (0).text.toString ().trim ();
            int i = methodId.indexOf ("(");
            if (i > -1) methodId = methodId.substring (0, i);
            i = methodId.lastIndexOf (" ");
            if (i > -1) methodId = methodId.substring (i+1);
        }
        return methodId;
    }

    /**
     * Recursively visits only the first branch of each sketch and writes every type-0 line
     * starting with "import ". A missing semicolon is added to the output only, after an alert.
     */
    private void impordidirektiivid (Sketch src2, Branch trg) { //recursive
        Branch sourceComment2 = src2.branch (0);
        int sPrimitives = sourceComment2.body.size ();
        for (int i = 0; i < sPrimitives; i++) {
            Object memb2 = sourceComment2.member (i);
            if ( memb2 instanceof Sketch) {
                impordidirektiivid ( (Sketch) memb2, trg);
            } else {
                Primitive psk2 = (Primitive) memb2;
                if (psk2.type == 0) {
                    String s = psk2.text.toString ().trim ();
                    if (s.startsWith ("import ")) {
                        if (! s.endsWith (";")) {
                            new AmDialog (frame, AmLocale.Alert (), 0,
                                          "\";\" " + AmLocale.missing() + ": \n" + s);
                            s += ";";
                        }
                        writeLine (sourceComment2, psk2, s);
                    }
                }
            }
        } // for i            
    }

    /**
     * Same traversal as impordidirektiivid, collecting type-0 lines that start with "static " as
     * class fields.
     */
    private void klassiväljad (Sketch src2, Branch trg) { //recursive
        Branch sourceComment2 = src2.branch (0);
        int sPrimitives = sourceComment2.body.size ();
        for (int i = 0; i < sPrimitives; i++) {
            Object memb2 = sourceComment2.member (i);
            if ( memb2 instanceof Sketch) {
                klassiväljad ( (Sketch) memb2, trg);
            } else {
                Primitive psk2 = (Primitive) memb2;
                if (psk2.type == 0) {
                    String rida = psk2.text.toString ().trim ();
                    if (rida.startsWith ("static ")) {
                        if (! rida.endsWith (";")) {
                            new AmDialog (frame, AmLocale.Alert (), 0,
                                          "\";\" " + AmLocale.missing() + ": \n" + rida);
                            rida += ";";
                        }
                        writeLine (sourceComment2, psk2, rida);
                    }
                }
            }
        } // for i            
    }

    /**
     * Checks only the Java character classes: "x1" passes, "1x" and "" fail.
     */
    public static boolean isJavaIdentifier (String possibleName) {
        if (possibleName.length () == 0) return false;
        if (! Character.isJavaIdentifierStart (possibleName.charAt (0)))
            return false;
        for (int j = 1; j < possibleName.length (); j++)
            if (! Character.isJavaIdentifierPart (possibleName.charAt (j)))
                return false;
        return true;
    }

    // kirillitsa tähed asendatakse unicode-escape'idega
    String asendadaKirillitsa (String s1) {
        String s2 = "";
        for (int i = 0; i < s1.length (); i++) {
            char ch = s1.charAt (i);
            if (ch >= 'А' && ch <= 'я')
                s2 += "\\u0"+Integer.toString (ch, 16);
            else
                s2 += s1.charAt (i);
        }
        return s2;
    }

    // TeX-i jaoks: erisümbolid varjestatakse, hüppekäsud asendatakse noolega
    void prepareTex (Sketch original) {
        // No copy is made; the passed sketch is rewritten in place, and nested sketches are
        // handled by their own base language.
        Sketch copy = original;
        View.setAll (copy, View.SKM);
        prepareTexComment (copy.comment);
        int rootRows = copy.head.size ();
        for (int i = 0; i < rootRows; i++) // head == primitives
            prepareTexText (copy.primitiveHead (i).text);
        int branches = copy.body.size ();
        for (int si = 0; si < branches; si++) {
            Branch branch = copy.branch (si);
            prepareTexComment (branch.comment);
            int branchRows = branch.head.size ();
            for (int i = 0; i < branchRows; i++) // head == primitives
                prepareTexText (branch.primitiveHead (i).text);
            int members = branch.body.size ();
            nextMember:
            for (int i = 0; i < members; i++) {
                Object prim = branch.member (i);
                if ( prim instanceof Sketch) {
                    Sketch sk = (Sketch) prim;
                    sk.baseLanguage.prepareTex (sk);
                } else {
                    Primitive primitive = (Primitive) prim;
                    // The text is captured before prepareTexText adds escapes, so the keyword
                    // tests below see the unescaped source.
                    String text = primitive.text.toString ();
                    prepareTexText (primitive.text);
                    int direction = 2;
                    Scheme destination;
                    destination = null;
                    text = text.toString ().trim ();
                    // A break looks upward for a type-1 sketch, or a headed one whose first head
                    // primitive has type 2. A continue uses head type 1 instead and points one
                    // level deeper with direction 3. A return looks for the nearest headed type-2
                    // sketch or the root, and System.exit targets the root.
                    if (text.startsWith ("break ") || text.startsWith ("break;") ) {
                        Scheme sk = branch.parent;
                        while (sk.type != 1 &&
                               (sk.isHeadless () || sk.primitiveHead (0).type != 2)) {
                            // Reaching the root without a match leaves this primitive as plain
                            // text.
                            if (sk.parent == null) continue nextMember; // sihtkohta pole
                            sk = sk.parent.parent;
                        }
                        destination = sk;

                    } else if (text.startsWith ("return ") || text.startsWith ("return;")
                               || text.startsWith ("return(") ) {
                            Scheme sk = branch.parent;
                            while ( (sk.type != 2 || sk.isHeadless ()) && sk.parent != null) {
                                sk = sk.parent.parent;
                            }
                            destination = sk;
                        } else if (text.startsWith ("System")
                            && text.substring ("System".length ()).trim ().startsWith (".") &&
                            text.substring (text.indexOf (".")+1).trim ().startsWith ("exit")) {
                            // System, punkt, exit
                            Scheme sk = branch.parent;
                            while (sk.parent != null) {
                                sk = sk.parent.parent;
                            }
                            destination = sk;
                        } else if (text.startsWith ("continue ") || text.startsWith ("continue;")) {
                            Scheme sk = branch.parent;
                            while (sk.type != 1 &&
                                   (sk.isHeadless () || sk.primitiveHead (0).type != 1)) {
                                if (sk.parent == null) continue nextMember; // sihtkohta pole
                                sk = sk.parent.parent;
                            }
                            destination = sk;
                            direction = 3;
                        }
                    // The primitive is replaced at the same index by an arrow that keeps its text
                    // and points to the target sketch's level.
                    if (destination != null) {
                        int level = ( (Sketch) destination).level ();
                        if (direction == 3) level++;
                        Arrow arrow = new Arrow ( (byte) direction, level);
                        arrow.text = primitive.text;
                        branch.removeMember (i);
                        branch.insert (arrow, i);
                    }
                } // else
            } // for i
        } // for si
    }

    /**
     * Puts a backslash before each '_' from index 1 on, so "a_b" becomes "a\_b". i++ steps past
     * the shifted '_', and the size is replanned only if the row grew.
     */
    private static void prepareTexComment (Row comment) {
        int rowLength = comment.elements.size (); // alumise tahis salvestamiseks
        for (int i = 1; i < comment.elements.size (); i++) {
            comment.getElement (i);
            if (comment.sy != null)
                if (comment.sy.c == '_') { // alljoon
                    comment.insert (new Symbol ('\\', Default.literalColor), i);
                    i++; // nihkus
                }
            }
        if (rowLength != comment.elements.size ())
            comment.planSize ();
        return;
    }

    /**
     * Escapes each row from index 1 on. Operators become "$+$", braces become "$\{$", '|' becomes
     * "$\mid$", a backslash becomes "$\backslash$", & % # _ get a backslash, '^' becomes "\^{}"
     * and '~' becomes "$\sim$". Each i adjustment plus the loop step lands just past the inserted
     * symbols.
     */
    private static void prepareTexText (Text primitiveText) {
        int rowsCount = primitiveText.rows.size ();
        for (int j = 0; j < rowsCount; j++) {
            Row row = primitiveText.row (j);
            int rowLength = row.elements.size (); // alumise tahis salvestamiseks
            for (int i = 1; i < row.elements.size (); i++) { // etettehtud tyhi esimene pos
                row.getElement (i);
                if (row.sy != null)
                    if ( row.sy.c == '='
                         || row.sy.c == '+' || row.sy.c == '-' || row.sy.c == '*' || row.sy.c == '/'
                         || row.sy.c == '<' || row.sy.c == '>') { // tehtem2rk matemaatikarezhiimi
                        row.insert (new Symbol ('$', Default.literalColor), i);
                        row.insert (new Symbol ('$', Default.literalColor), i + 2);
                        i++; // nihkus
                    } else if (row.sy.c == '{' || row.sy.c == '}') { // kas leiame }
                        row.insert (new Symbol ('\\', Default.literalColor), i);
                        // Inserting '\' and then '$' at the same index gives "$\{", and the '$' at
                        // i + 3 closes it after the brace.
                        row.insert (new Symbol ('$', Default.literalColor), i);
                        row.insert (new Symbol ('$', Default.literalColor), i + 3);
                        i += 2; // nihkus
                    } else if (row.sy.c == '|') { // | -> $\mid$
                        row.remove (i);
                        row.insert (new Symbol ('$', Default.literalColor), i);
                        row.insert (new Symbol ('\\', Default.literalColor), i + 1);
                        row.insert (new Symbol ('m', Default.literalColor), i + 2);
                        row.insert (new Symbol ('i', Default.literalColor), i + 3);
                        row.insert (new Symbol ('d', Default.literalColor), i + 4);
                        row.insert (new Symbol ('$', Default.literalColor), i + 5);
                        i += 5; // nihkus
                    } else if (row.sy.c == '\\') { // backslash -> $\backslash$
                        row.remove (i);
                        row.insert (new Symbol ('$', Default.literalColor), i);
                        row.insert (new Symbol ('\\', Default.literalColor), i + 1);
                        row.insert (new Symbol ('b', Default.literalColor), i + 2);
                        row.insert (new Symbol ('a', Default.literalColor), i + 3);
                        row.insert (new Symbol ('c', Default.literalColor), i + 4);
                        row.insert (new Symbol ('k', Default.literalColor), i + 5);
                        row.insert (new Symbol ('s', Default.literalColor), i + 6);
                        row.insert (new Symbol ('l', Default.literalColor), i + 7);
                        row.insert (new Symbol ('a', Default.literalColor), i + 8);
                        row.insert (new Symbol ('s', Default.literalColor), i + 9);
                        row.insert (new Symbol ('h', Default.literalColor), i + 10);
                        row.insert (new Symbol ('$', Default.literalColor), i + 11);
                        i += 11; // nihkus
                    } else if (row.sy.c == '&' || row.sy.c == '%' || row.sy.c == '&'
                               || row.sy.c == '#' || row.sy.c == '_') {
                        row.insert (new Symbol ('\\', Default.literalColor), i);
                        i++; // nihkus
                    } else if (row.sy.c == '^') {
                        row.insert (new Symbol ('\\', Default.literalColor), i);
                        row.insert (new Symbol ('}', Default.literalColor), i + 2);
                        row.insert (new Symbol ('{', Default.literalColor), i + 2);
                        i += 3; // nihkus
                    } else if (row.sy.c == '~') {
                        // Inserting each symbol at i puts it in front of the previous one, so the
                        // reverse-order inserts spell "$\sim$".
                        row.remove (i);
                        row.insert (new Symbol ('$', Default.literalColor), i);
                        row.insert (new Symbol ('m', Default.literalColor), i);
                        row.insert (new Symbol ('i', Default.literalColor), i);
                        row.insert (new Symbol ('s', Default.literalColor), i);
                        row.insert (new Symbol ('\\', Default.literalColor), i);
                        row.insert (new Symbol ('$', Default.literalColor), i);
                        i += 5; // nihkus
                    }
                }
            // planSize runs only when the row length changed.
            if (rowLength != row.elements.size ())
                row.planSize ();
        }
        prepareTexComment (primitiveText.comment);
        return;
    }

    /**
     * Beeps for every scheme except a type-0 branch, or a type-0 headless mono sketch with a
     * non-empty first branch, which returns -1. A type-0 sketch whose comment has more than one
     * element, or the root, beeps and returns 0; any other type beeps and is returned unchanged.
     */
    byte nextSchemeType (Scheme s) {  // teeb piiks keelurezhiimi korral
        switch (s.type) {
        case 0:
            if (s.comment.elements.size () > 1) {
                Toolkit.getDefaultToolkit ().beep ();
                return 0; // see tagastus ei mõjuta seisukorda
            } else if (s.parent == null) { // avaplokis ei saa teha midagi
                Toolkit.getDefaultToolkit ().beep ();
                return 0; 
            } else if (s instanceof Branch)
                return 0;
            else {
                Sketch sk = (Sketch) s;
                if (sk.isMono () && s.isHeadless () && sk.branch (0).body.size () > 0) {
                    return -1;
                } else {
                    Toolkit.getDefaultToolkit ().beep ();
                    return 0; // see tagastus ei mõjuta seisukorda
                }
            }
        default:
            Toolkit.getDefaultToolkit ().beep ();
            return s.type;
        }
    }

    // staatilised valikusuunalised konstandid
    final static int ENTER = 0, F1 = 10, F2 = 20, F3 = 30, F4 = 40, F4_SHIFT = 41,
        F7 = 70;
    // v2ljundparameetrid:
    static Scheme kuhu;
    /**
     * Output pair of kuhuJaMitmendaks: the scheme to insert into and the index in its body, read
     * by callers right after the call.
     */
    static int mitmendaks;

    /**
     * Direction codes other than the listed constants, F7 included, leave kuhu null and mitmendaks
     * 0.
     */
    static void kuhuJaMitmendaks (Caret cr, int direction) {
        kuhu = null;
        mitmendaks = 0;
        switch (direction) {
        case ENTER:
        case F1:
        case F2:
        case F4:
        case F4_SHIFT:
            // In a body the slot is just after the caret's primitive; a primitive not found there
            // gives index 0.
            if (cr.inBody ()) {
                kuhu = cr.scheme;
                mitmendaks = cr.scheme.body.indexOf (cr.primitive)+1;
            } else if (cr.scheme instanceof Sketch && !cr.inSchemeComment ()) {
                kuhu = (Scheme) cr.scheme.member (0);
                mitmendaks = 0;
            } else if (cr.scheme instanceof Branch && !cr.inSchemeComment ()) {
                kuhu = cr.scheme;
                mitmendaks = 0;
            } else if (cr.inSchemeComment ()) {
                if (cr.scheme instanceof Sketch) {
                    Sketch op = (Sketch) cr.scheme;
                    // From a non-root, non-type-2 sketch comment, the insertion goes after the
                    // sketch in its parent, unless the sketch is headless and contains a module,
                    // which leaves kuhu null.
                    if (op.parent != null && op.type != 2) {
                        if (op.isHeadless () && op.containsModule ())
                            ; // ei tee midagi


                        else {
                            kuhu = op.parent;
                            mitmendaks = op.parent.body.indexOf (cr.scheme)+1;
                        }
                    } else {
                        kuhu = (Scheme) op.member (0);
                        mitmendaks = 0;
                    }
                } else {
                    Branch br = (Branch) cr.scheme; // osaplokk inSchemeComment

                    Sketch op = (Sketch) br.parent;
                    if (op.parent == null) {
                        kuhu = br;
                        mitmendaks = 0;
                    } else if (op.containsModule ()) {
                        ; // ei tee midagi


                    } else {
                        // A branch comment inserts at the start of that branch, except when its
                        // non-root sketch contains a module.
                        kuhu = br;
                        mitmendaks = 0;
                    }
                }


            }
            break;
        // Climbs one parent at a time to the nearest type-2 sketch or module-containing sketch and
        // inserts after it. A module sketch reached from a branch caret inserts at the start of
        // that branch instead.
        case F3:
            Sketch sk = null;
            Sketch pg = null;
            Scheme s = cr.scheme;
            while (s.parent != null) { // while see on programmi ladva
                if ( (s instanceof Sketch) && ( (Sketch) s).type == 2) {
                    sk = (Sketch) s;
                    break;
                } else if ( (s instanceof Sketch) && ( (Sketch) s).containsModule ()) {
                    pg = (Sketch) s;
                    break;
                } else
                    s = s.parent;
            }
            if (sk != null) {
                kuhu = sk.parent;
                mitmendaks = sk.parent.body.indexOf (sk)+1;
            } else if (pg != null) { // outermost (headless) operator
                if ( (cr.scheme instanceof Sketch)) {
                    kuhu = pg.parent;
                    mitmendaks = pg.parent.body.indexOf (pg)+1;
                } else {
                    kuhu = cr.scheme; // first (root) block
                    mitmendaks = 0;
                }
            } else { // vaatame, kas all on kontekst
                // With nothing above, a caret copy scans downward for the next such sketch comment
                // and inserts before it (no +1); if none exists, the slot is the end of the root's
                // first branch.
                Caret cr2 = cr.make_Copy ();
                Sketch sk2 = null;
                while (cr2.moveDirectDown ()) {
                    if (cr2.inSchemeComment () && (cr2.scheme instanceof Sketch)) {
                        sk2 = (Sketch) cr2.scheme;
                        if (sk2.type == 2
                            || sk2.containsModule ())
                            break;
                    }
                    sk2 = null; // pole sobiv, jätkame
                }
                if (sk2 != null) {
                    kuhu = sk2.parent;
                    mitmendaks = sk2.parent.body.indexOf (sk2);
                } else { // src-i lõpp

                    s = cr.scheme;
                    while (s.parent != null) {
                        s = s.parent;
                    }
                    Branch rootBranch = ( (Sketch) s).branch (0);
                    kuhu = rootBranch;
                    mitmendaks = rootBranch.body.size ();
                }
            }

            break;
        }

    }

}
