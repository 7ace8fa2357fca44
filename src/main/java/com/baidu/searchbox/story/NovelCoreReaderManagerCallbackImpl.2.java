package com.baidu.searchbox.story;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import app.novel.ad.common.base.callback.ReaderCallbackBase;
import app.novel.ad.common.env.AdViewRunnable;
import app.eventbus.poster.PosterFactory;
import app.novel.ad.stat.AdTarget;
import app.novel.ad.widget.common.CursorHolder.CursorCloser;
import app.chapter.tailad.ChapterTailAd;
import app.novel.ad.widget.video.player.PlayerHolder;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import novel.reader.core.api.ReaderManagerCallback;
import app.reader.ReaderPanel;
import novel.reader.core.module.bottom.reward.AdCache;
import app.novel.reader.bottom.CommonActManager;
import app.novel.reader.bottom.ReadRewardManager;
import app.novel.reader.bottom.ReadTimeScheduler;
import app.novel.reader.bottom.ReaderPvReporter;
import app.novel.shelf.tab.BookShelfManager;
import novel.pay.preview.NovelEventReporter;
import app.ui.callback.SyncState;
import reader.playback.ReaderPresenter;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderStateRunnable;
import app.reader.data.ReaderAdManager;
import app.reader.ad.ReaderInnerAdView;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

/**
 * Builds the pay preview card and resets shared reader, ad and player state when a book opens.
 */
public class NovelCoreReaderManagerCallbackImpl extends ReaderCallbackBase implements ReaderManagerCallback
{
	public static final boolean DEBUG = AdViewRunnable.isDebug;
	public static boolean loading = false;
	public static boolean isPlaying = false;
	public PayPreviewManager payPreviewManager;
	public PayPreviewManager altPayPreviewManager;
	public Context context;

	public static class CallbackStub implements ReaderPanel.AdStateListener
	{
		public CallbackStub(ReaderStateRunnable thiz){
		}
	}

	@Override
	public View createCardView(Context context, ReaderCardData info) {
		// A null context, null card data or empty url yields no card view.
		if (context == null || info == null) {
			return null;
		}
		
		if (TextUtils.isEmpty(info.url)) {
			return null;
		}
		
		if (NovelUtils.isLoggedIn()) {
			Object autoBuyChecked = null;
			if (altPayPreviewManager != null) {
				autoBuyChecked = altPayPreviewManager.getAutoBuyChecked();
			}
			// Read after the guest manager, so the logged-in manager's auto-buy state wins when
			// both exist.
			if (payPreviewManager != null) {
				autoBuyChecked = payPreviewManager.getAutoBuyChecked();
			}
			
			// Logged-in readers get a fresh manager on every call, and only the auto-buy checkbox
			// state carries over from the previous one.
			payPreviewManager = new PayPreviewManager(context);
			
			if (autoBuyChecked != null) {
				payPreviewManager.setAutoBuyChecked(autoBuyChecked);
			}
			
			if (payPreviewManager.updateDataToView2(info)) {
				return payPreviewManager.getPreviewView();
			} else {
				return null;
			}
		} else {
			Object autoBuyChecked = null;
			if (payPreviewManager != null) {
				autoBuyChecked = payPreviewManager.getAutoBuyChecked();
				// Dropping the logged-in manager here means the next logged-in call builds a new
				// one, while its checkbox state passes to the guest manager.
				payPreviewManager = null;
			}
			// The guest manager is reused across calls, but it is only created while loading is
			// true; otherwise no card is shown.
			if (altPayPreviewManager == null) {
				if (loading)
					altPayPreviewManager = new PayPreviewManager(context);
				else return null;
			}
			if (autoBuyChecked != null) {
				altPayPreviewManager.setAutoBuyChecked(autoBuyChecked);
			}
			
			if (altPayPreviewManager.updateDataToView2(info)) {
				return altPayPreviewManager.getPreviewView();
			} else {
				return null;
			}
		}
	}

