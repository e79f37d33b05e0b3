/*
 * Pushes data updates into a GUI screen object by reflection, following a rules table that maps
 * each data key to a row naming a method and how its arguments are laid out. update finds the row
 * for a DataObject's key and builds the argument values and their Class types with
 * getMethodArguments. processTableRow then walks a dot-separated path of public fields from the
 * screen to the object that owns the method, and invokes it. A failed call, or an error code
 * carried in the data, goes to the table's error row through reportErrorToGui, and an error-free
 * update with a wait index is signalled to the listener. updateRealTime bypasses the table and
 * calls the screen's realTimeUpdate(Object) directly, while getClassType turns parameter type
 * names into Class objects cached in static fields.
 */
package css.core.service;

import css.core.util.CssConstants;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * Each instance is bound for its whole life to one screen, one rules table and one listener,
 * because the three private fields are set only in the constructor.
 */
public class GuiUpdater implements CssConstants
{
    /**
     * Looked up on the screen object itself by updateRealTime, so the screen must have a public
     * method of this name that takes exactly one Object parameter.
     */
    static final String       REALTIME_UPDATE_METHOD = "realTimeUpdate";
    /**
     * Root of every method path. update casts it to java.awt.Component to test visibility, so it
     * must be a Component for update to get past that check.
     */
    private Object            m_screen;
    private GuiListener       m_guiListener;
    /**
     * Supplies, per row, the method path, the argument sequence, the error-argument mode and the
     * index of the error row.
     */
    private GuiUpdaterRules m_rules; 
    
    // class objects of the parameter types, looked up once and cached
    static Class stringClass         = null;
    /**
     * Each of these fields stays null until getClassType, reportErrorToGui or updateRealTime first
     * needs that type. The resolved Class is then reused on every later call.
     */
    static Class objectClass         = null;
    static Class stringArrayClass    = null;
    
    static Class intArrayClass       = null;
    static Class integerClass        = null;
    static Class integerArrayClass   = null;
    
    static Class booleanArrayClass   = null;
    static Class booleanClass        = null;
    static Class booleanObjectArrayClass = null;
    
    static Class floatClass          = null;
    static Class floatObjectArrayClass   = null;
    static Class floatArrayClass     = null;
    
    static Class doubleClass         = null;
    static Class doubleObjectArrayClass  = null;
    static Class doubleArrayClass    = null;
    
    static Class longClass         = null;
    static Class longObjectArrayClass  = null;
    static Class longArrayClass    = null;
    
    static Class shortClass         = null;
    static Class shortObjectArrayClass  = null;
    static Class shortArrayClass    = null;
    
    static Class characterClass         = null;
    static Class characterObjectArrayClass  = null;
    static Class charArrayClass    = null;
    
    static Class byteClass         = null;
    static Class byteObjectArrayClass  = null;
    static Class byteArrayClass    = null;
    
    static Class objectArrayClass    = null;
    

    
    /**
     * A null argument is logged as an error, but construction still completes and stores every
     * argument as given.
     */
    public GuiUpdater( GuiUpdaterRules g_rules, Object g_screen, GuiListener g_guiListener )
    {
        Audit.audit( 1011, toString(), "Enter (constructor) GuiUpdater :" + "g_rules " + g_rules + " g_screen " + g_screen + " g_guiListener " + g_guiListener );
        
        if ( null == g_screen || null == g_guiListener || g_rules == null )
            Audit.error( String.valueOf(this), " GuiUpdater: passing null in constructor " + "g_screen =" + g_screen + " g_guiListener =" + g_guiListener + " g_rules = " + g_rules );
        this.m_screen = g_screen;
        this.m_guiListener = g_guiListener;
        this.m_rules = g_rules;
        Audit.audit( 1012, toString(), "Exit (constructor) GuiUpdater" );
    } // GuiUpdater
    
