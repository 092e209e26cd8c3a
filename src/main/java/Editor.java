// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

class Editor {
    Editor(SketchyText sketchyText) { }
    SketchyText sketchyText;
    Caret caret;
    UndoStack stack;
    RedoStack redoStack;
    boolean isRedoing;
    Editor cloneEditor() { return null; }
    void undo() {  }
    void redo() {  }
    void cutFromRow(Row row, int from, int to, boolean isCursor) {  }
    void cutFromText(Text text, Row row, int from, Row row1, int to, boolean isCursor) {  }
    void cutHeads(Scheme scheme, int from, int to) {  }
    void cutMembers(Branch branch, int from, int to) {  }
    void cutPrimitive(Scheme scheme, Primitive primitive) {  }
    void deleteElementAtCaretLeft() {  }
    void deleteElementAtCaretRight() {  }
    void deleteScheme(Scheme scheme) {  }
    void empty(Row row) {  }
    void empty(Text text) {  }
    Sketch encloseOuter(Sketch sketch) { return null; }
    Sketch group2simple(Selection selection) { return null; }
    void insertCharAtCaretLeft(char ch) {  }
    void insertCharAtCaretLeft(String imageName) {  }
    void insertElements(Vector elements) {  }
    void insertHeads(Scheme scheme, int no, Vector heads) {  }
    void insertMembers(Branch branch, int no, Vector members) {  }
    void insertRows(Vector rows) {  }
    void joinRowAtCaret() {  }
    void joinRowAtCaretNext() {  }
    void setStyleInPrimitive(Selection selection, Color color, Font font) {  }
    void setStyleInRow(Selection selection, Row row, int from, int to, Color color, Font font) {  }
    void setStyleInText(Selection selection, Text text, Row row, int from, Row row1, int to, Color color, Font font) {  }
    void toggleColorInPrimitive(Selection selection) {  }
    void toggleColorInRow(Selection selection, Row row, int from, int to) {  }
    void toggleColorInText(Selection selection, Text text, Row row, int from, Row row1, int to) {  }
    boolean toggleScheme(Scheme scheme) { return false; }
}
