// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

abstract class Primitive {
    Primitive(byte type, Text text) { }
    byte type;
    Text text;
    boolean isRichModel() { return false; }
    void split(Branch branch, int no) {  }
}
