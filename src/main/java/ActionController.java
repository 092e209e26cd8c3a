// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class ActionController {
    static void execute(String command, AmFrame frame) {  }
    static boolean continueOpen(AmFrame frame) { return false; }
    static void findForAutoSaveFrames() {  }
    static String getFileName(AmFrame frame, String extension) { return null; }
    static String getFileNameFromDialog(AmFrame frame, File startFile, String title, String approveText, FileFilter filter) { return null; }
    static String getUntitledName(String extension) { return null; }
    static boolean importDefaultProject(AmFrame frame) { return false; }
    static boolean importProjectInto(AmFrame frame, String fileName) { return false; }
    static boolean recover(AmFrame frame, String fileName) { return false; }
    static void removeRecoverFile(String fileName) {  }
}
