package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.novel.detail.js.NovelJsInterface;

/** The detail page's membership purchase: the billing stand-in leaves it unpaid and the user is told so. */
@RunWith(RobolectricTestRunner.class)
public class DetailPurchaseUnpaidTest {

    @Test
    public void purchaseFromThePageEndsUnpaid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra(DiscoveryNovelDetailActivity.KEY_REQUEST_URL, System.getProperty("wz.api.url") + "/searchbox?action=novel&type=detail&gid=4101");
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();

        // the page's buy button calls the interface it was given
        NovelJsInterface page = (NovelJsInterface) shadowOf(detail.webView).getJavascriptInterface("Bdbox_android_novel");
        page.novelSubIAP("{\"from\":\"detail\",\"goods_id\":7,\"product_id\":\"vip_month\",\"desc\":\"month\","
                + "\"price\":\"15\",\"app_code\":\"novel\",\"callback\":\"onPaid\"}");

        assertEquals(detail.getString(R.string.novel_pay_preview_buy_failed), ShadowToast.getTextOfLatestToast());
    }
}
