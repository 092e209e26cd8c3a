/**
 * Token literal values and constants.
 */
public interface DTDConstants
{
  /** End of File. */
  public int EOF = 0;
  /** RegularExpression Id. */
  public int NOE = 1;
  /** RegularExpression Id. */
  public int SM = 2;
  /** RegularExpression Id. */
  public int BARS = 3;
  /** RegularExpression Id. */
  public int DOL = 4;
  /** RegularExpression Id. */
  public int PER = 5;
  /** RegularExpression Id. */
  public int AND = 6;
  /** RegularExpression Id. */
  public int QM = 7;
  /** RegularExpression Id. */
  public int LRB = 8;
  /** RegularExpression Id. */
  public int RRB = 9;
  /** RegularExpression Id. */
  public int MULT = 10;
  /** RegularExpression Id. */
  public int PLUS = 11;
  /** RegularExpression Id. */
  public int COMA = 12;
  /** RegularExpression Id. */
  public int MINUS = 13;
  /** RegularExpression Id. */
  public int POINT = 14;
  /** RegularExpression Id. */
  public int SLASH = 15;
  /** RegularExpression Id. */
  public int COLON = 16;
  /** RegularExpression Id. */
  public int SCOLON = 17;
  /** RegularExpression Id. */
  public int GT = 18;
  /** RegularExpression Id. */
  public int EQ = 19;
  /** RegularExpression Id. */
  public int ST = 20;
  /** RegularExpression Id. */
  public int NOI = 21;
  /** RegularExpression Id. */
  public int AT = 22;
  /** RegularExpression Id. */
  public int LSB = 23;
  /** RegularExpression Id. */
  public int BSLASH = 24;
  /** RegularExpression Id. */
  public int RSB = 25;
  /** RegularExpression Id. */
  public int R = 26;
  /** RegularExpression Id. */
  public int LM = 27;
  /** RegularExpression Id. */
  public int BQM = 28;
  /** RegularExpression Id. */
  public int LCB = 29;
  /** RegularExpression Id. */
  public int OR = 30;
  /** RegularExpression Id. */
  public int RCB = 31;
  /** RegularExpression Id. */
  public int TILDE = 32;
  /** RegularExpression Id. */
  public int S = 33;
  /** RegularExpression Id. */
  public int BASECHAR = 34;
  /** RegularExpression Id. */
  public int DIGIT = 35;
  /** RegularExpression Id. */
  public int EXTENDER = 36;
  /** RegularExpression Id. */
  public int BEGINNING = 37;
  /** RegularExpression Id. */
  public int ELSEFORCHAR = 38;
  /** RegularExpression Id. */
  public int COMMENTBEGIN = 39;
  /** RegularExpression Id. */
  public int COMMENTEND = 40;
  /** RegularExpression Id. */
  public int PIBEGIN = 41;
  /** RegularExpression Id. */
  public int PIEND = 42;
  /** RegularExpression Id. */
  public int CDATA = 43;
  /** RegularExpression Id. */
  public int END = 44;
  /** RegularExpression Id. */
  public int XMLBEGIN = 45;
  /** RegularExpression Id. */
  public int VERSION = 46;
  /** RegularExpression Id. */
  public int DOCTYPE = 47;
  /** RegularExpression Id. */
  public int STANDALONE = 48;
  /** RegularExpression Id. */
  public int YES = 49;
  /** RegularExpression Id. */
  public int NO = 50;
  /** RegularExpression Id. */
  public int ETAGBEGIN = 51;
  /** RegularExpression Id. */
  public int EETAGEND = 52;
  /** RegularExpression Id. */
  public int ELEMENT = 53;
  /** RegularExpression Id. */
  public int EMPTY = 54;
  /** RegularExpression Id. */
  public int ANY = 55;
  /** RegularExpression Id. */
  public int PCDATA = 56;
  /** RegularExpression Id. */
  public int ATTLIST = 57;
  /** RegularExpression Id. */
  public int STRINGTYPE = 58;
  /** RegularExpression Id. */
  public int TOKENIZEDTYPE = 59;
  /** RegularExpression Id. */
  public int NOTATION = 60;
  /** RegularExpression Id. */
  public int DEFAULTDECL = 61;
  /** RegularExpression Id. */
  public int FIXED = 62;
  /** RegularExpression Id. */
  public int START = 63;
  /** RegularExpression Id. */
  public int INCLUDE = 64;
  /** RegularExpression Id. */
  public int IGNORE = 65;
  /** RegularExpression Id. */
  public int CHARREF1 = 66;
  /** RegularExpression Id. */
  public int CHARREF2 = 67;
  /** RegularExpression Id. */
  public int ENTITY = 68;
  /** RegularExpression Id. */
  public int SYSTEM = 69;
  /** RegularExpression Id. */
  public int PUBLIC = 70;
  /** RegularExpression Id. */
  public int NDATA = 71;
  /** RegularExpression Id. */
  public int ENCODING = 72;
  /** RegularExpression Id. */
  public int NOTATIONDECL = 73;

  /** Lexical state. */
  public int DEFAULT = 0;

  /** Literal token values. */
  public String[] tokenImage = {
    "<EOF>",
    "\"!\"",
    "\"\\\"\"",
    "\"#\"",
    "\"$\"",
    "\"%\"",
    "\"&\"",
    "\"\\\'\"",
    "\"(\"",
    "\")\"",
    "\"*\"",
    "\"+\"",
    "\",\"",
    "\"-\"",
    "\".\"",
    "\"/\"",
    "\":\"",
    "\";\"",
    "\">\"",
    "\"=\"",
    "\"<\"",
    "\"?\"",
    "\"@\"",
    "\"[\"",
    "\"\\\\\"",
    "\"]\"",
    "\"^\"",
    "\"_\"",
    "\"`\"",
    "\"{\"",
    "\"|\"",
    "\"}\"",
    "\"~\"",
    "<S>",
    "<BASECHAR>",
    "<DIGIT>",
    "<EXTENDER>",
    "<BEGINNING>",
    "<ELSEFORCHAR>",
    "\"<!--\"",
    "\"-->\"",
    "\"<?\"",
    "\"?>\"",
    "\"<![CDATA[\"",
    "\"]]>\"",
    "\"<?xml\"",
    "\"version\"",
    "\"<!DOCTYPE\"",
    "\"standalone\"",
    "\"yes\"",
    "\"no\"",
    "\"</\"",
    "\"/>\"",
    "\"<!ELEMENT\"",
    "\"EMPTY\"",
    "\"ANY\"",
    "\"#PCDATA\"",
    "\"<!ATTLIST\"",
    "\"CDATA\"",
    "<TOKENIZEDTYPE>",
    "\"NOTATION\"",
    "<DEFAULTDECL>",
    "\"#FIXED\"",
    "\"<![\"",
    "\"INCLUDE\"",
    "\"IGNORE\"",
    "\"&#\"",
    "\"&#x\"",
    "\"<!ENTITY\"",
    "\"SYSTEM\"",
    "\"PUBLIC\"",
    "\"NDATA\"",
    "\"encoding\"",
    "\"<!NOTATION\"",
  };

}
