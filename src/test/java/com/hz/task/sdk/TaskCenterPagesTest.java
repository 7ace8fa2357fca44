package com.hz.task.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.labor.LaborEntry;
import com.lorreza.push.ui.activity.WzKtzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The task hall from its code (TASK_TASK) over the home: its first page lists the server's tasks,
 * and a category chosen in its filter menu leaves on the pages the tasks of that category only;
 * the task search (TASK_SEARCH) finds the tasks by their title; a task kept from its page is in the
 * favourites (TASK_COLLECTION).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterPagesTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager m, Class<T> type) {
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    private static List<Integer> ids(Fragment page) {
        CustomRecyclerView list = page.getView().findViewById(R.id.task_hall_content_rv);
        List<Integer> ids = new ArrayList<>();
        for (Object row : ((RVAdapter<?>) list.getRecyclerView().getAdapter()).getData()) {
            ids.add(((YadListBean.ListDTO) row).getId());
        }
        return ids;
    }

    @Test
    public void aCategoryChosenFiltersTheHallsTasks() throws Exception {
        WzKtzActivity home = LaborEntry.home(RuntimeEnvironment.getApplication());
        LaborEntry.prepare(home);
        LaborEntry.open(home, "TASK_TASK");
        TaskHallFragment[] hall = new TaskHallFragment[1];
        waitFor(() -> (hall[0] = find(home.getSupportFragmentManager(), TaskHallFragment.class)) != null
                && hall[0].getView() != null);
        assertNotNull("the task hall opens", hall[0]);
        Fragment first = hall[0].getChildFragmentManager().getFragments().get(0);
        waitFor(() -> ids(first).size() == 8);
        assertEquals("all the tasks", 8, ids(first).size());

        // the filter menu: the first category (下载试玩), then OK
        hall[0].getView().findViewById(R.id.type_tv).performClick();
        GridView grid = hall[0].getView().findViewById(R.id.constellation);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.getAdapter().getView(0, null, grid).performClick();
        hall[0].getView().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ids(first).size() == 2);
        assertEquals("the tasks of that category", List.of(2001, 2005), ids(first));
        assertEquals("1", TaskHallFragment.getType());
    }

    @Test
    public void aTaskKeptFromItsPageIsInTheFavourites() throws Exception {
        WzKtzActivity home = LaborEntry.home(RuntimeEnvironment.getApplication());
        LaborEntry.prepare(home);
        java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(home, "TASK_DETAILS", "2003");
        Fragment[] page = new Fragment[1];
        waitFor(() -> (page[0] = find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.detail.TaskDetailFragment.class)) != null
                && page[0].getView() != null);
        assertNotNull("the task's page opens", page[0]);
        android.view.View keep = page[0].getView().findViewById(R.id.task_d_collection_btn);
        org.junit.Assert.assertTrue("the favourite button is shown", keep.isShown() && keep.getHeight() > 0);
        keep.performClick();
        waitFor(() -> page[0].getView().findViewById(R.id.task_d_collection_tv).isSelected());
        LaborEntry.open(home, "TASK_COLLECTION");
        com.hz.task.sdk.ui.collection.TaskCollectFragment[] kept = new com.hz.task.sdk.ui.collection.TaskCollectFragment[1];
        waitFor(() -> (kept[0] = find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.collection.TaskCollectFragment.class)) != null
                && !rows(kept[0]).isEmpty());
        assertNotNull("the favourites open", kept[0]);
        assertEquals(1, rows(kept[0]).size());
    }

    private static List<?> rows(Fragment page) {
        CustomRecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rcv);
        return list == null ? new ArrayList<>() : ((RVAdapter<?>) list.getRecyclerView().getAdapter()).getData();
    }

    @Test
    public void theSearchFindsATaskByItsTitle() throws Exception {
        WzKtzActivity home = LaborEntry.home(RuntimeEnvironment.getApplication());
        LaborEntry.prepare(home);
        LaborEntry.open(home, "TASK_SEARCH");
        com.hz.task.sdk.ui.search.TaskSearchFragment[] page = new com.hz.task.sdk.ui.search.TaskSearchFragment[1];
        waitFor(() -> (page[0] = find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.search.TaskSearchFragment.class)) != null
                && page[0].getView() != null);
        assertNotNull("the search opens", page[0]);
        ((android.widget.EditText) page[0].getView().findViewById(R.id.ed_search)).setText("记账");
        page[0].getView().findViewById(R.id.tv_fragment_task_search).performClick();
        androidx.recyclerview.widget.RecyclerView result = page[0].getView().findViewById(R.id.rcv_search_result);
        waitFor(() -> !((RVAdapter<?>) result.getAdapter()).getData().isEmpty());
        List<?> found = ((RVAdapter<?>) result.getAdapter()).getData();
        assertEquals(1, found.size());
        assertEquals("记账助手", ((com.hz.task.sdk.bean.search.TaskSearchListBean.XadBean) found.get(0)).getTitle());
    }

    @Test
    public void theTrashClearsAnEmptySearchHistory() throws Exception {
        WzKtzActivity home = LaborEntry.home(RuntimeEnvironment.getApplication());
        LaborEntry.prepare(home);
        LaborEntry.open(home, "TASK_SEARCH");
        com.hz.task.sdk.ui.search.TaskSearchFragment[] page = new com.hz.task.sdk.ui.search.TaskSearchFragment[1];
        waitFor(() -> (page[0] = find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.search.TaskSearchFragment.class)) != null
                && page[0].getView() != null
                && page[0].getView().findViewById(R.id.rl_search_result).getVisibility() == android.view.View.GONE);
        assertNotNull("the search opens", page[0]);
        page[0].getView().findViewById(R.id.iv_trash).performClick();
        androidx.recyclerview.widget.RecyclerView history = page[0].getView().findViewById(R.id.rcv_history);
        assertEquals(0, ((RVAdapter<?>) history.getAdapter()).getData().size());
    }
}
