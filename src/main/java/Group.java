// Range start..end (inclusive, may be empty) of the members of a branch
class Group {
    Branch branch;
    int start;
    int end;

    Group(Branch branch) {
        this.branch = branch;
        start = 0;
        end = branch.body.size() - 1;
    }

    // No condition member in the range
    boolean isCC() {
        for (int i = start; i <= end; i++) {
            Object o = branch.member(i);
            if (o instanceof PrimitiveMember && ((PrimitiveMember) o).type == 1) return false;
        }
        return true;
    }

    // No arrow and no condition member in the range
    boolean isLinear() {
        return isCC() && !containsMemberArrow();
    }

    boolean containsMemberArrow() {
        for (int i = start; i <= end; i++)
            if (branch.member(i) instanceof Arrow) return true;
        return false;
    }
}
