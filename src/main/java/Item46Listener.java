/*
 * Builds a user release folder named UserRelease under the temp directory, one step per call of
 * töö. The steps copy the class tree, one image, chosen model pages and two DTD files into it.
 * actionPerformed only checks the designer configuration, sets the progress title, names this
 * class in LongTask.rakendaja, resets OK and starts ProgressBarDemo. töö(arv) then runs step arv,
 * and the paths that kaustad computes in step 0 live in static fields that every later step reads,
 * so step 0 must run first. Once a step sets OK to false, every later call returns the FAILED text
 * with that step's teade.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class Item46Listener implements ActionListener
{
	AmFrame frame;
	/**
	 * Paths shared by the steps; teade collects the message of the current step, and er is the
	 * string placed between path parts, taken from Default.
	 */
	static String er, AmDir, AmDirDocHtml, AmDirClass, AmDirModels, teade, rootName;
	static boolean OK;
	static File root;
 
	Item46Listener(AmFrame frm)
	{
		frame=frm;
	}
      
	public void actionPerformed(ActionEvent e)
	{
		if(!Am.isDesignerConfiguration)
		{
			System.out.println("Illegal configuration!");
			new AmDialog(frame,AmLocale.Remove_view(),0,AmLocale.Illegal()+" "+AmLocale.configuration()+"!");
			return;
		}
		ProgressBarDemo.title=AmLocale.Compose()+" "+AmLocale.release();
		LongTask.rakendaja="Item46Listener";
		OK=true;
		ProgressBarDemo.main(null);
	}

	/**
	 * Checks the four folders in order and stops at the first missing one, leaving " ! " and its
	 * path in teade; rootName and root are set only when all four exist. Example: a missing class
	 * folder gives teade " ! "+AmDir+"class"+er and false, and models is never checked.
	 */
	private static boolean kaustad()
	{
		teade="";
		er=Default.er;
		
		AmDir=Default.AmadeusDirectory;
   		String teadePintuks=AmDir;
   		if(!AmFile.onOlemasKaust(AmDir)) {teade=teade+" ! "+teadePintuks; return false;}
   		
   		AmDirDocHtml=AmDir+"docHtml"+er;
  		teadePintuks=AmDirDocHtml;
   		if(!AmFile.onOlemasKaust(AmDirDocHtml)) {teade=teade+" ! "+teadePintuks; return false;}
   		
   		AmDirClass=AmDir+"class"+er;
  		teadePintuks=AmDirClass;
   		if(!AmFile.onOlemasKaust(AmDirClass)) {teade=teade+" ! "+teadePintuks; return false;}

   		AmDirModels=AmDir+"models"+er;
  		teadePintuks=AmDirModels;
   		if(!AmFile.onOlemasKaust(AmDirModels)) {teade=teade+" ! "+teadePintuks; return false;}

		rootName=AmDir+"temp"+er+"UserRelease";
		root=new File(rootName);
		return true;
	}

	public static String töö(int arv)
	{
	 	// teade is cleared only after this check, so the message of the failed step survives into
	 	// the FAILED text.
	 	if(!OK) return "100%\nFAILED "+teade;
	 	teade = "";
	 
		switch(arv)
		{
		 	case 0:
				OK=kaustad();
		 		return "5%\n";
		 	case 1:
		 		OK=kustutadaVana();
		 		return "10%\n"+AmLocale.Delete()+" "+rootName+"\n"+AmLocale.Compose()+" "+rootName+er+"class "+teade;
		 	case 2:
		 		OK=kopeeridaClass();
		 		return "35%\n"+AmLocale.Delete()+" "+rootName+er+"class "+er+"Amadeus.properties"+teade;
		 	case 3:
		 		// AmFile.kustutadaFail signals failure with 1; any other code counts as success
		 		// here.
		 		OK=1 != AmFile.kustutadaFail(rootName+er+"class"+er+"Amadeus.properties");
		 		return "5%\n"+ AmLocale.Compose()+" "+rootName+er+"gif "+teade;
		 	case 4:
		 		OK=kopeeridaGif();
		 		return "20%\n"+AmLocale.Compose()+" "+rootName+er+"JavaCC "+teade;
		 	case 5:
		 		
		 		return "10%\n"+AmLocale.Compose()+" "+rootName+er+"models "+teade;
		 	case 6:
		 		OK=kopeeridaModels();
		 		return "5%\n"+AmLocale.Compose()+" "+rootName+er+"temp "+teade;
		 	case 7:
		 		OK=tehaTemp(); 
		 		return "5%\n"+teade;
		 	default:
		 		return "101%\n"+AmLocale.Done()+"."+"\n"+AmLocale.New()+" "+AmLocale.release()+":"+"\n"+rootName;
		}
	}
