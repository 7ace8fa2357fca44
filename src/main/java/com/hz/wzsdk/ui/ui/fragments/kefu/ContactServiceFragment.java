/*
 * Contact-support page with two entrance buttons, a help link and a banner ad. initView finds the
 * views and starts the banner load. initData fetches contact entry 1 (exclusive group) and entry 6
 * (online service) from ContactServiceManager, and each success callback reveals its button and
 * applies the server's button name if one is set. initListener wires the clicks and relies on
 * initView having found the views first. Clicking the group button reads entry 1 back from the
 * manager's cache, so it does nothing when the cache holds no such entry.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdListener;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.dialog.CopyUrlDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 联系客服
 */
public class ContactServiceFragment extends MainHeaderFragment {

    private CustomToolBar toolBar;
    private TextView tvContact;
    private TextView tvJoin;
    private FrameLayout mAdBanner;
    private LinearLayout mLlAdBanner;
    /**
     * Created on first use and then reused, with only its image URL replaced on each click.
     */
    private JoinWxGroupDialog mDialog;
    /**
     * Revealed together with the online-service button; its click opens a CopyUrlDialog.
     */
    private TextView mTvNoStart;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_contact_service;
    }


    public static ContactServiceFragment newInstance() {

        return new ContactServiceFragment();
    }

    @Override
    protected void initData() {
        ContactServiceManager.getInstance().fetchContact(1, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean bean) {
                // Reveals the group button only when entry 1 arrives, since onError does nothing;
                // an empty button name keeps the layout's own text.
                tvJoin.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getBtnName())) {
                    tvJoin.setText(bean.getBtnName());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        ContactServiceManager.getInstance().fetchContact(6, new ContactServiceManager.ContactCallback() {
            @Override
            public void onSuccess2(ContactServiceBean bean) {
                tvContact.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getBtnName())) {
                    tvContact.setText(bean.getBtnName());
                }

                // The help text is tied to entry 6, so it appears only when the online-service
                // entry loads.
                mTvNoStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {

            }
        });


    }

    @Override
    protected void initListener() {
        super.initListener();

        toolBar.setOnBackClickListener(this::onBackClick);
        tvJoin.setOnClickListener(this::onJoinClick);
        tvContact.setOnClickListener(this::onContactClick);
        mTvNoStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUrlDialog dialog = new CopyUrlDialog(_mActivity);
                dialog.show();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        tvJoin = findChildViewById(R.id.tv_join);
        tvContact = findChildViewById(R.id.tv_contact);
        toolBar = findChildViewById(R.id.tool_bar);
        mTvNoStart = findChildViewById(R.id.tv_noStart);
        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);

        loadBannerAd();
    }

    private void loadBannerAd() {
        // Loads the banner for the SDK banner location into mAdBanner; the wrapping layout is made
        // visible only in onAdLoaded, so a failed load leaves it as it was.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(), 0, new WzAdListener() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdLoadError(WZAdError error) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowError(WZAdError error) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onCountdown(long countdown) {

            }

            @Override
            public void onCountdownEnd(long countdown) {

            }

            @Override
            public void onAdInfoReceived(WzAdInfo adInfo) {

            }
        });
    }

    private void onJoinClick(View v) {
        // Ignore rapid repeated clicks
        if (ClickUtils.isFastDoubleClick(v))
            return;

        String type = "";
        String content = "";
        ContactServiceBean bean = ContactServiceManager.getInstance().getCachedContact(1);

        if (bean != null) {
            // Entrance type 1 shows a QR-code dialog, and any other value opens the entry's URL
            // with the JOIN_QQ_GROUP action; both record the same stat type and differ only in the
            // description text.
            if (bean.getEntranceType() == 1) {

                type = "Group_EnterComprehensive";
                content = "二维码";
                showJoinWxGroupDialog(bean);

            } else {

                type = "Group_EnterComprehensive";
                content = "链接地址";
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "JOIN_QQ_GROUP", bean.getUrl());
            }
            // The stat is recorded only when a cached entry exists, after the chosen action has
            // been started.
            DelayPutStatHelper.getInstance().putStatThrottled(type, "我的-联系客服-专属群(进入 [" + content + "])");
        }
    }

    private void onContactClick(View v) {
        sendReq();
    }

    private void sendReq() {
        // Whether to join or show a busy notice is left to ContactServiceManager; the stat is sent
        // on every click, since this path has no double-click check.
        ContactServiceManager.getInstance().joinGroupOrNotifyBusy();
        DelayPutStatHelper.getInstance().putStatThrottled("Group_EnterCustomerService", "我的-联系客服-在线客服(进入 [链接地址])");
    }

    private void showJoinWxGroupDialog(ContactServiceBean bean) {

        if (mDialog == null) {
            mDialog = new JoinWxGroupDialog(getActivity());
        }

        mDialog.setImageUrl(bean.getQrCode());
        // Queued through DialogQueueManager rather than shown directly, so it is ordered with the
        // other queued dialogs.
        DialogQueueManager.INSTANCE.addTask(getActivity(), mDialog, true);

    }

    private void onBackClick(ImageView imageView) {
        pop();
    }
}
