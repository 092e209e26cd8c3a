// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Default {
    static String AmadeusDirectory;
    static String JsdkDirectory;
    static String defaultOpenDirectory;
    static String er;
    static String modelsDirectory;
    static String tempSketchifyIn;
    static String tempSketchifyXmlSketchified;
    static String tempSketchifyXmlSource;
    static String viewRepository;
    static Color arrowColor;
    static Color backgroundColor;
    static Color branchHeadColor;
    static Color breakpointColor;
    static Color caretColor;
    static Color commentColor;
    static Color conditionColor;
    static Color correctedColor;
    static Color foregroundColor;
    static Color literalColor;
    static Color numColor;
    static Color selectionColor;
    static Color sketchHeadColor;
    static Color sketchLineColor;
    static Font font;
    static Font fontForWindows;
    static char leadingChar;
    static char parseSeparator;
    static char parseSpecial;
    static boolean selectionFill;
    static int tabSpaces;
    static String eemaldadaJutumärgid(String s) { return null; }
    static void setProperties(Graphics g) {  }
}
