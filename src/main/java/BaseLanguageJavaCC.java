/*
 * Converts JavaCC grammar source between plain text and the sketch tree. Sketchifying writes the
 * source to a temporary file, parses it with JavaCCParser, passes the parse tree and a model read
 * from JavaCCModel.html to sketchifyParseTree, and then post-processes the result. The
 * post-processing runs in a fixed order: labelTable records labelled sketches, breaks turns
 * return, break and continue sketches into arrows, ifs moves conditions into branches, and reduce
 * simplifies to a fixed point. Textualizing edits a copy, adding PARSER_BEGIN/PARSER_END lines and
 * catch parentheses, then lets the Java base language print it. The static fields frame, oliViga
 * and labels carry state between these steps, and the prepareTex methods escape rows and texts for
 * TeX.
 */
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static state is only partly reset between runs: sketchify clears oliViga, labelTable replaces
 * labels, and frame keeps the last sketchify frame.
 */
class BaseLanguageJavaCC extends BaseLanguage {

    BaseLanguageJavaCC() {
        type = JAVACC;
    }

    /**
     * Set by sketchify so that the static breaks method has an owner frame for its error dialogs.
     */
    static AmFrame frame;

    /**
     * Set by parse when a ParseException occurs; sketchify clears it before parsing and reads it
     * afterwards to skip mapping and post-processing.
     */
    static boolean oliViga;

    /**
     * Shows the raw parse tree without a model. Inserting at 0 and then removing member 1 replaces
     * dest's first member, which the insert shifted to index 1. Returns true even when parsing
     * fails, because the error comes back as a message sketch; this overload does not clear
     * oliViga.
     */
    public boolean parse(SketchyText src, SketchyText dest, AmFrame frame) {
        Sketch s = parse(prepareSourceTextFile(src), src);
        dest.main.insert(s.branch(0), 0);
        dest.main.removeMember(1);
        dest.main.baseLanguage = BaseLanguage.newBaseLanguage(PARSETREE);
        return true;
    }

    /**
     * A missing source file ends the whole process through System.exit(0). A ParseException does
     * not propagate: its message is printed and turned into a message sketch, and oliViga is
     * raised.
     */
    public static Sketch parse(String srcPath, SketchyText src) {
        Sketch s = null;
        try {
            s = JavaCCParser.parse(srcPath);
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
            System.exit(0);
        } catch (ParseException e) {
            oliViga = true;
            String msg = e.getMessage();
            System.out.println(msg);
            s = errorMsgSketch(src, msg);
        }
        return s;
    }

    public static Sketch errorMsgSketch(SketchyText src, String msg) {
        Sketch sketch = BaseLanguage.veateade(msg);
        int pos = msg.indexOf(" line ");
        if (pos == -1) {
            return sketch;
        }
        String s = msg.substring(pos + 6);
        String lineStr = new StringTokenizer(s, ", ").nextToken();
        int line = (new Integer(lineStr)).intValue();

        pos = msg.indexOf(" column ");
        if (pos == -1) {
            return sketch;
        }
        s = msg.substring(pos + 8);
        String columnStr = new StringTokenizer(s, "., ").nextToken();
        int column = (new Integer(columnStr)).intValue();
        // Line numbers in the message are 1-based, while members of the source's first branch are
        // 0-based, hence line - 1.
        s = ((PrimitiveMember) src.main.branch(0).member(line - 1)).text.toString();
        Text text = new Text();

        // Pad the line number to a fixed width
        String padding = "   ";
        if (line > 999) {
            padding = "";
        } else if (line > 99) {
            padding = " ";
        } else if (line > 9) {
            padding = "  ";
        }
        Row row = new Row(padding + lineStr + ": " + s, Default.foregroundColor);
        // getElement positions row.sy on element i, which is then recoloured. Elements 1 to 5 are
        // the padded number and the colon.
        for (int i = 1; i < 6; i += 1) {
            row.getElement(i);
            row.sy.color = Default.selectionColor;
        }
        // The prefix "NNNN: " takes six elements, so column 1 maps to element 7, the first
        // character of the source line. Columns beyond the row end are clamped to its last
        // element.
        pos = column + 6;
        if (pos >= row.elements.size()) {
            pos = row.elements.size() - 1;
        }
        row.getElement(pos);
        row.sy.color = Default.conditionColor;
        // Inserting at 0 and then removing index 1 leaves the error row as the text's only row.
        text.insert(row, 0);
        text.remove(1);
        // The file name is shown as the text's comment. After prepareSourceTextFile, that name is
        // the temporary input file.
        text.comment = new Row(src.file.name, Default.commentColor);
        // Puts the source excerpt first in the message sketch's first branch.
        sketch.branch(0).insert(new PrimitiveMember((byte) 0, text), 0);
        return sketch;
    }

