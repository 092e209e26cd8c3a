// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class AmFont {
    static int n;
    static Font[] font;
    static FontMetrics[] fm;
    static Color[] color;
    static int No(Font f) { return 0; }
    static int No(Font f, Graphics g) { return 0; }
    static int No(Color c) { return 0; }
}
