package com.obrevel.sdk.everyday_188;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.obrevel.sdk.R;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

import org.json.JSONObject;

import java.util.List;

import app.common.task.AppUtils2;
import cpl.image.ImageLoader;
import app.sdk.support.tag.BaseActivity2;
import app.ui.dialog.CommonDialog;
import app.ui.reward.AdTarget;
import app.ui.reward.CplListAdapter;
import app.ui.reward.Everyday188Api;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * The daily lottery (home entry "everyday88"): the balance and eight prizes; once a day the user
 * draws one, the grid spins to it and the balance grows. A red packet the day offers is taken through
 * the presenter (app.ui.reward.AdTarget), which then shows the balance towards the ¥10 payout.
 */
public class Everyday188Activity extends BaseActivity2 implements View.OnClickListener {
    public final AdTarget presenter = new AdTarget(this);
    public final Everyday188Api api = presenter.bootstrap;
    public SudokuLotteryView lotteryView;
    public TextView drawButton;
    public View loadingView;
    public View netErrLayout;
    public View successLayout;
    public boolean drawing;
    /** The CPL tasks the day's screen lists (CplListAdapter). */
    public List<CplBean> taskList;
    public RecyclerView cplListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_everyday188);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        lotteryView = findViewById(R.id.lottery_view);
        drawButton = findViewById(R.id.btn_draw);
        drawButton.setOnClickListener(this);
        cplListView = findViewById(R.id.rv_cpl);
        cplListView.setLayoutManager(new LinearLayoutManager(this));
        cplListView.setAdapter(new CplListAdapter(this));
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        load(true);
    }

    /** The screen's data comes through its presenter (app.ui.reward.AdTarget). */
    public void load(boolean showLoading) {
        presenter.refresh(showLoading);
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessState() {
        loadingView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showErrorState() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
    }

    public void bindData(Everyday188ModelBean model) {
        if (model.lotteries != null && model.lotteries.size() >= 8) {
            lotteryView.setLotteries(model.balance, model.lotteries);
        }
        drawButton.setEnabled(model.canDraw());
        drawButton.setText(model.canDraw() ? "立即抽奖" : "今日已抽奖");
        taskList = model.cplList;
        cplListView.setVisibility(taskList == null || taskList.isEmpty() ? View.GONE : View.VISIBLE);
        cplListView.getAdapter().notifyDataSetChanged();
    }

    /** A row of the CPL list: the task's icon, title, subtitle, tag and reward. */
    public class CplViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView tagView;
        public final TextView rewardView;

        public CplViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            tagView = itemView.findViewById(R.id.tv_tag);
            rewardView = itemView.findViewById(R.id.tv_reward);
        }

        public void bind(CplBean bean) {
            if (!AppUtils2.isNullOrEmpty(bean.icon)) {
                ImageLoader.getInstance().displayImage(bean.icon, iconView);
            }
            titleView.setText(bean.title);
            subtitleView.setText(bean.subtitle);
            tagView.setVisibility(bean.haveTag() ? View.VISIBLE : View.GONE);
            tagView.setText(bean.tag);
            rewardView.setVisibility(bean.haveReward() ? View.VISIBLE : View.GONE);
            rewardView.setText(bean.reward);
        }
    }

    /** The red packet the day offers (none: nothing shows); taking it asks the presenter for it. */
    public void showTimerDialog(final DialogBean dialogBean) {
        if (dialogBean == null || AppUtils2.isActivityDestroyed(this)) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(this);
        dialog.titleView.setText(dialogBean.isTimeLimitedRedPackage() ? "限时红包"
                : dialogBean.isRedPackageRainType() ? "红包雨红包" : dialogBean.isFortuneType() ? "拼手气红包" : "任务红包");
        dialog.setSubTitle(dialogBean.reward).setConfirmButton("领取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.withdraw(dialogBean.id, dialogBean.type);
            }
        }).showCancelButton();
        dialog.show();
    }

    public void draw() {
        if (drawing || api.model == null || !api.model.canDraw()) {
            return;
        }
        drawing = true;
        final String lotteryId = api.model.lottery_id;
        final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        environment.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = api.withdrawLottery(lotteryId);
                environment.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!response.success()) {
                            drawing = false;
                            SdkUtils.showMessage(response.getMsg());
                            return;
                        }
                        final WithdrawLotteryResultBean result = (WithdrawLotteryResultBean) response.getDataBean();
                        lotteryView.startSpin(result.id, new OnResultAdapter() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                drawing = false;
                                SdkUtils.showMessage("恭喜获得" + result.reward);
                                load(false);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_draw) {
            draw();
        } else if (id == R.id.fail_btn) {
            load(true);
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        }
    }
}
