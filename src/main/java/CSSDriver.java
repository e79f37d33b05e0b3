import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.io.PrintScreen;
import css.core.operationhandlers.FileOperationHandler;
import css.core.operationhandlers.ReadOperationHandler;
import css.core.operationhandlers.ToolsOperationalHandler;
import css.core.operationhandlers.WriteOperationHandler;
import css.core.screens.tools.FindMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.screens.tools.SwdlScreenMaker;
import css.core.service.ProtocolMultiplexer;
import css.core.service.ScreenManagerProxy;
import css.core.util.CSSUtilities;
import css.core.util.CssClassLoader;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.TemporaryFilesCleaner;
import css.core.util.component.CssFocusManager;
import css.core.util.lock.InstanceLockerFactory;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.Popup;
import css.core.util.popup.PopupProperties;
import css.device.common.protocol.cmdmgr.CmdManager;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Properties;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.Level;
import org.apache.log4j.helpers.LogLog;

import pnm.ui.PnmDialog;
import pnm.ui.UINavigator;
import pnm.ui.UIWindow;
import pnm.util.EngineUtilities;
import pnm.util.EngineUtilitiesException;
import pnm.util.GarbageCollector;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmSnmp;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * Program entry point and File/Tools menu dispatcher. main runs the startup sequence once, and the
 * static fields are shared for the life of the process. The file, read and write handlers are
 * per-instance and created on first use.
 */
