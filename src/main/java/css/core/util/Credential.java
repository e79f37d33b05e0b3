/*
 * Keeps passwords in memory only in encrypted form, inside one shared instance that holds two maps
 * from CredentialIndex keys to encrypted byte arrays. Dynamic entries are added through
 * setPassword, which hashes the password with CredentialUtils, uses the hash both as the map key
 * and as the encryption key, and returns the index so the caller can read the password back later.
 * Static entries are built from the class's own table and are found by hashing a resource name.
 * Every public instance method is synchronized, and getInstance must supply the object so that
 * credentialUtilsInstance is set before any hashing or decryption runs.
 */
package css.core.util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;

import pnm.util.Audit;

public class Credential implements css.core.util.CssConstants
{
  private static final String       FILE        = "Credential";

  /**
   * Created lazily by getInstance and set back to null when CredentialUtils cannot be obtained, so
   * a later call tries again.
   */
  private static       Credential   credentialInstance   = null;
  private              CredentialUtils credentialUtilsInstance = null;

  /**
   * Filled by setPassword: the key is the index built from the password's own digest, and the
   * value is the encrypted password. It is read only through the CredentialIndex overloads.
   */
  private              HashMap      dynamicCredentials   = null;
  /**
   * Built once in the constructor from the static table: the key is the index of an entry's first
   * 20 bytes, and the value is the whole entry, prefix included. It is read only through the
   * String overloads.
   */
  private              HashMap      staticCredentials    = null;

  // Each entry: 20-byte hash of the index name followed by the encrypted password.
  private byte[][] staticPasswordsArray =
  {
    { /* STATIC_PASSWORD_1 */ },
    { /* STATIC_PASSWORD_2 */ },
    { /* STATIC_PASSWORD_3 */ },
    { /* STATIC_PASSWORD_4 */ },
    { /* STATIC_PASSWORD_5 */ }
  };


  private Credential ()
  {
    Audit.audit( 1011, FILE, "Enter Credential()");
    dynamicCredentials = new HashMap ();
    staticCredentials  = new HashMap ();
    for ( int i=0; i< staticPasswordsArray.length; i++ )
    {
      // Entries shorter than 88 bytes are skipped, so their names can never be found.
      if ( staticPasswordsArray[ i].length >= 88 )
      {
        byte[] staticHash = new byte[ 20];
        System.arraycopy( staticPasswordsArray[ i], 0, staticHash, 0, 20);
        CredentialIndex k = new CredentialIndex( staticHash);
        staticCredentials.put ( k, staticPasswordsArray[ i]);
        // CredentialIndex clones its argument, so wiping this local copy leaves the stored key
        // intact.
        Arrays.fill( staticHash, (byte)0);
      }
    }
    Audit.audit( 1012, FILE, "Exit Credential()");
  }

  public static synchronized Credential getInstance( )
  {
    Audit.audit( 1011, FILE, "Enter getInstance()");
    if( credentialInstance == null)
    {
      credentialInstance = new Credential ();
      // The instance is published before this check. On failure it is cleared again, so no caller
      // receives an object whose utility reference is null.
      credentialInstance.credentialUtilsInstance = CredentialUtils.getInstance ();
      if ( credentialInstance.credentialUtilsInstance == null)
      {
        credentialInstance = null;
        Audit.audit( 1002, FILE, "Unexpected condition unable to initialize CredentialUtils instance.");
      }
    }
    Audit.audit( 1012, FILE, "Exit getInstance()");
    return credentialInstance;
  }

  /**
   * Keeps only the low 8 bits of each character: 'a' (0x61) gives 0x61, and U+0141 gives 0x41. Two
   * passwords that differ only in high bytes therefore get the same index. Null or empty input
   * returns null, and the temporary byte copy is wiped after storing.
   */
  public synchronized CredentialIndex setPassword( char[] password)
  {
    byte[] passwordAsByteArray         = null;
    CredentialIndex credIdx            = null;

    Audit.audit( 1011, FILE, "Enter setPassword()");

    if ( password == null || password.length == 0)
    {
        Audit.audit( 1002, FILE, "Unexpected condition.");
        return null;
    }

    passwordAsByteArray = new byte[ password.length];

    for ( int i=0; i<password.length; i++)
      passwordAsByteArray[ i] = (byte) password[ i];

    credIdx = setPassword( passwordAsByteArray, dynamicCredentials);
    Arrays.fill( passwordAsByteArray, (byte)0);
    Audit.audit( 1012, FILE, "Exit setPassword()");
    return credIdx;
  }

  /**
   * Unlike the char[] overload, this one does not reject an empty array; it is hashed and stored
   * like any other.
   */
  public synchronized CredentialIndex setPassword( byte[] password)
  {
    CredentialIndex credIdx = null;

    Audit.audit( 1011, FILE, "Enter setPassword()");
    credIdx = setPassword( password, dynamicCredentials);
    Audit.audit( 1012, FILE, "Exit setPassword()");
    return credIdx;
  }

