// Element carrying a text: a head (PrimitiveHead) or a body member (PrimitiveMember)
abstract class Primitive {
    byte type;
    Text text;

    Primitive(byte type, Text text) {
        this.type = type;
        this.text = text;
    }

    boolean isRichModel() {
        return text.isRichModel();
    }

    // Rows no.. of the text move into a new member placed right after this one in branch
    void split(Branch branch, int no) {
        if (no <= 0 || no >= text.rows.size()) return;
        Text t = new Text();
        int n = text.rows.size();
        for (int i = no; i < n; i++) {
            t.insert(text.row(no), i - no + 1);
            text.rows.removeElementAt(no);
        }
        t.remove(0);
        text.plan(0, 0, true);
        t.plan(0, 0, true);
        branch.insert(new PrimitiveMember(type, t), branch.body.indexOf(this) + 1);
    }
}
