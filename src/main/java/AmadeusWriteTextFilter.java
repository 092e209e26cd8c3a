import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that accepts every file and directory.
 */
public class AmadeusWriteTextFilter extends FileFilter
{
	
	public AmadeusWriteTextFilter()
	{
	}

	
	//Accept all directories and all files.
    public boolean accept(File f) 
    {
		return true; 
	}

    //The description of this filter
    public String getDescription() 
    {
		return "*.*";
	}
	
}
