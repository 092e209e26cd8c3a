// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class AmDialog extends javax.swing.JDialog {
    AmDialog(AmFrame frame, String title, int kind) { }
    AmDialog(AmFrame frame, String title, int kind, String message) { }
    AmDialog(AmFrame frame, String title, int kind, String message, AmList list) { }
    String f;
    String fi;
    int getTulemus() { return 0; }
}
