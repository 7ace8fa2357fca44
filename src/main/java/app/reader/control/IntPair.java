/*
 * Holds two mutable ints that are compared by value.
 */
package app.reader.control;

public class IntPair {
	public int first;
	public int second;

	public IntPair(int f, int s) {
		first = f;
		second = s;
	}

	@Override
	public boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		if(false == (o instanceof IntPair)) {
			return false;
		}
		IntPair ip = (IntPair)o;
		return (first == ip.first && second == ip.second);
	}

	@Override
	public int hashCode() {
		// Shifts first left five bits and adds second, so (1, 2) gives 32 + 2 = 34.
		return (first << 5) + second;
	}
}
