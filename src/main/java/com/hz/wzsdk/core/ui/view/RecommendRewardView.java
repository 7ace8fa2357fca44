/*
 * Shows one randomly picked app from the recommendation list shared through RecommendManager, with
 * its icon, its name and an action button. It also reports display and click actions, using a code
 * chosen by the scene type. refreshView decides what is visible: it hides the content when a click
 * cap is reached, when the list is empty, or when neither eCPM check nor the frontEndRec flag
 * passes. Closing removes the shown entry from the shared list itself, so that entry is gone for
 * every reader of the list. Call setSceneType before refreshView, or no display report is sent.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;

import java.util.List;
import java.util.Random;

/**
 * 推荐奖励视图
 */
public class RecommendRewardView extends RelativeLayout {


    private ImageView appLogoView;
    private TextView appNameText;
    private TextView makeMoneyText;
    private TextView titleText;
    private RelativeLayout contentLayout;
    private ImageView closeView;

    private RewardPopupCallback callback;
    private String sceneType;
    /**
     * Index into the shared list of the item picked by the last refreshView. It starts at 0, so a
     * close before any refresh targets the first entry.
     */
    private int randomIndex = 0;
    /**
     * Set to randomIndex when close is pressed and -1 before that.
     */
    private int clickedIndex = -1;
    /**
     * Stays null until refreshView shows an item; while it is null, the action button only shows a
     * toast.
     */
    private RecommendNodesBean.ListBean currentItem;
    /**
     * Read from the dialogType attribute, with a default of 0. Nothing else in this class reads
     * it.
     */
    private int dialogType = 0;


    /**
     * hide is called only on close-triggered refreshes that end with nothing to show.
     * onRewardClicked is called after the action button handles a present item. This class never
     * calls show.
     */
    public interface RewardPopupCallback {
        void hide();

        void show();

        void onRewardClicked();
    }

    public RecommendRewardView(Context context) {
        this(context, null);
    }

