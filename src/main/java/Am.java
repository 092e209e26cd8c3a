// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Am {
    static Vector frames;
    static AmFrame frameMacro;
    static Clipboard clipboard;
    static PictureBoard pictureBoard;
    static StiiliValik stiiliValik;
    static boolean isAmadeusQuitting;
    static boolean isDesignerConfiguration;
    static boolean isWindows;
    static void start() {  }
    static AmFrame addGraphicFrame() { return null; }
    static AmProjectFileFrame addProjectFileFrame(AmFrame frame) { return null; }
    static void remove(AmFrame frame) {  }
}
