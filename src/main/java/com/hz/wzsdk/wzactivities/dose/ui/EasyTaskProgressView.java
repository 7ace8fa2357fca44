/*
 * Draws a horizontal reward track inside a scrollable container: a start icon, one milestone item
 * per reward at fixed steps, and a progress bar under them. setRewards builds the whole track,
 * while updateRewards keeps the existing items when the count still matches and only refreshes
 * their states. Both recompute the bar through updateProgress, which also stores the index of the
 * first unfinished reward in currentIndex. scrollToCurrent then uses that index to bring the
 * current milestone into view.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;

import java.util.List;

public class EasyTaskProgressView extends RelativeLayout {

    private RelativeLayout rewardContainer;
    private ProgressBar progressBar;
    private HorizontalScrollView scrollView;
    /**
     * Index of the first reward with status 0, or the list size when no reward has that status;
     * set by updateProgress and read by scrollToCurrent.
     */
    private int currentIndex;

    public EasyTaskProgressView(Context context) {
        this(context, null);
    }

    public EasyTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_easy_task_progress, this);
        initViews();
    }

    private void scrollToCurrent() {
        rewardContainer.postDelayed(new Task() {
            @Override
            public void work(Object... params) {
                // Uses the same offset formula as each item's leftMargin in setRewards, so scrollX
                // is the left edge of the current item; for example, index 3 gives dp_56 + 3 ×
                // dp_80.
                int scrollX = EasyTaskProgressView.this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_56)
                        + EasyTaskProgressView.this.currentIndex * EasyTaskProgressView.this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_80);
                // Scrolls only when that edge lies beyond the screen width minus dp_35; otherwise
                // the scroll position is left as it is.
                if (scrollX > ScreenUtils.getScreenWidth() - EasyTaskProgressView.this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_35)) {
                    EasyTaskProgressView.this.scrollView.scrollTo(scrollX, 0);
                }
            }
        }, 100L);
    }   


    private void initViews() {
        scrollView = findViewById(R.id.scroll);
        rewardContainer = findViewById(R.id.rl_container);
        progressBar = findViewById(R.id.pb_progress);
    }

    private void updateProgress(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        // Each reward owns 10 bar units: rewards before the current one count a full 10, and the
        // current reward fills the share of 10 given by its own step.
        currentIndex = 0;
        UserDoseConfigBean.ConfigBean.RewardListBean currentBean = null;
        for (UserDoseConfigBean.ConfigBean.RewardListBean bean : rewardList) {
            if (bean.getStatus() == 0) {
                currentBean = bean;
                break;
            }
            currentIndex++;
        }
        if (currentBean != null) {
            //i的进度+finishNumber - (i - 1)的进度
            int totalNumber = currentBean.getTotalNumber();
            // Totals and finish counts are measured against the previous reward. For example, with
            // totals 5, 10, 20 and finish counts 5, 7, 7, and the first status 0 at index 1, the
            // step is 5 and 2 are done, so progress is 10 + 2/5 × 10 = 12 of 30.
            if (currentIndex >= 1) {
                totalNumber -= rewardList.get(currentIndex - 1).getTotalNumber();
            }
            int finishNumber = currentBean.getFinishNumber();
            if (currentIndex >= 1) {
                finishNumber -= rewardList.get(currentIndex - 1).getFinishNumber();
            }
            // A step of zero or less leaves the bar at its previous value instead of dividing by
            // it.
            if (totalNumber <= 0) {
                return;
            }
            try {
                progressBar.setProgress((int) (currentIndex * 10 + (finishNumber * 1.0f / totalNumber * 10)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No reward has status 0, so the bar is filled to its maximum.
            progressBar.setProgress(rewardList.size() * 10);
        }

    }

    public void setRewards(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        if (rewardList == null || rewardList.isEmpty()) {
            return;
        }
        int itemCount = rewardList.size();
        // The bar gets one dp_80 of width per reward, matching the item spacing, and 10 units of
        // max per reward, matching updateProgress.
        progressBar.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_80) * itemCount;
        progressBar.setMax(itemCount * 10);
        updateProgress(rewardList);
        // Child 0 is always the start icon and children 1..n are the items in list order;
        // updateRewards depends on this layout.
        rewardContainer.removeAllViews();
        ImageView ivBegin = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_29),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_29));
        layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_3);
        ivBegin.setLayoutParams(layoutParams);
        ivBegin.setImageResource(R.drawable.ic_wz_easy_task_begin);
        rewardContainer.addView(ivBegin);
        for (int i = 0; i < itemCount; i++) {
            UserDoseConfigBean.ConfigBean.RewardListBean item = rewardList.get(i);
            RelativeLayout itemView = new ProgressItemView(getContext(), item.getTotalNumber(), item.getFinishNumber());
            LayoutParams itemParams = new LayoutParams(
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_56),
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp_65));
            itemParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_56)
                    + getContext().getResources().getDimensionPixelSize(R.dimen.dp_80) * i;
            itemView.setLayoutParams(itemParams);
            rewardContainer.addView(itemView);
        }
        scrollToCurrent();
    }


    public void updateRewards(List<UserDoseConfigBean.ConfigBean.RewardListBean> rewardList) {
        if (rewardList == null || rewardList.isEmpty()) {
            return;
        }
        // A different reward count means the existing items no longer line up, so the track is
        // rebuilt; the minus one skips the start icon.
        if (rewardList.size() != rewardContainer.getChildCount() - 1) {
            setRewards(rewardList);
            return;
        }
        updateProgress(rewardList);
        //不要重新添加视图
        for (int i = 0; i < rewardList.size(); i++) {
            // The index is offset by one for the start icon. Only each item's state label is
            // refreshed; its threshold text stays as it was built.
            View childAt = rewardContainer.getChildAt(i + 1);
            if (childAt instanceof ProgressItemView) {
                ((ProgressItemView) childAt).updateState(rewardList.get(i).getFinishNumber());
            }
        }
        scrollToCurrent();
    }


}
