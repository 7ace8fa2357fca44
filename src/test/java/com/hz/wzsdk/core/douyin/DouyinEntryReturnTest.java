package com.hz.wzsdk.core.douyin;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Douyin SDK's return to the app after a share: it opens DouYinEntryActivity by name (the
 * entry JsBridge names); the intent carries no Douyin response here, so the screen takes the
 * error branch and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinEntryReturnTest {

    @Test
    public void theEntryScreenClosesOnAnIntentWithoutAResponse() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.hz.wzsdk.core.douyin.DouYinEntryActivity");
        DouYinEntryActivity activity = Robolectric.buildActivity(DouYinEntryActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
