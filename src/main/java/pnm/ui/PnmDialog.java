/*
 * Shows translated confirmation, information, warning and error messages through JOptionPane. When
 * batch mode is on, it writes them to Audit.error instead, so nothing waits on a user. The mode is
 * one static flag shared by every caller: setBatchMode and setGUIMode flip it, and each message
 * method reads it on every call. Every message text and title goes through
 * Translator.defaultTranslate before use. The about method builds a fixed-size dialog from text
 * panels, a scaled image and a logo, then centers it on the screen and shows it.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import pnm.config.misc.Constants;
import pnm.util.Audit;
import pnm.util.Translator;

public class PnmDialog implements Constants {
    /**
     * Source tag passed as the first argument of every Audit.error call here.
     */
    private static final String FILE = "PnmDialog";
    /**
     * Process-wide switch read by every message method; false (the default) shows dialogs, true
     * only logs the message.
     */
    private static boolean c_batchMode = false;

    /**
     * Returns true only when the user presses OK; Cancel or closing the dialog gives false. In
     * batch mode no dialog appears and the answer is always false, so an unattended run behaves
     * like a cancel.
     */
    public static boolean confirm(Object i, String m) {
        if (c_batchMode) {
            Audit.error(FILE, "Cannot Confirm: " + Translator.defaultTranslate(0, m));
            return false;
        } else {
            return JOptionPane.showConfirmDialog((Component) i, Translator.defaultTranslate(0, m),
                    Translator.defaultTranslate(0, "Confirmation"), JOptionPane.OK_CANCEL_OPTION) ==
                    JOptionPane.OK_OPTION;
        }
    }

    /**
     * In batch mode even plain information is logged through Audit.error; the "Information: "
     * prefix keeps the kind of message visible in the log.
     */
    public static void info(Object i, String m) {
        if (c_batchMode) {
            Audit.error(FILE, "Information: " + Translator.defaultTranslate(0, m));
        } else {
            JOptionPane.showMessageDialog((Component) i, Translator.defaultTranslate(0, m),
                    Translator.defaultTranslate(0, "Information"),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public static void warning(Object i, String m) {
        if (c_batchMode) {
            Audit.error(FILE, "Warning: " + Translator.defaultTranslate(0, m));
        } else {
            JOptionPane.showMessageDialog((Component) i, Translator.defaultTranslate(0, m),
                    Translator.defaultTranslate(0, "Warning"), JOptionPane.WARNING_MESSAGE);
        }
    }

    public static void error(Object i, String m) {
        if (c_batchMode) {
            Audit.error(FILE, "Error: " + Translator.defaultTranslate(0, m));
        } else {
            JOptionPane.showMessageDialog((Component) i, Translator.defaultTranslate(0, m),
                    Translator.defaultTranslate(0, "Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The boolean named centered is passed to JDialog as its modal flag; the position is always
     * the screen center either way. ancestor is cast to Frame before use, so it must be a Frame or
     * null.
     */
    public static void about(Object ancestor, String app, String version,
                    String copyright, String company,
                    String aboutImage, boolean centered)
    {
        final JDialog aboutDialog;

        aboutDialog = new JDialog((Frame)ancestor,
                    Translator.defaultTranslate(0, "about") + " " + app,
                    centered);

        // drawing of the dialog
        ImageIcon img = ImageFactory.getImage(aboutImage);
        // Logo label placed along the bottom edge of the dialog.
        JLabel companyLabel = new JLabel(UIConstants.MOTOROLA_LOGO, JLabel.CENTER);

        JPanel appPanel = new JPanel();
        appPanel.setLayout(new GridLayout(1,1));
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new GridLayout(1,1));

        JLabel appLabel = new JLabel(" " + app + " ", JLabel.LEFT);
        // Doubles the default label font size so the application name stands out; the name is
        // padded with one space on each side.
        appLabel.setFont(new Font(appLabel.getFont().getName(),
                                    Font.PLAIN, appLabel.getFont().getSize() * 2));

        JTextArea txt = new JTextArea(version);
        // The read-only area takes the panel background, so the version text reads like a label
        // rather than an input box.
        txt.setBackground(appPanel.getBackground());
        txt.setFont(new Font(appLabel.getFont().getName(),
                                    Font.PLAIN, txt.getFont().getSize() + 4));
        txt.setEditable(false);

        appPanel.add(appLabel);
        textPanel.add(txt);

        JPanel buttonPane = new JPanel();
        JButton ok  = new JButton(Translator.defaultTranslate(0, "ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutDialog.dispose();
            }
        });

        buttonPane.add(ok);
        JPanel appPanelWrapper = new JPanel();
        appPanelWrapper.setLayout(new BorderLayout());

        appPanelWrapper.add(appPanel, BorderLayout.CENTER);
        appPanelWrapper.add(buttonPane, BorderLayout.EAST);

        JPanel copyrightPanel = new JPanel();
        // Three rows are reserved, but the third is filled only when a non-null, non-empty company
        // string is given.
        copyrightPanel.setLayout(new GridLayout(3,1));
        copyrightPanel.add(new JLabel(" " + Translator.defaultTranslate(0, "copyright") +
                                        ": " + copyright + " Example Corp. ", JLabel.LEFT));
        String tmp = Translator.defaultTranslate(0, "all_rights");
        copyrightPanel.add(new JLabel(" " + tmp + " ", JLabel.LEFT));
        if ((company != null) && !company.equals(""))
            copyrightPanel.add(new JLabel(" " + company, JLabel.LEFT));

        Box r = new Box(BoxLayout.Y_AXIS);
        r.add(appPanelWrapper);
        r.add(textPanel);
        r.add(copyrightPanel);

        JPanel titlePanel = new JPanel();
        // Read only after r holds all three sections, because the preferred height depends on
        // their content.
        int height = r.getPreferredSize().height;
        // The image width is set to the text column height and -1 keeps the aspect ratio, e.g. a
        // 120-pixel-tall column gives a 120-pixel-wide image.
        ImageIcon scaledIcon = new ImageIcon(img.getImage().getScaledInstance(height, -1, Image.SCALE_SMOOTH));
        JLabel imageLabel = new JLabel(scaledIcon, JLabel.CENTER);

        titlePanel.add(imageLabel);
        titlePanel.add(r);

        JPanel lwPanel = new JPanel();
        lwPanel.setBorder(new EtchedBorder());
        JTextArea lwTxt = new JTextArea(Translator.defaultTranslate(0, "legal_warning"));
        // Disabling stops editing and focus; the disabled text colour is reset to the normal text
        // colour so the legal warning is not drawn greyed out.
        lwTxt.setEnabled(false);
        lwTxt.setDisabledTextColor(SystemColor.textText);
        lwTxt.setBackground(appPanel.getBackground());
        lwTxt.setFont(new Font(imageLabel.getFont().getName(),
                                    Font.PLAIN, imageLabel.getFont().getSize()));
        lwPanel.add(lwTxt);

        JPanel z = new JPanel();
        z.setLayout(new BorderLayout());
        z.add(titlePanel, BorderLayout.NORTH);
        z.add(lwPanel, BorderLayout.CENTER);
        z.add(companyLabel, BorderLayout.SOUTH);

        aboutDialog.getContentPane().add(z);

        aboutDialog.setResizable(false);
        // pack must run before the position is computed, because getSize then returns the packed
        // size.
        aboutDialog.pack();

        // Centers on the screen size held in UIConstants, e.g. a 1280-pixel-wide screen and a
        // 400-pixel-wide dialog give x = 640 - 200 = 440.
        aboutDialog.setLocation(UIConstants.SCREEN_WIDTH / 2 - (aboutDialog.getSize().width / 2),
                            UIConstants.SCREEN_HEIGHT / 2 - (aboutDialog.getSize().height / 2));
        // For a modal dialog this call blocks until the OK button disposes it.
        aboutDialog.show();
    }

    /**
     * Both setters change the shared flag for all later calls from every caller.
     */
    public static void setBatchMode() { c_batchMode = true; }
    public static void setGUIMode() { c_batchMode = false; }
}
