package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reader's first add to the shelf (its host event SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG):
 * the float guide confirms it, and "go to shelf" opens the novel home's shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideAddedToShelfTest {

    @Test
    public void theFirstAddIsConfirmedAndLeadsToTheShelf() throws Exception {
        // the program's start: the home, after the app's SDK init (which runs the novel init)
        Activity home = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        new NovelCoreReaderManagerCallbackImpl(home).onNotify("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG",
                new JSONObject().put("gid", "4101").put("cid", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("add_to_book_shelf_success_dlg", opened.getStringExtra("guide_type"));

        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, opened).setup().get();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(guide.getString(com.example.novelaarmerge.R.string.novel_guide_added_to_shelf_message),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(guide.isFinishing());

        // the shelf opens just after the guide closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Intent shelf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), shelf.getComponent().getClassName());
    }
}
