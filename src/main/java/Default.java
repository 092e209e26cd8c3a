/*
 * Holds the program-wide settings as static fields: colours, default fonts, special characters and
 * directory paths. The defaults are set when the class loads. setProperties then reads
 * Amadeus.properties and overrides each key that has a non-empty value. Paths below
 * AmadeusDirectory are computed by derive(), which runs at class load and again after
 * setProperties resets that directory.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Settings: colours, fonts, special characters, directories; overridden from Amadeus.properties
class Default {
    // colours are compared by identity: never replace them once texts exist
    static Color foregroundColor = Color.black;
    static Color backgroundColor = Color.white;
    static Color commentColor = new Color(0, 128, 0);
    static Color conditionColor = Color.red;
    static Color arrowColor = new Color(200, 0, 0);
    static Color sketchHeadColor = new Color(0, 0, 192);
    static Color branchHeadColor = Color.magenta;
    static Color sketchLineColor = Color.blue;
    static Color literalColor = new Color(0, 128, 128);
    static Color breakpointColor = Color.orange;
    static Color selectionColor = Color.lightGray;
    static Color caretColor = Color.black;
    static Color correctedColor = new Color(255, 102, 0);
    static Color numColor = Color.darkGray;

    /**
     * setProperties may replace this font from the defaultFont key, and it registers the font with
     * AmFont.
     */
    static Font font = new Font("TimesRoman", Font.BOLD, 14);
    static Font fontForWindows = new Font("Times New Roman", Font.BOLD, 14);

    static char leadingChar = '\u00B7';		// element 0 of every row, seen only in an empty row
    static char parseSpecial = '\u00B0';	// prefix of nonterminal names in parse trees
    static char parseSeparator = '\u00B9';	// joins merged terminals
    static int tabSpaces = 4;
    static boolean selectionFill = true;

    static String er = File.separator;
    /**
     * Ends with a separator, so file and folder names can be appended directly.
     */
    static String AmadeusDirectory = System.getProperty("user.dir") + er;
    static String defaultOpenDirectory = System.getProperty("user.dir");
    static String JsdkDirectory = System.getProperty("java.home") + er + "bin" + er;
    static String viewRepository;
    static String myMacros = "", startProject = "";	// names: macro files, start project
    static String modelsDirectory;
    static String tempSketchifyIn;
    static String tempSketchifyXmlSource;
    static String tempSketchifyXmlSketchified;

    static {
        // Runs at class load, so the derived paths exist even if setProperties is never called.
        derive();
    }

    // Directories and file names that follow AmadeusDirectory
    private static void derive() {
        modelsDirectory = AmadeusDirectory + "models" + er;
        String temp = AmadeusDirectory + "temp" + er;
        tempSketchifyIn = temp + "sketchifyIn.txt";
        tempSketchifyXmlSource = temp + "sketchifyXmlSource.xml";
        tempSketchifyXmlSketchified = temp + "sketchifyXmlSketchified.html";
        // Builds a file: URL with backslashes turned into slashes, e.g. C:\Am\ gives
        // file:C:/Am/views/.
        viewRepository = "file:" + AmadeusDirectory.replace('\\', '/') + "views/";
    }

    static String eemaldadaJutumärgid(String s) {
        // Removes every double quote character from s.
        return s.replace("\"", "");
    }

    // Reads Amadeus.properties (class path root, else the working directory)
    static void setProperties(Graphics g) {
        Properties p = new Properties();
        try {
            // The class-path resource is preferred; the file in the working directory is used only
            // when there is no resource.
            InputStream in = Default.class.getResourceAsStream("/Amadeus.properties");
            File f = new File(System.getProperty("user.dir"), "Amadeus.properties");
            if (in == null && f.isFile()) in = new FileInputStream(f);
            if (in != null) {
                try {
                    p.load(in);
                } finally {
                    // The stream is closed even when load() throws.
                    in.close();
                }
            }
        } catch (IOException e) {
            // A read error is only logged; missing keys then read as "" and the defaults stay.
            System.err.println("Amadeus.properties: " + e.getMessage());
        }
        String s = value(p, "AmadeusDirectory");
        // An empty setting falls back to the working directory, and a trailing separator is added
        // if missing.
        AmadeusDirectory = (s.equals("") ? System.getProperty("user.dir") : s);
        if (!AmadeusDirectory.endsWith(er)) AmadeusDirectory += er;
        // Must follow the reset so the models and temp paths use the new directory. viewRepository
        // is derived here too, before its own key can override it below.
        derive();
        myMacros = value(p, "myMacros");
        startProject = value(p, "startProject");
        s = value(p, "JsdkDirectory");
        // Here and below, an empty value keeps the current setting.
        if (!s.equals("")) JsdkDirectory = s;
        s = value(p, "viewRepository");
        if (!s.equals("")) viewRepository = s;
        s = value(p, "defaultOpenDirectory");
        if (!s.equals("")) defaultOpenDirectory = s;
        s = value(p, "defaultFont");
        if (!s.equals("")) {
            String[] a = s.split(",");
            // The format is "name, style, size"; e.g. "Serif, 1, 16" gives a bold (Font.BOLD is 1)
            // 16-point Serif. Fewer than three parts, or a non-integer style or size, throws.
            font = new Font(a[0].trim(), Integer.parseInt(a[1].trim()), Integer.parseInt(a[2].trim()));
        }
        s = value(p, "locale");
        // An unknown or empty locale keeps the current one.
        if (s.equals("ENG")) AmLocale.setValue(AmLocale.ENG);
        else if (s.equals("EST")) AmLocale.setValue(AmLocale.EST);
        else if (s.equals("RUS")) AmLocale.setValue(AmLocale.RUS);
        // Registers the font, with its metrics taken from g.
        AmFont.No(font, g);
        System.out.println("AmadeusDirectory= " + AmadeusDirectory);
    }

    private static String value(Properties p, String key) {
        // A missing key reads as "", and every value is trimmed.
        return p.getProperty(key, "").trim();
    }
}
