/*
 * Wraps Swing components so that each keeps a default value and a saved value, compares its live
 * value with the saved one and shows the result on an attached label through icons and colors.
 * Nested interfaces describe what a field can do. Five classes implement them: a label whose text
 * picks its color, a check-box panel read as a bitmask, a combo box and a radio-button panel that
 * map Integer keys to display strings, and an integer text field checked against a range. Static
 * helpers walk a container tree, collect the fields into a Vector, and then check for changes,
 * validate, mark, restore or store saved values across the whole list. Icon markers appear only
 * after setLabelForComponent has attached a label, because every icon update skips a null label.
 */
package css.core.util.component;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import pnm.ui.UIConstants;
import pnm.util.Audit;

public class CSSExtendedUIFields implements CssConstants {

    /**
     * Tag passed as the source name to every Audit call in this file, including the calls made
     * from the nested classes.
     */
    private final static String FILE = "CSSExtendedUIFields";

    /**
     * Icons shown on a field's attached label: changed when the value differs from the saved one,
     * fail when it cannot be read or breaks a rule, and default when it matches the saved value.
     */
    public final static ImageIcon ICON_CHANGED = UIConstants.MODIFIED_ICON;
    public final static ImageIcon ICON_FAIL = UIConstants.ERROR_ICON;
    public final static ImageIcon ICON_DEFAULT = UIConstants.CLEAR_ICON;

    //Error markers for extended fields
    private static final Color ERROR_MARKER_BAD = Color.RED;
    /**
     * Together with the red marker above, these colors paint individual check boxes and the
     * integer field's label. The changed green uses the same RGB value as COLOR_GREEN in
     * UIExtendableLabelType.
     */
    private static final Color ERROR_MARKER_GOOD = Color.BLACK;
    private static final Color ERROR_MARKER_CHANGED = new Color(0, 166, 0);


    /**
	 * The base type for the extended components
	 */
	public interface UIExtendable {
        /**
         * Shared by every extended field. The label attached here is the one the mark methods put
         * icons on, and getExtendedFieldsFromContainer collects any component that implements this
         * interface.
         */
        public void setLabelForComponent(JLabel p_jlLabel);
        public JLabel getLabelForComponent();
        public void setToolTipText(String p_strHint);
        public void setEnabled(boolean p_bEnable);
        public void restoreDefaultValue();
    }

    /**
     * The extended type for the extended components, which content doesn't affect CSS functionality directly
     */
    public interface UIExtendableLabelType extends  UIExtendable {
        /**
         * Label-type fields show values as strings but are not UIExtChangeable, so the change,
         * mark, validate, restore and store helpers below skip them.
         */
        public String getDefaultValue();
        public String getCurrentValue();
        public void setCurrentValue(String p_value);
        /**
         * ExtendedLabel falls back to COLOR_BLACK for text that has no color in its map. The other
         * two colors can serve as entries in that map.
         */
        public final static Color COLOR_BLACK = Color.BLACK;
        public final static Color COLOR_GREEN = new Color(0, 166, 0);
        public final static Color COLOR_RED = Color.RED;
        public JLabel getJComponent();
    }

    /**
     * Bold label whose foreground follows its text. Each time text is set through the constructor
     * or setCurrentValue, the text is looked up in the supplied map and the Color found there is
     * applied. For example, a map {"ON" -> COLOR_GREEN} turns the label green for "ON" and black
     * for any other text. A direct setText call skips the lookup, so the color stays in step with
     * the text only through setCurrentValue.
     */
    public static class ExtendedLabel extends JLabel implements UIExtendableLabelType {
    	private static final long serialVersionUID = 1L;
		private static final Color DEFAULT_LABEL_COLOR = COLOR_BLACK;
        /**
         * Keys are label texts and values are expected to be Color objects. A null map shows every
         * text in black.
         */
        private Map             m_mapTextColor;
        private JLabel          m_labLabel;
        private String          m_sDefaultValue;
        public ExtendedLabel(Map p_oTextColorMap, String p_sText)
        {
            super(p_sText);
            Audit.audit(1011, FILE, "Enter ExtendedLabel() p_oTextColorMap: " + p_oTextColorMap + "p_sText: " + p_sText);

            // The map must be stored before setColorForText runs, because that lookup reads this
            // field.
            m_mapTextColor = p_oTextColorMap;
            // Derives the new font from the current one, so the family and size are kept and only
            // the style becomes bold.
            setFont(getFont().deriveFont(Font.BOLD));
            setColorForText(p_sText);
            m_sDefaultValue = p_sText;
            Audit.audit(1012, FILE, "Exit ExtendedLabel()");
        }
        public JLabel getJComponent() {
            Audit.audit(1011, FILE, "Enter getJComponent()");
			Audit.audit(1012, FILE, "Exit getJComponent()");
            return this;
        }
        /**
         * Goes through setCurrentValue rather than setText, so the color for the constructor's
         * text is applied again.
         */
        public void restoreDefaultValue() {
            Audit.audit(1011, FILE, "Enter restoreDefaultValue()");
			Audit.audit(1012, FILE, "Exit restoreDefaultValue()");
            setCurrentValue(m_sDefaultValue);
        }
        public void setLabelForComponent(JLabel p_jlLabel) {
            Audit.audit(1011, FILE, "Enter setLabelForComponent()");
            Audit.audit(1012, FILE, "Exit setLabelForComponent()");
            // p_jlLabel must not be null. It is told that it describes this component and is kept
            // for getLabelForComponent.
            p_jlLabel.setLabelFor(this);
            m_labLabel = p_jlLabel;
        }
        public JLabel getLabelForComponent() {
            Audit.audit(1011, FILE, "Enter getLabelForComponent()");
			Audit.audit(1012, FILE, "Exit getLabelForComponent()");
            return m_labLabel;
        }
        //Functionality
        public String getCurrentValue() {
            Audit.audit(1011, FILE, "Enter getCurrentValue()");
            // Returns the text currently shown, which can differ from the last setCurrentValue
            // value if setText was called directly.
            String s = getText();
			Audit.audit(1012, FILE, "Exit getCurrentValue() Value: " + s);
            return s;
        }
        public String getDefaultValue() {
            Audit.audit(1011, FILE, "Enter getDefaultValue()");
			Audit.audit(1012, FILE, "Exit getDefaultValue() Value: " + m_sDefaultValue);
            return m_sDefaultValue;
        }
        public void setCurrentValue(String p_value) {
            Audit.audit(1011, FILE, "Enter setCurrentValue() Value: " + p_value);
            setText(p_value);
            setColorForText(p_value);
			Audit.audit(1012, FILE, "Exit setCurrentValue()");
        }
        /**
         * Text that is absent from the map (get returns null) and a map value that is not a Color
         * both fall back to DEFAULT_LABEL_COLOR.
         */
        private synchronized void setColorForText(String p_sText)
        {
            Audit.audit(1011, FILE, "Enter setColorForText() Text: " + p_sText);
            if(null != m_mapTextColor) {
                Object color = m_mapTextColor.get(p_sText);
                if(color instanceof Color) {
                    setForeground((Color) color);
                }
                else {
                    setForeground(DEFAULT_LABEL_COLOR);
                }
            }
            else {
                //Set default color if other are not defined 
                setForeground(DEFAULT_LABEL_COLOR);
            }
            Audit.audit(1012, FILE, "Exit setColorForText()");
        }
    }

    /**
     * The extended type for the extended components, which content can be marked as a changed if user doesn't return to the previous value
     */
    public interface UIExtChangeable extends UIExtendable {
        /**
         * Mark type codes accepted by markAllFields. Any other number is logged there and no
         * marker is painted.
         */
        public final static int MARK_ERROR = 0;
        public final static int MARK_CHANGED = 1;
        public final static int MARK_DEFAULT = 2;
        /**
         * isChanged compares the current value with the saved value, not with the default.
         * restoreSavedValue puts the saved value back into the component.
         */
        public boolean isChanged();
        public void restoreSavedValue();
        public void markFieldError();
        public void markFieldChanged();
        public void markFieldDefault();
    }

