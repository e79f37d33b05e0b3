/*
 * Gives callers a type-free entry point to the table widgets: each operation takes the table as a
 * plain Object, checks at run time whether it is a UITable, UIConfigTable or JTable, forwards to
 * the matching method, and logs through Audit.error when the type does not fit. The factories
 * translate column ids into headers, build a config table, then install editors, tooltips and
 * defaults in that order, all by column position. The row and column add, delete and clear methods
 * are static synchronized, so they serialize on the class lock only against each other.
 */
package pnm.ui;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

import pnm.config.configmetadata.DynamicTableSpec;
import pnm.config.configwindow.XWindow;
import pnm.config.core.AttributeType;
import pnm.config.core.IntegerAttributeType;
import pnm.config.core.RangeFieldType;
import pnm.config.core.StringAttributeType;
import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.Translator;

public class PnmTable implements Constants {
    /**
     * Source tag for every Audit.error message from this class.
     */
    private static final String FILE = "PnmTable";

    /**
     * Asks every XWindow from XWindow.getInstances to refresh its dynamic tables; a null
     * enumeration and null entries are skipped.
     */
    public static void updateDynamicTables() {
        Enumeration e = XWindow.getInstances();
        XWindow xWin = null;

        if (e != null) {
            while (e.hasMoreElements()) {
                xWin = (XWindow)e.nextElement();
                if (xWin != null) {
                    xWin.updateDynamicTables();
                }
            }
        }
    }

    /**
     * Builds a plain UITable, passing the flags on in the order autoFit, showTableGrid, autoSort;
     * the result is returned as Object for use with the other methods here.
     */
    public static Object createSimpleTable(Vector cols, boolean autoSort, boolean autoFit, boolean showTableGrid) {
        UITable table = null;

        table = new UITable(cols, autoFit, showTableGrid, autoSort);
        return table;
    }

    /**
     * Creates a table bound to dts and button, built with the true flag. columns, attributeTypes
     * and defaultValues are matched by index, so element i of each describes column i.
     */
    public static Object createDynamicTable (Vector columns, Vector attributeTypes, Vector defaultValues,
        DynamicTableSpec dts, UIButton button) {
            UIConfigTable configTable;

            // Sized to the column count; copyInto fills it completely because newcols gets exactly
            // one translated header per id.
            String[] cols = new String[columns.size()];
            Vector newcols = new Vector();

            Enumeration e = columns.elements();
            while(e.hasMoreElements()) {
                String colId = (String)e.nextElement();
                // Only the header text is translated; the raw ids are passed on unchanged as
                // tooltips below.
                String translatedColId = Translator.defaultTranslate(3, colId);
                newcols.addElement(translatedColId);
            }

            newcols.copyInto(cols);

            configTable = new UIConfigTable(cols, true, dts, button);

            // Each helper walks its vector from index 0 and touches only as many columns as that
            // vector has elements.
            setUpColumnEditors(configTable, attributeTypes, true);
            setColumnToolTips(configTable, columns);
            setColumnDefaults(configTable, defaultValues);

            return configTable;
        }

    /**
     * Same construction as createDynamicTable, but the table is built with the false flag and no
     * spec or button, and editors are set up with isDynamic false.
     */
    public static Object createStaticTable(Vector columns, Vector attributeTypes, Vector defaultValues) {
        UIConfigTable configTable;

        String[] cols = new String[columns.size()];
        Vector newcols = new Vector();

        Enumeration e = columns.elements();
        while(e.hasMoreElements()) {
            String colId = (String)e.nextElement();
            String translatedColId = Translator.defaultTranslate(3, colId);
            newcols.addElement(translatedColId);
        }

        newcols.copyInto(cols);

        configTable = new UIConfigTable(cols, false);

        setUpColumnEditors(configTable, attributeTypes, false);
        setColumnToolTips(configTable, columns);
        setColumnDefaults(configTable, defaultValues);

        return configTable;
    }

