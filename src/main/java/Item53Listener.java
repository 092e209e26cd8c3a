// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Item53Listener implements ActionListener {
    Item53Listener(AmFrame frame) { }
    static void insertPrimitive(AmFrame frame, PrimitiveMember primitive) {  }
    public void actionPerformed(ActionEvent e) {  }
}
