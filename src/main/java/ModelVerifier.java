/*
 * Gathers the converter settings through a chain of dialogs: the model base language, a check for
 * a ConverterTemplate file in the working directory, a results directory, and whether to copy
 * files. verify stops with false at the first cancel or missing file.
 */
import java.io.File;

import javax.swing.JFileChooser;

//---------------------------------------------------------------------------
// The questions asked before a converter is generated
//---------------------------------------------------------------------------
class ModelVerifier {
	ConverterGenerator generator;
	boolean copyFiles = false;

	ModelVerifier(ConverterGenerator generator) {
		this.generator = generator;
	}

	boolean verify(byte sourceBaseLanguage, AmFrame frame) throws Exception {
		AmList list = new AmList(BaseLanguage.items);
		if (new AmDialog(frame, AmLocale.Base_language(), 3, "Model base language:", list).getTulemus() != 5)
			return false;
		// The base language is set on the generator before the later steps, so it stays set even
		// if a later step returns false.
		generator.setModelBaseLanguageType((byte) list.getSelectedIndex());
		if (!new File("ConverterTemplate").isFile()) {
			new AmDialog(frame, AmLocale.Error(), 0, "File not found:\nConverterTemplate");
			return false;
		}
		JFileChooser fc = new JFileChooser(new File(".").getAbsoluteFile());
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle("Results directory");
		if (fc.showDialog(frame, AmLocale.Select()) != JFileChooser.APPROVE_OPTION)
			return false;
		generator.setResultsDir(fc.getSelectedFile().getAbsolutePath());
		copyFiles = new AmDialog(frame, AmLocale.Info(), 1, "Copy Amadeus files to the results directory?").getTulemus() == 1;
		return true;
	}

	boolean getCopyFiles() {
		return copyFiles;
	}
}
