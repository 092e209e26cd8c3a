/**
 * Holds a scheme whose body is an ordered list of primitive members, sketches and arrows, and sets
 * each inserted sketch's parent to this branch. The constructor seeds the body with one empty
 * primitive member. Inserting a Branch instead prints a message and ends the program. level()
 * counts parent links up to the root, so a branch with no parent is at level 0. makeCopy()
 * deep-copies head, body, comment and view through makeCopyRecurs(), which builds the copied body
 * after the seeded member, then removes that member and detaches the copy. makeCopy() then shifts
 * the levels of arrows in the body, and those reached through sketches' own incrementArrows, by
 * minus the original's level, calling adjustType on each arrow it changes. isRichModel() returns
 * true as soon as the comment, a head primitive or a body member reports true.
 */
class Branch extends Scheme {

    Branch(byte kind, BaseLanguage bl) {
	super(kind, bl);
	insert(new PrimitiveMember((byte)0, new Text()), 0); }

    void insert(PrimitiveMember pm, int no) {
	body.insertElementAt(pm, no); }
    
    void add(PrimitiveMember pm) {
	insert(pm, body.size()); }
    
    void insert(Sketch s, int no) {
	body.insertElementAt(s, no);
	s.parent = this; }
    
    void add(Sketch s) {
	insert(s, body.size()); }

    void insert(Branch b, int no) {
	System.out.println("Sketch: illegal attempt to insert branch!");
	System.exit(0); }

    void removeMember(int no) {
	body.removeElementAt(no); }
    
    int level() {
	if (parent == null)
	    return 0;
	else
	    return parent.level() + 1; }
    
    Branch makeCopy() {
	Branch b = makeCopyRecurs();
	b.incrementArrows(-level());
	return b; }
    
    Branch makeCopyRecurs() {
	Branch b = new Branch((byte)0, null);
	b.type = type;
	for (int i = 0; i < head.size(); i++) {
	    PrimitiveHead primCopy = primitiveHead(i).makeCopy();
	    b.insert(primCopy, i); }
	// body members go after the placeholder primitive, which is removed afterwards
	for (int i = 0; i < body.size(); i++) {
	    Object e = member(i);
	    if (e instanceof Sketch) {
		Sketch sCopy = ((Sketch)e).makeCopyRecurs();
		sCopy.parent = b;
		b.insert(sCopy, i + 1); }
	    else if (e instanceof Arrow)
		b.insert(((Arrow)e).make_Copy(), i + 1);
	    else {
		PrimitiveMember primCopy = ((PrimitiveMember)e).makeCopy();
		b.insert(primCopy, i + 1); } }
	b.removeMember(0);
	b.baseLanguage = BaseLanguage.newBaseLanguage(baseLanguage.type);
	b.comment = comment.makeCopy();
	b.parent = null;
	View.set(b, view.type);
	b.icon = icon;
	return b; }
    
    boolean isRichModel() {
	if (comment.isRichModel())
	    return true;
	int n = head.size();
	for (int i = 0; i < n; i++)
	    if (primitiveHead(i).isRichModel())
		return true;
	int nb = body.size();
	for (int i = 0; i < nb; i++) {
	    Object e = member(i);
	    if (e instanceof Sketch) {
		if (((Sketch)e).isRichModel())
		    return true; }
	    else {
		if (((Primitive)e).isRichModel())
		    return true; } }
	return false; }

    public void incrementArrows(int levelChange) {
	for (int j = 0; j < body.size(); j++) {
	    Object e = member(j);
	    if (e instanceof Sketch)
		((Sketch)e).incrementArrows(levelChange);
	    else if (e instanceof Arrow) {
		((Arrow)e).level += levelChange;
		((Arrow)e).adjustType(); } } }

}
