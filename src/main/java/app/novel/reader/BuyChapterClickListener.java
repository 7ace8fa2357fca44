/*
 * Dialog click handler that opens NovelPayActivity to buy a chapter and then closes the activity
 * that hosted the dialog. The book id, chapter id and title given at construction become the pay
 * data.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.searchbox.story.NovelPayActivity;

import app.config.flag.CuidProvider;

public final class BuyChapterClickListener implements DialogInterface.OnClickListener {

    public final String bookId;
    public final Activity activity;
    public final String chapterId;
    public final String title;

    public BuyChapterClickListener(Activity activity, String bookId, String bookId2, String str2) {
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = bookId2;
        this.title = str2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity.getApplicationContext(), NovelPayActivity.class);
        // The pay page address is the base URL with "&type=buy" appended, and the pay data travels
        // under the "data" parameter of the light-start URL.
        String Format = String.format("%s&type=buy", app.core.novel.feature.task.base.NovelUtils.getBaseUrl());
        String chargeParams = NovelUtils.buildPayData(String.valueOf(this.bookId), this.chapterId, this.title, "", "", "");
        intent.putExtra("bdsb_light_start_url", CuidProvider.getInstance().buildLightStartUrl(Format, "data", chargeParams));
        intent.putExtra("bdsb_append_param", true);
        intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the pay page starts in a new task.
        intent.addFlags(268435456);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
