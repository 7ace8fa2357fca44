/*
 * Card for one in-progress task: bindTask fills the icon, name, description and reward from a
 * YwEarnBean, or hides the card when given null. The bound task is kept so the continue button can
 * open its detail page; with no task bound the button does nothing.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

public class YwEarnHeadView extends LinearLayout {

    private ImageView ivTaskIcon;
    private TextView tvTaskName;
    private TextView tvTaskDesc;

    private TextView tvContinueEarn;
    private MultipleTextView rewardsView;
    private RelativeLayout rlGoing;
    private RelativeLayout rlGoingMain;

    /**
     * Last bound task, or null after bindTask(null); read by onContinueClick.
     */
    private YwEarnBean task;

    public YwEarnHeadView(Context context) {
        this(context, null);
    }

    public YwEarnHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the header layout into this view before initViews looks up its children by id.
        LayoutInflater.from(context).inflate(R.layout.layout_yw_list_header, this);
        initViews();
    }

    private void initViews() {
        ivTaskIcon = findViewById(R.id.iv_task_icon);
        tvTaskName = findViewById(R.id.tv_task_name);
        tvTaskDesc = findViewById(R.id.tv_task_desc);
        tvContinueEarn = findViewById(R.id.tv_continue_earn);
        rewardsView = (MultipleTextView) findViewById(R.id.tv_rewards);
        rlGoing = (RelativeLayout) findViewById(R.id.rl_going);
        rlGoingMain = (RelativeLayout) findViewById(R.id.rl_going_main);

        tvContinueEarn.setOnClickListener(this::onContinueClick);
    }

    private void onContinueClick(View view) {
        if (task != null) {
            YwSDK_WebActivity.open(getContext(), String.valueOf(task.getTaskId()), task.getDetailType());
        }
    }

    public void bindTask(YwEarnBean task) {
        if(task != null){
            this.task = task;
            rlGoingMain.setVisibility(View.VISIBLE);
            GlideUtils.with(getContext(), task.getAppIcon(), ivTaskIcon, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_9));
            tvTaskName.setText(task.getAdName());
            tvTaskDesc.setText(task.getTaskDescription());
            String rewards = task.getUserCurrency();
            // Drops a trailing ".00": "12.00" shows as "12", while "12.50" or "12.0" stay as
            // given.
            if (!TextUtils.isEmpty(rewards) && rewards.endsWith(".00")) {
                rewards = rewards.substring(0, rewards.length() - 3);
            }
            rewardsView.setContentText(rewards);
            rewardsView.setSuffixText(task.getCurrencyName());
        }else {
            this.task = task;
            // Only rlGoingMain is hidden; the text fields keep the previous task's values until
            // the next non-null bind.
            rlGoingMain.setVisibility(View.GONE);
        }

    }
}