    /**
     * The extended type for the extended components, which content can be validated and marked as a changed if user doesn't return to the previous value
     */
    public interface UIExtValidatable extends UIExtChangeable {
        /**
         * Returns false when the current value cannot be read or breaks a rule. Implementations
         * also repaint the changed, default or error marker as they check.
         */
        public boolean  validateExtendedUIField();
    }

    /**
     * The extended type for the extended components, which keep the string value
     */
    public interface UIExtendableStringType extends UIExtValidatable {
        /**
         * For this type, storeCurrentValuesAsSaved copies getCurrentValue into setSavedValue
         * unconditionally, so a null current value becomes the saved value.
         */
        public String getCurrentValue();
        public String getSavedValue();
        public String getDefaultValue();
        public void setSavedValue(String p_sValue);
        public void setCurrentValue(String p_sValue);
    }


    /**
     * The extended type for the extended components, which keep the integer value
     */
    public interface UIExtendableIntegerType extends UIExtValidatable {
        /**
         * getCurrentValue returns an Integer so that an unreadable value can be reported as null.
         * The saved and default values are plain ints and always hold a number.
         */
        public Integer getCurrentValue();
        public int getSavedValue();
        public int getDefaultValue();
        public void setSavedValue(int p_nValue);
        public void setCurrentValue(Integer p_nValue);
    }

    /**
     * The extended type for the extended components, which keep the component, which performs status bar functionality
     */
    public interface UIExtendableContainerType extends UIExtendable {
        /**
         * Implementations register each inner control (check box or radio button) with the given
         * hint, not the panel itself.
         */
        public void registerComponentsInStatusBarListener(StatusBarListener p_objStatusBarListener, String p_strComponentHint);
    }

    /**
     * The extended type for the extended components which based on JPanel which keep the check boxes panel, which needs the status bar functionality
     */
    public interface UIExtendableCheckBoxesPanelType extends UIExtendableIntegerType, UIExtendableContainerType {
        /**
         * Listeners are added to every inner check box. validateExtendedCheckBoxesPanel(true)
         * paints every box as an error, and false runs the normal per-box validation.
         */
        public void addComponentsItemListeners(ItemListener p_objComponentListener);
        public void validateExtendedCheckBoxesPanel(boolean p_bInvalidFlag);
        public JPanel getJComponent();
    }

    /**
     * The extended type for the extended components which based on JPanel which keep the button panel, which needs the status bar functionality
     */
    public interface UIExtendableButtonPanelType extends UIExtendableIntegerType, UIExtendableContainerType {
        /**
         * The listener is added to every radio button, next to the panel's own listener that
         * revalidates the clicked button.
         */
        public void addActionListenerToComponents(ActionListener p_objComponentListener);
        public JPanel getJComponent();
    }

    /**
     * The extended type for the extended components which based on JTextField which keep the integer text field, which needs the status bar functionality
     */
    public interface UIExtendableIntegerTextFieldType extends UIExtendableIntegerType {
        public void setEditable(boolean p_bEditable);
        /**
         * Returns the field itself typed as its Swing base class, so callers can place it in a
         * layout without a cast.
         */
        public JTextField getJComponent();
    }

    /**
     * The extended type for the extended components which based on JComboBox which keep the combo box, which keeps the string/integer pairs
     */
    public interface UIExtendableComboBoxType extends UIExtendableIntegerType {
        public JComboBox getJComponent();
    }



    /**
     * Depth-first walk over p_voContainer's children that appends every UIExtendable to
     * p_listExtractedFields in child order. A matching component is not searched further, so the
     * check boxes inside an ExtendedCheckBoxesPanel are not collected on their own. Other
     * JComponents that have children are descended into, but containers that are not JComponents
     * are not. Results are appended, so two calls with the same Vector add each field twice.
     */
    public static void getExtendedFieldsFromContainer(JComponent p_voContainer, Vector p_listExtractedFields)
    {
        Audit.audit(1011, FILE, "Enter getExtendedFieldsFromContainer() p_voContainer: " + p_voContainer + " p_listExtractedFields: " + p_listExtractedFields);
        Component[] arrObjects = p_voContainer.getComponents();
        for(int i = 0; i < arrObjects.length; i++) {
            Component model = arrObjects[i];
            if(model instanceof UIExtendable) {
                p_listExtractedFields.add(model);
            }
            else if (model instanceof JComponent && ((JComponent)model).getComponentCount() > 0) {
                //Go deeper as many times as it possible
                getExtendedFieldsFromContainer((JComponent)model, p_listExtractedFields);
            }
        }
        Audit.audit(1012, FILE, "Exit getExtendedFieldsFromContainer()");
    }

