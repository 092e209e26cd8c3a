// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class JavaCCParser {
    static Sketch parse(String fileName) throws ParseException, FileNotFoundException { return null; }
}
