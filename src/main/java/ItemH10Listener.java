// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class ItemH10Listener implements ActionListener {
    ItemH10Listener() { }
    public void actionPerformed(ActionEvent e) {  }
}
