/*
 * Flattens a PreferenceGroup tree for a list view. rebuildItems walks the tree depth-first through
 * collectItems, adding each preference to items, styling its background by position, and
 * registering this adapter as its change listener. Alongside, it fills sortedKeys, a sorted list
 * of distinct class/index/order keys whose positions serve as view types. After getItemViewType or
 * getViewTypeCount first runs, typeQueried stops new keys being added, so the type count stays
 * fixed. Value changes only notify the list; hierarchy changes post one rebuild on the handler.
 */
package reader.setting.preference;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceCategory;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferenceAdapter extends BaseAdapter implements Preference.OnChangeListener {
	/**
	 * Reused for each lookup in getItemViewType and getView, so no key is allocated per row.
	 */
	public PreferenceSortKey sortKeyCache = new PreferenceSortKey(null);
	public PreferenceGroup group;
	public List<Preference> items;
	public ArrayList<PreferenceSortKey> sortedKeys;
	public boolean typeQueried = false;
	/**
	 * Set while a rebuild runs; checked and changed only under this object's lock.
	 */
	public volatile boolean building = false;
	public Handler handler = new Handler();
	public Runnable rebuildTask = new RebuildRunnable(this);

	public PreferenceAdapter(PreferenceGroup group) {
		this.group = group;
		this.group.setOnChangeListener(this);
		items = new ArrayList<Preference>();
		sortedKeys = new ArrayList<PreferenceSortKey>();
		// Runs last because rebuildItems reads items.size() and collectItems writes into
		// sortedKeys.
		rebuildItems();
	}

	public void collectItems(List<Preference> data, PreferenceGroup group) {
		// Sorting first makes items and keys follow the group's order.
		group.sortPreferences();
		int count = group.getPreferenceCount();

		for (int i = 0; i < count; i++) {
			Preference preference = group.getPreference(i);
			// Example: in a category of three, positions 0, 1, 2 get top, middle and bottom
			// backgrounds; a lone child gets the single one. Children of non-category groups get
			// the single background and 10dp padding.
			if (group instanceof PreferenceCategory) {
				if (count == 1) {
					preference
							.setBackgroundRes(R.drawable.bdreader_preference_item_single);
				} else if (i == 0) {
					preference
							.setBackgroundRes(R.drawable.bdreader_preference_item_top);
				} else if (i == count - 1) {
					preference
							.setBackgroundRes(R.color.bdreader_preference_item_bottom);
				} else {
					preference
							.setBackgroundRes(R.drawable.bdreader_preference_item_middle);
				}
				preference.setDividerHeight(0);
			} else {
				preference
						.setBackgroundRes(R.drawable.bdreader_preference_item_single);
				preference.setVerticalPadding(R.dimen.bdreader_dimens_10dp);
			}
			data.add(preference);

			// A negative search result -k-1 inserts at k, keeping sortedKeys sorted with no
			// duplicate keys; once typeQueried is set, new classes get no type.
			if (!typeQueried && !preference.isUnsortable()) {
				PreferenceSortKey key = toSortKey(preference, null);
				int index = Collections.binarySearch(sortedKeys, key);
				if (index < 0) {
					sortedKeys.add(-1 * index - 1, key);
				}
			}

			if (preference instanceof PreferenceGroup) {
				PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
				// The nested group itself is listed above, but its children only when XML ordering
				// is allowed.
				if (preferenceGroup.isOrderingFromXmlAllowed()) {
					collectItems(data, preferenceGroup);
				}
			}
			preference.setOnChangeListener(this);
		}

	}

	public final PreferenceSortKey toSortKey(Preference preference,
			PreferenceSortKey key) {
		if (key == null) {
			key = new PreferenceSortKey(null);
		}
		PreferenceSortKey.setClassName(key, preference.getClass().getName());
		PreferenceSortKey.setIndex(key, preference.getSortIndex());
		PreferenceSortKey.setOrder(key, preference.getSortOrder());
		return key;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Preference getItem(int position) {
		// Out-of-range positions yield null rather than throwing.
		if (position < 0 || position >= items.size()) {
			return null;
		} else {
			return items.get(position);
		}
	}

	public long getItemId(int position) {
		if (position < 0 || position >= items.size()) {
			return Long.MIN_VALUE;
		} else {
			return getItem(position).getItemId();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// From here on collectItems adds no new view types.
		if (!typeQueried) {
			typeQueried = true;
		}

		Preference preference = getItem(position);
		// Unsortable preferences get IGNORE_ITEM_VIEW_TYPE, so their views are not recycled.
		if (preference.isUnsortable()) {
			return IGNORE_ITEM_VIEW_TYPE;
		}

		PreferenceSortKey key = sortKeyCache = toSortKey(preference,
				sortKeyCache);
		int index = Collections.binarySearch(sortedKeys, key);
		if (index < 0) {
			return IGNORE_ITEM_VIEW_TYPE;
		}

		// The key's position in sortedKeys is the type, always below getViewTypeCount.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Preference preference = getItem(position);
		PreferenceSortKey key = sortKeyCache = toSortKey(preference,
				sortKeyCache);

		int typeId = Collections.binarySearch(sortedKeys, key);
		// 未找到对应的视图类型时不复用 convertView
		if (typeId < 0) {
			convertView = null;
		}
		convertView = preference.bindView(convertView, parent);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		if (!typeQueried) {
			typeQueried = true;
		}
		// ListView needs at least one type, so an empty key list still reports 1.
		return Math.max(1, sortedKeys.size());
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean areAllItemsEnabled() {
		// False makes the list ask isEnabled for each row.
		return false;
	}

	public boolean isEnabled(int position) {
		if (position < 0 || position >= items.size()) {
			// Positions outside the list count as enabled.
			return true;
		} else {
			return getItem(position).isItemEnabled();
		}
	}

	@Override
	public void onPreferenceChange(Preference preference) {
		notifyDataSetChanged();
	}

	@Override
	public void onPreferenceHierarchyChange(Preference preference) {
		// Several changes in a row rebuild the list once.
		handler.removeCallbacks(rebuildTask);
		handler.post(rebuildTask);
	}

	/**
	 * Rebuilds synchronously on the calling thread, not through the handler.
	 */
	public static void refresh(PreferenceAdapter adapter) {
		adapter.rebuildItems();
	}

	public final void rebuildItems() {
		synchronized (this) {
			// A rebuild requested while one runs is dropped, not queued.
			if (building) {
				return;
			}
			building = true;
		}

		// The new list is built aside and swapped in, so readers see the old items until it is
		// complete.
		ArrayList<Preference> data = new ArrayList<Preference>(items.size());
		collectItems(data, group);
		items = data;
		notifyDataSetChanged();

		synchronized (this) {
			building = false;
			// Wakes any thread waiting on this adapter's monitor for the rebuild to end.
			notifyAll();
		}
	}
}
