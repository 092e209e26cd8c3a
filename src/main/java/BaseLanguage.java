// SKELETON: generated stub, to be written for real
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import javax.swing.filechooser.FileFilter;

abstract class BaseLanguage {
    BaseLanguage() { }
    static String[] items;
    static byte[] currentSetOfBL;
    byte type;
    static BaseLanguage newBaseLanguage(byte type) { return null; }
    static char blConstant2char(byte type) { return (char)0; }
    static byte char2blConstant(char c) { return (byte)0; }
    static byte getBlConst(String name) { return (byte)0; }
    static String getBlName(byte type) { return null; }
    static String getLastBlName() { return null; }
    static boolean isActive(byte type) { return false; }
    static boolean onRegistreeritud(String name) { return false; }
    static void setAll(Sketch sketch, byte type) {  }
    static boolean userSetAll(Scheme scheme, AmFrame frame) { return false; }
    static void sketchifyParseTree(Sketch parseTree, Sketch models) {  }
    static Sketch veateade(String message) { return null; }
    static void Teade_teostamata(AmFrame frame) {  }
    public boolean sketchify(SketchyText source, SketchyText target, AmFrame frame) { return false; }
    public boolean normalize(SketchyText source, SketchyText target, AmFrame frame) { return false; }
    public boolean textualize(SketchyText source, SketchyText target, AmFrame frame) { return false; }
    void reduce(Sketch sketch) {  }
    void prepareTex(Sketch sketch) {  }
}
