/*
 * An InstanceLocker that always returns true and only audits entry and exit, so no lock is ever
 * taken.
 */
package css.core.util.lock;

import css.core.util.CssConstants;

import pnm.util.Audit;

public class DebugInstanceLocker implements InstanceLocker, CssConstants
{

   private static final String FILE = "css.core.util.lock.DebugInstanceLocker";

   public DebugInstanceLocker()
   {
   }

   public boolean lockInstance()
   {
      Audit.audit(1009, FILE, "Enter lockInstance method");
      Audit.audit(1010, FILE, " Exit lockInstance");
      return true;
   }
}
