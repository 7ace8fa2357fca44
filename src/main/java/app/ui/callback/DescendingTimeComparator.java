/*
 * Orders BookShelfItem values newest first by their time field.
 */
package app.ui.callback;

import java.util.Comparator;

public final class DescendingTimeComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		BookShelfItem b1 = (BookShelfItem) first;
		BookShelfItem b2 = (BookShelfItem) second;

		long t1 = BookShelfItem.getLastUpdateTime(b1);
		long t2 = BookShelfItem.getLastUpdateTime(b2);
		// Example: times 5 and 9 give 1, so 9 sorts first. Comparing directly avoids the overflow
		// a long subtraction could cause.
		return t1 > t2 ? -1 : t1 < t2 ? 1 : 0;
	}
}
