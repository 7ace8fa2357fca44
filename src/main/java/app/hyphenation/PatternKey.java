/*
 * Serves both as a hyphenation pattern, with letters and the digit values between them, and as a
 * lookup key built from plain text. equals and hashCode look only at the first length characters,
 * so a reused key with a larger array matches a stored pattern with the same letters. The hash is
 * cached in a field where zero means not yet computed, so whoever changes chars or length must
 * reset it.
 */
package app.hyphenation;

public final class PatternKey {
   public final char[] chars;
   public final byte[] digits;
   public int hash;
   public int length;

   public PatternKey(char[] source, int offset, int count, boolean withDigits) {
      if(withDigits) {
         // digits in the pattern text are the values between its letters
         int letterCount = 0;
         for(int i = 0; i < count; ++i) {
            char c = source[offset + i];
            if(c > '9' || c < '0') {
               ++letterCount;
            }
         }

         char[] letters = new char[letterCount];
         byte[] values = new byte[letterCount + 1];
         int pos = 0;

         // Each digit sets the value of the gap before the next letter, and gaps with no digit
         // stay 0; for example "1ab2" gives letters "ab" and values [1,0,2].
         for(int i = 0; i < count; ++i) {
            int c = source[offset + i];
            if(c <= 57 && c >= 48) {
               values[pos] = (byte)(c - 48);
            } else {
               letters[pos] = (char)c;
               ++pos;
            }
         }

         this.length = letterCount;
         this.chars = letters;
         this.digits = values;
      } else {
         // The array is sized to count, so a key built from a whole padded word can later hold any
         // shorter substring of it.
         char[] copy = new char[count];
         System.arraycopy(source, offset, copy, 0, count);
         this.length = count;
         this.chars = copy;
         this.digits = null;
      }
   }

   @Override
   public boolean equals(Object other) {
      if(other != null && other instanceof PatternKey) {
         PatternKey key = (PatternKey)other;
         int i = this.length;
         if(i != key.length) {
            return false;
         }

         char[] chars = this.chars;
         char[] otherChars = key.chars;
         // Compares only indices below length, so characters past the end of a reused array never
         // affect the match.
         while(i != 0) {
            --i;
            if(chars[i] != otherChars[i]) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   @Override
   public int hashCode() {
      int h = this.hash;
      if(h == 0) {
         char[] chars = this.chars;

         // Folds characters from last to first over the same first length characters that equals
         // compares, keeping equal keys on equal hashes.
         for(int i = this.length; i != 0; --i) {
            h = h * 31 + chars[i - 1];
         }

         this.hash = h;
      }

      return h;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();

      // Emits every value, including zeros, so a pattern read from "a1b" prints as "0a1b0".
      for(int i = 0; i < this.length; ++i) {
         if(this.digits != null) {
            builder.append(this.digits[i]);
         }

         builder.append(this.chars[i]);
      }

      if(this.digits != null) {
         builder.append(this.digits[this.length]);
      }

      return builder.toString();
   }
}
