/*
 * Orders preferences by class name, then sort index, then sort order; static setters fill a key in
 * place.
 */
package reader.setting.preference;

public class PreferenceSortKey implements Comparable<PreferenceSortKey>{

	public String className;
	public int order;
	public int index;

	public PreferenceSortKey(Runnable runnable) {
	}

	@Override
	public int compareTo(PreferenceSortKey another) {
		PreferenceSortKey other = another;
		int result = className.compareTo(other.className);
		if (result == 0) {
			// Example: same class with indexes 2 and 5 gives -3; equal indexes compare orders,
			// e.g. 4 minus 1 gives 3.
			result = (index == other.index ? order - other.order
					: index - other.index);
		}
		return result;
	}

	public static int setIndex(PreferenceSortKey key, int index) {
		key.index = index;
		return index;
	}

	public static String setClassName(PreferenceSortKey key, String className) {
		key.className = className;
		return className;
	}

	public static int setOrder(PreferenceSortKey key, int order) {
		key.order = order;
		return order;
	}

}
