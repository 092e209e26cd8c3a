// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Item81Listener implements ActionListener {
    Item81Listener(AmFrame frame) { }
    public void actionPerformed(ActionEvent e) {  }
}
