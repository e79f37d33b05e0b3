package css.core.util;

/**
 * Collects the extent of the elements placed in a panel without layout
 * manager, together with the margins and spaces used to place them.
 */
public class SizeInfo
{
	/**
	 * Left margin.
	 */
	private int m_marginLeft;

	/**
	 * Top margin.
	 */
	private int m_marginTop;

	/**
	 * Right margin.
	 */
	private int m_marginRight;

	/**
	 * Bottom margin.
	 */
	private int m_marginBottom;

	/**
	 * Horizontal space between elements.
	 */
	private int m_spaceHor;

	/**
	 * Vertical space between elements.
	 */
	private int m_spaceVer;

	/**
	 * Largest right edge (x + width) of the elements added.
	 */
	private int m_maxRight;

	/**
	 * Largest bottom edge (y + height) of the elements added.
	 */
	private int m_maxBottom;

	/**
	 * Creates a size info with the given margins and spaces.
	 *
	 * @param marginLeft left margin
	 * @param marginTop top margin
	 * @param marginRight right margin
	 * @param marginBottom bottom margin
	 * @param spaceHor horizontal space between elements
	 * @param spaceVer vertical space between elements
	 */
	public SizeInfo(int marginLeft, int marginTop, int marginRight,
		int marginBottom, int spaceHor, int spaceVer)
	{
		m_marginLeft = marginLeft;
		m_marginTop = marginTop;
		m_marginRight = marginRight;
		m_marginBottom = marginBottom;
		m_spaceHor = spaceHor;
		m_spaceVer = spaceVer;
	}

	/**
	 * Records an element placed at the given bounds.
	 *
	 * @param x left edge
	 * @param y top edge
	 * @param w width
	 * @param h height
	 */
	public void addElementSize(int x, int y, int w, int h)
	{
		m_maxRight = Math.max(m_maxRight, x + w);
		m_maxBottom = Math.max(m_maxBottom, y + h);
	}

	/**
	 * Returns the width needed by the elements: the largest right edge plus
	 * the right margin.
	 *
	 * @return the width
	 */
	public int getMaxWidth()
	{
		return m_maxRight + m_marginRight;
	}

	/**
	 * Returns the height needed by the elements: the largest bottom edge plus
	 * the bottom margin.
	 *
	 * @return the height
	 */
	public int getMaxHeight()
	{
		return m_maxBottom + m_marginBottom;
	}

	/**
	 * Returns the left margin.
	 *
	 * @return the left margin
	 */
	public int getMarginLeft()
	{
		return m_marginLeft;
	}

	/**
	 * Sets the left margin.
	 *
	 * @param marginLeft the new left margin
	 */
	public void setMarginLeft(int marginLeft)
	{
		m_marginLeft = marginLeft;
	}

	/**
	 * Returns the top margin.
	 *
	 * @return the top margin
	 */
	public int getMarginTop()
	{
		return m_marginTop;
	}

	/**
	 * Sets the top margin.
	 *
	 * @param marginTop the new top margin
	 */
	public void setMarginTop(int marginTop)
	{
		m_marginTop = marginTop;
	}

	/**
	 * Returns the right margin.
	 *
	 * @return the right margin
	 */
	public int getMarginRight()
	{
		return m_marginRight;
	}

	/**
	 * Returns the bottom margin.
	 *
	 * @return the bottom margin
	 */
	public int getMarginBottom()
	{
		return m_marginBottom;
	}

	/**
	 * Returns the horizontal space between elements.
	 *
	 * @return the horizontal space between elements
	 */
	public int getSpaceHor()
	{
		return m_spaceHor;
	}

	/**
	 * Sets the horizontal space between elements.
	 *
	 * @param spaceHor the new horizontal space between elements
	 */
	public void setSpaceHor(int spaceHor)
	{
		m_spaceHor = spaceHor;
	}

	/**
	 * Returns the vertical space between elements.
	 *
	 * @return the vertical space between elements
	 */
	public int getSpaceVer()
	{
		return m_spaceVer;
	}
}
