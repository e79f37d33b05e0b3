package css.core.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import pnm.util.Audit;

/**
 * Security Class
 *
 * This class is responsible for 1) Encrypting clear passwords, 2) Decrypting encrypted
 * passwords back to clear passwords.
 */
public final class CredentialUtils implements CssConstants
{

  // -----------------------------------------------------------------------------------------------------------------------------
  // MEMBER STATICS
  // file
  private static final String FILE = "CredentialUtils";
  // algorithm parameters
  private static final String SHA_ALGORITHM = "SHA-1";
  private static final String AES_ALGORITHM = "AES/CFB128/NoPadding";
  // key parameters
  private static final String KEY_AES = "AES";
  private static final int AES_KEY_LENGTH_IN_BITS = 128;
  private static final int AES_KEY_LENGTH_IN_BYTES = 16;
  private static final int AES_BLOCK_SIZE_IN_BYTES = 16;
  // SHA Hash Length
  public static final int SHA_HASH_LENGTH = 20;
  // Minimum Encrypted Row Length
  public static final int MINIMUM_ENCRYPTED_ROW_LENGTH = 88;
  // instance
  private static CredentialUtils credentialUtilsInstance = null;

  // -----------------------------------------------------------------------------------------------------------------------------
  // MEMBER VARIABLES
  private MessageDigest messageDigest = null;
  private KeyGenerator keyGenerator = null;
  private Cipher cipher = null;

  // -----------------------------------------------------------------------------------------------------------------------------
  // CONSTRUCTORS
  // - Instance retrieval
  //   - Checks for existing instance.
  //   - Creates new instance.
  //   - Initializes newly created instance.
  // - Cleans up existing instance upon initialization failure.
  public synchronized static CredentialUtils getInstance()
  {
    // audit
    final String METHOD = "getInstance()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // check for existing instance
    if(credentialUtilsInstance == null)
    {
      // create new instance
      credentialUtilsInstance = new CredentialUtils();
      // initialize new instance
      if(credentialUtilsInstance.initializeAlgorithms() == false)
      {
        // invalidate instance
        credentialUtilsInstance = null;
        // audit
        Audit.audit(1002, FILE, "Unexpected condition unable to initialize CredentialUtils instance.");
      }
    }
    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    return credentialUtilsInstance;
  }

  // -----------------------------------------------------------------------------------------------------------------------------
  // PUBLIC METHODS
  // - Encrypt password.
  //   - Perform data integrity check and verification.
  //   - Generate password encryption key.
  //   - Pad plain text password for cipher mode.
  //   - Perform AES/CFB128/NoPadding encryption of unencrypted password.
  //   - Generate SHA hash of encrypted password.
  // Decrypt password.
  //   - Perform data integrity check and verification.
  //   - Verify SHA hash of encrypted password.
  //   - Perform AES/CFB128/NoPadding decryption of encrypted password.
  //   - Remove padding from plain text password for cipher mode.

  /**
   * 
   * This method is used to encrypt a clear password.
   *
   * @param p_tabHashKey to use with this password.
   * @param p_tabClearPassword the password to encrypt
   *
   * @return the encrypted password
   */
  public synchronized byte[] encryptPassword(byte[] p_tabHashKey, byte[] p_tabClearPassword)
  {
    // audit
    final String METHOD = "encryptPassword()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // initialize refernces
    byte[] tabSecureEncryptedPassword = null;
    // indexes and lengths
    int iStartingOffset = 0;
    // perform integrity check and verification
    if(p_tabClearPassword == null || p_tabHashKey == null || p_tabHashKey.length != SHA_HASH_LENGTH)
    {
      // audit
      Audit.audit(1002, FILE, "Unexpected condition.");
      return null;
    }
    
    // -----------------------------------------------------------------------
	// encrypt a clear password:
	// -----------------------------------------------------------------------
	 byte[] tabEncryptedPasswordHash = null;
	 byte[] tabEncryptedPassword = null;
	 // -- initialization vector and password encryption key --
	 byte[] tabEncryptedKey =  new byte[AES_KEY_LENGTH_IN_BYTES];
	 byte[] tabEncryptedInitVector =  new byte[AES_BLOCK_SIZE_IN_BYTES];
	
	 // encrypt the message
	 tabEncryptedPassword = encryptMessage(p_tabClearPassword, tabEncryptedKey, tabEncryptedInitVector);
	
						
	 // ensure the encryption was successful
	 if (tabEncryptedPassword == null)
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition unable to encrypt password.");
		 return null;
	 }
								
