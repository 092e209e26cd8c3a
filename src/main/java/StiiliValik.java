// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class StiiliValik {
    boolean cancel_pressed;
    void setTextFieldValue(String text) {  }
    void showDialog(Font font, Color color) {  }
    Color getMyColor() { return null; }
    Font getMyFont() { return null; }
}
