package css.core.util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import pnm.util.Audit;

/***********************************************************************
* Description:  This class searches for classes that match a target name with
*               a modifier.  IE "TTTMenu" and modifier SUFFIX will return
*               "AAATTTMenu", "SPATTTMenu" if they existed.
************************************************************************/

public class ClassFinder {



 
    /**
     * Length of ".class".
     */
    private final int CLASS_EXTENSION_LENGTH = 6;

    public static final int AS_IS=0;
    public static final int PREFIX=1;
    public static final int SUFFIX=2;
    public static final int ANY=3;

    private String FILE="ClassFinder";
    private final Vector m_classNameList = new Vector();
    private final int m_startPackageOffset;
    private String m_startPackageName;  
    private JarFile m_jar =null;
    private File m_startDir = null;
    private String m_targetName = null;
    private int m_modifier;

    public ClassFinder(File startDirectory, String startPackage) 
	    throws IOException 
    {
       // The +1 skips the separator after the start directory. With "/classes" (length 8) the
       // offset is 9, and "/classes/a/b/X.class" becomes "a.b.X".
       m_startPackageOffset = startDirectory.getAbsolutePath().length()+1;
       String startName = startPackage.replace('.', File.separatorChar);
	   m_startDir = new File(startDirectory, startName);

    }

	/**
	 * Constructor for searching the classes inside a jar file.
	 */
	public ClassFinder(JarFile jar, String startPackage) throws IOException {
		// Jar entry names are already relative to the jar root, so nothing is cut off.
		m_startPackageOffset = 0;
		m_startPackageName = startPackage;
		m_jar = jar;
	}

	/******************************************************************
	* Finds the classes whose names match the target with the modifier.
	*
	* @param target The Target we are looking for.
	* @param modifier AS_IS, PREFIX, SUFFIX or ANY.
	*
	*******************************************************************/

	public Iterator findClass(String target, int modifier) {
		m_targetName = target;
		m_modifier=modifier;
		// Only the directory constructor sets m_startDir. The jar constructor leaves it null,
		// which selects the jar scan.
		if( m_startDir != null ){	
			findAndStoreClasses(m_startDir);
		}
		else{
			findAndStoreClasses(m_jar);
		}
		// The result list is never cleared, so repeated findClass calls add to earlier results.
		return m_classNameList.iterator();
	}

	private void findAndStoreClasses(File startDirectory) {
		// startDirectory must exist and be a directory, since list() gives null otherwise.
		String[] files = startDirectory.list();

		for (int i=0; i < files.length; i++) {
			File f = new File(startDirectory, files[i]);
			String currentFile = f.getName();

			// determine if a dir or file
			int classPos = currentFile.indexOf(".class");
			// The first ".class" in the name must sit at its very end. "A.class.bak" is treated as
			// a possible directory instead.
			if ( (classPos != -1) && 
				((currentFile.length() - classPos) == 
				CLASS_EXTENSION_LENGTH)) {
				// this is a class	 
				// is it a matching one?
				 if (isMatchingSearchCriteria(
									 f.getName().substring(0, classPos))) {
					// Matching uses the simple name only. The stored name is the full dotted path
					// below the start directory.
					String className = computeClassName(f);
					m_classNameList.add(className);
				}
			} else if (f.isDirectory()) {
				// self recursive 
				findAndStoreClasses(f);
			}
		}
	}
	/**
	 * This routine searchs for classes inside a jar file.
	 *
	 * @param jf jar file that this class is searching thru.
	 *
	 */
	 private void findAndStoreClasses(JarFile jf) {
		 try
		 {

			 // Perform a number of checks on each entry.
			 for (Enumeration e = jf.entries() ; e.hasMoreElements() ; ) {
				JarEntry je = (JarEntry)e.nextElement();

				String currentFile = je.getName();

				int classPos = currentFile.indexOf(".class");

				// determine if a dir or file
				if ( (classPos != -1) && 
					((currentFile.length() - classPos) == 
					CLASS_EXTENSION_LENGTH)) {

					// this is a class	
					// determine the class name

					int pos = currentFile.lastIndexOf("\\");
					// Entries may use either separator. Backslash is tried first, and with neither
					// the whole name is the simple name.
					if( pos == -1 ){
						// try again with / delimiter
						pos = currentFile.lastIndexOf("/");
						if( pos == -1 ){
							pos = 0;
						} else {
							pos = pos + 1; // we want to include the
										   // next character.
						}
					} else {
						pos = pos + 1; // we want to include the
									   // next character.
					}

					// The simple class name, without the package path, is what the modifier is
					// matched against.
					String partialClassName = currentFile.substring(pos,
												classPos);
					// is it a matching one?
					if ( isMatchingSearchCriteria(partialClassName)) {
						String className = computeClassName(currentFile);
						// A null means the entry lies outside the start package.
						if( className != null ){
							m_classNameList.add(className);
						}
					}
				}
			 }
	   }catch(Exception error){
			// Any failure ends the scan early. Classes found before it stay in the list.
			Audit.error(FILE, error.toString() + " : while finding for " + m_targetName
						+ " in " + jf.toString() );   
		}	
	}

	/**
	* Compare the modifier and see if this passes.
	*
	* @param fileNameWithoutClass... if Modifier is a prefix then this
	*                            will NOT have a PREFIX, SUFIX ETC.
	*                            it refers to the CLASS name without any
	*                            extraneous chars except .class of course.
	*                            IE "Help" or "ErrorPNMView"
	*
	*/

	private boolean isMatchingSearchCriteria(String fileNameWithoutClass) {
		boolean result =false;
		// check the modifier against this thing str ?

		if  ((m_modifier==AS_IS) && (fileNameWithoutClass.equals(m_targetName))) {
			result = true;
		} else if ((m_modifier == PREFIX) && 
		 			(fileNameWithoutClass.startsWith(m_targetName))){
			result =  true;
		} else if ((m_modifier==SUFFIX) &&
		  	(fileNameWithoutClass.endsWith(m_targetName))) {
			result =  true;
		} else if((m_modifier==ANY) &&
		  	(fileNameWithoutClass.indexOf(m_targetName) >=0)) {
			result =  true;
		} 

		return result;
	}

	private String computeClassName(File f) {
		String className = f.getAbsolutePath();
		className = className.substring(m_startPackageOffset,
						className.length()-".class".length());
		// The file path separators become package dots, for example "a/b/X" to "a.b.X".
		className = className.replace(File.separatorChar, '.');

		return className;
	}

	private String computeClassName(String f) {
		String qualifiedClassName = null;
		String className = f;
		// Only one separator kind is converted. A name containing a backslash keeps any forward
		// slashes.
		if( f.indexOf("\\") != -1 ){
			className = f.replace('\\', '.');
		}
		else{
			className = f.replace('/', '.');
		}
		className = className.substring(0,
						className.length()-".class".length());

		// without a start package every class qualifies
		if( (m_startPackageName == null) || 
			(m_startPackageName.length() == 0) ||
			className.startsWith(m_startPackageName + ".")  ){
			// The start package must be a whole leading package of the name. "pkg" admits
			// "pkg.X" but not "other.pkg.X" or "pkgx.X".
			qualifiedClassName = className;
		}

		return qualifiedClassName;
	}

}
