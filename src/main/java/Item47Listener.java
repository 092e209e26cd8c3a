/*
 * Activates a view chosen by the user from the inactive ones, in numbered steps run through töö.
 * The steps uncomment its case lines in View.html and regenerate View.java from that page, then
 * download the view's own page from the view repository, generate its Java source and compile both
 * with javac from the JSDK folder. actionPerformed refuses to start when other frames are open,
 * when ActionController.continueOpen declines, or in a non-designer configuration. Otherwise it
 * hides the frame and starts ProgressBarDemo with this class named in LongTask.rakendaja. Static
 * fields carry the chosen name, the paths from kaustad and the step message between calls, so step
 * 0 must run first, and a false OK turns every later call into a FAILED result.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Item47Listener implements ActionListener
{
	AmFrame frame;
	static String teade,uueNimi,pealk=AmLocale.Activate()+" "+AmLocale.view(), AmDir, AmDirDocHtml, AmDirJava, AmDirClass,
		xxxAmDirPatterns, xxxAmDirGrammars, xxxAmDirGrGrammarsSK, JsdkDir, er;
	static boolean OK;
	
	Item47Listener(AmFrame frm)
	{
		frame=frm;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		View.setLocaleNames();

		if(Am.frames.size()>1)
		{
			new AmDialog(frame,pealk,0,AmLocale.Close_all_other_frames());
			return;
		}	
		if(!ActionController.continueOpen(frame)) return;
		
		ProgressBarDemo.title=pealk;
		LongTask.rakendaja="Item47Listener";
		OK=true;
		if(!Am.isDesignerConfiguration)
		{
			System.out.println("Illegal configuration!");
			new AmDialog(frame,pealk,0,AmLocale.Illegal()+" "+AmLocale.configuration()+"!");
			return;
		}
		// A null name means the user cancelled or no view can be activated, so nothing starts and
		// the frame stays visible.
		if(null==(uueNimi=uueNimiKasutajalt())) return;
		frame.setVisible(false);
		ProgressBarDemo.main(null);
	}

	private String uueNimiKasutajalt()
	{
		View.setLocaleNames();
		View.setNonActiveNames();
		if(View.itemsNonActive.length==0)
		{
			System.out.println("Item47Listener:uueNimiKasutajalt: NO VIEW TO ACTIVATE");
			return null;
		}
		AmList choice = new AmList(View.itemsNonActive);
		// Any dialog result other than 3 or 5 leaves label at -999, which is treated like a
		// cancel.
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
		// The list was shown in the current locale; the name is re-read at the same index from the
		// locale 0 list, so both lists must keep the same order, and the user's locale is restored
		// afterwards.
		int keel=AmLocale.getValue();
		AmLocale.setValue(0);
		View.setNonActiveNames();
		String name=View.itemsNonActive[label];
		AmLocale.setValue(keel);
		return name;
	}

	public static String töö(int arv)
	{
	 	if(!OK) return"100%"+"FAILED"+teade;
	 	
	 	teade = ""; 

		switch(arv)
		{
			case 0:
				OK=kaustad();
		 		return "20%"+teade;
		 	case 1:
				// Lines beginning with "//case NAME:" get uncommented, which enables this view's
				// case in View.
				OK=togidaView("//case "+uueNimi.toUpperCase()+":");
		 		return "20%"+teade;
		 	case 2:
				OK=tehaViewVaade(uueNimi);
		 		return "20%"+teade;
		 	case 3:
				// The new view source and the regenerated View.java are compiled together in one
				// javac call.
				OK=kompileerida(AmDirJava+"View"+uueNimi+".java", AmDirJava+"View.java");
		 		return "30%"+teade;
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
   		// The folder check uses JsdkDir after Default.eemaldadaJutumärgid, while kompileerida puts
   		// JsdkDir unchanged in front of "javac".
   		if(!AmFile.onOlemasKaust(Default.eemaldadaJutumärgid(JsdkDir))) {teade=teade+" ! "+teadePintuks; return false;}

		return true;
	}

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
 	 	
	 	tehaTogimisedView(sketch, mida);
		Sketch2HtmlPlain.s2h(sketch, atx);
  		teade=teade+"\n"+atx;
		
  		atx=AmDirJava+"View.java";
		SketchyText s=new SketchyText(null);
		s.file = new AmFile(s);
		s.file.name = atx;
		// The sketch edited in place is textualized, so View.java matches the toggled page just
		// written.
		st.main.baseLanguage.textualize(st,s,null);
		s.file.writeTextFile(s.file.name);
		teade=teade+"\n"+atx;

		return true;
 	}

	private static boolean tehaViewVaade(String nimi)
 	{
		String atx="";
		
		atx=AmDirDocHtml+"View"+nimi+".html";
		// Fails if the page cannot be fetched from Default.viewRepository; nothing is written to
		// the Java folder then.
		OK=AmFile.kopeeridaURLst(Default.viewRepository+"View"+nimi+".html",atx);
		if(!OK) return false;
  		teade=teade+"\n"+atx;

		SketchyText s = new SketchyText(null);
		s.file = new AmFile(s);
		s.file.name = atx;
		s.file.importsFile();

  		atx=AmDirJava+"View"+nimi+".java";
		SketchyText ss = new SketchyText(null);
		ss.file = new AmFile(ss);
		ss.file.name = atx;
		s.main.baseLanguage.textualize(s,ss,null);
		ss.file.writeTextFile(ss.file.name);
  		teade=teade+"\n"+atx;

		return true;
 	}

////////////////////////	
	public static void tehaTogimisedView(Sketch sketch, String mida)	
	{
		// Walks each branch of the sketch, and recursively each nested sketch, toggling the first
		// row of every primitive member that begins with mida: a mida starting with "//" drops the
		// row's first two characters, and any other mida adds "//". A sketch whose comment is "EI
		// OLE TOGITAV" is left untouched together with everything nested in it. Members are cast
		// to Branch and then to Sketch or PrimitiveMember, so any other type throws.
		int size=sketch.body.size();
		for(int i=0;i<size;i++)
		{
			if(sketch.comment.toString().trim().equals("EI OLE TOGITAV"))
				return;
			
			Branch branch=(Branch)sketch.member(i);
			int s=branch.body.size();
			for(int j=0;j<s;j++)
			{
				Object obj=branch.member(j);
				if     (obj instanceof Sketch)
				{
					 tehaTogimisedView((Sketch)obj, mida);
				}
				else
				{
					PrimitiveMember pm=(PrimitiveMember)obj;
					Text text=pm.text;
					String atx=text.row(0).toString().trim();
					if(atx.startsWith(mida)) //OK, seda ridu tahame togida
					{
					 	if(mida.startsWith("//"))
					 		atx=atx.substring(2);
					 	else
					 		atx="//"+atx;
					 	// The new row goes in before the old one, which then sits at index 1 and
					 	// is removed. The stored text is trimmed, so indentation is lost. Example:
					 	// mida "//case FOO:" turns "  //case FOO: x" into "case FOO: x".
					 	text.insert(new Row(atx, Default.foregroundColor), 0);
					 	text.remove(1);
					}
					//else - seda ridu ei taha togida
				}
			}
		}
	}
///////
	static boolean kompileerida(String javaTee, String ver)
	{
		String k=JsdkDir+"javac -sourcepath "+AmDir+"java "+"-classpath "+AmDir+"class "+"-d "+AmDir+"class "+javaTee+" "+ver;

		CommandLine commandLine = new CommandLine();
		String[] array = CommandLine.toArray(k);
		
		String tulemus=commandLine.exec(array);

		// Success is judged only by the trimmed output ending with "ExitValue: 0"; otherwise the
		// whole output is appended to teade.
		if(tulemus.trim().endsWith("ExitValue: 0"))
		{
	 		// Class names come from the text between the last er and ".java". Example: with er "/"
	 		// and javaTee AmDir+"java/ViewFoo.java", teade gets AmDir+"class/ViewFoo.class".
	 		int a=javaTee.lastIndexOf(er);
	 		int e=javaTee.lastIndexOf(".java");
			teade=teade+"\n"+AmDir+"class"+er+javaTee.substring(a+1,e)+".class"; 		
			a=ver.lastIndexOf(er);
	 		e=ver.lastIndexOf(".java");
			teade=teade+"\n"+AmDir+"class"+er+ver.substring(a+1,e)+".class"; 		
			return true;
		}
		else
		{
			teade=teade+tulemus; 
			System.out.println("Item43Listener:kompileerida:teadeFALSE: "+teade);
			return false;
		}
	}

///////////////////////////////////////////////////////////////////////////////////

}