	 // -- allocate the secure password: header hash + initialization vector + key + password hash + encrypted password --
	 tabSecureEncryptedPassword = new byte[SHA_HASH_LENGTH + AES_BLOCK_SIZE_IN_BYTES + AES_KEY_LENGTH_IN_BYTES + SHA_HASH_LENGTH + (tabEncryptedPassword.length)];
	
	 // -- copy the fields into the secure encrypted password --
	 // -- header hash --
	 System.arraycopy(p_tabHashKey, 0, tabSecureEncryptedPassword, iStartingOffset, SHA_HASH_LENGTH);
	 // update the offset (to be used later)
	 iStartingOffset += SHA_HASH_LENGTH;
	
	 // -- header data --
	 // initialization vector
	 System.arraycopy(tabEncryptedInitVector, 0, tabSecureEncryptedPassword, iStartingOffset, AES_BLOCK_SIZE_IN_BYTES);
	 // update the offset (to be used later)
	 iStartingOffset += AES_BLOCK_SIZE_IN_BYTES;
	 // encryption key
	 System.arraycopy(tabEncryptedKey, 0, tabSecureEncryptedPassword, iStartingOffset, AES_KEY_LENGTH_IN_BYTES);
	
	 // skip the key and the (still zeroed) password hash field
	 iStartingOffset += SHA_HASH_LENGTH + AES_KEY_LENGTH_IN_BYTES;
	
	 // encrypted password
	 System.arraycopy(tabEncryptedPassword, 0, tabSecureEncryptedPassword, iStartingOffset, tabEncryptedPassword.length);
	 // reset the offset to the position of the hash field
	 iStartingOffset -= SHA_HASH_LENGTH;
	
	 // -- generate the hash of the whole buffer --
	 // perform a SHA hash on the buffer while its hash field is still zeroed
	 tabEncryptedPasswordHash = computeMessageDigest(tabSecureEncryptedPassword);
	
