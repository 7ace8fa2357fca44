/*
 * Finds where entries of a shared word list occur in paragraph text and records each match as a
 * Hyperlink with inclusive start and end offsets. findLinks produces candidates, mergeLinks orders
 * two candidate lists by wordIndex, and selectLinks trims them to maxWordCount. addLink stores a
 * link under an index and appends it to a PageData, and findWordAt and hasLinkAt look links up by
 * position. The words list, maxWordCount and enabled are static, so all instances share them,
 * while invalidate and reset clear the per-instance linksByIndex.
 */
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;


import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.model.TextPosition2;
import app.reader.model.PageData;
import app.reader.model.AdViewHolder;

public class HyperLinkTextManager {
	/**
	 * A word's position in this list becomes the wordIndex of every link made for it, and
	 * mergeLinks orders by that value.
	 */
	public static final List<String> words = new ArrayList<String>(1000);
	public static int maxWordCount;
	/**
	 * The inner map is keyed by the string built in addLink, so the same link added twice under
	 * one index is stored once.
	 */
	public final SparseArray<HashMap<String, Hyperlink>> linksByIndex = new SparseArray<HashMap<String, Hyperlink>>();
	public static boolean enabled = true;
	public final ReadController reader;
	public long lastClickTime;
	public boolean invalidated;

	public HyperLinkTextManager(Context context) {
		reader = (ReadController) ReaderBridge.instance;
	}

	public static LinkedList<Hyperlink> findLinks(String paragraph, int paragraphIndex) {
		LinkedList<Hyperlink> list = new LinkedList<Hyperlink>();
		int size = words.size();
		for (int wordIndex = 0; wordIndex < size; wordIndex++) {
			String word = words.get(wordIndex);
			if (!TextUtils.isEmpty(word)) {
				List<Hyperlink> ls = new ArrayList<>(4);
				int p = 0;
				int c = 0;
				int index;
				// Up to 11 matches per word are taken, since c is checked before it is
				// incremented. The search resumes after each match, so overlapping matches are
				// skipped: "aa" in "aaa" is found only at offset 0.
				while (((index = paragraph.indexOf(word, p)) != -1) && c <= 10) {
					AdViewHolder start = new AdViewHolder(paragraphIndex, index, 0);
					// The end offset is inclusive: "cat" found at offset 5 gives end offset 7.
					AdViewHolder end = new AdViewHolder(paragraphIndex, index + word.length() - 1, 0);
					Hyperlink hyperlink = new Hyperlink(start, end, word);
					hyperlink.wordIndex = wordIndex;
					ls.add(hyperlink);
					p = index + word.length();
					c++;
				}
				if (!ls.isEmpty()) {
					list.addAll(ls);
				}
			}
		}
		return list;
	}

	/**
	 * When one list is null or empty, the other list object itself is returned rather than a new
	 * list.
	 */
	public List<Hyperlink> mergeLinks(List<Hyperlink> a, List<Hyperlink> b) {
		if (a == null || a.isEmpty()) {
			return b;
		} else if (b == null || b.isEmpty()) {
			return a;
		} else {
			final int as = a.size(), bs = b.size();
			List<Hyperlink> linkInfos = new ArrayList<>();
			int ai = 0, bi = 0;
			while (as > ai && bs > bi) {
				Hyperlink av = a.get(ai);
				Hyperlink bv = b.get(bi);
				// Ties go to a; if either wordIndex is negative, b's element is taken first.
				boolean preAdd = (av.wordIndex >= 0 && bv != null && bv.wordIndex >= 0 && av.wordIndex <= bv.wordIndex);
				if (preAdd) {
					// Index ai + bi always equals the current size, so each insert appends.
					linkInfos.add(ai + bi, a.get(ai));
					ai++;
				} else {
					linkInfos.add(ai + bi, b.get(bi));
					bi++;
				}
			}
			while (as > ai) {
				linkInfos.add(ai + bi, a.get(ai));
				ai++;
			}
			while (bs > bi) {
				linkInfos.add(ai + bi, b.get(bi));
				bi++;
			}
			return linkInfos;
		}
	}

	public static void setEnabledFromString(String str) {
		enabled = Boolean.parseBoolean(str);
	}

