/*
 * Deactivates a view chosen by the user from the active ones whose page exists in the view
 * repository, in numbered steps run through töö. The steps comment out its case lines in
 * View.html, regenerate and recompile View.java, and delete the view's class, Java and HTML files.
 * Unlike Item47Listener, actionPerformed asks for the name before it checks open frames,
 * continueOpen and the configuration. The line toggling reuses Item47Listener.tehaTogimisedView.
 * The steps share the chosen name and the paths set in step 0 through static fields, so a false OK
 * makes every later call return FAILED.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item48Listener implements ActionListener
{
	AmFrame frame;
	static String AmDir, AmDirDocHtml, AmDirJava, AmDirClass, teade, uueNimi,
		pealk=AmLocale.Deactivate()+" "+AmLocale.view(), JsdkDir, er;
	static boolean OK;
	static String itemActiveAndInRepository[]; 
	
	Item48Listener(AmFrame frm)
	{
		frame=frm;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		ProgressBarDemo.title=pealk;
		LongTask.rakendaja="Item48Listener";
		OK=true;
		View.setLocaleNames();
		if(null==(uueNimi=uueNimiKasutajalt())) return;
		if(Am.frames.size()>1)
		{
			new AmDialog(frame,pealk,0,AmLocale.Close_all_other_frames());
			return;
		}	
		if(!ActionController.continueOpen(frame)) return;
		if(!Am.isDesignerConfiguration)
		{
			System.out.println("Illegal configuration!");
			new AmDialog(frame,pealk,0,AmLocale.Illegal()+" "+AmLocale.configuration()+"!");
			return;
		}
		frame.setVisible(false);
		ProgressBarDemo.main(null);
	}

	private String uueNimiKasutajalt()
	{
		// Active names are built in locale 0 before the user's locale is restored, so the list
		// shows and returns locale 0 names.
		int keel=AmLocale.getValue();
		AmLocale.setValue(0);
		View.setActiveNames();
		AmLocale.setValue(keel);
		if(View.itemsActive.length==0)
		{
			System.out.println("Item48Listener:uueNimiKasutajalt: NO VIEW TO DEACTIVATE");
			return null;
		}
		setActiveNamesAndInRepsitory();
		// Even with active views present, none may have a page in the repository; then nothing
		// starts.
		if(itemActiveAndInRepository.length==0)
		{
			System.out.println("Item48Listener:uueNimiKasutajalt: NO VIEW TO DEACTIVATE");
			return null;
		}
		AmList choice = new AmList(itemActiveAndInRepository);
		int label=-999;
		AmDialog amDlg = new AmDialog(frame,pealk, 3,AmLocale.Select_view()+".",choice);
		switch(amDlg.getTulemus())
		{
			case 3:
				return null;
			case 5:
				label=choice.getSelectedIndex();
		}
		if(label<0) return null;
		
		return itemActiveAndInRepository[label];
	}

	/**
	 * Counts matching names in a first pass to size the array, then fills it in a second pass,
	 * querying the repository URL twice per name. Both loops start at index 1, so the first active
	 * entry is never offered. Example: active names {A, B, C} where only C's page exists give {C}.
	 */
	private static void setActiveNamesAndInRepsitory()
	{
		int l=0;
		for(int i=1; i<View.itemsActive.length;i++)
		{
			if(AmFile.onOlemasURLfail(Default.viewRepository+"View"+View.itemsActive[i]+".html"))
				l++;
		}	
		itemActiveAndInRepository = new String[l];
		l=0;
		for(int i=1; i<View.itemsActive.length;i++)
		{
			if(AmFile.onOlemasURLfail(Default.viewRepository+"View"+View.itemsActive[i]+".html"))
				itemActiveAndInRepository[l++]=View.itemsActive[i];
		}	
		return;
	}
	
	public static String töö(int arv)
	{
	 	// The failure text has no newline after the percentage, unlike Item46Listener.
	 	if(!OK) return"100%"+"FAILED"+teade;
	 	
	 	teade=""; 

		switch(arv)
		{
			case 0:
				OK=kaustad();
		 		return "20%"+teade;
		 	case 1:
				// Without a leading "//", lines beginning with "case NAME:" get "//" prepended,
				// which disables this view's case.
				OK=togidaView("case "+uueNimi.toUpperCase()+":");
		 		return "20%"+teade;
			case 2:
				// Only View.java is recompiled; the view's own class file is deleted in the next
				// step.
				OK=kompileerida(AmDirJava+"View.java");
		 		return "30%"+teade;
		 	case 3:
		 		// && stops at the first failed deletion, so the class file goes first, then the
		 		// Java source, then the page.
		 		OK=kustutada(AmDirClass+"View"+uueNimi+".class")
					&& kustutada(AmDirJava+"View"+uueNimi+".java")
					&& kustutada(AmDirDocHtml+"View"+uueNimi+".html");
		 		return "20%"+teade;
		 	case 4:
		 		return "101%"+teade+"\n"+AmLocale.Done()+".";
		 	default:
		 		return "";
		}
	}
