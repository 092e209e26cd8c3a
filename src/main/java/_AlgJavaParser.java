/*
 * Parses a bracketed tree notation from a file and turns the resulting node tree into a Sketch. A
 * forest is token kind 9, one tree, any number of kind 11 tokens each followed by a tree, then
 * kind 10; a tree is a root identifier, optionally followed by a nested forest. Rule methods
 * consume tokens through jj_consume_token, and all but forestLPN open a node scope on jjtree, so
 * nodes built by the rules they call become their children. Lookahead is one token, cached in
 * jj_ntk, while jj_gen and jj_la1 record which choice points were last tried, so
 * generateParseException can list the expected token kinds.
 */
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

public class _AlgJavaParser
    implements _AlgJavaParserTreeConstants, _AlgJavaParserConstants {
  /**
   * Node stack for the tree under construction; a rule's node collects the nodes closed after its
   * scope opened.
   */
  protected JJT_AlgJavaParserState jjtree = new JJT_AlgJavaParserState();

  /**
   * Static, so the last token matched by tComma or tIdentifier is shared by every parser instance.
   */
  static Token t;

  /**
  * Parses the given file into a sketch.
  */
  static Sketch parse(String filename)
      throws ParseException, FileNotFoundException {
    // The finally block closes the reader whether parsing succeeds or throws.
    FileReader in = new FileReader(filename);
    try {
      _AlgJavaParser parser = new _AlgJavaParser(in);
      // Start requires the whole input to be one forest followed by end of input, kind 0.
      SimpleNode root = parser.Start();
      String treeNodeNames[] = _AlgJavaParserTreeConstants.jjtNodeName;
      return BaseLanguageParseTree.toSketch(root, treeNodeNames);
    } finally {
      try { in.close(); } catch (java.io.IOException e) {}
    }
  }

  /**
   * Matches a comma token and stores its text in a new node.
   */
  final public void tComma() throws ParseException {
    // The scope is closed once the token matches, and the token text is attached after that; if
    // jj_consume_token throws, jjtc000 is still true and the finally block closes the node
    // instead.
    SimpleNode jjtn000 = new SimpleNode(JJTTCOMMA);
    boolean jjtc000 = true;
    jjtree.openNodeScope(jjtn000);
    try {
      t = jj_consume_token(11);
      jjtree.closeNodeScope(jjtn000, true);
      jjtc000 = false;
      jjtn000.addText(t.image);
    } finally {
      if (jjtc000) {
        jjtree.closeNodeScope(jjtn000, true);
      }
    }
  }

  /**
   * Matches an identifier token and stores its text in a new node.
   */
  final public void tIdentifier() throws ParseException {
    // Same pattern as tComma, for an IDENTIFIER token.
    SimpleNode jjtn000 = new SimpleNode(JJTTIDENTIFIER);
    boolean jjtc000 = true;
    jjtree.openNodeScope(jjtn000);
    try {
      t = jj_consume_token(IDENTIFIER);
      jjtree.closeNodeScope(jjtn000, true);
      jjtc000 = false;
      jjtn000.addText(t.image);
    } finally {
      if (jjtc000) {
        jjtree.closeNodeScope(jjtn000, true);
      }
    }
  }

  final public SimpleNode Start() throws ParseException {
   SimpleNode jjtn000 = new SimpleNode(JJTSTART);
   boolean jjtc000 = true;
   jjtree.openNodeScope(jjtn000);
   try {
      forestLPN();
      jj_consume_token(0);
      jjtree.closeNodeScope(jjtn000, true);
      jjtc000 = false;
      return jjtn000;
   } catch (Throwable jjte000) {
   if (jjtc000) {
     jjtree.clearNodeScope(jjtn000);
     jjtc000 = false;
   } else {
     jjtree.popNode();
   }
   if (jjte000 instanceof RuntimeException) {
     throw (RuntimeException)jjte000;
   }
   if (jjte000 instanceof ParseException) {
     throw (ParseException)jjte000;
   }
   throw (Error)jjte000;
   } finally {
   // Reached with jjtc000 true only when the scope is still open; the catch sets it false, so a
   // failed node is never closed here.
   if (jjtc000) {
     jjtree.closeNodeScope(jjtn000, true);
     }
   }
  }

  /**
   * No node is opened here, so the trees become direct children of the caller's node; getToken(1)
   * peeks at the opening token before it is consumed, and that token is returned.
   */
  final public Token forestLPN() throws ParseException {Token u;
    u=getToken(1);
    jj_consume_token(9);
    treeLPN();
    label_1:
    while (true) {
      // Loops while the next token is kind 11; any other kind stores the current jj_gen in
      // jj_la1[0] and leaves the loop, after which kind 10 must follow.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 11:{
        ;
        break;
        }
      default:
        jj_la1[0] = jj_gen;
        break label_1;
      }
      jj_consume_token(11);
      treeLPN();
    }
    jj_consume_token(10);
    return u;
  }

  final public void treeLPN() throws ParseException {
   SimpleNode jjtn000 = new SimpleNode(JJTTREELPN);
   boolean jjtc000 = true;
   jjtree.openNodeScope(jjtn000);
   try {
      root();
      // A nested forest is parsed only when the next token is kind 9; otherwise the tree is a bare
      // root, and jj_la1[1] records the skipped choice.
      switch ((jj_ntk==-1)?jj_ntk():jj_ntk) {
      case 9:{
        forestLPN();
        break;
        }
      default:
        jj_la1[1] = jj_gen;
        ;
      }
   } catch (Throwable jjte000) {
   if (jjtc000) {
     jjtree.clearNodeScope(jjtn000);
     jjtc000 = false;
   } else {
     jjtree.popNode();
   }
   if (jjte000 instanceof RuntimeException) {
     throw (RuntimeException)jjte000;
   }
   if (jjte000 instanceof ParseException) {
     throw (ParseException)jjte000;
   }
   throw (Error)jjte000;
   } finally {
   if (jjtc000) {
     jjtree.closeNodeScope(jjtn000, true);
     }
   }
  }

  /**
   * Wraps the identifier node in a root node, so each tree node starts with one.
   */
  final public void root() throws ParseException {
   SimpleNode jjtn000 = new SimpleNode(JJTROOT);
   boolean jjtc000 = true;
   jjtree.openNodeScope(jjtn000);
   try {
      tIdentifier();
   } catch (Throwable jjte000) {
   if (jjtc000) {
     jjtree.clearNodeScope(jjtn000);
     jjtc000 = false;
   } else {
     jjtree.popNode();
   }
   if (jjte000 instanceof RuntimeException) {
     throw (RuntimeException)jjte000;
   }
   if (jjte000 instanceof ParseException) {
     throw (ParseException)jjte000;
   }
   throw (Error)jjte000;
   } finally {
   if (jjtc000) {
     jjtree.closeNodeScope(jjtn000, true);
     }
   }
  }

  /** Generated Token Manager. */
  public _AlgJavaParserTokenManager token_source;
  JavaCharStream jj_input_stream;
  /** Current token. */
  public Token token;
  /** Next token. */
  public Token jj_nt;
  private int jj_ntk;
  private int jj_gen;
  /**
   * One slot per choice point, holding the jj_gen value at which that choice last fell to its
   * default branch.
   */
  final private int[] jj_la1 = new int[2];
  static private int[] jj_la1_0;
  static {
      jj_la1_0();
   }
   private static void jj_la1_0() {
      // Bit masks of the token kinds each choice point accepts: 0x800 is bit 11 and 0x200 is bit
      // 9.
      jj_la1_0 = new int[] {0x800,0x200,};
   }

  /** Constructor with InputStream. */
  public _AlgJavaParser(InputStream stream) {
   jj_input_stream = new JavaCharStream(stream, 1, 1);
   token_source = new _AlgJavaParserTokenManager(jj_input_stream);
   token = new Token();
   // -1 marks the next token's kind as not yet looked up.
   jj_ntk = -1;
   jj_gen = 0;
   for (int i = 0; i < 2; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(InputStream stream) {
   jj_input_stream.ReInit(stream, 1, 1);
   token_source.ReInit(jj_input_stream);
   token = new Token();
   jj_ntk = -1;
 // Unlike the constructors, ReInit has to clear the node stack, which may still hold nodes from an
 // earlier parse.
 jjtree.reset();
   jj_gen = 0;
   for (int i = 0; i < 2; i++) jj_la1[i] = -1;
  }

  /** Constructor. */
  public _AlgJavaParser(Reader stream) {
   jj_input_stream = new JavaCharStream(stream, 1, 1);
   token_source = new _AlgJavaParserTokenManager(jj_input_stream);
   token = new Token();
   jj_ntk = -1;
   jj_gen = 0;
   for (int i = 0; i < 2; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(Reader stream) {
   jj_input_stream.ReInit(stream, 1, 1);
   token_source.ReInit(jj_input_stream);
   token = new Token();
   jj_ntk = -1;
 jjtree.reset();
   jj_gen = 0;
   for (int i = 0; i < 2; i++) jj_la1[i] = -1;
  }

  /** Constructor with generated Token Manager. */
  public _AlgJavaParser(_AlgJavaParserTokenManager tm) {
   // Takes the token source as given; no character stream is created here.
   token_source = tm;
   token = new Token();
   jj_ntk = -1;
   jj_gen = 0;
   for (int i = 0; i < 2; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(_AlgJavaParserTokenManager tm) {
   token_source = tm;
   token = new Token();
   jj_ntk = -1;
 jjtree.reset();
   jj_gen = 0;
   for (int i = 0; i < 2; i++) jj_la1[i] = -1;
  }

  /**
   * Takes the next token from the chain or the token source; on a kind match jj_gen advances and
   * the token is returned, otherwise token is restored so the failed token stays unconsumed, and
   * the expected kind is kept for the error message.
   */
  private Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    if ((oldToken = token).next != null) {token = token.next;}
    else {token = token.next = token_source.getNextToken();}
    jj_ntk = -1;
    if (token.kind == kind) {
      jj_gen++;
      return token;
    }
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }

  /** Get the next Token. */
  final public Token getNextToken() {
    if (token.next != null) {token = token.next;}
    else {token = token.next = token_source.getNextToken();}
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

  /** Get the specific Token. */
  final public Token getToken(int index) {
    // Walks index tokens ahead without consuming them, filling the chain from the token source as
    // needed; index 0 gives the current token.
    Token t = token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) {t = t.next;}
      else {t = t.next = token_source.getNextToken();}
    }
    return t;
  }

  /**
   * Peeks at the kind of the token after the current one and caches it in jj_ntk until the next
   * consume.
   */
  private int jj_ntk() {
    if ((jj_nt=token.next) == null) {return (jj_ntk = (token.next = token_source.getNextToken()).kind);}
    else {return (jj_ntk = jj_nt.kind);}
  }

  private Vector jj_expentries = new Vector();
  private int[] jj_expentry;
  private int jj_kind = -1;

  /** Generate ParseException. */
  public ParseException generateParseException() {
   jj_expentries.removeAllElements();
   // Thirteen token kinds are tracked, so every kind number must stay below 13.
   boolean[] la1tokens = new boolean[13];
   for (int i = 0; i < 13; i++) {
    la1tokens[i] = false;
   }
   // The kind that jj_consume_token failed to match is always listed.
   if (jj_kind >= 0) {
    la1tokens[jj_kind] = true;
    jj_kind = -1;
   }
   for (int i = 0; i < 2; i++) {
    // A choice point counts only if it fell to its default at the current jj_gen, meaning no token
    // was consumed since; e.g. if kind 10 fails to match right after a bare root, both points were
    // recorded at this jj_gen, so kinds 9, 10 and 11 are reported.
    if (jj_la1[i] == jj_gen) {
     for (int j = 0; j < 32; j++) {
      if ((jj_la1_0[i] & (1<<j)) != 0) {
       la1tokens[j] = true;
      }
     }
    }
   }
   // Each expected kind becomes a one-token sequence.
   for (int i = 0; i < 13; i++) {
    if (la1tokens[i]) {
     jj_expentry = new int[1];
     jj_expentry[0] = i;
     jj_expentries.addElement(jj_expentry);
    }
   }
  int [][] exptokseq = new int[jj_expentries.size()][];
  for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.elementAt(i);
  }
  return new ParseException(token, exptokseq, tokenImage);
  }
  final public void enable_tracing() {
  }

  final public void disable_tracing() {
  }
}
