/*
 * Refreshes an add-to-shelf view when an event arrives: onEvent asks the reader bridge whether the
 * book identified by config.portrait.gid is on the shelf, writes the matching label and flag into
 * the shared portrait settings, then rebinds the view with the whole config.
 */
package bookdetail.shelf.click;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.data.model.ExtendedSettings;
import app.data.model.ScreenConfig;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.novel.reader.NovelUtils;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.ad.inner.union.stats.UbcUtils;
import app.download.task.AbstractStatusHandler;

/**
 * 加入书架状态跟随 onResult
 */
public class ShelfStatusUpdater implements AdResultCallback {
	public final NovelBookDetailAddToShelfViewLarge view;
	public final ScreenConfig config;
	public ShelfStatusUpdater(NovelBookDetailAddToShelfViewLarge view, ScreenConfig config) {
		this.view = view;
		this.config = config;
	}

	/**
	 * Rebinds the view only when config, its portrait and portrait.gid are all
	 * present; otherwise nothing changes.
	 */
	@Override
	public void onEvent(Object o) {
		// 加入书架状态跟随
		AbstractStatusHandler statusInfo = (AbstractStatusHandler) o;
		if (config != null) {
			ExtendedSettings portrait = config.portrait;
			if (portrait != null && !TextUtils.isEmpty(portrait.gid)) {
				String cid = config.portrait.gid;
				// Defaults to true, so with no reader bridge available the view falls into the
				// "去书架" (go to shelf) state.
				boolean inShelf = true;
				if (!TextUtils.isEmpty(cid)) {
					ReaderViewBridge readerViewBridge = ReaderManager.getInstance(UbcUtils.getContext()).readerLauncher;
					if (readerViewBridge != null) {
						inShelf = readerViewBridge.isBookInShelf(NovelUtils.normalizeCid(cid));
					}
				}
				// Mutates config.portrait in place, so the caller's config object also sees the
				// new title and isInShelf; bindData must follow for the view to show them.
				if (inShelf) {
					ExtendedSettings settings = config.portrait;
					settings.title = "去书架";
					settings.isInShelf = true;
				} else {
					ExtendedSettings settings = config.portrait;
					settings.title = "加入书架";
					settings.isInShelf = false;
				}
				view.bindData(config);
			}
		}
	}
}