    /**
     * Pushes one DataObject to the screen. The steps are: visibility check, row lookup, argument
     * building, invocation, optional error report, and finally the listener notification.
     */
    public void update( DataObject g_dataObject )
    {
        Audit.audit( 1011, toString(), "Enter update :" + "g_dataObject " + g_dataObject );
        int error = 0;
        
        Object parent = null;
        Object genericErrorOwner = null;
        
        int index = -1;
        
        // The data's own error code is read before any conversion. It is the code reported to the
        // GUI unless it is zero and the invocation fails, in which case the invocation's code
        // replaces it.
        int dError = g_dataObject.getError();
        
        boolean isDefined = true;
        
        // An invisible screen ends the update at once. No method is called, no error is reported,
        // and updateDone is not sent even if the data carries a wait index.
        if ( !((Component)m_screen).isVisible() )
        {
            Audit.audit( 1012, toString(), "Exit update: Associated screen object is not visible" );
            return;
        }
        
        try
        {
            // An unknown key makes getIndex throw NotFoundException. index then stays -1 and
            // isDefined becomes false, so no screen method is invoked for this data.
            index = m_rules.getIndex( g_dataObject.getKey() );
        }
        catch ( NotFoundException nfe )
        {
            isDefined = false;
        }
        
        if ( isDefined == true )
        {

            // Conversion happens only for error-free data. Data that carries an error is passed on
            // with its parameter types unchanged.
            if ( g_dataObject.getError() == 0 )
                g_dataObject.convertAllTypeToDefault();

            
            // getMethodArguments packs the Class[] at slot 0 and the Object[] at slot 1.
            // processTableRow returns -1 on any reflection failure and 0 otherwise.
            Object[] methodArguments = getMethodArguments( g_dataObject, index );
            Class[] argTypes = (Class[])methodArguments[ 0 ];
            
            error = this.processTableRow( index, (Object[])methodArguments[ 1 ], argTypes );
        }

        
        // A separate error report goes out when the invocation failed, or when the data carries an
        // error and the row's mode is 0 or more. Rows in those modes get no leading error argument
        // from getMethodArguments. With dError 5 and mode 0 the error method is called with 5;
        // with mode -1 the code already went in as the first argument, so no report is made.
        if ( error != 0 || ( dError != 0
            && m_rules.checkForAddErrorArg( index ) >= 0 ) )
        {
            // Worked cases: invocation fails (-1) with dError 0, and -1 is reported; invocation
            // fails with dError 7, and 7 is reported.
            if ( error != 0 && dError == 0 )
                dError = error;
            if ( isDefined == true )
            {

                // The row's method name goes along with the code so the error method can tell
                // which update failed. A non-zero return, meaning no error row or a failed call,
                // is only logged.
                if ( reportErrorToGui( dError, m_rules.getMethodName( index )) != 0 )
                {
                    String message = " Failed to report error to GUI screen method :" + m_rules.getMethodName( index ) + "\n" + " and to the generic error method:" + m_rules.getMethodName( 0 );
                    Audit.error( String.valueOf(this), message );
                }
            }
            else
            {
                String message = "Can't report error to GUI screen: generic error method is not defined..";
                Audit.error( String.valueOf(this), message );
            } // if isDefined
        }// if error != 0 ...
        // The listener hears about completion only when both the invocation and the data are
        // error-free and a wait index other than -1 was set.
        if ( error == 0 && dError == 0 )
            if ( g_dataObject.getWaitIndex() != -1 )
                m_guiListener.updateDone( g_dataObject.getWaitIndex() );
        Audit.audit( 1012, toString(), "Exit updater" );
    } // update
    


    
    /**
     * Invokes the table's error row with (int code, String method name), so that method must be
     * public and declare exactly those two parameter types. Returns 0 on success, or -1 when the
     * table has no error row or the call fails.
     */
    public int reportErrorToGui( int g_error, String g_methodName )
    {
        Audit.audit( 1011, toString(), "Enter reportErrorToGui :" + "g_error " + g_error + " g_methodName " + g_methodName );
        Object[] arguments = null;
        int rc = 0;
        
        if ( m_rules.getTableErrorIndex() == -1 )
        {
            Audit.error( String.valueOf(this), "GuiUpdaterRules does not have error method specified in table" );
            rc = -1;
        }
        else
        {
            // The code is boxed into an Integer; reflection unboxes it because the matching
            // parameter type is given as int.class.
            arguments = new Object[] { new Integer( g_error ), g_methodName };
            Class[] parametersTypeErr = { int.class, ( stringClass == null ) ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass };
            
            rc = processTableRow( m_rules.getTableErrorIndex(), arguments, parametersTypeErr );
        }
        Audit.audit( 1012, toString(), "Exit reportErrorToGui" + rc );
        return rc;
        
    } // reportErrorToGui
    
