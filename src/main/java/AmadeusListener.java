/**
 * Static holder of a file name, a command and an engine path shared across the program; creating
 * an instance clears the file name.
 */
class AmadeusListener
	{
		static String fName;
		static String command;
		static String enginePath;

		AmadeusListener()
			{
				fName= null;
			}

		public static void setFileName(String name)
			{
				fName= name;
			}

		public static void setCommand(String cmd)
			{
				command= cmd;
			}

		public static void setEnginePath( String enPath)
			{
				enginePath= enPath;
			}

		public static String getFileName()
			{
				return fName;
			}
 
		/**
		 * True only for a non-null name that is not all whitespace.
		 */
		public static boolean hasFileName()
			{
				if (fName== null)
					return false;
				else
					return !fName.trim().equals("");
			}

}
