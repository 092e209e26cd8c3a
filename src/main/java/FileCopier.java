// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class FileCopier {
    FileCopier(String sourceBaseLanguage, String modelBaseLanguage) { }
    static boolean canCopy(File from, File to) { return false; }
    void copyAmadeusFiles(File from, File to) {  }
}