    /**
     * Installs one cell editor per attribute-type key, column i getting the editor built for the
     * i-th key. A key with no registered AttributeType, an unknown data type or an unsupported
     * list style is logged, and its column keeps its current editor. Anything other than a
     * UIConfigTable is only logged.
     */
    public static void setUpColumnEditors(Object table, Vector attrTypes, boolean isDynamic) {
        if (table instanceof UIConfigTable) {
            String key = null;
            AttributeType at;
            UIConfigField uiField;
            Enumeration e = attrTypes.elements();
            // i advances for every key, including keys that fail, so later keys still line up with
            // their own columns.
            for (int i = 0; e.hasMoreElements(); i++) {
                uiField = null;
                key = (String)e.nextElement();
                at = AttributeType.getByKeys(key);
                if (at != null) {
                    int dataType = at.get_data_type();
                    int uiStyle = at.get_ui_style();
                    // Width handed to integer fields; presentation style 2 widens it from 10 to
                    // 16.
                    int width = 10;

                    int uiPresentation = at.get_ui_presentation();
                    if (uiPresentation == 2) {
                        width = 16;
                    }

                    switch (dataType) {
                        case 1: // integer
                        {
                            IntegerAttributeType intat = IntegerAttributeType.getByKeys(key);
                            double maxV,minV;
                            int operator,operand,prec;

                            // Limits are adjusted by the operator before the field is built, e.g.
                            // stored limits 0..1000 with operator 2 and operand 10 become 0..100,
                            // and with operator 4 and operand 5 they become 5..1005.
                            if (intat != null) {
                                maxV = intat.get_max_value();
                                minV = intat.get_min_value();

                                operator = intat.get_integer_operator();
                                operand = intat.get_integer_operand();

                                // 2 = divide, 1 = multiply, 3 = subtract, 4 = add
                                if (operator == 2) {
                                    maxV = maxV/operand;
                                    minV = minV/operand;
                                } else if (operator == 1) {
                                    maxV = maxV*operand;
                                    minV = minV*operand;
                                } else if (operator == 3) {
                                    maxV = maxV - operand;
                                    minV = minV - operand;
                                } else if (operator == 4) {
                                    maxV = maxV + operand;
                                    minV = minV + operand;
                                }

                                // Precision comes from the adjusted maximum and the type's
                                // increment; zero selects an integer field, any other value a
                                // float field with that precision.
                                prec = PnmMisc.get_precision(maxV, intat.get_increment());

                                if (prec == 0) {
                                    // The double limits are cast to int, which drops any fraction,
                                    // e.g. 99.7 becomes 99.
                                    uiField = new UIIntField(null, true, true, false, width, null, null, (int)maxV, (int)minV);
                                } else {
                                    uiField = new UIFloatField(null, true, true, false, prec, null, null, maxV, minV);
                                }
                            } else {
                                Audit.error(FILE, "cannot find IntegerAttributeType for: " + key);
                            }
                            break;
                        }
                        case 2: // list

                            // List columns get a combo box for styles 2 and 3 and a check box for
                            // style 4; any other style leaves uiField null, so no editor is set.
                            switch (uiStyle) {
                                case 2:
                                case 3:
                                    uiField = new UIComboField(null, true, true, false);
                                    break;
                                case 4:
                                    uiField = new UICheckField(null, true, true, false);
                                    break;
                                default:
                                    // Unimplemented or invalid list style
                                    Audit.error(FILE, "Unsupported uistyle: " + uiStyle + " in a Config Table");
                                    break;
                            }
                            break;
                        case 3: // range
                        {
                            RangeFieldType rngat = RangeFieldType.getByKeys(key);
                            double maxV,minV;
                            int operator,operand,prec;

                            if (rngat != null) {
                                // Range limits come from PnmMisc by key rather than from the
                                // RangeFieldType, then get the same operator adjustment as integer
                                // limits.
                                maxV = PnmMisc.getMaxRangeValue(key);
                                minV = PnmMisc.getMinRangeValue(key);

                                operator = rngat.get_integer_operator();
                                operand = rngat.get_integer_operand();

                                if (operator == 2) {
                                    maxV = maxV/operand;
                                    minV = minV/operand;
                                } else if (operator == 1) {
                                    maxV = maxV*operand;
                                    minV = minV*operand;
                                } else if (operator == 3) {
                                    maxV = maxV - operand;
                                    minV = minV - operand;
                                } else if (operator == 4) {
                                    maxV = maxV + operand;
                                    minV = minV + operand;
                                }

                                // Precision here uses a fixed increment of 1.0 rather than a
                                // per-type increment.
                                prec = PnmMisc.get_precision(maxV, 1.0);

                                if (prec == 0) {
                                    uiField = new UIIntField(null, true, true, false, width, null, null, (int)maxV, (int)minV);
                                } else {
                                    uiField = new UIFloatField(null, true, true, false, prec, null, null, maxV, minV);
                                }
                            } else {
                                Audit.error(FILE, "cannot find RangeAttributeType for: " + key);
                            }

                            break;
                        }
                        case 4: // string
                        {
                            StringAttributeType strat = StringAttributeType.getByKeys(key);
                            // String fields take the presentation style, maximum length and
                            // disallowed character set from the StringAttributeType registered for
                            // the key.
                            uiField = new UIStringField(null, true, true, false, uiPresentation, null, strat.get_max_length(), strat.get_disallow_char_set());
                            break;
                        }
                        default:
                            Audit.error(FILE, "bad data type: " + dataType + " in attribute type: " + key);
                            break;
                    }

                    // Only a successfully built field replaces the column's editor.
                    if (uiField != null) {
                        ((UIConfigTable)table).setColumnEditor(i, uiField);
                    }
                } else {
                    Audit.error(FILE, "cannot find AttributeType for: " + key);
                }
            }
        } else {
            Audit.error(FILE, "setUpColumnEditors - Bad object type!");
        }
    }

