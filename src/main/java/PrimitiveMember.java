// Element of a branch body: statement (0), condition (1), breakpoint (4); base of Arrow (2, 3)
class PrimitiveMember extends Primitive {

    PrimitiveMember(byte type, Text text) {
        super(type, text);
    }

    PrimitiveMember makeCopy() {
        if (this instanceof Arrow) return ((Arrow) this).make_Copy();
        return new PrimitiveMember(type, text.makeCopy());
    }
}
