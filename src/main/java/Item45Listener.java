/*
 * Runs converter generation from a menu action, and only in the designer configuration. A
 * throwaway SketchyText receives the source base language that userSetAll records, and its type
 * seeds both ConverterGenerator and ModelVerifier. verify must accept before generate runs, and
 * the class folder is copied into the results folder only when the verifier asks for it. Every
 * outcome is reported in a dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

//---------------------------------------------------------------------------
// System > Compose converter: ConverterUI's converter generation inside the
// program: source base language, model base language and results folder are
// asked, Converter<Source>to<Model> is generated and compiled.
//---------------------------------------------------------------------------
class Item45Listener implements ActionListener {
  AmFrame frame;
  static String title = AmLocale.Compose() + " " + AmLocale.converter();

  Item45Listener(AmFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    if (!Am.isDesignerConfiguration) {
      new AmDialog(frame, title, 0, AmLocale.Illegal() + " " + AmLocale.configuration() + "!");
      return;
    }
    SketchyText s = new SketchyText(null);
    // The text is never shown or saved; only its main base language type is read back.
    BaseLanguage.userSetAll(s.main, frame);
    byte source = s.main.baseLanguage.type;
    if (source == BaseLanguage.NONE) return; // none chosen
    ConverterGenerator generator = new ConverterGenerator(source, "");
    ModelVerifier verifier = new ModelVerifier(generator);
    try {
      if (!verifier.verify(source, frame)) return;
      generator.generate();
      if (verifier.getCopyFiles()) {
        File results = new File(generator.getResultsDir());
        // canCopy also refuses when the two folders are the same.
        if (!FileCopier.canCopy(new File(Default.AmadeusDirectory), results)) {
          new AmDialog(frame, title, 0, "Results Dir must not contain Amadeus dir");
          return;
        }
        new FileCopier(generator.getSourceBaseLanguage(), generator.getModelBaseLanguage())
          .copyAmadeusFiles(new File(Default.AmadeusDirectory + "class"), results);
      }
      new AmDialog(frame, title, 0, AmLocale.Done() + ". " + generator.getResultsDir());
    } catch (Exception ex) {
      new AmDialog(frame, title, 0, AmLocale.Failed() + ": " + ex.getMessage());
    }
  }
}
