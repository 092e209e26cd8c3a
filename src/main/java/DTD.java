// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class DTD implements DTDConstants {
    static Sketch getDTDModule(String fileName) throws IOException, ParseException { return null; }
}