    public RecommendRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommendedNodesView);
        dialogType = typedArray.getInt(R.styleable.RecommendedNodesView_dialogType, 0);
        typedArray.recycle();
        // Inflating with this view as the root attaches the layout's children, so this must run
        // before initViews looks them up.
        LayoutInflater.from(context).inflate(R.layout.layout_recommended_reward, this);
        initViews();
    }


    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        closeView = findViewById(R.id.iv_close);
        appLogoView = findViewById(R.id.iv_app_logo);
        appNameText = findViewById(R.id.tv_app_name);
        makeMoneyText = findViewById(R.id.tv_make_money);
        titleText = findViewById(R.id.mtv_title);
        // The title defaults to the popup title of the first list entry, if there is one. setTitle
        // can replace it later.
        RecommendNodesBean data = RecommendManager.getInstance().recommendNodesBean;
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            titleText.setText(data.getList().get(0).getPopupTitle());
        }
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedIndex = randomIndex;
                RecommendNodesBean data = RecommendManager.getInstance().recommendNodesBean;
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // Reports action code 1 for the entry on screen and then removes it. Example:
                    // with 3 entries and randomIndex 2, entry 2 is reported and removed, and
                    // refreshView then picks from indexes 0 to 1.
                    RecommendManager.getInstance().reportAction(data.getList().get(clickedIndex).getAppId(),
                            data.getList().get(clickedIndex).getAppVersionCode(), data.getList().get(clickedIndex).getAppVersionName(), 1, data.getList().get(clickedIndex).getPackageName());
                    // 关闭后移除当前展示的推荐应用
                    if (clickedIndex != -1) {
                        RecommendManager.getInstance().recommendNodesBean.getList().remove(clickedIndex);
                    }
                }
                // Passes true so the host's hide runs if nothing is left or the cap is reached.
                refreshView(true);
            }
        });

        makeMoneyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentItem != null) {
                    String packageName = currentItem.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        // An installed app is launched. Otherwise the product detail page opens,
                        // with the app id passed as a string.
                        boolean appInstalled = AppUtils.isInstallApp(packageName);
                        if (appInstalled) {
                            AppUtils.launchApp(packageName);
                        } else {
                            QuickManager.INSTANCE.startWz(getContext(), "PRODUCT_DETAIL", currentItem.getAppId() + "");
                        }
                    }
                    // The callback fires even when the package name is empty and nothing was
                    // opened.
                    if (callback != null) {
                        callback.onRewardClicked();
                    }
                    // Each known scene reports its own code (12, 14 or 8) and raises the stored
                    // click counter that refreshView compares with popupMaxClickNum. Any other
                    // scene type reports nothing and is not counted.
                    if (!TextUtils.isEmpty(sceneType)) {
                        if (TextUtils.equals(sceneType, "looklook")) {
                            RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(), currentItem.getAppVersionName(), 12, currentItem.getPackageName());
                            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        } else if (TextUtils.equals(sceneType, "game")) {
                            RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(), currentItem.getAppVersionName(), 14, currentItem.getPackageName());
                            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        } else if (TextUtils.equals(sceneType, "floatRed")) {
                            RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(), currentItem.getAppVersionName(), 8, currentItem.getPackageName());
                            TodaySpUtils.putInt("clickPopopDownload", TodaySpUtils.getInt("clickPopopDownload", 0) + 1);
                        }
                    }
                } else {
                    ToastUtils.toast("暂无推荐应用");
                }
            }
        });
    }

    /**
     * The dialog's reward title over the recommendation.
     */
    public void setTitle(String title) {
        // A null title is ignored, so the current text stays.
        if (titleText != null && title != null) {
            titleText.setText(title);
        }
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setCallback(RewardPopupCallback callback) {
        this.callback = callback;
    }

    /**
     * isClosbtn is true only from the close button, and it gates the call to hide.
     */
    public void refreshView(boolean isClosbtn) {
        RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;
        // The cap applies only when popupMaxClickNum is above 0. Either the config's clickNum or
        // the stored counter reaching it hides the content. Example: with a max of 3 and a counter
        // of 3, the content is hidden.
        if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0) {
            if (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum()) {
                Logger2.debug2("单日推荐点击数大于最大点击上限");
                contentLayout.setVisibility(GONE);
                if (callback != null && isClosbtn) {
                    callback.hide();
                }
                return;
            }
        }
        RecommendNodesBean data = RecommendManager.getInstance().recommendNodesBean;
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            contentLayout.setVisibility(GONE);
            if (callback != null && isClosbtn) {
                callback.hide();
            }
        } else {
            // If none of the three conditions holds, the content is hidden, but hide is not
            // called, even on close.
            if (RecommendManager.getInstance().checkRewardEcpm()
                    || RecommendManager.getInstance().checkFullEcpm()
                    || FlowPolicyManager.getInstance().frontEndRec == 1) {
                contentLayout.setVisibility(VISIBLE);
                List<RecommendNodesBean.ListBean> listData = data.getList();
                // nextInt(size) gives a value from 0 to size-1, and the check above ensures size
                // is at least 1.
                randomIndex = new Random().nextInt(listData.size());
                currentItem = listData.get(randomIndex);
                // The last argument is 7dp converted to pixels for the screen's density.
                GlideUtils.with(getContext(), currentItem.getAppIcon(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                appNameText.setText(currentItem.getAppName());
                // Display reports use codes 11, 13 and 7, next to click codes 12, 14 and 8 for the
                // same scenes. Showing an item never raises the click counter.
                if (!TextUtils.isEmpty(sceneType)) {
                    if (TextUtils.equals(sceneType, "looklook")) {
                        RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(), currentItem.getAppVersionName(), 11, currentItem.getPackageName());
                    } else if (TextUtils.equals(sceneType, "game")) {
                        RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(), currentItem.getAppVersionName(), 13, currentItem.getPackageName());
                    } else if (TextUtils.equals(sceneType, "floatRed")) {
                        RecommendManager.getInstance().reportAction(currentItem.getAppId(), currentItem.getAppVersionCode(), currentItem.getAppVersionName(), 7, currentItem.getPackageName());
                    }
                }
            } else {
                contentLayout.setVisibility(GONE);
            }
        }
    }

}
