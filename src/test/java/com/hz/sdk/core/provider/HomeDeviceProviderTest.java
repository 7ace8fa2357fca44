package com.hz.sdk.core.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shared device token: the provider the manifest declares under
 * com.wz.base.provider.&lt;package&gt;, and the small window that siblings open before they read it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceProviderTest {

    private static final String AUTHORITY = "content://com.wz.base.provider.com.lorreza.push";

    private String token(ContentResolver resolver, String path) {
        Cursor cursor = resolver.query(Uri.parse(AUTHORITY + path), new String[]{"token"}, "_id = ?", new String[]{"1"}, null);
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void siblingWritesTokenAndReadsItBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // each table starts with one empty row
        assertEquals("", token(resolver, "/user"));

        ContentValues values = new ContentValues();
        values.put("deviceId", "dev-1");
        values.put("token", "tok-1");
        values.put("tokenTime", 42L);
        assertEquals(1, resolver.update(Uri.parse(AUTHORITY + "/user"), values, "_id = ?", new String[]{"1"}));

        assertEquals("tok-1", token(resolver, "/user"));
        // the debug table is apart
        assertEquals("", token(resolver, "/user_debug"));
    }

    @Test
    public void unknownPathFallsBackToUserTable() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("token", "tok-2");
        resolver.update(Uri.parse(AUTHORITY + "/other"), values, "_id = ?", new String[]{"1"});
        assertEquals("tok-2", token(resolver, "/user"));
    }

    @Test
    public void transActivityClosesAfterTwoAndAHalfSeconds() {
        ActivityController<TransActivity> controller = Robolectric.buildActivity(TransActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(controller.get().isFinishing());
    }
}
