package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.home.TaskState;
import app.scheme.dispatch.SchemeRouter;

/**
 * The novel's scheme commands as a page or an outside link sends them: "open" (a link) opens the novel home on the
 * tab its param names (the shelf), and "showNovelToast" shows a toast over the screen in front whose button runs the toast's own scheme
 * (here the home's female page).
 */
@RunWith(RobolectricTestRunner.class)
public class NovelSchemeToastTest {

    @Test
    public void openShowsTheShelfAndTheToastButtonRunsItsScheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.hz.wzsdk.labor.LaborEntry.home(app);
        // "open" as an outside link brings it (the manifest's baiduboxsdk entry hands it to the scheme router)
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("baiduboxsdk://novel/open?param=%7B%22tab%22%3A900%2C%22fromaction%22%3A%22push%22%7D"));
        assertTrue(Robolectric.buildActivity(SchemeTransferActivity.class, link).setup().get().isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), opened.getComponent().getClassName());
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, opened).setup().visible().get();
        assertSame(home.shelfFragment, home.currentFragment);

        SchemeRouter.invoke(app, "readerapp://novel/showNovelToast?params=" + android.net.Uri.encode(
                "{\"title\":\"New books\",\"button\":\"Look\",\"scheme\":\"readerapp://novel/openNovelTab?params=%7B%22tab%22%3A1002%7D\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = home.findViewById(R.id.right_toast_jump_text);
        assertNotNull("no toast over the home", button);
        assertEquals("Look", button.getText().toString());
        assertEquals("New books", ((TextView) home.findViewById(R.id.left_toast_info_view)).getText().toString());

        home.findViewById(R.id.right_toast_click_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), tab.getComponent().getClassName());
        NovelHomeActivity female = Robolectric.buildActivity(NovelHomeActivity.class, tab).setup().get();
        assertSame(female.storeFragment, female.currentFragment);
        assertEquals(TaskState.FEMALE.ordinal(), female.storeFragment.currentTabIndex);
    }
}
