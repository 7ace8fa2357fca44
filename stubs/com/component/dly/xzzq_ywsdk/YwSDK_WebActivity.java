// Stand-in for the experience-earn task SDK's task page (YwSDK_WebActivity): the task of its data
// set (see YwSDK) with what to do and its reward; opening it makes it the user's task in progress.
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class YwSDK_WebActivity extends Activity {

    private static final String EXTRA_TASK_ID = "taskId";

    public static void open(Context context, String taskId, int detailType) {
        Intent intent = new Intent(context, YwSDK_WebActivity.class).putExtra(EXTRA_TASK_ID, taskId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        JSONObject task = YwSDK.open(getIntent().getStringExtra(EXTRA_TASK_ID));
        if (task == null) {
            page.addView(text("任务不存在", 18));
        } else {
            setTitle(task.optString("adName"));
            page.addView(text(task.optString("adName"), 22));
            page.addView(text(task.optString("taskDescription"), 16));
            page.addView(text("+" + task.optString("userCurrency") + task.optString("currencyName"), 18));
        }
        setContentView(page);
    }

    private TextView text(String words, int sp) {
        TextView view = new TextView(this);
        view.setText(words);
        view.setTextSize(sp);
        view.setPadding(0, 0, 0, 24);
        return view;
    }
}
