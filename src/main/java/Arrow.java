/**
 * An arrow primitive with a nesting level; destination climbs from a branch to the nearest
 * enclosing scheme whose level() equals it, or returns the root if none does.
 */
class Arrow
		extends PrimitiveMember
	{	static final byte
            STRONG= 2,
            WEAK= 3;
		int level;
		
		Arrow(byte tp, int lev)
			{
				super(tp,new Text());
				level= lev;
			}
		
		Arrow make_Copy()
			{
				Arrow copy= new Arrow(type,level);
				copy.text= text.makeCopy();
				return copy;
			}
		
		Scheme destination(Branch branch)
			{
				Scheme result= branch;
				while (result.level()!= level && result.parent!= null)
					result= result.parent;
				return result;
			}
		
		void adjustType()
        {
            // Even levels give STRONG and odd ones WEAK: level 4 gives STRONG, level 3 or -3 gives
            // WEAK.
            if (level % 2 == 0)
                type= STRONG;
                else
                type= WEAK;
        }
	}
