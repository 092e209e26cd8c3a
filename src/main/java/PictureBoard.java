// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class PictureBoard {
    Image iconImage;
    void processIMGs(Row row, int position, String locator) {  }
}
