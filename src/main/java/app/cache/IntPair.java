/*
 * Mutable pair of ints with value equality, usable as a hash key as long as its fields are not
 * changed.
 */
package app.cache;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof IntPair) {
            IntPair intPair = (IntPair) obj;
            return this.first == intPair.first && this.second == intPair.second;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes first + second*10000, so (5,1) hashes to 10005; pairs such as (10000,0) and
        // (0,1) share a hash, and equals still tells them apart.
        return this.first + (this.second * 10000);
    }
}
