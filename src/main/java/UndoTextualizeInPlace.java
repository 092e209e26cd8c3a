/**
 * Reverses an in-place textualization. Members i through m of ülemus are removed, the kept source
 * sketch is reinserted at i, and the caret goes to a cursor on that sketch. When lisaskeem is set,
 * the source is also opened, and the members it yields are selected from first to last with the
 * caret on the first of them.
 */
class UndoTextualizeInPlace extends Undo
{
        Branch ülemus;
        Sketch keepSource;
        int i,m;
        boolean lisaskeem;

        UndoTextualizeInPlace(Branch ülemus, Sketch s, int i1, int m1, boolean lskeem)
        {
                this.ülemus = ülemus;
                keepSource = s;
                i = i1;
                m = m1;
		lisaskeem = lskeem;
        }

        public void undo(Editor editor)
        {
            AmCanvas viewArea = editor.sketchyText.frame.viewArea;

                // Removing at i a total of m-i+1 times drops the inclusive range; with i 2 and m
                // 4, three members go.
                for(int k=i; k<=m; k++)
                    ülemus.removeMember(i);
                ülemus.insert(keepSource, i);
            Cursor cursor = new Cursor(keepSource);
           	if(lisaskeem)
/*Kui teksti teisendamisel lisati uus skeem ka*/
		{
		    int i2 = i;
                    // The size before opening is kept so that the growth afterwards shows how many
                    // members opening produced.
                    int n = ülemus.body.size();
                    keepSource.open();
                    // j2 is i2 plus that growth; if the body grows from 5 to 7, j2 is i2+2, a
                    // range of three members.
                    int j2 = i2+(ülemus.body.size()-n+1)-1;
		    Object element = ülemus.member(i2);
		    // A Scheme member gets a cursor of its own, while a primitive needs the enclosing
		    // branch as well.
		    if(element instanceof Scheme)
			cursor = new Cursor((Scheme)element);
		    else
			cursor = new Cursor(ülemus, (Primitive)element);
		    element = ülemus.member(j2);
		    Cursor cursor1;
		    if(element instanceof Scheme)
			cursor1 = new Cursor((Scheme)element);
		    else
			cursor1 = new Cursor(ülemus, (Primitive)element);
		    viewArea.selection = new Selection(viewArea, cursor, cursor1);
		}
            // Without lisaskeem the cursor is still the one on the reinserted sketch itself.
            editor.caret.goTo(cursor);
            editor.sketchyText.main.view.plan(10, 10);
        }

}
