/*
 * Shows the user's "mine" page: the profile, balance and gold, a row of shortcut buttons, and a
 * version tag. initView binds every field, initListener routes taps and pull-to-refresh, and
 * initData runs an update check that can reveal the version tag. Profile data is requested through
 * the presenter on first load, whenever the page becomes visible, on refresh and after a
 * successful login. The result arrives in loadMineInfo, which fills the views and stops the
 * loading and refresh indicators. Taps on shortcuts open destinations through QuickManager by
 * string key.
 */
package com.hz.task.sdk.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;

public class TaskMineFragment extends BaseCoreFragment implements MineContract.MineView {

    @AutoPresenter
    private MinePresenter mPresenter;


    private ImageView mine_portrait;
    private TextView name;
    private TextView tv_userid;
    private TextView tv_shifuid;
    private View mine_line;
    private TextView surplus;
    private TextView coin;
    private SwipeRefreshLayout task_mine_refresh;
    private ViewGroup tixian_btn;
    private ViewGroup coin_btn;
    private ViewGroup mine_btn1;
    private ViewGroup mine_btn2;
    private ViewGroup mine_btn3;
    private ViewGroup mine_btn4;
    private ViewGroup mine_btn5;
    private ViewGroup mine_btn6;
    private ViewGroup mine_btn7;
    private ViewGroup mine_btn8;
    private ImageView mine_btn8_versiontag;
    private ImageView task_invt;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_mine;
    }

    @Override
    protected void initData() {


        // The tag starts hidden and only becomes visible when the check below reports an update.
        mine_btn8_versiontag.setVisibility(View.GONE);

        // Only onUpdate acts here; no update, a cancel, a failure or completion all leave the tag
        // hidden.
        DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {
            @Override
            public void onNoUpdate() {

            }

            @Override
            public void onUpdate() {
                mine_btn8_versiontag.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelUpdate() {

            }

            @Override
            public void onCheckFail() {

            }

            @Override
            public void onComplete() {

            }
        }, false);


    }


    @Override
    protected void initListener() {

        // Each view registered here sends its taps to this fragment's onClick; a view left out
        // never reaches the branches there.
        tixian_btn.setOnClickListener(this);
        mine_btn1.setOnClickListener(this);
        mine_btn2.setOnClickListener(this);
        mine_btn3.setOnClickListener(this);
        mine_btn4.setOnClickListener(this);
        mine_btn5.setOnClickListener(this);
        mine_btn6.setOnClickListener(this);
        mine_btn7.setOnClickListener(this);
        mine_btn8.setOnClickListener(this);
        task_invt.setOnClickListener(this);
        coin_btn.setOnClickListener(this);
        mine_portrait.setOnClickListener(this);
        // Pull-to-refresh reloads the profile; the spinner is turned off in loadMineInfo.
        task_mine_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPresenter.requestMineInfo();
            }


        });


    }

    @Override
    protected void initView() {

        // initListener and initData dereference these fields, so they rely on this binding having
        // run first.
        mine_portrait = findViewById(R.id.mine_portrait);
        name = findViewById(R.id.name);
        tv_userid = findViewById(R.id.tv_userid);
        tv_shifuid = findViewById(R.id.tv_shifuid);
        mine_line = findViewById(R.id.mine_line);
        surplus = findViewById(R.id.surplus);
        coin = findViewById(R.id.coin);
        task_mine_refresh = findViewById(R.id.task_mine_refresh);
        tixian_btn = findViewById(R.id.tixian_btn);
        coin_btn = findViewById(R.id.coin_btn);
        mine_btn1 = findViewById(R.id.mine_btn1);
        mine_btn2 = findViewById(R.id.mine_btn2);
        mine_btn3 = findViewById(R.id.mine_btn3);
        mine_btn4 = findViewById(R.id.mine_btn4);
        mine_btn5 = findViewById(R.id.mine_btn5);
        mine_btn6 = findViewById(R.id.mine_btn6);
        mine_btn7 = findViewById(R.id.mine_btn7);
        mine_btn8 = findViewById(R.id.mine_btn8);
        mine_btn8_versiontag = findViewById(R.id.mine_btn8_versiontag);
        task_invt = findViewById(R.id.task_invt);
    }


    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        // The profile is reloaded each time the page becomes visible (hidden is false); becoming
        // hidden triggers nothing.
        if (!hidden) {
            mPresenter.requestMineInfo();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading indicator is shown only on the first load, and loadMineInfo hides it again.
        showLoading(null);
        mPresenter.requestMineInfo();
    }



    @Override
    public void loadMineInfo(MineInfo data) {
        // Both hideLoading variants run, together with clearing the empty and error views and the
        // refresh spinner, so the page is in its plain state whichever path started the load.
        hideLoading(null);
        hideLoading();
        hideEmptyView();
        hideErrorView();
        task_mine_refresh.setRefreshing(false);

        name.setText(data.getUserName());
        tv_userid.setText(data.getUserId());
        // When a master id is present, it is shown along with the divider line; an empty or null
        // id clears the text and hides the line, so a value from an earlier load does not linger.
        if (!TextUtils.isEmpty(data.getMasterId())) {
            tv_shifuid.setText(data.getMasterId());
            mine_line.setVisibility(View.VISIBLE);
        } else {
            tv_shifuid.setText("");
            mine_line.setVisibility(View.GONE);
        }

        surplus.setText(data.getShowAmount());
        // Appending an empty string turns the gold value into text before it is handed to setText.
        coin.setText(data.getGold() + "");
        GlideUtils.with(getContext(), data.getAvatar(), mine_portrait, -1,
                com.hz.wzsdk.core.R.drawable.ic_setting_avatar);

    }


    @Override
    public void onClick(View v) {
        // Each view gets its own if test on the clicked id, and super.onClick runs before any of
        // them.
        super.onClick(v);
        if (v.getId() == R.id.coin_btn) {
            // Each string key names the destination that QuickManager opens for that button.
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE");
        }
        if (v.getId() == R.id.tixian_btn) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
        }
        if (v.getId() == R.id.mine_btn1) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_PENDING_TASK");
        }
        if (v.getId() == R.id.mine_btn2) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_ACOUNT");
        }

        if (v.getId() == R.id.mine_btn3) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_COLLECTION");
        }
        if (v.getId() == R.id.mine_btn4) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
        }
        if (v.getId() == R.id.mine_btn5) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "CUSTOMER_SERVICE");
        }
        if (v.getId() == R.id.mine_btn6) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "USER_SERVICE_AGREEMENT");
        }
        if (v.getId() == R.id.mine_btn7) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "PRIVACY_POLICY");
        }

        if (v.getId() == R.id.task_invt) {
            QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
        }

        if (v.getId() == R.id.mine_portrait) {
            // Tapping the portrait starts a login; only a successful login reloads the profile,
            // and the visitor, failure and cancel outcomes do nothing.
            HZWzLogin.login(getActivity(), "", new HZWzLogin.OnUserLoginListener() {

                @Override
                public void onVisitor() {
                }

                @Override
                public void onSuccess() {
                    mPresenter.requestMineInfo();
                }

                @Override
                public void onFail(String errMsg) {

                }

                @Override
                public void onCancel() {

                }
            });

        }


        if (v.getId() == R.id.mine_btn8) {
            // Fast repeated taps are dropped, so one quick double tap does not start two update
            // checks.
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // Only onNoUpdate acts, showing the "latest version" dialog; this callback does
            // nothing for the other outcomes.
            DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {
                @Override
                public void onNoUpdate() {
                    new LatestVersionDialog(getActivity()).show();
                }

                @Override
                public void onUpdate() {

                }

                @Override
                public void onCancelUpdate() {

                }

                @Override
                public void onCheckFail() {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


}
