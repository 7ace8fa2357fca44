package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.inner.widget.reader.ui.TtsRoleDialogFragment;
import app.data.model.MultiRoleInfo;
import app.novel.reader.NovelUtils;

/**
 * The reader's multi-role voice offer (the guide type its callback's showMultiRolesGuide starts):
 * the member offer shows the book's texts, and closing it closes the guide and tells the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideMultiRolesTest {

    @Test
    public void closingTheMemberOfferClosesTheGuide() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        MultiRoleInfo roles = new MultiRoleInfo();
        roles.supportMultiroles = true;
        roles.vipTitle = "Every voice of the book";
        roles.vipDesc = "Members hear each character in a voice of their own.";
        roles.vipBtn = "Become a member";
        final int[] told = {-1};
        NovelUtils.sizeChangeListener = (what, unused) -> told[0] = what;

        // the intent the reader callback builds for a reader with no reward video to offer
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("ttsMultiRolesInfoData", roles);
        intent.putExtra("canShowRewardAd", false);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TtsRoleDialogFragment offer = (TtsRoleDialogFragment) guide.getSupportFragmentManager()
                .findFragmentByTag("show_tts_multi_roles_dialog");
        assertNotNull(offer);
        assertEquals("Every voice of the book", offer.titleText.getText().toString());
        assertEquals(View.GONE, offer.firstButton.getVisibility());
        assertEquals("Become a member", offer.secondButton.getText().toString());

        offer.closeButton.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(3, told[0]);
    }
}
