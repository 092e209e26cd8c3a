// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class ModelVerifier {
    ModelVerifier(ConverterGenerator generator) { }
    boolean verify(byte sourceBaseLanguage, AmFrame frame) { return false; }
    boolean getCopyFiles() { return false; }
}
