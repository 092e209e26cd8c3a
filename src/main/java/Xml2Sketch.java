/*
 * Converts an XML file into a line-based HTML-like sketch file whose markup marks schema blocks,
 * branches and entries. main checks the two file names and calls xml2sketch, which opens the
 * shared output stream, parses the input with JDOM, and walks the tree recursively through
 * töödeldaElement, writing comments, processing instructions, text, entity references and CDATA as
 * entries. Every string goes out through välja, so outf must be open before anything is written. A
 * parse failure is not thrown out: it is written into the sketch as question-marked entries and
 * returned as the error text.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.Element;
import org.jdom.EntityRef;
import org.jdom.JDOMException;
import org.jdom.ProcessingInstruction;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class Xml2Sketch {

    final static String TITLE = ("<HTML><BODY>AMADEUS html plain");
    /**
     * Text written as a plain entry where the document root stands, and at the head of the error
     * report.
     */
    final static String DTDkohamärk = ("thokDTDkoht");
    /**
     * Sink for every välja call; xml2sketch opens it, then flushes and closes it.
     */
    static BufferedOutputStream outf;
    /**
     * main sets these before xml2sketch runs, which reads them as the input and output paths.
     */
    static String inName = "", outName = "";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws FileNotFoundException, UnsupportedEncodingException, IOException, JDOMException {
        // Exactly two arguments are required; otherwise only the usage text is printed and no file
        // is touched.
        if (args.length != 2) {
            System.out.println("PRE-SKETCHIFIER FOR XML.");
            System.out.println("Usage:");
            System.out.println("java XMLSketchifier  file1  file2 ");
            System.out.println("        file1: source xml");
            System.out.println("        file2: result xml; sketchified source, ");
            System.out.println("                                   ready for AMADEUS import");
            return;
        }
        inName = args[0];
        outName = args[1];
        // compareTo returns 0 only for identical strings, so this rejects the same path spelled
        // the same way; opening the output with append false would otherwise empty the input
        // before it is parsed.
        if (inName.compareTo(outName) == 0) {
            System.out.println("The names for file1 and  fail2 must differ!");
            return;
        }
        xml2sketch();
    } //end main

    /**
     * Returns an empty string on success and the error text otherwise; on a parse failure the
     * message is also written into the output as entries.
     */
    public static String xml2sketch() {
        String error = "";
        System.out.println("Xml2Sketch:xmlSketchifier started");
        System.out.println("Xml2Sketch: sketchifying: " + inName + " ==> " + outName);
        try {
            try {
                // append is false, so an existing output file is truncated; if it cannot be
                // opened, nothing is written and the message is returned at once.
                outf = new BufferedOutputStream(new FileOutputStream(outName, false));
            } catch (IOException x) {
                return "Caught IOException: " + x.getMessage();
            }
            writeHeader(TITLE);
            // Both calls write the same empty-caption block ("<!0400>", a size 0 rule, empty
            // italics) before the outer list opens; töödeldaElement opens each element the same
            // way, with a named block followed by an empty one.
            välja(skeemiAlgus("0", "", "0", "0"));
            välja(skeemiAlgus("0", "", "0", "0"));
            välja("<UL>");
            File inf = new File(inName);
            SAXBuilder builder = new SAXBuilder();
            // Every external entity or DTD request gets an empty stream, so no referenced file is
            // read and declarations in such files have no effect.
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            // Top-level content in document order, which may hold comments and processing
            // instructions before or after the root element.
            List l = builder.build(inf).getMixedContent();
            Element root = null;

            // Top-level nodes are written as they are met, while the root only leaves a
            // placeholder entry here; its content is written after the loop, so top-level nodes
            // that follow the root come out before the root's subtree.
            for (Object o : l) {
                if (o instanceof Element) {
                    root = (Element) o;
                    System.out.println("Xml2Sketch:xmlSketchifier root found");
                    välja(primitiiv("0", DTDkohamärk));
                } else if (o instanceof Comment) {
                    väljaKommentaar((Comment) o);
                } else if (o instanceof ProcessingInstruction) {
                    väljaTöötluskäsk((ProcessingInstruction) o);
                }
            }
            if (root == null) {
                System.out.println("Xml2Sketch:xmlSketchifier failed");
                error = "Root element not found";
            } else {
                // Recursion writes the whole subtree; the following end closes the outer list
                // opened above.
                töödeldaElement(root);
                välja(haruJaSkeemiLõpp());
                writeFooter();
                try {
                    outf.flush();
                    outf.close();
                } catch (IOException x) {
                }
            }
        } catch (JDOMException x) {
            // Only parse failures reach this point; the message then goes through the same
            // reporting as a missing root.
            error = x.getMessage();
        }//end try catch
        if (error.length() != 0) {
            System.out.println("Xml2Sketch:xmlSketchifier failed");
            välja(primitiiv("0", DTDkohamärk));
            // With returnDelims true the spaces come back as tokens, so the message is rebuilt
            // with its spacing kept.
            StringTokenizer st = new StringTokenizer(error, " ", true);
            String s = "";
            while (st.hasMoreTokens()) {
                String s0 = st.nextToken();
                // A token that starts with "file:" is replaced by the fixed text, so the rest of
                // that token does not appear in the report.
                if (s0.startsWith("file:")) {
                    s = s + "source file:";
                } else {
                    s = s + s0;
                }
                // A chunk is written once it passes 30 characters, so lines break only between
                // tokens and run slightly past that length; e.g. 28 characters plus a 5-character
                // word gives a 33-character line, and the next chunk starts empty.
                if (s.length() > 30) {
                    välja(primitiiv("1", s));
                    s = "";
                }
            }
            // Writes the remainder that never reached the limit.
            if (s.length() > 0) {
                välja(primitiiv("1", s));
            }
        } else {
            System.out.println("Xml2Sketch:xmlSketchifier completed.");
        }
        välja(haruJaSkeemiLõpp());
        writeFooter();
        try {
            outf.flush();
            outf.close();
        } catch (IOException x) {
        }
        return error;
    } //end xml2sketch

    /**
     * Writes one element as a named schema start (marker "<!0401>" with the element name in
     * italics), its attributes, an empty block and an opened list, then each child in document
     * order, and finally the branch end; recursion depth follows element nesting.
     */
    static void töödeldaElement(Element e) {
        välja(skeemiAlgus("0", e.getName(), "0", "1"));
        välja(atribuudid(e));
        välja(skeemiAlgus("0", "", "0", "0"));
        välja("<UL>");
        List l = e.getMixedContent();

        for (Object o : l) {
            if (o instanceof Comment) {
                väljaKommentaar((Comment) o);
            } else if (o instanceof String) {
                // & is escaped before <, otherwise the & inside each produced &lt; would be
                // escaped again; e.g. "a<b & c" becomes "a&lt;b &amp; c". Whitespace-only text
                // produces no output, because primitiiv returns an empty string, which välja
                // skips.
                välja(primitiiv("0", ridadeks(trimm(((String) o).replaceAll("&", "&amp;").replaceAll("<", "&lt;")))));
            } else if (o instanceof EntityRef) {
                // The reference is written back as "&name;" rather than expanded; e.g. a reference
                // named amp gives "&amp;".
                välja(primitiiv("0", ridadeks(("&" + ((EntityRef) o).getName() + ";").trim())));
            } else if (o instanceof CDATA) {
                // CDATA is written in its serialized form rather than as its plain text.
                välja(primitiiv("0", ridadeks(((CDATA) o).getSerializedForm().trim())));
            } else if (o instanceof Element) {
                töödeldaElement((Element) o);
            } else if (o instanceof ProcessingInstruction) {
                väljaTöötluskäsk((ProcessingInstruction) o);
            }
        }
        välja(haruJaSkeemiLõpp());
    }//end töödeldaElement

    /**
     * A comment becomes its own block: marker "<!1421>" and a size 1 rule set it apart from
     * element blocks, followed by an empty block, a list holding its text as one entry, and the
     * branch end.
     */
    static void väljaKommentaar(Comment c) {
        välja(skeemiAlgus("1", "", "2", "1"));
        välja(skeemiAlgus("0", "", "0", "0"));
        välja("<UL>");
        välja(primitiiv("0", ridadeks(c.getText().trim())));
        välja(haruJaSkeemiLõpp());
    }//end väljaKommentaar

    /**
     * Target and data are joined by one space and written as a single question-marked entry, with
     * no block or list around it.
     */
    static void väljaTöötluskäsk(ProcessingInstruction pi) {
        välja(primitiiv("1", (ridadeks(pi.getTarget().trim() + " " + pi.getData().trim()))));
    }//end väljaTöötluskäsk

    /**
     * Writes the attributes of the element directly and returns an empty string.
     */
    static String atribuudid(Element e) {
        Attribute a;
        String s = "", srVorm;
        for (Object o : e.getAttributes()) {
            a = (Attribute) o;
            srVorm = ridadeks(a.getSerializedForm().trim());
            if (srVorm.length() == 0) {
                continue;
            }
            // Each attribute becomes an entry shaped like a kind "0" primitive but without the
            // break marker line; attributes whose serialized form is blank are skipped.
            välja("<!0>");
            välja("&nbsp;&nbsp;&nbsp;<!X>" + srVorm);
            välja("<i></i>");
        }
        // s is never changed, so the caller's välja receives an empty string and writes nothing
        // further.
        return s;
    }//end atribuudid

    /**
     * Writes a non-empty string followed by CR LF.
     */
    static void välja(String sf) {
        if (sf.length() > 0) {
            try {
                int l = sf.length();
                for (int n = 0; n < l; n++) {
                    // Characters above 255 do not fit in one byte and become decimal references,
                    // e.g. U+0101 gives "&#257;"; lower characters are written as one byte equal
                    // to their code, as in ISO-8859-1.
                    if (sf.charAt(n) > 255) { // as a character reference, as Sketch2XmlPlain writes it
                        outf.write(("&#" + (int) sf.charAt(n) + ";").getBytes());
                    } else {
                        outf.write(sf.charAt(n));
                    }
                }
                // Each call's output ends with CR LF, while newlines embedded by the builders stay
                // bare LF; write errors are ignored.
                outf.write(13);
                outf.write(10);
            } catch (java.io.IOException x) {
            }
        }
    }//end välja

    static void writeHeader(String cap) {
        välja("<!--- This file is generated by Xml2Sketch. --->");
        välja(TITLE);
    }//end writeHeader

    static void writeFooter() {
        välja("</BODY>");
        välja("</HTML>");
    }//end writeFooter

    /**
     * Drops tabs and adds a line break tag after each new line.
     */
    static String ridadeks(String in) {
        // Builds the result one character at a time; e.g. "a\n\tb" becomes "a\n<br>b", since the
        // tab is dropped and the break tag follows the kept newline.
        String s = "", c;
        for (int i = 0; i < in.length(); i++) {
            c = "" + in.charAt(i);
            if (!c.equals("\t")) {
                s = s + c;
            }
            if (c.equals("\n")) {
                s = s + "<br>";
            }
        }
        return s;
    }//end ridadeks

    public static String skeemiAlgus(String kas, String mis, String k, String tyyp) {
        String v = "";
        // For kas "0", mis "x", k "0", tyyp "1" this gives "<!0401>", then "<HR size = 0>", then
        // "<I>x</I>"; kas sets both the first marker digit and the rule size.
        v = v + "<!" + kas + "4" + k + tyyp + ">" + "\n";
        v = v + "<HR size = " + kas + ">" + "\n";
        v = v + "<I>" + mis + "</I>";
        return v;
    }//end skeemiAlgus

    /**
     * Closes the list opened after a schema start and puts the "<!xxxx>" end marks around a size 0
     * rule.
     */
    public static String haruJaSkeemiLõpp() {
        String v = "";
        v = v + "</UL>" + "\n";
        v = v + "<!xxxx>" + "\n";
        v = v + "<HR size = 0>" + "\n";
        v = v + "<!xxxx>";
        return v;
    }//end haruJaSkeemiLõpp

    /**
     * Builds a primitive entry; kind "1" is marked with a question mark.
     * Blank text gives an empty string.
     */
    public static String primitiiv(String kervus, String mida) {
        String v = "";
        // Blank or empty text returns "", for which välja writes nothing, so such entries vanish
        // from the output.
        if (mida.trim().length() == 0) {
            return "";
        }
        if (mida.length() == 0) {
            return "";
        }
        // The result is four lines: the kind marker, a break marker line, the indented text after
        // "<!X>", and empty italics; a kind other than "0" or "1" leaves out the text line.
        v = v + "<!" + kervus + ">" + "\n";
        v = v + "<!br><br>" + "\n";
        if (kervus.equals("0")) {
            v = v + "&nbsp;&nbsp;&nbsp;" + "<!X>" + mida + "\n";
        } else if (kervus.equals("1")) {
            v = v + "&nbsp;?&nbsp;" + "<!X>" + mida + "\n";
        }
        v = v + "<i></i>";
        return v;
    }//end primitiiv

    /**
     * Trims leading and trailing whitespace other than plain spaces.
     */
    private static String trimmX(String s) {
        int len = s.length();
        if (len == 0) {
            return "";
        }
        int st = 0;
        while ((s.charAt(st) != ' ') && Character.isWhitespace(s.charAt(st))) {
            st++;
            if (st == len) {
                return "";
            }
        }
        len--;
        while ((s.charAt(len) != ' ') && Character.isWhitespace(s.charAt(len))) {
            len--;
        }
        return s.substring(st, len + 1);
    }//end trimmX

    /**
     * Removes the spaces that start each line after the first, drops one final newline, then drops
     * the first line if it is blank; e.g. "\n   foo\n  bar\n" becomes "\nfoo\nbar\n", then
     * "\nfoo\nbar", then "foo\nbar". Leading spaces of the first line stay because olnud starts
     * false, and only ' ' is skipped, so a tab ends the skipping.
     */
    private static String trimm(String sisse) {
        //drop spaces that follow a line break
        String väljas = "";
        String a;
        boolean olnud = false;
        for (int i = 0; i < sisse.length(); i++) {
            a = "" + sisse.charAt(i);
            if (a.equals(" ")) {
                if (olnud) {
                    continue;
                }
            }
            if (a.equals("\n")) {
                olnud = true;
                väljas = väljas + a;
                continue;
            }
            olnud = false;
            väljas = väljas + a;
        }
        //if it ends with new line, cut it
        int indLast = väljas.lastIndexOf("\n");
        // When the string ends in a newline, lastIndexOf equals length minus one, so exactly one
        // trailing newline is cut.
        if (indLast == väljas.length() - 1) {
            väljas = väljas.substring(0, indLast);
        }
        //cut the first line if it is empty
        int eka = väljas.indexOf("\n");
        String esi = "";
        // Only the first line is checked; it is removed when it holds nothing but whitespace.
        if (eka >= 0) {
            esi = väljas.substring(0, eka);
            if (esi.trim().length() == 0) {
                väljas = väljas.substring(eka + 1);
            }
        }

        return väljas;
    }//end trimm
}