    /**
     * Resolves the row's method path, finds the owning object and invokes the method. Every
     * exception is caught and logged with formatError, so callers only see 0 or -1.
     */
    int processTableRow( 
        int g_index,
        Object[] g_arguments,
        Class[] g_argumentsTypes )
    {
        Audit.audit( 1011, toString(), "Enter processTableRow :" + "g_index " + g_index + " g_arguments " + g_arguments + " g_argumentsTypes " + g_argumentsTypes );
        
        int rc = 0;
        Object parent = null;
        int row = g_index;
        String fullMethodName = null;
        try
        {
            
            fullMethodName = m_rules.getMethodName( row );
            
            // A null method name is only logged; rc stays 0 in that case.
            if ( fullMethodName != null )
            {
                // For a path such as "panel.table.setRows" this yields the object held in the
                // screen's public field panel, then in that object's public field table.
                parent = getMethodParent( fullMethodName );
                invokeGuiMethod( parent, fullMethodName, g_arguments, g_argumentsTypes );
            }
            else
            {
                String message = "processTableRow: Error fullMethodName must not equals to null";
                Audit.error( String.valueOf(this), message );
            }
            
        }
        catch ( NoSuchMethodException nsme )
        {
            Audit.error( String.valueOf(this), formatError( "processTableRow: can't find method in row ", row, fullMethodName, nsme, m_screen, parent ) );
            rc = -1;
        }
        catch ( SecurityException se )
        {
            Audit.error( String.valueOf(this), formatError( "processTableRow: can't access method or field in row ", row, fullMethodName, se, m_screen, parent ) );
            rc = -1;
        }
        catch ( IllegalAccessException ea )
        {
            Audit.error( String.valueOf(this), formatError( "processTableRow: Illegal Access in row", row, fullMethodName, ea, m_screen, parent ) );
            rc = -1;
        }
        catch ( InvocationTargetException ite )
        {
            Audit.error( String.valueOf(this), formatError( "processTableRow: Invocation Target error in row ", row, fullMethodName, ite, m_screen, parent ) );
            rc = -1;
        }
        catch ( Exception e )
        {
            // Also catches what the specific clauses miss. Examples are NoSuchFieldException from
            // the field path and a NullPointerException from a null field along it, so this method
            // returns -1 instead of throwing.
            Audit.error( String.valueOf(this), formatError( "processTableRow: general error in row  ", row, fullMethodName, e, m_screen, parent ) );
            rc = -1;
        }
        Audit.audit( 1012, toString(), "Exit processTableRow" + rc );
        return rc;
    } // processTableRow
    
    /**
     * Calls the method named by the last segment of g_fullPath on g_parent and returns that
     * method's result. Any exception thrown inside the GUI method arrives wrapped in
     * InvocationTargetException.
     */
    Object invokeGuiMethod( Object g_parent, String g_fullPath, Object[] g_parameters, Class[] g_parametersType ) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
        Audit.audit( 1011, toString(), "Enter invokeGuiMethod :" + "g_parent " + g_parent + " g_fullPath " + g_fullPath + " g_parametersType " + g_parametersType + " g_parameters " + g_parameters );
        
        String methodName = null;
        Method rgm = null;
        
        
        methodName = extractName( g_fullPath );
        
