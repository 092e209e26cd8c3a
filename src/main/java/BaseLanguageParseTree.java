// Base language for parse trees
class BaseLanguageParseTree extends BaseLanguage {
	static AmFrame frame;
	static AmCanvas canvas;
	
	BaseLanguageParseTree(){
		type=PARSETREE;
	}
	
	void reduce(Sketch S) {
		reduceRek(S);
	}
	
	// merges neighbouring uncommented terminals and opens sketches left with a single terminal
	static void reduceRek(Sketch S) {
		Branch B = S.branch(0);
		// Sketches are reduced first. Each uncommented terminal is then merged into an uncommented
		// terminal just before it, e.g. a and b become one row a + parseSeparator + b in the
		// earlier primitive, and i steps back so the merged row can absorb the next terminal too.
		for(int i=0;i<B.body.size();i++){
			Object M = B.member(i);
			if (M instanceof Sketch) { // nonterminal
			   reduceRek((Sketch) M);
			} else if (i!=0) { // terminal
				Primitive P = (Primitive) M;
				if (P.text.comment.toString().trim().length()<=0) {
					Object M1 = B.member(i-1);
					if (M1 instanceof Primitive) {
						Primitive P1 = (Primitive) M1;
						if (P1.text.comment.toString().trim().length()<=0) {
							String tekst = P1.text.row(0).toString()+
											Default.parseSeparator+
											P.text.row(0).toString();
							Row r = new Row(tekst,Default.foregroundColor);
							P1.text.insert(r,1);
							P1.text.remove(0);
							B.removeMember(i);
							--i;
						}
					}
				}
			}
		}
		// A branch left with one uncommented terminal is collapsed: the terminal takes the
		// sketch's comment and the sketch is opened.
		if (B.body.size()!=1) return;  
		Object M = B.member(0);
		if (M instanceof Sketch) return; 
		Primitive P = (Primitive) M;
		if (P.text.comment.toString().trim().length()>0) return;
		P.text.comment = S.comment;
		S.open();
	}
	
	static Sketch toSketch(SimpleNode n,String[] tokens){
		Sketch S = gen_NonTerminal();
		// Each node becomes a nonterminal labelled parseSpecial plus its token name. Children with
		// empty tekst() recurse as nonterminals, others become terminals, and null children are
		// skipped.
		S.comment=new Row(Default.parseSpecial+tokens[n.id],Default.commentColor);
		if (n.children==null) return S;
		gen_NonTerminal();
		for(int i=0;i<n.children.length;i++){
			SimpleNode child = (SimpleNode)n.children[i];
			if (child==null) continue;
			if(child.tekst().length()==0){
				S.branch(0).add(toSketch(child,tokens));
			}else{
				S.branch(0).add(gen_Terminal(child.tekst()));
			}
		}
		return S;
	}

	private static Sketch gen_NonTerminal(){
		Sketch sk=new Sketch((byte) 0, new Branch((byte) 0,BaseLanguage.newBaseLanguage(PARSETREE)),BaseLanguage.newBaseLanguage(PARSETREE));
		Branch b=sk.branch(0);
		b.removeMember(0);
		return sk;
	}

	private static PrimitiveMember gen_Terminal(String s){ 
		Text t = new Text();
		// The new row goes in at position 1 and the starting row 0 is then removed, leaving s as
		// the text's only row.
		t.insert(new Row(s,Default.foregroundColor),1);
		t.remove(0);
		return new PrimitiveMember((byte) 0,t);
	}
	
}
