/*
 * Holds user-visible texts in three languages and returns the one for the language currently
 * chosen. The private index l picks the language, and each accessor returns element l of its
 * array, so a lookup reflects setValue at once; this class keeps no per-language copy.
 * userChangeLocaleLang shows a dialog listing the languages and passes the chosen position to
 * setValue, which then calls AmView.setLocaleNames. SetFileChooserLabels copies the current texts
 * into Swing's UIManager defaults, so it must run after the language has been set for a file
 * chooser to pick up the new wording.
 */
import javax.swing.UIManager;

class AmLocale {
  /**
   * Language indexes. The arrays store their texts in this order, English first, then Estonian,
   * then Russian, so these constants can be passed straight to setValue. The dialog list in
   * userChangeLocaleLang uses the same positions.
   */
  static final int ENG=0,EST=1,RUS=2;
  /**
   * Current language index read by every accessor. It starts at 0 (ENG) because that is Java's
   * default int value, and setValue is the only method that assigns it. Nothing bounds it, so a
   * value outside 0..2 makes the next accessor call throw ArrayIndexOutOfBoundsException.
   */
  private static int l;
  /**
   * Only sizes the name array in userChangeLocaleLang. Raising it also needs a matching name
   * assignment there and a new entry appended to every text array, or lookups for the new index
   * throw.
   */
  private static int langCount=3; // number of locale languages: ENG + EST + RUS
  /**
   * Returns the raw index, not a name; compare it with ENG, EST or RUS.
   */
  public static int getValue() {
    return l;
  }
  /**
   * Assigns l before calling AmView.setLocaleNames, so any accessor reached from that call already
   * returns the new language's texts. The value k is stored without a range check.
   */
  public static void setValue(int k) {
    l=k;
    AmView.setLocaleNames();
  }

  /**
   * Show user dialog to change locale & return true (if changed) or false (also when canceled)
   */
  static boolean userChangeLocaleLang(AmFrame f) {
    // Stays false on cancel, on any result code other than 5, and when OK confirms the language
    // that is already active.
    boolean changed=false;
    // One slot per language. The slot index is also the language index, because the chosen list
    // position goes straight into setValue.
    String[] Langs=new String[langCount];
    // The names come through the accessors, so they appear in the currently active language. For
    // example, with l=EST the list shows Inglise, Eesti and Vene, the Estonian entries of these
    // three arrays.
    Langs[0]=English();
    Langs[1]=Estonian();
    Langs[2]=Russian();
    // Kept so a change can be detected after the dialog, because setValue overwrites l.
    int oldl=l;
    // The list receives this same array, so its item at index i names language i.
    AmList list = new AmList(Langs);
    // The dialog title is a fixed English string and does not follow the locale. The prompt does
    // follow it, through Select_locale_language, in the language active before the choice.
    AmDialog d = new AmDialog(f,"Locale language",
       3,Select_locale_language(),list);
    // Codes other than 3 and 5 match no case and leave the language as it was.
    int tul = d.getTulemus();
    switch (tul) {
      case 3: // canceled
      break;
      case 5: // ok
        // The selected position is stored as the language index unchecked. Choosing Russian, for
        // example, gives position 2, which equals RUS.
        setValue(list.getSelectedIndex());
        break;
    }
    // Compares indexes instead of trusting the result code. Pressing OK on the current language
    // still calls setValue, and with it AmView.setLocaleNames, but the method returns false.
    if (oldl!=l) changed=true;
    return changed;
  } // userChangeLocaleLang
  
  /**
   * Copies the current language's file chooser texts into UIManager defaults. Swing looks these
   * keys up when a chooser's UI is installed, so call this after setValue and before the chooser
   * is built. Each call overwrites the values stored under the same keys by the previous call.
   */
  static void SetFileChooserLabels() {
    // Assigned on both branches of the platform test below, so the empty start value is never what
    // gets stored.
    String homef="";
    UIManager.put("FileChooser.lookInLabelText", LookIn());
    // Mnemonics are passed as String values. The letter entries and the digit strings of
    // CancelMnemonic both go into UIManager unchanged.
    UIManager.put("FileChooser.lookInLabelMnemonic", LookInMnemonic());
    UIManager.put("FileChooser.fileNameLabelText", FileName());
    UIManager.put("FileChooser.fileNameLabelMnemonic", FileNameMnemonic());
    UIManager.put("FileChooser.filesOfTypeLabelText", FileType());
    UIManager.put("FileChooser.filesOfTypeLabelMnemonic", FileTypeMnemonic());
    UIManager.put("FileChooser.upFolderToolTipText",upFolderToolTipText());
    // Each tooltip text is also stored as the matching accessible name, so assistive technology
    // gets the same localized words as the tooltip.
    UIManager.put("FileChooser.upFolderAccessibleName",upFolderToolTipText());
    // The home button text depends on Am.isWindows. When it is true, homeFolderToolTipText is
    // used; on any other platform, homeFolderToolTipTextLinux is used. Both keys below then
    // receive the same string.
    if (Am.isWindows) homef=homeFolderToolTipText(); else homef=homeFolderToolTipTextLinux();
    UIManager.put("FileChooser.homeFolderToolTipText",homef);
    UIManager.put("FileChooser.homeFolderAccessibleName",homef);
    UIManager.put("FileChooser.newFolderToolTipText",newFolderToolTipText());
    UIManager.put("FileChooser.newFolderAccessibleName",newFolderToolTipText());
    UIManager.put("FileChooser.listViewButtonToolTipText",listViewButtonToolTipText());
    UIManager.put("FileChooser.listViewButtonAccessibleName",listViewButtonToolTipText());
    UIManager.put("FileChooser.detailsViewButtonToolTipText",detailsViewButtonToolTipText());
    UIManager.put("FileChooser.detailsViewButtonAccessibleName",detailsViewButtonToolTipText());
    // The chooser's cancel button takes Cancel(), not Cancel2(). The two arrays share the English
    // text and differ in their Estonian wording.
    UIManager.put("FileChooser.cancelButtonText", Cancel());
    UIManager.put("FileChooser.cancelButtonMnemonic", CancelMnemonic());
    UIManager.put("FileChooser.cancelButtonToolTipText",cancelButtonToolTipText());
    UIManager.put("FileChooser.fileSizeHeaderText",fileSizeHeaderText());
    // The column headers reuse the general Name, Type, Modified and Attributes arrays, so editing
    // any of them also changes the matching chooser heading. Only the size column has an array of
    // its own, fileSizeHeaderText.
    UIManager.put("FileChooser.fileNameHeaderText",Name());
    UIManager.put("FileChooser.fileTypeHeaderText",Type());
    UIManager.put("FileChooser.fileDateHeaderText",Modified());
    UIManager.put("FileChooser.fileAttrHeaderText",Attributes());
    UIManager.put("FileChooser.acceptAllFileFilterText",acceptAllFileFilterText());
  } // SetFileChooserLabels 

  /**
   * Caption of the chooser's accept-all filter. The (*.*) suffix is part of the stored text in all
   * three entries.
   */
  static String acceptAllFileFilterText() {return acceptAllFileFilterText[l];}
  static String[] acceptAllFileFilterText={"All Files (*.*)","K\u00f5ik Failid (*.*)","\u0412\u0441\u0435 \u0424\u0430\u0439\u043b\u044b (*.*)"};

  /**
   * Heading for the attributes column, stored under FileChooser.fileAttrHeaderText. It is a
   * general word that SetFileChooserLabels borrows.
   */
  static String Attributes() {return Attributes[l];}
  static String[] Attributes={"Attributes","Atribuudid","\u0410\u0442\u0440\u0438\u0431\u0443\u0442\u044b"};
  
  /**
   * Heading for the date column, stored under FileChooser.fileDateHeaderText.
   */
  static String Modified() {return Modified[l];}
  static String[] Modified={"Modified","Muudetud","\u0418\u0437\u043c\u0435\u043d\u0451\u043d"};

  static String Type() {return Type[l];}
  static String[] Type={"Type","T\u00fc\u00fcp","\u0422\u0438\u043f"};

  /**
   * The label already ends with a colon in all three languages, so the text is used exactly as
   * stored.
   */
  static String FileName() {return FileName[l];}
  static String[] FileName={"File name:","Faili nimi:","\u0418\u043c\u044f \u0444\u0430\u0439\u043b\u0430:"}; 

