package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.example.novelaarmerge.R;

import java.io.Serializable;

import app.novel.ad.video.AdDataManager;
import app.novel.ad.video.AdInfo;
import app.novel.ad.video.AdResult;
import lib.novel.core.ad.base.video.AdModels;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.download.ui.listener.AdJiliVideoCallback;
import app.novel.download.ui.listener.AdJiliVideoEventSubscriber;

/**
 * The reward ("jili") video screen. The reader's tail ad, the listening allowance, the page
 * bridge and the chapter purchase panel open it with the ad to play in
 * "no_ad_invoke_encourage_video_data_info" and the scene in "source_invoke_encourage_video"
 * (2000 chapter tail, 3000 page, 4000/6000 listening, 5000/7000 multi-role voices). The purchase
 * panel gives no ad but the book ("bookid"), the chapter ("chapterID") and the beans the video earns
 * ("reward"): then the ad is asked for first. The video view grants the reward of its scene when
 * it closes; this screen only hosts it, and a back press asks the view to close.
 */
public class NovelAdJiliVideoActivity extends Activity {
    public static final String TAG = "NovelAdJiliVideoActivity";

    public NovelAdJiliVideoView videoView;
    public String bookId;
    public String chapterId;
    public int adPosition;
    public int source;
    public String signAdReward;
    public String ubcValue;
    public String callbackName;

    public static String getBookId(NovelAdJiliVideoActivity activity) {
        return activity.bookId;
    }

    public static String getChapterId(NovelAdJiliVideoActivity activity) {
        return activity.chapterId;
    }

    public static int getAdPosition(NovelAdJiliVideoActivity activity) {
        return activity.adPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookid");
        chapterId = intent.getStringExtra("chapterID");
        adPosition = intent.getIntExtra("reward", 0);
        source = intent.getIntExtra("source_invoke_encourage_video", 0);
        signAdReward = intent.getStringExtra("sign_ad_reward");
        ubcValue = intent.getStringExtra("ubcValue");
        callbackName = intent.getStringExtra("callback");

        videoView = new NovelAdJiliVideoView(this);
        setContentView(videoView);
        CursorCloser.register(this, NovelAdJiliVideoView.AdUtils.class, new AdJiliVideoEventSubscriber(this));

        Serializable data = intent.getSerializableExtra("no_ad_invoke_encourage_video_data_info");
        if (data instanceof AdResult) {
            showAd((AdResult) data);
        } else if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            AdDataManager.getInstance().requestNovelAd(adPosition, System.currentTimeMillis() / 1000,
                    bookId, chapterId, new AdJiliVideoCallback(this));
        } else {
            new ErrorTarget(null).run();
        }
    }

    /** Plays the ad; the callers mark its scene as "source", the video view reads "sceneType". */
    public void showAd(AdResult adResult) {
        if (adResult.sceneType == 0) {
            adResult.sceneType = adResult.source != 0 ? adResult.source : source;
        }
        // The view plays adInfo; the requests hand the video on as videoUrl or as a video material.
        if (adResult.adInfo == null) {
            String url = adResult.videoUrl;
            if (TextUtils.isEmpty(url) && adResult.material != null && "video".equals(adResult.material.type)) {
                url = adResult.material.url;
            }
            if (!TextUtils.isEmpty(url)) {
                adResult.adInfo = new AdModels.AdInfo(url, 0);
            }
        }
        videoView.setSourceTag(String.valueOf(adResult.sceneType));
        videoView.setCloseAllowed(true);
        videoView.bindAdData(adResult);
    }

    @Override
    public void onBackPressed() {
        videoView.closeAd(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pausePlayback();
    }

    @Override
    protected void onDestroy() {
        videoView.destroyPlayer();
        CursorCloser.unregister(this);
        super.onDestroy();
    }

    /** The ad asked for by the purchase panel has come: it is played here. */
    public class VideoEventMarker implements Runnable {
        public final AdInfo info;

        public VideoEventMarker(AdInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            AdResult adResult = info == null ? null : info.adResult;
            if (adResult == null) {
                new ErrorTarget(null).run();
                return;
            }
            showAd(adResult);
        }
    }

    /** No ad could be had: the user is told and the screen closes. */
    public class ErrorTarget implements Runnable {
        public final String message;

        public ErrorTarget(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            Toast.makeText(NovelAdJiliVideoActivity.this,
                    TextUtils.isEmpty(message) ? getString(R.string.novel_ad_video_fail) : message,
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
