/*
 * Lets the user pick a registered base language from the current set and then, through
 * ProgressBarDemo, rewrites BaseLanguage.html and BaseLanguage.java with a case line for it and
 * recompiles the Java file with javac. actionPerformed gets the name, names this class in
 * LongTask.rakendaja and starts the run. The numbered steps live in the static töö, so the chosen
 * name, directory paths, message text and success flag are all static fields shared between the
 * dialog side and the steps. Step 0 must run first because it fills the directory fields that
 * later steps build paths from.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item49Listener implements ActionListener {

    AmFrame frame;
    /**
     * Dialog title, built once from the locale strings when the class loads, and reused as the
     * ProgressBarDemo title.
     */
    static String uueNimi,teade,pealk=AmLocale.Deactivate()+" "+AmLocale.base_language();
    /**
     * Shared success flag: actionPerformed sets it true before a run, and each step stores its
     * outcome in it. Once it is false, every later töö call reports failure.
     */
    static boolean OK;
    static String er,AmDir,AmDirDocHtml,AmDirJava,AmDirClass,JsdkDir;
    /**
     * Names offered in the selection dialog, rebuilt by setActiveNames each time the dialog opens.
     */
    static String itemActiveNames[];

    Item49Listener(AmFrame frame) {
        this.frame=frame;
    }

    //------------------------------------------------------------------------------------------

    private static boolean kaustad() {

        // Checks the install directories one by one in a fixed order and stops at the first one
        // missing, setting the path fields as it goes. The local OK hides the static flag, so the
        // result reaches the static field only through the caller.
        teade="";
        boolean OK;

        er=Default.er;

        AmDir=Default.AmadeusDirectory;
        // last directory checked, reported on failure
        String kaust=AmDir;
        OK=AmFile.onOlemasKaust(AmDir);

        if(OK) {
            AmDirDocHtml=AmDir+"docHtml"+er;
            kaust=AmDirDocHtml;
            OK=AmFile.onOlemasKaust(AmDirDocHtml);
            if(OK) {
                AmDirJava=AmDir+"java"+er;
                kaust=AmDirJava;
                OK=AmFile.onOlemasKaust(AmDirJava);
                if(OK) {
                    AmDirClass=AmDir+"class"+er;
                    kaust=AmDirClass;
                    OK=AmFile.onOlemasKaust(AmDirClass);
                    if(OK) {
                        JsdkDir=Default.JsdkDirectory;
                        kaust=JsdkDir;
                        // The JDK folder is tested in the form returned by
                        // Default.eemaldadaJutumärgid, while JsdkDir keeps the unaltered value for
                        // the javac command.
                        OK=AmFile.onOlemasKaust(Default.eemaldadaJutumärgid(JsdkDir));
                        if(OK) {
                            return true;
                        }
                    }
                }
            }
        }

        // Reached on any failed check, when kaust names the first missing directory; for example,
        // if the java folder is absent the message ends with " ! " and AmDir+"java"+er.
        teade+=" ! "+kaust;
        return false;
    }

    //------------------------------------------------------------------------------------------

    public void actionPerformed(ActionEvent ev) {

        // The name is asked for before the frame and configuration checks, so the user may pick a
        // language and still be stopped by them.
        uueNimi=uueNimiKasutajalt();
        if(uueNimi==null) {
            return;
        } else if(Am.frames.size()>1) {
            new AmDialog(frame,pealk,0,AmLocale.Close_all_other_frames());
            return;
        } else if(!ActionController.continueOpen(frame)) {
            return;
        } else if(!Am.isDesignerConfiguration) {
            System.out.println("Illegal configuration!");
            new AmDialog(frame,pealk,0,AmLocale.Illegal()+" "+AmLocale.configuration()+"!");
            return;
        } else {
            ProgressBarDemo.title=pealk;
            LongTask.rakendaja="Item49Listener";
            // Reset so that a failure left from an earlier run does not make every töö call return
            // FAILED.
            OK=true;
            frame.setVisible(false);
            ProgressBarDemo.main(null);
        }
    }
    //------------------------------------------------------------------------------------------

    private String uueNimiKasutajalt() {
        setActiveNames();
        int n=itemActiveNames.length;
        int i;
        if(n==0) { //should not happen!
            System.out.println("Item49Listener:uueNimiKasutajalt: (2) NO BASELANGUAGE TO DEACTIVATE");
            new AmDialog(frame,pealk,0,AmLocale.Close_all_other_frames());
            return null;
        }
        AmList list=new AmList(itemActiveNames);

        AmDialog d=new AmDialog(frame,pealk,3,AmLocale.Select_base_language()+".",list);
        i= -999;

        // 3: cancelled, 5: an item was selected
        switch(d.getTulemus()) {
        case 3:return null;
        case 5:i=list.getSelectedIndex();break;
        }
        return itemActiveNames[i];
    }

    //------------------------------------------------------------------------------------------

    private static void setActiveNames() {
        // Two passes with the same filter: the first counts matches to size the array and the
        // second fills it, so both loops must keep identical conditions. Index 0 of currentSetOfBL
        // is skipped, and NONE entries and unregistered names are left out.
        int n=0;
        for(int i=1; i<BaseLanguage.currentSetOfBL.length; i++) {
            byte BL=BaseLanguage.currentSetOfBL[i];
            String nimi=BaseLanguage.getBlName(BL);
            if(BL==BaseLanguage.NONE)continue;
            if(BaseLanguage.onRegistreeritud(nimi)) {
                n++;
            }
        }
        itemActiveNames=new String[n];
        int j=0;
        for(int i=1; i<BaseLanguage.currentSetOfBL.length; i++) {
            byte BL=BaseLanguage.currentSetOfBL[i];
            String nimi=BaseLanguage.getBlName(BL);
            if(BL==BaseLanguage.NONE)continue;
            if(BaseLanguage.onRegistreeritud(nimi)) {
                itemActiveNames[j++]=nimi;
            }
        }
    }

    //------------------------------------------------------------------------------------------

    public static String töö(int which) {
        // teade is cleared only after this check, so a failed step's message is still reported by
        // the next call. Steps 0 to 3 return 20+20+30+20 = 90 percent, step 4 returns 101% with
        // the Done text, and any other value returns an empty string.
        if(!OK)return "100%FAILED"+teade;
        teade="";

        switch(which) {
        default:return "";
        case 0: {
            OK=kaustad();
            return "20%"+teade;
        }
        case 1: {
            // For the chosen name fr this passes "case FR: return true".
            OK=togidaBaseLanguage("case "+uueNimi.toUpperCase()+": return true");
            return "20%"+teade;
        }
        case 2: {
            OK=kompileerida(AmDirJava+"BaseLanguage.java");
            return "30%"+teade;
        }
        case 3: {
            return "20%"+teade;
        }
        case 4: {
            return "101%"+teade+"\n"+AmLocale.Done()+".";
        }
        }
    }

    //------------------------------------------------------------------------------------------

    private static boolean togidaBaseLanguage(String item) {

        // Fails without touching any file if the HTML source is missing.
        String htmlNimi=AmDirDocHtml+"BaseLanguage.html";
        if(!AmFile.onOlemasFail(htmlNimi)) {teade+=" ! "+htmlNimi; return false;}

        // The HTML is loaded into a sketch, and branch 0 of its main sketch is passed with the
        // item line to Item47Listener.tehaTogimisedView. The sketch is then written back over the
        // same HTML file.
        SketchyText html=new SketchyText(null);
        html.file=new AmFile(html);
        html.file.name=htmlNimi;
        html.file.importsFile();
        Sketch sketch=html.main;
        sketch.branch(0);
        Item47Listener.tehaTogimisedView(sketch,item);

        Sketch2HtmlPlain.s2h(sketch,htmlNimi);
        teade+="\n"+htmlNimi;

        // BaseLanguage.java is regenerated from the edited HTML sketch rather than edited
        // directly. Beyond the existence check, this method has no failure path and returns true.
        String javaNimi=AmDirJava+"BaseLanguage.java";
        SketchyText java=new SketchyText(null);
        java.file=new AmFile(java);
        java.file.name=javaNimi;
        html.main.baseLanguage.textualize(html,java,null);
        java.file.writeTextFile(javaNimi);
        teade+="\n"+javaNimi;
        return true;
    }

    //------------------------------------------------------------------------------------------

    public static boolean kompileerida(String nimi) {
        String q="\"";

        // Builds one javac command with sources from the AmDir java folder and classes read from
        // and written to the AmDir class folder. Each path is quoted, and the whole string is
        // wrapped in a further pair of quotes.
        String prog=q+q+JsdkDir+"javac"+q+" -sourcepath "
                    +q+AmDir+"java"+q+" -classpath "
                    +q+AmDir+"class"+q+" -d "
                    +q+AmDir+"class"+q+" "
                    +q+nimi+q+q;

        String message=new CommandLine().exec(CommandLine.toArray(prog));

        // Success is judged only by the trimmed output ending with "ExitValue: 0". On success the
        // compiled class path is appended to teade; on failure the whole output is.
        if(message.trim().endsWith("ExitValue: 0")) {
            int i=nimi.lastIndexOf(er);
            int j=nimi.lastIndexOf(".java");
            teade+=AmDir+"class"+er+nimi.substring(i+1,j)+".class";
            return true;
        } else {
            teade+=message;
            return false;
        }
    }
}
//==========================================================================================
