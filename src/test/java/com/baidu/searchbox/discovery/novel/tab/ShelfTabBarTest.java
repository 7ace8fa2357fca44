package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.PayPopUpConfig;

/**
 * The novel home's tab bar: the store tab hides the shelf, which then stops counting as shown (no
 * membership tip over the store); the shelf tab brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTabBarTest {

    @Test
    public void storeTabHidesTheShelfAndShelfTabBringsItBack() throws Exception {
        Activity host = com.hz.wzsdk.labor.LaborEntry.home(RuntimeEnvironment.getApplication());
        com.hz.wzsdk.labor.LaborEntry.open(host, "NOVEL_INDEX");
        Intent next = shadowOf(host).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().visible().get();
        assertSame(home.shelfFragment, home.currentFragment);
        assertTrue(NovelBookShelfTab.isTabVisible);

        home.tabStore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home.storeFragment, home.currentFragment);
        assertTrue(home.shelfFragment.isHidden());
        assertFalse(NovelBookShelfTab.isTabVisible);
        PayPopUpConfig tip = new PayPopUpConfig();
        tip.title = "tip";
        NovelBookShelfTab.showEconomicDialog(tip);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getFragmentManager().findFragmentByTag(""));

        home.tabShelf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home.shelfFragment, home.currentFragment);
        assertTrue(NovelBookShelfTab.isTabVisible);
        NovelBookShelfTab.showEconomicDialog(tip);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getFragmentManager().findFragmentByTag(""));
    }
}