  /**
   * Size column heading. Size() further down holds a separate array with the same English word, so
   * editing one does not change the other.
   */
  static String fileSizeHeaderText() {return fileSizeHeaderText[l];}
  static String[] fileSizeHeaderText = {"Size","Suurus","\u0420\u0430\u0437\u043c\u0435\u0440"};

  /**
   * Tooltip for the chooser's cancel button. It is stored only as a tooltip, with no
   * accessible-name key beside it.
   */
  static String cancelButtonToolTipText() {return cancelButtonToolTipText[l];}
  static String[] cancelButtonToolTipText = {"Abort file chooser dialog","Sulgeda dialoog","\u0417\u0430\u043a\u0440\u044b\u0442\u044c \u0434\u0438\u0430\u043b\u043e\u0433"};

  /**
   * Unlike the single-letter strings of the other mnemonic arrays, these entries are strings of
   * digits. SetFileChooserLabels hands them to UIManager as they are.
   */
  static String CancelMnemonic() {return CancelMnemonic[l];}
  static String[] CancelMnemonic = {"67","76","1052"};

  /**
   * Details view button text. It is stored both as a tooltip and as that button's accessible name.
   */
  static String detailsViewButtonToolTipText() {return detailsViewButtonToolTipText[l];}
  static String[] detailsViewButtonToolTipText = {"Details","Detaailne vaade","\u0414\u0435\u0442\u0430\u043b\u044c\u043d\u044b\u0439 \u0432\u0438\u0434"};

  /**
   * The English and Estonian entries here are the same word, List.
   */
  static String listViewButtonToolTipText() {return listViewButtonToolTipText[l];}
  static String[] listViewButtonToolTipText = {"List","List","\u041b\u0438\u0441\u0442"};

  /**
   * Text for the new folder button, used for its tooltip and its accessible name.
   */
  static String newFolderToolTipText() {return newFolderToolTipText[l];}
  static String[] newFolderToolTipText = {"Create New Folder","Luua uus kataloog","\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u043a\u0430\u0442\u0430\u043b\u043e\u0433"};

  /**
   * Read only on the Windows branch of SetFileChooserLabels. The Estonian entry keeps the English
   * word Desktop.
   */
  static String homeFolderToolTipText() {return homeFolderToolTipText[l];}
  static String[] homeFolderToolTipText = {"Desktop","Desktop","\u0414\u0435\u0446\u043a\u0442\u043e\u044f\u044f \u0434\u0438\u0440\u0435\u043a\u0442\u043e\u0440i\u0439\u044f"};

  /**
   * A question that ends in a question mark in all three languages. The initializer puts one
   * language per line, in ENG, EST, RUS order.
   */
  static String project_with_name() {return project_with_name[l];}
  static String[] project_with_name = {"Project with the same name is already exists. Overwrite?",
    "Sama nimega projekt juba olemas. Kas \u00fcmber kirjutada?",
    "\u041f\u0440oek\u0442 \u0441 \u0442ak\u0438\u043c \u0438\u043ce\u043de\u043c \u0443\u0436e \u0441\u0443\u0449e\u0441\u0442\u0432\u0443e\u0442. \u041fe\u0440e\u043f\u0438\u0441a\u0442\u044c?"};

  /**
   * Read by SetFileChooserLabels whenever Am.isWindows is false, so it covers every platform other
   * than Windows.
   */
  static String homeFolderToolTipTextLinux() {return homeFolderToolTipTextLinux[l];}
  static String[] homeFolderToolTipTextLinux = {"Home","Kodu kataloog","\u0414\u043e\u043c\u0430\u0448\u043d\u044f\u044f \u0434\u0438\u0440\u0435\u043a\u0442\u043e\u0440\u0438\u044f"};

  /**
   * Up-one-level text, stored as both the tooltip and the accessible name of that chooser button.
   */
  static String upFolderToolTipText() {return upFolderToolTipText[l];}
  static String[] upFolderToolTipText = {"Up One Level","\u00dclem kataloogisse","\u0412 \u0432\u0435\u0440\u0445\u043d\u0438\u0439 \u043a\u0430\u0442\u0430\u043b\u043e\u0433"};

  /**
   * From here on the arrays hold general interface texts. Each accessor returns element l of the
   * array with the same identifier; Java keeps method and field names apart, so a method and a
   * field can share one name.
   */
  static String Actions() {return Actions[l];}
  static String[] Actions={"Actions","Tegevused","\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f"};

  /**
   * Activate has its counterpart in Deactivate further down, with its own entry in each language.
   */
  static String Activate() {return Activate[l];}
  static String[] Activate={"Activate","Aktiveerida","Ak\u0442\u0438\u0432\u0438\u0437\u0438\u0440o\u0432a\u0442\u044c"};

  /**
   * Add_new_base_language pairs with Remove_base_language, and Add_new_view with Remove_view. Each
   * is a separate array, so renaming one action does not rename its counterpart.
   */
  static String Add_new_base_language() {return Add_new_base_language[l];}
  static String[] Add_new_base_language={"Add new base language","Lisada uus baaskeel","\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u044f\u0437\u044b\u043a"};

  static String Add_new_view() {return Add_new_view[l];}
  static String[] Add_new_view={"Add new view","Lisada uus vaade","\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u0432\u0438\u0434"};
  
  static String Algorithm() {return Algorithm[l];}
  static String[] Algorithm={"Algorithm","Algoritm","A\u043b\u0433o\u0440\u0438\u0442\u043c"};

  /**
   * Alert and Warning share their Estonian and Russian entries and differ only in English.
   */
  static String Alert() {return Alert[l];}
  static String[] Alert={"Alert","Hoiatus","\u041f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435"};

  static String All() {return All[l];}
  static String[] All={"All","K\u00f5ik","\u0412\u0441e"};

  static String Amadeus_images() {return Amadeus_images[l];}
  static String[] Amadeus_images={"Amadeus images","Amadeus piltid","Amadeus \u043a\u0430\u0440\u0442\u0438\u043d\u043a\u0438"};
  
  static String Arrow() {return Arrow[l];}
  static String[] Arrow={"Arrow","Nool","\u0421\u0442\u0440\u0435\u043b\u043a\u0430"};

  /**
   * The English text asks whether to cut all sketchy text, so this entry is a question rather than
   * a caption.
   */
  static String All_info_will_be_lost() {return All_info_will_be_lost[l];}
  static String[] All_info_will_be_lost={"Cut all sketchy text?","Kustutada kogu skeemtekst?","\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0435\u0441 \u0441\u043a\u0435\u0435m \u0442\u0435\u043a\u0441\u0442?"};

  /**
   * A lower-case noun, unlike most of the capitalized captions around it.
   */
  static String annulment() {return annulment[l];}
  static String[] annulment={"annulment","tagasiv\u00f5tt","a\u043d\u043d\u0443\u043b\u0438\u0440o\u0432a\u043d\u0438e"};

  /**
   * Back and Prev have different English and Estonian words but the same third entry.
   */
  static String Back() {return Back[l];}
  static String[] Back={"Back","Tagasi","\u041da\u0437a\u0434"};

  static String Base() {return Base[l];}
  static String[] Base={"Base","Baas","\u0411\u0430\u0437\u0430"};

  /**
   * Base_language and base_language differ only in the case of their English and Estonian texts,
   * and their third entries are identical. Choose by the capitalization needed where the text
   * appears.
   */
  static String Base_language() {return Base_language[l];}
  static String[] Base_language={"Base language","Baaskeel","\u0411\u0430\u0437\u043e\u0432\u044b\u0439 \u044f\u0437\u044b\u043a"};

  static String base_language() {return base_language[l];}
  static String[] base_language={"base language","baaskeel","\u0411\u0430\u0437\u043e\u0432\u044b\u0439 \u044f\u0437\u044b\u043a"};

  /**
   * This array and the four Base_language_* arrays that follow hold complete messages rather than
   * single words.
   */
  static String Base_language_active() {return Base_language_active[l];}
  static String[] Base_language_active={"Given base language is already active .",
    "Antud nimega baaskeel on juba aktiivne","\u0414\u0430\u043d\u043d\u044b\u0439 \u044f\u0437\u044b\u043a \u0443\u0436\u0435 \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d."};

  static String Base_language_exists() {return Base_language_exists[l];}
  static String[] Base_language_exists={"Given base language already exists.",
    "Antud nimega baaskeel juba eksisteerib.","\u0414\u0430\u043d\u043d\u044b\u0439 \u044f\u0437\u044b\u043a \u0443\u0436\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442."};

