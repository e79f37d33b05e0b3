package css.core.util.lock;

import css.core.util.CssConstants;

import pnm.util.Audit;

public class InstanceLockerFactory implements CssConstants
{

    private static final String FILE = "css.core.util.lock.InstanceLockerFactory";
    private static final String CSS_INSTANCE_LOCKER = "css.InstanceLocker";

    public InstanceLockerFactory()
    {
    }

    /**
     * Implementation comes from the css.InstanceLocker system property and defaults to
     * FileInstanceLocker.
     */
    public static InstanceLocker getLocker()
    {
        Audit.audit(1009, FILE, "Enter Constructor");
        InstanceLocker theInstanceLocker = null;

        String cssInstanceLocker = System.getProperty(CSS_INSTANCE_LOCKER);
        if ( null == cssInstanceLocker )
        {
            //If the class name is not specified in the system 
            //properties then create the default file instance locker.
            cssInstanceLocker = "css.core.util.lock.FileInstanceLocker";
        }
        try
        {
            //Ensure that the class being created creates the 
            //correct type.
            if ( true != InstanceLocker.class.isAssignableFrom ( 
                     Class.forName ( cssInstanceLocker) ) 
                )
            {
                throw new ClassCastException (new StringBuffer().append("Following name: ").append(cssInstanceLocker).append(" is not type inherited from css.core.util.lock.InstanceLocker").toString() );
            }
            theInstanceLocker = (InstanceLocker)Class.forName( cssInstanceLocker ).newInstance();
        }
        catch (Exception e)
        {
            //Could not load the class create the default file instance locker.
            Audit.audit(1001, FILE, e.getLocalizedMessage() );
            // Any failure falls back to FileInstanceLocker: unknown class, wrong type, no
            // accessible no-arg constructor, or a constructor that throws. The result is never
            // null.
            theInstanceLocker = new FileInstanceLocker();
        }

        Audit.audit(1010, FILE, "Exit Constructor");
        return theInstanceLocker;
    }
}
