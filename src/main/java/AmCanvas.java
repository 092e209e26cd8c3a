// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class AmCanvas extends javax.swing.JPanel {
    AmCanvas(AmFrame frame) { }
    AmFrame frame;
    Selection selection;
    Point start;
    AmCanvasScrollbar sbv;
    AmCanvasScrollbar sbh;
    boolean own;
    boolean caretToScreen;
    boolean mouseDragged;
    boolean justActivated;
    int X;
    int Y;
    int W;
    int H;
    boolean caretToScreen() { return false; }
    void selectionToScreen() {  }
    void prepare(int y) {  }
}
