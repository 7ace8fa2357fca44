package com.obrevel.sdk.everyday_188;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

import org.json.JSONObject;

import app.common.task.AppUtils2;
import app.sdk.support.tag.BaseActivity2;
import app.ui.dialog.CommonDialog;
import app.ui.reward.AdTarget;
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