  static String Base_language_delete() {return Base_language_delete[l];}
  static String[] Base_language_delete={"Given base language removing is not advisible .",
    "Antud nimega baaskeelt kustutada ei ole soovitatav.","\u0423\u0434\u0430\u043b\u0435\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u043e\u0433\u043e \u044f\u0437\u044b\u043a\u0430 \u043d\u0435\u0436\u0435\u043b\u0430\u0442\u0435\u043b\u044c\u043d\u043e."};

  /**
   * Phrased as a question, unlike Base_language_delete, which is a statement.
   */
  static String Base_language_delete_final() {return Base_language_delete_final[l];}
  static String[] Base_language_delete_final={"Do you want delete base language irretrievably?","Kas soovite antud baaskeelt l\u00f5plikult kustutada?",
    "\u0412\u044b \u0436\u0435\u043b\u0430\u0435\u0442\u0435 \u0431\u0435\u0437\u0432\u043e\u0437\u0432\u0440\u0430\u0442\u043d\u043e \u0441\u0442\u0435\u0440\u0435\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0439 \u0431\u0430\u0437\u043e\u0432\u044b\u0439 \u044f\u0437\u044b\u043a?"};

  static String Base_language_restore() {return Base_language_restore[l];}
  static String[] Base_language_restore={"Given base language restoring is not possible .",
    "Antud nimega baaskeelt taastada ei ole v\u00f5imalik","\u0412occ\u0442a\u043do\u0432\u043be\u043d\u0438e \u0434\u0430\u043d\u043d\u043e\u0433\u043e \u044f\u0437\u044b\u043a\u0430 \u043d\u0435\u0432o\u0437\u043co\u0436\u043d\u043e."};

  /**
   * Bring is a plain verb caption, one entry per language.
   */
  static String Bring() {return Bring[l];}
  static String[] Bring={"Bring","Tuua","\u041f\u0440\u0438\u043de\u0441\u0442\u0438"};

  static String Branch() {return Branch[l];}
  static String[] Branch={"Branch","Haru","\u0412\u0435\u0442\u0432\u044c"};

  static String Braces() {return Braces[l];}
  static String[] Braces={"Braces","Looksulud","\u0424\u0438\u0433\u0443\u0440\u043d\u044be \u0441ko\u0431k\u0438"};

  /**
   * branch_type follows the same pattern as head_type, primitive_type and scheme_type: a
   * lower-case English phrase naming a kind of element.
   */
  static String branch_type() {return branch_type[l];}
  static String[] branch_type={"branch type","haruliik","\u0422\u0438\u043f \u0432\u0435\u0442\u0432\u0438"};

  static String Break_to_outer_level() {return Break_to_outer_level[l];}
  static String[] Break_to_outer_level={"Break to outer level","Katkestus globaaltasemele","\u043f\u0440\u0435\u0440\u044b\u0432\u0430\u043d\u0438\u0435 \u043d\u0430 \u0433\u043b\u043e\u0431\u0430\u043b\u044c\u043d\u043e\u043c \u0443\u0440\u043e\u0432\u043d\u0435"};

  /**
   * Break_point is the singular caption. break_points is the plural, and its English text keeps
   * the underscore.
   */
  static String Break_point() {return Break_point[l];}
  static String[] Break_point={"Break point","Vahepeatus","\u041f\u0440\u0438o\u0441\u0442a\u043do\u0432ka"};

  static String break_points() {return break_points[l];}
  static String[] break_points={"break_points","vahepeatused","\u043f\u0440\u0438o\u0441\u0442a\u043do\u0432k\u0438"};

  /**
   * Box holds a single word in English and a longer compound in Estonian.
   */
  static String Box() {return Box[l];}
  static String[] Box={"Box","Kastvaade","\u042f\u0449\u0438k\u0438"};
  
  static String Cancel() {return Cancel[l];}
  static String[] Cancel={"Cancel","Loobun","\u041e\u0442\u043c\u0435\u043d\u0430"};

  /**
   * Cancel2 keeps the English word Cancel but uses a different Estonian word from Cancel, so
   * choose between them by the wording wanted.
   */
  static String Cancel2() {return Cancel2[l];}
  static String[] Cancel2={"Cancel","T\u00fchistada","O\u0442\u043ce\u043d\u0438\u0442\u044c"};

  /**
   * Cannot and Failed share their Estonian and Russian entries and differ only in English.
   */
  static String Cannot() {return Cannot[l];}
  static String[] Cannot={"Cannot","Ei saa","\u041d\u0435\u043b\u044c\u0437\u044f"};

  static String Change() {return Change[l];}
  static String[] Change={"Change","Muuta","\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c"};

  static String Clipboard() {return Clipboard[l];}
  static String[] Clipboard={"Clipboard","Varulaud","\u0414\u043e\u0441\u043a\u0430"};

  /**
   * A full instruction rather than a single word, in each language.
   */
  static String Close_all_other_frames() {return Close_all_other_frames[l];}
  static String[] Close_all_other_frames={"Close all other frames","Sulgege k\u00f5ik teised raamid","\u0417ak\u0440o\u0439\u0442e \u0432\u0441e o\u0441\u0442\u043b\u044c\u043d\u044be ok\u043da"};

  static String Closing() {return Closing[l];}
  static String[] Closing={"Closing","Sulgemine","\u0414\u043e\u0441\u043a\u0430"};

  /**
   * Comment is a plain noun caption.
   */
  static String Comment() {return Comment[l];}
  static String[] Comment={"Comment","Kommentaar","\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439"};

  /**
   * Compose is a verb caption, one entry per language.
   */
  static String Compose() {return Compose[l];}
  static String[] Compose={"Compose","Koostada","\u0421o\u0441\u0442a\u0432\u0438\u0442\u044c"};

  static String Condition() {return Condition[l];}
  static String[] Condition={"Condition","Tingimus","\u0423\u0441\u043b\u043e\u0432\u0438\u0435"};

  static String Content_of_selected_skecth() {return Content_of_selected_skecth[l];}
  static String[] Content_of_selected_skecth={"Content of selected skecth","Valitud skeemi sisu","\u0421o\u0434e\u0440\u0436a\u043de \u0432\u044b\u0431\u0440a\u043d\u043do\u0439 cxe\u043c\u044b"};

  /**
   * converter and configuration are lower-case nouns, unlike the capitalized captions around them.
   */
  static String converter() {return converter[l];}
  static String[] converter={"converter","konverter","ko\u043d\u0432e\u0440\u0442e\u0440"};

  static String configuration() {return configuration[l];}
  static String[] configuration={"configuration","konfiguratsioon","ko\u043d\u0444\u0438\u0433\u0443\u0440a\u0446\u0438\u044f"};

  static String contains() {return contains[l];}
  static String[] contains={"contains","sisaldab","\u0423\u0441\u043b\u043e\u0432\u0438\u0435"};

  /**
   * Holds the bare verb; no question mark is part of the stored text.
   */
  static String ContinueQuestion() {return ContinueQuestion[l];}
  static String[] ContinueQuestion={"Continue","J\u00e4tkata","\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c"};

  /**
   * Corrected is a past participle, in the same form as Replaced further down.
   */
  static String Corrected() {return Corrected[l];}
  static String[] Corrected={"Corrected","Parandatud","\u0418\u0441\u043f\u0440a\u0432\u043be\u043do"};

