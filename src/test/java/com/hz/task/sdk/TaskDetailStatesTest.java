package com.hz.task.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hz.task.sdk.ui.detail.TaskDetailFragment;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.activity.PictureSelectActivity;
import com.hz.wzsdk.labor.LaborEntry;
import com.lorreza.push.server.ApiServer;
import com.lorreza.push.server.ServerState;
import com.lorreza.push.ui.activity.WzKtzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A task's page from its row's code (TASK_DETAILS with the task's id) over the home: a signed-in
 * user takes the task (state 1, "立即抢占任务"), and the page comes back in state 2, the proof to hand
 * in within the time left; the screenshot step's picture, picked through the screen's picker, goes
 * up, the steps are handed in and the task is in review (state 3), as the tasks in progress
 * (TASK_PENDING_TASK) list it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailStatesTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static Fragment find(FragmentManager m, Class<?> type) {
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            Fragment c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    private static void forgetLastTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.hz.lib.xutil.common.ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void aTaskTakenFromItsPageWaitsForItsProof() throws Exception {
        WzKtzActivity home = LaborEntry.home(RuntimeEnvironment.getApplication());
        LaborEntry.prepare(home);
        // the user signed in with WeChat before
        for (ServerState.Device d : ApiServer.forTests().state().devices()) {
            d.user.wxBind = 1;
        }
        UserInfoManager.getInstance().refreshUserInfo();
        waitFor(HZWzLogin::isLoggedIn);
        assertTrue(HZWzLogin.isLoggedIn());

        forgetLastTap();
        QuickManager.INSTANCE.startWithAndroid(home, "TASK_DETAILS", "2001");
        waitFor(() -> find(home.getSupportFragmentManager(), TaskDetailFragment.class) != null);
        Fragment page = find(home.getSupportFragmentManager(), TaskDetailFragment.class);
        assertNotNull("the task's page opens", page);
        TextView button = page.getView().findViewById(com.hz.task.sdk.R.id.task_detail_bottom_btn);
        waitFor(() -> "立即抢占任务".contentEquals(button.getText()));
        assertEquals("立即抢占任务", button.getText().toString());

        forgetLastTap();
        button.performClick();
        waitFor(() -> button.getText().toString().startsWith("提交验证("));
        assertTrue("taken: the proof is due within the time left, " + button.getText(),
                button.getText().toString().startsWith("提交验证("));
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/yad/grap"));

        // the screenshot step: a picture of the gallery, which the screen's picker answers, goes up
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtils.getExternalStoragePermission(app));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri shot = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String picked = ImageUtils.getFileAbsolutePath(app, shot);
        new File(picked).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View steps = ((com.hz.wzsdk.common.widget.krv.CustomRecyclerView) page.getView()
                .findViewById(com.hz.task.sdk.R.id.task_detail_rv)).getRecyclerView();
        waitFor(() -> view(steps, com.hz.task.sdk.R.id.task_step_screen_shot_btn) != null);
        View shotButton = view(steps, com.hz.task.sdk.R.id.task_step_screen_shot_btn);
        assertTrue("the step's button shows", shotButton.isShown() && shotButton.getHeight() > 0);
        shotButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("picture_result", picked));
        waitFor(() -> view(steps, com.hz.task.sdk.R.id.task_step_upload_img) != null
                && view(steps, com.hz.task.sdk.R.id.task_step_upload_img).getVisibility() == View.VISIBLE);
        assertTrue(ApiServer.forTests().calls().contains("/ad/api/wz/yad/upload"));
        assertEquals("the picture is shown as uploaded", View.VISIBLE,
                view(steps, com.hz.task.sdk.R.id.task_step_upload_img).getVisibility());

        // handed in: in review
        forgetLastTap();
        button.performClick();
        waitFor(() -> "审核中".contentEquals(button.getText()));
        assertEquals("审核中", button.getText().toString());

        // the tasks in progress list it, in review
        forgetLastTap();
        QuickManager.INSTANCE.startWithAndroid(home, "TASK_PENDING_TASK", "");
        waitFor(() -> find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.pendingtask.PendingTaskFragment.class) != null
                && texts(find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.pendingtask.PendingTaskFragment.class).getView()).contains("记账助手"));
        Fragment pending = find(home.getSupportFragmentManager(), com.hz.task.sdk.ui.pendingtask.PendingTaskFragment.class);
        assertNotNull(pending);
        assertTrue(texts(pending.getView()).toString(), texts(pending.getView()).contains("记账助手"));
        assertTrue(texts(pending.getView()).toString(), texts(pending.getView()).contains("审核中"));
    }

    /** The view of that id, its lists laid out as the screen would; null when none. */
    private static View view(View v, int id) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            texts(v);
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = view(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in the view, its lists laid out as the screen would. */
    private static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