    /**
     * Sets tooltip i from element i of tips; both factories pass the untranslated column ids here.
     */
    public static void setColumnToolTips(Object table, Vector tips) {
        if (table instanceof UIConfigTable) {
            for (int i = 0; i < tips.size(); i++) {
                ((UIConfigTable)table).setColumnToolTip(i, (String)tips.elementAt(i));
            }
        } else {
            Audit.error(FILE, "setColumnToolTips - Bad object type!");
        }
    }

    /**
     * Stores element i of defaults as the table model's default value for column i.
     */
    public static void setColumnDefaults(Object table, Vector defaults) {
        if (table instanceof UIConfigTable) {
            for (int i = 0; i < defaults.size(); i++) {
                ((UIConfigTable)table).getTableModel().setDefaultValue(defaults.elementAt(i), i);
            }
        } else {
            Audit.error(FILE, "setColumnDefaults - Bad object type!");
        }
    }

    /**
     * Removes the column at indx from a UITable; a config table is only logged.
     */
    public static synchronized void deleteColumn(Object table, int indx) {
        if (table instanceof UITable) {
            ((UITable)table).removeColumnByIndex(indx);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * Asks the config table to add a row at tabIdx and returns the row object it gives back, or
     * null after logging when the table is not a UIConfigTable.
     */
    public static synchronized Object addRow(Object table, int tabIdx) {
        Object row = null;

        if (table instanceof UIConfigTable) {
            row = ((UIConfigTable)table).addRow(tabIdx);
        } else {
            Audit.error(FILE, "Bad object type!");
        }

        return row;
    }

    /**
     * Inserts data at tabIdx in a UITable, forwarding allowDups so UITable handles duplicate rows.
     */
    public static synchronized void addRow(Object table, int tabIdx, Object[] data, boolean allowDups) {
        if (table instanceof UITable) {
            ((UITable)table).insertTableRow(tabIdx, data, allowDups);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * Takes the row object itself rather than an index.
     */
    public static synchronized void deleteRow(Object table, Object row) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).deleteRow(row);
        } else {
            Audit.error(FILE, "deleteRow - Bad object type!");
        }
    }

    /**
     * A UITable removes the selected row directly, while a UIConfigTable only marks it for
     * deletion.
     */
    public static void deleteSelectedRow(Object table) {
        if (table instanceof UITable) {
            ((UITable)table).deleteSelectedRow();
        } else if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).markSelectedRowForDelete();
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    public static void deleteSelectedRow(Object table, int tablePosition) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).markSelectedRowForDelete(tablePosition);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * The numeric type is mapped through UIConfigGroup.getIndicator before the row at
     * tablePosition is marked undeleted.
     */
    public static void undeleteSelectedRow(Object table, int type, int tablePosition) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).markSelectedRowForUndelete(UIConfigGroup.getIndicator(type), tablePosition);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * For a UITable the selection is cleared before the rows are removed.
     */
    public static synchronized void clear(Object table) {
        if (table instanceof UITable) {
            ((JTable)table).clearSelection();
            ((UITable)table).clearTable();
        } else if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).clearTable();
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * Only a UITable can be hidden or shown here; any other object is logged.
     */
    public static void hide(Object table) {
        if (table instanceof UITable) {
            ((UITable)table).setVisible(false);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    public static void show(Object table) {
        if (table instanceof UITable) {
            ((UITable)table).setVisible(true);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * Both table kinds provide updateTable; other objects are logged.
     */
    public static void updateTable(Object table) {
        if (table instanceof UITable) {
            ((UITable)table).updateTable();
        } else if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).updateTable();
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * A UIWindow supplies its own popup menu. Any other ActionListener gets a new menu with
     * Update, Clone and Delete items, all reporting to that same listener, with each item's label
     * as its default action command.
     */
    public static void attachPopupMenu(Object window, Object table) {
        JPopupMenu popup;

        if (table instanceof UITable) {
            if (window instanceof UIWindow) {
                ((UITable)table).setPopupMenu(((UIWindow)window).getPopupMenu());
            } else if (window instanceof ActionListener) {
                popup = new JPopupMenu();
                JMenuItem item = new JMenuItem("Update");
                item.addActionListener((ActionListener)window);
                popup.add(item);
                item = new JMenuItem("Clone");
                item.addActionListener((ActionListener)window);
                popup.add(item);
                item = new JMenuItem("Delete");
                item.addActionListener((ActionListener)window);
                popup.add(item);
                ((UITable)table).setPopupMenu(popup);
            } else {
                Audit.error(FILE, "attachPopupMenu - Bad window type!");
            }
        } else {
            Audit.error(FILE, "attachPopupMenu - Bad table type!");
        }
    }

    /**
     * Returns null after logging when the table type is not supported.
     */
    public static Object getSelectedRow(Object table) {
        Object row = null;

        if (table instanceof UITable) {
            row = ((UITable)table).getRowSelected();
        } else if (table instanceof UIConfigTable) {
            row = ((UIConfigTable)table).getRowSelected();
        } else {
            Audit.error(FILE, "Bad object type!");
        }

        return row;
    }

    /**
     * Returns -1 for anything that is not a UIConfigTable.
     */
    public static int getRowPosition(Object table) {
        int position = -1;

        if (table instanceof UIConfigTable) {
            position = ((UIConfigTable)table).getRowIndex();
        } else {
            Audit.error(FILE, "Bad object type!");
        }

        return position;
    }

    /**
     * Works on any JTable and returns its selected row, which JTable gives as -1 when nothing is
     * selected; other objects also give -1, after logging.
     */
    public static int getSelectedRowIndex(Object table) {
        int row = -1;
        if (table instanceof JTable) {
            row = ((JTable)table).getSelectedRow();
        } else {
            Audit.error(FILE, "Bad object type!");
        }

        return row;
    }

    /**
     * Returns null after logging for unsupported types.
     */
    public static Object[] getSelectedRows(Object table) {
        Object[] rows = null;

        if (table instanceof UITable) {
            rows = ((UITable)table).getRowsSelected();
        } else if (table instanceof UIConfigTable) {
            rows = ((UIConfigTable)table).getRowsSelected();
        } else {
            Audit.error(FILE, "getSelectedRows - Bad object type!");
        }

        return rows;
    }

    public static void setEnabled(Object table, boolean enable) {
        if (table instanceof UITable) {
            ((UITable)table).setEnabled(enable);
        } else if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).setEnabled(enable);
        } else {
            Audit.error(FILE, "Bad object type!");
        }
    }

    /**
     * Returns -1, not 0, for a non-config table, so callers can tell a wrong type from an empty
     * table.
     */
    public static int getNumOfRows(Object table) {
        int num = 0;

        if (table instanceof UIConfigTable) {
            num = ((UIConfigTable)table).getRowCount();
        } else {
            Audit.error(FILE, "getNumOfRows: Bad object type!");
            num = -1;
        }

        return num;
    }

    /**
     * type is converted by UIConfigGroup.getIndicator, as in undeleteSelectedRow.
     */
    public static void setRowIndicator(Object table, Object row, int type) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).setRowIndicator(row, UIConfigGroup.getIndicator(type));
        } else {
            Audit.error(FILE, "setRowIndicator: Bad object type!");
        }
    }

    /**
     * Forwards to setRowState on the config table, passing the row object itself.
     */
    public static void setRowEnabled(Object table, Object row, boolean enable) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).setRowState(row, enable);
        } else {
            Audit.error(FILE, "setRowEnabled: Bad object type!");
        }
    }

    public static void setSelectedRowState(Object table, boolean enable) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).setSelectedRowState(enable);
        } else {
            Audit.error(FILE, "setSelectedRowState: Bad object type!");
        }
    }

    /**
     * Loads the item list for the chooser column, then writes colFlagFrom into the colChooser cell
     * of dependentRow.
     */
    public static void setEnumItemsForColumn(Object table, Vector vec, Vector flagTo,
                    int colFrom, Integer colFlagFrom,
                    int colChooser, Object dependentRow)
    {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).setItems(vec, flagTo, colFrom, colFlagFrom, colChooser);
            ((UIConfigTable)table).setValueAt(colFlagFrom, dependentRow, colChooser);
        } else {
            Audit.error(FILE, "setEnumItemsForColumn - Bad object type!");
        }
    }

    /**
     * Both the table and the listener types are checked; a listener that is not a
     * ListSelectionListener is logged and not added.
     */
    public static void addListSelectionListener(Object table, Object listener) {
        if (table instanceof UITable) {
            if (listener instanceof ListSelectionListener) {
                ((UITable)table).addListSelectionListener((ListSelectionListener)listener);
            } else {
                Audit.error(FILE, "addListSelectionListener - Bad listener object type!");
            }
        } else {
            Audit.error(FILE, "addListSelectionListener - Bad object type!");
        }
    }

    /**
     * Returns -1 for a non-JTable, so 0 here always means a real table with nothing selected.
     */
    public static int getNumRowsSelected(Object table) {
        int num = 0;

        if (table instanceof JTable) {
            num = ((JTable)table).getSelectedRowCount();
        } else {
            Audit.error(FILE, "getNumRowsSelected: Bad object type!");
            num = -1;
        }

        return num;
    }

    /**
     * Accepts any JTable, so it covers both table kinds.
     */
    public static void clearSelection(Object table) {
        if (table instanceof JTable) {
            ((JTable)table).clearSelection();
        } else {
            Audit.error(FILE, "clearSelection: Bad object type!");
        }
    }

    public static void selectAll(Object table) {
        if (table instanceof JTable) {
            ((JTable)table).selectAll();
        } else {
            Audit.error(FILE, "selectAll: Bad object type!");
        }
    }

    /**
     * A selection is valid when at most one row is selected or when every row is selected, e.g.
     * with 5 rows, 0, 1 or 5 selected rows pass and 3 fail. Non-JTable input is logged and returns
     * false.
     */
    public static boolean isValidSelection(Object table) {
        boolean valid = true;

        if (table instanceof JTable) {
            int numRows = ((JTable)table).getRowCount();
            int numSelected = ((JTable)table).getSelectedRowCount();

            if (numSelected > 1) {
                // multiselected row mode
                if (numSelected != numRows) {
                    valid = false;
                }
            }
        } else {
            Audit.error(FILE, "isValidSelection: Bad object type!");
            valid = false;
        }

        return valid;
    }

    /**
     * Forwards to cancelEditing on a config table; other objects are logged.
     */
    public static void cancelChanges(Object table) {
        if (table instanceof UIConfigTable) {
            ((UIConfigTable)table).cancelEditing();
        } else {
            Audit.error(FILE, "cancelChanges: Bad object type!");
        }
    }
}
