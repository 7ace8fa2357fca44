package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.response.BonusInfo;
import app.novel.adauth.BonusPayPreviewDialog;

/**
 * The purchase panel's book sale offer (its "buy more" while the sale runs): the float guide shows
 * the offer's texts, and its close ends the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideBonusTest {

    @Test
    public void theSaleOfferShowsItsTextsAndClosesTheGuide() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        // the chapter reply's book_sale_act, as the panel hands it on (night mode: the bundled logo)
        BonusInfo sale = new BonusInfo(new JSONObject().put("title", "Whole book at half price")
                .put("auth_desc", "All 3 chapters").put("buy_desc", "Ends tonight")
                .put("end_time", System.currentTimeMillis() / 1000 + 3600).put("status", 0).toString());
        app.novel.config.SdkProvider.getThemeController().setNightMode(true, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("extra", sale.extra);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BonusPayPreviewDialog offer = (BonusPayPreviewDialog) guide.getSupportFragmentManager()
                .findFragmentByTag("buy_book_sale_bouns_dlg");
        assertEquals("Whole book at half price", offer.titleText.getText().toString());
        assertEquals("Ends tonight", offer.buyDescText.getText().toString());
        offer.closeImage.performClick();
        assertTrue(guide.isFinishing());
    }
}
