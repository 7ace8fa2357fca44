package novel.sdk.core.reader;

import android.app.Activity;

import com.baidu.android.ext.widget.dialog.BdDialog;

/**
 * The dialog that tells a chapter or book must be bought first; closing it closes the screen
 * that asked.
 */
public final class ChapterTailAdData {

    private ChapterTailAdData() {
    }

    public static void showPayDialog(final Activity activity, int messageRes, String gid, String cid, String from) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BdDialog.Builder builder = new BdDialog.Builder();
        builder.message = activity.getString(messageRes);
        builder.addButton(new BdDialog.ButtonItem("确定", 0, new BdDialog.OnButtonClickListener() {
            @Override
            public void a(android.view.View view) {
                activity.finish();
            }
        }));
        builder.show();
    }
}
