/**
 * Each undo step reverses one edit on the given editor.
 */
abstract class Undo {

    abstract void undo(Editor editor);
}