  /**
   * Copy, Cut and Paste are separate arrays; each edit action has its own entry per language.
   */
  static String Copy() {return Copy[l];}
  static String[] Copy={"Copy","Kopeerida","\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  /**
   * Cut and Remove share the Estonian word, so in Estonian both read the same.
   */
  static String Cut() {return Cut[l];}
  static String[] Cut={"Cut","Eemaldada","\u0412\u044b\u0440\u0435\u0437\u0430\u0442\u044c"};

  /**
   * Current is a single adjective caption.
   */
  static String Current() {return Current[l];}
  static String[] Current={"Current","Jooksev","\u0422\u0435\u043a\u0443\u0448\u0438\u0439"};

  /**
   * Data_Fields uses an underscore in the identifier where the English text has a space.
   */
  static String Data_Fields() {return Data_Fields[l];}
  static String[] Data_Fields={"Data Fields","Admev\u00e4ljad","\u041fo\u043b\u044f \u0434\u043b\u044f \u0434a\u043d\u044bx"};
  
  /**
   * Counterpart of Activate, with its own entry in each language.
   */
  static String Deactivate() {return Deactivate[l];}
  static String[] Deactivate={"Deactivate","Deaktiveerida","\u0414eak\u0442\u0438\u0432\u0438\u0437\u0438\u0440o\u0432a\u0442\u044c"};

  /**
   * Default is a single word in English and Estonian; the third entry is a longer phrase.
   */
  static String Default() {return Default[l];}
  static String[] Default={"Default","Vaike","\u041f\u043e \u0443\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u044e"};
  
  /**
   * Delete is a verb caption, separate from Remove and Cut.
   */
  static String Delete() {return Delete[l];}
  static String[] Delete={"Delete","Kustutada","\u0421\u0442\u0435\u0440\u0435\u0442\u044c"};

  /**
   * Didntreplace, Replace and Replaced are three separate arrays, so each form is edited on its
   * own.
   */
  static String Didntreplace() {return Didntreplace[l];}
  static String[] Didntreplace={"Did not replace","Ei asendanud","\u041d\u0435 \u0437\u0430\u043c\u0435\u043d\u0435\u043d"};
  
  /**
   * Done holds mixed-case words. DONE below holds the upper-case form in each language.
   */
  static String Done() {return Done[l];}
  static String[] Done={"Done","Valmis","\u0413o\u0442o\u0432o"};

  /**
   * Upper-case counterpart of Done. The Russian entry mixes escapes and Latin capitals, so compare
   * it by content, not by its spelling.
   */
  static String DONE() {return DONE[l];}
  static String[] DONE={"DONE","VALMIS","\u0413OTO\u0412O"};

  /**
   * DTree, MTree and STree keep the English text as their third entry; only the Estonian entry
   * differs.
   */
  static String DTree() {return DTree[l];}
  static String[] DTree={"DTree","DPuu","DTree"};

  /**
   * Edit is a single-word caption in each language.
   */
  static String Edit() {return Edit[l];}
  static String[] Edit={"Edit","Toimeti","\u041f\u0440\u0430\u0432\u043a\u0430"};

  /**
   * Enclose is a verb caption, one entry per language.
   */
  static String Enclose() {return Enclose[l];}
  static String[] Enclose={"Enclose","Haarata","\u0417\u0430\u043a\u043b\u044e\u0447\u0430\u0442\u044c"};

  /**
   * END is the upper-case form of End; the two arrays are kept separately.
   */
  static String END() {return END[l];}
  static String[] END={"END","L\u00d5PPU","\u0412 KO\u041dE\u0426"};

  static String End() {return End[l];}
  static String[] End={"End","L\u00f5ppu","\u0412 ko\u043de\u0446"};

  /**
   * English, Estonian and Russian return each language's name in the current language and fill the
   * locale dialog list. With l=RUS, all three names come from the third entries.
   */
  static String English() {return English[l];}
  static String[] English={"English","Inglise","A\u043d\u0433\u043b\u0438\u0439\u0441k\u0438\u0439"};

  /**
   * Engraft is a single-verb caption, one entry per language.
   */
  static String Engraft() {return Engraft[l];}
  static String[] Engraft={"Engraft","Pookida","\u041f\u0440\u0438\u0432\u0438\u0432a\u0442\u044c"};

  /**
   * Error is capitalized; error below holds the lower-case form in each language.
   */
  static String Error() {return Error[l];}
  static String[] Error={"Error","Viga","\u041e\u0448\u0438\u0431\u043a\u0430"};

  static String error() {return error[l];}
  static String[] error={"error","viga","o\u0448\u0438\u0431ka"};

  /**
   * Its position, index 1, must match EST, because userChangeLocaleLang puts this name in list
   * slot 1.
   */
  static String Estonian() {return Estonian[l];}
  static String[] Estonian={"Estonian","Eesti","\u042d\u0441\u0442o\u043dck\u0438\u0439"};

  /**
   * Exit and Out share the Estonian word, so in Estonian both read the same.
   */
  static String Exit() {return Exit[l];}
  static String[] Exit={"Exit","V\u00e4lja","\u0412\u044bxo\u0434"};
  
  static String Export() {return Export[l];}
  static String[] Export={"Export","Eksportida","\u042d\u043a\u0441\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  /**
   * ExportTip and ImportTip both name the HTML/XML format. Edit both when that wording changes.
   */
  static String ExportTip() {return ExportTip[l];}
  static String[] ExportTip={"Save current SKM-text as HTML/XML file","Salvesatada jooksev skeemteskt HTML/XML failina",
    "\u0417a\u043f\u0438\u0441a\u0442\u044c \u0442ek\u0443\u0449\u0438\u0439 \u0441xe\u043c\u043d\u044b\u0439 \u0442ek\u0441\u0442 \u0432 \u0432\u0438\u0434e HTML/XML \u0444a\u0439\u043ba"};

  /**
   * Family is a single noun caption.
   */
  static String Family() {return Family[l];}
  static String[] Family={"Family","Vahmiil","\u0420o\u0434\u043d\u044f"};

  /**
   * Find is a single verb caption.
   */
  static String Find() {return Find[l];}
  static String[] Find={"Find","Leida","\u041d\u0430\u0439\u0442\u0438"};
  
  /**
   * format is a lower-case noun caption.
   */
  static String format() {return format[l];}
  static String[] format={"format","formaat","\u0444\u043e\u0440\u043c\u0430\u0442"};

  /**
   * If java.io.File is ever imported here, a qualified use such as File.separator resolves to this
   * array, because a variable wins over a type of the same simple name. Write java.io.File in full
   * instead.
   */
  static String File() {return File[l];}
  static String[] File={"File","Fail","\u0424\u0430\u0439\u043b"};

  /**
   * A question ending in Replace? in English, with one complete sentence per language.
   */
  static String File_exists() {return File_exists[l];}
  static String[] File_exists={"Given directory/file already exists. Replace?","Antud kataloog/fail juba eksisteerib. Asendada?","\u0414\u0430\u043d\u043d\u044b\u0439 \u043a\u0430\u0442\u0430\u043b\u043e\u0433/\u0444\u0430\u0439\u043b \u0443\u0436\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442. \u0417\u0430\u043c\u0435\u043d\u0438\u0442\u044c?"};
  
  /**
   * Single-character mnemonic strings for the chooser labels, put into UIManager unchanged.
   */
  static String FileNameMnemonic() {return FileNameMnemonic[l];}
  static String[] FileNameMnemonic={"n","n","\u0444"}; 

  /**
   * Label for the chooser's file type selector; FileTypeMnemonic below supplies its mnemonic.
   */
  static String FileType() {return FileType[l];}
  static String[] FileType={"Files of type: ","Faili liik:","\u0422\u0438\u043f \u0444\u0430\u0439\u043b\u043e\u0432:"};
  
  static String FileTypeMnemonic() {return FileTypeMnemonic[l];}
  static String[] FileTypeMnemonic={"t","l","\u0422"}; 

  static String Failed() {return Failed[l];}
  static String[] Failed={"Failed","Ei saa","\u041d\u0435\u043b\u044c\u0437\u044f"};

  /**
   * Frame is a single noun caption.
   */
  static String Frame() {return Frame[l];}
  static String[] Frame={"Frame","Raam","\u0420\u0430\u043c\u043a\u0430"};

  /**
   * A lower-case fragment starting with a preposition, so it reads as the tail of a longer phrase.
   */
  static String from_system_clipboard() {return from_system_clipboard[l];}
  static String[] from_system_clipboard={"from system clipboard","s\u00fcsteemi l\u00f5ikelaualt","c c\u0438c\u0442e\u043c\u043do\u0433o \u0431\u0443\u0444\u044d\u0440a o\u0431\u043ce\u043da"};

  /**
   * Given is a single-word caption.
   */
  static String Given() {return Given[l];}
  static String[] Given={"Given","Antud","\u0414a\u043do"};
  
  /**
   * Go is a single verb caption.
   */
  static String Go() {return Go[l];}
  static String[] Go={"Go","Minna","\u0418\u0434\u0442\u0438"};

  static String Group() {return Group[l];}
  static String[] Group={"Group","Grupeerida","C\u0433\u0440\u0443\u043f\u043f\u0438\u0440o\u0432a&#1090;\u044c"};

  /**
   * Group_of_heads, Group_of_members, Group_of_row_elements and Group_of_rows are separate arrays,
   * each with one phrase per language.
   */
  static String Group_of_heads() {return Group_of_heads[l];}
  static String[] Group_of_heads={"Group of heads","Peade grupp","\u0413\u0440\u0443\u043f\u043f\u0430 \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043a\u043e\u0432"};

  static String Group_of_members() {return Group_of_members[l];}
  static String[] Group_of_members={"Group of members","Liikmete grupp","\u0413\u0440\u0443\u043f\u043f\u0430 \u0447\u043b\u0435\u043d\u043e\u0432"};

  static String Group_of_row_elements() {return Group_of_row_elements[l];}
  static String[] Group_of_row_elements={"Group of row elements","Reaelementide grupp","\u0413\u0440\u0443\u043f\u043f\u0430 \u044d\u043b\u0435\u043c\u0435\u043d\u0442\u043e\u0432 \u0440\u044f\u0434\u0430"};
  
  static String Group_of_rows() {return Group_of_rows[l];}
  static String[] Group_of_rows={"Group of rows","Ridade grupp","\u0413\u0440\u0443\u043f\u043f\u0430 \u0440\u044f\u0434\u043e\u0432"};

  /**
   * Head is a noun caption; head_type below holds the related lower-case phrase.
   */
  static String Head() {return Head[l];}
  static String[] Head={"Head","Pea","\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a"};

  static String head_type() {return head_type[l];}
  static String[] head_type={"head type","pea liik","\u0442\u0438\u043f \u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043a\u0430"};

  /**
   * Help is a single-word caption.
   */
  static String Help() {return Help[l];}
  static String[] Help={"Help","Abi-info","\u041f\u043e\u043c\u043e\u0449\u044c"};

  /**
   * HOME is an upper-case caption, in the same style as END.
   */
  static String HOME() {return HOME[l];}
  static String[] HOME={"HOME","KOJU","K \u041dA\u0427A\u041b\u0423"};

  /**
   * Ifstatement, Loopstatement, Switchstatement and Trycatchstatement keep the hyphenated name in
   * their English text, while the identifiers drop the hyphens because Java names cannot contain
   * them.
   */
  static String Ifstatement() {return Ifstatement[l];}
  static String[] Ifstatement={"If-statement","Tingimusdirektiiv","\u0423\u0441\u043bo\u0432\u043d\u044b\u0439 o\u043fepa\u0442op"};

  /**
   * Illegal is a single adjective caption.
   */
  static String Illegal() {return Illegal[l];}
  static String[] Illegal={"Illegal","Lubamatu","\u041d\u0435\u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u043d\u044b\u0439"};

  static String Import() {return Import[l];}
  static String[] Import={"Import","Importida","\u0418\u043c\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  /**
   * Describes input from HTML/XML, the counterpart of ExportTip.
   */
  static String ImportTip() {return ImportTip[l];}
  static String[] ImportTip={"Input SKM-text from HTML/XML file","Sisestada HTML/XML kujul salvestatud skeemtekst",
    "\u0412\u0432o\u0434 \u0441xe\u043c\u043do\u0433o \u0442ek\u0441\u0442a, \u0437a\u043f\u0438\u0441a\u043d\u043do\u0433o \u0432 \u0432\u0438\u0434e HTML/XML"};

  /**
   * Input and Insert are separate arrays with different words in each language.
   */
  static String Input() {return Input[l];}
  static String[] Input={"Input","Sisestada","\u0412\u0432ec\u0442\u0438"};

  static String Insert() {return Insert[l];}
  static String[] Insert={"Insert","Lisada","\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c"};

  /**
   * Into is a single-word caption.
   */
  static String Into() {return Into[l];}
  static String[] Into={"Into","Sisse","\u0412"};
  
  /**
   * A lower-case fragment beginning with a preposition, like from_system_clipboard.
   */
  static String in_primitive() {return in_primitive[l];}
  static String[] in_primitive={"in primitive","primitiivis","\u0432 \u043f\u0440\u0438\u043c\u0438\u0442\u0438\u0432e"};

  /**
   * The English and Estonian entries are the same word, Info.
   */
  static String Info() {return Info[l];}
  static String[] Info={"Info","Info","\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f"};
  
  /**
   * Image is a single noun caption.
   */
  static String Image() {return Image[l];}
  static String[] Image={"Image","Pilt","Ka\u0440\u0442\u0438\u043dka "};

  /**
   * The English text is Base name, a caption for entering a base language's name.
   */
  static String InsertLangName() {return InsertLangName[l];}
  static String[] InsertLangName={"Base name","Baaskeele nimi","\u0418\u043c\u044f \u044f\u0437\u044b\u043a\u0430"};

  static String Is_not_plain_text() {return Is_not_plain_text[l];}
  static String[] Is_not_plain_text={"Is not plain text","Pole lihttekst","\u041d\u0435 \u043f\u0440\u043e\u0441\u0442\u043e\u0439 \u0442\u0435\u043a\u0441\u0442"};  

  static String Is_not_plain_model() {return Is_not_plain_model[l];}
  static String[] Is_not_plain_model={"Is not plain model","Pole lihtmudel","\u041d\u041d\u041d\u0435 \u043f\u0440\u043e\u0441\u0442\u043e\u0439 \u0442\u0435\u043a\u0441\u0442"};
  
  /**
   * A lower-case fragment without a subject, so it reads as the end of a longer message.
   */
  static String is_not_saved() {return is_not_saved[l];}
  static String[] is_not_saved={"is not saved","ei ole  salvestatud","\u043d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d"};

  static String leaving_arrows() {return leaving_arrows[l];}
  static String[] leaving_arrows={"leaving arrows","lahkuvaid nooli","\u0412\u044b\u0431\u043e\u0440 \u044f\u0437\u044b\u043a\u0430"};
  
  /**
   * The field List likewise takes precedence over a type of the same simple name in qualified
   * expressions inside this class, so java.util.List would have to be written in full.
   */
  static String List() {return List[l];}
  static String[] List={"List","Loend","\u0421\u043f\u0438\u0441ok"};

  /**
   * Locale is a short caption and Locale_language the longer name of the setting. The dialog in
   * userChangeLocaleLang uses neither: its title is a fixed English string.
   */
  static String Locale() {return Locale[l];}
  static String[] Locale={"Locale","Kohastus","\u0412\u044b\u0431\u043e\u0440 \u044f\u0437\u044b\u043a\u0430"};

  static String Locale_language() {return Locale_language[l];}
  static String[] Locale_language={"Locale language","Suhtluskeel","\u042f\u0437\u044bk o\u0431\u0449e\u043d\u0438\u044f"};

  /**
   * Loop is a single noun caption; Loopstatement below holds the statement form.
   */
  static String Loop() {return Loop[l];}
  static String[] Loop={"Loop","Silmus","\u0426\u0438\u043a\u043b"};

  static String Loopstatement() {return Loopstatement[l];}
  static String[] Loopstatement={"Loop-statement","Ts\u00fcklidirektiiv","O\u043fepa\u0442op \u0446\u0438k\u043ba"};

  /**
   * LookIn gives the chooser's look-in label, with its colon included; LookInMnemonic below
   * supplies its mnemonic.
   */
  static String LookIn() {return LookIn[l];}
  static String[] LookIn={"Look in:","Kus otsida:","\u0418\u0441\u043a\u0430\u0442\u044c \u0432:"};
  
  static String LookInMnemonic() {return LookInMnemonic[l];}
  static String[] LookInMnemonic={"i","K","\u0418"};

  /**
   * macro is the lower-case singular and Macros the capitalized plural; the two arrays are
   * separate.
   */
  static String macro() {return macro[l];}
  static String[] macro={"macro","makro","\u043c\u0430\u043a\u0440\u043e\u0441"};
  
  static String Macros() {return Macros[l];}
  static String[] Macros={"Macros","Makrod","\u041c\u0430\u043a\u0440\u043e\u0441\u044b"};
  
  /**
   * Method is a single noun caption.
   */
  static String Method() {return Method[l];}
  static String[] Method={"Method","Meetod","Me\u0442o\u0434"};

  /**
   * missing is a lower-case word, so it reads as part of a sentence.
   */
  static String missing() {return missing[l];}
  static String[] missing={"missing","puudub","\u043e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442"};

  /**
   * Model and Module are separate nouns, with different words in each language.
   */
  static String Model() {return Model[l];}
  static String[] Model={"Model","Mudel","\u041c\u043e\u0434\u0435\u043b\u044c"};

  static String Module() {return Module[l];}
  static String[] Module={"Module","Moodul","\u041c\u043e\u0434\u0443\u043b\u044c"};

  static String MTree() {return MTree[l];}
  static String[] MTree={"MTree","MPuu","MTree"};

  /**
   * Multi is a prefix-like word; its third entry ends with a hyphen.
   */
  static String Multi() {return Multi[l];}
  static String[] Multi={"Multi","Mitmik","\u041c\u0443\u043b\u044c\u0442\u0438-"};

  /**
   * Name also heads the chooser's file name column. name below holds the lower-case forms of the
   * same words.
   */
  static String Name() {return Name[l];}
  static String[] Name={"Name","Nimi","\u0418\u043c\u044f"};

  static String name() {return name[l];}
  static String[] name={"name","nimi","\u0438\u043c\u044f"};

  /**
   * Newline is a single caption in each language.
   */
  static String Newline() {return Newline[l];}
  static String[] Newline={"Newline","Poolitus","\u041fe\u0440e\u0432o\u0434 \u0441\u0442\u0440ok\u0438"};

  static String Next() {return Next[l];}
  static String[] Next={"Next","Jrgm","\u0412\u043fe\u0440\u0451\u0434"};

  /**
   * New is a single adjective caption.
   */
  static String New() {return New[l];}
  static String[] New={"New","Uus","\u041d\u043e\u0432\u044b\u0439"};

  static String New_graphics_frame() {return New_graphics_frame[l];}
  static String[] New_graphics_frame={"New graphics frame","Uus graafikaraam","\u041d\u043e\u0432\u0430\u044f \u0433\u0440\u0430\u0444\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u0440\u0430\u043c\u043a\u0430"};

  /**
   * No and None share their third entry and differ in English and Estonian.
   */
  static String No() {return No[l];}
  static String[] No={"No","Ei","\u041d\u0435\u0442"};

  /**
   * A lower-case fragment that reads as the end of a message.
   */
  static String not_localized() {return not_localized[l];}
  static String[] not_localized={"not localized","lokaliseerimata","\u043de \u043boka\u043b\u0438\u0437o\u0432a\u043da"};

  /**
   * A complete message, with one sentence per language on separate initializer lines.
   */
  static String No_file_name_selected_in_project() {return No_file_name_selected_in_project[l];}
  static String[] No_file_name_selected_in_project={"No file name selected in project","Projektis on faili nimi valimata",
    "\u0412 \u043f\u0440oek\u0442e \u0438\u043c\u044f \u0444a\u0439\u043ba \u043de \u0432\u044b\u0431\u0440a\u043do"};

  /**
   * A short complete phrase in each language.
   */
  static String Nothing_to_do() {return Nothing_to_do[l];}
  static String[] Nothing_to_do={"Nothing to do","Ei ole midagi teha","\u041de\u0442 \u043d\u0438\u0447e\u0433o \u0434e\u043ba\u0442\u044c"};

  static String None() {return None[l];}
  static String[] None={"None","M\u00e4\u00e4ramata","\u041d\u0435\u0442"};
  
  /**
   * Normalize is a verb caption.
   */
  static String Normalize() {return Normalize[l];}
  static String[] Normalize={"Normalize","Normaliseerida","\u041d\u043e\u0440\u043c\u0430\u043b\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  /**
   * Not_implemented is a short status phrase.
   */
  static String Not_implemented() {return Not_implemented[l];}
  static String[] Not_implemented={"Not implemented","Teostamata","\u041de \u0440ea\u043b\u0438\u0437o\u0432a\u043do"};

  /**
   * A lower-case fragment, like not_localized.
   */
  static String not_closed() {return not_closed[l];}
  static String[] not_closed={"not closed","sulgemata","\u043de \u0437ak\u0440\u044b\u0442"};
    
  /**
   * Ok and Yes share their third entry, so in Russian an Ok button and a Yes button read alike.
   */
  static String Ok() {return Ok[l];}
  static String[] Ok={"Ok","Olgu","\u0414\u0430"};
  
  /**
   * Open is a single verb caption; OpenTip below holds its longer description.
   */
  static String Open() {return Open[l];}
  static String[] Open={"Open","Avada","\u041e\u0442\u043a\u0440\u044b\u0442\u044c"};
  
  static String OpenTip() {return OpenTip[l];}
  /**
   * OpenTip and SaveTip keep the script names Open-script and Save-script in English in every
   * language, so those names stay untranslated.
   */
  static String[] OpenTip={"Open (perform Open-script for) file which name is currently selected in project",
  "Avada fail (sooritada Open-script failiga), mille nimi on projektis parajasti valitud",
  "O\u0442k\u0440\u044b\u0442\u044c \u0444a\u0439\u043b (\u043f\u0440\u0438\u043ce\u043d\u0438\u0442\u044c Open-script \u0434\u043b\u044f \u0444a\u0439\u043ba), \u0438\u043c\u044f ko\u0442o\u0440o\u0433o \u043f\u0440e\u0434\u0432a\u0440\u0438\u0442e\u043b\u044c\u043do \u0432\u044b\u0431\u0440a\u043do \u0432 \u043fpoek\u0442e"};

  /**
   * Out is a single-word caption; its Estonian word is the same as Exit's.
   */
  static String Out() {return Out[l];}
  static String[] Out={"Out","V\u00e4lja","\u0418\u0437"};

  /**
   * Parse is the verb; Parse_tree below holds the noun phrase.
   */
  static String Parse() {return Parse[l];}
  static String[] Parse={"Parse","Parsida","\u041fa\u0440\u0441o\u0432a\u0442\u044c"};
  
  static String Parse_tree() {return Parse_tree[l];}
  static String[] Parse_tree={"Parse tree","Parsipuu","\u041fa\u0440\u0441e \u0434e\u0440e\u0432o"};
  
  /**
   * Paste is a verb caption, one entry per language.
   */
  static String Paste() {return Paste[l];}
  static String[] Paste={"Paste","Kleepida","\u0412\u0441\u0442\u0430\u0432\u0438\u0442\u044c"};
  
  /**
   * plain is a lower-case adjective, so it reads as part of a phrase.
   */
  static String plain() {return plain[l];}
  static String[] plain={"plain","liht","\u043f\u0440\u043e\u0441\u0442\u043e\u0439"};

  /**
   * Preferences is a single noun caption.
   */
  static String Preferences() {return Preferences[l];}
  static String[] Preferences={"Preferences","Erisoovid","\u041f\u0440\u0435\u0434\u043f\u043e\u0447\u0442\u0435\u043d\u0438\u044f"};

  /**
   * PrepareTex carries the word Tex inside every entry, so only the verb around it is translated.
   */
  static String PrepareTex() {return PrepareTex[l];}
  static String[] PrepareTex={"Prepare Tex","Prepareerida Tex","\u041f\u043e\u0434\u0433\u043e\u0442\u043e\u0432\u0438\u0442\u044c TeX"};

  /**
   * Shares its third entry with Back.
   */
  static String Prev() {return Prev[l];}
  static String[] Prev={"Prev","Eelm","\u041da\u0437a\u0434"};

  /**
   * previous is a lower-case adjective.
   */
  static String previous() {return previous[l];}
  static String[] previous={"previous","eelnev","\u043f\u0440e\u0434\u044b\u0434\u0443\u0449\u0438\u0439"};
  
  /**
   * Primitive, primitive and primitive_type are three separate arrays differing in case and
   * wording.
   */
  static String Primitive() {return Primitive[l];}
  static String[] Primitive={"Primitive","Primitiiv","\u041f\u0440\u0438\u043c\u0438\u0442\u0438\u0432"};

  static String primitive_type() {return primitive_type[l];}
  static String[] primitive_type={"primitive type","primitiivi liik","\u0442\u0438\u043f \u041f\u0440\u0438\u043c\u0438\u0442\u0438\u0432\u0430"};

  static String primitive() {return primitive[l];}
  static String[] primitive={"primitive","primitiiv","\u043f\u0440\u0438\u043c\u0438\u0442\u0438\u0432"};
  
  /**
   * Print is a single verb caption.
   */
  static String Print() {return Print[l];}
  static String[] Print={"Print","Printida","\u041f\u0435\u0447\u0430\u0442\u0430\u0442\u044c"};
  
  /**
   * Program is a single noun caption.
   */
  static String Program() {return Program[l];}
  static String[] Program={"Program","Programm","\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0430"};
  
  /**
   * Project is capitalized; project below holds the lower-case forms.
   */
  static String Project() {return Project[l];}
  static String[] Project={"Project","Projekt","\u041f\u0440oek\u0442"};
  
  static String project() {return project[l];}
  static String[] project={"project","projekt","\u043f\u0440oek\u0442"};

  /**
   * A question about unsaved files, ending in a question mark in every language.
   */
  static String ProjectQuit() {return ProjectQuit[l];}
  static String[] ProjectQuit={"Project has opened unsaved files. Continue?",
    "Projektil on salvestamata avatud failid. J\u00e4tkata?","\u0412 \u043f\u0440oek\u0442\u0435 \u043d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u044b \u0444\u0430\u0439\u043b\u044b. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?"};

  /**
   * Quit is separate from Exit, and its Estonian entry is a different word.
   */
  static String Quit() {return Quit[l];}
  static String[] Quit={"Quit","Kohtumiseni!","\u0412\u044b\u0445\u043e\u0434"};

  /**
   * Record is a single noun caption.
   */
  static String Record() {return Record[l];}
  static String[] Record={"Record","Kirje","\u0417a\u043f\u0438\u0441\u044c"};
  
  static String RecoverFile() {return RecoverFile[l];}
  static String[] RecoverFile={"Amadeus has found recover copy of this file. Use it?",
    "Amadeus leidis hiljem salvestatud varukoopiat. Kasutada seda?","Amadeus \u043e\u0431\u043d\u0430\u0440\u0443\u0436\u0438\u043b backup-\u043a\u043e\u043f\u0438\u044e \u0444\u0430\u0439\u043b\u0430. \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u0435\u0451?"};

  /**
   * Read_text pairs with Write_text further down; the two arrays are kept separately.
   */
  static String Read_text() {return Read_text[l];}
  static String[] Read_text={"Read text","Lugeda tekst","\u0427\u0438\u0442\u0430\u0442\u044c \u0442\u0435\u043a\u0441\u0442"};
  
  /**
   * Redo and Undo are separate arrays. The Estonian word of Undo is the same as Back's.
   */
  static String Redo() {return Redo[l];}
  static String[] Redo={"Redo","Edasi","\u0417a\u043do\u0432o"};

  /**
   * Reduce is a verb caption.
   */
  static String Reduce() {return Reduce[l];}
  static String[] Reduce={"Reduce","Redutseerida","\u0420\u0435\u0434\u0443\u0446\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};
  
  static String Remove() {return Remove[l];}
  static String[] Remove={"Remove","Eemaldada","\u0423\u0434\u0430\u043b\u0438\u0442\u044c"};

  /**
   * Remove_base_language and Remove_language share their Estonian text and differ in English.
   */
  static String Remove_base_language() {return Remove_base_language[l];}
  static String[] Remove_base_language={"Remove base language","Eemaldada baaskeel","\u0423\u0434a\u043b\u0438\u0442\u044c \u044f\u0437\u044b\u043a"};

  static String Remove_language() {return Remove_language[l];}
  static String[] Remove_language={"Remove language","Eemaldada baaskeel","\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0431\u0430\u0437\u043e\u0432\u044b\u0439 \u044f\u0437\u044b\u043a"};
  
  /**
   * Counterpart of Add_new_view, with its own entry per language.
   */
  static String Remove_view() {return Remove_view[l];}
  static String[] Remove_view={"Remove view","Eemaldada vaade","\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0438\u0434"};

  /**
   * release is a lower-case noun.
   */
  static String release() {return release[l];}
  static String[] release={"release","v\u00e4ljalase","\u0432\u044b\u043f\u0443\u0441k"};

  static String Replace() {return Replace[l];}
  static String[] Replace={"Replace","Asendada","\u0417\u0430\u043c\u0435\u043d\u0438\u0442\u044c"};
 
  static String Replaced() {return Replaced[l];}
  static String[] Replaced={"Replaced","Asendatud","\u0417\u0430\u043c\u0435\u043d\u0435\u043d"};
  
  /**
   * Repository is a single-noun caption.
   */
  static String Repository() { return Repository[l]; }
  static String[] Repository={"Repository", "Varamu", "X\u0440a\u043d\u0438\u043b\u0438\u0449e"};

  /**
   * Reset and Restore hold identical Estonian and Russian entries and differ only in English.
   */
  static String Reset() {return Reset[l];}
  static String[] Reset={"Reset","Taastada","\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c"};

  static String Restore() {return Restore[l];}
  static String[] Restore={"Restore","Taastada","\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c"};

  /**
   * Result is a single noun caption.
   */
  static String Result() {return Result[l];}
  static String[] Result={"Result","Tulemus","\u0420e\u0437\u0443\u043b\u044c\u0442a\u0442"};

  /**
   * Its position, index 2, must match RUS, because userChangeLocaleLang puts this name in list
   * slot 2.
   */
  static String Russian() {return Russian[l];}
  static String[] Russian={"Russian","Vene","\u0420\u0443\u0441\u0441k\u0438\u0439"};
  
  /**
   * Save, SaveAll, SaveAs and Save_file are four separate arrays.
   */
  static String Save() {return Save[l];}
  static String[] Save={"Save","Salvestada","\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c"};
  
  /**
   * SaveAll and SaveAs keep their English texts as single joined words, and the Estonian entries
   * use the same joined style.
   */
  static String SaveAll() {return SaveAll[l];}
  static String[] SaveAll={"SaveAll","SalvestadaK\u00f5ik","\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0432\u0441\u0451"};

  static String SaveAs() {return SaveAs[l];}
  static String[] SaveAs={"SaveAs","SalvestadaKui","\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043a\u0430\u043a"};

  /**
   * Save_file uses an underscore in the identifier where the English text has a space.
   */
  static String Save_file() {return Save_file[l];}
  static String[] Save_file={"Save file","Salvestada fail","\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0444\u0430\u0439\u043b"};
  
  static String SaveTip() {return SaveTip[l];}
  /**
   * Refers to the project's Save-script by that English name in all three languages.
   */
  static String[] SaveTip={"Perform project's Save-script for current file",
    "Sooritada projekti Save-script jooksva faili korral",
    "\u041f\u0440\u0438\u043ce\u043d\u0438\u0442\u044c Save-script \u043f\u0440oek\u0442a \u0434\u043b\u044f \u0442ek\u0443\u0449e\u0433o \u0444a\u0439\u043ba"};

  /**
   * Scheme and Sketch share their Estonian word.
   */
  static String Scheme() {return Scheme[l];}
  static String[] Scheme={"Scheme","Skeem","\u0442\u0438\u043f \u0441\u0445\u0435\u043c\u044b"};
  
  static String scheme_type() {return scheme_type[l];}
  static String[] scheme_type={"scheme type","skeemiliik","\u0442\u0438\u043f \u0441\u0445\u0435\u043c\u044b"};

  /**
   * Scroll is a single verb caption.
   */
  static String Scroll() {return Scroll[l];}
  static String[] Scroll={"Scroll","Kerida","\u0421\u043a\u0440\u043e\u043b\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  /**
   * Select is a single verb caption; Select_all below covers the whole selection.
   */
  static String Select() {return Select[l];}
  static String[] Select={"Select","Valin","\u0412\u044b\u0431\u0438\u0440\u0430\u0442\u044c"};
  
  static String Select_all() {return Select_all[l];}
  static String[] Select_all={"Select all","Valida k\u00f5ik","\u0412\u044b\u0431\u0438\u0440a\u0442\u044c \u0432\u0441e"};

  /**
   * selectionfill drops the space that its English text contains.
   */
  static String selectionfill() {return selectionfill[l];}
  static String[] selectionfill={"selection fill","valiku laad","\u0442\u0438\u043f \u0432\u044b\u0431\u043e\u0440\u0430"};
  
  /**
   * A prompt phrase, one per language.
   */
  static String Select_base_language() {return Select_base_language[l];}
  static String[] Select_base_language={"Select base language","Valige baaskeel","\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0431\u0430\u0437\u043e\u0432\u044b\u0439 \u044f\u0437\u044b\u043a"};

  /**
   * The prompt shown inside the locale dialog of userChangeLocaleLang, read before the new
   * language is applied.
   */
  static String Select_locale_language() {return Select_locale_language[l];}
  static String[] Select_locale_language={"Select local language","Valige keel","\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043b\u043e\u043a\u0430\u043b\u044c\u043d\u044b\u0439 \u044f\u0437\u044b\u043a"};  

  /**
   * Select_view is a prompt in the same style as Select_base_language.
   */
  static String Select_view() {return Select_view[l];}
  static String[] Select_view={"Select view","Valige vaade", "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0432\u0438\u0434"};

  /**
   * The field Set would likewise take precedence over java.util.Set in qualified expressions
   * inside this class.
   */
  static String Set() {return Set[l];}
  static String[] Set={"Set","Seada","\u0423\u0441\u0442a\u043do\u0432\u0438\u0442\u044c"};

  /**
   * Separate from fileSizeHeaderText even though the English word is the same, so the chooser
   * heading is not affected by edits here.
   */
  static String Size() {return Size[l];}
  static String[] Size={"Size","Suurus","Pa\u0437\u043ce\u0440"};
  
  /**
   * Simple is a single-word caption in English; the other entries are longer phrases.
   */
  static String Simple() {return Simple[l];}
  static String[] Simple={"Simple","Lihtskeem","\u041f\u0440\u043e\u0441\u0442\u0430\u044f \u0441\u0445\u0435\u043c\u0430"};

  static String Sketch() {return Sketch[l];}
  static String[] Sketch={"Sketch","Skeem","\u0421\u0445\u0435\u043c\u0430"};

  /**
   * Sketchy is a plural caption; SketchyPlus below adds a plus sign to it in each language.
   */
  static String Sketchy() {return Sketchy[l];}
  static String[] Sketchy={"Sketchy","Skeemid","\u0421xe\u043c\u044b"};

  /**
   * SketchyPlus() reads the array SketchesPlus, so the method and its array carry different
   * identifiers, unlike its neighbours.
   */
  static String SketchyPlus() {return SketchesPlus[l];}
  static String[] SketchesPlus={"SketchyPlus","Skeemid+","\u0421xe\u043c\u044b+"};

  /**
   * Sketchify is capitalized; sketchify below holds the lower-case forms.
   */
  static String Sketchify() {return Sketchify[l];}
  static String[] Sketchify={"Sketchify","Skeemistada","\u0421\u0445\u0435\u043c\u0430\u0442\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  static String sketchify() {return sketchify[l];}
  static String[] sketchify={"sketchify","skeemistada","\u0441\u0445\u0435\u043c\u0430\u0442\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  static String SketchyText_changed() {return SketchyText_changed[l];}
  static String[] SketchyText_changed={"Sketchytext is changed and not saved.","Skeemtekst on redakteeritud ja salvestamata.","\u0441\u0445\u0435\u043c\u0430\u0442\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};  

  /**
   * Source_syntax_error and Source_error are separate messages with different wording in each
   * language.
   */
  static String Source_syntax_error() {return Source_syntax_error[l];}
  static String[] Source_syntax_error={"Source syntax error","Antud tekst vigane","\u0432 \u0434\u0430\u043d\u043d\u043e\u043c \u0442\u0435\u043a\u0441\u0442\u0435 \u0438\u043c\u0435\u044e\u0442\u0441\u044f \u043e\u0448\u0438\u0431\u043a\u0438 "};
  
  static String Source_error() {return Source_error[l];}
  static String[] Source_error={"Source error","Antud skeemtekst vigane","\u041e\u0448\u0438\u0431\u043a\u0430 \u0432 \u0441\u0445\u0435\u043c\u0430\u0442\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u043c \u0442\u0435\u043a\u0441\u0442\u0435 "};

  static String STree() {return STree[l];}
  static String[] STree={"STree","SPuu","STree"};
  
  /**
   * start is a lower-case verb.
   */
  static String start() {return start[l];}
  static String[] start={"start","startida","\u0441\u0442a\u0440\u0442o\u0432a\u0442\u044c"};

  static String Switchstatement() {return Switchstatement[l];}
  static String[] Switchstatement={"Switch-statement","L\u00fclitidirektiiv","O\u043fepa\u0442op \u043fe\u0440ek\u043b\u044e\u0447e\u043d\u0438\u044f"};

  /**
   * Because a variable obscures a type of the same simple name, System.out written inside this
   * class resolves to this array and fails to compile. Use java.lang.System there instead.
   */
  static String System() {return System[l];}
  static String[] System={"System","S\u00fcsteem","\u0421\u0438\u0441\u0442e\u043ca"};

  /**
   * Table is a single noun caption.
   */
  static String Table() {return Table[l];}
  static String[] Table={"Table","Tabel","Ta\u0431\u043b\u0438\u0446a"};

  /**
   * Textualize is the bare verb; Textualize_to_HTML below names the HTML target.
   */
  static String Textualize() {return Textualize[l];}
  static String[] Textualize={"Textualize","Tekstualiseerida","\u0422\u0435\u043a\u0441\u0442\u0443\u0430\u043b\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c"};

  static String Textualize_to_HTML() {return Textualize_to_HTML[l];}
  static String[] Textualize_to_HTML={"Textualize to HTML","HTML-tekstiks","\u0422\u0435\u043a\u0441\u0442\u0443\u0430\u043b\u0438\u0437\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0432 HTML-\u0442\u0435\u043a\u0441\u0442"};

  /**
   * text_color and text_style are lower-case phrases, in the same style as the *_type arrays.
   */
  static String text_color() {return text_color[l];}
  static String[] text_color={"text color","tekstikarv","\u0446\u0432\u0435\u0442 \u0442\u0435\u043a\u0441\u0442\u0430"};
  
  static String text_style() {return text_style[l];}
  static String[] text_style={"text style","tekstistiil","\u0441\u0442\u0438\u043b\u044c"};

  /**
   * Toggle and Change share their third entry. Toggle_single below extends it with a word for one.
   */
  static String Toggle() {return Toggle[l];}
  static String[] Toggle={"Toggle","Togida","\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c"};

  static String Toggle_single() {return Toggle_single[l];}
  static String[] Toggle_single={"Toggle single","Togida 1","\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043e\u0434\u0438\u043d"};

  /**
   * Tools is a single-word caption.
   */
  static String Tools() {return Tools[l];}
  static String[] Tools={"Tools","Teisendus","\u041f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f"};

  static String Trycatchstatement() {return Trycatchstatement[l];}
  static String[] Trycatchstatement={"Try-catch-statement","Katsendidirektiiv","O\u043f\u044b\u0442\u043d\u044b\u0439 o\u043fepa\u0442op"};
  
  /**
   * Tutorial is a single noun caption.
   */
  static String Tutorial() {return Tutorial[l];}
  static String[] Tutorial={"Tutorial","K\u00e4siraamat","\u0423\u0447e\u0431\u043d\u0438k"};

  static String Undo() {return Undo[l];}
  static String[] Undo={"Undo","Tagasi","\u041e\u0431\u0440\u0430\u0442\u043d\u043e"};

  /**
   * ungroup is lower-case, unlike Group.
   */
  static String ungroup() {return ungroup[l];}
  static String[] ungroup={"ungroup","degrupeerida","pa\u0437\u0433\u0440\u0443\u043f\u043f\u0438\u0440o\u0432a\u0442\u044c"};

  /**
   * Unreachables is a plural noun caption.
   */
  static String Unreachables() {return Unreachables[l];}
  static String[] Unreachables={"Unreachables","K\u00e4ttesaamatud","\u041d\u0435\u0434\u043e\u0441\u0442\u0438\u0433\u0430\u0435\u043c"};

  /**
   * View is capitalized; view below holds the lower-case forms.
   */
  static String View() {return View[l];}
  static String[] View={"View","Vaade","\u0412\u0438\u0434"};
  
  static String view() {return view[l];}
  static String[] view={"view","vaade","\u0432\u0438\u0434"};
  
  /**
   * A complete message, like the Base_language_exists message it mirrors.
   */
  static String View_exists() {return View_exists[l];}
  static String[] View_exists={"Given view already exists.","Antud nimega vaade juba eksisteerib.","\u0414\u0430\u043d\u043d\u044b\u0439 \u0432\u0438\u0434 \u0443\u0436\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442."};
  
  static String Warning() {return Warning[l];}
  static String[] Warning={"Warning","Hoiatus","\u041f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435"};
  
  /**
   * with is a lower-case connective word, so it reads as part of a phrase.
   */
  static String with() {return with[l];}
  static String[] with={"with","sellega","\u043d\u0430"};

  /**
   * Counterpart of Read_text.
   */
  static String Write_text() {return Write_text[l];}
  static String[] Write_text={"Write text","Kirjutada tekst","\u0417\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u0442\u0435\u043a\u0441\u0442"};

  /**
   * Yes is a single-word caption; its third entry equals Ok's.
   */
  static String Yes() {return Yes[l];}
  static String[] Yes={"Yes","Jah","\u0414\u0430"};

  /**
   * Zoom ends the table. A new text needs a method returning its array's element l and an array
   * holding one entry per language in ENG, EST, RUS order; an array with fewer entries throws when
   * l reaches the missing index.
   */
  static String Zoom() {return Zoom[l];}
  static String[] Zoom={"Zoom","Suum","\u0417\u0443\u0443\u043c"};  
}
