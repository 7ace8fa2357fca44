/*
 * Refreshes a lite reader view's chapter header. It colors the title, subtitle and click views
 * from the current theme. It then fills the title, subtitle and click target from chapter data
 * held by the pirated-chapter loader's controller. With paging enabled, the current page picks the
 * chapter; otherwise the loading page does. In both cases a non-negative chapterIndex given to the
 * constructor overrides that choice. Any exception is printed and swallowed, so a failure can
 * leave the header partly updated.
 */
package app.reader.litereader.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.cache.ChapterModelList;
import app.reader.ReaderEventData;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ResultCallback;
import app.reader.model.PageData;
import app.reader.piracy.PiratedChapterLoader;

public class ReaderViewUpdateTask implements Runnable {
	public final LiteReaderView readerView;
	/**
	 * A negative value means the chapter is taken from the page the view holds.
	 */
	public final int chapterIndex;

	public ReaderViewUpdateTask(LiteReaderView readerView, int chapterIndex) {
		this.readerView = readerView;
		this.chapterIndex = chapterIndex;
	}

	@Override
	public void run() {
		try {
			// Colors are set only when the bridge instance exists; if it is not a ReadController,
			// the cast throws and the catch below ends the run.
			ReadController readController = (ReadController) ReaderBridge.instance;
			if(readController != null) {
				LiteReaderView.getTitleView(this.readerView).setBackgroundColor(readController.getBackgroundColor());
				LiteReaderView.getSubtitleView(this.readerView).setBackgroundColor(readController.getBackgroundColor());
				LiteReaderView.getClickView(this.readerView).setBackgroundColor(ReaderHelper.getReaderBackgroundColor(this.readerView.getContext()));
				// The dark theme takes the controller's text color; every other theme uses one
				// fixed color.
				if(ReaderHelper.isDefaultDarkTheme()) {
					LiteReaderView.getTitleView(this.readerView).setTextColor(readController.getTextColor());
					LiteReaderView.getSubtitleView(this.readerView).setTextColor(readController.getTextColor());
				} else {
					LiteReaderView.getTitleView(this.readerView).setTextColor(Color.parseColor("#8a000000"));
					LiteReaderView.getSubtitleView(this.readerView).setTextColor(Color.parseColor("#8a000000"));
				}
			}

			if(LiteReaderView.isPagingEnabled(this.readerView)) {
				// All three views and pages must be present, or only the colors are updated.
				if(LiteReaderView.getCurrentPage(this.readerView) != null && LiteReaderView.getTitleView(this.readerView) != null && LiteReaderView.getLoadingPage(this.readerView) != null) {
					ChapterModelList provider = PiratedChapterLoader.getInstance().readerController;
					// Without a chapter provider the run stops after the colors.
					if(provider == null) {
						return;
					}

					String title = provider.getChapterName(LiteReaderView.getCurrentPage(this.readerView).chapterIndex);
					ReaderEventData data = provider.getChapterEvent(LiteReaderView.getCurrentPage(this.readerView).chapterIndex);
					// The constructor's chapter wins over the current page, e.g. 5 shows chapter 5
					// whatever page is on screen.
					if(this.chapterIndex >= 0) {
						title = provider.getChapterName(this.chapterIndex);
						data = provider.getChapterEvent(this.chapterIndex);
					}

					LiteReaderView.getTitleView(this.readerView).setText(title);
					// The loading view is reset to state 0 whenever a title is set, even if the
					// chapter has no event data.
					LiteReaderView.getLoadingView(this.readerView).setLoadState(0);
					if(data != null && !TextUtils.isEmpty(data.pageName)) {
						// Long titles are cut to seven characters plus an ellipsis
						String subtitle = data.pageName;
						// E.g. a 9-character name becomes its first 7 characters plus "...", while
						// an 8-character name is shown whole.
						if(data.pageName.length() > 8) {
							subtitle = data.pageName.substring(0, 7) + "...";
						}

						LiteReaderView.getSubtitleView(this.readerView).setText(subtitle);
						if(LiteReaderView.getResultTarget(this.readerView) != null) {
							// The dark theme forwards pageTurningText and other themes forward
							// normalText, each only when non-empty and the target is a
							// ResultCallback.
							if(ReaderHelper.isDefaultDarkTheme()) {
								if(LiteReaderView.getResultTarget(this.readerView) instanceof ResultCallback && !TextUtils.isEmpty(data.pageTurningText)) {
									((ResultCallback)LiteReaderView.getResultTarget(this.readerView)).onResult(data.pageTurningText);
								}
							} else if(LiteReaderView.getResultTarget(this.readerView) instanceof ResultCallback && !TextUtils.isEmpty(data.normalText)) {
								((ResultCallback)LiteReaderView.getResultTarget(this.readerView)).onResult(data.normalText);
							}
						}

						String link = data.pageId;
						// The click target is rebound on each refresh with the chapter's pageId,
						// but only when the event has a page name.
						LiteReaderView.getClickView(this.readerView).setOnClickListener(new ReaderClickListener2(this, link));
					}
				}
			} else {
				// With no loading page, the current page is re-read from the page manager at the
				// current index; the check below then fails, so that is the only step taken.
				if(LiteReaderView.getLoadingPage(this.readerView) == null && LiteReaderView.getPageManager(this.readerView) != null) {
					LiteReaderView.setCurrentPage(this.readerView, LiteReaderView.getPageManager(this.readerView).getItemAt(LiteReaderView.getCurrentIndex(this.readerView)));
				}

				if(LiteReaderView.getTitleView(this.readerView) != null && LiteReaderView.getLoadingPage(this.readerView) != null) {
					ChapterModelList provider = PiratedChapterLoader.getInstance().readerController;
					if(provider == null) {
						return;
					}

					PageData loadingPage = LiteReaderView.getLoadingPage(this.readerView);
					String title = null;
					if(loadingPage != null) {
						title = provider.getChapterName(LiteReaderView.getLoadingPage(this.readerView).chapterIndex);
					}

					ReaderEventData data = null;
					if(LiteReaderView.getLoadingPage(this.readerView) != null) {
						data = provider.getChapterEvent(LiteReaderView.getLoadingPage(this.readerView).chapterIndex);
					}

					// Same override as in the paging branch; it replaces the loading-page chapter.
					if(this.chapterIndex >= 0) {
						title = provider.getChapterName(this.chapterIndex);
						data = provider.getChapterEvent(this.chapterIndex);
					}

					LiteReaderView.getTitleView(this.readerView).setText(title);
					LiteReaderView.getLoadingView(this.readerView).setLoadState(0);
					// This mirrors the paging branch, except that the click view gets a
					// PageClickListener.
					if(data != null && !TextUtils.isEmpty(data.pageName)) {
						String subtitle = data.pageName;
						if(data.pageName.length() > 8) {
							subtitle = data.pageName.substring(0, 7) + "...";
						}

						LiteReaderView.getSubtitleView(this.readerView).setText(subtitle);
						if(LiteReaderView.getResultTarget(this.readerView) != null) {
							if(ReaderHelper.isDefaultDarkTheme()) {
								if(LiteReaderView.getResultTarget(this.readerView) instanceof ResultCallback && !TextUtils.isEmpty(data.pageTurningText)) {
									((ResultCallback)LiteReaderView.getResultTarget(this.readerView)).onResult(data.pageTurningText);
								}
							} else if(LiteReaderView.getResultTarget(this.readerView) instanceof ResultCallback && !TextUtils.isEmpty(data.normalText)) {
								((ResultCallback)LiteReaderView.getResultTarget(this.readerView)).onResult(data.normalText);
							}
						}

						String link = data.pageId;
						LiteReaderView.getClickView(this.readerView).setOnClickListener(new PageClickListener(this, link));
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a failed cast or a null view, is only printed, so later
			// header steps are skipped silently.
			e.printStackTrace();
		}
	}
}
