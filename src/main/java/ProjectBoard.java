// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class ProjectBoard {
    static void closeAmProjectFileFrame(AmProjectFileFrame frame) {  }
    static void executeOpenAutomatScript(AmFrame frame) {  }
    static Sketch getSelectionOwnProject(AmFrame frame) { return null; }
    static boolean isAnyFrameForSave(AmFrame frame) { return false; }
    static boolean isProjectDescriptionFrame(AmFrame frame) { return false; }
    static boolean isProjectFileNameGrayed(AmFrame frame) { return false; }
}
