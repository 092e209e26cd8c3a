// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Sketch extends Scheme {
    Sketch(byte type, BaseLanguage language) { super(type, language); }
    Sketch(byte type, Branch branch, BaseLanguage language) { super(type, language); }
    void removeMember(int i) {  }
    int level() { return 0; }
    void insert(PrimitiveMember pm, int i) {  }
    void insert(Branch b, int i) {  }
    void insert(Sketch s, int i) {  }
    Branch branch(int i) { return null; }
    boolean containsArrow(int level) { return false; }
    boolean containsModule() { return false; }
    boolean containsSubsketch() { return false; }
    void incrementArrows(int levelChange) {  }
    void incrementArrows(int fromLevel, int levelChange) {  }
    boolean isMono() { return false; }
    boolean isRichModel() { return false; }
    Sketch makeCopy() { return null; }
    Sketch makeCopyRecurs() { return null; }
    void open() {  }
    void setDefaultTextColorAndFont() {  }
    void withdrawArrows(int level) {  }
}