        // The lookup uses the runtime class of the owner, so public methods declared on a subclass
        // of the field's declared type are found.
        Class c = g_parent.getClass();
        // getMethod sees only public methods, inherited ones included, and matches the parameter
        // types exactly. A method declared with Integer is not found when int.class was built, and
        // the reverse is also true.
        rgm = c.getMethod( methodName, g_parametersType );
        Object r = rgm.invoke( g_parent, g_parameters );
        Audit.audit( 1012, toString(), "Exit invokeGuiMethod" + r );
        return r;
    } // invokeGuiMethod
    

    
    /**
     * Sends arbitrary data straight to the screen's realTimeUpdate(Object), without consulting the
     * rules table. Failures are logged and never reported to the error row or the listener.
     */
    public void updateRealTime( Object g_data )
    {
        Audit.audit( 1011, toString(), "Enter updateRealTime :" + "g_data " + g_data );
        try
        {
            invokeGuiMethod( m_screen, REALTIME_UPDATE_METHOD, new Object[]
            { g_data }
            , new Class[]
            { ( objectClass == null ) ? ( objectClass = classForName( "java.lang.Object" ) ) : objectClass }
            );
        }
        catch ( NoSuchMethodException nsme )
        {
            // Row -1 in these messages marks that no table row was involved.
            Audit.error( String.valueOf(this), formatError( "updateRealTime: can't find method ", -1, REALTIME_UPDATE_METHOD, nsme, m_screen, null ) );
        }
        catch ( SecurityException se )
        {
            Audit.error( String.valueOf(this), formatError( "updateRealTime: can't access method  ", -1, REALTIME_UPDATE_METHOD, se, m_screen, null ) );
        }
        catch ( IllegalAccessException ea )
        {
            Audit.error( String.valueOf(this), formatError( "updateRealTime: Illegal Access in row", -1, REALTIME_UPDATE_METHOD, ea, m_screen, null ) );
        }
        catch ( InvocationTargetException ite )
        {
            Audit.error( String.valueOf(this), formatError( "updateRealTime: Invocation Target error in row ", -1, REALTIME_UPDATE_METHOD, ite, m_screen, null ) );
        }
        catch ( Exception e )
        {
            Audit.error( String.valueOf(this), formatError( "updateRealTime: general error in row  ", -1, REALTIME_UPDATE_METHOD, e, m_screen, null ) );
        }
        Audit.audit( 1012, toString(), "Exit updateRealTime" );
    } // updateRealTime
    
    /**
     * Builds the argument list for a row and returns {Class[] types, Object[] values}; the two
     * arrays always have the same length. The layout depends on the row's checkForAddErrorArg
     * mode, which is -2, -1, or any other value.
     */
    Object[] getMethodArguments( DataObject g_dataObject, int g_index )
    {
        Audit.audit( 1011, toString(), "Enter getMethodArguments :" + "g_dataObject " + g_dataObject + " g_index " + g_index );
        Class[] argTypes;
        Object[] arguments;
        int index = -1;
        // Starts as the data's parameter count; the explicit-sequence branches replace it with the
        // sequence length.
        int n = g_dataObject.getTotalNumOfParameters();
        String[] argumentSequence = null;
        int key;
        
        key = g_dataObject.getKey();
        
        int row = g_index;
        
        index = 0;
        Object[] result = new Object[2]; 
        
        // Mode -2 passes only the data's error code, as a single int argument, and ignores all
        // parameters.
        if ( m_rules.checkForAddErrorArg( row ) == -2 )
        {
            arguments = new Object[ 1 ];
            arguments[ 0 ] = new Integer( g_dataObject.getError() );
            
            argTypes = new Class[ 1 ];
            argTypes[ 0 ] = int.class;
        }
        else
        {
            argumentSequence = m_rules.getArgumentSequence( row );
            
            // Mode -1 puts the error code first, as an int, ahead of the data parameters.
            if ( m_rules.checkForAddErrorArg( row ) == -1 )
            {
                // A one-entry sequence means all parameters go in their own order after the code.
                // With two parameters the values are [error, p0, p1] and the types are [int, t0,
                // t1].
                if ( argumentSequence.length == 1 ) //is not explicitly defined
                {
                    arguments = new Object[ n + 1 ];
                    arguments[ 0 ] = new Integer( g_dataObject.getError() );
                    
                    argTypes = new Class[ n + 1 ];
                    argTypes[ 0 ] = int.class;
                    
                    for ( int k = 0; k < n; k++ )
                    {
                        arguments[ k + 1 ] = g_dataObject.getParameterValue( k );
                        
                        argTypes[ k + 1 ] = getClassType( g_dataObject.getParameterType( k ));
                    }
                }
                else //is defined explicitly
                {
                    // Slot 0 holds the error code and sequence entry 0 is not read; each later
                    // entry names a parameter index. The sequence {"x","2","0"} gives [error, p2,
                    // p0].
                    n = argumentSequence.length;
                    arguments = new Object[ n ];
                    arguments[ 0 ] = new Integer( g_dataObject.getError() );
                    
                    argTypes = new Class[ n ];
                    argTypes[ 0 ] = int.class;
                    
                    for ( int k = 1; k < n; k++ )
                    {
                        try
                        {
                            // A non-numeric entry or an index the data can't serve is logged, and
                            // that slot is left null in both arrays.
                            int j = Integer.parseInt( argumentSequence[ k ] );
                            
                            arguments[ k ] = g_dataObject.getParameterValue( j );
                            
                            argTypes[ k ] = getClassType( g_dataObject.getParameterType( j ));
                        }
                        catch ( Exception es )
                        {
                            String message = "\n getArguments: " + "accessing error in Data Object value for i=  " + k + "check Sequence array " + "in GuiUpdaterTable of index:  " + g_index + "DObj=" + g_dataObject;
                            Audit.audit( 1002, toString(), message );
                        }
                    }
                }
            }
            else
            {
                // Any other mode passes no error argument. A null sequence passes every parameter
                // in order.
                if ( argumentSequence == null ) //is not defined at all
                {
                    n = g_dataObject.getTotalNumOfParameters();
                    arguments = new Object[ n ];
                    argTypes = new Class[ n ];
                    
                    for ( int k = 0; k < n; k++ )
                    {
                        arguments[ k ] = g_dataObject.getParameterValue( k );
                        
                        argTypes[ k ] = getClassType( g_dataObject.getParameterType( k ));
                    }
                }
                else //is defined explicitly
                {
                    // Every entry is a parameter index here. The sequence {"1","0"} gives [p1, p0]
                    // with types [t1, t0].
                    n = argumentSequence.length;
                    arguments = new Object[ n ];
                    argTypes = new Class[ n ];
                    
                    for ( int k = 0; k < n; k++ )
                    {
                        try
                        {
                            int j = Integer.parseInt( argumentSequence[ k ] );
                            arguments[ k ] = g_dataObject.getParameterValue( j );
                            argTypes[ k ] = getClassType( g_dataObject.getParameterType( j ));
                        }
                        catch ( Exception es )
                        {
                            String message = "\n getArguments: " + "accessing error in Data Object value/Type for i=  " + k + "check Sequence array " + "in GuiUpdaterTable of index:  " + g_index + "DObj=" + g_dataObject;
                            Audit.audit( 1002, toString(), message );
                        }
                    }
                }
            }
        }
        // Order matches the unpacking in update: types first, values second.
        result[ 0 ] = argTypes;
        result[ 1 ] = arguments; 
        Audit.audit( 1012, toString(), "Exit getMethodArguments " + result );
        return result;
        
    } // getMethodArguments

    /**
     * Returns the screen itself when the path has no field part, as for "setRows". Otherwise it
     * returns the object reached by following the field path from the screen.
     */
    Object getMethodParent( String g_fullMethodName ) throws NoSuchFieldException, SecurityException, IllegalAccessException
    {
        Audit.audit( 1011, toString(), "Enter getMethodParent :" + "g_fullMethodName " + g_fullMethodName );
        
        String path = null;
        String fieldName = null;
        Object result = null;
        
        path = extractPath( g_fullMethodName );
        
        if ( path == null )
            result = m_screen;
        else
            result = getFieldClassInstance( path, m_screen );
        
        Audit.audit( 1012, toString(), "Exit getMethodParent " + result );
        return result;
    } // getMethodParent
    
    /**
     * Walks dot-separated public field names one step at a time, each read from the object the
     * previous step returned. Lookup failures are logged with the failing segment and the full
     * path, then rethrown.
     */
    private Object getFieldClassInstance( String g_fieldName, Object g_windowInstance )
    throws NoSuchFieldException, SecurityException,
    IllegalAccessException
    {
        Audit.audit( 1011, toString(), "Enter getFieldClassInstance :" + "g_fieldName " + g_fieldName + " g_windowInstance " + g_windowInstance );
        Object instance;
        StringTokenizer tok = new StringTokenizer( g_fieldName, "." );
        instance = g_windowInstance;
        Class cl = null;
        Field field = null;
        String token = null;
        try
        {
            while ( tok.hasMoreTokens() == true )
            {
                token = tok.nextToken();
                cl = instance.getClass();
                // getField finds only public fields, inherited ones included, of the current
                // object's runtime class.
                field = cl.getField( token );
                // If a field holds null, the next segment's getClass call throws
                // NullPointerException, which none of these clauses catch.
                instance = field.get( instance );
            }
        }
        catch ( NoSuchFieldException e )
        {
            String message = new StringBuffer() .append( "getFieldClassInstance: " ) .append( e ) .append( " " ) .append( token ) .append( " Full Path:" ) .append( g_fieldName ) .toString();
            Audit.error( String.valueOf(this), message );
            // Rethrown after logging so that processTableRow still records the failure and returns
            // -1.
            throw e;
        }
        catch ( IllegalAccessException e )
        {
            String message = new StringBuffer() .append( "getFieldClassInstance:" ) .append( e ) .append( " " ) .append( token ) .append( " Full Path:" ) .append( g_fieldName ) .toString();
            Audit.error( String.valueOf(this), message );
            throw e;
        }
        catch ( SecurityException e )
        {
            String message = new StringBuffer() .append( "getFieldClassInstance:" ) .append( e ) .append( " " ) .append( token ) .append( " Full Path:" ) .append( g_fieldName ) .toString();
            Audit.error( String.valueOf(this), message );
            throw e;
        }
        Audit.audit( 1012, toString(), "Exit getFieldClassInstance " + instance );
        return instance;
    } // getFieldClassInstance
    
    /**
     * Builds a multi-line log message from a prefix, row, method path, exception, screen class and
     * parent class. g_screen must be non-null; a null parent prints as "null".
     */
    private String formatError( String g_preMessage, int g_row, String g_methodName, Object g_exception, Object g_screen, Object g_parent )
    {
        String message = null;
        String parentName = null;
        
        if ( g_parent != null )
            parentName = g_parent.getClass().getName();
        
        message = new String( new StringBuffer() .append( g_preMessage ) .append( " " ) .append( g_row ) .append( "\n Full Name: " ) .append( g_methodName ) .append( "\n Exception: " ) .append( g_exception ) .append( "\n screen: " ) .append( g_screen.getClass().getName() ) .append( "\n parent: " ) .append( parentName ) .toString() );
        return message;
    } // formatError
    
    /**
     * Returns the text after the last dot, so "panel.table.setRows" gives "setRows". With no dot,
     * or a dot only at index 0, the whole string is returned unchanged.
     */
    String extractName( String g_fullPath )
    {
        Audit.audit( 1011, toString(), "Enter extractName :" + "g_fullPath " + g_fullPath );
        String fullName = g_fullPath;
        int pos = 0;
        
        pos = g_fullPath.lastIndexOf( "." );
        if ( pos > 0 )
            fullName = g_fullPath.substring( pos + 1 );
        Audit.audit( 1012, toString(), "Exit extractName " + fullName );
        return fullName;
    } // extractName
    
    /**
     * Returns the text before the last dot, so "panel.table.setRows" gives "panel.table". It
     * returns null when there is no dot past index 0, which getMethodParent reads as a method on
     * the screen itself.
     */
    String extractPath( String g_fullPath )
    {
        Audit.audit( 1011, toString(), "Enter extractPath :" + "g_fullPath " + g_fullPath );
        int pos = 0;
        String path = null;
        
        pos = g_fullPath.lastIndexOf( "." );
        if ( pos > 0 )
            path = g_fullPath.substring( 0, pos );
        Audit.audit( 1012, toString(), "Exit extractPath " + path );
        return path;
        
    } // extractPath
    
    /**
     * Maps a type name from the data to the Class that invokeGuiMethod matches against method
     * signatures. Array classes are loaded through JVM descriptor names such as "[I" for int[].
     */
    public static Class getClassType( String g_parameterType )
    {
        Audit.audit( 1011, " GuiUpdater ", "Enter extractPath :" + "g_parameterType " + g_parameterType );
        Class pType = null;
        
        // Matching is exact and case-sensitive: "int" and "Integer" give different classes, and
        // "string" falls through to the default.
        if ( g_parameterType.equals( "String" ) )
            pType = ( stringClass == null ) ? ( stringClass = classForName( "java.lang.String" ) ) : stringClass;
        else if ( g_parameterType.equals( "String[]" ) )
            pType = ( stringArrayClass == null ) ? ( stringArrayClass = classForName( "[Ljava.lang.String;" ) ) : stringArrayClass;
        else if ( g_parameterType.equals( "int" ) )
            pType = int.class;
        else if ( g_parameterType.equals( "int[]" ) )
            pType = ( intArrayClass == null ) ? ( intArrayClass = classForName( "[I" ) ) : intArrayClass;
        else if ( g_parameterType.equals( "Integer" ) )
            pType = ( integerClass == null ) ? ( integerClass = classForName( "java.lang.Integer" ) ) : integerClass;
        else if ( g_parameterType.equals( "Integer[]" ) )
            pType = ( integerArrayClass == null ) ? ( integerArrayClass = classForName( "[Ljava.lang.Integer;" ) ) : integerArrayClass;
        else if ( g_parameterType.equals( "boolean" ) )
            pType = boolean.class;
        else if ( g_parameterType.equals( "boolean[]" ) )
            pType = ( booleanArrayClass == null ) ? ( booleanArrayClass = classForName( "[Z" ) ) : booleanArrayClass;
        else if ( g_parameterType.equals( "Boolean" ) )
            pType = ( booleanClass == null ) ? ( booleanClass = classForName( "java.lang.Boolean" ) ) : booleanClass;
        else if ( g_parameterType.equals( "Boolean[]" ) )
            pType = ( booleanObjectArrayClass == null ) ? ( booleanObjectArrayClass = classForName( "[Ljava.lang.Boolean;" ) ) : booleanObjectArrayClass;
        // next float
        else if ( g_parameterType.equals( "Float" ) )
            pType = ( floatClass == null ) ? ( floatClass = classForName( "java.lang.Float" ) ) : floatClass;
        else if ( g_parameterType.equals( "Float[]" ) )
            pType = ( floatObjectArrayClass == null ) ? ( floatObjectArrayClass = classForName( "[Ljava.lang.Float;" ) ) : floatObjectArrayClass;
        else if ( g_parameterType.equals( "float" ) )
            pType = float.class;
        else if ( g_parameterType.equals( "float[]" ) )
            pType = ( floatArrayClass == null ) ? ( floatArrayClass = classForName( "[F" ) ) : floatArrayClass;
        // next double
        else if ( g_parameterType.equals( "Double" ) )
            pType = ( doubleClass == null ) ? ( doubleClass = classForName( "java.lang.Double" ) ) : doubleClass;
        else if ( g_parameterType.equals( "Double[]" ) )
            pType = ( doubleObjectArrayClass == null ) ? ( doubleObjectArrayClass = classForName( "[Ljava.lang.Double;" ) ) : doubleObjectArrayClass;
        else if ( g_parameterType.equals( "double" ) )
            pType = double.class;
        else if ( g_parameterType.equals( "double[]" ) )
            pType = ( doubleArrayClass == null ) ? ( doubleArrayClass = classForName( "[D" ) ) : doubleArrayClass;
        // next long
        else if ( g_parameterType.equals( "Long" ) )
            pType = ( longClass == null ) ? ( longClass = classForName( "java.lang.Long" ) ) : longClass;
        else if ( g_parameterType.equals( "Long[]" ) )
            pType = ( longObjectArrayClass == null ) ? ( longObjectArrayClass = classForName( "[Ljava.lang.Long;" ) ) : longObjectArrayClass;
        else if ( g_parameterType.equals( "long" ) )
            pType = long.class;
        else if ( g_parameterType.equals( "long[]" ) )
            pType = ( longArrayClass == null ) ? ( longArrayClass = classForName( "[J" ) ) : longArrayClass;
        // next Short
        else if ( g_parameterType.equals( "Short" ) )
            pType = ( shortClass == null ) ? ( shortClass = classForName( "java.lang.Short" ) ) : shortClass;
        else if ( g_parameterType.equals( "Short[]" ) )
            pType = ( shortObjectArrayClass == null ) ? ( shortObjectArrayClass = classForName( "[Ljava.lang.Short;" ) ) : shortObjectArrayClass;
        else if ( g_parameterType.equals( "short" ) )
            pType = short.class;
        else if ( g_parameterType.equals( "short[]" ) )
            pType = ( shortArrayClass == null ) ? ( shortArrayClass = classForName( "[S" ) ) : shortArrayClass;
        // next character
        else if ( g_parameterType.equals( "Character" ) )
            pType = ( characterClass == null ) ? ( characterClass = classForName( "java.lang.Character" ) ) : characterClass;
        else if ( g_parameterType.equals( "Character[]" ) )
            pType = ( characterObjectArrayClass == null ) ? ( characterObjectArrayClass = classForName( "[Ljava.lang.Character;" ) ) : characterObjectArrayClass;
        else if ( g_parameterType.equals( "char" ) )
            pType = char.class;
        else if ( g_parameterType.equals( "char[]" ) )
            pType = ( charArrayClass == null ) ? ( charArrayClass = classForName( "[C" ) ) : charArrayClass;
        // next byte
        else if ( g_parameterType.equals( "Byte" ) )
            pType = ( byteClass == null ) ? ( byteClass = classForName( "java.lang.Byte" ) ) : byteClass;
        else if ( g_parameterType.equals( "Byte[]" ) )
            pType = ( byteObjectArrayClass == null ) ? ( byteObjectArrayClass = classForName( "[Ljava.lang.Byte;" ) ) : byteObjectArrayClass;
        else if ( g_parameterType.equals( "byte" ) )
            pType = byte.class;
        else if ( g_parameterType.equals( "byte[]" ) )
            pType = ( byteArrayClass == null ) ? ( byteArrayClass = classForName( "[B" ) ) : byteArrayClass;
        // next Object
        else if ( g_parameterType.equals( "Object" ) )
            pType = ( objectClass == null ) ? ( objectClass = classForName( "java.lang.Object" ) ) : objectClass;
        else if ( g_parameterType.equals( "Object[]" ) )
            pType = ( objectArrayClass == null ) ? ( objectArrayClass = classForName( "[Ljava.lang.Object;" ) ) : objectArrayClass;
        // default to be Object
        else
            pType = ( objectClass == null ) ? ( objectClass = classForName( "java.lang.Object" ) ) : objectClass;
        
        Audit.audit( 1012, " GuiUpdater", "Exit getClassType " + pType );
        return pType;
    } // getClassType
    
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error rather than an
     * Exception, so the catch (Exception) clauses in processTableRow and updateRealTime do not
     * stop it.
     */
    static Class classForName(String className)  {
    	   try {
    	      Class classInstance =  Class.forName( className );
    	      return classInstance;
  	   }
    	   catch(ClassNotFoundException e) {
    	      throw new NoClassDefFoundError(e.getMessage());
    	   }
    }
    
    
} // GuiUpdater
