package com.hz.wzsdk.core.douyin;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Douyin SDK's entry screen (JsBridge names it as the publish request's caller entry): started as
 * the SDK starts it, it hands the intent to the SDK and closes; an intent that carries no answer of the
 * Douyin app ends there.
 */
@RunWith(RobolectricTestRunner.class)
public class DouYinEntryActivityTest {

    @Test
    public void anIntentWithoutAnAnswerClosesTheEntry() {
        Intent intent = new Intent();
        intent.setClassName("com.lorreza.push", DouYinEntryActivity.class.getName());
        ActivityController<DouYinEntryActivity> entry = Robolectric.buildActivity(DouYinEntryActivity.class, intent).create();
        assertTrue(entry.get().isFinishing());
    }
}
