/*
 * Restores a base language whose files were earlier moved into a Removed_..._<count> folder under
 * temp. The action handler checks the configuration, the open frames and the required directories.
 * It then lists the temp folders whose names end with the current number of base languages, lets
 * the user pick one, and stores that folder in taastatavaKaust. töö runs one numbered step per
 * call: step 1 moves each file back according to its name and deletes the folder, step 2 reinserts
 * the language's lines into BaseLanguage.html and regenerates BaseLanguage.java, and step 3
 * recompiles that file. State lives in static fields, and OK stops all steps after the first
 * failure.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class Item42Listener implements ActionListener {                                    // eemaldatud baaskeele taastamine

    /**
     * Static and set by the constructor; it is the owner of every dialog.
     */
    static AmFrame frame;
    static String BLnimi;           // taastatava baaskeele nimi
    static String teade;            // lubab anda sammudisainiaknas informatiivset teadet
    /**
     * Reset to true before the progress window starts; a false value makes töö report failure for
     * all later steps.
     */
    static boolean OK;              // sammud tegevusi ei tee, kui sisendeid pole korras

    /**
     * Computed once, when the class is initialised.
     */
    static String title = AmLocale.Restore() + " " + AmLocale.base_language();

    /**
     * Set by kaustad, except taastatavaKaust, which blNimiJaKaustKasutajalt sets; the directory
     * paths end in er, so names are appended to them directly.
     */
    static String er,               // eraldaja kataloogide nimekirjas
            AmDir,            // Amadeus kataloog
            AmDirDocHtml,     // Amadeus kataloog docHtml
            AmDirJava,        // Amadeus kataloog java
            AmDirClass,       // Amadeus kataloog class
            AmDirGrammars,    // Amadeus kataloog grammars
            JsdkDir,          // JDK
            AmDirTemp,        // Amadeus kataloog temp
            taastatavaKaust;  // kaust, kust failid taastatakse

    /**
     * Kontrollida vajalike kaustade olemasolu
     */
    private static boolean kaustad() {

        // Cleared so that a failure message names only the directory that stopped the check.
        teade = "";
        er = Default.er;
        String kaust;                                                               // viimati kontrollitud kaust

        // Each test first stores its path in kaust, so the first missing directory, the temp one
        // included, ends up in the message; the JDK directory is checked last.
        if (AmFile.onOlemasKaust(kaust = AmDir = Default.AmadeusDirectory))
            if (AmFile.onOlemasKaust(kaust = AmDirDocHtml = AmDir + "docHtml" + er))
                if (AmFile.onOlemasKaust(kaust = AmDirJava = AmDir + "java" + er))
                    if (AmFile.onOlemasKaust(kaust = AmDirClass = AmDir + "class" + er))
                        if (AmFile.onOlemasKaust(kaust = AmDirGrammars = AmDir + "grammars" + er))
                            if (AmFile.onOlemasKaust(kaust = AmDirTemp = AmDir + "temp" + er)) {
                                kaust = JsdkDir = Default.JsdkDirectory;
                                if (AmFile.onOlemasKaust(Default.eemaldadaJutumärgid(JsdkDir)))
                                    return true;
                            }
        
        teade += " ! " + kaust;
        
        // The failure is printed to the console, and the caller shows no dialog for it.
        System.out.println("Item42Listener:kaustad" + teade);
        
        return false;
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Valida ja käivita taastamine
     *
     * @param edu Designer Frame
     */
    Item42Listener(AmFrame edu) {
        // Setting the static field makes this frame the owner of all later dialogs.
        frame = edu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Restoring is only allowed in the designer configuration.
        if (!Am.isDesignerConfiguration) {
            System.out.println("Illegal configuration!");
            new AmDialog(frame, title, 0, AmLocale.Illegal() + " " + AmLocale.configuration() + "!");
            return;
        }

        // Only one frame may be open while files are moved and rewritten.
        if (Am.frames.size() > 1) {
            new AmDialog(frame, title, 0, AmLocale.Close_all_other_frames());
            return;
        }
        if (!ActionController.continueOpen(frame))                                   // user aborted saving
            return;

        // Fills the directory fields that the steps build their paths from.
        if (!kaustad())
            return;

        // null means no matching folder exists, the user cancelled, or the chosen name did not
        // pass the checks.
        BLnimi = blNimiJaKaustKasutajalt();                                                 // nimi millist taastada
        if (BLnimi == null) {
            new AmDialog(frame, title, 0, AmLocale.Nothing_to_do() + ".");
            return;
        }

        // The progress window starts only after OK is reset, so a failure from an earlier run does
        // not block this one.
        ProgressBarDemo.title = title;
        LongTask.rakendaja = "Item42Listener";
        OK = true;

        ProgressBarDemo.main(null);
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Mida taastada
     *
     * @return kui ühtegi sellist pole, siis null
     */
    private static String blNimiJaKaustKasutajalt() {
        // Entries of the temp directory; only their names are tested, not whether they are
        // folders.
        String kataloogideManifest[] = new File(AmDirTemp).list();                                  // kõik need "Removed_...__lastNumber" kataloogid
        String kataloog, nimed[];
        // Only folders whose suffix equals the current number of base languages are offered; with
        // 7 languages, Removed_Foo_7 matches but Removed_Foo_6 does not.
        int j = BaseLanguage.items.length;
        String BLnumber = "" + j;                                                               // baaskeelte arv
        int kataloogideArv = 0;                                                                 // sobivate kataloogide arv

        // The first pass only counts the matches, to size the array.
        for (int i = 0; i < kataloogideManifest.length; i++) {
            kataloog = kataloogideManifest[i];                                                  // Removed_<keelenimi>__<lastNumber>
            if (kataloog.startsWith("Removed_") && kataloog.endsWith("_" + BLnumber))
                kataloogideArv++;
        }
        if (kataloogideArv == 0)
            return null;

        // salvestada leitud kataloogide keelenimed
        nimed = new String[kataloogideArv];
        for (int i = 0, k = 0; i < kataloogideManifest.length; i++) {
            kataloog = kataloogideManifest[i];
            if (kataloog.startsWith("Removed_") && kataloog.endsWith("_" + BLnumber)) {
                // The name runs from the first underscore up to the last one and keeps its leading
                // underscore, so Removed_Foo_7 gives _Foo.
                int k1 = kataloog.indexOf("_"),
                        k2 = kataloog.lastIndexOf("_");
                nimed[k++] = kataloog.substring(k1, k2);
            }
        }

        AmList nimekiri;
        AmDialog dg = new AmDialog(frame, title, 3,
                AmLocale.Select_base_language() + ".", nimekiri = new AmList(nimed));
        String bl;
        int i = 0;
        // Result 3 cancels and 5 takes the selected row; any other result falls back to the first
        // name.
        switch (dg.getTulemus()) {
            case 3:
                return null;
            case 5:
                i = nimekiri.getSelectedIndex();
                break;
        }

        bl = nimed[i];                                                                          // baaskeel (tõenäoliselt)
        // The part after the leading underscore must be an identifier.
        if (!View.isIdentifier(bl.substring(1)))                                                // doesn't look baaskeel
            return null;

        // Proceeds only when getBlConst returns -128 for the chosen name.
        if (BaseLanguage.getBlConst(bl) != -128)                                                // baaskeele const
            return null;

        // Because the name kept its leading underscore, this rebuilds the folder name: _Foo and 7
        // give AmDirTemp + Removed_Foo_7 + er.
        taastatavaKaust = AmDirTemp + "Removed" + bl + "_" + BLnumber + er;
        return bl;
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Käivitada samm
     *
     * @param i step
     * @return progress, blank, failed
     */
    public static String töö(int i) {

        // Each call starts with an empty message; the result is a percentage followed by what the
        // step gathered.
        teade = "";
        // After any failure, every later step only reports 100%FAILED.
        if (!OK)
            return "100%FAILED" + teade;

        switch (i) {

            case 0:
                // Step 0 only announces the moves.
                return "25%" + teade + "\n" + AmLocale.Save() + "&" + AmLocale.Remove() + ": \n";

            case 1:
                // The files come back first, so that step 3 compiles BaseLanguage.java with the
                // restored BaseLanguage<name>.java available on the source path.
                OK = teisaldadaBLfiles();
                return "25%" + teade + "\n" + AmLocale.Change() + ": ";

            case 2:
                // Adds the language's lines to BaseLanguage.html and rewrites BaseLanguage.java.
                OK = täiendadaBaseLanguage(BLnimi);
                return "25%" + teade;

            case 3:
                // Unlike the other steps, a failed compile reports failure at once.
                OK = kompileerida(AmDirJava + "BaseLanguage.java");                 // compile again
                if (!OK) return "100%FAILED" + teade;
                return "101%" + teade + "\n" + AmLocale.DONE();
        }

        // Other step numbers only return 1%.
        return "1%";
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Teisaldada failid taastatavast kaustast tagasi oma kohtadele
     *
     * @return OK
     */
    private static boolean teisaldadaBLfiles() {

        File f, target;
        // Each file in the folder is routed by its name: .class to class, .java and .jj to java,
        // BaseLanguage<name>.html to docHtml, <name>Model.html to models, <name>.xml to
        // grammars/grammarsSk, and <name>.jjt to grammars.
        String nimi, kataloogideManifest[] = new File(taastatavaKaust).list();                                    // taastatavad failid

        target = null;
        for (int i = 0; i < kataloogideManifest.length; i++) {
            nimi = kataloogideManifest[i];                              // temp/Removed<BaseLanguage>/<failinimi>
            f = new File(taastatavaKaust + nimi);                                        // algkataloog
            if (nimi.endsWith(".class"))
                target = new File(AmDirClass + nimi);
            else if (nimi.endsWith(".java") || nimi.endsWith(".jj"))
                target = new File(AmDirJava + nimi);
            else if (nimi.equals("BaseLanguage" + BLnimi + ".html"))
                target = new File(AmDirDocHtml + nimi);
            else if (nimi.equals(BLnimi + "Model.html"))
                target = new File(AmDir + "models" + er + nimi);
            else if (nimi.equals(BLnimi + ".xml"))
                target = new File(AmDirGrammars + "grammarsSk" + er + nimi);
            else if (nimi.equals(BLnimi + ".jjt"))
                target = new File(AmDirGrammars + nimi);
            else {
                // Any other file is only logged and is not moved.
                System.out.println("Item42Listener:teisaldada??????:" + nimi);
                continue;
            }

            // Each move is listed as source==>target; the result of AmFile.teisaldada is not used.
            teade += "\n" + f.getPath() + "==>" + target.getPath();
            AmFile.teisaldada(f, target);
        }

        // viimaks see kataloog ka puhtaks kustutada ...
        AmFile.kustutadaKaust(new File(taastatavaKaust));
        // The folder is removed after the loop and named in the message.
        teade += "\n" + AmLocale.Remove() + ": \n" + taastatavaKaust;
        // Always returns true, so step 1 never fails.
        return true;
    }

    // .......................................................................................................................
    
    /**
     * Lisada baaskeel failidesse BaseLanguage.html ja BaseLanguage.java
     *
     * @param blNimi taastatava baaskeele nimi
     * @return kas õnnestus
     */
    private static boolean täiendadaBaseLanguage(String blNimi) {

        // A missing BaseLanguage.html makes step 2 fail without a message.
        String failiNimi = AmDirDocHtml + "BaseLanguage.html";
        if (!AmFile.onOlemasFail(failiNimi))
            return false;

        // importida
        SketchyText sketchyText = new SketchyText(null);
        // The HTML file is imported into a fresh SketchyText, and its main sketch is edited in
        // place.
        sketchyText.file = new AmFile(sketchyText);
        sketchyText.file.name = failiNimi;
        sketchyText.file.importsFile();
        Sketch sketch = sketchyText.main;
        sketch.branch(0);
        // Marker rows are expanded before the sketch is written back over the HTML file.
        tehaAsendusedBaseLanguage(sketch, blNimi);
        Sketch2HtmlPlain.s2h(sketch, failiNimi);
        teade += "\n" + failiNimi;

        // java file
        String javaFile = AmDirJava + "BaseLanguage.java";
        // BaseLanguage.java is regenerated from the edited sketch and written over the Java
        // source.
        SketchyText st2 = new SketchyText(null);
        st2.file = new AmFile(st2);
        st2.file.name = javaFile;
        sketchyText.main.baseLanguage.textualize(sketchyText, st2, null);
        st2.file.writeTextFile(javaFile);
        teade += "\n" + javaFile;
        return true;
    }

    // .....................................................................................................................

    private static void tehaAsendusedBaseLanguage(Sketch sketch, String blNimi) {
        int i, j, k, kmax;     // loop vars
        String ASENDUS_LISA = "ASENDUS_KEEL_LISA:",                                     // declaration
                blCP = blNimi.toUpperCase(),
                row = "";

        // Nested sketches are handled recursively.
        for (k = 0, kmax = sketch.body.size(); k < kmax; k++) {

            // Branch
            Branch branch = (Branch) sketch.member(k);

            // käi läbi kõik objektid selles harus
            for (i = 0; i < branch.body.size(); i++) {

                Object objekt = branch.member(i);
                if (objekt instanceof Sketch) {
                    tehaAsendusedBaseLanguage((Sketch) objekt, blNimi);
                    continue;
                }

                // Only members whose comment starts with ASENDUS_KEEL_LISA: are marker rows.
                PrimitiveMember member = (PrimitiveMember) objekt;
                Text text = member.text;
                String commentLine = text.comment.toString().trim();

                if (!commentLine.startsWith(ASENDUS_LISA))                              // pole asendusrida
                    continue;

                // kopeerida järele
                PrimitiveMember memberNew = member.makeCopy();
                branch.insert(memberNew, ++i);
                text.comment = new Row("", Default.foregroundColor);

                // koostada uus tekst
                row = text.row(0).toString().trim();
                // The marker row carries a two-character prefix that is dropped from the generated
                // line; the copy keeps it.
                row = row.substring(2);                                            // eemaldada kaks esimest märki

                // KONST is replaced by the upper-case name only when the marker comment mentions
                // it, and only at its first place in the row; with name Foo, case KONST becomes
                // case FOO.
                if (commentLine.indexOf("KONST") != -1) {
                    j = row.indexOf("KONST");
                    if (j != -1)
                        row = row.substring(0, j) + blCP + row.substring(j + 5);
                }

                // Nimi is likewise replaced once by the name as given.
                if (commentLine.indexOf("Nimi") != -1) {
                    j = row.indexOf("Nimi");
                    if (j != -1)
                        row = row.substring(0, j) + blNimi + row.substring(j + 4);
                }

                // For ++ markers, the number after the last = is raised in both the generated row
                // and the copy, so the next added language gets the next value: = 5; becomes = 6;
                // in both. A value of 0 or less is left as it is.
                if (commentLine.endsWith("++")) {
                    j = row.lastIndexOf("=");
                    if (j != -1) {
                        try {
                            int viimaneIndex = Integer.parseInt(row.substring(j + 1, row.lastIndexOf(";")).trim());
                            if (viimaneIndex++ > 0) {
                                row = row.substring(0, j + 1) + " " + viimaneIndex + ";";
                                Text newText = memberNew.text;
                                String newRow = newText.row(0).toString().trim();
                                int m = newRow.lastIndexOf("=");
                                if (m != -1) {
                                    newRow = newRow.substring(0, m + 1) + " " + viimaneIndex + ";";
                                    // The copy's first row is replaced by inserting the new row at
                                    // 0 and removing the old one, now at 1.
                                    newText.insert(new Row(newRow, Default.foregroundColor), 0);
                                    newText.remove(1);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // A value that is not a number is logged, and the row keeps its
                            // number.
                            System.out.println("Item12Listener:täiendadaBaseLanguage:e: " + e);
                        }
                    }
                }

                // asendada
                text.insert(new Row(row, Default.foregroundColor), 0);
                // Replaces the original's first row the same way, completing the generated line.
                text.remove(1);
            }
        }
    }

    // .........................................................................

    /**
     * Kompileerida antud java fail
     *
     * @return kas kompileerimine õnnestus
     */
    public static boolean kompileerida(String failinimi) {

        // Each path is quoted and the whole command is wrapped in another pair of quotes. Classes
        // go to the class directory, which is also the classpath, and sources are looked up in the
        // java directory.
        String komento = "\"" +
                "\"" + JsdkDir + "javac" + "\"" +                                  // compiler
                " -sourcepath \"" + AmDir + "java" + "\"" +                   // java
                " -classpath \"" + AmDir + "class" + "\"" +                  // class
                " -d \"" + AmDir + "class" + "\"" +
                " \"" + failinimi + "\"" +
                "\"";                                                               //java

        CommandLine commandLine = new CommandLine();
        String vastus = commandLine.exec(CommandLine.toArray(komento));

        // Success is judged only by the output ending with ExitValue: 0. In that case the message
        // gets the class path derived from the file name, so .../java/BaseLanguage.java gives
        // AmDir + class + er + BaseLanguage.class; otherwise it gets the compiler output.
        if (vastus.trim().endsWith("ExitValue: 0")) {

            // Õnnestumise korral meenutakse selleks ette võetud java faili nime
            int k1 = failinimi.lastIndexOf(er),
                    k2 = failinimi.lastIndexOf(".java");

            // küsitavas uues kataloogis asub class fail
            teade += AmDir + "class" + er + failinimi.substring(++k1, k2) + ".class";
            return true;
        } else
            teade += vastus;

        return false;
    }
}