////////////////////	
	private static boolean kustutadaVana()
	{
	 	// A release folder that does not exist counts as already deleted.
	 	if(root.exists())
	 		return AmFile.kustutadaKaust(root);
	 	return true;
	}
	
	private static boolean kopeeridaClass()
	{
	 	File folder=new File(rootName+er+"class");
	 	// mkdirs also creates rootName itself, which steps 4, 6 and 7 need because they create
	 	// their folders with plain mkdir.
	 	OK=folder.mkdirs(); 
	 	
	 	File file=new File(AmDir+"class");
	 	return AmFile.kopeerida(file, folder);
	}

	private static boolean kopeeridaGif()
	{
	 	File folder=new File(rootName+er+"gif");
	 	OK=folder.mkdir(); 

		File file=new File(AmDir+"gif"+er+"collapsed.gif");
	 	File fileCopy=new File(folder+er+"collapsed.gif");
	 	return AmFile.kopeerida(file, fileCopy);
	}

	private static boolean tehaTemp()
	{
	 	File folder=new File(rootName+er+"temp");
	 	OK=folder.mkdir(); 

		File file=new File(AmDirDocHtml+"SKM_DTD_plain.dtd");
		File fileCp=new File(folder+er+"SKM_DTD_plain.dtd");
		// The rich DTD is copied only after the plain one succeeds.
		if(AmFile.kopeerida(file, fileCp))
		{		 	
			File file2=new File(AmDirDocHtml+"SKM_DTD_rich.dtd");
			File fileCp2=new File(folder+er+"SKM_DTD_rich.dtd");
	 		return AmFile.kopeerida(file2, fileCp2);
		}
		else return false;
	}

	private static boolean kopeeridaModels()
	{
	 	File fileGet=new File(AmDir+"models");
	 	File folder=new File(rootName+er+"models");
	 	// mkdir fails if the folder already exists, so this relies on step 1 having removed the
	 	// old release and step 2 having created rootName.
	 	if(!folder.mkdir()) return false;
	 	File[] files=fileGet.listFiles();
	 	for(int i=0;i<files.length;i++)
	 	{
			if(files[i].isFile())
			{
		 		String modelID=files[i].getName();
		 		if     (modelID.endsWith("Model.html"))
		 		{
		 		 	// Cuts the name at its final "Model.html". Example: "FooModel.html" gives
		 		 	// modelID "Foo". Files whose prefix is not a known base language are skipped
		 		 	// without failing, and the first failed copy ends the loop with false.
		 		 	int beginIndex=0;
		 		 	int endIndex=modelID.lastIndexOf("Model.html");
		 	 		modelID=modelID.substring(beginIndex, endIndex);
		 	 		// -128: the model name is not a known base language
		 	 		if(BaseLanguage.getBlConst(modelID)!=-128)
		 	 		{
					 	File toCp=new File(rootName+er+"models"+er+files[i].getName());
					 	if(!AmFile.kopeerida(files[i],toCp)) return false;
		 	 		}
		 	 	}
			}
	 	}	
	 	return true;
	}
}
