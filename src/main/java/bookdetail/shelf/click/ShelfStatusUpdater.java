package bookdetail.shelf.click;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.data.model.ExtendedSettings;
import app.data.model.ScreenConfig;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.novel.reader.NovelUtils;

import novel.business.bookdetail.common.callback.AdResultCallback;
import app.ad.inner.union.stats.UbcUtils;
import novel.business.bookdetail.page.state.StatusInfo;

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
	 * Rebinds the view only when config, its portrait and portrait.isPrivacyAgreed are all
	 * present; otherwise nothing changes.
	 */
	@Override
	public void onResult(Object o) {
		// 加入书架状态跟随
		StatusInfo statusInfo = (StatusInfo) o;
		if (config != null) {
			ExtendedSettings portrait = config.portrait;
			if (portrait != null && !TextUtils.isEmpty(portrait.isPrivacyAgreed)) {
				String cid = config.portrait.isPrivacyAgreed;
				// Defaults to in-shelf, so without a reader bridge the view shows 去书架.
				boolean inShelf = true;
				if (!TextUtils.isEmpty(cid)) {
					ReaderViewBridge readerViewBridge = ReaderManager.getInstance(UbcUtils.getContext()).readerLauncher;
					if (readerViewBridge != null) {
						inShelf = readerViewBridge.isBookInShelf(NovelUtils.normalizeCid(cid));
					}
				}
				// Updates config.portrait in place before bindData, so the view reads the new
				// label and flag.
				if (inShelf) {
					ExtendedSettings settings = config.portrait;
					settings.shelfLabel = "去书架";
					settings.inShelf = true;
				} else {
					ExtendedSettings settings = config.portrait;
					settings.shelfLabel = "加入书架";
					settings.inShelf = false;
				}
				view.bindData(config);
			}
		}
	}
}
