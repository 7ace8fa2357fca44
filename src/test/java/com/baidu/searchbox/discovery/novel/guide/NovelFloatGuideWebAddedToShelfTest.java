package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.scheme.dispatch.SchemeRouter;

/**
 * A book page's add to the shelf (its scheme command "showAddShelfSuccessAlert"): the float guide
 * confirms it as it does the reader's, and "go to shelf" opens the novel home's shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideWebAddedToShelfTest {

    @Test
    public void aWebPagesAddIsConfirmed() throws Exception {
        Activity home = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        SchemeRouter.invoke(home, "readerapp://novel/showAddShelfSuccessAlert?param=" + Uri.encode("{\"type\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("add_to_book_shelf_success_4_web_dlg", opened.getStringExtra("guide_type"));

        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        assertFalse(guide.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(guide.getString(com.example.novelaarmerge.R.string.novel_guide_added_to_shelf_message),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // "go to shelf": the guide closes and the novel home's shelf opens just after
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent shelf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.baidu.searchbox.discovery.novel.NovelHomeActivity.class.getName(), shelf.getComponent().getClassName());
    }
}
