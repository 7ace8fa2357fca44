package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The novel entry as the program sends it (LaunchApi's NOVEL: the route code NOVEL_INDEX, sent from
 * the home through the router): the novel home opens on its shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelIndexRouteTest {

    @Test
    public void novelIndexFromTheHomeShowsTheShelf() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route started no screen", next);
        assertEquals(NovelHomeActivity.class.getName(), next.getComponent().getClassName());

        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(NovelHomeActivity.Tab.BOOKSHELF, home.currentTab);
        assertSame(home.shelfFragment, home.currentFragment);
        assertTrue(home.shelfFragment.isVisible());
        assertEquals("书架", ((TextView) home.findViewById(R.id.novel_home_title)).getText().toString());
    }

    @Test
    public void novelFromTheSingleStartOpensTheNovelHome() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        while (shadowOf(host.getApplication()).getNextStartedActivity() != null) {
        }
        // LaunchApi's single form: QuickManager.startWzSingle with NOVEL_INDEX
        com.hz.wzsdk.core.api.LaunchApi.getInstance().startWzSingle(host, com.hz.wzsdk.core.api.LaunchApi.LaunchEnum.NOVEL);
        Intent next = shadowOf(host.getApplication()).getNextStartedActivity();
        assertNotNull("the single start opened no screen", next);
        assertEquals(NovelHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
