/*
 * Lets the user pick a base language that is not active and then, through ProgressBarDemo,
 * rewrites BaseLanguage.html and BaseLanguage.java with a line for it and recompiles the Java file
 * with javac. actionPerformed runs the frame and configuration checks first, asks for the name
 * last, names this class in LongTask.rakendaja and starts the run. The numbered steps in the
 * static töö read the chosen name, directory paths, message text and success flag from static
 * fields set by the dialog side and by step 0.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item4AListener implements ActionListener {
    AmFrame frame;
    /**
     * Title for the dialogs and the progress run, computed once at class load.
     */
    static String uueNimi,teade,pealk=AmLocale.Activate()+" "+AmLocale.view();
    static boolean OK;
    static String er,AmDir,AmDirDocHtml,AmDirJava,AmDirClass,JsdkDir;
    /**
     * Filled by setDeActiveNames each time the dialog opens.
     */
    static String itemDeActiveNames[];

    static private boolean kaustad() {
        // Same ordered directory checks as Item49Listener.kaustad, filling the path fields for
        // steps 1 and 2; only the failing directory is added to teade, after " ! ".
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
                        OK=AmFile.onOlemasKaust(Default.eemaldadaJutumärgid(JsdkDir));
                        if(OK) {
                            return true;
                        }
                    }
                }
            }
        }
        teade+=" ! "+kaust;
        return false;
    }

    Item4AListener(AmFrame frame) {
        this.frame=frame;
    }

    public void actionPerformed(ActionEvent ev) {

        if(Am.frames.size()>1) {
            new AmDialog(frame,pealk,0,AmLocale.Close_all_other_frames());
            return;
        }

        else if(!ActionController.continueOpen(frame)) {
            return;
        } else if(!Am.isDesignerConfiguration) {
            System.out.println("Illegal configuration!");
            new AmDialog(frame,pealk,0,AmLocale.Illegal()
                         +" "+AmLocale.configuration()+"!");
            return;
        } else if ((uueNimi=uueNimiKasutajalt())==null)
            return;
        // Reached only when a name was chosen; the condition above stores it in the static uueNimi
        // so töö can read it.
        ProgressBarDemo.title=pealk;
        LongTask.rakendaja="Item4AListener";
        // Cleared so a new run's steps are not cut short by a FAILED state left from a previous
        // run.
        OK=true;
        frame.setVisible(false);
        ProgressBarDemo.main(null);
    }

    private String uueNimiKasutajalt() {
        setDeActiveNames();
        int n=itemDeActiveNames.length;
        int i;
        // With nothing to offer, the user is told there is nothing to do and no list dialog is
        // shown.
        if(n==0) { //should not happen!
            System.out.println("Item4AListener:uueNimiKasutajalt: (2) NO BASELANGUAGE TO ACTIVATE");
            new AmDialog(frame,pealk,0,AmLocale.Nothing_to_do()+".");
            return null;
        }
        AmList list=new AmList(itemDeActiveNames);

        AmDialog d=new AmDialog(frame,pealk,3,AmLocale.Select_base_language()+".",list);
        i= -999;

        // 3: cancelled, 5: an item was selected
        switch(d.getTulemus()) {
        case 3:return null;
        case 5:i=list.getSelectedIndex();break;
        }
        return itemDeActiveNames[i];
    }

    static private void setDeActiveNames() {
        // Counts and then fills with the same test, skipping index 0 of BaseLanguage.items. A name
        // is kept when the constant BaseLanguage.getBlConst returns for it is not active. This
        // filter looks at every listed item, with no registration check.
        int n=0;
        for(int i=1; i<BaseLanguage.items.length; i++) {
            if(!BaseLanguage.isActive(BaseLanguage.getBlConst(BaseLanguage.items[i])))
                n++;
        }
        itemDeActiveNames=new String[n];
        int j=0;
        for(int i=1; i<BaseLanguage.items.length; i++) {
            String nimi=BaseLanguage.items[i];
            if(!BaseLanguage.isActive(BaseLanguage.getBlConst(nimi)))
                itemDeActiveNames[j++]=nimi;
        }
    }

    //------------------------------------------------------------------------------------------

    static public String töö(int which) {
        // Once OK is false, every call returns FAILED with the last message. Step numbers outside
        // 0 to 4 fall through to the empty string at the end.
        if(!OK)return "100%FAILED"+teade;
        teade="";

        switch(which) {
        default:break;
        case 0: {
            OK=kaustad();
            return "20%"+teade;
        }
        case 1: {
            // The line passed is prefixed with //; for the name de it is "//case DE: return true".
            OK=togidaBaseLanguage("//case "+uueNimi.toUpperCase()+": return true");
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
        return "";
    }
    //------------------------------------------------------------------------------------------

    static private boolean togidaBaseLanguage(String item) {

        // Same edit-and-regenerate sequence as Item49Listener.togidaBaseLanguage, differing only
        // in the item line; it returns false only when BaseLanguage.html is missing.
        String htmlNimi=AmDirDocHtml+"BaseLanguage.html";
        if(!AmFile.onOlemasFail(htmlNimi)) {teade+=" ! "+htmlNimi; return false;}


        SketchyText html=new SketchyText(null);
        html.file=new AmFile(html);
        html.file.name=htmlNimi;
        html.file.importsFile();
        Sketch sketch=html.main;
        sketch.branch(0);
        Item47Listener.tehaTogimisedView(sketch,item);

        Sketch2HtmlPlain.s2h(sketch,htmlNimi);
        teade+="\n"+htmlNimi;

        // The Java source is produced from the sketch just saved, so it follows the HTML edit.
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

        // Compiles into the AmDir class folder, with that same folder on the classpath and the
        // AmDir java folder as source path, so referenced classes are found from both.
        String prog=q+q+JsdkDir+"javac"+q+" -sourcepath "
                    +q+AmDir+"java"+q+" -classpath "
                    +q+AmDir+"class"+q+" -d "
                    +q+AmDir+"class"+q+" "
                    +q+nimi+q+q;

        String message=new CommandLine().exec(CommandLine.toArray(prog));

        // Only the end of the trimmed output is checked for exit value 0; any other ending counts
        // as failure, and the output becomes the message.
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