    /**
     * Full conversion: parse, map through the model, install the result in dest, then post-process
     * it.
     */
    public boolean sketchify(SketchyText src, SketchyText dest, AmFrame frame) {
        BaseLanguageJavaCC.frame = frame;
        String txtFileName = prepareSourceTextFile(src);
        oliViga = false;
        Sketch sketch = parse(txtFileName, src);
        // When parsing fails, the message sketch is installed as it is, with no model mapping, no
        // post-processing and no change of base language.
        if (oliViga) {
            dest.main.insert(sketch.branch(0), 0);
            dest.main.removeMember(1);
            return true;
        }

        // Read the JavaCC model that the parse tree is sketchified by
        Object map = null;
        // The model is loaded as a separate SketchyText with its own AmFile. Note that the shared
        // frame's contents are redirected to this model.
        SketchyText model = new SketchyText(null);
        model.file = new AmFile(model);
        model.file.name = Default.modelsDirectory + "JavaCCModel.html";
        model.frame = frame;
        model.frame.contents = model;
        model.file.importsFile();
        Sketch mapSkets = model.main;
        // Mapping is skipped when the model has no main sketch.
        if (mapSkets != null) {
            sketchifyParseTree(sketch, mapSkets);
        }
        // The resulting tree takes its base language type from the model, so the model decides
        // what the sketch is treated as.
        sketch.branch(0).baseLanguage = BaseLanguage.newBaseLanguage(mapSkets.baseLanguage.type);

        dest.main.insert(sketch.branch(0), 0);
        dest.main.removeMember(1);
        dest.main.baseLanguage = BaseLanguage.newBaseLanguage(mapSkets.baseLanguage.type);
        // Post-processing runs on dest.main after the parsed tree has been inserted into it.
        postprocessResult(dest);
        return true;
    }

    /**
     * Writes the source text to the fixed path Default.tempSketchifyIn and returns that path. As a
     * side effect, it replaces sc.file with a new AmFile bearing that name.
     */
    private static String prepareSourceTextFile(SketchyText sc) {
        String fileName = Default.tempSketchifyIn;
        sc.file = new AmFile(sc);
        sc.file.name = fileName;
        sc.file.writeTextFile(fileName);
        return fileName;
    }

    /**
     * labelTable must run before breaks, because breaks resolves labelled break and continue
     * statements through the labels vector that labelTable fills.
     */
    private void postprocessResult(SketchyText dest) {
        labelTable(dest.main);
        breaks(dest.main);
        ifs(dest.main);
        reduce(dest.main);
    }

    /**
     * Rebuilds labels from scratch so that no labels from an earlier tree are left behind.
     */
    public static void labelTable(Sketch sketch) {
        labels = new Vector();
        lableTableRec(sketch);
    }

    /**
     * Flat list of pairs: a label name at each even index and the Sketch it labels at the
     * following odd index. Searches step through it by 2.
     */
    static Vector labels;

    static int label;

