/*
 * Prepares the current working folder for Amadeus_AlgJava.jar and then starts it. main writes a
 * default Amadeus.properties when none exists and downloads the jar when it is absent or older
 * than UPDATE_RATE hours. It then creates a fixed set of subfolders and fetches each auxiliary
 * file that is not yet present. Progress goes to standard output through writeLog. main returns
 * before the start command only if the properties file cannot be created, or if the jar is missing
 * and cannot be downloaded.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.StringTokenizer;


public class AlgJavaLoader {
    
    /**
     * Age limit in hours; a local Amadeus_AlgJava.jar older than this is downloaded again whenever
     * the server copy can be reached.
     */
    final static double UPDATE_RATE=12;
    
    public AlgJavaLoader() {
    };
    
    public static void main(String[] args) {
        String fileSraz=System.getProperty("file.separator");
        
        System.out.println("AlgJavaLoader:user.dir="+System.getProperty("user.dir"));
        
        String dir=System.getProperty("user.dir");
        String fn=dir+fileSraz+"Amadeus.properties";
        if (onOlemasFail(fn)) {
            writeLog("OK: File "+fn+" exists. ");
        } else {
            try {
                PrintWriter out = new PrintWriter(new FileWriter(fn));
                out.println("AmadeusDirectory= "+topeltLangkriipsud(dir));
                out.println(  "locale=         EST");
                out.println(  "defaultFont=     Times New Roman, 1, 18");
                out.println(  "myMacros=        AltGr AlgJava");
                out.println("startProject=    AlgJava");
                out.flush();
                out.close();
                writeLog("OK: File "+fn+" created. ");
            } catch (IOException e) {
                writeLog("FAILED: File "+fn+" not created. ");
                return;
            }
        }
        
        fn="http://downloads.example/Amadeus_AlgJava/Amadeus_AlgJava.jar";
        String fn2=dir+fileSraz+"Amadeus_AlgJava.jar";
        if (onOlemasFail(fn2)) {
            File f=new File(fn2);
            long tmodif=f.lastModified();
            long tmpIlm=java.util.Calendar.getInstance().getTimeInMillis();
            // age of the local copy in hours, rounded to two decimals
            double tmodifH=Math.round((tmpIlm-tmodif)/3600000.0*100)/100.0;
            writeLog("File "+fn2+" modified: "+tmodifH+" hours ago.");
            // A copy last modified 45,000,000 ms ago gives 12.5 hours, more than 12, so it is
            // replaced; one modified 30 minutes ago gives 0.5 and stays. If the server is
            // unreachable, the old copy is kept and main goes on.
            if (tmodifH>UPDATE_RATE) {
                if (onOlemasURLfail(fn)) {
                    writeLog("COPYING . . . . ");
                    if (AmFile.kopeeridaURLstBaidid(fn, fn2)) writeLog("OK: File "+fn2+" modified. ");
                    else writeLog("WARNING: File "+fn2+" cannot be modified. ");
                } else {
                    writeLog("WARNING: File "+fn2+" cannot be modified. ");
                }
            } else {
                writeLog("OK: File "+fn2+" needs not to be modified. ");
            }
        } else {
            // Without a local jar there is nothing to start, so an unreachable server ends main
            // here, before any folder is created.
            if (onOlemasURLfail(fn)) {
                writeLog("COPYING . . . . ");
                if (AmFile.kopeeridaURLstBaidid(fn, fn2)) writeLog("OK: File "+fn2+" copied. ");
                else writeLog("ERROR: File "+fn2+" not copied. ");
            } else {
                writeLog("ERROR: File "+fn+" not available. ");
                return;
            }
        }
        
        tehaKuiPole(dir+fileSraz+"macros"+fileSraz);
        tehaKuiPole(dir+fileSraz+"gif"+fileSraz);
        tehaKuiPole(dir+fileSraz+"Portfolio"+fileSraz);
        tehaKuiPole(dir+fileSraz+"temp"+fileSraz);
        tehaKuiPole(dir+fileSraz+"workspace"+fileSraz);

            String alJavaURL="http://downloads.example/Amadeus_AlgJava/Aux/";
            // Each file is fetched only when it is missing locally, so an existing copy is not
            // replaced. The last argument is true for the gif images, which go through
            // kopeeridaURLstBaidid, and false for the HTML and DTD files, which go through
            // kopeeridaURLst.
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "macros"+fileSraz+ "AltGrMacro.html",false);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "macros"+fileSraz+ "AlgJavaMacro.html",false);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "gif"+fileSraz+ "collapsed.gif",true);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "gif"+fileSraz+ "collapsed2.gif",true);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "gif"+fileSraz+ "collapsed3.gif",true);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "Portfolio"+fileSraz+ "AlgJavaPro.html",false);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "temp"+fileSraz+ "SKM_DTD_plain.dtd",false);
            tuuaKuiPole(alJavaURL, dir+fileSraz+ "temp"+fileSraz+ "SKM_DTD_rich.dtd",false);
            
                
        
        
        String javabin="";   // jar and java as found on the PATH, as AlgJavaStarter runs them
        modifyPropertiesAndStart(javabin);
        
    }
    
    // doubles every backslash so the path can be written to a properties file
    private static String topeltLangkriipsud(String dir) {
        // The tokenizer returns each backslash as its own token, so after appending one, r ends
        // with a backslash and a second is added. Example: C:\a\b yields C:\\a\\b, and two
        // adjacent backslashes become four.
        String r="";
        
            StringTokenizer st=new StringTokenizer(dir,"\\",true);
            while (st.hasMoreTokens()) {
                String w=st.nextToken();
                r=r+w;
                if (r.endsWith("\\")) r=r+"\\";
            }
            return r;
        
    }
    
    private static void writeLog(String s) {
        System.out.println("AlgJavaLoader: "+s);
    }
    
    static void tehaKuiPole(String verz) {
        if (!onOlemasKaust(verz)) {
            File f=new File(verz);
            f.mkdirs();
            writeLog("OK: Folder "+verz+" created.");
        } else {
            writeLog("OK: Folder "+verz+" exists.");
        }
    }
    
    /**
     * Copies url plus the target's own file name to failinimi unless a file is already there. An
     * unreachable source is only logged, so one missing file does not stop the fetching of the
     * others.
     */
    static void tuuaKuiPole(String url, String failinimi, boolean bin) {
        url+=new File(failinimi).getName();   // the file of that name in the folder url
        if (onOlemasFail(failinimi)) {
            writeLog("OK: File "+failinimi+" exists.");
            return;
        } else {
            if (onOlemasURLfail(url)) {
                writeLog("COPYING . . . . ");
                boolean kopeeritud;
                if (bin) {
                    kopeeritud=AmFile.kopeeridaURLstBaidid(url, failinimi);
                } else {
                    kopeeritud=AmFile.kopeeridaURLst(url, failinimi);
                }
                if (kopeeritud) writeLog("OK: File "+failinimi+" copied. ");
                else writeLog("ERROR: File "+failinimi+" not copied. ");
            } else {
                writeLog("ERROR: File "+url+" not available. ");
            }
        }
    }
    
    /**
     * jar uf adds or replaces Amadeus.properties inside Amadeus_AlgJava.jar, then java -jar runs
     * the jar. The command is split by CommandLine.toArray and passed to CommandLine.exec, whose
     * output string is returned; main does not use it.
     */
    static String modifyPropertiesAndStart(String bin) {
        String c=bin+"jar uf Amadeus_AlgJava.jar Amadeus.properties" +
                " && java -jar Amadeus_AlgJava.jar";
        return (new CommandLine()).exec(CommandLine.toArray(c));
    }


    
    
    
    static boolean onOlemasKaust(String verzAbs) {
        File f=new File(verzAbs);
        return f.isDirectory();
    }
    static boolean onOlemasFail(String failiAdr) {
        File f=new File(failiAdr);
        return f.isFile();
    }
    /**
     * Tests reachability by opening a stream and closing it at once. Any I/O failure, such as no
     * network or an HTTP error status, gives false silently; a malformed address gives false and
     * is also printed.
     */
    public static boolean onOlemasURLfail(String urlAdr) {
        URL url;
        try {
            url=new URL(urlAdr);
            url.openStream().close();
            return true;
            
        } catch (MalformedURLException e) {
            System.out.println("AmFile:onOlemasURLfile: "+urlAdr+" is an invalid URL: "+e);
            return false;
        } catch (IOException e) {
            return false;
        }
    }
    
}
