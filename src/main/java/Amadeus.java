/**
 * Program entry point; ignores its arguments and leaves startup to Am.start.
 */
public class Amadeus
	{
		public static void main(String[] argv)
		   {
			Am.start();
		   }
	}
