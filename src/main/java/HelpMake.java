/*
 * Turns a text file into Java source declaring one class whose static String array s holds the
 * file's lines, one per element. main checks both arguments, picks the class name from the
 * "help..." part of the source name and calls makeClass, which opens the shared writer and reader
 * and pulls lines through readLn. readLn leaves the last character read in the shared ch, and
 * makeClass loops until ch is -1, the end of input. Output always goes to HelpCurrent.java in the
 * given directory.
 */
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

class HelpMake {

static PrintWriter out;
static FileReader in;
static int ch;

static void write2file(String line) {
  out.println(line);
}

/**
 * Reads up to the next newline or end of input, dropping carriage returns (13) and putting a
 * backslash before each quote (34) or backslash (92) so the line fits in a Java string literal;
 * for example, say "x" becomes say \"x\".
 */
static String readLn() {
  String line = "";
  try {
    ch = in.read();
    while (ch != -1 && (char)ch != '\n') {
      if (ch != 13) {
        if (ch == 34) {
          line = line + '\\';
        }    /*"*/
        else 
        if (ch == 92)
          line = line + '\\';    /*\*/
        line = line + (char)ch;
      }
      ch = in.read();
    }
  }
  catch (IOException e) {
    System.err.println("Caught IOException: "+e.getMessage());
  }
  return line;
}

public static void makeClass(String file2convert,String javaFile,String className) {
  try {out = new PrintWriter(new FileWriter(javaFile));}
  catch (IOException e) {
    System.err.println("Caught IOException: " + e.getMessage());
    System.exit(1);
  }
  try {in = new FileReader(file2convert);}
  catch (IOException e) {
    System.err.println("Caught IOException: " + e.getMessage());
    out.close();
    System.exit(1);
  }
  write2file("class "+className+"{");
  write2file("static String s[] = {");
  // The first element has no leading comma, and the loop always adds at least one more; a file
  // "a\nb\n" gives "a", "b" and a final "" read after the last newline.
  write2file("\""+readLn()+"\"");
  do write2file(",\""+readLn()+"\"");
  while (ch != -1);
  write2file("};}");
  out.close();
  try {in.close();}
  catch (IOException e) {}
  System.out.println("HelpMake DONE:");
  System.out.println("         from: "+file2convert);
  System.out.println("           to: "+javaFile);
  }

public static void main(String[] args) {
  if (args.length != 2){
  System.out.println("Usage:");
  System.out.println("java HelpMake arg1 arg2 ");
  System.out.println("     arg1 = full name of source (as exported from AMADEUS)");
  System.out.println("     arg2 = destination directory + separator");
  System.exit(1);
  }
  if (  args[1].charAt( args[1].length()-1 ) != '/'
     && args[1].charAt( args[1].length()-1 ) != '\\'
     ) {
     System.out.println("lopp:"+args[1].charAt( args[1].length()-1 ));
     System.out.println("HelpMake:main: Tegemata. Teisese argumendi lõpus pole kaustaeraldajat!");
     System.exit(1);
     return;
  }
  int dotIndex = args[0].lastIndexOf(".");
  if (dotIndex == -1) {
     System.out.println("HelpMake:main: Tegemata. esimeses argumendis pole punkti!");
     System.exit(1);
     return;
  }
  int helpIndex = args[0].lastIndexOf("help");
  if (helpIndex == -1) {
     System.out.println("HelpMake:main: Tegemata. esimeses argumendis pole \"help...!");
     System.exit(1);
     return;
  }
  // Takes the text from the last "help" up to the last dot, so dir/helpView.txt gives helpView,
  // which maps to Help5.
  String helpName = args[0].substring(helpIndex,dotIndex);
  String className = null;
  if (helpName.equals("helpActions")) className = "Help0";
  else if (helpName.equals("helpLatexMap")) className = "Help1";
  else if (helpName.equals("helpHtmlMapR")) className = "Help2";
  else if (helpName.equals("helpProgramMap")) className = "Help3";
  else if (helpName.equals("helpModelR")) className = "Help4";
  else if (helpName.equals("helpView")) className = "Help5";
  else if (helpName.equals("helpBase")) className = "Help6";
  else if (helpName.equals("helpMacro")) className = "Help7";
  else if (helpName.equals("helpProject")) className = "Help8";
  if (className==null) {
     System.out.println("HelpMake:main: Tegemata. Lähtefaili nime pole!");
     System.exit(1);
     return;
  }
  makeClass(args[0],args[1]+"HelpCurrent.java",className);
  
}
}