  private CredentialIndex setPassword( byte[] password, HashMap passwords)
  {
    byte    []   hashValue        = null;
    byte    []   tempPasswd       = null;
    CredentialIndex index         = null;

    Audit.audit( 1011, FILE, "Enter setPassword()");

    if ( password == null || passwords == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition.");
        return null;
    }

    hashValue = credentialUtilsInstance.computeMessageDigest( password);

    if ( hashValue == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition unable to compute hash.");
        return null;
    }

    index = new CredentialIndex( hashValue);

    if ( passwords.containsKey( index))
    {
       Audit.audit( 1012, FILE, "Exit setPassword()");
       return index;
    }
    // The digest is also the encryption key, so decryption later needs nothing but the index.
    tempPasswd = credentialUtilsInstance.encryptPassword( hashValue, password);

    if ( tempPasswd == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition unable to encrypt password.");
        return null;
    }

    passwords.put ( index, tempPasswd);
    // Clearing the digest after the put does not alter the key, because the index took its own
    // copy.
    Arrays.fill( hashValue, (byte)0);
    Audit.audit( 1012, FILE, "Exit setPassword()");
    return index;
  }

  /**
   * Does the same lookup as getPasswordByte(String) and then casts each byte straight to char.
   * Bytes 0x00 to 0x7F map to the same character, while a byte such as 0xE9 becomes U+FFE9 through
   * sign extension. The decrypted bytes are wiped before returning.
   */
  public synchronized char[] getPasswordChar( String idx)
  {
    char []    passwordAsCharArray  = null;
    byte []    passwordAsByteArray  = null;

    Audit.audit( 1011, FILE, "Enter getPasswordChar()");

    if ( idx == null || idx.length() == 0)
    {
        Audit.audit( 1002, FILE, "Unexpected condition.");
        return null;
    }

    passwordAsByteArray = getPasswordByte( idx);

    if ( passwordAsByteArray == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition unable to decrypt password.");
        return null;
    }

    passwordAsCharArray = new char[ passwordAsByteArray.length];

    for ( int i=0; i<passwordAsByteArray.length; i++)
      passwordAsCharArray[ i] = (char) passwordAsByteArray[ i];

    Arrays.fill( passwordAsByteArray, (byte)0);
    Audit.audit( 1012, FILE, "Exit getPasswordChar()");

    return passwordAsCharArray;
  }

  public synchronized byte[] getPasswordByte( String idx)
  {
    byte []    passwordAsByte  = null;
    CredentialIndex credIdx     = null;
    byte []    byteArray       = null;
    byte[]     hashValue       = null;

    Audit.audit( 1011, FILE, "Enter getPasswordByte()");

    if ( idx == null || idx.length() == 0)
    {
        Audit.audit( 1002, FILE, "Unexpected condition.");
        return null;
    }

    try
    {
      // ISO-8859-1 gives one byte per character, so the digest covers exactly the name's
      // characters; "resource1", for example, hashes 9 bytes.
      byteArray = idx.getBytes( "ISO-8859-1");
    }
    catch ( UnsupportedEncodingException uee)
    {
      Audit.audit( 1002, FILE, "Unexpected condition unable to convert string to bytes array.");
      return null;
    }

    hashValue = credentialUtilsInstance.computeMessageDigest( byteArray);

    if ( hashValue == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition unable to compute hash.");
        return null;
    }

    credIdx = new CredentialIndex( hashValue);
    // Names look only in the static map, so a name never finds a dynamic entry.
    passwordAsByte = getPassword( credIdx, staticCredentials);
    Arrays.fill( byteArray, (byte)0);
    Arrays.fill( hashValue, (byte)0);
    Audit.audit( 1012, FILE, "Exit getPasswordByte()");

    return passwordAsByte;
  }

  /**
   * Looks up the dynamic entries only. Each byte is widened without sign extension, so characters
   * up to U+00FF round-trip.
   */
  public synchronized char [] getPasswordChar( CredentialIndex credIdx)
  {
    char []    passwordAsCharArray  = null;
    byte []    passwordAsByteArray  = null;

    Audit.audit( 1011, FILE, "Enter getPasswordChar()");
    passwordAsByteArray = getPassword( credIdx, dynamicCredentials);

    if ( passwordAsByteArray == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition unable to decrypt password.");
        return null;
    }

    passwordAsCharArray = new char[ passwordAsByteArray.length];

    for ( int i=0; i<passwordAsByteArray.length; i++)
      passwordAsCharArray[ i] = (char) ( passwordAsByteArray[ i] & 0xFF);

    Arrays.fill( passwordAsByteArray, (byte)0);
    Audit.audit( 1012, FILE, "Exit getPasswordChar()");

    return passwordAsCharArray;
  }

  /**
   * Returns the decrypted bytes of a dynamic entry, or null when the index is unknown or
   * decryption fails.
   */
  public synchronized byte [] getPasswordByte( CredentialIndex credIdx)
  {
    byte []    passwordAsByte  = null;

    Audit.audit( 1011, FILE, "Enter getPasswordByte()");
    passwordAsByte = getPassword( credIdx, dynamicCredentials);
    Audit.audit( 1012, FILE, "Exit getPasswordByte()");

    return passwordAsByte;
  }

