package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.util.AttributeSet;

import android.app.Dialog;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.novel.ad.video.AdResult;
import lib.novel.core.ad.base.video.NovelAdVideoPlayer;

/**
 * The reward video view under the name the listeners of app.novel.sdk.business.ad.video.view use:
 * the reward video (NovelAdJiliVideoView: its player, ad data, close tips, reports and the accessors
 * getAdData/getViewContext/handleAdClick) with the other accessors those listeners call.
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

    /** After a tap on the ad: the view's impression tracking runs, as its own ad click ends. */
    public void onActionButtonClick() {
        trackImpressions();
    }
}
