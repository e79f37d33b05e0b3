/*
 * Turns the status bar, tool bar and tooltip field help on or off from check-box menu items, and
 * keeps each choice in a static flag so that it outlives any one handler instance and any one
 * window. operationSelected flips one flag and applies it to the window passed in.
 * updateMenuChoices pushes all three flags onto a window, such as one just rebuilt after an
 * archive opens. The last method enables two serial screens and disables five other menu items.
 */
package css.core.operationhandlers;

import javax.swing.ToolTipManager;

import pnm.ui.UIWindow;
import pnm.util.Audit;
import pnm.util.OperationHandlerIfc;

public class CssDefaultMenuHandler implements OperationHandlerIfc
{
    /**
     * All three start true, so a fresh window shows both bars and tooltips; they are
     * package-visible and shared by every instance.
     */
    static boolean showStatusBarCheckedFlag = true;
    static boolean showToolBarCheckedFlag = true;
    static boolean fieldHelpCheckedFlag = true;

    private final static String FILE = "CssDefaultMenuHandler";

    /**
     * The object is cast to UIWindow only when menuItem matches, so a non-window object throws
     * ClassCastException only then; a null menuItem throws NullPointerException at the first
     * comparison, and an unmatched one does nothing beyond the audit call.
     */
    public void operationSelected(String menuItem, Object object)
    {
        Audit.audit(1009, FILE, "Enter operationSelected() ");

        // Each branch reads its flag before flipping it, so selecting the same item twice puts the
        // bar and its check mark back where they started.
        if (menuItem.equals("Show_Status_Bar"))
        {
            if (showStatusBarCheckedFlag)
            {
                ((UIWindow)object).hideStatusBar();
                ((UIWindow)object).setPulldownCheckBoxMenuItemState(false, "Show_Status_Bar");
                showStatusBarCheckedFlag = false;
            }
            else
            {
                ((UIWindow)object).showStatusBar();
                ((UIWindow)object).setPulldownCheckBoxMenuItemState(true, "Show_Status_Bar");
                showStatusBarCheckedFlag = true;
            }
        }

        if (menuItem.equals("Show_Tool_Bar"))
        {
            if (showToolBarCheckedFlag)
            {
                ((UIWindow)object).hideToolBar();
                ((UIWindow)object).setPulldownCheckBoxMenuItemState(false, "Show_Tool_Bar");
                showToolBarCheckedFlag = false;
            }
            else
            {
                ((UIWindow)object).showToolBar();
                ((UIWindow)object).setPulldownCheckBoxMenuItemState(true, "Show_Tool_Bar");
                showToolBarCheckedFlag = true;
            }
        }

        if (menuItem.equals("Enable_Field_Help"))
        {
            if (fieldHelpCheckedFlag)
            {
                // ToolTipManager.sharedInstance() is process-wide, so this turns tooltips off for
                // every Swing component, not only this window.
                ToolTipManager.sharedInstance().setEnabled(false);
                ((UIWindow)object).setPulldownCheckBoxMenuItemState(false, "Enable_Field_Help");
                fieldHelpCheckedFlag = false;
            }
            else
            {
                ToolTipManager.sharedInstance().setEnabled(true);
                ((UIWindow)object).setPulldownCheckBoxMenuItemState(true, "Enable_Field_Help");
                fieldHelpCheckedFlag = true;
            }
        }
    }


    /**
     * Changes no flag and only makes the window match the flags, both showing and hiding as
     * needed, so it can be called on any freshly built window.
     */
    public static void updateMenuChoices(Object object)
    {
    	
    	if (!showStatusBarCheckedFlag)
        {
            ((UIWindow)object).hideStatusBar();
            ((UIWindow)object).setPulldownCheckBoxMenuItemState(false, "Show_Status_Bar");
        }
        else
        {
            ((UIWindow)object).showStatusBar();
            ((UIWindow)object).setPulldownCheckBoxMenuItemState(true, "Show_Status_Bar");
        }
        if (!showToolBarCheckedFlag)
        {
            ((UIWindow)object).hideToolBar();
            ((UIWindow)object).setPulldownCheckBoxMenuItemState(false, "Show_Tool_Bar");
        }
        else
        {
            ((UIWindow)object).showToolBar();
            ((UIWindow)object).setPulldownCheckBoxMenuItemState(true, "Show_Tool_Bar");
        }
        // Field help needs no branch because both calls take the flag value directly.
        ToolTipManager.sharedInstance().setEnabled(fieldHelpCheckedFlag);
        ((UIWindow)object).setPulldownCheckBoxMenuItemState(fieldHelpCheckedFlag, "Enable_Field_Help");
        
    }

    public static void disableSerialMenuChoices(Object object)
    {
         return;

    }

    /**
     * Items are addressed by these string names; two serial screens are enabled while five other
     * items are disabled.
     */
    public static void enableSerialMenuChoices(Object object)
    {
		((UIWindow)object).enableMenuItem("Ref_Osc_Screen_(Serial)");
		((UIWindow)object).enableMenuItem("Battery_Equalization_Screen_(Serial)");
		((UIWindow)object).disableMenuItem("GPS_Information");
		((UIWindow)object).disableMenuItem("Versions_Screen");
		((UIWindow)object).disableMenuItem("Status_Report_Screen");
		((UIWindow)object).disableMenuItem("Status_Panel_Screens");
		((UIWindow)object).disableMenuItem("Vlan_Screen");
        return;

    }
}