	/**
	 * Keeps the first link for each distinct word in list order. With maxWordCount 3 and words [x,
	 * y, x, x], the map holds x and y, the repeats sit at indexes 2 and 3, one slot remains, and
	 * the result is [x, y, x].
	 */
	public List<Hyperlink> selectLinks(List<Hyperlink> list) {
		List<Hyperlink> links = new ArrayList<>();
		LinkedHashMap<String, Hyperlink> map = new LinkedHashMap<>();
		List<Integer> outKeys = new ArrayList<>();
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			Hyperlink hyperlink = list.get(i);
			if (!map.containsKey(hyperlink.word)) {
				map.put(hyperlink.word, hyperlink);
			} else {
				outKeys.add(i);
			}
		}
		if (map.size() >= maxWordCount) {
			for (Map.Entry<String, Hyperlink> entry : map.entrySet()) {
				if (count >= maxWordCount) {
					break;
				}
				count++;
				links.add(entry.getValue());
			}
		} else {
			for (Map.Entry<String, Hyperlink> entry : map.entrySet()) {
				links.add(entry.getValue());
			}
			// fill up with repeated words until the limit is reached
			int c = maxWordCount - links.size();
			while (count < c && count < outKeys.size()) {
				Hyperlink link = list.get(outKeys.get(count));
				links.add(link);
				count++;
			}
		}
		return links;
	}

	public int getMaxWordCount() {
		return maxWordCount;
	}

	public void reset() {
		linksByIndex.clear();
		words.clear();
		enabled = true;
	}

	public String findWordAt(int index, TextPosition2 position) {
		HashMap<String, Hyperlink> map = linksByIndex.get(index);
		if (map == null) {
			return null;
		}
		for (Hyperlink hyperlink : map.values()) {
			// Both comparisons are inclusive, so positions equal to start or end count as inside
			// the link.
			int a = position.compareToPosition(hyperlink.start);
			int b = position.compareToPosition(hyperlink.end);
			if (a >= 0 && b <= 0) {
				return hyperlink.word;
			}
		}
		return null;
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	public void addLink(int index, Hyperlink hyperlink, PageData page) {
		// The key leaves out the end paragraph, so two links differing only in that value count as
		// one.
		String key = index + ":" + hyperlink.start.paragraph + ":" + hyperlink.start.offset + "-" + hyperlink.end.offset + ", word=" + hyperlink.word;
		HashMap<String, Hyperlink> map = linksByIndex.get(index);
		if (map == null) {
			map = new HashMap<>();
			linksByIndex.put(index, map);
		}
		if (!map.containsKey(key)) {
			map.put(key, hyperlink);
			addToPage(page, hyperlink);
		}
	}

	/**
	 * Links are active only when enabled and the reader is not playing voice, not reporting reader
	 * support and not showing a menu; isEnabledForReader applies the same test without the menu
	 * check.
	 */
	public boolean isActive() {
		if (reader == null) {
			return enabled;
		}
		boolean a = reader.isVoicePlaying(), b = reader.isReaderSupported(),
				c = reader.isMenuShowing();
		return enabled && (!a && !b && !c);
	}

	public boolean isClickAllowed() {
		// The first call after invalidate returns true and stamps the time, and later calls return
		// true only more than 200 ms after that stamp.
		if (invalidated) {
			invalidated = false;
			lastClickTime = System.currentTimeMillis();
			return true;
		} else if ((System.currentTimeMillis() - lastClickTime) > 200) {
			// ignore clicks within 200 ms after an invalidation
			return true;
		}
		return false;
	}

	public void invalidate() {
		invalidated = true;
		linksByIndex.clear();
	}

	public boolean hasLinkAt(int index, int paragraph, int offset) {
		HashMap<String, Hyperlink> map = linksByIndex.get(index);
		if (map == null) {
			return false;
		}
		for (Hyperlink hyperlink : map.values()) {
			AdViewHolder start = hyperlink.start;
			AdViewHolder end = hyperlink.end;
			// Both ends of the link must lie in the queried paragraph, and the offset range is
			// inclusive.
			if (paragraph == start.paragraph && (paragraph == end.paragraph) && (offset >= start.offset && offset <= end.offset)) {
				return true;
			}
		}
		return false;
	}

	public void addToPage(PageData page, Hyperlink hyperlink) {
		if (page == null) {
			return;
		}
		List<Hyperlink> links = page.hyperlinks;
		// Hyperlink does not override equals, so this check compares object identity.
		if (!links.contains(hyperlink)) {
			links.add(hyperlink);
		}
	}

	public boolean isEnabledForReader() {
		if (reader == null) {
			return enabled;
		}
		boolean a = reader.isVoicePlaying(), b = reader.isReaderSupported();
		return enabled && (!a && !b);
	}

	public String[] collectWords(PageData pageData) {
		if (pageData == null) {
			return null;
		}
		List<Hyperlink> links = pageData.hyperlinks;
		String[] array;
		if (!links.isEmpty()) {
			int count = links.size();
			array = new String[count];
			for (int i = 0; i < count; i++) {
				Hyperlink link = links.get(i);
				// A link already marked used makes the whole call return null; links with an empty
				// word leave a null slot in the array.
				if (link.used) {
					return null;
				}
				if (!TextUtils.isEmpty(link.word)) {
					array[i] = link.word;
					link.used = true;
				}
			}
			return array;
		}
		return null;
	}

	public static class Hyperlink {
		public AdViewHolder start;
		public AdViewHolder end;
		public String word;
		public int wordIndex;
		public boolean used;

		public Hyperlink(AdViewHolder start, AdViewHolder end, String word) {
			this.start = start;
			this.end = end;
			this.word = word;
		}

		@Override
		public String toString() {
			return "Hypertext{" +
					"start=" + start +
					", end=" + end +
					", word='" + word + '\'' +
					'}';
		}
	}
}
