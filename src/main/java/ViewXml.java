// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class ViewXml extends View {
    ViewXml(Scheme sk) { super(sk); }
    Rectangle getLineArea(Scheme sk) { return null; }
    void plan(int x, int y, boolean replan) {  }
    void draw(Graphics g) {  }
}
