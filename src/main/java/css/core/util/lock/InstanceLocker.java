/*
 * Contract for claiming the single running application instance; true means the claim succeeded.
 */
package css.core.util.lock;

public interface InstanceLocker
{
  boolean lockInstance();
}