    /**
     * Returns true as soon as one UIExtChangeable element reports a change, and skips every other
     * element, such as an ExtendedLabel. An empty or null list returns false, and the null case is
     * also logged.
     */
    public static boolean isAnyFieldChanged(Vector p_listFieldsToCheck)
    {
        boolean changed = false;
        Audit.audit(1011, FILE, "Enter isAnyFieldChanged() p_listFieldsToCheck: " + p_listFieldsToCheck);
        if(null != p_listFieldsToCheck) {
            Iterator it = p_listFieldsToCheck.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof UIExtChangeable) {
                    // Plain assignment is enough here because the loop breaks on the first true,
                    // so a later false can never overwrite it.
                    changed = ((UIExtChangeable)model).isChanged();
                    if(true == changed) {
                        break;
                    }
                }
            }
        }
        else {
            Audit.audit(1002, FILE, "Cannot obtain extended fields from given collection");
        }

        Audit.audit(1012, FILE, "Exit isAnyFieldChanged() " + changed);
        return changed;
    }

    /**
     * Applies one marker to every UIExtChangeable in the list without looking at the values, for
     * example MARK_DEFAULT to clear all change icons. The switch sits inside the loop, so an
     * unknown p_nMarkType is logged once for each changeable field.
     */
    public static void markAllFields (Vector p_listFields, int p_nMarkType) {
        Audit.audit(1011, FILE, "markAllFields() " + "p_listFields: " + p_listFields + " p_nMarkType" + p_nMarkType);
		if(null != p_listFields) {
            Iterator it = p_listFields.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof UIExtChangeable) {
                    switch(p_nMarkType) {
                        case UIExtChangeable.MARK_DEFAULT:
                            ((UIExtChangeable)model).markFieldDefault();
                            break;
                        case UIExtChangeable.MARK_CHANGED:
                            ((UIExtChangeable)model).markFieldChanged();
                            break;
                        case UIExtChangeable.MARK_ERROR:
                            ((UIExtChangeable)model).markFieldError();
                            break;
                        default:
                            Audit.audit(1002, FILE, "Unknown Mark Type" + p_nMarkType);
                            break;
                    }
                }
            }
        }
        else {
            Audit.audit(1002, FILE, "Cannot obtain extended fields from given collection");
        }

        Audit.audit(1012, FILE, "markAllFields()");
    }



    /**
     * Runs validateExtendedUIField on every UIExtValidatable element and returns true only if none
     * of them failed. It does not stop at the first failure, so every field repaints its marker.
     * For example, results true, false, true give false, and all three fields are marked. An empty
     * list is valid, and a null list is not.
     */
    public static boolean ValidateFields(Vector p_listFieldsToCheck)
    {
        boolean valid = true;
        Audit.audit(1011, FILE, "Enter ValidateFields() p_listFieldsToCheck: " + p_listFieldsToCheck);
        if(null != p_listFieldsToCheck) {
            Iterator it = p_listFieldsToCheck.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof UIExtValidatable) {
                    // Once any field fails, the ternary keeps valid false, but the validator of
                    // each later field is still called.
                    valid = (false == ((UIExtValidatable)model).validateExtendedUIField())? false : valid;
                }
            }
        }
        else {
            valid = false;
            Audit.audit(1002, FILE, "Cannot obtain extended fields from given collection");
        }

        Audit.audit(1012, FILE, "Exit ValidateFields() " + valid );
        return valid;
    }

    /**
     * Restores the saved value of every changeable field in the given list
     * @param p_listFieldsToStore the fields to restore
     */
    public static void restoreSavedValues(Vector p_listFieldsToStore)
    {
        Audit.audit(1011, FILE, "Enter restoreSavedValues()");
        // Unlike the other helpers, this one has no null check, so the list must not be null. In
        // the combo, radio-button and integer text fields, restoreSavedValue goes through
        // setCurrentValue, which also repaints the marker. The check-box panel is not revalidated.
        Iterator it = p_listFieldsToStore.iterator();
        while (it.hasNext()) {
            Object model =  it.next();
            if(model instanceof UIExtChangeable) {
                ((UIExtChangeable)model).restoreSavedValue();
            }
        }
        Audit.audit(1012, FILE, "Exit restoreSavedValues()");
    }

    /**
     * Makes the value on screen the new baseline that isChanged compares against. An integer field
     * whose current value is null (unparsable text, no selection) keeps its previous saved value.
     * Markers are not repainted here, so a field keeps its changed icon until it is validated or
     * marked again. Like restoreSavedValues, this needs a non-null list.
     */
    public static void storeCurrentValuesAsSaved(Vector p_listFieldsToStore)
    {
        Audit.audit(1011, FILE, "Enter storeCurrentValuesAsSaved()");
        Iterator it = p_listFieldsToStore.iterator();
        while (it.hasNext()) {
            Object model =  it.next();
            if(model instanceof UIExtendableIntegerType) {
                UIExtendableIntegerType field = (UIExtendableIntegerType)model;
                Integer nValue = field.getCurrentValue();
                if(null != nValue) {
                    // nValue is auto-unboxed to int only after the null check, so a null Integer
                    // cannot throw here.
                    field.setSavedValue(nValue);
                }
                else {
                    Audit.audit(1002, FILE, "Current field value is null");
                }
            }
            else if(model instanceof UIExtendableStringType) {
                UIExtendableStringType field = (UIExtendableStringType)model;
                field.setSavedValue(field.getCurrentValue());
            }
        }
        Audit.audit(1012, FILE, "Exit storeCurrentValuesAsSaved()");
    }

    /**
     * Row of check boxes whose combined state is an int bitmask: the box at index i in p_tabText
     * is bit 1 << i. For example, texts {"A", "B", "C"} with value 5 (binary 101) select A and C,
     * and selecting only B reads back as 2. Validation colors each box against its bit in the
     * saved mask, and the label icon shows whether the mask as a whole has changed.
     */
    public static class ExtendedCheckBoxesPanel extends JPanel implements UIExtendableCheckBoxesPanelType
    {
		private static final long serialVersionUID = 1L;
		/**
		 * Holds the boxes in creation order. That order defines the bit positions used by every
		 * mask conversion, so it must not be reordered.
		 */
		private Vector          m_listCheckBoxes;
        private JLabel          m_labLabel;
        private int             m_nDefaultValue;
        private int             m_nSavedValue;
        /**
         * Keeps JPanel's default layout, which places the boxes one after another. The other
         * constructor lays them out in a grid.
         */
        public ExtendedCheckBoxesPanel(String[] p_tabText, int p_nDefaultValue)
        {
            Audit.audit(1011, FILE, "Enter ExtendedCheckBoxesPanel() p_tabText: " + p_tabText + " p_nDefaultValue" + p_nDefaultValue);
            m_listCheckBoxes = new Vector();
            for(int i = 0; i < p_tabText.length; i++) {
                JCheckBox objCheckBox = new JCheckBox(p_tabText[i]);
                add(objCheckBox);
                m_listCheckBoxes.add(objCheckBox);
            }
            m_nDefaultValue = p_nDefaultValue;
            m_nSavedValue = p_nDefaultValue;
            // Applies the initial mask to the boxes. No validation runs here, so the boxes keep
            // their default text color until a validate or mark call.
            setCurrentValue(new Integer(p_nDefaultValue));
			Audit.audit(1012, FILE, "Exit ExtendedCheckBoxesPanel()");
        }
        public ExtendedCheckBoxesPanel(String[] p_tabText, int p_GridBagColumnsNumber, int p_nDefaultValue)
        {
            Audit.audit(1011, FILE, "Enter ExtendedCheckBoxesPanel() p_tabText: " + p_tabText + " p_GridBagColumnsNumber" + p_GridBagColumnsNumber + " p_nDefaultValue" + p_nDefaultValue);
            m_listCheckBoxes = new Vector();
            //Set internal layout        
            setLayout(new GridBagLayout());
            GridBagConstraints objGridBagCaracteristics = new GridBagConstraints();
            objGridBagCaracteristics.fill = GridBagConstraints.BOTH;
            // Starts at -1 because the loop increments gridy at each column 0, so the first box
            // lands in row 0.
            objGridBagCaracteristics.gridy = -1;

            for(int i = 0; i < p_tabText.length; i++) {
                // p_GridBagColumnsNumber must not be zero, because i % 0 throws
                // ArithmeticException. With 2 columns and five boxes, the (gridx, gridy) positions
                // are (0,0), (1,0), (0,1), (1,1), (0,2).
                int nColumnNumber = i % p_GridBagColumnsNumber;
                objGridBagCaracteristics.gridx = nColumnNumber;
                if(0 == nColumnNumber) {
                    objGridBagCaracteristics.gridy++;
                }
                JCheckBox objCheckBox = new JCheckBox(p_tabText[i]);
                // GridBagLayout stores a copy of the constraints when a component is added, so the
                // same object can be changed and reused for the next box.
                add(objCheckBox, objGridBagCaracteristics);
                m_listCheckBoxes.add(objCheckBox);
            }
            m_nDefaultValue = p_nDefaultValue;
            m_nSavedValue = p_nDefaultValue;
            setCurrentValue(new Integer(p_nDefaultValue));
			Audit.audit(1012, FILE, "Exit ExtendedCheckBoxesPanel()");
        }
        public JPanel getJComponent() {
            Audit.audit(1011, FILE, "Enter getJComponent()");
            Audit.audit(1012, FILE, "Exit getJComponent()");
            return this;
        }
        /**
         * Disabling a Swing container does not disable its children, so each box is switched
         * explicitly after the panel.
         */
        public void setEnabled(boolean p_bEnable) {
            Audit.audit(1011, FILE, "Enter setEnabled() p_bEnable: " + p_bEnable);
            super.setEnabled(p_bEnable);

            Iterator it = m_listCheckBoxes.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof JCheckBox) {
                    ((JCheckBox)model).setEnabled(p_bEnable);
                }
            }
            Audit.audit(1012, FILE, "Exit setEnabled()");
        }
        public void setLabelForComponent(JLabel p_jlLabel) {
            Audit.audit(1011, FILE, "Enter setLabelForComponent()");
            m_labLabel = p_jlLabel;
            m_labLabel.setLabelFor(this);
			Audit.audit(1012, FILE, "Exit setLabelForComponent()");
        }
        public JLabel getLabelForComponent() {
            Audit.audit(1011, FILE, "Enter getLabelForComponent()");
            Audit.audit(1012, FILE, "Exit getLabelForComponent()");
            return m_labLabel;
        }
        //Interface UIExtendableContainerType
        public void registerComponentsInStatusBarListener(StatusBarListener p_objStatusBarListener, String p_strComponentHint)
        {
            Audit.audit(1011, FILE, "Enter registerComponentsInStatusBarListener()");
            // Every check box is registered with the same hint, so each box in the panel reports
            // it.
            Iterator it = m_listCheckBoxes.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof JCheckBox) {
                    JCheckBox objCheckBox = (JCheckBox)model;
                    p_objStatusBarListener.registerComponent(objCheckBox, p_strComponentHint);
                }
            }
			Audit.audit(1012, FILE, "Exit registerComponentsInStatusBarListener()");
        }
        //Interface UIExtendableCheckBoxesPanelType
        public void addComponentsItemListeners(ItemListener p_objComponentListener)
        {
            Audit.audit(1011, FILE, "Enter addComponentsItemListeners()");
            // Listeners go on the boxes because toggling a box fires its ItemEvent on that box,
            // not on the panel.
            Iterator it = m_listCheckBoxes.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof JCheckBox) {
                    JCheckBox objCheckBox = (JCheckBox)model;
                    objCheckBox.addItemListener(p_objComponentListener);
                }
            }
			Audit.audit(1012, FILE, "Exit addComponentsItemListeners()");
        }
        //Interface UIExtendableIntegerType
        public int  getDefaultValue() {
            Audit.audit(1011, FILE, "Enter getDefaultValue()");
            Audit.audit(1012, FILE, "Exit getDefaultValue() + Value: " + m_nDefaultValue);
            return m_nDefaultValue;
        }
        public int getSavedValue() {
            Audit.audit(1011, FILE, "Enter getSavedValue()");
            Audit.audit(1012, FILE, "Exit getSavedValue() + Value: " + m_nSavedValue);
            return m_nSavedValue;
        }
        public void setSavedValue(int p_nValue)
        {
            Audit.audit(1011, FILE, "Enter setSavedValue() Value: " + p_nValue);
            Audit.audit(1012, FILE, "Exit setSavedValue()");
            // Only the baseline changes. Boxes and markers stay as they are until the next
            // validation.
            m_nSavedValue = p_nValue;
        }

        /**
         * Resets the boxes to the saved mask but does not recolor them, because setCurrentValue
         * here does not validate.
         */
        public void restoreSavedValue() {
            Audit.audit(1011, FILE, "Enter restoreSavedValue()");
            setCurrentValue(new Integer(getSavedValue()));
			Audit.audit(1012, FILE, "Exit restoreSavedValue()");
        }
        public void restoreDefaultValue() {
            Audit.audit(1011, FILE, "Enter restoreDefaultValue()");
            setCurrentValue(new Integer(getDefaultValue()));
			Audit.audit(1012, FILE, "Exit restoreDefaultValue()");
        }
        /**
         * A null current value (a panel built with no boxes) counts as changed. Otherwise the
         * rebuilt mask is compared with the saved mask. For example, saved 5 with boxes A and B
         * checked (3) is reported as changed.
         */
        public boolean isChanged() {
            Audit.audit(1011, FILE, "Enter isChanged()");
            boolean changed = true;
            Integer integer = getCurrentValue();
            if (null != integer && integer.intValue() == getSavedValue()) {
                changed = false;
            }
            Audit.audit(1012, FILE, "Exit isChanged() Result: " + changed);
            return changed;
        }
        /**
         * A null mask leaves every box as it is. Bits above the number of boxes are ignored: mask
         * 13 (1101) on three boxes selects A and C only. Java masks an int shift distance to five
         * bits, so a 33rd box would read bit 0 again.
         */
        public synchronized void setCurrentValue(Integer p_nMask)
        {
            Audit.audit(1011, FILE, "Enter setCurrentValue(): p_nMask = " + p_nMask);
            int nNumber = 0;
            if(null != p_nMask) {
                int nMask = p_nMask.intValue();
                Iterator it = m_listCheckBoxes.iterator();
                while (it.hasNext()) {
                    Object model =  it.next();
                    if(model instanceof JCheckBox) {
                        // A programmatic setSelected that changes a box's state also fires the
                        // item listeners added through addComponentsItemListeners.
                        if((nMask & (1 << nNumber)) != 0) {
                            ((JCheckBox)model).setSelected(true);
                        }
                        else {
                            ((JCheckBox)model).setSelected(false);
                        }
                        nNumber++;
                    }
                }
            }
            Audit.audit(1012, FILE, "Exit setCurrentValue()");
        }
        /**
         * Rebuilds the mask from the selected boxes. It returns null only when the panel has no
         * check boxes, so a panel with every box cleared returns 0, not null.
         */
        public synchronized Integer getCurrentValue()
        {
            Audit.audit(1011, FILE, "Enter getCurrentValue()");
            int nNumber = 0;
            int nMask = 0;
            boolean bValueIsSet = false;
            Iterator it = m_listCheckBoxes.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof JCheckBox) {
                    if(true == ((JCheckBox)model).isSelected()) {
                        nMask = nMask | (1 << nNumber);
                    }
                    nNumber++;
                    bValueIsSet = true;
                }
            }
            Audit.audit(1012, FILE, "Exit getCurrentValue(): " + nMask);
            return bValueIsSet? (new Integer(nMask)) : null;
        }

        /**
         * Compares each box with its bit in the saved mask (not the default). Matching boxes are
         * painted black and differing boxes green, and then the label icon is set from isChanged.
         * It always returns true, so this panel never makes ValidateFields fail. The red error
         * color comes only from validateExtendedCheckBoxesPanel(true) or markFieldError.
         */
        public boolean validateExtendedUIField() {
            Audit.audit(1011, FILE, "Enter validateExtendedUIField()");
            int nNumber = 0;
            Iterator it = m_listCheckBoxes.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof JCheckBox) {
                    // For example, with saved 5 and the box at index 1, 5 & 2 is 0, so that box is
                    // expected to be clear.
                    boolean bCheckBoxSelectValue = ((m_nSavedValue & (1 << nNumber)) > 0);
                    if(bCheckBoxSelectValue == ((JCheckBox)model).isSelected()) {
                        MarkCheckBoxDefault((JCheckBox)model);
                    }
                    else {
                        MarkCheckBoxChanged((JCheckBox)model);
                    }
                    nNumber++;
                }
            }

            // The loop above marks each box on its own, while the label icon reflects the whole
            // mask.
            if(null != m_labLabel && true == isChanged()) {
                m_labLabel.setIcon(ICON_CHANGED);
            }
            else if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_DEFAULT);
            }
            Audit.audit(1012, FILE, "Exit validateExtendedUIField()");
            return true;
        }
        /**
         * A true flag paints every box red but leaves the label icon as it was. A false flag
         * repaints the per-box and label markers through validateExtendedUIField. The validity
         * itself is decided by whoever passes the flag.
         */
        public void validateExtendedCheckBoxesPanel(boolean p_bInvalidFlag)
        {
            Audit.audit(1011, FILE, "Enter validateExtendedCheckBoxesPanel() p_bInvalidFlag: " + p_bInvalidFlag);
            Iterator it = m_listCheckBoxes.iterator();
            if(true == p_bInvalidFlag) {
                while (it.hasNext()) {
                    Object model =  it.next();
                    if(model instanceof JCheckBox) {
                        MarkCheckBoxError((JCheckBox)model);
                    }
                }
            }
            else {
                validateExtendedUIField();
			}
			Audit.audit(1012, FILE, "Exit validateExtendedCheckBoxesPanel()");
        }

		/**
		 * Paints every box green whatever its own state, unlike validateExtendedUIField, which
		 * colors only the boxes that differ from the saved mask.
		 */
		public void markFieldChanged() {
            Audit.audit(1011, FILE, "Enter MarkFieldChanged()");

            Iterator it = m_listCheckBoxes.iterator();
            while (it.hasNext()) {
                Object model =  it.next();
                if(model instanceof JCheckBox) {
                    MarkCheckBoxChanged((JCheckBox)model);
                }
            }
            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_CHANGED);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldChanged()");
        }


		/**
		 * Resets every box to black and the label icon to default. The selection is not touched.
		 */
		public void markFieldDefault() {
            Audit.audit(1011, FILE, "Enter MarkFieldDefault()");

                Iterator it = m_listCheckBoxes.iterator();
                while (it.hasNext()) {
                    Object model =  it.next();
                    if(model instanceof JCheckBox) {
                        MarkCheckBoxDefault((JCheckBox)model);
                    }
                }
                if(null != m_labLabel) {
                    m_labLabel.setIcon(ICON_DEFAULT);
                }
                Audit.audit(1012, FILE, "Exit MarkFieldDefault()");
            }

        /**
         * Paints every box red and shows the fail icon on the label, if one is attached.
         */
        public void markFieldError() {
            Audit.audit(1011, FILE, "Enter MarkFieldError()");

            Iterator it = m_listCheckBoxes.iterator();
             while (it.hasNext()) {
                 Object model =  it.next();
                 if(model instanceof JCheckBox) {
                     MarkCheckBoxError((JCheckBox)model);
                 }
             }

             if(null != m_labLabel) {
                 m_labLabel.setIcon(ICON_FAIL);
             }
             Audit.audit(1012, FILE, "Exit MarkFieldError()");
         }

        /**
         * These three helpers color the text of a single box. They never touch the label, so the
         * callers set the icon separately.
         */
        private void MarkCheckBoxChanged(JCheckBox p_objCheckBox)
        {
            Audit.audit(1011, FILE, "Enter MarkCheckBoxChanged()");
            if (null != p_objCheckBox) {
                p_objCheckBox.setForeground(ERROR_MARKER_CHANGED);
            }
            Audit.audit(1012, FILE, "Exit MarkCheckBoxChanged()");
        }
        private void MarkCheckBoxDefault(JCheckBox p_objCheckBox)
        {
            Audit.audit(1011, FILE, "Enter MarkCheckBoxDefault()");
            if (null != p_objCheckBox) {
                p_objCheckBox.setForeground(ERROR_MARKER_GOOD);
            }
            Audit.audit(1012, FILE, "Exit MarkCheckBoxDefault()");
        }
        private void MarkCheckBoxError(JCheckBox p_objCheckBox)
        {
            Audit.audit(1011, FILE, "Enter MarkCheckBoxError()");
            if (null != p_objCheckBox) {
                p_objCheckBox.setForeground(ERROR_MARKER_BAD);
            }
            Audit.audit(1012, FILE, "Exit MarkCheckBoxError()");
        }
    }

    /**
     * Drop-down that shows the String values of an Integer-keyed map in insertion order and
     * reports the key of the selected text. It is its own item listener, so every selection
     * change, whether by the user or by setCurrentValue, revalidates it. The icon shows default
     * when the key equals the saved value, changed for any other key, and fail when the selection
     * maps to no key.
     */
    public static class ExtendedComboBox extends JComboBox implements UIExtendableComboBoxType, ItemListener
    {
		private static final long serialVersionUID = 1L;
		/**
		 * Keys are Integer values and values are the display Strings. The combo model holds only
		 * the Strings, so lookups in both directions go through this map.
		 */
		private Map             m_mapValues;
        private JLabel          m_labLabel;
        private int             m_nDefaultValue;
        private int             m_nSavedValue;
        public ExtendedComboBox(LinkedHashMap p_oValuesMap, int p_nDefault)
        {
            Audit.audit(1011, FILE, "Enter ExtendedComboBox() p_oValuesMap: " + p_oValuesMap + " p_nDefault: " + p_nDefault);
			Integer oIntegerDefaultValue = new Integer(p_nDefault);
            m_mapValues = p_oValuesMap;
            // When p_nDefault is not a key, the model is never set: the box stays empty and the
            // default and saved values stay 0. Otherwise the map's values, in LinkedHashMap order,
            // become the items.
            if(m_mapValues.containsKey(oIntegerDefaultValue)) {
                m_nDefaultValue = p_nDefault;
                m_nSavedValue = p_nDefault;
                Collection oKeySet = p_oValuesMap.values();
                setModel(new DefaultComboBoxModel(oKeySet.toArray()));
                // Selects the default before the item listener is added, so building the box
                // triggers no validation.
                setSelectedItem(getTextForValue(oIntegerDefaultValue));
            }
            addItemListener(this);
            Audit.audit(1012, FILE, "Exit ExtendedComboBox()");
        }

        public JComboBox getJComponent() {
            Audit.audit(1011, FILE, "Enter getJComponent()");
            Audit.audit(1012, FILE, "Exit getJComponent()");
            return this;
        }
        /**
         * Reverse lookup by linear scan over the keys. It returns the first Integer key whose
         * value equals p_oItem, so when two keys share a display text the earlier key in map order
         * wins. A null item, as when nothing is selected, never matches and gives null. Example:
         * map {1 -> "Low", 2 -> "High"} turns "High" into 2.
         */
        private synchronized Integer getValueForItem(Object p_oItem)
        {
            Integer integer = null;
            Audit.audit(1011, FILE, "Enter getValueForItem()");
            if(null != m_mapValues) {
                Collection oKeySet = m_mapValues.keySet();

                if(null != oKeySet) {
                    Iterator it = oKeySet.iterator();
                    while (it.hasNext()) {
                        Object model =  it.next();
                        Object obNewItem = m_mapValues.get(model);
                        if((model instanceof Integer) && (null != obNewItem) && (obNewItem.equals(p_oItem))) {
                            integer = (Integer)model;
                            break;
                        }
                    }
                }
            }
            Audit.audit(1012, FILE, "Exit getValueForItem() Value: " + integer);
            return integer;
        }
        /**
         * Forward lookup. A missing key, or a key that maps to something other than a String,
         * gives null, and setCurrentValue treats null as a reason to leave the selection
         * unchanged.
         */
        private synchronized String getTextForValue(Integer p_oValue)
        {
            Audit.audit(1011, FILE, "Enter getTextForValue() Value: " + p_oValue);
            String text = null;
            if(null != m_mapValues && null != p_oValue) {
                Object oItem = m_mapValues.get(p_oValue);
                if(oItem instanceof String) {
                    text = (String)oItem;
                }
            }
            Audit.audit(1012, FILE, "Exit getTextForValue() Text: " + text);
            return text;
        }

        /**
         * Attaching a label does not refresh its icon. The next validation or mark call sets it.
         */
        public void setLabelForComponent(JLabel p_jlLabel) {
            Audit.audit(1011, FILE, "Enter setLabelForComponent()");
            m_labLabel = p_jlLabel;
            m_labLabel.setLabelFor(this);
			Audit.audit(1012, FILE, "Exit setLabelForComponent()");
        }
        public JLabel getLabelForComponent() {
            Audit.audit(1011, FILE, "Enter getLabelForComponent()");
			Audit.audit(1012, FILE, "Exit getLabelForComponent()");
            return m_labLabel;
        }
        //Implementing UIExtendableIntegerType
        public int  getDefaultValue() {
            Audit.audit(1011, FILE, "Enter getDefaultValue()");
			Audit.audit(1012, FILE, "Exit getDefaultValue() Value: " + m_nDefaultValue);
            return m_nDefaultValue;
        }
        public int getSavedValue() {
            Audit.audit(1011, FILE, "Enter getSavedValue()");
			Audit.audit(1012, FILE, "Exit getSavedValue() value: " + m_nSavedValue);
            return m_nSavedValue;
        }
        public void setSavedValue(int p_nValue)
        {
            Audit.audit(1011, FILE, "Enter setSavedValue() p_nValue: " + p_nValue);
            Audit.audit(1012, FILE, "Exit setSavedValue()");
            m_nSavedValue = p_nValue;
        }
        /**
         * A null or unknown key leaves the selection and markers unchanged. For a known key, the
         * item listener revalidates only when the selection actually changes. The explicit
         * validateExtendedUIField call also covers the case where the item was already selected
         * and no item event fires.
         */
        public void setCurrentValue(Integer p_nValue)
        {
            Audit.audit(1011, FILE, "Enter setCurrentValue() p_nValue: " + p_nValue);
            if(null != p_nValue) {
                String strText = getTextForValue(p_nValue);
                if(null != strText) {
                    setSelectedItem(strText);
                    validateExtendedUIField();
                }
            }
            Audit.audit(1012, FILE, "Exit setCurrentValue()");
        }
        /**
         * Null when nothing is selected or the selected text has no key, as in a box whose default
         * was not in the map.
         */
        public Integer getCurrentValue()
        {
            Integer nValue = null;
            Audit.audit(1011, FILE, "Enter getCurrentValue()");
			nValue = getValueForItem(getSelectedItem());
			Audit.audit(1012, FILE, "Exit getCurrentValue() Value: " + nValue);
            return nValue;
        }
        public void restoreSavedValue() {
            Audit.audit(1011, FILE, "Enter restoreSavedValue()");
			Audit.audit(1012, FILE, "Exit restoreSavedValue()");
            setCurrentValue(new Integer(getSavedValue()));
        }
        public void restoreDefaultValue() {
            Audit.audit(1011, FILE, "Enter restoreDefaultValue()");
			Audit.audit(1012, FILE, "Exit restoreDefaultValue()");
            setCurrentValue(new Integer(getDefaultValue()));
        }
        public boolean isChanged() {
            Audit.audit(1011, FILE, "Enter isChanged()");
            boolean changed = true;
            // This local holds the saved value, so the comparison is against the saved baseline. A
            // null current value counts as changed.
            int nDefaultValue = getSavedValue();
            Integer integer = getCurrentValue();
            if(null != integer && nDefaultValue == integer.intValue()) {
                changed = false;
            }
            Audit.audit(1012, FILE, "Exit isChanged() Result: " + changed);
            return changed;
        }

        /**
         * Valid whenever the selection maps to a key; no range or other rule is applied. It
         * compares with m_nSavedValue, which gives the same result as isChanged.
         */
        public boolean validateExtendedUIField() {
            boolean valid = false;
            Audit.audit(1011, FILE, "Enter validateExtendedUIField()");
            Integer nValue = getValueForItem(getSelectedItem());
			if(null != nValue) {
                valid = true;
                if (m_nSavedValue == nValue.intValue()) {
                    markFieldDefault();
                }
                else {
                    markFieldChanged();
                }
            }
            else {
                markFieldError();
            }
            Audit.audit(1012, FILE, "Exit validateExtendedUIField() Result: " + valid);
            return valid;
        }

        /**
         * Swing fires one event for the deselected item and one for the newly selected item, so a
         * single change usually validates twice. Both runs read the model's new selection.
         */
        public void itemStateChanged(ItemEvent e)
        {
            Audit.audit(1011, FILE, "Enter itemStateChanged()");
            Object oItem = e.getSource();
            if (oItem instanceof ExtendedComboBox) {
                ExtendedComboBox objBox = (ExtendedComboBox) oItem;
                objBox.validateExtendedUIField();
            }
            else {
                Audit.audit(1002, FILE, "Unexpected firing ExtendedComboBox ItemListener for the object:" + oItem.toString());
            }
            Audit.audit(1012, FILE, "Exit itemStateChanged()");
        }

        /**
         * Combo markers live only in the label icon. The combo itself is not recolored, and with
         * no label attached these three methods only log.
         */
        public void markFieldChanged()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldChanged()");

            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_CHANGED);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldChanged()");
        }

        public void markFieldDefault()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldDefault()");

            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_DEFAULT);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldDefault()");
        }

        public void markFieldError()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldError()");

            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_FAIL);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldError()");
        }
    }

    /**
     * Row of mutually exclusive radio buttons, one per String value of an Integer-keyed map in map
     * order, that reports the key of the selected button's text. The panel is the action listener
     * of every button, so a click validates that button and updates the label icon.
     * setCurrentValue validates explicitly because a programmatic setSelected fires no
     * ActionEvent.
     */
    public static class ExtendedButtonPanel extends JPanel implements UIExtendableButtonPanelType, ActionListener
    {
		private static final long serialVersionUID = 1L;
		private Map             m_mapValues;
        private JLabel          m_labLabel;
        private int             m_nDefaultValue;
        private int             m_nSavedValue;
        /**
         * Enforces a single selection and is the only list of the buttons that is kept. Every
         * lookup walks getElements in the order the buttons were added.
         */
        private ButtonGroup		m_oButtonGroup;
        public ExtendedButtonPanel(LinkedHashMap p_oValuesMap, int p_nDefault)
        {
            Audit.audit(1011, FILE, "Enter ExtendedButtonPanel() p_oValuesMap: " + p_oValuesMap + "p_nDefault: " + p_nDefault);
            m_oButtonGroup = new ButtonGroup();
            Integer oIntegerDefaultValue = new Integer(p_nDefault);
            m_mapValues = p_oValuesMap;
            Collection oValueSet = p_oValuesMap.values();
            if(null != oValueSet) {
                Iterator it = oValueSet.iterator();
                while (it.hasNext()) {
                    Object model =  it.next();
                    // Values that are not Strings get no button, so their keys can never be
                    // selected through setCurrentValue or by the user.
                    if(model instanceof String) {
                        JRadioButton objButton = new JRadioButton ((String)model);
                        add(objButton);
                        m_oButtonGroup.add(objButton);
                        objButton.addActionListener(this);
                    }
                }
            }
            // As in the combo box, a default that is not a key leaves the default and saved values
            // at 0 with no button selected. getCurrentValue then returns null, and isChanged
            // reports a change from the start.
            if(m_mapValues.containsKey(oIntegerDefaultValue)) {
                m_nDefaultValue = p_nDefault;
                m_nSavedValue = p_nDefault;
                // The validation inside setCurrentValue finds no label yet, so no icon is set
                // while the panel is being built.
                setCurrentValue(oIntegerDefaultValue);
            }
            Audit.audit(1012, FILE, "Exit ExtendedButtonPanel()");
        }
        public JPanel getJComponent() {
            Audit.audit(1011, FILE, "Enter getJComponent()");
            Audit.audit(1012, FILE, "Exit getJComponent()");
            return this;
        }
        //Interface UIExtendableContainerType
        public void registerComponentsInStatusBarListener(StatusBarListener p_objStatusBarListener, String p_strComponentHint)
        {
            Audit.audit(1011, FILE, "Enter registerComponentsInStatusBarListener()");
            if(null != m_oButtonGroup) {
                Enumeration en = m_oButtonGroup.getElements();
                while (en.hasMoreElements()) {
                    Object model =  en.nextElement();
                    if(model instanceof JRadioButton) {
                        p_objStatusBarListener.registerComponent((JRadioButton)model, p_strComponentHint);
                    }
                }
            }
            else {
                Audit.audit(1002, FILE, "button group is null");

            }
            Audit.audit(1012, FILE, "Exit registerComponentsInStatusBarListener()");
        }
        public void addActionListenerToComponents(ActionListener p_objComponentListener)
        {
            Audit.audit(1011, FILE, "Enter addActionListenerToComponents()");
            if(null != m_oButtonGroup) {
                Enumeration en = m_oButtonGroup.getElements();
                while (en.hasMoreElements()) {
                    Object model =  en.nextElement();
                    if(model instanceof JRadioButton) {
                        ((JRadioButton) model).addActionListener(p_objComponentListener);
                    }
                }
            }
            else {
                Audit.audit(1002, FILE, "button group is null");

            }
            Audit.audit(1012, FILE, "Exit addActionListenerToComponents()");
        }

        /**
         * Same first-match reverse scan as the combo box: if two keys share a text, both buttons
         * with that text report the earlier key.
         */
        private synchronized Integer getValueForText(String p_oText)
        {
            Audit.audit(1011, FILE, "Enter getValueForItem()");
            Integer integer= null;
            if(null != m_mapValues) {
                Collection oKeySet = m_mapValues.keySet();

                if(null != oKeySet) {
                    Iterator it = oKeySet.iterator();
                    while (it.hasNext()) {
                        Object model =  it.next();
                        Object obNewItem = m_mapValues.get(model);
                        if((model instanceof Integer) && (null != obNewItem) && (obNewItem.equals(p_oText))) {
                            integer = (Integer)model;
                            break;
                        }
                    }
                }
            }
            else {
                Audit.audit(1002, FILE, "Cannot find values map");
            }

            Audit.audit(1012, FILE, "Exit getValueForItem() Value: " + integer);
            return integer;
        }
        private synchronized String getTextForValue(Integer p_oValue)
        {
            Audit.audit(1011, FILE, "Enter getTextForValue() Value: " + p_oValue);
            String text = null;
            if(null != m_mapValues && null != p_oValue) {
                Object oItem = m_mapValues.get(p_oValue);
                if(oItem instanceof String) {
                    text = (String)oItem;
                }
            }
            else {
                Audit.audit(1002, FILE, "Cannot find value in map");
            }
            Audit.audit(1012, FILE, "Exit getTextForValue() Text: " + text);
            return text;
        }

        public void setLabelForComponent(JLabel p_jlLabel) {
            Audit.audit(1011, FILE, "Enter setLabelForComponent()");
            m_labLabel = p_jlLabel;
            m_labLabel.setLabelFor(this);
			Audit.audit(1012, FILE, "Exit setLabelForComponent()");
        }
        public JLabel getLabelForComponent() {
            Audit.audit(1011, FILE, "Enter getLabelForComponent()");
			Audit.audit(1012, FILE, "Exit getLabelForComponent()");
            return m_labLabel;
        }
        //Implementing UIExtendableIntegerType
        public int  getDefaultValue() {
            Audit.audit(1011, FILE, "Enter getDefaultValue()");
			Audit.audit(1012, FILE, "Exit getDefaultValue() Value: " + m_nDefaultValue);
            return m_nDefaultValue;
        }
        public int getSavedValue() {
            Audit.audit(1011, FILE, "Enter getSavedValue()");
			Audit.audit(1012, FILE, "Exit getSavedValue() Value: " + m_nSavedValue);
            return m_nSavedValue;
        }
        public void setSavedValue(int p_nValue)
        {
            Audit.audit(1011, FILE, "Enter setSavedValue() p_nValue: " + p_nValue);
            Audit.audit(1012, FILE, "Exit setSavedValue()");
            m_nSavedValue = p_nValue;
        }

        public void restoreSavedValue() {
            Audit.audit(1011, FILE, "Enter restoreSavedValue()");
            setCurrentValue(new Integer(getSavedValue()));
			Audit.audit(1012, FILE, "Exit restoreSavedValue()");
        }
        public void restoreDefaultValue() {
            Audit.audit(1011, FILE, "Enter restoreDefaultValue()");
            setCurrentValue(new Integer(getDefaultValue()));
			Audit.audit(1012, FILE, "Exit restoreDefaultValue()");
        }
        /**
         * Returns the key of the first selected button, or null when none is selected.
         * m_oButtonGroup is always set in the constructor, so it is read here without a null
         * check.
         */
        public Integer getCurrentValue()
        {
            Integer nValue = null;
            Audit.audit(1011, FILE, "Enter getCurrentValue()");
            Enumeration en = m_oButtonGroup.getElements();
            while (en.hasMoreElements()) {
                Object model =  en.nextElement();
                if(model instanceof JRadioButton) {
                    JRadioButton button = (JRadioButton)model;
                    if(button.isSelected()) {
                        nValue = getValueForText(button.getText());
                        break;
                    }
                }
            }
			Audit.audit(1012, FILE, "Exit getCurrentValue() Value: " + nValue);
            return nValue;
        }

        public boolean isChanged() {
            Audit.audit(1011, FILE, "Enter isChanged()");
            boolean changed = true;
            Integer integer = getCurrentValue();
            if (null != integer && integer.intValue() == getSavedValue()) {
                changed = false;
            }
            Audit.audit(1012, FILE, "Exit isChanged() Result: " + changed);
            return changed;
        }
        /**
         * Selects the first button whose text equals the key's value. The ButtonGroup then clears
         * the previously selected button. An unknown or null key leaves the selection and markers
         * alone.
         */
        public void setCurrentValue(Integer p_nValue)
        {
            Audit.audit(1011, FILE, "Enter setCurrentValue() p_nValue: " + p_nValue);
            String strText = getTextForValue(p_nValue);
            if(null != strText && null != m_oButtonGroup) {
                Enumeration en = m_oButtonGroup.getElements();
                while (en.hasMoreElements()) {
                    Object model =  en.nextElement();
                    if(model instanceof JRadioButton) {
                        JRadioButton button = (JRadioButton)model;
                        if(strText.equals(button.getText())) {
                            button.setSelected(true);
                            // setSelected does not fire an ActionEvent, so without this call the
                            // marker would not refresh.
                            validateExtendedButton(button);
                            break;
                        }
                    }
                }
            }
            Audit.audit(1012, FILE, "Exit setCurrentValue()");
        }
        /**
         * As with the check-box panel, disabling the container does not disable its children, so
         * each radio button is switched explicitly.
         */
        public void setEnabled(boolean p_bEnable) {
            Audit.audit(1011, FILE, "Enter setEnabled() p_bEnable: " + p_bEnable);
			super.setEnabled(p_bEnable);
            if(null != m_oButtonGroup) {
                Enumeration en = m_oButtonGroup.getElements();
                while (en.hasMoreElements()) {
                    Object model =  en.nextElement();
                    if(model instanceof JRadioButton) {
                        ((JRadioButton)model).setEnabled(p_bEnable);
                    }
                }
            }
            Audit.audit(1012, FILE, "Exit setEnabled()");
        }

        /**
         * Null when no button is selected, and validateExtendedButton marks that case as an error.
         */
        private JRadioButton getSelectedButton() {
            Audit.audit(1011, FILE, "Enter getSelectedButton()");
            JRadioButton butSelected = null;
            Enumeration en = m_oButtonGroup.getElements();
            while (en.hasMoreElements()) {
                Object model =  en.nextElement();
                if(model instanceof JRadioButton) {
                    JRadioButton button = (JRadioButton)model;
                    if(button.isSelected()) {
                        butSelected = button;
                        break;
                    }
                }
            }

            Audit.audit(1012, FILE, "Exit getSelectedButton() butSelected: " + butSelected);
            return butSelected;
        }

        public boolean validateExtendedUIField() {
            Audit.audit(1011, FILE, "Enter validateExtendedUIField()");
            boolean valid = validateExtendedButton(getSelectedButton());
            Audit.audit(1012, FILE, "Exit validateExtendedUIField() Result: " + valid);
            return valid;
        }
        /**
         * Three outcomes: no button, or a button text with no key, marks the fail icon and returns
         * false; a key equal to the saved value marks default; any other key marks changed. For
         * example, with saved 2 and map {1 -> "Off", 2 -> "On"}, clicking "Off" gives 1 and the
         * changed icon.
         */
        private boolean validateExtendedButton(JRadioButton p_objSelectedButton)
        {
            Audit.audit(1011, FILE, "Enter validateExtendedButton()");
            boolean valid = false;
            if(null != p_objSelectedButton) {
                Integer nValue = getValueForText(p_objSelectedButton.getText());
                if(null != nValue) {
                    valid = true;
                    if (m_nSavedValue == nValue.intValue()) {
                        markFieldDefault();
                    }
                    else {
                        markFieldChanged();
                    }
                }
                else {
                    markFieldError();
                }
            }
            else {
                markFieldError();
            }
            Audit.audit(1012, FILE, "Exit validateExtendedButton() Result: " + valid);
            return valid;
        }

		public void markFieldChanged()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldChanged()");

            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_CHANGED);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldChanged()");
        }

        public void markFieldDefault()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldDefault()");

            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_DEFAULT);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldDefault()");
        }

        public void markFieldError()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldError()");

            if(null != m_labLabel) {
                m_labLabel.setIcon(ICON_FAIL);
            }
            Audit.audit(1012, FILE, "Exit MarkFieldError()");
        }

        public void actionPerformed(ActionEvent p_oEvent)
        {
            Audit.audit(1011, FILE, "Enter actionPerformed()");
            // Uses the event source rather than getSelectedButton, because the clicked button is
            // the one that has just become selected.
            Object oItem = p_oEvent.getSource();
            if (oItem instanceof JRadioButton) {
                validateExtendedButton((JRadioButton) oItem);
            }
            else {
                Audit.audit(1002, FILE, "Unexpected firing ExtendedButtonGroup ActionListener for the object:" + oItem.toString());
            }
            Audit.audit(1012, FILE, "Exit actionPerformed()");
        }
    }

    /**
     * Text field for an int that must lie between min and max inclusive. It listens to its own
     * caret, so typing or moving the cursor revalidates it and updates the attached label's color
     * and icon. Text that does not decode as an integer gives a null current value and the error
     * marker.
     */
    public static class ExtendedIntegerTextField extends JTextField implements UIExtendableIntegerTextFieldType, CaretListener
    {
		private static final long serialVersionUID = 1L;
		/**
		 * The bounds are inclusive. If p_nMin is greater than p_nMax, no value can pass
		 * validateExtendedUIField.
		 */
		private int m_nMinValue;
        private int m_nMaxValue;
        private int m_nDefaultValue;
        private int m_nSavedValue;
        private JLabel m_labLabel;
        public ExtendedIntegerTextField( int p_nDefault, int p_nMin, int p_nMax )
        {
            Audit.audit(1009, FILE, "Enter ExtendedIntegerTextField() p_nDefault: " + p_nDefault + " p_nMin: " + p_nMin + " p_nMax: " + p_nMax);
			m_nDefaultValue = p_nDefault;
            m_nSavedValue = p_nDefault;
            m_nMinValue = p_nMin;
            m_nMaxValue = p_nMax;
            // Writes the default in decimal before the caret listener is added, so this first
            // setText does not reach caretUpdate.
            setText(p_nDefault + "");
            addCaretListener(this);
            Audit.audit(1010, FILE, "Exit ExtendedIntegerTextField()");
        }
        public JTextField getJComponent() {
            Audit.audit(1009, FILE, "Enter getJComponent()");
            Audit.audit(1010, FILE, "Exit getJComponent()");
            return this;
        }
        public void setLabelForComponent(JLabel p_jlLabel) {
            Audit.audit(1009, FILE, "Enter setLabelForComponent()");
			p_jlLabel.setLabelFor(this);
			// The label must not be null. Besides the icon, the mark methods below also set its
			// text color.
			m_labLabel = p_jlLabel;
            Audit.audit(1010, FILE, "Exit setLabelForComponent()");
        }
        public JLabel getLabelForComponent() {
            Audit.audit(1009, FILE, "Enter getLabelForComponent()");
			Audit.audit(1010, FILE, "Exit getLabelForComponent()");
            return m_labLabel;
        }
        //FROM UIExtendableIntegerType
        public int getDefaultValue() {
            Audit.audit(1009, FILE, "Enter getDefaultValue()");
			Audit.audit(1010, FILE, "Exit getDefaultValue() Value: " + m_nDefaultValue);
            return m_nDefaultValue;
        }
        public int getSavedValue() {
            Audit.audit(1009, FILE, "Enter getSavedValue()");
			Audit.audit(1010, FILE, "Exit getSavedValue() Value: " + m_nSavedValue);
            return m_nSavedValue;
        }
        public void setSavedValue(int p_nValue)
        {
            Audit.audit(1009, FILE, "Enter setSavedValue() p_nValue: " + p_nValue);
			Audit.audit(1010, FILE, "Exit setSavedValue()");
            m_nSavedValue = p_nValue;
        }
        public void setCurrentValue(Integer p_nValue)
        {
            Audit.audit(1009, FILE, "Enter setCurrentValue() p_nValue: " + p_nValue);
			// Unlike the combo and radio fields, validation runs even for a null value, so
			// setCurrentValue(null) only re-marks the text already shown.
			if(null != p_nValue) {
                setText(p_nValue.intValue() + "");
            }
            validateExtendedUIField();
            Audit.audit(1010, FILE, "Exit setCurrentValue()");
        }
        /**
         * Integer.decode accepts a sign and the "0x", "#" and leading-zero octal prefixes, so
         * "010" reads as 8 and "0x1F" as 31. Empty text, surrounding spaces and numbers beyond the
         * int range throw NumberFormatException and give null.
         */
        public Integer getCurrentValue()
        {
            Integer nValue = null;
            Audit.audit(1009, FILE, "Enter getCurrentValue()");
			try
            {
                nValue = Integer.decode(getText());
            }
            catch (NumberFormatException exc)
            {
                Audit.audit(1003, FILE, "Given string doesn't represent an integer!");
            }
            Audit.audit(1010, FILE, "Exit getCurrentValue() Value: " + nValue);
            return nValue;
        }

        /**
         * Writes the saved value back in decimal, so a field that showed "0x1F" with saved 31 now
         * shows "31".
         */
        public void restoreSavedValue() {
            Audit.audit(1009, FILE, "Enter restoreSavedValue()");
			setCurrentValue(new Integer(getSavedValue()));
            Audit.audit(1010, FILE, "Exit restoreSavedValue()");
        }
        public void restoreDefaultValue() {
            Audit.audit(1009, FILE, "Enter restoreDefaultValue()");
			setCurrentValue(new Integer(getDefaultValue()));
            Audit.audit(1010, FILE, "Exit restoreDefaultValue()");
        }
        /**
         * Compares decoded numbers, not text, so "010" equals a saved 8 and is not reported as
         * changed.
         */
        public boolean isChanged() {
            Audit.audit(1009, FILE, "Enter isChanged()");
            boolean changed = true;
            Integer integer = getCurrentValue();
            if(null != integer && integer.intValue() == getSavedValue()) {
                changed = false;
            }
            Audit.audit(1010, FILE, "Exit isChanged()  Result: " + changed);
            return changed;
        }
        public int getMinValue() {
            Audit.audit(1009, FILE, "Enter getMinValue()");
            Audit.audit(1010, FILE, "Exit getMaxValue() + Min value: " + m_nMinValue);
            return m_nMinValue;
        }
        public int getMaxValue() {
            Audit.audit(1009, FILE, "Enter getMaxValue()");
            Audit.audit(1010, FILE, "Exit getMaxValue() + Max value: " + m_nMaxValue);
            return m_nMaxValue;
        }
        /**
         * The range check comes first and the change check second. With min 1, max 10 and saved 5:
         * "5" marks default, "7" marks changed, and "11" or "abc" mark error and return false. A
         * saved or default value outside the range is also marked as an error.
         */
        public boolean validateExtendedUIField() {
            boolean valid = false;
            Audit.audit(1011, FILE, "Enter validateExtendedUIField(): Text = " + getText() + "MinValue = " + getMinValue() + "MaxValue = " + getMaxValue());
            Integer nValue = getCurrentValue();
            if(null != nValue) {
                if(getMinValue() <= nValue.intValue() && nValue.intValue() <= getMaxValue()) {
                    valid = true;
                }
            }
            if(true == valid) {
                if(true == isChanged()) {
                    markFieldChanged();
                }
                else {
                    markFieldDefault();
                }
            }
            else {
                markFieldError();
            }
            Audit.audit(1012, FILE, "Exit validateIntegerTextField() Result: " + valid);
            return valid;
        }

        /**
         * Unlike the other fields, these also set the label's text color: black for changed and
         * default, red for errors. When no label is attached, they only log.
         */
        public void markFieldChanged()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldChanged()");

            if(null != m_labLabel) {
                m_labLabel.setForeground(ERROR_MARKER_GOOD);
                m_labLabel.setIcon(ICON_CHANGED);
            }
            else
            {
                Audit.audit(1002, FILE, "null label");
            }
            Audit.audit(1012, FILE, "Exit MarkFieldChanged()");
        }

        public void markFieldDefault()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldDefault()");

            if(null != m_labLabel) {
                m_labLabel.setForeground(ERROR_MARKER_GOOD);
                m_labLabel.setIcon(ICON_DEFAULT);
            }
            else
            {
                Audit.audit(1002, FILE, "null label");
            }
            Audit.audit(1012, FILE, "Exit MarkFieldDefault()");
        }

        public void markFieldError()
        {
            Audit.audit(1011, FILE, "Enter MarkFieldError()");

            if(null != m_labLabel) {
                m_labLabel.setForeground(ERROR_MARKER_BAD);
                m_labLabel.setIcon(ICON_FAIL);
            }
            else
            {
                Audit.audit(1002, FILE, "null label");
            }
            Audit.audit(1012, FILE, "Exit MarkFieldError()");
        }

        /**
         * Caret events fire on every caret move, including clicks and arrow keys, so validation
         * also runs when the text has not changed. Each run only repaints the same marker for the
         * same text.
         */
        public void caretUpdate(CaretEvent p_objCaretEvent)
        {
            Audit.audit(1011, FILE, "Enter caretUpdate()");
            Object obItem = p_objCaretEvent.getSource();
            if( obItem instanceof ExtendedIntegerTextField)
            {
                ((ExtendedIntegerTextField) obItem).validateExtendedUIField();
            }
            Audit.audit(1012, FILE, "Exit caretUpdate()");
        }
    }
}
