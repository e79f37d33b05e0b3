package css.core.util.component;

import css.core.util.CssConstants;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.util.Audit;

/**
 * This class makes a multi-line label using a <tt>JTextArea</tt>
 * instead of a <tt>JLabel</tt>. When using the <tt>JLabel</tt> class, the
 * width of the label is controlled by external sources, like a layout
 * manager or something similar. Therefore, the width of the label may not be
 * adjusted directly. The <tt>setNewSize()</tt> function in
 * <tt>MultilineLabel</tt> allows the width of the label to be adjusted.
 */

public class MultilineLabel extends JTextArea implements CssConstants
{
    // ---------------------------------
    // Private Static Member Constants
    // ---------------------------------

    // Identifes the file for the auditor
    private static final String FILE = "MultilineLabel";

    // Serial Version UID
    private static final long serialVersionUID = 0L;

    /**
     * Creates a new empty <tt>MultilineLabel</tt>.
     */
    public MultilineLabel()
    {
	// Base Class Constructor
	super();

	// Audit
	Audit.audit(1009, FILE, "Enter constructor method");

	// Align the text within the view
        // NOTE: The + 1 for the left indent measures the actual location
        //       of the first character, not the edge of the text area
	setMargin(new Insets(0, 1, 0, 0));

	// Initialize the object
	init();

	// Audit 
	Audit.audit(1010, FILE, "Exit constructor method");

    } // MultilineLabel()

    /**
     * Initializes the <tt>TextArea</tt> to look like a <tt>JLabel</tt> and
     * not be editable.
     */
    private void init()
    {
	// Audit the entry
	Audit.audit(1009, FILE, "Enter init()");

	// Get a label for the default font, background, and color
	JLabel label = new JLabel();

	// Set the font
	setFont(label.getFont());

	// Set the background color
	setBackground(label.getBackground());

	// Set the foreground color
	setForeground(label.getForeground());

	// Make the label non-editable
	setEditable(false);

	// Prevent focus traversal
	setFocusable(false);
	
	// Set wordwrap to true
	setWrap(true);

	// Audit the exit
	Audit.audit(1010, FILE, "Exit init()");

    } // init()

    /**
     * Sets the minimum and maximum size of the label.
     */
    public void setMinMaxSize(int nMinWidth,
			      int nMinHeight,
			      int nMaxWidth,
			      int nMaxHeight)
    {
	// Audit
	Audit.audit(1009,
		    FILE,
		    "Enter setMinMaxSize(), nMinWidth = " + nMinWidth
		    + ", nMinHeight" + nMinHeight
		    + ", nMaxWidth = " + nMaxWidth
		    + ", nMaxHeight = " + nMaxHeight);

	// Set the size
	setMinMaxSize(new Dimension(nMinWidth, nMinHeight),
		      new Dimension(nMaxWidth, nMaxHeight));

	// Audit
	Audit.audit(1010, FILE, "Exit setMinMaxSize()");

    } // setMinMaxSize()

    /**
     * Sets the minimum and maximum size of the label.
     */
    public void setMinMaxSize(Dimension minSize, Dimension maxSize)
    {
	// Audit the entry
	Audit.audit(1009,
		    FILE,
		    "Enter setMinMaxSize(), minSize = " + minSize
		    + ", maxSize = " + maxSize);

	// Set the minimum size
	setMinimumSize(minSize);

	// Set the maximum size
	setMaximumSize(maxSize);

	// Audit the exit
	Audit.audit(1010, FILE, "Exit setMinMaxSize()");

    } // setMinMaxSize()

    /**
     * Sets a label to a new size.
     */
    public void setNewSize(int nWidth, int nHeight)
    {
	// Audit
	Audit.audit(1009,
		    FILE,
		    "Enter setNewSize(), nWidth = " + nWidth
		    + ", nHeight = " + nHeight);

	// Set the new size
	setNewSize(new Dimension(nWidth, nHeight));

	// Audit
	Audit.audit(1010, FILE, "Exit setNewSize()");

    } // setNewSize()

    /**
     * Sets a label to a new text area size.
     */
    public void setNewSize(Dimension newSize)
    {
	// Audit
	Audit.audit(1009,
		    FILE,
		    "Enter setNewSize(), newSize = " + newSize);

	// Get the current minimum and maximum size
	Dimension minSize = getMinimumSize();
	// Bounds are read each call, so the limits last set through setMinMaxSize apply.
	Dimension maxSize = getMaximumSize();

	// Make sure the new size is between minimum and maximum
	newSize.width = Math.max(newSize.width, minSize.width);
	// The caller's Dimension is changed in place and then passed to setSize, so the caller sees
	// the clamped values afterwards.
	newSize.height = Math.max(newSize.height, minSize.height);
	// The lower bound is applied first and the upper bound second, so the upper bound decides any
	// conflict. With a minimum width of 50 and a maximum of 200, a request of 300 gives 200 and a
	// request of 10 gives 50. If the minimum is 100 and the maximum is 80, the result is 80.
	newSize.width = Math.min(newSize.width, maxSize.width);
	// Height follows the same order as width, clamped first to the minimum and then to the
	// maximum, so a maximum height below the minimum still caps the result.
	newSize.height = Math.min(newSize.height, maxSize.height);

	// Set the size
	setSize(newSize);

	// Audit
	Audit.audit(1010,
		    FILE,
		    "Exit setNewSize(), newSize = " + newSize);

    } // setNewSize()

    /**
     * Sizes the label to its unwrapped preferred size, then returns the
     * preferred size with the original wrap setting restored.
     */
    public Dimension getWrapSize()
    {
	// Audit the entry
	Audit.audit(1009, FILE, "Enter getWrapSize()");

	// Get the wrapped size of the area
	Dimension wrapSize = new Dimension(0, 0);

	// Get the current wrap setting
	boolean bWrap = getWrap();

	// Change the region to non-wrapped and test the preferred size
	setWrap(false);

	// Set the preferred size
	setNewSize(getPreferredSize());

	// Restore the original wrap setting
	setWrap(bWrap);

	// Get the preferred size
	wrapSize = getPreferredSize();

	// Set the new size to the preferred size
	setNewSize(wrapSize);

	// Audit the exit
	Audit.audit(1010, FILE, "Exit getWrapSize(), wrapSize = " + wrapSize);

	// Return the preferred size
	return wrapSize;

    } // getWrapSize()

    /**
     * Sets the text to wrap to fit to the width of the view, or to
     * scroll as long as it needs to.
     */
    public void setWrap(boolean bWrap)
    {
	// Audit the call
	Audit.audit(1009, FILE, "Enter setWrap(), bWrap = " + bWrap);

	// Set the line wrap
	setLineWrap(bWrap);

	// Set the word wrap
	setWrapStyleWord(bWrap);

	// Audit the exit
	Audit.audit(1010, FILE, "Exit setWrap()");
	
    } // setWrap()

    /**
     * Returns the wrap setting for the label.
     */
    public boolean getWrap()
    {
	// Audit the call
	Audit.audit(1009, FILE, "Enter getWrap()");

	// Determine if now wrapping
	boolean bWrap = getLineWrap();

	// Audit the exit
	Audit.audit(1010, FILE, "Exit getWrap(), bWrap = " + bWrap);

	// Return the display state
	return bWrap;

    } // getWrap()

} // MultilineLabel
