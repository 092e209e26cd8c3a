/*
 * Brings the current working folder up to date from a download server and then starts
 * Amadeus_AlgJava.jar with the folder's Amadeus.properties packed into it. main first reads
 * updateInfo.txt into the shared updRida/updN list, whose lines give a server time stamp, a file
 * name and a target folder. The download methods later search that list by file name to decide
 * whether a local copy is outdated. currentOsName must be set before they run, since it selects
 * OS-specific files and the properties format. When the list cannot be reached, or the local
 * AlgJavaStarter.jar is older than the server's, main skips all updates and starts the program
 * directly.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;



public class AlgJavaStarter {

    static boolean isOutOfDateAlgJavaStarter = false;

    /**
     * Non-empty lines of updateInfo.txt, valid in slots 0 to updN-1, with room for 100 lines. The
     * download methods search these lines for a file's time stamp.
     */
    static String [] updRida=new String[100];
    static int updN=0;
    static String currentOsName;

    /**
     * Becomes false when the first argument is Z in either case; the start command then uses zip
     * in place of jar uf to put the properties into the jar.
     */
    static boolean jar_u_implemented=true;

    public AlgJavaStarter() {
    };

   public static void main(String[] args) {
        System.out.println( "--- AlgJavaStarter vers. 70117 in action. ---" );

        if ( args.length > 0) {
            if (args[0].toUpperCase().equals("Z")) jar_u_implemented=false ;
        }


                String fileSraz=System.getProperty("file.separator");
                System.out.println("AlgJavaStarter:user.dir="+System.getProperty("user.dir"));

                String dir=System.getProperty("user.dir");

                currentOsName=System.getProperty("os.name");
                writeLog("CURRENT OS NAME: "+currentOsName);

                // Windows XP and Windows 2003 both map to WindowsXP, and any name starting with
                // Mac maps to Linux; other names stay as reported. Only WindowsXP, Linux and SunOS
                // get a properties file. The same value is the prefix that marks OS-specific
                // entries in the update list.
                if (currentOsName.equals("Windows XP")) {
                    currentOsName="WindowsXP";
                } else if (currentOsName.equals("Windows 2003")) {
                    currentOsName="WindowsXP";
                } else if (currentOsName.startsWith("Mac")) {
                    currentOsName="Linux";
                }



        String fn="http://downloads.example/Amadeus_AlgJava/AlgJavaStarter.jar";
        String fn2=dir+fileSraz+"AlgJavaStarter.jar";
        String updateInfFn="http://downloads.example/Amadeus_AlgJava/updateInfo.txt";


        updN=0;
        // Without the update list no file can be checked, so main goes straight to starting the
        // program.
        if (!onOlemasURLfail(updateInfFn)) {
            writeLog("File "+updateInfFn+" not found! Trying: ");
            modifyPropertiesAndStart();
            return;
        }

        writeLog("READING . . . . ");

        URL url;
        try {
            url=new URL(updateInfFn);

            BufferedReader in = new BufferedReader(  new InputStreamReader(url.openStream())            );

            updN=0;
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                if (inputLine.length()>0) updRida[updN++]=inputLine;
            }

            in.close();

        } catch (MalformedURLException e) {
            System.out.println("kopeerida "+updateInfFn+" is an invalid URL: "+e);
            updN=0;
        } catch (IOException e) {
            System.out.println("kopeeridaURLst: IOException: "+e);
            updN=0;
        }

        // An empty list does not stop main: nothing is then marked out of date, and the per-file
        // loop below does nothing.
        if (updN==0) {
            writeLog("Update info missing. ");
        } else {
           writeLog("OK: File "+updateInfFn+" read. ");
        }

        isOutOfDateAlgJavaStarter = false;
        String rida = null;
        // The bars around the name keep a longer file name that contains it from matching; the
        // first matching line is used.
        for (int i = 0; i < updN; i++) {
            if (updRida[i].indexOf("|AlgJavaStarter.jar|") != -1) {
                rida = updRida[i];
                break;
            }
        }
        if (rida != null) {
            if (onOlemasFail(fn2)) {
                // update lines start with the server time stamp in milliseconds
                long aeg = Long.parseLong(rida.split("[|]")[0]);
                long aegKohalik = (new File(fn2)).lastModified();
                // Both times are truncated to whole seconds, so a gap under one second does not
                // count: server 5,000,999 and local 5,000,123 both give 5000. Without a local
                // AlgJavaStarter.jar no comparison is made and the run continues.
                isOutOfDateAlgJavaStarter = aeg/1000 > aegKohalik/1000;
            }
        }
        if (isOutOfDateAlgJavaStarter) {
            writeLog("WARNING. Local copy of AlgJavaStarter out of date!\n\t\tYOU SHOULD DOWNLOAD IT ANEW!");
            System.out.println("Press Enter to continue ... ");
            try {
                (new BufferedReader (new InputStreamReader(System.in))).readLine();
            } catch (IOException e) {
            }
            writeLog("However, trying: ");
            modifyPropertiesAndStart();
            return;
        }



        // The main jar is judged by its own stored time stamp file rather than by its modification
        // time.
        tuuaAmadeus_AlgJavaKuiPoleVõiVananenud("http://downloads.example/Amadeus_AlgJava/Orig/",
                dir+fileSraz,
                "Amadeus_AlgJava.jar", true);

        fn="Amadeus.properties";
        fn2=dir+fileSraz+fn;
        if (onOlemasFail(fn2)) {
            writeLog("OK: File "+fn2+" exists. Preserved.");
        } else {
            try {
                PrintWriter out = new PrintWriter(new FileWriter(fn2));

                // On WindowsXP backslashes in the path are doubled; on Linux and SunOS the path is
                // written as is.
                if (currentOsName.equals("WindowsXP")) {
                    out.println("AmadeusDirectory= "+topeltLangkriipsud(dir));
                } else if (currentOsName.equals("Linux") || currentOsName.equals("SunOS")) {
                    out.println("AmadeusDirectory= "+dir);
                } else {
                    // For any other OS the half-written file is closed and deleted, and main ends
                    // without starting, although the main jar has already been fetched by then.
                    writeLog("FAILED: Os "+currentOsName+" not supported. ");
                    out.close();
                    kustutadaFail(fn2);
                    writeLog("FAILED: File "+fn2+" not created. ");
                    return;
                }

                out.println(  "locale=         EST");

                if (currentOsName.equals("WindowsXP")) {
                    out.println(  "defaultFont=     Times New Roman, 1, 14");
                } else if (currentOsName.equals("Linux") || currentOsName.equals("SunOS")) {
                    out.println(  "defaultFont=     TimesRoman, 1, 14");
                }

                out.println(  "myMacros=        AltGrMacro AlgJavaMacro Kirillitsa");
                out.println("startProject=    AlgJavaWorks");

                // Example: dir C:\a gives C:\\a\\Portfolio, with the appended backslash doubled
                // along with the rest.
                if (currentOsName.equals("WindowsXP"))
                    out.println("defaultOpenDirectory=   "+topeltLangkriipsud(dir+"\\")+"Portfolio");
                else
                    out.println("defaultOpenDirectory=   "+dir+fileSraz+"Portfolio");

                out.flush();
                out.close();
                writeLog("OK: File "+fn2+" created. ");
            } catch (IOException e) {
                writeLog("FAILED: File "+fn2+" not created. ");
                return;
            }
        }


        tehaKuiPole(dir+fileSraz+"demo"+fileSraz);
        tehaKuiPole(dir+fileSraz+"gif"+fileSraz);
        tehaKuiPole(dir+fileSraz+"macros"+fileSraz);
        tehaKuiPole(dir+fileSraz+"models"+fileSraz);
        tehaKuiPole(dir+fileSraz+"Portfolio"+fileSraz);
        tehaKuiPole(dir+fileSraz+"temp"+fileSraz);
        tehaKuiPole(dir+fileSraz+"workspace"+fileSraz);


        String[] väljad;
        for (int i=0; i<updN; i++) {
            if (updRida[i].indexOf("|AlgJavaStarter.jar|")!=-1) continue;
            if (updRida[i].indexOf("|Amadeus_AlgJava.jar|")!=-1) continue;
            // fields: time stamp | file name | target folder
            väljad=updRida[i].split("[|]");
            String projektiKaust=väljad[2];
            // names from the list must not lead out of the application folder (an OS prefix is dropped on storing)
            if (!onKaustas(dir+fileSraz+projektiKaust+fileSraz+väljad[1].substring(väljad[1].indexOf("-")+1), dir)) continue;
            String aluus2="http://downloads.example/Amadeus_AlgJava/Orig/";
            // Names ending in jar, gif or class are copied byte for byte. Other files use the text
            // copy, which drops blank lines and writes the platform line ending. On Linux every
            // file is copied as bytes.
            boolean bin = ( (väljad[1].endsWith("jar")) || (väljad[1].endsWith("gif")) || (väljad[1].endsWith("class")) );
            if (currentOsName.equals("Linux")) bin=true;
            // This OS's AlgJavaWorks.html is fetched only when absent, so an existing copy is kept
            // even if the server's copy is newer. Every other file is also replaced when outdated.
            if (väljad[1].equals(currentOsName+"-AlgJavaWorks.html")) {
                tuuaKuiPole(aluus2, dir+fileSraz+projektiKaust+fileSraz, väljad[1], bin);
            }
            else tuuaKuiPoleVõiVananenud(aluus2, dir+fileSraz+projektiKaust+fileSraz, väljad[1], bin);
        }

        modifyPropertiesAndStart();

    }




    // doubles every backslash so the path can be written to a properties file
    private static String topeltLangkriipsud(String dir) {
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
        System.out.println("AlgJavaStarter: "+s);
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
     * The text before the first hyphen must equal currentOsName, otherwise nothing happens.
     * Example on WindowsXP: WindowsXP-AlgJavaWorks.html is requested under that full name and
     * stored as AlgJavaWorks.html; on Linux it is skipped. A file that exists locally is left
     * untouched.
     */
    static void tuuaKuiPole(String url, String target, String failinimi, boolean bin) {
        String failinimi0=failinimi;
        int ii;
        // "OsName-file" entries apply only to that OS and are stored without the prefix
        ii=failinimi.indexOf("-");
        if (ii!=-1) {
            String p=failinimi.substring(0,ii);
            if (!p.equals(currentOsName)) return;
            failinimi=failinimi.substring(ii+1);
        }
        url+=failinimi0;
        target+=failinimi;

        if (onOlemasFail(target)) {
            writeLog("OK: File "+target+" exists.");
            return;
        } else {
            if (onOlemasURLfail(url)) {
                writeLog("COPYING . . . . ");
                boolean kopeeritud;
                if (bin) {
                    kopeeritud=kopeeridaURLstBaidid(url, target);
                } else {
                    kopeeritud=kopeeridaURLst(url, target);
                }
                if (kopeeritud) writeLog("OK: File "+target+" copied. ");
                else writeLog("ERROR: File "+target+" not copied. ");
            } else {
                writeLog("ERROR: File "+url+" not available. ");
            }
        }
    }

    /**
     * Like tuuaKuiPole, but an existing file is also replaced when its update line, looked up by
     * the full name including any OS prefix, carries a later time stamp in whole seconds than the
     * file's modification time. With no matching line, or an unreachable URL, the local file stays
     * as it is.
     */
    static void tuuaKuiPoleVõiVananenud(String url, String target, String failinimi, boolean bin) {

        String failinimi0=failinimi;
        int ii=failinimi.indexOf("-");
        if (ii!=-1) {
            String p=failinimi.substring(0,ii);
            if (!p.equals(currentOsName)) return;
            failinimi=failinimi.substring(ii+1);
        }
        url+=failinimi0;
        target+=failinimi;

        if (onOlemasFail(target)) {
            writeLog("OK: File "+target+" exists.");
            if (onOlemasURLfail(url)) {
                boolean oldImport=false;
                String rida=null;
                for (int i=0; i<updN; i++) {
                    if (updRida[i].indexOf("|"+failinimi0+"|")!=-1) {
                        rida = updRida[i];
                        break;
                    }
                }
                if (rida!=null){
                    long aeg=Long.parseLong(rida.split("[|]")[0]);
                    long aegKohalik= (new File(target)).lastModified();
                    oldImport= aeg/1000 > aegKohalik/1000;
                }
                if (oldImport) {
                    writeLog("COPYING . . . . ");
                    boolean kopeeritud;
                    if (bin) {
                        kopeeritud=kopeeridaURLstBaidid(url, target);
                    } else {
                        kopeeritud=kopeeridaURLst(url, target);
                    }

                    if (kopeeritud) writeLog("OK: File "+target+" updated. ");
                    else writeLog("ERROR: File "+target+" not updated. ");
                }
                return;
            } else {
                writeLog("ERROR: File "+url+" not available. File "+target+" not updated.");
                return;
            }
        } else {
            if (onOlemasURLfail(url)) {
                writeLog("COPYING . . . . ");
                boolean kopeeritud;
                if (bin) {
                    kopeeritud=kopeeridaURLstBaidid(url, target);
                } else {
                 kopeeritud=kopeeridaURLst(url, target);
                }
                if (kopeeritud) writeLog("OK: File "+target+" copied. ");
                else writeLog("ERROR: File "+target+" not copied. ");
            } else {
                writeLog("ERROR: File "+url+" not available. ");
            }
        }
    }



    /**
     * The server stamp of the last downloaded copy is kept in target+failinimi+ajatempel.txt; for
     * folder /w/ and name Amadeus_AlgJava.jar that is /w/Amadeus_AlgJava.jarajatempel.txt.
     */
    static void tuuaAmadeus_AlgJavaKuiPoleVõiVananenud(String url, String target, String failinimi, boolean bin) {
        String failinimi0=failinimi;
        url+=failinimi0;
        target+=failinimi;
        // holds the server time stamp of the last downloaded copy
        String tempus=target+"ajatempel.txt";

            long aegSoolas=0;
            String rida=null;
            for (int i=0; i<updN; i++) {
                if (updRida[i].indexOf("|"+failinimi0+"|")!=-1) {
                    rida = updRida[i];
                    break;
                }
            }
            // Without an update line aegSoolas stays 0, and 0 is what gets stored after a
            // download.
            if (rida!=null){
                aegSoolas=Long.parseLong(rida.split("[|]")[0]);
            }

            int tempusExists=1;
            // -1 marks an unusable stamp; it remains when the stamp file is empty or its first
            // line is not a number.
            long aegKohalik=-1;
            String stempus=null;     

            try {
                BufferedReader in = new BufferedReader(new FileReader(tempus));
                stempus=in.readLine();
                if (stempus!=null) {
                    try {
                        aegKohalik =Long.parseLong(stempus);
                    } catch (NumberFormatException e) {
                    }
                }
                in.close();
            } catch (IOException e) {
               // Any failure to open or read the stamp file counts as having no stamp file, which
               // forces a download.
               tempusExists=0;
            }



        boolean imporderaUusVersioon=false;
        if (tempusExists==0) {
            writeLog("File "+tempus+" not available. ");
            imporderaUusVersioon=true;
        } else if (aegKohalik==-1) {
            writeLog("Time stamp in "+tempus+" corrupted. ");
            imporderaUusVersioon=true;
        } else {
            if (!onOlemasFail(target)) {
                writeLog("OK: File "+target+" not found. ");
                imporderaUusVersioon=true;
            } else {
                writeLog("OK: File "+target+" exists. ");
                // Any difference in whole seconds triggers a download, not only a newer server
                // stamp. A server copy with an older stamp also replaces the local one.
                if (aegSoolas/1000 != aegKohalik/1000) imporderaUusVersioon=true;
            }
        }
        if (imporderaUusVersioon) {
            if (onOlemasURLfail(url)) {
                writeLog("COPYING . . . . ");
                boolean kopeeritud;
                if (bin) kopeeritud=kopeeridaURLstBaidid(url, target);
                else kopeeritud=kopeeridaURLst(url, target);
                if (!kopeeritud) {
                    // no new time stamp: the next start downloads it again
                    writeLog("ERROR: File "+target+" not updated.");
                    return;
                }
                writeLog("OK: File "+target+" updated. ");
                // The new stamp is written only after a successful copy. If writing it fails, the
                // old stamp is already deleted, so the next start finds no stamp file and
                // downloads again.
                if (tempusExists==1) kustutadaFail(tempus);
                try {
                    PrintWriter out = new PrintWriter(new FileWriter(tempus),true);
                    out.println(aegSoolas+"");
                    out.close();
                } catch (IOException e) {
                }
            } else {
                writeLog("ERROR: File "+url+" not available. File "+target+" not updated.");
            }

        }

    }

	/**
	 * Returns null when the command output, after trimming, ends in ExitValue: 0; otherwise it
	 * logs and returns the output. Output containing existing jar file is reported as a running
	 * copy of the program.
	 */
	static String modifyPropertiesAndStart() {
        writeLog(" modifyPropertiesAndStart.");
        String c;
        if (jar_u_implemented)
            c="jar uf Amadeus_AlgJava.jar Amadeus.properties && java -jar Amadeus_AlgJava.jar";
        else
            c="zip Amadeus_AlgJava.jar Amadeus.properties & java -jar Amadeus_AlgJava.jar";
        String o = (new CommandLine()).exec(CommandLine.toArray(c));
        if (o.trim().endsWith("ExitValue: 0"))
            return null;
        writeLog("ERROR: cannot start.");
        if (o.indexOf("existing jar file")>-1) {
            writeLog("Reason: an earlier copy of Amadeus_AlgJava is currently running.");
        } else {
            writeLog("Process info: "+"\n"+o);
        }
        return o;
    }


    static boolean onOlemasKaust(String verzAbs) {
        File f=new File(verzAbs);
        return f.isDirectory();
    }
    static boolean onOlemasFail(String failiAdr) {
        File f=new File(failiAdr);
        return f.isFile();
    }
    // true when the path lies inside the folder kaust
    static boolean onKaustas(String failiAdr, String kaust) {
        try {
            // Canonical paths resolve .. and links before comparing. The added separator keeps a
            // sibling such as /w2 from counting as inside /w, and the folder itself does not count
            // as inside. Example: /w/x/../../etc becomes /etc and is rejected.
            return new File(failiAdr).getCanonicalPath().startsWith(new File(kaust).getCanonicalPath()+File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Tests reachability by opening a stream and closing it at once. Any I/O failure gives false
     * silently; a malformed address gives false and is also printed.
     */
    public static boolean onOlemasURLfail(String urlAdr) {
        URL url;
        try {
            url=new URL(urlAdr);
            InputStream in = url.openStream();
            in.close();
            return true;

        } catch (MalformedURLException e) {
            System.out.println("AmFile:onOlemasURLfile: "+urlAdr+" is an invalid URL: "+e);
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads and writes with the platform default charset. Blank lines are dropped and each line is
     * ended with the platform separator. Returns true only when the whole stream was copied.
     */
    public static boolean kopeeridaURLst(String urladdress , String failitagamaal) {
        URL url;
        try {
            url=new URL(urladdress);
            BufferedReader in = new BufferedReader(  new InputStreamReader(url.openStream())            );
            PrintWriter out = new PrintWriter(new FileWriter(failitagamaal), true);

            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                if (inputLine.length()>0) out.println(inputLine);
            }
            in.close();
            out.close();
            return true;

        } catch (MalformedURLException e) {
            System.out.println("kopeeridaURLst: "+urladdress+" is an invalid URL: "+e);
        } catch (IOException e) {
            System.out.println("kopeeridaURLst: IOException: "+e);
        }
        return false;
    }

    public static boolean kopeeridaURLstBaidid(String urladdress , String failitagamaal) {
        URL url;
        try {
            url=new URL(urladdress);
            InputStream in = url.openStream();
            OutputStream out = new FileOutputStream(failitagamaal);

            byte[] bytes = new byte[1024];
            int i;
            // The loop ends when read returns -1 at end of stream, or 0. The byte-by-byte loop
            // below then copies whatever remains, and ends at once if the stream is already
            // exhausted.
            while ((i = in.read(bytes)) > 0) {
                out.write(bytes, 0, i);
            }
            int inputLine;
            while ((inputLine = in.read()) != -1) {
                out.write(inputLine);
            }
            in.close();
            out.close();
            return true;
        } catch (MalformedURLException e) {
            System.out.println("AmFile:kopeeridaURLstBaidid: "+urladdress+" is an invalid URL: "+e);
        } catch (IOException e) {
            System.out.println("AmFile:kopeeridaURLst: IOException: "+e);
        }
        return false;
    }


    /**
     * Returns 2 when nothing exists at the path, 1 when deletion fails and 0 when the file was
     * deleted. Callers in this class ignore the code.
     */
    static int kustutadaFail(String failiAbsAdress) {
        File f = new File(failiAbsAdress);
        if (!f.exists()) return 2;
        if (!f.delete()) return 1;
        return 0;
    }

}
