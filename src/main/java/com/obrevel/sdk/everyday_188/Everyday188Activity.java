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
import app.ui.reward.Everyday188Api;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

/**
 * The daily lottery (home entry "everyday88"): the balance and eight prizes; once a day the user
 * draws one, the grid spins to it and the balance grows.
 */
public class Everyday188Activity extends BaseActivity2 implements View.OnClickListener {
    public final Everyday188Api api = new Everyday188Api();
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

    public void load(boolean showLoading) {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
            netErrLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
        }
        final AppEnvironment environment = (AppEnvironment) SdkUtils.app;
        environment.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = api.gain();
                environment.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils2.isActivityDestroyed(Everyday188Activity.this)) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        if (response.success() && api.model != null && api.model.lotteries != null
                                && api.model.lotteries.size() >= 8) {
                            lotteryView.setLotteries(api.model.balance, api.model.lotteries);
                            drawButton.setEnabled(api.model.canDraw());
                            drawButton.setText(api.model.canDraw() ? "立即抽奖" : "今日已抽奖");
                            successLayout.setVisibility(View.VISIBLE);
                        } else {
                            netErrLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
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
