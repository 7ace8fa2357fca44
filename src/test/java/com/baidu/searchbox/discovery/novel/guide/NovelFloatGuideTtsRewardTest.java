package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.inner.widget.novel.reader.VideoCallbackRegistry;
import app.data.model.Service2;
import app.reader.BookInfo;
import app.reader.ReaderManager;
import novel.core.base.ui.tts.BusMarker.AdCache;
import storylib.novel.api.data.store.manager.tts.TtsConfigManager;
import storylib.novel.api.reader.ReaderContextHelper;

/**
 * The open reader asks its host whether listening may play; with a listening reward offer and no reward
 * time left, the host opens the float guide's reward offer, which shows the offer's texts; its video
 * button closes the guide and starts the reward video with the offer's retries.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideTtsRewardTest {

    @Test
    public void listeningWithoutRewardTimeOffersTheVideo() throws Exception {
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "night.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第1章 夜\n灯下的人还在读书。\n".getBytes(StandardCharsets.UTF_8));
        }
        BookInfo book = new BookInfo();
        book.id = "local-night.txt";
        book.type = 4;
        book.localPath = txt.getPath();
        Intent open = new Intent(FBReader.ACTION_VIEW);
        open.setClass(RuntimeEnvironment.getApplication(), FBReader.class);
        open.putExtra("book_info", book);
        Robolectric.buildActivity(FBReader.class, open).setup();
        Service2 offer = TtsConfigManager.getConfig(ReaderContextHelper.getCurrentBookId()); // the open book
        offer.title = "Listen for free";
        offer.content = "Watch a short video for 30 minutes of listening.";
        offer.noVipBtn = "Watch the video";
        offer.vipBtn = "Become a member";
        offer.rewardNum = 1800;
        offer.retryNum = 2;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }

        assertEquals(Boolean.FALSE, ReaderManager.getInstance(RuntimeEnvironment.getApplication()).readerLauncher.invokeHost("CHECK_CAN_PLAY_LEGAL_TTS", new JSONObject()));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("show_tts_jili_dialog", opened.getStringExtra("guide_type"));
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isFinishing());
        AdCache dialog = (AdCache) guide.getSupportFragmentManager().findFragmentByTag("show_tts_jili_dialog");
        assertNotNull(dialog);
        assertEquals("Listen for free", dialog.titleView.getText().toString());
        assertEquals("Watch a short video for 30 minutes of listening.", dialog.descView.getText().toString());
        assertEquals("Become a member", dialog.btn2View.getText().toString());

        dialog.btn1View.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(2, VideoCallbackRegistry.remainingPrizes);
    }
}
