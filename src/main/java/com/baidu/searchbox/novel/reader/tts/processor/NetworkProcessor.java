/*
 * Watches connectivity broadcasts and reacts only while voice playback is active. The constructor
 * builds the receiver, but nothing is delivered until registerNetworkReceiver attaches it to the
 * stored context. When the connection is lost, the receiver builds a message and notifies the
 * reader messenger. When a network is connected, it may speak a mobile-network tip and launch the
 * voice player.
 */
package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.animation.json.BlurUtil;
import reader.playback.ReaderPresenter;
import reader.playback.ReaderState;
import novel.voice.bridge.GuideTtsIds;
import novel.voice.bridge.ReaderMessenger;
import app.novel.tts2.NovelTtsUtils;
import app.novel.toast.ToastHelper2;

public class NetworkProcessor {

    public Context context;

    public NetworkReceiver networkReceiver;

    public NetworkProcessor(Context context) {
        this.networkReceiver = new NetworkReceiver();
        this.context = context;
    }

    /**
     * Does nothing when the context is null, so a processor built with a null context never
     * receives broadcasts. The filter accepts only the connectivity change action.
     */
    public void registerNetworkReceiver() {
        if (context != null) {
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, networkFilter);
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless the presenter reports voice playing, so connectivity
            // changes outside playback have no effect.
            if (!ReaderPresenter.getInstance().voicePlaying) {
                return;
            }
            if (!CursorCloser.isNetworkConnected(context)) {
                // 网络已断开
                ToastHelper2.makeText(context,
                        "网络已断开，请检查网络设置")
                        .setCancelable(false);
                ReaderMessenger.getInstance().notifySynthesizerDataChanged(true);
            } else {
                // The spoken tip needs both conditions: the player state must be playing and the
                // utils check must pass. Its text is read through the application context from
                // UbcUtils, not the broadcast context.
                if (ReaderState.getInstance().isPlaying() && NovelTtsUtils.shouldShowMobileNetworkTip()) {
                    // 如果在移动网络情况下打开提示
                    Context appContext = UbcUtils.getContext();
                    String tip = appContext.getString(R.string.novel_global_tts_mobile_network_dialog_message);
                    ReaderPresenter.getInstance().playMessage(GuideTtsIds.mobileNetworkTtsId, tip);
                    // Launching the voice player is a separate, further check, so the tip can be
                    // spoken without it.
                    if (NovelTtsUtils.shouldNotifyMobileNetwork()) {
                        BlurUtil.launchVoicePlayer(1003, null);
                    }
                }
            }
        }
    }
}
