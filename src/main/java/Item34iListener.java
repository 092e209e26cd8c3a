/*
 * Builds a short description of the clipboard content and shows it in an AmDialog titled with the
 * clipboard label. The text joins a category, a subcategory and, for sketches and branches, a line
 * naming the base language, each piece ending in ". "; type codes without a label fall back to
 * their number.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class Item34iListener implements ActionListener
{
  AmFrame frame;
  Item34iListener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  {
    // All three parts start empty, so a clipboard object of an unrecognized kind yields an empty
    // dialog text.
    String category;
    category = "";
    String subcategory;
    subcategory = "";
    String colors;
    colors = "";

    AmCanvas viewArea = frame.viewArea;
    if (Am.clipboard.obj instanceof Sketch)
    { Sketch sketch = (Sketch) Am.clipboard.obj;
      category = AmLocale.Sketch() + ". ";
      switch (sketch.type)
      { case Scheme.SIMPLE: subcategory = AmLocale.Simple() + ". "; break;
        case Scheme.LOOP: subcategory = AmLocale.Loop() + ". "; break;
        case Scheme.MODULE: subcategory = AmLocale.Module() + ". "; break;
        // An unlisted sketch type prints as its number, e.g. type 7 gives "7. ".
        default: subcategory = new Integer (sketch.type) + ". "; break;
      }
      // The base language name comes from BaseLanguage.items indexed by the language's type code,
      // placed on a new line.
      colors = "\n" + AmLocale.Base() + ": " + BaseLanguage.items[sketch.baseLanguage.type] + ". ";
    }
    else if (Am.clipboard.obj instanceof Arrow)
    { Arrow arrow = (Arrow) Am.clipboard.obj;
      category = AmLocale.Arrow() + ". ";
      // Arrows show their level in brackets followed by a solid line for STRONG arrows and a
      // dashed one otherwise, e.g. "[2]<- - - - -" for a non-strong arrow at level 2.
      if (arrow.type == Arrow.STRONG)
        subcategory = "[" + new Integer (arrow.level) + "]" + "<---------";
      else
        subcategory = "[" + new Integer (arrow.level) + "]" + "<- - - - -";
    }
    else if (Am.clipboard.obj instanceof PrimitiveMember)
    { PrimitiveMember member = (PrimitiveMember) Am.clipboard.obj;
      category = AmLocale.Primitive() + ". ";
      switch (member.type)
      { case 0: subcategory = AmLocale.Simple() + ". "; break;
        case 1: subcategory = AmLocale.Condition() + ". "; break;
        default: subcategory = new Integer (member.type) + ". "; break;
      }
    }
    else if (Am.clipboard.obj instanceof PrimitiveHead)
    { PrimitiveHead head = (PrimitiveHead) Am.clipboard.obj;
      category = AmLocale.Head() + ". ";
      switch (head.type)
      { case 0: subcategory = AmLocale.Simple() + ". "; break;
        case 1: subcategory = AmLocale.Loop() + ". "; break;
        // Head types 2 to 7 use fixed keyword labels that are not localized.
        case 2: subcategory = "SWITCH" + ". "; break; 
        case 3: subcategory = "CASE" + ". "; break;
        case 4: subcategory = "DEFAULT" + ". "; break;
        case 5: subcategory = "TRY" + ". "; break;
        case 6: subcategory = "CATCH" + ". "; break;
        case 7: subcategory = "FINALLY" + ". "; break;
        default: subcategory = new Integer (head.type) + ". "; break;
      }
    }
    else if (Am.clipboard.obj instanceof Branch)
    { Branch branch = (Branch) Am.clipboard.obj;
      category = AmLocale.Branch() + ". ";
      switch (branch.type)
      { case Scheme.SIMPLE: subcategory = AmLocale.Simple() + ". "; break;
        case Scheme.LOOP: subcategory = AmLocale.Loop() + ". "; break;
        case Scheme.MODULE: subcategory = AmLocale.Module() + ". "; break;
        default: subcategory = new Integer (branch.type) + ". "; break;
      }
      colors = "\n" + AmLocale.Base() + ": " + BaseLanguage.items[branch.baseLanguage.type] + ". ";
    }
    else if (Am.clipboard.obj instanceof Vector)
    { Vector clipboard = (Vector) Am.clipboard.obj;
      // For groups only the category is set, chosen by the kind string at index 0; an unknown kind
      // leaves all parts empty.
      String whatKind = (String) clipboard.elementAt (0);
      if (whatKind.compareTo("members") == 0)  // Group of members.
      { category = AmLocale.Group_of_members() + ". ";
      }
      else if (whatKind.compareTo("heads") == 0)  // Group of heads.
      { category = AmLocale.Group_of_heads() + ". ";
      }
      else if (whatKind.compareTo("elements") == 0)  // Group of row elements.
      { category = AmLocale.Group_of_row_elements() + ". ";
      }
      else if (whatKind.compareTo("rows") == 0)  // Group of rows.
      { category = AmLocale.Group_of_rows() + ". ";
      }
    }

    new AmDialog (frame, AmLocale.Clipboard(), 0, category + subcategory + colors);
  }
}
