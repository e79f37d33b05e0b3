package css.core.appservices.fas.util;

import css.core.util.CssConstants;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import pnm.util.Audit;

/**
 * Filters for codeplug files in file chooser.
 *
 */
	
public class ArchiveFilter extends FileFilter implements CssConstants {
	
	public static final String FILE = "ArchiveFilter";

	//
	// This method returns true if file is a directory or a Codeplug file; otherwise, return false
	//
	public boolean accept(File file) {
		boolean fileStatus = false;
		Audit.audit(1011, FILE, "Enter accept file " + file);
		// Directories must be accepted so the chooser can still open folders to reach the files
		// inside them.
		if(file.isDirectory())
		{
			return true;
		}
		// Matching is case-sensitive: only all-lower or all-upper extensions pass, so "a.Cpl" is
		// rejected. ".cpl" does not end in ".cp", so each extension needs its own check.
		if (file.getName().endsWith(".cpl")) {
			fileStatus = true;
		}
		if (file.getName().endsWith(".CPL")) {
			fileStatus = true;
		}
		
		if (file.getName().endsWith(".cp")) {
			fileStatus = true;
		}
		if (file.getName().endsWith(".CP")) {
			fileStatus = true;
		}

		Audit.audit(1012, FILE, "Exit accept: fileStatus " + fileStatus);
		return fileStatus;
	}

	//
	//This method returns text in file chooser.
	//
	public String getDescription() {
		Audit.audit(1011, FILE, "Enter getDescription");  
		Audit.audit(1012, FILE, "Exit getDescription Custom(*.cpl)");
		
		return "Custom(*.cpl), Codeplug(*.cp)";
	}
}
