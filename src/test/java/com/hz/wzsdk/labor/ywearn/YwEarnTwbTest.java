package com.hz.wzsdk.labor.ywearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.labor.LaborEntry;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnFragment;
import com.lorreza.push.ui.activity.WzKtzActivity;
import com.obrevel.sdk.TaskWallAObrevelRouteTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The experience-earn page (OPEN_EXPERIENCE_EARN) from the home: the SDK's task list, and a tapped
 * task's page.
 */
@RunWith(RobolectricTestRunner.class)
public class YwEarnTwbTest {

    @Test
    public void theRouteCodeListsTheSdksTasks_andATappedTaskOpensItsPage() throws Exception {
        WzKtzActivity home = LaborEntry.start("OPEN_EXPERIENCE_EARN");
        AtomicReference<YwEarnFragment> page = new AtomicReference<>();
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        await(() -> {
            page.set((YwEarnFragment) TaskWallAObrevelRouteTest.find(home.getSupportFragmentManager(), YwEarnFragment.class));
            list.set(page.get() == null || page.get().getView() == null ? null
                    : ((CustomRecyclerView) page.get().getView().findViewById(R.id.rcv)).getRecyclerView());
            return list.get() != null && list.get().getAdapter().getItemCount() == 3;
        });
        assertEquals(View.VISIBLE, page.get().getView().findViewById(R.id.rcv).getVisibility());
        list.get().measure(0, 0);
        list.get().layout(0, 0, 1080, 1920);
        View row = list.get().getChildAt(0);
        assertEquals("开心消消乐", ((TextView) row.findViewById(R.id.tv_yw_task_name)).getText().toString());
        assertEquals("+3000金币", ((TextView) row.findViewById(R.id.tv_yw_task_reward)).getText().toString());

        // the user taps the task: its page opens over the home
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YwSDK_WebActivity.class.getName(), next.getComponent().getClassName());
        YwSDK_WebActivity task = Robolectric.buildActivity(YwSDK_WebActivity.class, next).setup().get();
        assertEquals("开心消消乐", task.getTitle().toString());
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
