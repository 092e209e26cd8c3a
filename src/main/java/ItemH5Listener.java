// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class ItemH5Listener implements ActionListener {
    ItemH5Listener() { }
    public void actionPerformed(ActionEvent e) {  }
}
