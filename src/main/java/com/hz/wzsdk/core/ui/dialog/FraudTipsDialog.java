/*
 * Shows anti-fraud guidance in a dialog, using text fetched from the server when it is available
 * and falling back to three fixed sections in the layout otherwise. initView sets up the list and
 * calls loadFraudTips. That method reuses a static cache shared by every instance, or requests the
 * config on the IO executor when the cache is empty. A successful response fills the cache and
 * calls refreshView, which picks between the server list and the fixed sections; an error or
 * failure clears the cache and shows a toast instead.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.adapter.FraudTipsAdapter;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.AntiFraudBean;

import io.reactivex.disposables.Disposable;

public class FraudTipsDialog extends AdDialog {
    private RecyclerView rvList;
    private FraudTipsAdapter adapter;
    private Activity activity;

    private LinearLayout llSection1;
    private LinearLayout llSection2;
    private LinearLayout llSection3;

    private MultipleTextView mtvTitle;
    /**
     * Static, so one successful fetch serves every later dialog. Nothing in this class clears it
     * after a success, while each error resets it to null so the next dialog retries.
     */
    private static AntiFraudBean cachedData;

    public FraudTipsDialog(Activity activity) {
        super(activity, 0L);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initView() {

        llSection1 = findViewById(R.id.ll1);
        llSection2 = findViewById(R.id.ll2);
        llSection3 = findViewById(R.id.ll3);
        mtvTitle = findViewById(R.id.mtv_title);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FraudTipsAdapter();
        rvList.setAdapter(adapter);
        // Runs after the adapter is attached because refreshView is called directly from here when
        // the cache is already filled.
        loadFraudTips();
    }

    private void loadFraudTips() {
        if (null != cachedData) {
            refreshView();
        } else {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                }

                @Override
                public void onSuccess(final ResultBean bean) {
                    super.onSuccess(bean);
                    // getError() being true means the server answered with a failure; its message
                    // is shown and the cache is cleared.
                    if (!bean.getError()) {
                        cachedData = bean.getJavaBean(AntiFraudBean.class);
                        refreshView();
                    } else {
                        cachedData = null;
                        ToastUtils.toast(bean.getMsg());
                    }
                }

                @Override
                public void onFail(String e) {
                    super.onFail(e);
                    // On failure refreshView is not called, so the sections keep whatever
                    // visibility the layout gives them.
                    cachedData = null;
                    ToastUtils.toast(e);
                }
            };
            // The request is started from the IO executor, and the observer above handles the
            // result.
            TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
                @Override
                public void run() {
                    //公共参数
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).fetchAntiFraudConfig(HttpParamsUtils.withCommonParams(null)), observer);
                }
            });

        }
    }

    private void refreshView(){
        // Server content is used only when the title is non-empty and contents has at least one
        // item. For example, a title with an empty list falls back to the fixed sections.
        if (null != cachedData && !TextUtils.isEmpty(cachedData.getTitle()) && cachedData.getContents() != null && cachedData.getContents().size() > 0) {
            rvList.setVisibility(View.VISIBLE);
            llSection1.setVisibility(View.GONE);
            llSection2.setVisibility(View.GONE);
            llSection3.setVisibility(View.GONE);
            mtvTitle.setContentText(cachedData.getTitle());
            adapter.replaceAll(cachedData.getContents());
        } else {
            rvList.setVisibility(View.GONE);
            llSection1.setVisibility(View.VISIBLE);
            llSection2.setVisibility(View.VISIBLE);
            llSection3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fraud_tips;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_yes_button_layout;
    }

    @Override
    protected boolean isCloseEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }
}
