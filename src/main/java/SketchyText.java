import java.awt.Color;
import java.awt.Graphics;

class SketchyText {

    AmFrame frame; /* Vastav akna ekemplar */
    Sketch main; /* Redigeeritav skeem */
    AmFile file; /* Fail, kuhu tooteks olev skeem salvestada, kui on tühi, on null */
    Editor editor; /* Objekt korrashoiuks */
    Scheme affected;

    SketchyText(AmFrame frame) {
        this.frame = frame;
        BaseLanguage0 bl = new BaseLanguage0();
        // main starts as a sketch with one empty branch. bl belongs to the sketch, while the
        // branch gets its own BaseLanguage0 instance.
        main = new Sketch( (byte) 0, new Branch( (byte) 0, new BaseLanguage0()), bl);
        file = null;
        editor = null;
        // Alguses on toimetatav kogu skeem
        affected = main;
    }

    void draw(Graphics g) {
        if (affected != null) {
            // XOR mode means drawing the same view a second time erases it and restores the pixels
            // underneath.
            g.setXORMode(Color.white); // Valge värv toimib nagu X-or
            affected.view.draw(g);
        }
    }

    /* Töö lõpetatakse */

    void finish() {
        // frame toimetatud faili nimetusega
        if (file != null && ! (file.name.trim().equals("")) && file.changed == true
            ||
            frame.menuBar.menuItemIsEnabled(AmLocale.Edit(), AmLocale.Undo()) ||
            frame.menuBar.menuItemIsEnabled(AmLocale.Edit(), AmLocale.Redo())
            ) {
            AmDialog dlg = new AmDialog(frame,
                                        AmLocale.Info(),
                                        1,
                                        AmLocale.All_info_will_be_lost() + " " +
                                        AmLocale.ContinueQuestion() + "?");
            // A dialog result of 2 cancels closing and leaves the frame contents untouched. Any
            // other result clears them.
            if (dlg.getTulemus() == 2)
                return;
        }
        frame.contents = null;
        AmCanvas ac = frame.viewArea;
        ac.selection.cancel(); // unustab tekstikoha
        frame.menuBar.forEmptyFrame();
        ac.own = true;
        ac.repaint();
    }

    boolean isRichModel() {
        return main.isRichModel();
    }

    /* Lisaks antud obj. väärtustest püütakse ka seotust säilitada */

    void cloneSketchyText(SketchyText s) {
        if (s == null) {
            frame = null;
            main = null;
            file = null;
            editor = null;
            affected = null;
        } else {
            frame = s.frame;
            main = s.main;
            file = s.file;
            // Only the editor is cloned. frame, main, file and affected are shared with s, so
            // edits through either object reach the same sketch. A null s clears every field.
            editor = s.editor == null ? null : s.editor.cloneEditor();
            affected = s.affected;
        }
    }

    public void setChanged(boolean v) {
        if (file != null) file.changed = v;
        // The title is trimmed first so the trailing "*" (unsaved changes) is tested on the real
        // last character. It is added or removed at most once.
        String t = frame.getTitle().trim();
        if (v) {
            if (!t.endsWith("*")) frame.setTitle(t + "*");
        } else if (t.endsWith("*")) { // Tiitlis tärni ei tasu enam hoida
            frame.setTitle(t.substring(0, t.length() - 1));
        }
    }

}
