package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.home_page.TaskBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/** Part "task-wall SDKs A": the CPL task search screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallASearchTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkUtils.app = new AppEnvironment(app, "app-1");
    }

    static TaskBean task(String id, String name) {
        TaskBean bean = new TaskBean();
        bean.task_id = id;
        bean.app_name = name;
        bean.price = "1.00";
        return bean;
    }

    SearchCPLActivity open() {
        ArrayList<TaskBean> tasks = new ArrayList<>();
        tasks.add(task("1", "极速阅读"));
        tasks.add(task("2", "阅读"));
        tasks.add(task("3", "快手"));
        ArrayList<TaskBean> recommend = new ArrayList<>();
        recommend.add(task("9", "推荐"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCPLActivity.start(host, tasks, recommend);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(SearchCPLActivity.class, started).setup().get();
    }

    void search(SearchCPLActivity activity, String key) {
        activity.searchInput.setText(key);
        activity.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void searchListsExactMatchFirstAndKeepsHistory() {
        SearchCPLActivity activity = open();
        assertEquals(1, activity.bookId.getAdapter().getItemCount());

        search(activity, "阅读");
        assertEquals(View.VISIBLE, activity.resultRecycler.getVisibility());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("2", activity.searchResults.get(0).task_id);
        assertEquals("1", activity.searchResults.get(1).task_id);

        search(activity, "微信");
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals("未找到“微信”相关的高额任务哦", activity.emptyTitle.getText().toString());
        activity.findViewById(R.id.btn_finish).performClick();

        // the next visit shows the last keys, newest first, and a key chip searches again
        SearchCPLActivity again = open();
        assertEquals(2, again.layoutListener.getChildCount());
        TextView newest = (TextView) again.layoutListener.getChildAt(0);
        assertEquals("微信", newest.getText().toString());
        ((TextView) again.layoutListener.getChildAt(1)).performClick();
        assertEquals(2, again.searchResults.size());
        assertEquals("阅读", ((TextView) again.layoutListener.getChildAt(0)).getText().toString());
    }
}
