package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import android.app.Dialog;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.ad.video.AdResult;
import app.scheme.dispatch.SchemeRouter;
import app.ui.widget.setting.preference.display.NovelUtils;
import lib.novel.core.ad.base.video.NovelAdVideoPlayer;

/**
 * The reward video view under the name the listeners of app.novel.sdk.business.ad.video.view use:
 * the reward video (NovelAdJiliVideoView: its player, ad data, close tips and reports) with the
 * accessors those listeners call.
 */
public class NovelAdVideoView extends NovelAdJiliVideoView {

    public NovelAdVideoView(Context context) {
        super(context);
    }

    public NovelAdVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static NovelAdVideoPlayer getPlayer(NovelAdVideoView view) {
        return view.videoPlayer;
    }

    public static AdResult getAdData(NovelAdVideoView view) {
        return view.adData;
    }

    public static Context getViewContext(NovelAdVideoView view) {
        return view.context;
    }

    public static Dialog getCloseDialog(NovelAdVideoView view) {
        return view.closeTipsDialog;
    }

    /** The source tag the screen gave the video (the reports' source). */
    public static String getStatFrom(NovelAdVideoView view) {
        return view.sourceTag;
    }

    /** The report's page of an ad: the orientation of its video. */
    public String getStatInfo(AdResult adResult) {
        return getOrientation(adResult);
    }

    /**
     * A tap on the ad outside its button (hot area, name, icon): the video pauses and the ad's
     * scheme, else its page opens; the caller has reported the tap.
     */
    public static void handleAdClick(NovelAdVideoView view) {
        AdResult adResult = view.adData;
        if (adResult == null) {
            return;
        }
        if (view.videoPlayer != null && view.videoPlayer.isPlaying()) {
            view.videoPlayer.setPaused(true);
        }
        if (!TextUtils.isEmpty(adResult.cmdScheme)) {
            SchemeRouter.invoke(view.context, adResult.cmdScheme);
        } else if (!TextUtils.isEmpty(adResult.targetUrl)) {
            NovelUtils.openLightBrowser(adResult.targetUrl);
        }
        view.onActionButtonClick();
    }

    /** After a tap on the ad: the view's impression tracking runs, as its own ad click ends. */
    public void onActionButtonClick() {
        trackImpressions();
    }
}
