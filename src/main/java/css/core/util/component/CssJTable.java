package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import pnm.util.Audit;

/**
 * Table that notifies one registered ActionListener, as GenericListener
 * does, with the table as the event source.
 */
public class CssJTable extends JTable
{
	private ActionListener m_actionListener;

	/**
	 * Creates a table with the given data and column names.
	 *
	 * @param rowData the cell values
	 * @param columnNames the column names
	 */
	public CssJTable(Object[][] rowData, Object[] columnNames)
	{
		super(rowData, columnNames);
	}

	/**
	 * Creates a table over the given model.
	 *
	 * @param model the table model
	 */
	public CssJTable(TableModel model)
	{
		super(model);
	}

	/**
	 * Registers the listener notified by notifyGuiListener, replacing the
	 * previous one.
	 *
	 * @param actionListener the listener
	 */
	public void addActionListener(ActionListener actionListener)
	{
		Audit.audit(1009, this.toString(), "Enter addActionListener()"
			+ "arguments: ActionListener = " + actionListener);

		m_actionListener = actionListener;

		Audit.audit(1010, this.toString(), "Exit addActionListener()");
	}

	/**
	 * Notifies the registered listener with an ActionEvent whose source is
	 * this table.
	 */
	public void notifyGuiListener()
	{
		Audit.audit(1009, this.toString(), "Enter notifyGuiListener()");

		ActionEvent actionEvent = new ActionEvent(this, 0, "");

		if (m_actionListener != null)
			m_actionListener.actionPerformed(actionEvent);
		else
			Audit.audit(1002, this.toString(), "No Registered Object to receive this type of events");

		Audit.audit(1010, this.toString(), "Exit notifyGuiListener()");
	}
}