////////////////////	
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

   		AmDirJava=AmDir+"java"+er;
  		teadePintuks=AmDirJava;
   		if(!AmFile.onOlemasKaust(AmDirJava)) {teade=teade+" ! "+teadePintuks; return false;}
   		
   		AmDirClass=AmDir+"class"+er;
  		teadePintuks=AmDirClass;
   		if(!AmFile.onOlemasKaust(AmDirClass)) {teade=teade+" ! "+teadePintuks; return false;}

		JsdkDir=Default.JsdkDirectory;
   		teadePintuks=JsdkDir;
   		if(!AmFile.onOlemasKaust(Default.eemaldadaJutumärgid(JsdkDir))) {teade=teade+" ! "+teadePintuks; return false;}

		return true;
	}
////////
////////////////	
	private static boolean togidaView(String mida)
   {
   		String atx=AmDirDocHtml+"View.html";
   		if(!AmFile.onOlemasFail(atx)) return false;
		SketchyText st = new SketchyText(null);
		st.file = new AmFile(st);
		st.file.name = atx;
		st.file.importsFile();
		Sketch sketch = st.main;
 	 	sketch.branch(0);
 	 	
	 	Item47Listener.tehaTogimisedView(sketch, mida);
		Sketch2HtmlPlain.s2h(sketch, atx);
  		teade=teade+"\n"+atx;
		
  		atx=AmDirJava+"View.java";
		SketchyText s=new SketchyText(null);
		s.file = new AmFile(s);
		s.file.name = atx;
		st.main.baseLanguage.textualize(st,s,null);
		s.file.writeTextFile(s.file.name);
		teade=teade+"\n"+atx;

		return true;
 	}
 	
	public static boolean kompileerida(String ver)
	{
		String k=JsdkDir+"javac -sourcepath "+AmDir+"java "+"-classpath "+AmDir+"class "+"-d "+AmDir+"class "+ver;

		CommandLine commandLine = new CommandLine();
		String[] array = CommandLine.toArray(k);
		
		String tulemus=commandLine.exec(array);
		
		if(tulemus.trim().endsWith("ExitValue: 0"))
		{
	 		int a=ver.lastIndexOf(er);
	 		int e=ver.lastIndexOf(".java");
			// The class path is appended without a leading newline, unlike in Item47Listener.
			teade=teade+AmDir+"class"+er+ver.substring(a+1,e)+".class"; 		
			return true;
		}
		else
			{teade=teade+tulemus; return false;}
	}
/////////////////////	
	private static boolean kustutada(String toDelete)
	{
	 	// Codes 0 and 2 both count as success and are marked " x " and " - " in teade; 1 is marked
	 	// " ! " and fails, and any other code also fails, with nothing added to teade.
	 	switch(AmFile.kustutadaFail(toDelete))
	 	{
	 		case 0:
	 			teade=teade+"\n x "+toDelete;
	 			return true;
	 		case 2:
	 			teade=teade+"\n - "+toDelete;
	 			return true;
	 		case 1:
	 			teade=teade+"\n ! "+toDelete;
	 			return false;
	 	}
		return false;
	}

}
