/*
 * Pastes the global clipboard object into the frame's document at the editor caret. It picks the
 * insert path by the object's runtime type: single items go to insert helpers in other listeners,
 * and Vector groups go to Editor insert methods. When the frame has no contents, a document is
 * made first. A copied Sketch without leaving arrows becomes the whole document; otherwise an
 * empty document receives the paste, and the scrap step at the end removes one member from it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class Item34Listener implements ActionListener
{
  AmFrame frame;
  Item34Listener (AmFrame frame)
  { this.frame = frame;
  }

  public void actionPerformed (ActionEvent e)
  {
    AmCanvas viewArea = frame.viewArea;
    boolean scrap;
    boolean emptyText;
    scrap = false;
    emptyText = false;

    // scrap marks a document created just for this paste; emptyText, set only when a Branch is
    // pasted, picks which member the scrap step removes.
    if (frame.contents == null)
    { scrap = true;
      emptyText = false;
      if (Am.clipboard.obj instanceof Branch)
      { emptyText = true;
      }
      else if (Am.clipboard.obj instanceof Sketch)
      { Sketch object = (Sketch) Am.clipboard.obj;
        // Only a sketch for which hasLeavingArrows(0) is false becomes the whole document; any
        // other sketch falls through to an empty document and is pasted like a normal sketch.
        if (!object.hasLeavingArrows(0))
        { frame.newContents (object.makeCopy());
          frame.contents.file = new AmFile (frame.contents);
          frame.contents.main.view.plan(10,10);
          viewArea.caretToScreen();
          frame.contents.affected = frame.contents.main;
          viewArea.own = true;
          viewArea.repaint();
          return;
        }
      }
      frame.newContents();
      frame.contents.file = new AmFile (frame.contents);
    }

    Editor editor = frame.contents.editor;
    Caret caret = editor.caret;
    if (Am.clipboard.obj instanceof Arrow)
    { Arrow object = ((Arrow) Am.clipboard.obj).make_Copy();
      Item53Listener.insertPrimitive (frame, object);
    }
    else if (Am.clipboard.obj instanceof PrimitiveMember)
    { PrimitiveMember object = ((PrimitiveMember) Am.clipboard.obj).makeCopy();
      Item53Listener.insertPrimitive (frame, object);
    }
    else if (Am.clipboard.obj instanceof PrimitiveHead)
    { PrimitiveHead object = ((PrimitiveHead) Am.clipboard.obj).makeCopy();
      // A head whose text is all in the other scheme kind's head color is recolored for the
      // target: branchHeadColor becomes sketchHeadColor in a Sketch, and the reverse in a Branch;
      // multi-colored text keeps its colors.
      if      (caret.scheme instanceof Sketch && object.text.isMonochrome(Default.branchHeadColor))
        object.text.setColor (Default.sketchHeadColor);
      else if (caret.scheme instanceof Branch && object.text.isMonochrome(Default.sketchHeadColor))
        object.text.setColor (Default.branchHeadColor);
      Item52Listener.insertPrimitiveHead (frame, object);
    }
    else if (Am.clipboard.obj instanceof Sketch)
    { Sketch object = ((Sketch) Am.clipboard.obj).makeCopy();
      Item50Listener.insertSketchAtCaret (frame, object);
    }
    else if (Am.clipboard.obj instanceof Branch)
    { Branch object = ((Branch) Am.clipboard.obj).makeCopy();
      Item54Listener.insertBranchAtCaret (frame, object);
    }
    else if (Am.clipboard.obj instanceof Vector)
    { Vector clipboard = (Vector) Am.clipboard.obj;
      // Groups hold a kind string at index 0 and the pasted items after it.
      String whatKind = (String) clipboard.elementAt (0);
      if (whatKind.compareTo("members") == 0)  // Group of members.
      { boolean canBeAlgorithm;
        canBeAlgorithm = true;
        {
          int j, size;
          size = clipboard.size();
          // Starting at 1 skips the kind string; canBeAlgorithm stays true only if every item is a
          // Sketch that is or contains a module, so an empty group also qualifies.
          for (j = 1; j < size; j++)
          { Object f = clipboard.elementAt (j);
            if (f instanceof Sketch)
            { Sketch sketch = (Sketch) f;
              if (sketch.type != Scheme.MODULE && !sketch.containsModule())
              { canBeAlgorithm = false;
                break;
              }
            }
            else
            { canBeAlgorithm = false;
              break;
            }
          }
        }
        if (canBeAlgorithm)
        { BaseLanguage_AlgJava.kuhuJaMitmendaks (caret, BaseLanguage_AlgJava.F3);
          editor.insertMembers
            ((Branch) BaseLanguage_AlgJava.kuhu, BaseLanguage_AlgJava.mitmendaks, clipboard);
        }
        else
        { boolean hasModules;
          hasModules = false;
          {
            int j, size;
            size = clipboard.size();
            for (j = 0; j < size; j++)
            { Object f = clipboard.elementAt (j);
              if (f instanceof Sketch)
              { Sketch sketch = (Sketch) f;
                if (sketch.type == Scheme.MODULE || sketch.containsModule())
                { hasModules = true;
                  break;
                }
              }
            }
          }
          if (hasModules)  // Insert into module.
          { Caret kuhu = new Caret (frame.contents.main);
            kuhu.goTo (frame.contents.main);
            Sketch module = null;  // Go down, searching for module.
            // Walks down from the root with a fresh Caret and stops at the first Sketch comment
            // that is or contains a module; members go just before that module, or at the end of
            // the root sketch's first branch when none is found.
            while (kuhu.moveDirectDown())
            { if (kuhu.inSchemeComment()
                && kuhu.scheme instanceof Sketch)
              { Sketch sketch = (Sketch) kuhu.scheme;
                if (sketch.type == Scheme.MODULE || sketch.containsModule())
                { module = sketch;
                  break;
                }
              }
            }
            Branch branch;
            int mitmendaks;
            if (module == null)
            { Scheme scheme = caret.scheme;
              while (scheme.parent != null)
                scheme = scheme.parent;
              module = (Sketch) scheme;  // Root Sketch.
              branch = module.branch(0);
              mitmendaks = branch.body.size();  // In the end.
            }
            else
            { branch = (Branch) module.parent;
              mitmendaks = branch.body.indexOf (module);
            }
            editor.caret = kuhu;
            editor.insertMembers (branch, mitmendaks, clipboard);
          }
          else  // caret.
          { int mitmendaks = 0;
            // Members go after the caret's primitive when it is in a body, e.g. index 2 gives
            // mitmendaks 3; otherwise at index 0 of the caret's branch, or of member 0 when the
            // caret is on a Sketch.
            if (caret.inBody())
            { mitmendaks = caret.scheme.body.indexOf (caret.primitive) + 1;
            }
            { Branch branch;
              if (caret.scheme instanceof Branch)
                branch = (Branch) caret.scheme;
              else
                branch = (Branch) caret.scheme.member(0);
              editor.insertMembers (branch, mitmendaks, clipboard);
            }
          }
        }
      }
      else if (whatKind.compareTo("heads") == 0)  // Group of heads.
      { int mitmendaks = 0;
        // Heads go after the caret's head primitive, at the end of the head when the caret is in
        // the body, else at index 0.
        if (caret.inHead())
        { mitmendaks = caret.scheme.head.indexOf (caret.primitive) + 1;
        }
        else if (caret.inBody())
        { mitmendaks = caret.scheme.head.size();
        }
        editor.insertHeads (caret.scheme, mitmendaks, clipboard);
      }
      else if (whatKind.compareTo("elements") == 0)  // Group of row elements.
      { editor.insertElements (clipboard);
        // The caret moves right once per pasted element; size minus 1 leaves out the kind string,
        // so three elements give three moves.
        for (int j = 0; j < clipboard.size() - 1; j++)
          caret.moveRight();
      }
      else if (whatKind.compareTo("rows") == 0)  // Group of rows.
      { editor.insertRows (clipboard);
      }
      frame.contents.main.view.plan(10,10);
      viewArea.caretToScreen();
      viewArea.own = true;
      viewArea.repaint();
    }
    // Runs only for a document made at the start of this paste: removes root member 1 after a
    // Branch paste, otherwise the last member of the root's first branch.
    if (scrap)
    { Sketch root = frame.contents.main;
      if (emptyText)
      { root.removeMember (1);
      }
      else
      { Branch branch = (Branch) root.member (0);
        branch.removeMember (branch.body.size() - 1);
      }
      frame.contents.main.view.plan(10,10);
      viewArea.own = true;
      viewArea.repaint();
    }
  }
}
