/*
 * Removes the most recently added base language from the designer. The action handler first checks
 * the configuration, the open frames and the required directories. It then asks the user to
 * confirm the last base language and prepares an empty holding folder under temp, after which it
 * starts a progress window. töö runs one numbered step per call: step 1 rewrites BaseLanguage.html
 * and regenerates BaseLanguage.java without the language's lines, step 2 recompiles
 * BaseLanguage.java, and step 3 moves the language's own files into the holding folder. All state
 * is kept in static fields, so kaustad and blNimiKasutajalt must run before the steps, and OK
 * carries a failure from one step to the next.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class Item41Listener implements ActionListener {

    /**
     * Shared by every instance and by the static steps; it is set by the constructor and used as
     * the owner of each dialog.
     */
    static AmFrame frame;
    static String BLnimi;           // kustutatava baaskeele nimi
    static String teade;            // lubab anda sammudisainiaknas informatiivset teadet
    /**
     * Set to true just before the progress window starts; each step stores its result here, and
     * once it is false töö returns the failure text for every later step.
     */
    static boolean OK;              // sammud tegevusi ei tee, kui sisendeid pole korras

    /**
     * Filled in by kaustad, except tempUusKaust, which blNimiKasutajalt sets; the directory paths
     * end with er, so file names are appended to them directly.
     */
    static String er,               // eraldaja kataloogide nimekirjas
            AmDir,            // Amadeus kataloog
            AmDirDocHtml,     // Amadeus kataloog docHtml
            AmDirJava,        // Amadeus kataloog java
            AmDirClass,       // Amadeus kataloog class
            AmDirGrammars,    // Amadeus kataloog grammars
            JsdkDir,       // kompilaator
            tempUusKaust;    // eemaldatava baaskeele failid teisaldatakse siia

    /**
     * Starts at -1 before each rewrite and is raised once per marker row, so the n-th marker
     * found, nested sketches included, is checked against the n-th entry of tingimused.
     */
    static int tagasiBlHtmlloe;     // loendur leitud ASENDUS_KEEL_LISA ridadele

    /**
     * Kontrollida vajalike kaustade olemasolu
     */
    private static boolean kaustad() {

        // Cleared so that a failure report names only the directory that stopped the check.
        teade = "";
        er = Default.er;
        String kaust;                                                               // viimati kontrollitud kaust

        // Each test assigns the path it checks to kaust before testing it, so when a directory is
        // missing kaust still names it for the message below; the nested ifs stop at the first
        // missing one.
        if (AmFile.onOlemasKaust(kaust = AmDir = Default.AmadeusDirectory))
            if (AmFile.onOlemasKaust(kaust = AmDirDocHtml = AmDir + "docHtml" + er))
                if (AmFile.onOlemasKaust(kaust = AmDirJava = AmDir + "java" + er))
                    if (AmFile.onOlemasKaust(kaust = AmDirClass = AmDir + "class" + er))
                        if (AmFile.onOlemasKaust(kaust = AmDirGrammars = AmDir + "grammars" + er)) {
                            kaust = JsdkDir = Default.JsdkDirectory;
                            // The JDK directory is tested in the form returned by
                            // Default.eemaldadaJutumärgid, while JsdkDir keeps the stored form
                            // that is later used in the javac command.
                            if (AmFile.onOlemasKaust(Default.eemaldadaJutumärgid(JsdkDir)))
                                return true;
                        }

        // Reached on any missing directory, including the JDK one.
        teade += " ! " + kaust;
        return false;
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Valida ja käivita kustutamine
     *
     * @param frame mida toimetatakse
     */
    Item41Listener(AmFrame frame) {
        // frame is static, so the most recently constructed listener sets the owner for all
        // dialogs and steps.
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Removal is only allowed in the designer configuration.
        if (!Am.isDesignerConfiguration) {
            System.out.println("Illegal configuration!");
            new AmDialog(frame, AmLocale.Remove_base_language(), 0, AmLocale.Illegal() + " " + AmLocale.configuration() + "!");
            return;
        }

        // Only one frame may be open while base-language files are rewritten and moved.
        if (Am.frames.size() > 1) {
            new AmDialog(frame, AmLocale.Remove_base_language(), 0, AmLocale.Close_all_other_frames());
            return;
        }
        if (!ActionController.continueOpen(frame))                                   // user aborted saving
            return;

        // Sets the directory fields that every later step builds paths from; on failure teade
        // names the missing directory, but no dialog is shown here.
        if (!kaustad())
            return;

        // null means the last language is still registered or the user did not confirm; otherwise
        // the holding folder already exists.
        BLnimi = blNimiKasutajalt();                                                 // nimi millist eemaldada
        if (BLnimi == null) {
            new AmDialog(frame, AmLocale.Remove_base_language(), 0, AmLocale.Nothing_to_do() + ".");
            return;
        }

        // The title and the LongTask.rakendaja name are set before the progress window is started,
        // and OK is reset so that a failure from an earlier run does not skip the steps.
        ProgressBarDemo.title = AmLocale.Remove_base_language();
        LongTask.rakendaja = "Item41Listener";
        OK = true;

        ProgressBarDemo.main(null);
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Küsida kasutajalt, kas viimane baaskeel eemaldada
     *
     * @return eemaldatava baaskeele nimi või null
     */
    private static String blNimiKasutajalt() {

        // Only the last base language is offered for removal.
        String BLnimi = BaseLanguage.getLastBlName();
        // A registered language is not removed; returning null makes the caller show the
        // nothing-to-do dialog.
        if (BaseLanguage.onRegistreeritud(BLnimi))
            return null;

        // Failide asukohaks on .../temp/Removed<BLnimi>_<BLkonst>
        tempUusKaust = AmDir + "temp" + er + "Removed" + BLnimi + "_" + BaseLanguage.getBlConst(BLnimi) + er;
        // A folder left by an earlier removal of the same language is deleted so the holding
        // folder starts empty, and mkdirs then recreates it with any missing parents; this happens
        // before the confirmation, so the folder exists even if the user declines.
        if (AmFile.onOlemasKaust(tempUusKaust))
            AmFile.kustutadaKaust(new File(tempUusKaust));
        new File(tempUusKaust).mkdirs();

        // küsida kinnitust eemaldamiseks
        AmDialog dg = new AmDialog(frame, AmLocale.Alert(), 2, AmLocale.Remove() + " " + BLnimi + "?");

        // Result 1 confirms the removal; 2, 3 and any other result give null.
        switch (dg.getTulemus()) {
            case 1:
                return BLnimi;
            case 2:
                return null;
            case 3:
        }

        return null;
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Käivitada samm
     *
     * @param i step
     * @return progress, blank, failed
     */
    public static String töö(int i) {

        // Each call starts with an empty message; the returned string is a percentage followed by
        // the messages the step gathered.
        teade = "";
        // Once a step has failed, every later call reports 100%FAILED without doing anything.
        if (!OK)
            return "100%FAILED" + teade;

        switch (i) {

            // Step 0 only announces the files that are about to change.
            case 0:
                return "25%" + AmLocale.Change() + ": " + teade;

            case 1:                                                                 // taastada BaseLanguage.html ja BaseLanguage.java
                OK = restoreBaseLanguageHtml(BLnimi);
                return "25%" + teade;

            case 2:
                // Runs after step 1 has written the new source, so the recompiled class no longer
                // contains the removed language's lines.
                OK = kompileerida(AmDirJava + "BaseLanguage.java");                 // compile again
                return "24%" + teade + "\n" + AmLocale.Save() + "&" + AmLocale.Remove() + ": \n";

            case 3:
                // The files are moved only after the recompilation; teisaldadaBLfiles always
                // returns true.
                OK = teisaldadaBLfiles(BLnimi);                                     // teisaldada files
                return "101%" + teade + "\n" + AmLocale.DONE();
        }

        // Any other step number only returns 1%.
        return "1%";
    }

    // ---------------------------------------------------------------------------------------------------------

    /**
     * Eemaldada baaskeel failidest BaseLanguage.html ja BaseLanguage.java
     *
     * @param blName eemaldatava baaskeele nimi
     * @return kas õnnestus
     */
    public static boolean restoreBaseLanguageHtml(String blName) {

        // Built from Default directly; since er is Default.er, this is the same docHtml location
        // that kaustad checked.
        String BaseLgeFn = Default.AmadeusDirectory + "docHtml" + Default.er + "BaseLanguage.html";
        // A missing file is reported in teade and makes the step fail.
        if (!AmFile.onOlemasFail(BaseLgeFn)) {
            teade += "\n ! " + BaseLgeFn;
            return false;
        }

        // importida see fail
        SketchyText sketchyText = new SketchyText(null);
        // The file is imported into a fresh SketchyText that has no frame, and its main sketch is
        // the tree that gets edited.
        sketchyText.file = new AmFile(sketchyText);
        sketchyText.file.name = BaseLgeFn;
        sketchyText.file.importsFile();
        Sketch sketch = sketchyText.main;
        sketch.branch(0);
        // Reset before the walk so the first marker found takes index 0 of tingimused.
        tagasiBlHtmlloe = -1;

        // ASENDUS_KEEL_LISA kohtadest eemaldada baaskeele read
        tehaTagasiasendusedBaseLanguage(sketch, blName);

        // The edited sketch is written back over BaseLanguage.html.
        Sketch2HtmlPlain.s2h(sketch, BaseLgeFn);
        String baaskeelJavaFaili = Default.AmadeusDirectory + "java" + Default.er + "BaseLanguage.java";

        // BaseLanguage.java is regenerated from the edited sketch through its baseLanguage
        // textualizer into a second SketchyText, whose text is then written over the Java source.
        SketchyText sketchyText1 = new SketchyText(null);
        sketchyText1.file = new AmFile(sketchyText1);
        sketchyText1.file.name = baaskeelJavaFaili;
        sketchyText.main.baseLanguage.textualize(sketchyText, sketchyText1, null);
        sketchyText1.file.writeTextFile(baaskeelJavaFaili);

        // Both rewritten paths are listed in the step's message.
        teade += "\n" + BaseLgeFn;
        teade += "\n" + baaskeelJavaFaili;
        return true;
    }

    // .....................................................................................................................

    private static void tehaTagasiasendusedBaseLanguage(Sketch sketch, String blNimi) {

        int k, kk, kmax;
        boolean removeIfBreached;
        // The four prefixes match the generated lines in the order their markers occur: the byte
        // constant declaration, the quoted name entry, the case that creates BaseLanguage<name>,
        // and the case returning true; for a name Foo the first is static final byte FOO = .
        String ASENDUS_LISA = "ASENDUS_KEEL_LISA:",                                     // declaration
                blCP = blNimi.toUpperCase(),
                tingimused[] =
                {
                        "static final byte " + blCP + " = ",
                        ",\"" + blNimi + "\"",
                        "case " + blCP + ": return new BaseLanguage" + blNimi + "();",
                        "case " + blCP + ": return true;"
                };                                                                      // marker

        // kmax is read once; the walk removes members only inside branches, never branches of the
        // sketch itself.
        kmax = sketch.body.size();                                                      // for each branch

        for (k = 0; k < kmax; k++) {

            // Branch
            Branch branch = (Branch) sketch.member(k);

            // käi läbi kõik objektid selles harus
            for (kk = 0; kk < branch.body.size(); kk++) {

                Object objekt = branch.member(kk);
                // Nested sketches are searched recursively, and the static counter keeps counting
                // across them.
                if (objekt instanceof Sketch) {
                    tehaTagasiasendusedBaseLanguage((Sketch) objekt, blNimi);
                    continue;
                }

                // Every non-sketch member is treated as a PrimitiveMember whose comment row
                // identifies marker rows.
                PrimitiveMember member = (PrimitiveMember) objekt;
                Text text = member.text;
                String commentLine = text.comment.toString().trim();

                if (!commentLine.startsWith(ASENDUS_LISA))                              // pole asendusrida
                    continue;

                // Counts every marker, whether or not its preceding line is removed, so the
                // markers and tingimused stay in step.
                tagasiBlHtmlloe++;

                removeIfBreached = true;
                // The generated line sits directly before its marker and is removed only if it is
                // a plain member whose first row starts with the expected prefix; for Foo, the
                // second marker expects a row starting with ,"Foo".
                Object memberN_1 = branch.member(kk - 1);
                if (memberN_1 instanceof Sketch)
                    removeIfBreached = false;
                else if (!((PrimitiveMember) memberN_1).text.row(0).toString().trim().startsWith(tingimused[tagasiBlHtmlloe]))
                    removeIfBreached = false;

                if (removeIfBreached) {                                                 // eemaldada eelnev rida
                    // After the removal the marker has moved to kk-1, so kk is stepped back onto
                    // it and the next iteration moves past it.
                    branch.removeMember(kk - 1);
                    kk--;
                }

                // Counters are only lowered when a line was actually removed.
                if (!removeIfBreached)
                    continue;

                // A marker whose comment ends with ++ keeps a counter in its own row.
                if (!commentLine.endsWith("++"))
                    continue;

                // vähendada rea väärtust
                String rida = text.row(0).toString().trim();
                // The counter is the text between the last = and the last ; of the marker row.
                int j, i = rida.lastIndexOf("=");

                if (i == -1)
                    continue;
                try {
                    j = Integer.parseInt(rida.substring(i + 1, rida.lastIndexOf(";")).trim());
                } catch (NumberFormatException e) {
                    // A value that is not a number is logged and treated as 0, which leaves the
                    // row unchanged.
                    System.out.println("Item12Listener:täiendadaBaseLanguage:e: " + e);
                    j = 0;
                }

                // Only a positive value is lowered: a row ending = 5; becomes = 4; with everything
                // up to = kept, while 0 stays 0. The new row is inserted at 0, and the old one,
                // now at 1, is removed.
                if (j-- > 0) {
                    String uusrida = rida.substring(0, i + 1) + " " + j + ";";
                    text.insert(new Row(uusrida, Default.foregroundColor), 0);
                    text.remove(1);
                }
            }
        }
    }

    // .........................................................................

    /**
     * Teisaldada failid ühte kataloogi
     *
     * @param regName baaskeele nimi
     * @return valmis
     */
    private static boolean teisaldadaBLfiles(String regName) {

        // The class, Java, grammar, HTML and model files named after the language are moved into
        // tempUusKaust one by one; the move results are not used here.
        teisaldada(AmDirClass + "BaseLanguage" + regName + ".class");
        teisaldada(AmDirClass + regName + "ParserTreeConstants.class");
        teisaldada(AmDirClass + regName + "ParserTokenManager.class");
        teisaldada(AmDirClass + regName + "ParserConstants.class");
        teisaldada(AmDirClass + regName + "Parser.class");
        teisaldada(AmDirClass + "JJT" + regName + "ParserState.class");

        // Files named <name>Parser$... .class belong to classes nested in <name>Parser, so they
        // are found by listing the class directory.
        File uusKataloog = new File(AmDirClass);                                                 // kõik <nimi>Parser$*.class failid
        File failid[] = uusKataloog.listFiles();
        String keskosa = "Parser$",
                failiNimi;

        for (int j = 0; j < failid.length; j++)
            if (!failid[j].isDirectory()) {                                                 // sisulised failid ainult
                if (failid[j].isFile()) {
                    String tee = failid[j].getPath();
                    // The file name is the part of the path after the last er.
                    failiNimi = tee.substring(tee.lastIndexOf(er) + 1);
                    if (failiNimi.startsWith(regName + keskosa) && failiNimi.endsWith(".class"))
                        teisaldada(tee);
                }
            }

        // *.java files
        teisaldada(AmDirJava + "BaseLanguage" + regName + ".java");
        teisaldada(AmDirJava + regName + "ParserTreeConstants.java");
        teisaldada(AmDirJava + regName + "ParserTokenManager.java");
        teisaldada(AmDirJava + regName + "ParserConstants.java");
        teisaldada(AmDirJava + regName + "Parser.java");
        teisaldada(AmDirJava + "JJT" + regName + "ParserState.java");
        teisaldada(AmDirJava + regName + ".jj");

        teisaldada(AmDirDocHtml + "BaseLanguage" + regName + ".html");
        teisaldada(AmDirGrammars + regName + ".jjt");
        teisaldada(AmDirGrammars + "grammarsSK" + er + regName + ".xml");
        // The model file lives in the models directory, which kaustad does not check.
        String BLmudel = AmDir + "models" + er + regName + "Model.html";

        System.out.println("Item13Listener:removeBLfiles: -------- model");
        teisaldada(BLmudel);

        // Always reports success, so step 3 never sets OK to false.
        return true;
    }

    /**
     * Teisaldada fail kausta tempUusKaust.
     *
     * @param failiNimi Täielik teekond.
     * @return valmis
     */
    private static boolean teisaldada(String failiNimi) {
        File fail = new File(failiNimi);
        // The moved file keeps its name and lands in tempUusKaust; the source path is added to
        // teade whatever the outcome.
        String alamfaili = failiNimi.substring(failiNimi.lastIndexOf(er) + 1);
        File uusfail = new File(tempUusKaust + alamfaili);
        teade += "\n" + fail;
        return AmFile.teisaldada(fail, uusfail);
    }

    /**
     * Kompileerida antud java fail
     *
     * @return kas kompileerimine õnnestus
     */
    public static boolean kompileerida(String failinimi) {

        // Each path is quoted and the whole command is wrapped in one more pair of quotes before
        // it is passed to CommandLine.toArray. javac reads sources from the java directory and
        // writes classes to the class directory, which is also the classpath.
        String komento = "\"" +
                "\"" + JsdkDir + "javac" + "\"" +                                  // compiler
                " -sourcepath \"" + AmDir + "java" + "\"" +                   // java
                " -classpath \"" + AmDir + "class" + "\"" +                  // class
                " -d \"" + AmDir + "class" + "\"" +
                " \"" + failinimi + "\"" +
                "\"";                                                               // java

        CommandLine commandLine = new CommandLine();
        String vastus = commandLine.exec(CommandLine.toArray(komento));

        // Success is judged only by the output ending with ExitValue: 0. In that case the message
        // gets the class path derived from the file name, so .../java/BaseLanguage.java gives
        // AmDir + class + er + BaseLanguage.class.
        if (vastus.trim().endsWith("ExitValue: 0")) {

            // Õnnestumise korral meenutakse selleks ette võetud java faili nime
            int k1 = failinimi.lastIndexOf(er),
                    k2 = failinimi.lastIndexOf(".java");

            // küsitavas uues kataloogis asub class fail
            teade += AmDir + "class" + er + failinimi.substring(++k1, k2) + ".class";
            return true;
        } else
            teade += vastus;

        // On failure, the compiler output itself has been added to teade.
        return false;
    }

}
