// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Item54Listener implements ActionListener {
    Item54Listener(AmFrame frame) { }
    static void insertBranchAtCaret(AmFrame frame, Branch branch) {  }
    public void actionPerformed(ActionEvent e) {  }
}