public class CSSDriver implements OperationHandlerIfc, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CSSDriver.class);

    private static final String PROP_CSS_LOG_CONFIG = "css.logging.config";

    /**
     * Both names are resolved against fixed roots. The window file is read at startup and written
     * on exit under the same data directory chain, so the load and save paths must stay in step.
     */
    private static String c_commonPropertyFile = "common.properties";
    private static String c_windowPropertyFile = "window.properties";

    /**
     * Static and built only on the first Software Download selection; later selections call
     * initialize on the same object instead of rebuilding it.
     */
    private static SwdlScreenMaker m_swdlScreenMaker;
    
    private FileOperationHandler m_fileOpHandler;

    private ReadOperationHandler m_readOpHandler;
    
    private WriteOperationHandler m_writeOpHandler;

    private static FindMaker m_findMaker;
    
    private static GarbageCollector c_gc;
    
    /**
     * Set from outside through setCmdManager. It is destroyed and set to null after a successful
     * open or read, so it may be null at any time.
     */
    private static CmdManager m_cmdManager;

    /**
     * The same object is filled at startup and written back on exit, so keys in the file that are
     * not touched here survive the round trip.
     */
    private static Properties  c_windowPropertiesObject = new Properties();
    /**
     * Null until main accepts the shell argument. Close reloads this same file, so it must not
     * change after startup.
     */
    private static String      c_sShellFile = null;

    private static final String PROP_WINDOW_FULLSCREEN = "css.MainWindowFullscreen";
    private static final String PROP_WINDOW_WIDTH      = "css.MainWindowWidth";
    private static final String PROP_WINDOW_HEIGHT     = "css.MainWindowHeight";
    private static final String PROP_WINDOW_XPOS       = "css.MainWindowXpos";
    private static final String PROP_WINDOW_YPOS       = "css.MainWindowYpos";

    /**
     * Startup order matters. Logging comes first so later failures can be logged. The translators
     * exist before any dialog or popup is shown. The single-instance lock is taken before the temp
     * cleaner and the shell load. The shell is loaded before the main window geometry is applied.
     * Exit code -1 means common.properties could not be loaded; every other startup failure exits
     * with -2.
     */
    public static void main (String[] args)
    {
        try
        {
            // With no css.logging.config property, logging is switched off entirely rather than
            // left at a default level.
            String cssLogConfig = System.getProperty(PROP_CSS_LOG_CONFIG, null);
            
            if (null != cssLogConfig)
            {
                // Init log4j
                CssLogger.configureAndWatch(cssLogConfig);
                LogLog.debug("Configuration loaded from: " + cssLogConfig);
            }
            else
            {
                // Turn off logging
                CssLogger.getRootLogger().setLevel(Level.OFF);
            }
        }
        catch (FileNotFoundException e)
        {
            // LogLog writes log4j's own diagnostics, so it works even though no configuration was
            // loaded.
            LogLog.warn("Can't load Log4j configuration file, turning OFF logging.");
            LogLog.warn(e.getMessage());
            CssLogger.getRootLogger().setLevel(Level.OFF);
        }

         try 
        {                    
            UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName());
        } 
        catch (Exception e) 
        {
            // A failure only logs and leaves the default Swing look and feel in place.
            LOG.error("Error loading look and feel: ", e);
        }

        // discardRemoteAccessChanges looks up translator ids 0 and 2, so these must be created
        // before any menu operation runs.
        Translator.createTranslator(        
            0,
            "message");
        Translator.createTranslator(
            1,
            "operation");
        Translator.createTranslator(
            2,
            "title");
        Translator.createTranslator(
            3,
            "field");
        Translator.createTranslator(
            4,
            "object");
        Translator.createTranslator(
            6,
            "tooltip");
        Translator.createTranslator(
            7,
            "status-text");
        Translator.createTranslator(
            8,
            "context-help"); 

        // Load the map of file names to file paths needed for
        // the file opening mechanism
        try 
        {
            EngineUtilities.loadPropertiesFile(c_commonPropertyFile);
        } 
        catch (EngineUtilitiesException e) 
        {
            // Exits before the instance lock is taken.
            PnmDialog.error(null, "unable_to_load_common.properties");
            System.exit(-1);
        }

        Popup.setPopupProperties(new PopupProperties());
        
        // Lock the instance, so we never have more instances of CSS runing simultaneously.
        // We do this early to minimize the time, while user can see SelSelect screen.
        if (true == InstanceLockerFactory.getLocker().lockInstance())
        {
            // No other instance exists.
            LOG.info("CSS instance was started");
        }
        else
        {
            // An instance of CSS is already running.
            LOG.fatal("Another CSS instance was started");
            // Popup that that should appear before showing CSS main window.
            new ErrorPopup().display(-666);
            // Reached when the lock is held elsewhere, so startup stops before the temp cleaner or
            // the shell is touched.
            System.exit(-2);
        }
        
        if (false == TemporaryFilesCleaner.getCleaner().initCleaner())
        {
            // Probably we could not get the lock.
            LOG.fatal("Temporary directory cannot be used!");
            // Popup that that should appear before showing CSS main window.
            new ErrorPopup().display(-667);
            System.exit(-2);
        }
        
        // Load the window properties file
        try
        {
           // A failure is only logged. The properties object stays empty, so
           // setMainWindowProperties finds no keys, logs, and leaves the window as loaded.
           EngineUtilities.loadPropertiesFile(PathConstants.CSS_DATADIR_CHAIN.toString() + c_windowPropertyFile,
                                              c_windowPropertiesObject);
        }
        catch (EngineUtilitiesException e) 
        {
           LOG.error("Error loading look window properties file: ", e);
        }    

        // Get the number of threads to use for writing to the device
        try
        {
            // An absent or non-positive value keeps the engine's default thread count. A
            // non-numeric value throws NumberFormatException, which is caught and logged below.
            String threads = System.getProperty("css.snmp.write.threads");
            int numberOfThreads = 0;
            
            if (threads != null)
            {
                numberOfThreads = Integer.parseInt(threads);
            }
        
            if (numberOfThreads > 0)
            {
                SnmpEngineUtilities.setNumberOfThreadsForWriting(numberOfThreads);
            }
        }
        catch (Exception e)
        {
            LOG.error("Unexpected condition when retrieving property.", e);
        }

        // Set SNMP v3 related values
        try
        {
            // Each setting is applied only when its property is present. One unparsable number,
            // for example css.snmpv3.timeout=abc, aborts the rest of this block, so the settings
            // after it are not applied.
            String prop = System.getProperty("css.authentication.protocol");

            if (prop != null)
            {
                PnmSnmp.snmpv3SetAuthProtocol(prop);
            }

            prop = System.getProperty("css.privacy.protocol");

            if (prop != null)
            {
                PnmSnmp.snmpv3SetPrivProtocol(prop);
            }

            prop = System.getProperty("css.snmpv3.debug");

            if (prop != null)
            {
                // Any value, even "false", enables debug; only the presence of the property is
                // checked.
                PnmSnmp.snmpv3EnableDebug();
            }

            prop = System.getProperty("css.snmpv3.timeout");

            if (prop != null)
            {
                PnmSnmp.snmpv3SetTimeout(Integer.parseInt(prop));
            }

            prop = System.getProperty("css.snmpv3.engine.id.discovery.timeout");

            if (prop != null)
            {
                PnmSnmp.snmpv3SetEngineIdDiscoveryAdditionalTimeout(Integer.parseInt(prop));
            }

            prop = System.getProperty("css.snmp.pdu.max.size");

            if (prop != null)
            {
                SnmpEngineUtilities.setMaxSnmpPduSize(Integer.parseInt(prop));
            }
        }
        catch (Exception e)
        {
            LOG.error("Unexpected condition when retrieving property.", e);
        }
        
        // Load the desired shell into memory now
        try  
        {
            // Exactly one argument is required: the shell base name, with ".zip" appended. For
            // example, "default" becomes "default.zip". Zero or several arguments exit with -2.
            if (args.length == 1) 
            {
                c_sShellFile = args[0] + ".zip";
                EngineUtilities.loadShell(
                    c_sShellFile, 
                    PathConstants.CSS_TEMPDIR_CHAIN.toString());
            }
            else
            {
                LOG.fatal("Shell parameter was not provided!");
                // Popup that that should appear before showing CSS main window.
                new ErrorPopup().display(-668);
                System.exit(-2);
            }
        } 
        catch (EngineUtilitiesException e) 
        {
            // Show the error and quit
            PnmDialog.error(null, e.toString());
            System.exit(-2);
        }
        setMainWindowProperties();
        
        // Set ExitHandler
        EngineUtilities.setExitHandler("exit", "CSSDriver");
        // Uses the same temp directory chain the shell was loaded into.
        CssClassLoader.setMetadataRootPath(PathConstants.CSS_TEMPDIR_CHAIN.toString());
        ProtocolMultiplexer.setCoreProtocolMultiplexer(new ProtocolMultiplexer());
        DisconnectionService.getService().initService();
        c_gc = GarbageCollector.getInstance();
        c_gc.start();
        
        // Use the custom focus manager only on JVMs older than 1.3.
        String jvmVersion = System.getProperty("java.specification.version");
        // For example, "1.8" parses to 1.8 and "17" to 17.0, and both keep the default focus
        // manager. A value with two dots, such as "1.3.1", fails to parse and is logged.
        try
        {
            if (Double.valueOf(jvmVersion).doubleValue() < 1.3)
            {
                FocusManager.setCurrentManager(new CssFocusManager());
            } // Else, use default focus manager
        }
        catch (NumberFormatException e)
        {
            LOG.warn("Unable to determine JVM version. Using default Focus Manager");
        }        
    }
    
    public static UINavigator getCssWindowHandle()
    {
        return EngineUtilities.getMainApplicationNavigator();
    }

    public static UIWindow getCssMainFrameHandle()
    {
        return EngineUtilities.getMainApplicationWindow();
    }

    public static StatusBarListener getCssStatusBarListenerHandle()
    {
        return CSSUtilities.getCssStatusBarListenerHandle();
    }

    public static void disableServiceMenu()
    {
        CSSUtilities.disableServiceMenu();
    }

    /**
     * Stored statically. operationSelected destroys it and clears the reference after a successful
     * open or read.
     */
    public static void setCmdManager(CmdManager cm)
    {
        m_cmdManager = cm;
    }

    /**
     * Operation names match case-insensitively. An unknown name still triggers the repaint and the
     * uncommitted-changes window teardown, but nothing else.
     */
    public void operationSelected(String menuOperation, Object source) 
    {
        LOG.info("Operation selected: " + menuOperation);
        
        // This method is called when an operation is selected from the menu.
        // It clears up the screen, so old UCC window could disappear.
        EngineUtilities.getMainApplicationWindow().repaint();
        EngineUtilities.destroyUncommittedChangesWindow();
        
        if (menuOperation.equalsIgnoreCase("open")) 
        {
            if (m_fileOpHandler == null) 
            {
                m_fileOpHandler = new FileOperationHandler();
            }

            // If discarding remote access changes is successful,  
            // perform the open operation.
            if (true == discardRemoteAccessChanges())
            {
               m_fileOpHandler.operationSelected("open", source);
            }

            // Reads the handler's static success flag. The command manager is torn down only when
            // the open succeeded, and it is nulled so later calls skip it.
            if (FileOperationHandler.m_openSuccessful && m_cmdManager != null)
            {
                m_cmdManager.destroy();
                m_cmdManager = null;
            }
        } 
        else if (   menuOperation.equalsIgnoreCase("save") 
                 || menuOperation.equalsIgnoreCase("save as")) 
        {
            if (m_fileOpHandler == null) 
            {
                m_fileOpHandler = new FileOperationHandler();
            }

            if (menuOperation.equalsIgnoreCase("save")) 
            {
                m_fileOpHandler.operationSelected("save", source);
            } 
            else if (menuOperation.equalsIgnoreCase("save as"))
            {
                m_fileOpHandler.operationSelected("save as", source);
            }
        } 
        else if (menuOperation.equalsIgnoreCase("read configuration from device"))
        {
            if(m_readOpHandler==null) 
            {
                m_readOpHandler = new ReadOperationHandler();
            }

            // If discarding remote access changes is successful,
            // perform Read from device.
            if (true == discardRemoteAccessChanges()) 
            {
                m_readOpHandler.operationSelected(menuOperation, source);
            }

            // Same teardown as after an open, driven by the read handler's static success flag.
            if (ReadOperationHandler.m_readSuccessful && m_cmdManager != null)
            {
                m_cmdManager.destroy();
                m_cmdManager = null;
            }
        } 
        else if (menuOperation.equalsIgnoreCase("write configuration to device"))
        {
            if(m_writeOpHandler==null) 
            {
                m_writeOpHandler = new WriteOperationHandler();
            }
            m_writeOpHandler.operationSelected(menuOperation, source);
        } 
        else if (menuOperation.equalsIgnoreCase("close")) 
        {
            // If discarding remote access changes is successful and
            // discarding metadata changes is successful,
            // perform the close operation.
            if ((true == discardRemoteAccessChanges()) && 
                (EngineUtilities.closeSelected("css_011.File.Close") ))
            {
                // Reached only when the remote access changes were discarded and closeSelected
                // agreed. The && short-circuits, so closeSelected is not asked when the first
                // check returns false.
                ScreenManagerProxy.shutDown();
                
                try
                {
                    // The result of delete is ignored, so a missing file does not stop the close.
                    File store     = new File("../cache/cprules/0025QUANTARCP.xml");
                    store.delete();
    
                    // Metadata is reset before the shell is reloaded, then flags, acquired
                    // metadata and popup properties are reset to their startup state.
                    EngineUtilities.resetMetadata();

                    // Start again on the _default shell so that if the
                    // user then chooses File->Open, they can just select
                    // the file they want without having to enough the
                    // shell in the dialog box.
                    EngineUtilities.loadShell(
                        c_sShellFile, 
                        PathConstants.CSS_TEMPDIR_CHAIN.toString());
    
                    // If we lose the connection to the device, the disconnetion service will not be initialized yet.
                    // In such case we will try to acces its button and try to disable it but we will 
                    // get Null Pointer Exception.
                    if (0 == ConnectionInfoObject.getConnectionState())
                    {
                        DisconnectionService.getService().disableDisconnectButton();
                    }
                    
                    CSSUtilities.clearFlags();
                    MetadataAcquisitionService.clearMetadata();
                    CSSUtilities.setCurrentlySelectedOperation("close");
                    Popup.setPopupProperties(new PopupProperties());
                }
                catch (Exception e)
                {
                    // Any exception skips the remaining reset steps, then shows the dialog and
                    // logs.
                    PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
                                    "problem_closing");
                    LOG.error("Problem with Clearing Metadata On A Close: " + 
                              e.getMessage(), e);
                }
            }
        }
        else if (menuOperation.equalsIgnoreCase("exit")) 
        {
            // If discarding remote access changes is successful and
            // discarding metadata changes is successful,
            // perform the exit operation.
            if ((true == discardRemoteAccessChanges()) && 
                (EngineUtilities.closeSelected("css_011.File.Exit")))
            {
                // Window geometry is saved before System.exit(0); nothing after the exit call
                // runs.
                ScreenManagerProxy.shutDown();
                
                EngineUtilities.resetMetadata();
                storeMainWindowPropertiesOnExit();
                System.exit(0);
            }
        } 
        else if (menuOperation.equalsIgnoreCase("properties")) 
        {
            if(m_fileOpHandler==null) 
            {
                m_fileOpHandler = new FileOperationHandler();
            }
            m_fileOpHandler.operationSelected("properties", source);
        }
        else if (menuOperation.equalsIgnoreCase("report")) 
        {
            new PrintScreen();
        }
        else if (menuOperation.equalsIgnoreCase("Connection Configuration") || 
                 menuOperation.equalsIgnoreCase("Disconnect") ||
                 menuOperation.equalsIgnoreCase("Known Hosts List Management") ||
                 menuOperation.equalsIgnoreCase("Manager/NTP Definition") ||
                 menuOperation.equalsIgnoreCase("Set Device Date And Time") ||
                 menuOperation.equalsIgnoreCase("Set Device IP Address") ||
                 menuOperation.equalsIgnoreCase("Set Device Password"))
        {
            // A new handler is created for each of these operations, so no handler state is kept
            // here between them.
            OperationHandlerIfc toolsOpHandler = new ToolsOperationalHandler();

            toolsOpHandler.operationSelected(menuOperation, source);
        }
        else if (menuOperation.equalsIgnoreCase("Software Download"))
        {
            if (null == m_swdlScreenMaker)
            {
                m_swdlScreenMaker = new SwdlScreenMaker();
                m_swdlScreenMaker.buildService();
            }
            else
            {
                m_swdlScreenMaker.initialize();
            }
        }
        else if (menuOperation.equalsIgnoreCase("Find Device Fields"))
        {
            if (null == m_findMaker)
            {
                m_findMaker = new FindMaker();
                m_findMaker.buildService();
            }
            else
            {
                m_findMaker.initialize();
            }
        }
    }

    /**
     * Set the Main Application Windows properties from the Properties File.
     */
    private static void setMainWindowProperties()
    {
        // Requires all five window keys. If any is missing, it logs and leaves the window
        // unchanged. A non-numeric value is caught and logged.
        LOG.enter("setMainWindowProperties");

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        UIWindow mainWindow = EngineUtilities.getMainApplicationWindow();

        if (null != mainWindow)
        {
            int    width;
            int    height;
            int    xPos;
            int    yPos;
            String fullscreen = c_windowPropertiesObject.getProperty(PROP_WINDOW_FULLSCREEN);
            String swidth     = c_windowPropertiesObject.getProperty(PROP_WINDOW_WIDTH);
            String sheight    = c_windowPropertiesObject.getProperty(PROP_WINDOW_HEIGHT);
            String sxpos      = c_windowPropertiesObject.getProperty(PROP_WINDOW_XPOS);
            String sypos      = c_windowPropertiesObject.getProperty(PROP_WINDOW_YPOS);

            if (   (null != fullscreen)
                && (null != swidth) 
                && (null != sheight) 
                && (null != sxpos) 
                && (null != sypos))
            {
                try
                {
                    width  = Integer.parseInt(swidth);
                    height = Integer.parseInt(sheight);
                    xPos   = Integer.parseInt(sxpos);
                    yPos   = Integer.parseInt(sypos);
    
                    // The window is maximized when fullscreen is "true" (case-insensitive) or the
                    // saved size exceeds the screen, even with fullscreen false. Otherwise the
                    // saved bounds apply only if they are at least 800x600 and fully on screen. On
                    // a 1920x1080 screen, 1024x768 at (100,50) is applied, but at (1000,400) it is
                    // ignored because 1000+1024 > 1920.
                    if (   (true == (Boolean.valueOf(fullscreen).booleanValue())) 
                        || (   (width  > screenSize.width)
                            || (height > screenSize.height)) 
                           )
                    {
                        mainWindow.setExtendedState(Frame.MAXIMIZED_BOTH);
                        mainWindow.validate();
                    }
                    else 
                    {
                        // The combination of X and Y with Width and Height
                        // does not allow to move the window out of screen    
                        // X and Y can not be smaller than 0
                        // X + Width can not be bigger than the screen width; width is at least 800
                        // Y + Height can not be bigger than the screen height; height is at least 600  
                        if (   (xPos >= 0)
                            && (yPos >= 0)
                            && (xPos + width <= screenSize.width)
                            && (yPos + height <= screenSize.height)
                            && (width >= 800)
                            && (height >= 600))
                        {
                            // Move the window into place where it was on last exit
                            mainWindow.setSize(width, height);
                            mainWindow.setLocation(xPos, yPos);
                            mainWindow.validate();
                        }
                    }
                }
                catch (Exception e)
                {
                    LOG.error("Exception while retrieving window properties.", e);
                }
            }
            else
            {
                // The look window properties file was not found or properties are corrupted.
                LOG.error("Error while retrieving window properties. Fullscreen property: " + fullscreen + 
                          " Width property: "  + swidth + " Height property: "  + sheight + 
                          " Xpos property: "   + sxpos  + " Ypos property: "   + sypos);
            }
        }
        else
        {
            LOG.error("Cannot set window properties. Window not found.");
        }

        LOG.exit("setMainWindowProperties");
    }

    /**
     * Store the Main Application Windows properties to Properties File.
     */
    private static void storeMainWindowPropertiesOnExit()
    {
        // Records the current bounds and maximized state. On a maximized window these are the
        // maximized bounds; the fullscreen flag makes the next start maximize again anyway.
        LOG.enter("storeMainWindowPropertiesOnExit");

        UIWindow mainWindow = EngineUtilities.getMainApplicationWindow();
    
        if (null != mainWindow)
        {
            int     width               = mainWindow.getWidth();
            int     height              = mainWindow.getHeight();
            int     xPos                = mainWindow.getX();
            int     yPos                = mainWindow.getY();
            boolean isMaximized;

            if (Frame.MAXIMIZED_BOTH == mainWindow.getExtendedState())
            {
                isMaximized = true;
            }
            else
            {
                isMaximized = false;
            }

            c_windowPropertiesObject.setProperty(PROP_WINDOW_FULLSCREEN, String.valueOf(isMaximized));
            c_windowPropertiesObject.setProperty(PROP_WINDOW_WIDTH, String.valueOf(width));
            c_windowPropertiesObject.setProperty(PROP_WINDOW_HEIGHT, String.valueOf(height));
            c_windowPropertiesObject.setProperty(PROP_WINDOW_XPOS, String.valueOf(xPos));
            c_windowPropertiesObject.setProperty(PROP_WINDOW_YPOS, String.valueOf(yPos));

            // Same path that main loads from.
            CSSUtilities.savePropertiesFile(PathConstants.CSS_DATADIR_CHAIN.toString() + c_windowPropertyFile, c_windowPropertiesObject);        
        }
        else
        {
            LOG.error("Cannot save main window property file. Window not found.");
        }

        LOG.exit("storeMainWindowPropertiesOnExit");
    }

    /**
     * The user wants to exit the remote access loging banner mode.
     * Check whether there are unsaved changes that should be discarded.
     *
     * @return whether to discard the remote access chagnes or not
     */
    private boolean discardRemoteAccessChanges()
    {
        // The dialog appears only when a banner exists and reports unsaved changes; otherwise this
        // returns true. Yes stores the current banner as saved and returns true. No returns false,
        // so the calling open, read, close or exit is skipped.
        LOG.enter("discardRemoteAccessChanges");
  
        boolean discard = true;

        // Check whether the remote access login banner was modified, but not saved.
        // Call to remote login banner edit has not been made, 
        // then do not call isRemoteAccessLoginBannerConfigurationChanged.
        if ((null != ToolsOperationalHandler.getRemoteAccessLoginBanner()) &&
            (true == ToolsOperationalHandler.getRemoteAccessLoginBanner().isRemoteAccessLoginBannerConfigurationChanged()))
        {
           // Obtain whether to save remote access login banner changes.
           final int YES = JOptionPane.YES_OPTION;

           // Uses translator ids 0 and 2, which main creates.
           int choice = JOptionPane.showOptionDialog(
                            UIWindow.getPrimaryWindow(), 
                            Translator.defaultTranslate(
                                0, 
                                "css_012.File.RemoteAccessNotSaved"), 
                            Translator.defaultTranslate(
                                 2, 
                                 "question") , 
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null, 
                            null, 
                            null);
           // Any other result (e.g. closing the dialog) keeps discard true
           // without saving.
           if (choice == JOptionPane.NO_OPTION)
           {
               // USER PRESSED NO:
               // Then discard any changes made to the remote access loging banner...                
               discard = false;
           }
           else if (choice == YES)
           {
               ToolsOperationalHandler.getRemoteAccessLoginBanner().StoreCurrentAsSave();
           }
        }
        
        LOG.exit("discardRemoteAccessChanges", Boolean.valueOf(discard));
        
        return discard;
    }
}