  /**
   * Shared by both lookup paths; the map passed in decides whether a dynamic or a static entry is
   * read.
   */
  private byte [] getPassword( CredentialIndex credIdx, HashMap passwords)
  {
    byte      []  tempPasswd       = null;
    byte      []  hashValue        = null;
    Object         obj             = null;

    Audit.audit( 1011, FILE, "Enter getPassword()");

    if ( credIdx == null || passwords == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition.");
        return null;
    }

    obj = passwords.get ( credIdx);

    // Also covers a missing key, since get returns null and null is not an instance of byte[].
    if ( !( obj instanceof byte[]))
    {
        Audit.audit( 1002, FILE, "Unexpected condition not an instance of byte array.");
        return null;
    }

    tempPasswd = (byte[]) obj;
    // getHashValue returns a copy, so wiping it after decryption leaves the map key usable for
    // later reads.
    hashValue = credIdx.getHashValue();
    tempPasswd = credentialUtilsInstance.decryptPassword( hashValue, tempPasswd);

    if ( tempPasswd == null)
    {
        Audit.audit( 1002, FILE, "Unexpected condition unable to decrypt passwords.");
        return null;
    }

    Arrays.fill( hashValue, (byte)0);
    Audit.audit( 1012, FILE, "Exit getPassword()");

    return tempPasswd;
  }

  public static void main( String args[])
  {
    byte [] passwdId1      = { 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15,16,17,19,20};
    byte [] passwdId2      = { 1, 3, 5, 7};
    char [] passwdId3      = { 'a', 'b', 'c', 'f', 'g', 'h', 'i', 'j'};
    byte [] ret             = null;
    byte []  ret1            = null;
    char [] ret2            = null;
    CredentialIndex k1              = null;
    CredentialIndex k2              = null;
    CredentialIndex k3              = null;
    Credential cre       = null;

    cre = Credential.getInstance();
    System.out.print("Password I before encryption : ");

    for ( int i=0; i<passwdId1.length; i++)
      System.out.print ( passwdId1[ i]+" ");

    System.out.println ( );

    k1 = cre.setPassword( passwdId1);
    ret = cre.getPasswordByte( k1);
    System.out.print("Password I after decryption  : ");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( );

    System.out.println ( "Encrypting passwordI again.");
    k3 = cre.setPassword( passwdId1);
    ret1 = cre.getPasswordByte( k3);
    System.out.print("Password I after decryption  : ");

    for ( int i=0; i<ret1.length; i++)
      System.out.print ( ret1[ i]+" ");

    System.out.println ( "\n");
    System.out.print("Password II before encryption : ");

    for ( int i=0; i<passwdId2.length; i++)
      System.out.print ( passwdId2[ i]+" ");

    System.out.println ( );

    k2 = cre.setPassword( passwdId2);
    // From here on, the printed values can only come from the stored entries, since the caller's
    // arrays are zeroed.
    Arrays.fill( passwdId1, (byte)0);
    Arrays.fill( passwdId2, (byte)0);
    ret = cre.getPasswordByte( k2);
    System.out.print("Password II after decryption  : ");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( );
    ret = cre.getPasswordByte( k3);
    System.out.print("Password I after decryption  : ");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( "\n");
    System.out.print("Password III before encryption : ");

    for ( int i=0; i<passwdId3.length; i++)
      System.out.print ( passwdId3[ i]+" ");

    System.out.println ( );

    // k3 is reused, replacing its earlier index for password I; k1 still reaches that entry below.
    k3 = cre.setPassword(passwdId3);
    Arrays.fill( passwdId3, (char)0);
    ret2 = cre.getPasswordChar( k3);
    System.out.print("Password III after decryption  : ");

    for ( int i=0; i<ret2.length; i++)
      System.out.print ( ret2[ i]+" ");

    System.out.println ( );
    ret = cre.getPasswordByte( k1);
    System.out.print("Password I after decryption  : ");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( );
    ret = cre.getPasswordByte( k2);
    System.out.print("Password II after decryption  : ");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( "\n");
    ret2 = cre.getPasswordChar ( "resource1");
    ret = cre.getPasswordByte ( "resource1");
    System.out.print ( "Static password referenced by index \"resource1\"  : \"");

    for ( int i=0; i<ret2.length; i++)
      System.out.print ( ret2[i]);

    System.out.println ( "\"\n");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( "\n");
    ret2 = cre.getPasswordChar ( "resource2");
    ret = cre.getPasswordByte ( "resource2");
    System.out.print ( "Static password referenced by index \"resource2\"  : \"");

    for ( int i=0; i<ret2.length; i++)
      System.out.print ( ret2[i]);

    System.out.println ( "\"\n");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( "\n");
    ret2 = cre.getPasswordChar ( "resource3");
    ret = cre.getPasswordByte ( "resource3");
    System.out.print ( "Static password referenced by index \"resource3\"  : \"");

    for ( int i=0; i<ret2.length; i++)
      System.out.print ( ret2[i]);

    System.out.println ( "\"\n");

    for ( int i=0; i<ret.length; i++)
      System.out.print ( ret[ i]+" ");

    System.out.println ( "\n");
  }
}
