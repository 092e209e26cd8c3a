import java.awt.Color;
import java.util.Vector;

// A structured block: comment, heads (PrimitiveHead) and a body of Branches.
// Sketches sit at even levels, their branches at odd levels.
class Sketch extends Scheme {

    Sketch(byte type, BaseLanguage bl) {
	super(type, bl); }

    Sketch(byte type, Branch first, BaseLanguage bl) {
	super(type, bl);
	insert(first, 0); }

    void removeMember(int no) {
	body.removeElementAt(no); }

    int level() {
	if (parent == null)
	    return 0;
	else
	    return parent.level() + 1; }

    void insert(Branch b, int no) {
	body.insertElementAt(b, no);
	b.parent = this; }

    void insert(PrimitiveMember pm, int no) {
	System.out.println("Sketch: illegal attempt to insert primitive!"); }

    void insert(Sketch s, int no) {
	System.out.println("Sketch: illegal attempt to insert sketch!"); }

    Branch branch(int i) {
	return (Branch) body.elementAt(i); }

    boolean isMono() {
	return body.size() == 1; }

    boolean isRichModel() {
	if (comment.isRichModel())
	    return true;
	for (int i = 0; i < head.size(); i++)
	    if (primitiveHead(i).isRichModel())
		return true;
	for (int i = 0; i < body.size(); i++)
	    if (branch(i).isRichModel())
		return true;
	return false; }

    // Detached copy, arrows relative to the copy (root at level 0)
    Sketch makeCopy() {
	Sketch s = makeCopyRecurs();
	s.incrementArrows(-level());
	return s; }

    // Detached copy, arrow levels unchanged
    Sketch makeCopyRecurs() {
	Sketch s = new Sketch(type, null);
	for (int i = 0; i < head.size(); i++)
	    s.insert(primitiveHead(i).makeCopy(), i);
	for (int i = 0; i < body.size(); i++)
	    s.insert(branch(i).makeCopyRecurs(), i);
	s.baseLanguage = BaseLanguage.newBaseLanguage(baseLanguage.type);
	s.comment = comment.makeCopy();
	View.set(s, view.type);
	s.icon = icon;
	return s; }

    public void incrementArrows(int levelChange) {
	for (int i = 0; i < body.size(); i++)
	    branch(i).incrementArrows(levelChange); }

    // One sketch nesting (two levels) more (n = 1) or less (n = -1)
    // for the arrows that point at fromLevel or deeper
    void incrementArrows(int fromLevel, int n) {
	Vector v = arrows(new Vector());
	for (int i = 0; i < v.size(); i++) {
	    Arrow a = (Arrow) v.elementAt(i);
	    if (a.level >= fromLevel) {
		a.level += 2 * n;
		a.adjustType(); } } }

    // Arrows at level become continues of the enclosing branch
    void withdrawArrows(int level) {
	Vector v = arrows(new Vector());
	for (int i = 0; i < v.size(); i++) {
	    Arrow a = (Arrow) v.elementAt(i);
	    if (a.level == level) {
		a.level = level - 1;
		a.adjustType(); } } }

    boolean containsArrow(int level) {
	Vector v = arrows(new Vector());
	for (int i = 0; i < v.size(); i++)
	    if (((Arrow) v.elementAt(i)).level == level)
		return true;
	return false; }

    // All arrows at any depth below this sketch
    private Vector arrows(Vector v) {
	for (int i = 0; i < body.size(); i++) {
	    Branch b = branch(i);
	    for (int j = 0; j < b.body.size(); j++) {
		Object e = b.member(j);
		if (e instanceof Arrow)
		    v.addElement(e);
		else if (e instanceof Sketch)
		    ((Sketch)e).arrows(v); } }
	return v; }

    boolean containsModule() {
	for (int i = 0; i < body.size(); i++) {
	    Branch b = branch(i);
	    for (int j = 0; j < b.body.size(); j++) {
		Object e = b.member(j);
		if (e instanceof Sketch && (((Sketch)e).type == MODULE || ((Sketch)e).containsModule()))
		    return true; } }
	return false; }

    boolean containsSubsketch() {
	for (int i = 0; i < body.size(); i++) {
	    Branch b = branch(i);
	    for (int j = 0; j < b.body.size(); j++)
		if (b.member(j) instanceof Sketch)
		    return true; }
	return false; }

    // Ungroup: the members of the first branch replace this sketch in its parent branch.
    // parent and the branch body are kept for undo.
    void open() {
	int L = level();
	Branch p = (Branch) parent;
	int k = p.body.indexOf(this);
	p.removeMember(k);
	Vector v = ((Branch) body.elementAt(0)).body;
	for (int i = 0; i < v.size(); i++) {
	    Object e = v.elementAt(i);
	    if (e instanceof Sketch) {
		((Sketch)e).incrementArrows(L, -1);
		p.insert((Sketch)e, k++); }
	    else {
		if (e instanceof Arrow && ((Arrow)e).level >= L) {
		    ((Arrow)e).level -= 2;
		    ((Arrow)e).adjustType(); }
		p.insert((PrimitiveMember)e, k++); } } }

    // Every text gets the colour of its role and the default font
    void setDefaultTextColorAndFont() {
	comment.setStyle(Default.commentColor, Default.font);
	for (int i = 0; i < head.size(); i++)
	    style(primitiveHead(i).text, Default.sketchHeadColor);
	for (int i = 0; i < body.size(); i++) {
	    Branch b = branch(i);
	    b.comment.setStyle(Default.commentColor, Default.font);
	    for (int j = 0; j < b.head.size(); j++)
		style(b.primitiveHead(j).text, Default.branchHeadColor);
	    for (int j = 0; j < b.body.size(); j++) {
		Object e = b.member(j);
		if (e instanceof Sketch)
		    ((Sketch)e).setDefaultTextColorAndFont();
		else {
		    Primitive p = (Primitive) e;
		    style(p.text, p.type == 1 ? Default.conditionColor
			  : p.type == 4 ? Default.breakpointColor : Default.foregroundColor); } } } }

    private static void style(Text t, Color c) {
	t.setStyle(c, Default.font);
	t.comment.setStyle(Default.commentColor, Default.font); }
}
