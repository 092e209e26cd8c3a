// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Item50Listener implements ActionListener {
    static void insertSketchAtCaret(AmFrame frame, Sketch sketch) {  }
    public void actionPerformed(ActionEvent e) {  }
}