	 // ensure the hash was successful
	 if (tabEncryptedPasswordHash == null)
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition unable to compute hash.");
		return null;
	 }

	 // store the computed hash into the password hash field
	 System.arraycopy(tabEncryptedPasswordHash, 0, tabSecureEncryptedPassword, iStartingOffset, SHA_HASH_LENGTH);
	
	 // -- wipe sensitive data from the buffers --
	 // wipe the encrypted password
	 Arrays.fill(tabEncryptedPassword, (byte) 0);
	 // wipe the encrypted password hash
	 Arrays.fill(tabEncryptedPasswordHash, (byte) 0);
	 // wipe the password encryption key
	 Arrays.fill(tabEncryptedKey, (byte) 0);
	 // wipe the initialization vector
	 Arrays.fill(tabEncryptedInitVector, (byte) 0);
	
    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    return tabSecureEncryptedPassword;
  }

  /**
   *
   * This method is used to decrypt an encrypted
   * password.
   *
   * @param p_tabHashKey hash key to use with this password.
   * @param p_tabEncryptedPassword the encrypted password to decrypt
   *
   * @return the decrypted password
   */
  public synchronized byte[] decryptPassword(byte[] p_tabHashKey, byte[] p_tabEncryptedPassword)
  {
    // audit
    final String METHOD = "decryptPassword()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // initialize refernces
    byte[] tabClearPassword = null;
    byte[] tabEncryptedPassword = null;
    byte[] tabCopyEncrPass = null;
    byte[] tabEncryptedPasswordHash = null;
    byte[] tabEncryptedKey = null;
    byte[] tabEncryptedInitVector = null;
    byte[] tabEncryptedPasswordHeaderHash = null;
    byte[] tabProvidedEncryptedPasswordHash = null;

    // indexes and lengths
    int iStartingOffset = 0;
    int iEncrPassLength = 0;

    // perform integrity check and verification
    if(p_tabEncryptedPassword == null || p_tabHashKey == null || p_tabHashKey.length != SHA_HASH_LENGTH)
    {
      // audit
      Audit.audit(1002, FILE, "Unexpected condition.");
      return null;
    }
    
    tabCopyEncrPass = p_tabEncryptedPassword.clone();
    
    // -----------------------------------------------------------------------
	// decrypt a secure encrypted password:
	// -----------------------------------------------------------------------
	 // determine the length of the encrypted password
	 iEncrPassLength = tabCopyEncrPass.length - (SHA_HASH_LENGTH + AES_BLOCK_SIZE_IN_BYTES + AES_KEY_LENGTH_IN_BYTES + SHA_HASH_LENGTH);
	
	 // ensure the encrypted password length is valid
	 if (iEncrPassLength <= 0)
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition invalid encrypted password length.");
		 return null;
	 }
	
	 // -- retrieve the encrypted header hash --
	 // initialize the buffer for the header hash -- SHA hash length
	 tabEncryptedPasswordHeaderHash = new byte[SHA_HASH_LENGTH];
	
	 // extract the header hash
	 System.arraycopy(tabCopyEncrPass, iStartingOffset, tabEncryptedPasswordHeaderHash, 0, SHA_HASH_LENGTH);
	
	 // verify the input hash equals the extracted hash
	 if (!Arrays.equals(p_tabHashKey, tabEncryptedPasswordHeaderHash))
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition hashes do not match.");
		 return null;
	 }
	
	 // update the offset (to be used later)
	 iStartingOffset += SHA_HASH_LENGTH;
	
	 // -- retrieve the initialization vector --
	 // initialize the buffer for the initialization vector -- block size
	 tabEncryptedInitVector = new byte[AES_BLOCK_SIZE_IN_BYTES];
	
	 // extract the initialization vector
	 System.arraycopy(tabCopyEncrPass, iStartingOffset, tabEncryptedInitVector, 0, AES_BLOCK_SIZE_IN_BYTES);
	
	 iStartingOffset += AES_BLOCK_SIZE_IN_BYTES;
	
	 // -- retrieve the encryption key --
	 tabEncryptedKey = new byte[AES_KEY_LENGTH_IN_BYTES];
	
	 System.arraycopy(tabCopyEncrPass, iStartingOffset, tabEncryptedKey, 0, AES_KEY_LENGTH_IN_BYTES);
	
	 iStartingOffset += AES_KEY_LENGTH_IN_BYTES;
	
	 // -- retrieve the encrypted password hash --
	 // initialize the buffer for the password hash -- SHA hash length
	 tabProvidedEncryptedPasswordHash = new byte[SHA_HASH_LENGTH];
	
	 // extract the encrypted password hash
	 System.arraycopy(tabCopyEncrPass, iStartingOffset, tabProvidedEncryptedPasswordHash, 0, SHA_HASH_LENGTH);
	
	 // update the offset (to be used later)
	 iStartingOffset += SHA_HASH_LENGTH;
	
	 // -- retrieve the encrypted password --
	 // initialize the buffer for the encrypted password
	 tabEncryptedPassword = new byte[iEncrPassLength];
	
	 // extract the encrypted password
	 System.arraycopy(tabCopyEncrPass, iStartingOffset, tabEncryptedPassword, 0, iEncrPassLength);
	
	 // ---------------------------------------------------------------------------------
	 // verify the encrypted password:
	 // ---------------------------------------------------------------------------------
	 // verify the hash of the encrypted password
	 // - reset the password hash field to zeros
	 Arrays.fill(tabCopyEncrPass, iStartingOffset - SHA_HASH_LENGTH, iStartingOffset, (byte) 0);
	
	 // perform a SHA hash on the whole buffer
	 tabEncryptedPasswordHash = computeMessageDigest(tabCopyEncrPass);
	
	 // ensure the hash was successful
	 if (tabEncryptedPasswordHash == null)
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition unable to compute hash.");
		 return null;
	 }

	 // verify the computed hash equals the extracted hash
	 if (!Arrays.equals(tabProvidedEncryptedPasswordHash, tabEncryptedPasswordHash))
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition hashes do not match.");
		 return null;
	 }
		
	// decrypt the clear password
	 tabClearPassword = decryptMessage(tabEncryptedPassword, tabEncryptedKey, tabEncryptedInitVector);
	
	 // ensure the decryption was successful
	 if (tabClearPassword == null)
	 {
		 // audit
		 Audit.audit(1002, FILE, "Unexpected condition unable to decrypt password.");
		 return null;
	 }
	
	 // --wipe sensitive data from the buffers--
	 // wipe the encrypted password hash
	 Arrays.fill(tabEncryptedPasswordHash, (byte) 0);
	 // wipe the encrypted password
	 Arrays.fill(tabEncryptedPassword, (byte) 0);
	 // wipe the encrypted password hash (the provided one)
	 Arrays.fill(tabProvidedEncryptedPasswordHash, (byte) 0);
	 // wipe the copy of the encrypted password
	 Arrays.fill(tabCopyEncrPass, (byte) 0);
	 // wipe the original encrypted password hash
	 Arrays.fill(tabEncryptedPasswordHeaderHash, (byte) 0);
	 // wipe the password encryption key
	 Arrays.fill(tabEncryptedKey, (byte) 0);
	 // wipe the initialization vector
	 Arrays.fill(tabEncryptedInitVector, (byte) 0);

    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    // return the clear password
    return tabClearPassword;
  }

  // -----------------------------------------------------------------------------------------------------------------------------
  // PRIVATE METHODS
  // - Initializes algorithm parameters.
  // - Adds padding to a plain text password for the cipher.
  // - Removes padding from a plain text password after decryption.
  private boolean initializeAlgorithms()
  {
    // audit
    final String METHOD = "initializeAlgorithms()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // get algorithm
    try
    {
      messageDigest = MessageDigest.getInstance(SHA_ALGORITHM);
    }

    catch(NoSuchAlgorithmException ex)
    {
      // audit
      Audit.audit(1001, FILE, "Unable to initialize algorithm parameters.");
      return false;
    }

	// initialize key generator
    try
    {
      keyGenerator = KeyGenerator.getInstance(KEY_AES);
      keyGenerator.init(AES_KEY_LENGTH_IN_BITS);
    }

    catch(NoSuchAlgorithmException ex)
    {
      // audit
      Audit.audit(1001, FILE, "Unable to initialize algorithm parameters.");
      return false;
    }
    catch(InvalidParameterException ex)
    {
      // audit
      Audit.audit(1001, FILE, "Invalid key length.");
      return false;
    }
    
    //Initialize cipher
    try
    {
	    cipher = Cipher.getInstance(AES_ALGORITHM);
    }

    catch(NoSuchAlgorithmException ex)
    {
      // audit
      Audit.audit(1001, FILE, "Unable to initialize algorithm parameters.");
      return false;
    }
    catch(NoSuchPaddingException ex)
    {
      // audit
      Audit.audit(1001, FILE, "Invalid padding.");
      return false;
    }

    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    return true;
  }

  private byte[] addPadding(byte[] p_tabClearPassword)
  {
    // initialize refernces
    byte[] tabPaddedPassword= null;

    // indexes and lengths
    int iPaddingLength = 0;
    int iClearPasswordLength = 0;

    // audit
    final String METHOD = "addPadding()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // perform integrity checks
    if(p_tabClearPassword == null || p_tabClearPassword.length == 0)
    {
      // audit
      Audit.audit(1002, FILE, "Unexpected condition.");
      return null;
    }
    // determine the additional length for padding
    iClearPasswordLength = p_tabClearPassword.length + 1;
    iPaddingLength = AES_BLOCK_SIZE_IN_BYTES - (iClearPasswordLength % AES_BLOCK_SIZE_IN_BYTES);
    // initialize the buffer for the padded password
    tabPaddedPassword = new byte[iClearPasswordLength + iPaddingLength];
    // first byte in padded password buffer is the padding length
    tabPaddedPassword[0] = (byte)(iPaddingLength);
    // rest of buffer contains original password
    System.arraycopy(p_tabClearPassword, 0, tabPaddedPassword, 1, iClearPasswordLength - 1);
    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    // return the padded password
    return tabPaddedPassword;
  }

  private byte[] removePadding(byte[] p_tabPaddedPassword)
  {
    // initialize refernces
    byte[] tabClearPassword= null;
    // indexes and lengths
    int iPaddingLength = 0;
    int iClearPasswordLength = 0;

    // audit
    final String METHOD = "removePadding()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // perform integrity checks
    if(p_tabPaddedPassword == null || p_tabPaddedPassword.length == 0)
    {
      // audit
      Audit.audit(1002, FILE, "Unexpected condition.");
      return null;
    }
    // first byte in padded password buffer is the padding length
    iPaddingLength = (int)p_tabPaddedPassword[0];
    iClearPasswordLength = p_tabPaddedPassword.length - iPaddingLength - 1;
    if((iClearPasswordLength <= 0) )
    {
      // audit
      Audit.audit(1002, FILE, "Unexpected condition invalid length.");
      return null;
    }
    // initialize the buffer for the clear password
    tabClearPassword = new byte[iClearPasswordLength];
    // rest of buffer contains original password
    System.arraycopy(p_tabPaddedPassword, 1, tabClearPassword, 0, iClearPasswordLength);
    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    // return the clear password
    return tabClearPassword;
  }

  public synchronized byte[] computeMessageDigest(byte[] p_tabInput)
  {
    // output
    byte[] tabHashValue = null;
    // audit
    final String METHOD = "computeMessageDigest()";
    Audit.audit(1011, FILE, "Enter " + METHOD);
    // ------------------------------------------------------------------------------------------------------------
    // perform integrity checks
    if(p_tabInput == null || p_tabInput.length == 0)
    {
      // audit
      Audit.audit(1002, FILE, "Unexpected condition.");
      return null;
    }
      
    // update message digest with the input
    messageDigest.update(p_tabInput);
    // compute message digest
    tabHashValue = messageDigest.digest();    
    // audit
    Audit.audit(1012, FILE, "Exit " + METHOD);
    // return hash value
    return tabHashValue;
  }
  
  /**
   * Method used to encrypt a string using AES in CFB mode.
   *
   * @param plainDataStream  The cleartext message to encrypt.
   * @param key_out  The output parameter that will store the key used for future use.
   * @param init_vector_out  The output parameter that will store the initialization vector.
   *
   * @return The ciphertext of the message.
   */
  private byte[] encryptMessage(byte[] plainDataStream, byte[] key_out, byte[] init_vector_out) 
  {
	  // return value
	  byte[] ciphertextData = null;

	  // audit
	  final String METHOD = "encryptMessage()";
	  Audit.audit(1011, FILE, "Enter " + METHOD);
	  // ------------------------------------------------------------------------------------------------------------
	  // perform integrity checks
	  if(plainDataStream == null || plainDataStream.length == 0 || key_out == null || init_vector_out == null)
	  {
	    // audit
	    Audit.audit(1002, FILE, "Unexpected condition.");
	    return null;
	  }

	  SecretKey key = keyGenerator.generateKey();
	  byte[] rawKey = key.getEncoded();

	  if(rawKey == null)
	  {
	    // audit
	    Audit.audit(1002, FILE, "Unexpected condition key generation failed.");
	    return null;
	  }
	  
	  //Store key for use
	  if (rawKey.length != AES_KEY_LENGTH_IN_BYTES || key_out.length != AES_KEY_LENGTH_IN_BYTES)
	  {
		  // audit
		  Audit.audit(1002, FILE, "Unexpected condition invalid key array length.");
		  return null;
	  }
	  System.arraycopy(rawKey, 0, key_out, 0, AES_KEY_LENGTH_IN_BYTES);
	  
	  //Clear key from memory
	  Arrays.fill(rawKey, (byte)0);
	  
	  byte[] paddedDataStream = null;
	  try {
	      cipher.init(Cipher.ENCRYPT_MODE, key);
	
	      paddedDataStream = addPadding(plainDataStream);

	      ciphertextData = cipher.doFinal(paddedDataStream);
	      
	      byte[] vector = cipher.getIV();
	      if (vector == null) 
	      {
	    	  // audit
	    	  Audit.audit(1002, FILE, "Unexpected condition invalid initial vector length.");
	    	  return null;
	      }

	      if (vector.length != AES_BLOCK_SIZE_IN_BYTES || init_vector_out.length != AES_BLOCK_SIZE_IN_BYTES) {
	    	  // audit
	    	  Audit.audit(1002, FILE, "Unexpected condition invalid initial vector array length.");
	    	  return null;		  
	      }
	      //Set output parameter
	      System.arraycopy(vector, 0, init_vector_out, 0, AES_BLOCK_SIZE_IN_BYTES);
	      
	      Arrays.fill(vector, (byte)0);
	  } 
	  //Exceptions
	  catch (InvalidKeyException e) {
		  Audit.audit(1001, FILE, "Invalid key.");
	  } catch (IllegalStateException e) {
		  Audit.audit(1001, FILE, "Wrong state.");
	  } catch (IllegalBlockSizeException e) {
		  Audit.audit(1001, FILE, "Wrong block size.");
	  } catch (BadPaddingException e) {
		  Audit.audit(1001, FILE, "Bad padding.");
	  }
	  finally 
	  {
		  if (paddedDataStream != null)
			  Arrays.fill(paddedDataStream, (byte)0);
	  }

	  
	  // audit
	  Audit.audit(1012, FILE, "Exit " + METHOD);
	  return ciphertextData;
  }
  
  /**
   * Method used to decrypt a string using AES in CFB mode.
   *
   * @param ciphertextData  The ciphertext to decrypt.
   * @param keyStream  The key used by AES to encrypt message.
   * @param init_vector  The initialization vector.
   *
   * @return The cleartext of the ciphertext.
   */
  private byte[] decryptMessage(byte[] ciphertextData, byte[] keyStream, byte[] init_vector) 
  {
	  // return value
	  byte[] plainDataStream = null;
	  byte[] cipherDataOutput = null;
	  
	  // audit
	  final String METHOD = "decryptMessage()";
	  Audit.audit(1011, FILE, "Enter " + METHOD);
	  // ------------------------------------------------------------------------------------------------------------
	  // perform integrity checks
	  if(ciphertextData == null || keyStream == null || init_vector == null)
	  {
	    // audit
	    Audit.audit(1002, FILE, "Unexpected condition.");
	    return null;
	  }
	  
	  SecretKey key = new SecretKeySpec(keyStream, KEY_AES);
	  IvParameterSpec initVectorSpec = new IvParameterSpec(init_vector);
	//Initialize cipher	for decryption.
	  try {
	      cipher.init(Cipher.DECRYPT_MODE, key, initVectorSpec);
	      cipherDataOutput = cipher.doFinal(ciphertextData);
	      
	      plainDataStream = removePadding(cipherDataOutput);
	      
	      if (plainDataStream == null) 
	      {
	    	  // audit
	    	  Audit.audit(1002, FILE, "Unexpected condition removing padding failed.");
	    	  return null;
	      }
	      
	      Arrays.fill(cipherDataOutput, (byte)0);
	      
	  } 
	  catch (InvalidKeyException e) {
		  Audit.audit(1001, FILE, "Invalid key.");
	  } catch (IllegalStateException e) {
		  Audit.audit(1001, FILE, "Wrong state.");
	  } catch (IllegalBlockSizeException e) {
		  Audit.audit(1001, FILE, "Wrong block size.");
	  } catch (BadPaddingException e) {
		  Audit.audit(1001, FILE, "Bad padding.");
	  } catch (InvalidAlgorithmParameterException e) {
		  Audit.audit(1001, FILE, "Invalid initial vector.");
	  }
	  // audit
	  Audit.audit(1012, FILE, "Exit " + METHOD);
	  return plainDataStream;
  }
}
