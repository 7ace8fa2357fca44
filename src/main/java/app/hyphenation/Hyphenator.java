/*
 * Decides where a chapter entry's text may break with a hyphen. computeHyphens copies the text
 * lower-cased into a buffer framed by spaces, looks up every substring in the patterns map, and
 * keeps the highest digit that any matching pattern gives each gap. Odd results mark breaks. These
 * are then narrowed so a break needs letters on both sides, or forced at soft hyphens and after
 * hard hyphens. The map stores each pattern as both key and value, so a plain key built from the
 * text retrieves the stored pattern with its digits.
 */
package app.hyphenation;

import java.util.HashMap;

import app.reader.model.ChapterEntry;

public final class Hyphenator {
   public static Hyphenator instance;
   public final HashMap<PatternKey, PatternKey> patterns;

   public Hyphenator() {
      this.patterns = new HashMap<>();
   }

   public HyphenMask computeHyphens(ChapterEntry entry) {
      int length = entry.length;
      boolean[] isLetter = new boolean[length];
      int paddedLength = length + 2;
      char[] word = new char[paddedLength];
      char[] text = entry.text.toCharArray();
      word[0] = ' ';
      int textPos = 0; // the entry's text is the word alone

      // lower-cased letters of the word framed by spaces; any other character becomes a space
      for(int i = 0; i < length; ++i, ++textPos) {
         char c = text[textPos];
         // Apostrophes and carets count as letters, so a word such as "don't" stays one unit for
         // pattern lookup.
         if(c != '\'' && c != '^' && !Character.isLetter(c)) {
            word[i + 1] = ' ';
         } else {
            isLetter[i] = true;
            word[i + 1] = Character.toLowerCase(c);
         }
      }

      word[length + 1] = ' ';
      HyphenMask mask = new HyphenMask(paddedLength);
      boolean[] hyphens = mask.hyphens;
      if(!this.patterns.isEmpty()) {
         // There is one slot per gap around each padded character. A pattern of L letters matched
         // at start writes slots start through start+L, and the largest of these is paddedLength.
         byte[] values = new byte[paddedLength + 1];
         HashMap<PatternKey, PatternKey> map = this.patterns;
         PatternKey key = new PatternKey(word, 0, paddedLength, false);

         // look up every substring of the padded word and keep the highest pattern value per position
         for(int start = 0; start < paddedLength - 1; ++start) {
            int keyLength = paddedLength - start;
            System.arraycopy(word, start, key.chars, 0, keyLength);
            key.length = keyLength;
            key.hash = 0;

            // Tries every prefix of the substring beginning at start, from longest to a single
            // character.
            for(; keyLength > 0; --keyLength) {
               key.length = keyLength;
               // The key's array is reused for each substring, so the cached hash must be cleared
               // whenever its length changes, or the lookup would use a stale hash.
               key.hash = 0;
               PatternKey pattern = map.get(key);
               if(pattern != null) {
                  int patternLength = pattern.length;
                  byte[] digits = pattern.digits;
                  int pos = start;
                  for(int k = 0; k <= patternLength; ++k, ++pos) {
                     byte value = digits[k];
                     if(values[pos] < value) {
                        values[pos] = value;
                     }
                  }
               }
            }
         }

         // an odd value allows a break
         for(int i = 0; i < paddedLength - 1; ++i) {
            // values[i+1] is the gap before text[i], so hyphens[i] means a break before text
            // character i.
            hyphens[i] = values[i + 1] % 2 == 1;
         }
      } else {
         for(int i = 0; i < paddedLength - 1; ++i) {
            hyphens[i] = false;
         }
      }

      // Starts one behind i, so c is the character just before the gap hyphens[i]. Only i from 2
      // to length-2 is checked, which leaves at least two characters on each side; for a
      // four-letter word only i = 2 can break.
      int textIndex = -1;

      for(int i = 0; i <= length; ++i, ++textIndex) {
         if(i >= 2 && i <= length - 2) {
            char c = text[textIndex];
            if(c != '-') {
               if(c != '\u00ad') {
                  hyphens[i] = hyphens[i] && isLetter[i - 2] && isLetter[i - 1] && isLetter[i] && isLetter[i + 1];
               } else {
                  hyphens[i] = true;
               }
            } else {
               hyphens[i] = i >= 3 && isLetter[i - 3] && isLetter[i - 2] && isLetter[i] && isLetter[i + 1];
            }
         } else {
            hyphens[i] = false;
         }
      }

      return mask;
   }
}
