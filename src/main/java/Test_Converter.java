/* VSE skeemide konverteerimine XML formaati */

class Test_Converter {

    public static void main(String[] args) {
        try {
            // Needs two arguments; with fewer, the index error is caught and printed.
            Converter_VSEtoXML.convert(args[0], args[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }
}
