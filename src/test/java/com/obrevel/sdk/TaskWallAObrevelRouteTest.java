package com.obrevel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.server.ObrevelChannelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Part "task-wall SDKs A": the obrevel task SDK entered from the home's route code, against its server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallAObrevelRouteTest {
    ObrevelChannelServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new ObrevelChannelServer();
        server.start(0);
        System.setProperty("obrevel.api.url", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("obrevel.api.url");
    }

    /** The home's route code opens the wall's ongoing list: the tasks on offer and the user's taken one with its time left. */
    @Test
    public void theGoingRouteCodeListsTheUsersOngoingTasks() throws Exception {
        server.addTask("t1", "App One", "com.example.one", "1.50", 600);
        server.addTask("t2", "App Two", "com.example.two", "2.00", 600);
        com.lorreza.push.ui.activity.WzKtzActivity home = com.hz.wzsdk.labor.LaborEntry.home(app);
        String user = com.hz.wzsdk.labor.LaborEntry.prepare(home, "{}").getChUuid();
        server.take(user, "t2");
        com.hz.wzsdk.labor.LaborEntry.open(home, "OPEN_OBREVEL_SDK_GOING");
        java.util.concurrent.atomic.AtomicReference<com.hz.wzsdk.common.base.RVAdapter<?>> list = new java.util.concurrent.atomic.AtomicReference<>();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (list.get() == null || list.get().getItemCount() != 2)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            androidx.fragment.app.Fragment page = find(home.getSupportFragmentManager(), com.hz.wzsdk.labor.obrevel.ui.ObreVelGoingFragment.class);
            RecyclerView rv = page == null || page.getView() == null ? null : recycler(page.getView());
            list.set(rv == null ? null : (com.hz.wzsdk.common.base.RVAdapter<?>) rv.getAdapter());
        }
        assertNotNull("the ongoing list is shown", list.get());
        assertEquals(2, list.get().getItemCount());
        com.hz.wzsdk.labor.obrevel.entity.ObreVelBean one = (com.hz.wzsdk.labor.obrevel.entity.ObreVelBean) list.get().getItem(0);
        com.hz.wzsdk.labor.obrevel.entity.ObreVelBean two = (com.hz.wzsdk.labor.obrevel.entity.ObreVelBean) list.get().getItem(1);
        assertEquals("App One", one.getApp_name());
        assertEquals("App Two", two.getApp_name());
        // the taken task shows the time it has left, the one on offer none
        assertEquals(0, one.getRemainTime());
        assertTrue(two.getRemainTime() > 590 && two.getRemainTime() <= 600);
    }

    static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager m, Class<?> type) {
        for (androidx.fragment.app.Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            androidx.fragment.app.Fragment c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

}