    /**
     * Walks every branch of every sketch. A label is a type-0 primitive with exactly one row,
     * longer than one character and ending in ':'. Its name, with the colon removed and trimmed,
     * is paired with the first Sketch that follows it in the same branch, skipping any primitives
     * in between; if no sketch follows, nothing is recorded. For example, "outer:" followed later
     * by a loop sketch records ("outer", thatSketch). Nested sketches are recursed into when the
     * loop reaches them as members.
     */
    public static void lableTableRec(Sketch sketch) {
        for (int i = 0; i < sketch.body.size(); i += 1) {
            Branch branch = (Branch) sketch.body.elementAt(i);
            for (int j = 0; j < branch.body.size(); j += 1) {
                Object obj = branch.member(j);
                if (obj instanceof Sketch) {
                    lableTableRec((Sketch) obj);
                } else if (obj instanceof PrimitiveMember) {
                    PrimitiveMember pm = (PrimitiveMember) obj;
                    if (pm.type == 0 && pm.text.rows.size() == 1) {
                        String stmt = pm.text.row(0).toString();
                        int len = stmt.length();
                        if (len > 1 && stmt.charAt(len - 1) == ':') {
                            int k = j + 1;
                            while (k < branch.body.size()) {
                                Object next = branch.member(k);
                                if (next instanceof Sketch) {
                                    labels.addElement(stmt.substring(0, len - 1).trim());
                                    labels.addElement(next);
                                    break;
                                }
                                k += 1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites one sketch if its comment is still exactly "return", "break" or "continue", then
     * recurses into every nested sketch. The new comment gets a ".." prefix. An enclosing sketch
     * is reached through parent.parent, because a sketch's parent is a Branch whose parent is the
     * enclosing Sketch.
     */
    public static void breaks(Sketch sketch) {
        if (sketch.comment.toString().compareTo("return") == 0) {
            sketch.comment = new Row("..return", Default.commentColor);
            Branch branch = (Branch) sketch.body.elementAt(0);
            Text value = new Text();
            int i = 0;
            // Copies every statement row except the last into value. The last one is handled
            // separately so that its final character can be dropped.
            while (i < branch.body.size() - 1) {
                String stmt = ((PrimitiveMember) branch.member(i)).text.toString();
                value.insert(new Row(stmt, Default.foregroundColor), i);
                i += 1;
            }
            String stmt = ((PrimitiveMember) branch.member(i)).text.toString();
            stmt = stmt.substring(0, stmt.length() - 1);
            value.insert(new Row(stmt, Default.foregroundColor), i);
            // The row a new Text starts with is pushed to the end by the inserts at 0..i, so
            // removing the last row leaves only the copied statement rows.
            value.remove(value.rows.size() - 1);
            PrimitiveMember member = (PrimitiveMember) branch.body.elementAt(0);
            Sketch s = (Sketch) sketch.parent.parent;
            boolean error = false;
            try {
                // Climbs to the nearest enclosing sketch of type 2. If there is none, the climb
                // runs past the root, and the resulting NullPointerException is what marks the
                // return as lying outside every type-2 sketch.
                while (s.type != 2) {
                    s = (Sketch) s.parent.parent;
                }
            } catch (NullPointerException e) {
                member.text.comment = new Row("*** RETURN OUTSIDE OF METHODS! ***", Default.conditionColor);
                error = true;
                AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                        AmLocale.Illegal() + " 'return'.");
                // Unresolvable jumps get an arrow with level Integer.MAX_VALUE. The same value is
                // used for every illegal return, break and continue below.
                Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                arrow.text = value;
                branch.body.addElement(arrow);
                // Leaves the appended arrow as the branch's only member, so the statement text
                // lives only in the arrow.
                while (branch.body.size() > 1) // all rows of the statement are in the arrow
                    branch.body.removeElementAt(0);
            }
            if (!error) {
                // The arrow's level is that of the enclosing type-2 sketch. After the first member
                // is removed and the arrow appended, the loop deletes the remaining statement
                // members from the front until only the arrow is left.
                int l = s.level();
                Arrow arrow = new Arrow((byte) 2, l);
                arrow.text = value;
                branch.body.removeElementAt(0);
                branch.body.addElement(arrow);
                i = branch.body.size() - 1;
                int j = 0;
                while (j < i) {
                    branch.body.removeElementAt(0);
                    j += 1;
                }
            }
        } else if (sketch.comment.toString().compareTo("break") == 0) {
            sketch.comment = new Row("..break", Default.commentColor);
            Branch branch = (Branch) sketch.body.elementAt(0);
            PrimitiveMember member = (PrimitiveMember) branch.body.elementAt(0);
            Text v = member.text;
            int l;
            // A single row with more than two elements is treated as a labelled break. Its final
            // character is dropped, and the trimmed rest must equal a recorded label name.
            if (v.rows.size() == 1 && v.row(0).elements.size() > 2) {
                String stmt = v.row(0).toString();
                stmt = stmt.substring(0, stmt.length() - 1).trim();
                int i = -1;
                int j = 0;
                while (j < labels.size()) {
                    if (stmt.compareTo((String) labels.elementAt(j)) == 0) {
                        i = j;
                        break;
                    }
                    j += 2;
                }
                // First pass: if no label of that name exists anywhere, the break is marked
                // illegal without climbing the tree.
                if (i == -1) {
                    member.text.comment = new Row("*** ILLEGAL BREAK! ***", Default.conditionColor);
                    AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                            AmLocale.Illegal() + " 'break'. ");
                    Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                    arrow.text = v;
                    branch.body.addElement(arrow);
                    branch.body.removeElementAt(0);
                } else {
                    // Second pass: climbs the enclosing sketches until one is the sketch recorded
                    // under that name, stopping at the root, whose parent is null. A resulting
                    // level of 0 or less is reported as illegal.
                    Sketch s = (Sketch) sketch.parent.parent;
                    while (s != null && s.parent != null) {
                        j = 0;
                        while (j < labels.size()) {
                            if (stmt.compareTo((String) labels.elementAt(j)) == 0
                                    && (Sketch) labels.elementAt(j + 1) == s) {
                                break;
                            }
                            j += 2;
                        }
                        if (j < labels.size()) {
                            break;
                        }
                        s = (Sketch) s.parent.parent;
                    }
                    l = s.level();
                    if (l > 0) {
                        branch.body.removeElementAt(0);
                        Arrow arrow = new Arrow((byte) 2, l);
                        arrow.text = v;
                        branch.body.addElement(arrow);
                    } else {
                        member.text.comment = new Row("*** ILLEGAL BREAK! ***", Default.conditionColor);
                        AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                                AmLocale.Illegal() + " 'break'. ");
                        Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                        arrow.text = v;
                        branch.body.addElement(arrow);
                        branch.body.removeElementAt(0);
                    }
                }
            } else {
                // An unlabelled break targets the nearest enclosing sketch whose comment starts
                // with "..switch", "..for", "..do" or "..while". These comments must already carry
                // the ".." prefix, because this method does not rename them.
                Sketch s = (Sketch) sketch.parent.parent;
                while (s != null && s.parent != null) {
                    if (s.comment.toString().indexOf("..switch") == 0
                            || s.comment.toString().indexOf("..for") == 0
                            || s.comment.toString().indexOf("..do") == 0
                            || s.comment.toString().indexOf("..while") == 0) {
                        break;
                    }
                    s = (Sketch) s.parent.parent;
                }
                l = s.level();
                if (l > 0) {
                    branch.body.removeElementAt(0);
                    Arrow arrow = new Arrow((byte) 2, l);
                    arrow.text = v;
                    branch.body.addElement(arrow);
                } else {
                    member.text.comment = new Row("*** ILLEGAL BREAK! ***", Default.conditionColor);
                    AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                            AmLocale.Illegal() + " 'break'. ");
                    Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                    arrow.text = v;
                    branch.body.addElement(arrow);
                    branch.body.removeElementAt(0);
                }
            }
        } else if (sketch.comment.toString().compareTo("continue") == 0) {
            // Works like break, with two differences: valid continues get an arrow of type 3 at
            // level l + 1 instead of type 2 at level l, and illegal ones still get a type-2 arrow
            // at Integer.MAX_VALUE.
            sketch.comment = new Row("..continue", Default.commentColor);
            Branch branch = (Branch) sketch.body.elementAt(0);
            PrimitiveMember member = (PrimitiveMember) branch.body.elementAt(0);
            int l;
            Text v = member.text;
            if (v.rows.size() == 1 && v.row(0).elements.size() > 2) {
                String stmt = v.row(0).toString();
                stmt = stmt.substring(0, stmt.length() - 1).trim();
                int i = -1;
                int j = 0;
                while (j < labels.size()) {
                    if (stmt.compareTo((String) labels.elementAt(j)) == 0) {
                        i = j;
                        break;
                    }
                    j += 2;
                }
                if (i == -1) {
                    member.text.comment = new Row("*** ILLEGAL CONTINUE! ***", Default.conditionColor);
                    AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                            AmLocale.Illegal() + " 'continue'. ");
                    Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                    arrow.text = v;
                    branch.body.addElement(arrow);
                    branch.body.removeElementAt(0);
                } else {
                    Sketch s = (Sketch) sketch.parent.parent;
                    while (s != null && s.parent != null) {
                        j = 0;
                        while (j < labels.size()) {
                            if (stmt.compareTo((String) labels.elementAt(j)) == 0
                                    && (Sketch) labels.elementAt(j + 1) == s) {
                                break;
                            }
                            j += 2;
                        }
                        if (j < labels.size()) {
                            break;
                        }
                        s = (Sketch) s.parent.parent;
                    }
                    l = s.level();
                    if (l > 0) {
                        branch.body.removeElementAt(0);
                        Arrow arrow = new Arrow((byte) 3, l + 1);
                        arrow.text = v;
                        branch.body.addElement(arrow);
                    } else {
                        member.text.comment = new Row("*** ILLEGAL CONTINUE! ***", Default.conditionColor);
                        AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                                AmLocale.Illegal() + " 'continue'. ");
                        Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                        arrow.text = v;
                        branch.body.addElement(arrow);
                        branch.body.removeElementAt(0);
                    }
                }
            } else {
                // An unlabelled continue looks only for loop sketches, "..for", "..do" or
                // "..while"; unlike break, "..switch" does not count.
                Sketch s = (Sketch) sketch.parent.parent;
                while (s != null && s.parent != null) {
                    if (s.comment.toString().indexOf("..for") == 0
                            || s.comment.toString().indexOf("..do") == 0
                            || s.comment.toString().indexOf("..while") == 0) {
                        break;
                    }
                    s = (Sketch) s.parent.parent;
                }
                l = s.level();
                if (l > 0) {
                    branch.body.removeElementAt(0);
                    Arrow arrow = new Arrow((byte) 3, l + 1);
                    arrow.text = v;
                    branch.body.addElement(arrow);
                } else {
                    member.text.comment = new Row("*** ILLEGAL CONTINUE! ***", Default.conditionColor);
                    AmDialog dialog = new AmDialog(frame, AmLocale.Source_syntax_error(), 0,
                            AmLocale.Illegal() + " 'continue'.");
                    Arrow arrow = new Arrow((byte) 2, Integer.MAX_VALUE);
                    arrow.text = v;
                    branch.body.addElement(arrow);
                    branch.body.removeElementAt(0);
                }
            }
        }
        // Recursion runs after any rewrite of this sketch, so it only reaches sketches that are
        // still members.
        Enumeration e = sketch.body.elements();
        while (e.hasMoreElements()) {
            Enumeration e1 = ((Branch) e.nextElement()).body.elements();
            while (e1.hasMoreElements()) {
                Object obj = e1.nextElement();
                if (obj instanceof Sketch) {
                    breaks((Sketch) obj);
                }
            }
        }
    }

    /**
     * Only an "if" sketch with exactly one head is rewritten; any other head count leaves it,
     * including its comment, unchanged. The head's condition becomes a type-1 member at the top of
     * the first branch, coloured as a condition, and the head is removed. With exactly two
     * branches, a type-2 arrow at the sketch's own level is appended to the first branch, and the
     * second branch's members are moved after that arrow.
     */
    public static void ifs(Sketch sketch) {
        if (sketch.comment.toString().compareTo("if") == 0) {
            Branch branch = (Branch) sketch.body.elementAt(0);
            if (sketch.head.size() == 1) {
                sketch.comment = new Row("..if", Default.commentColor);
                Primitive primitive = sketch.primitiveHead(0);
                PrimitiveMember member = new PrimitiveMember((byte) 1, primitive.text);
                member.text.setColor(Default.conditionColor);
                branch.insert(member, 0);
                sketch.removePrimitiveHead(0);
                if (sketch.body.size() == 2) {
                    branch.add(new Arrow((byte) 2, sketch.level()));
                    Branch branch1 = (Branch) sketch.body.elementAt(1);
                    // The second branch is detached before its members are moved into the first
                    // branch.
                    branch1.remove();
                    Enumeration e = branch1.body.elements();
                    while (e.hasMoreElements()) {
                        Object m = e.nextElement();
                        if (m instanceof Sketch) {
                            branch.add((Sketch) m);
                        } else {
                            branch.add((PrimitiveMember) m);
                        }
                    }

                }
            }
        }

        // Enumerates the body after any merge, so sketches moved in from the second branch are
        // visited as well.
        Enumeration e = sketch.body.elements();
        while (e.hasMoreElements()) {
            Enumeration e1 = ((Branch) e.nextElement()).body.elements();
            while (e1.hasMoreElements()) {
                Object obj = e1.nextElement();
                if (obj instanceof Sketch) {
                    ifs((Sketch) obj);
                }
            }
        }
    }

    /**
     * Repeats BaseLanguageJava.reduceSimples until a pass leaves the shared static flag
     * BaseLanguageJava.changed false. The flag is set to true first only so that the loop runs at
     * least once.
     */
    public void reduce(Sketch s) {
        BaseLanguageJava.changed = true;
        while (BaseLanguageJava.changed) {
            BaseLanguageJava.changed = false;
            BaseLanguageJava.reduceSimples(s);
        }
    }

    /**
     * All edits are made on a copy, so the user's tree is never changed. The copy's base language
     * is switched to JAVA, and textualizing is delegated to it. Afterwards the original main is
     * restored, and both source and result are set back to JAVACC.
     */
    public boolean textualize(SketchyText src, SketchyText dest, AmFrame frame) {
        Sketch s = src.main.makeCopy();
        Sketch save = src.main;
        src.main = s;
        töödeldaPARSE(src.main);
        töödeldaCatchPäised(src.main);

        setAll(src.main, JAVA);
        src.main.baseLanguage.textualize(src, dest, frame);
        src.main = save;
        setAll(src.main, JAVACC);
        setAll(dest.main, JAVACC);
        return true;
    }

    /**
     * Handles only the first top-level sketch in the first branch whose comment is "PARSER" and
     * which has exactly one head. That head's trimmed text becomes the parameter; for example,
     * "Calcul" yields "PARSER_BEGIN(Calcul)" as the first member and "PARSER_END(Calcul)" as the
     * last. The head is then removed and the sketch's type set to 2.
     */
    private static void töödeldaPARSE(Sketch s) {
        // PARSER_BEGIN( Calcul )
        Branch b0 = s.branch(0);
        int sz = b0.body.size();
        for (int i = 0; i < sz; i++) {
            Object member = b0.member(i);
            if (member instanceof Sketch) {
                Sketch sketch = (Sketch) member;
                if (sketch.comment.toString().trim().equals("PARSER") && sketch.head.size() == 1) {
                    String params = sketch.primitiveHead(0).text.toString().trim();
                    sketch.removePrimitiveHead(0);
                    sketch.type = 2;

                    Branch b = sketch.branch(0);
                    String varia = "PARSER_BEGIN(" + params + ")";
                    Row row = new Row(varia, Default.foregroundColor);
                    Text val = new Text();
                    // Inserting at 1 and then removing index 0 leaves the new row as the text's
                    // only row.
                    val.insert(row, 1);
                    val.remove(0);
                    b.insert(new PrimitiveMember((byte) 0, val), 0);
                    varia = "PARSER_END(" + params + ")";
                    row = new Row(varia, Default.foregroundColor);
                    val = new Text();
                    val.insert(row, 1);
                    val.remove(0);
                    b.add(new PrimitiveMember((byte) 0, val));
                    return;

                }
            }
        }
    }

    /**
     * Recurses through all branches of all nested sketches. Only branches with exactly one head of
     * type 6 are changed.
     */
    private static void töödeldaCatchPäised(Sketch s) {
        // Wraps the text of catch heads in parentheses
        int sz = s.body.size();
        for (int i = 0; i < sz; i++) {
            Branch b = s.branch(i);
            if (b.head.size() == 1) {
                PrimitiveHead ph = b.primitiveHead(0);
                if (ph.type == 6) {
                    // The '(' goes in at element 1, the start of the first row, and the ')' is
                    // appended to the last row, so heads spanning several rows are wrapped as a
                    // whole.
                    ph.text.row(0).insert(new Symbol('('), 1);

                    ph.text.row(ph.text.rows.size() - 1).append(new Symbol(')'));

                }
            }
            int sz1 = b.body.size();
            for (int j = 0; j < sz1; j++) {
                Object member = b.member(j);
                if (member instanceof Sketch) {
                    Sketch sketch = (Sketch) member;
                    töödeldaCatchPäised(sketch);
                }
            }

        }
    }

    /**
     * Steps a head type through a cycle: for a Sketch it goes 0, 1, 2, 5 and back to 0, and for
     * any other scheme 0 through 7 and back to 0. A type outside its cycle, such as 3 on a Sketch,
     * is returned unchanged.
     */
    byte nextPrimitiveHeadType(Scheme scheme, byte t) {
        if (scheme instanceof Sketch) {
            switch (t) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 5;
                case 5:
                    return 0;
                default:
                    break;
            }
        } else {
            switch (t) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                case 5:
                    return 6;
                case 6:
                    return 7;
                case 7:
                    return 0;
                default:
                    break;
            }
        }
        return t;
    }

    /**
     * Escapes the sketch's comment and its head texts and their comments. For branches, only those
     * whose base language is JAVACC are processed: their comments, heads and members. A nested
     * sketch is handed to its own base language's prepareTex, so each language escapes its own
     * parts.
     */
    void prepareTex(Sketch s) {
        prepareTex(s.comment);
        for (int i = 0; i < s.head.size(); i++) {
            prepareTex(s.primitiveHead(i).text);
            prepareTex(s.primitiveHead(i).text.comment);
        }
        for (int i = 0; i < s.body.size(); i++) {
            Branch b = s.branch(i);
            if (b.baseLanguage.type == JAVACC) {
                prepareTex(b.comment);
                for (int j = 0; j < b.head.size(); j++) {
                    prepareTex(b.primitiveHead(j).text);
                    prepareTex(b.primitiveHead(j).text.comment);
                }
                for (int j = 0; j < b.body.size(); j++) {
                    Object member = b.member(j);
                    if (member instanceof Sketch) {
                        Sketch sketch = (Sketch) member;
                        sketch.baseLanguage.prepareTex(sketch);
                    } else {
                        Primitive primitive = (Primitive) member;
                        prepareTex(primitive.text);
                        prepareTex(primitive.text.comment);
                    }
                }
            }
        }
    }

    // Rewrites Estonian letters of a comment row into TeX accent notation
    private void prepareTex(Row row) {
        // The original length is kept so that planSize runs only if the row actually changed
        // length.
        int sz = row.elements.size();
        for (int i = 1; i < row.elements.size(); i++) {
            char prev2 = 'x';
            char prev = 'x';
            char cur = 'x';
            row.getElement(i);
            if (row.sy != null) {
                char c = row.sy.c;
                // Each accented letter is replaced by its base letter followed by a mark. Because
                // the mark is inserted at i first and the letter then at i, the mark ends up at i
                // + 1, and i++ skips it.
                if (c == '\u00f5') {
                    row.remove(i);
                    row.insert(new Symbol('~', Default.literalColor), i);
                    row.insert(new Symbol('o', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00e4') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i);
                    row.insert(new Symbol('a', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00f6') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i);
                    row.insert(new Symbol('o', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00fc') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i);
                    row.insert(new Symbol('u', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00d5') {
                    row.remove(i);
                    row.insert(new Symbol('~', Default.literalColor), i);
                    row.insert(new Symbol('O', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00c4') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i);
                    row.insert(new Symbol('A', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00d6') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i);
                    row.insert(new Symbol('O', Default.literalColor), i);
                    i++;
                    continue;
                }
                if (c == '\u00dc') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i);
                    row.insert(new Symbol('U', Default.literalColor), i);
                    i++;
                    continue;
                }
                // An underscore gets a backslash in front of it; i++ steps past the inserted
                // backslash so the underscore is not handled again.
                if (c == '_') {
                    row.insert(new Symbol('\\', Default.literalColor), i);
                    i++;
                    continue;
                }
                cur = Character.toLowerCase(c);
            }
            if (i > 2) {
                row.getElement(i - 1);
                if (row.sy != null) {
                    prev = Character.toLowerCase(row.sy.c);
                }
                row.getElement(i - 2);
                if (row.sy != null) {
                    prev2 = Character.toLowerCase(row.sy.c);
                }
            }
            // When a mark follows a doubled a, o or u, the first letter gets a copy of the mark
            // too; for example, "aa" followed by '"' becomes a '"' a '"'. The same applies to
            // "oo~". This check needs at least two earlier elements, hence i > 2.
            if (cur == '"') {
                if (prev2 == prev && (prev == 'a' || prev == 'o' || prev == 'u')) {
                    row.insert(new Symbol('"', Default.literalColor), i - 1);
                    i++;
                }
            } else if (cur == '~' && prev2 == 'o' && prev == 'o') {
                row.insert(new Symbol('~', Default.literalColor), i - 1);
                i++;
            }
        }
        // Second pass: each '"' after a, o or u, and each '~' after o, is moved in front of its
        // letter with a backslash. For example, a '"' becomes \ '"' a, so an accented a ends up as
        // \"a.
        for (int i = 1; i < row.elements.size(); i++) {
            char prev = 'x';
            char cur = 'x';
            row.getElement(i);
            if (row.sy != null) {
                cur = Character.toLowerCase(row.sy.c);
            }
            if (i > 1) {
                row.getElement(i - 1);
                if (row.sy != null) {
                    prev = Character.toLowerCase(row.sy.c);
                }
            }
            if (cur == '"') {
                if (prev == 'a' || prev == 'o' || prev == 'u') {
                    row.remove(i);
                    row.insert(new Symbol('"', Default.literalColor), i - 1);
                    row.insert(new Symbol('\\', Default.literalColor), i - 1);
                    i++;
                }
            } else if (cur == '~' && prev == 'o') {
                row.remove(i);
                row.insert(new Symbol('~', Default.literalColor), i - 1);
                row.insert(new Symbol('\\', Default.literalColor), i - 1);
                i++;
            }
        }
        if (sz != row.elements.size()) {
            row.planSize();
        }
    }

    // Escapes Estonian letters and TeX special characters of a text
    private void prepareTex(Text text) {
        // Each row is rewritten in place. Indexes are advanced past inserted symbols so that they
        // are not escaped a second time.
        for (int i = 0; i < text.rows.size(); i++) {
            Row row = text.row(i);
            int sz = row.elements.size();
            for (int j = 1; j < row.elements.size(); j++) {
                row.getElement(j);
                if (row.sy == null) {
                    continue;
                }
                char c = row.sy.c;
                // Each accented letter becomes a backslash, its mark and the base letter. For
                // example, inserting 'o', then '~', then '\' at j turns the letter into \~o, and j
                // += 2 plus the loop step moves past all three.
                if (c == '\u00f5') {
                    row.remove(j);
                    row.insert(new Symbol('o', Default.literalColor), j);
                    row.insert(new Symbol('~', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00e4') {
                    row.remove(j);
                    row.insert(new Symbol('a', Default.literalColor), j);
                    row.insert(new Symbol('"', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00f6') {
                    row.remove(j);
                    row.insert(new Symbol('o', Default.literalColor), j);
                    row.insert(new Symbol('"', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00fc') {
                    row.remove(j);
                    row.insert(new Symbol('u', Default.literalColor), j);
                    row.insert(new Symbol('"', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00d5') {
                    row.remove(j);
                    row.insert(new Symbol('O', Default.literalColor), j);
                    row.insert(new Symbol('~', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00c4') {
                    row.remove(j);
                    row.insert(new Symbol('A', Default.literalColor), j);
                    row.insert(new Symbol('"', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00d6') {
                    row.remove(j);
                    row.insert(new Symbol('O', Default.literalColor), j);
                    row.insert(new Symbol('"', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '\u00dc') {
                    row.remove(j);
                    row.insert(new Symbol('U', Default.literalColor), j);
                    row.insert(new Symbol('"', Default.literalColor), j);
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j += 2;
                } else if (c == '=' || c == '+' || c == '-' || c == '*' || c == '/' || c == '<' || c == '>') {
                    // Operators go into math mode
                    row.insert(new Symbol('$', Default.literalColor), j);
                    // The first '$' pushes the operator to j + 1, and the second goes in after it,
                    // so "+" becomes "$+$".
                    row.insert(new Symbol('$', Default.literalColor), j + 2);
                    j++;
                } else if (c == '{' || c == '}') {
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    // The three inserts turn "{" into "$\{$".
                    row.insert(new Symbol('$', Default.literalColor), j);
                    row.insert(new Symbol('$', Default.literalColor), j + 3);
                    j += 2;
                } else if (c == '|') {
                    row.remove(j);
                    // A '|' is replaced by the six symbols "$\mid$", and j ends on the closing
                    // '$'.
                    row.insert(new Symbol('$', Default.literalColor), j++);
                    row.insert(new Symbol('\\', Default.literalColor), j++);
                    row.insert(new Symbol('m', Default.literalColor), j++);
                    row.insert(new Symbol('i', Default.literalColor), j++);
                    row.insert(new Symbol('d', Default.literalColor), j++);
                    row.insert(new Symbol('$', Default.literalColor), j);
                } else if (c == '\\') {
                    // A backslash is replaced by "$\backslash$". The inserted backslash is not
                    // seen again because j has already moved past it.
                    row.remove(j);
                    row.insert(new Symbol('$', Default.literalColor), j++);
                    row.insert(new Symbol('\\', Default.literalColor), j++);
                    row.insert(new Symbol('b', Default.literalColor), j++);
                    row.insert(new Symbol('a', Default.literalColor), j++);
                    row.insert(new Symbol('c', Default.literalColor), j++);
                    row.insert(new Symbol('k', Default.literalColor), j++);
                    row.insert(new Symbol('s', Default.literalColor), j++);
                    row.insert(new Symbol('l', Default.literalColor), j++);
                    row.insert(new Symbol('a', Default.literalColor), j++);
                    row.insert(new Symbol('s', Default.literalColor), j++);
                    row.insert(new Symbol('h', Default.literalColor), j++);
                    row.insert(new Symbol('$', Default.literalColor), j);
                } else if (c == '&' || c == '%' || c == '#' || c == '_') {
                    // These characters only need a preceding backslash.
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    j++;
                } else if (c == '~' || c == '^') {
                    // The inserts give "\~{}" or "\^{}", and j += 3 plus the loop step moves past
                    // the closing brace.
                    row.insert(new Symbol('\\', Default.literalColor), j);
                    row.insert(new Symbol('}', Default.literalColor), j + 2);
                    row.insert(new Symbol('{', Default.literalColor), j + 2);
                    j += 3;
                }
            }
            // Row layout is recomputed only when escaping changed the row's length.
            if (sz != row.elements.size()) {
                row.planSize();
            }
        }
    }
}
