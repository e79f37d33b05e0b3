/*
 * Wraps a digest byte array so it can serve as a HashMap key compared by content rather than by
 * array identity. The constructor, getter and setter each clone, so callers may wipe their own
 * arrays without altering a stored key.
 */
package css.core.util;

import java.util.Arrays;

import pnm.util.Audit;

public final class CredentialIndex implements css.core.util.CssConstants
{
  private static final String   FILE         = "CredentialIndex";

  private byte[]   hashValue    = null;

  public CredentialIndex( byte[] hashValue)
  {
    Audit.audit( 1011, FILE, "Enter CredentialIndex()");
    // A null argument throws NullPointerException here.
    this.hashValue = hashValue.clone ();
    Audit.audit( 1012, FILE, "Exit CredentialIndex()");
  }

  public byte[] getHashValue( )
  {
    Audit.audit( 1011, FILE, "Enter getHashValue()");
    Audit.audit( 1012, FILE, "Exit getHashValue()");
    return hashValue.clone();
  }

  /**
   * Changing the bytes of an index already used as a map key changes its hashCode, so the map can
   * no longer find that entry.
   */
  public void setHashValue(byte[] hashValue)
  {
    Audit.audit( 1011, FILE, "Enter setHashValue()");
    this.hashValue = hashValue.clone ();
    Audit.audit( 1012, FILE, "Exit setHashValue()");
  }

  public boolean equals( Object obj)
  {
    CredentialIndex               k       = null;
    boolean                       equals  = false;

    Audit.audit( 1011, FILE, "Enter equals()");

    if ( obj == null || !(obj instanceof CredentialIndex))
    {
      Audit.audit( 1012, FILE, "Exit equals()");
      return equals;
    }

    k = (CredentialIndex) obj;

    if ( Arrays.equals( hashValue, k.hashValue))
    {
      equals = true;
    }
    Audit.audit( 1012, FILE, "Exit equals()");
    return equals;
  }

  /**
   * Equal arrays give equal sums, which keeps this consistent with equals. Index 0 is weighted by
   * zero, so {3,5} and {9,5} both give 0*3 + 1*5 = 5 yet are not equal. Bytes are signed, so terms
   * can be negative.
   */
  public int hashCode( )
  {
    int hash = 0;

    Audit.audit( 1011, FILE, "Enter hashCode()");
    if( hashValue == null )
    {
      Audit.audit( 1012, FILE, "Exit hashCode()");
      return 0;
    }

    // Position-weighted sum of the hash bytes.
    for ( int i=0; i<hashValue.length; i++)
      hash = hash + (i*hashValue[ i]);

    Audit.audit( 1012, FILE, "Exit hashCode()");
    return ( hash);
  }
}
