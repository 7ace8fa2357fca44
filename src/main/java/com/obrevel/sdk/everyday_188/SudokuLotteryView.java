/*
 * Custom FrameLayout that inflates a layout holding balance texts and eight prize slots, each with
 * an amount text, and animates a highlight around the slots. setLotteries shows the balance and
 * writes the amounts of the first eight list entries. startSpin later reads that same list by slot
 * index to find where the highlight should stop, so setLotteries must be called first. Once the
 * highlight rests on the target, a callback is posted. setSlotBackground, setBalanceColor and
 * setBalanceSubText only restyle views that initViews has already looked up.
 */
package com.obrevel.sdk.everyday_188;

import app.common.task.AppUtils2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.http.OnResultAdapter;

import java.util.List;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class SudokuLotteryView extends FrameLayout {

    public TextView balanceText;
    public TextView balanceSubText;
    public TextView noBalanceText;

    public TextView amountText1;
    public TextView amountText2;
    public TextView amountText3;
    public TextView amountText4;
    public TextView amountText5;
    public TextView amountText6;
    public TextView amountText7;
    public TextView amountText8;

    public View slot1;
    public View slot2;
    public View slot3;
    public View slot4;
    public View slot5;
    public View slot6;
    public View slot7;
    public View slot8;

    /**
     * Stored by setLotteries and indexed 0 to 7 by startSpin, so it needs at least eight entries
     * before a spin starts.
     */
    public List<LotteryBean> lotteries;

    public SudokuLotteryView(Context context) {
        super(context);
        initViews();
    }


    /**
     * The layout is inflated without attaching and then added with addView, so its root becomes
     * the single child; every constructor calls this before any setter can run.
     */
    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.obrevel_sudoku_lottery_lay, this, false);
        balanceText = view.findViewById(R.id.tv_balance);
        balanceSubText = view.findViewById(R.id.tv_balance_sub);
        noBalanceText = view.findViewById(R.id.tv_no_balance);

        amountText1 = view.findViewById(R.id.tv1);
        amountText2 = view.findViewById(R.id.tv2);
        amountText3 = view.findViewById(R.id.tv3);
        amountText4 = view.findViewById(R.id.tv4);
        amountText5 = view.findViewById(R.id.tv5);
        amountText6 = view.findViewById(R.id.tv6);
        amountText7 = view.findViewById(R.id.tv7);
        amountText8 = view.findViewById(R.id.tv8);

        slot1 = view.findViewById(R.id.item1);
        slot2 = view.findViewById(R.id.item2);
        slot3 = view.findViewById(R.id.item3);
        slot4 = view.findViewById(R.id.item4);
        slot5 = view.findViewById(R.id.item5);
        slot6 = view.findViewById(R.id.item6);
        slot7 = view.findViewById(R.id.item7);
        slot8 = view.findViewById(R.id.item8);

        addView(view);
    }


    public SudokuLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SudokuLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void setLotteries(String balance, List<LotteryBean> list) {
        this.lotteries = list;
        //设置金额
        if (AppUtils2.isNullOrEmpty(balance)) {
            balanceText.setVisibility(GONE);
            balanceSubText.setVisibility(GONE);
            noBalanceText.setVisibility(VISIBLE);
        } else {
            balanceText.setVisibility(VISIBLE);
            balanceSubText.setVisibility(VISIBLE);
            noBalanceText.setVisibility(GONE);
            balanceText.setText(balance);
        }
        //设置8个抽奖的金额
        for (int i = 0; i < 8; i++) {
            LotteryBean lotteryBean = list.get(i);
            switch (i) {
                case 0:
                    amountText1.setText(lotteryBean.amount);
                    break;
                case 1:
                    amountText2.setText(lotteryBean.amount);
                    break;
                case 2:
                    amountText3.setText(lotteryBean.amount);
                    break;
                case 3:
                    amountText4.setText(lotteryBean.amount);
                    break;
                case 4:
                    amountText5.setText(lotteryBean.amount);
                    break;
                case 5:
                    amountText6.setText(lotteryBean.amount);
                    break;
                case 6:
                    amountText7.setText(lotteryBean.amount);
                    break;
                case 7:
                    amountText8.setText(lotteryBean.amount);
                    break;
            }

        }
    }

    /**
     * Only sets the text; whether it is visible depends on the balance last passed to
     * setLotteries.
     */
    public void setBalanceSubText(String text) {
        balanceSubText.setText(text);
    }

    public void startSpin(final String targetId, OnResultAdapter onResult) {
        final OnResultAdapter callback = onResult;
        // 创建动画：从 0 到 31（共 4 圈，目标在第 4 圈）
        ValueAnimator spinAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);
        spinAnimator.setDuration(3000); // 3 秒
        spinAnimator.setInterpolator(new LinearInterpolator()); // 匀速

        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentIndex = (int) animation.getAnimatedValue();
                // Maps the running value onto a slot: for example, value 27 gives 27 % 8 = 3,
                // which highlights slot4.
                int finalIndex = currentIndex % 8;
                //还原到原来的状态
                slot1.setAlpha(0.5F);
                slot2.setAlpha(0.5F);
                slot3.setAlpha(0.5F);
                slot4.setAlpha(0.5F);
                slot5.setAlpha(0.5F);
                slot6.setAlpha(0.5F);
                slot7.setAlpha(0.5F);
                slot8.setAlpha(0.5F);

                restoreSlot(finalIndex);
                // 检查是否到达目标
                if (currentIndex > 23) {
                    if (lotteries.get(finalIndex).id.equals(targetId)) {
                        // Cancelling stops further updates, so the highlight stays on the target
                        // slot; onSuccess(null) is then posted 500 ms later on the main handler of
                        // SdkUtils.app cast to AppEnvironment.
                        spinAnimator.cancel();
                        ((AppEnvironment) SdkUtils.app).getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        },500);
                    }
                }
            }
        });
        spinAnimator.start();
    }

    //设置八个格子的背景图片
    public void setSlotBackground(int resId) {
        // The same drawable resource goes to all eight slots; per-slot alpha from a spin is left
        // as it is.
        slot1.setBackgroundResource(resId);
        slot2.setBackgroundResource(resId);
        slot3.setBackgroundResource(resId);
        slot4.setBackgroundResource(resId);
        slot5.setBackgroundResource(resId);
        slot6.setBackgroundResource(resId);
        slot7.setBackgroundResource(resId);
        slot8.setBackgroundResource(resId);
    }

    /**
     * Raises only the slot for index 0 to 7 (index i is slot i+1) to alpha 1; any other index
     * leaves every slot unchanged, and this method never dims a slot.
     */
    public final void restoreSlot(int index) {
        switch (index) {
            case 0:
                slot1.setAlpha(1F);
                break;
            case 1:
                slot2.setAlpha(1F);
                break;
            case 2:
                slot3.setAlpha(1F);
                break;
            case 3:
                slot4.setAlpha(1F);
                break;
            case 4:
                slot5.setAlpha(1F);
                break;
            case 5:
                slot6.setAlpha(1F);
                break;
            case 6:
                slot7.setAlpha(1F);
                break;
            case 7:
                slot8.setAlpha(1F);
                break;
        }
    }

    /**
     * Colours only the two balance texts; noBalanceText keeps its own colour.
     */
    public void setBalanceColor(int color) {
        balanceText.setTextColor(color);
        balanceSubText.setTextColor(color);

    }
}
