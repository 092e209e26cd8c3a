// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class AmadeusHTMLFilter extends javax.swing.filechooser.FileFilter {
    AmadeusHTMLFilter() { }
    public boolean accept(File f) { return false; }
    public String getDescription() { return null; }
}
