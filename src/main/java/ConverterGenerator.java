/*
 * Generates and compiles a Java converter class named Converter<source>to<model>, built from the
 * base-language labels with whitespace removed. generateSourceFile writes a header into the
 * working directory with imports, the class declaration and a sourceBaseLanguageType constant. It
 * then appends the file ConverterTemplate to that header. generateClassFile runs javac on that
 * file through CommandLine, writes the class into resultsDir, and treats output ending in
 * "ExitValue: 0" as success. setModelBaseLanguageType must be called before generate, because the
 * file name and class declaration use the model language.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConverterGenerator {

	/**
	 * Labels indexed by base-language type byte, so sBlt and mBlt must be valid indexes into this
	 * array.
	 */
	static String[] items = BaseLanguage.items;
	private byte sourceBaseLanguageType;
	private byte modelBaseLanguageType;
	private String sourceBaseLanguage;
	private String modelBaseLanguage;
	private String resultsDir;
	private String importDeclarations;
	private String classDeclaration;
	private String sourceBaseLanguageDeclaration;
	private String converterFileName;

	public ConverterGenerator(byte sBlt, String resultsDir) {
		this.sourceBaseLanguage = items[sBlt];
		this.sourceBaseLanguageType = sBlt;
		this.resultsDir = resultsDir;
		importDeclarations = "import java . awt . * ; import java . io . * ;";
		sourceBaseLanguageDeclaration = "static final byte sourceBaseLanguageType = "
				+ this.sourceBaseLanguageType + ";";
	}
	
	public void setResultsDir(String resultsDir) {
		this.resultsDir = resultsDir;		
	}

	public void setModelBaseLanguageType(byte mBlt) {
		this.modelBaseLanguageType = mBlt;
		modelBaseLanguage = items[modelBaseLanguageType];
		// For source label "Source One" and model label "Model", this gives "public class
		// ConverterSourceOnetoModel { ", which leaves the class body open for the appended
		// template.
		this.classDeclaration = "public class Converter"
				+ sourceBaseLanguage.replaceAll("\\s", "") + "to" + modelBaseLanguage.replaceAll("\\s", "") + " { ";
		
	}

	/**
	 * The source must exist before compiling. A compile failure is shown in an error dialog and
	 * then rethrown to the caller.
	 */
	public void generate() throws Exception {
		System.out.println("before source generation");
		generateSourceFile(); // creates converter source code
		System.out.println("after source gen and before class generation");
		try {
		generateClassFile(); // creates converter binary (bytecode)
		} catch (Exception ex) {
			showErrorMessage("Generation error: " + ex.getMessage(), new JFrame());
			throw ex;
		}
			
	}

	public void generateSourceFile() throws Exception {
		String sep = System.getProperty("line.separator");
		try {
			// A plain FileOutputStream truncates any earlier converter file of the same name
			// before the header is written.
			FileOutputStream fos = new FileOutputStream("Converter"+sourceBaseLanguage.replaceAll("\\s", "")+ "to"+modelBaseLanguage.replaceAll("\\s", "")+".java");
			PrintStream p = new PrintStream(fos);
			p.println(importDeclarations + sep + classDeclaration + sep
					+ sourceBaseLanguageDeclaration);
			p.close();
		} catch (Exception e) {
			throw new Exception("Error generating source file: " + e.getMessage());
		}

		// A missing template already fails here with FileNotFoundException, before copyTemplate's
		// own check.
		BufferedReader in = new BufferedReader(new FileReader(
				"ConverterTemplate"));

		// appends the template to the header written above
		BufferedWriter out;
		try {
			// Append mode places the template directly after the header written above.
			out = new BufferedWriter(new FileWriter("Converter"+sourceBaseLanguage.replaceAll("\\s", "")+ "to"+modelBaseLanguage.replaceAll("\\s", "")+".java",
					true));
		} catch (IOException e) {
			in.close();
			throw e;
		}

		System.out.println("before copyTemplate");
		// copyTemplate closes both the reader and the writer.
		copyTemplate(in,out);	
			
	}

	
	public String generateClassFile() throws Exception {
		String quot = "\"";
		System.out.println("Just before class file generation. resultsdir = " + this.resultsDir);
		converterFileName =  "Converter"+sourceBaseLanguage.replaceAll("\\s", "")+ "to"+modelBaseLanguage.replaceAll("\\s", "")+".java";
		String runPath = quot + quot + Default.JsdkDirectory + "javac" + quot + " -cp " + quot + Default.AmadeusDirectory + "class" 
				+ quot 
				+ " -d " 
				+ quot
				+ this.resultsDir
				+ quot
				+ " " + converterFileName + quot;
				
		System.out.println("CoverterGenerator:kompileerida::kompileerida:runPath: " + runPath);
		String res = (new CommandLine()).exec(CommandLine.toArray(runPath));
		// Success depends only on the text returned by the command run, not on an exception.
		if (res.trim().endsWith("ExitValue: 0"))
			return res;
		else
			throw new Exception("Error generating classfile: " + res);

	
	}
	
	private void copyTemplate(BufferedReader br, BufferedWriter bw) throws Exception {
		BufferedReader in = null;
		BufferedWriter out= null;
		File ConverterTemplateSource = null;
		int size = 0;
		int n = 0;
		char[] block = null;
		try {
			in = br;
			out = bw;
			ConverterTemplateSource = new File("ConverterTemplate");
			if (!ConverterTemplateSource.exists()) 
				throw new Exception("Error during converter template copying: Converter template source not found");
			// The buffer is sized to the whole template file, and reading stops when read returns
			// -1.
			size=(int)ConverterTemplateSource.length();
			block = new char[size];
			while ((n = in.read(block,0,size)) > 0) {
				
				out.write(block,0,n);
			}
		}  catch (FileNotFoundException e) {
			throw new Exception("Error during converter template copying: Converter template source not found"); 
		}
		catch (IOException e) {
			throw new Exception("Error during converter template copying: " + e.getMessage());
		}
		finally {
			// Errors closing the reader are ignored. Closing the writer flushes the buffered
			// template and can still throw.
			try {
				if (in != null) in.close();
			} catch (java.io.IOException e) {}
			if (out != null) out.close();
		}
	
		
		
	}
	
	private void showErrorMessage(String message, JFrame f) {
		// The dialog is modal, so generate only rethrows after the user dismisses it.
		JOptionPane.showMessageDialog(f, message, "Error!", JOptionPane.ERROR_MESSAGE);
	}
	
	public String getSourceBaseLanguage() {
		return this.sourceBaseLanguage;
	}
	
	public String getModelBaseLanguage() {
		return this.modelBaseLanguage;
	}
	
	public String getResultsDir() {
		return this.resultsDir;
	}
	
	/**
	 * Stays null until generateClassFile has run.
	 */
	public String getConverterFileName() {
		return this.converterFileName;
	}

}