	public void resetReaderState() {
		Context appContext = AdViewRunnable.getAppContext();
		
		// 打开任何书籍，清除最近点击的一本书的数据
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = sp.edit();
		// The key is overwritten with an empty string rather than removed.
		editor.putString("novel_last_eva_cid_sp", "");
		editor.apply();
		
		NovelPrefs.setClickState("unclick");
		NovelUtils.pendingCatalog = null;
		PosterFactory.getHub().post("reader_download_complete");
		DataServiceCallbackImpl.reload = false;
		if(ReaderPvReporter.instance!=null){
			ReaderPvReporter.instance = null;
		}
		// Cancel before dropping the reference, since nothing else can stop the scheduler once the
		// field is null.
		ReadTimeScheduler scheduler = ReadTimeScheduler.scheduler;
		if(scheduler!=null){
			scheduler.cancel();
		}
		ReadTimeScheduler.scheduler = null;
		ReadRewardManager.clearState();
		CommonActManager.shown.set(false);
		CommonActManager.currentContext=null;
		AdCache.cachedInstance=null;
		
		CursorCloser.schedule(new ReaderStateRunnable(this), "startFetchReadFlowHistory", 3);
		BookShelfManager.getInstance().updateStatus("", "");
		isPlaying = false;
		ReaderInnerAdView.release();
		Object pendingData = ChapterTailAd.pendingData;
		if(pendingData!=null){
			PosterFactory.getHub().post(pendingData);
		}
		// Stop playback before the session fields are cleared, or the running player loses its
		// last reference here.
		NovelAdHvPlayer player = PlayerHolder.Session.player;
		if(player!=null){
			player.stop();
		}
		PlayerHolder.Session.player = null;
		PlayerHolder.Session.playerView = null;
		PlayerHolder.Session.coverView = null;
		PlayerHolder.Session.pendingAd = null;
		PlayerHolder.Session.pendingCache = null;
		PlayerHolder.Session.pendingState = null;
		if (ReaderAdManager.instance != null)
			ReaderAdManager.instance = null;
        // After this reset, createCardView builds no new guest manager until loading is true
        // again.
        loading = false;
        ReaderManager.bookType = -1;

		ReaderManager readerManager = ReaderManager.getInstance(context);
		if (readerManager != null) {
			int scrollMode = readerManager.getScrollModeCode();
			// Map the reader's scroll mode to its statistics label
			String strFlipType;
			// Codes other than 0, 1 and 3 are all reported as flip_simulate.
			switch (scrollMode) {
				case 1:
					strFlipType = "flip_htransition";
					break;
				case 3:
					strFlipType = "flip_vscroll";
					break;
				case 0:
					strFlipType = "flip_none";
					break;
				default:
					strFlipType = "flip_simulate";
					break;
			}
			NovelEventReporter.reportPageEvent("reader", strFlipType, "click");
			AdTarget.sendClickStat("reader", strFlipType);
		}

		readerManager = ReaderManager.getInstance(context);
		if (readerManager != null) {
			String strVolumeFlipState = readerManager.isVolumeKeyPaging() ? "volume_flip_open" : "volume_flip_close";
			AdTarget.sendClickStat("reader_setting", strVolumeFlipState);
		}

		readerManager = ReaderManager.getInstance(context);
		if (readerManager != null) {
			String strFullScreenFlipState = readerManager.isBookmarkEnabled() ? "full_screen_flip_open" : "full_screen_flip_close";
			AdTarget.sendClickStat("reader_setting", strFullScreenFlipState);
		}

		if ((readerManager = ReaderManager.getInstance(context)) != null) {
			String strDayNightState = readerManager.isNightMode() ? "autochange_day_night_open" : "autochange_day_night_close";
			AdTarget.sendClickStat("reader_setting", strDayNightState);
		}
		NovelUtils.getCatalogUpdateTime();
		AdTarget.isNotSupported();
		String strAutoBuyStatus = TextUtils.equals("1", null) ? "auto_buy_open" : "auto_buy_close";
		AdTarget.sendClickStat("reader_setting", strAutoBuyStatus);

		SyncState.syncTime = -1L;
		SyncState.syncStatus = -1;
		SyncState.syncRecord = null;
		// Runs last, so the refresh sees the cleared sync fields and reset reader state.
		ReaderPresenter.getInstance().refreshAll();
	}
}
