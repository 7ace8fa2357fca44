package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.drabevia.sdk.mduisdk.permission.AppListActivity;
import com.drabevia.sdk.mduisdk.util.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The usage-access guide as the easy-earn SDK opens it: the settings page, with the guide over it
 * showing where this app is in the list; the guide closes itself after its animation.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageAccessGuideTwbTest {

    @Test
    public void openUsageAccessSettings_showsTheGuide_whichClosesByItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils2.openUsageAccessSettings(host);
        Intent first = shadowOf(host).getNextStartedActivity();
        Intent second = shadowOf(host).getNextStartedActivity();
        Intent settings = first.getComponent() == null ? first : second;
        Intent guideIntent = settings == first ? second : first;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        assertEquals(AppListActivity.class.getName(), guideIntent.getComponent().getClassName());

        AppListActivity guide = Robolectric.buildActivity(AppListActivity.class, guideIntent).setup().get();
        ListView list = guide.findViewById(R.id.recyclerview);
        // eighteen other apps and this one
        assertEquals(19, list.getAdapter().getCount());
        assertFalse(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(guide.isFinishing());
    }
}
