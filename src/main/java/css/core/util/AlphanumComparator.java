package css.core.util;

import java.math.BigInteger;
import java.util.Comparator;

/***********************************************************************
** Decription: 	This class provides a comparator similar to the one
**              found in the Explorer.  It will sort in alpanumeric order 
**              the strings that contain number.
**
**              Performs like a regular string comparator when not using numbers
**
**              Example sort:
**
**                   ["frodo","bilbo","sam","pippin","merry","sam1","sam2","sam3"..."sam100"]
**                   Raw sort: ["bilbo","frodo","merry","pippin","sam","sam1","sam10","sam100","sam2","sam3"]
**                   This sort: ["bilbo","frodo","merry","pippin","sam","sam1","sam2","sam3" ... "sam100"]
************************************************************************/
public class AlphanumComparator implements Comparator {

  /**
   * Only ASCII digits count as numeric. Other Unicode digits are treated as text.
   */
  char [] numbers = {'1','2','3','4','5','6','7','8','9','0'}; 

  public AlphanumComparator() {
  }



  /**
   * Used for determining whether a character is part of a numerical string
   * or not.
   *
   * @param c Character to be checked
   * @param set Array of characters that define which characters are to be
   *        considered.
   * @return true if c is a member of set, false if it isn't inside set.
   *
   */

  private boolean isIn (char c, char[] set) {
      for (int i=0; i<set.length; i++) {
	  if (c==set[i]) { return true; }
      }
      return false;

  }

  /**
   *
   * Determines whether the next character belongs to the same
   * chunk (all digits or all non-digits) as the given chunk.
   *
   * @param next Next char to possibly add to a chunk
   * @param chunk The chunk it may be added to.
   * @return true if the character fits into the chunk.
   *
   */
  private boolean inChunk (char next, String chunk)  {
      // An empty chunk accepts any character, so each chunk always gets at least one character.
      if (chunk.length()==0) return true;

      char c = chunk.charAt(0);

      boolean cIsDigit=false;
      // First char is a digit ?
      if (isIn(c,numbers)) { cIsDigit = true; } else { cIsDigit = false; }

      // If the first char is not a digit and next is, then false
      if (!cIsDigit && isIn(next,numbers)) { return false; }

      // If the first char is a digit, and next is not digit, then false
      if (cIsDigit && (!isIn(next,numbers))) {return false;}

      return true;

  }

  /**
   * Used as the parameter of Arrays.sort.  IE:  Arrays.sort(stringArray , new AlphaComparator());
   * This is done automatically by Jlist.setListData(Object[])
   *
   * @param o1 The first string
   * @param o2 The second string
   * @return a negative value if o1 is considered "less than" o2, 0 if it is
   *         equal, a positive value if o1 is "greater" than o2.
   *
   */

  public int compare(Object o1, Object o2) {
      // Both arguments must be Strings, or the cast throws ClassCastException.
      String s1 = (String) o1;
      String s2 = (String) o2;

      int thisMarker = 0;
      int thisNumericChunk = 0;

      String thisChunk = new String();

      int thatMarker = 0;
      int thatNumericChunk = 0;
      String thatChunk = new String();

      while (thisMarker < s1.length() && thatMarker < s2.length()) {
	  char thisCh = s1.charAt(thisMarker);
	  char thatCh = s2.charAt(thatMarker);

	  // Each pass starts fresh chunks. Both markers then advance past one whole run of digits or
	  // non-digits.
	  thisChunk = "";
	  thatChunk = "";

	  while( thisMarker < s1.length () && inChunk(thisCh, thisChunk) ) {
	      thisChunk = thisChunk + thisCh;
	      thisMarker = thisMarker + 1;
	      if ((thisMarker < s1.length())) { 
		  thisCh = s1.charAt(thisMarker); 
	      }
	  }

	  while (thatMarker < s2.length() && inChunk(thatCh, thatChunk)) {
	      thatChunk = thatChunk + thatCh;
	      thatMarker = thatMarker + 1;
	      if ((thatMarker < s2.length())) {
		  thatCh = s2.charAt(thatMarker);
	      }
	  }

	  // Check these two chunks to see what we get here.
          boolean thisIsDigit = false;  // is this chunk all digits?
          boolean thatIsDigit = false;
          // charAt(0) cannot fail here. The loop guard leaves a character in each string, and
          // inChunk always accepts it into the empty chunk.
          if (isIn(thisChunk.charAt(0), numbers)) { thisIsDigit = true; } 
                  else { thisIsDigit=false; }  // all digits on this chunk ?

          if (isIn(thatChunk.charAt(0), numbers)) { thatIsDigit = true; } 
                  else { thatIsDigit=false; }  // all digits on that chunk?

	  int result = 0;
	  // Numeric runs are compared by value, so "sam10" sorts after "sam2". Leading zeros are
	  // ignored: "a007" and "a7" tie on that chunk and comparison moves on.
	  if (thisIsDigit && thatIsDigit) {
	      result = new BigInteger(thisChunk).compareTo(new BigInteger(thatChunk));

	  } else {
	      // A digit chunk against a text chunk, or two text chunks, fall back to ordinary String
	      // ordering by character code.
	      result = thisChunk.compareTo(thatChunk);
	  }

	  // The loop stops at the first differing chunk. Ties continue until either string runs out.
	  if (result != 0) { return result; } // return if result != 0.
      }  // end while(..)

      // All compared chunks are equal: the string with characters left is greater.
      return (s1.length() - thisMarker) - (s2.length() - thatMarker);

  }   // end compare


}
