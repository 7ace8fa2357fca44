/*
 * Holds one break flag for each gap between neighbouring positions, so size minus one flags.
 */
package app.hyphenation;

public final class HyphenMask {
   public final boolean[] hyphens;

   public HyphenMask(int size) {
      this.hyphens = new boolean[size - 1];
   }
}
