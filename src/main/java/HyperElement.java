/**
 * Sketch subtype that adds nothing; both constructors pass their arguments straight to Sketch.
 */
class HyperElement extends Sketch {


  HyperElement(byte type, Branch parent,BaseLanguage language) {
    super(type,parent,language);
  }


  HyperElement(byte type,BaseLanguage language) {
    super(type, language);
  }


}
