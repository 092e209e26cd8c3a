// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class PrimitiveMember extends Primitive {
    PrimitiveMember(byte type, Text text) { super(type, text); }
    PrimitiveMember makeCopy() { return null; }
}
