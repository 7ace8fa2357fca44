package app.novel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import ad.response.BannerConfig;
import app.book.server.NovelApiServer;
import app.book.server.NovelBookData;
import app.novel.adauth.BuyFreeAdAuthDialog;
import app.novel.reader.NovelPrefsHolder;

/**
 * The ad-free offer: the tip that a finished in-text ad may show opens it over the top screen (as
 * the reader's ad finish calls maybeShowTip), its close ends the guide, and so does its buy button once
 * the login step answers; the purchase it then asks for stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFreeOfferTest {

    private static Intent offer;

    /** The tip shows once in the 168-hour week here, so both tests use its one offer. */
    private static Intent openOffer() throws Exception {
        if (offer != null) {
            return offer;
        }
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        NovelPrefsHolder.DEFAULT.setEntry(BannerConfig.fromJson(new JSONObject().put("show_toast", 1)
                .put("show_freq", 1).put("show_times", 1).put("toast_doc", "tip").put("buy_doc", "buy")));
        AdAuthHelper.maybeShowTip();
        shadowOf(Looper.getMainLooper()).idle();
        offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("buy_free_ad_auth_dlg", offer.getStringExtra("guide_type"));
        return offer;
    }

    @Test
    public void theTipOpensTheOfferAndItsCloseEndsTheGuide() throws Exception {
        openOffer();

        // night mode: the offer's logo is the bundled one
        app.novel.config.SdkProvider.getThemeController().setNightMode(true, false);
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BuyFreeAdAuthDialog dialog = (BuyFreeAdAuthDialog) guide.getSupportFragmentManager().findFragmentByTag("buy_free_ad_auth_dlg");
        assertEquals(guide.getString(com.example.novelaarmerge.R.string.novel_buy_free_ad_auth_dialog_btn),
                dialog.buyButton.getText().toString());
        dialog.closeView.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theBuyButtonEndsTheGuideOnceTheLoginStepAnswersAndThePurchaseStaysUnpaid() throws Exception {
        NovelApiServer server = new NovelApiServer(new NovelBookData(new FileInputStream("src/main/assets/novel/books.json"), null));
        System.setProperty("novel.api.host", server.start(0));
        try {
            NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, openOffer()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            BuyFreeAdAuthDialog dialog = (BuyFreeAdAuthDialog) guide.getSupportFragmentManager().findFragmentByTag("buy_free_ad_auth_dlg");
            dialog.buyButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(guide.isFinishing());
            // the purchase's answer would show its success toast within this time
            String bought = guide.getString(com.example.novelaarmerge.R.string.novel_buy_success_msg_for_free_ad);
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                assertNotEquals(bought, ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop();
            System.clearProperty("novel.api.host");
        }
    }
}
