/*
 * Builds a header bar for an app detail page with an icon, name, description, download, close and
 * share buttons. It is filled in one of two ways. setNodeInfo binds a NodesInfo, which sets an app
 * id that is also used for sharing. setData and updateData set a name and notice, and share with
 * the SDK's own app id. Whether the description and download button show depends on that app id
 * and is recomputed by updateState, which also re-attaches the click handlers. Close and share do
 * nothing until a host Activity is set, and their outcomes reach the caller through
 * NodeActionListener.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.H5StyleExitDialog;

public class NodeHeadView extends LinearLayout {

    /**
     * Stays null unless setNodeInfo runs. It decides whether the description and download button
     * show, and whether icon and download taps do anything.
     */
    private String appId;
    private String appName;
    private String descText;
    private String extraInfo;

    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private AddCustomServiceView customServiceView;
    private ImageView closeView;
    private ImageView shareView;
    private RelativeLayout titleLayout;
    private ImageView downloadView;
    private TextView lineView;
    /**
     * Holds the node's app id after setNodeInfo, but updateData overwrites it with the SDK app id.
     */
    private String shareAppId;

    private Activity hostActivity;
    private NodeActionListener actionListener;
    /**
     * Passed to the exit dialog. Only setData and updateData set it, so it is null after
     * setNodeInfo alone.
     */
    private String sourceTag;
    private View spaceView;

    public NodeHeadView(Context context) {
        this(context, null);
    }

    public NodeHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this view, which initViews
        // needs before it can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_node_head, this);
        initViews();
    }

    private void initViews() {
        spaceView = findViewById(R.id.space);
        // The spacer is shown for every SDK type except 2.
        spaceView.setVisibility(GONE);
        if (ContentConfig.getWz_sdk_type() != 2){
            spaceView.setVisibility(VISIBLE);
        }
        titleLayout = findViewById(R.id.rl_node_title);
        iconView = findViewById(R.id.iv_node_icon);
        nameView = findViewById(R.id.tv_node_name);
        descView = findViewById(R.id.tv_node_desc);
        closeView = findViewById(R.id.iv_node_close);
        shareView = findViewById(R.id.iv_node_share);
        downloadView = findViewById(R.id.iv_node_download);
        lineView = findViewById(R.id.tv_line);
        customServiceView = findViewById(R.id.acsv);
        // At construction appId is still null, so the description and download button start
        // hidden.
        updateState();
    }

    private void updateState() {
        if (TextUtils.isEmpty(appId)) {
            if (descView != null) {
                descView.setVisibility(GONE);
            }
            if (downloadView != null) {
                downloadView.setVisibility(GONE);
            }
        } else {
            if (descView != null) {
                descView.setVisibility(VISIBLE);
            }
            if (downloadView != null) {
                downloadView.setVisibility(VISIBLE);
            }
        }
        // A non-empty notice makes the description visible even when no app id is set. This
        // overrides the hiding done just above.
        if (!TextUtils.isEmpty(this.descText)) {
            descView.setVisibility(VISIBLE);
            descView.setText(descText);
        }
        // Each call replaces the earlier listeners, so repeated calls do not stack handlers.
        iconView.setOnClickListener(this::handleIconClick);
        downloadView.setOnClickListener(this::handleDownloadClick);
        closeView.setOnClickListener(this::handleCloseClick);
        shareView.setOnClickListener(this::handleShareClick);
    }

    private void handleShareClick(View v) {
        // The guard checks hostActivity, but the share call below casts the view's own context to
        // Activity.
        if (hostActivity == null) {
            return;
        }
        // Drops a second tap that arrives too soon after the first.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        ShareManager.INSTANCE.share((Activity) getContext(), this.shareAppId, ShareLoc.APP_DETAIL, new HZShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCancel() {
                if (actionListener != null) {
                    // A cancel is reported as a failure, with a fixed message instead of an error
                    // string.
                    actionListener.onShareFailed("取消分享");
                }
            }

            @Override
            public void onResult() {
                if (actionListener != null) {
                    actionListener.onShareSucceeded();
                }
            }

            @Override
            public void onError(String error) {
                if (actionListener != null) {
                    actionListener.onShareFailed(error);
                }
            }

        });
    }

    private void handleCloseClick(View v) {
        if (hostActivity == null) {
            return;
        }
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        showExitDialog();
    }

    private void handleIconClick(View v) {
        // Icon and download taps open the same product-detail page, with "auto" appended to the
        // id. For example, appId "123" becomes "123auto".
        if (ClickUtils.isFastDoubleClick(v) || TextUtils.isEmpty(this.appId)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", this.appId + "auto");
    }

    private void handleDownloadClick(View v) {
        if (ClickUtils.isFastDoubleClick(v) || TextUtils.isEmpty(this.appId)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", this.appId + "auto");
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * Delegates with an empty notice, so the description shows only when an app id is already set.
     * roundRes becomes the icon background.
     */
    public void setData(String sourceTag, Activity activity, int roundRes, String appName, NodeActionListener listener) {
        this.hostActivity = activity;
        this.sourceTag = sourceTag;
        updateData(sourceTag, activity, roundRes, appName, "", listener);
    }

    public void setNodeInfo(Activity activity, NodesInfo info, NodeActionListener listener) {
        // hostActivity is kept even when info is null and the method returns early.
        this.hostActivity = activity;
        if (info == null) {
            Log.e("pgaipcnodehead", "初始化异常。请传入appid");
            return;
        }
        this.appId = info.getAppId();
        this.shareAppId = this.appId;
        // initViews also runs updateState, which resets visibility before bindNodeInfo sets it
        // again.
        if (iconView == null || nameView == null || descView == null || closeView == null ||
                shareView == null || titleLayout == null || downloadView == null || lineView == null) {
            initViews();
        }
        actionListener = listener;
        bindNodeInfo(info);
    }

    public void setIconVisibility(int visibility) {
        if (iconView != null) {
            iconView.setVisibility(visibility);
        }
    }

    public void showExitDialog() {
        // Does nothing without a host Activity. A finishing or destroyed Activity is skipped so
        // the dialog is never shown on a window that is going away.
        if (hostActivity != null) {
            if (hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            H5StyleExitDialog exitDialog = new H5StyleExitDialog(hostActivity, sourceTag, new H5StyleExitDialog.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Finishing the dialog is the only path that reaches onClose.
                    if (actionListener != null) {
                        actionListener.onClose();
                    }
                }

            });
            exitDialog.show();
        }
    }


    public interface NodeActionListener {
        /**
         * 分享成功
         */
        void onShareSucceeded();

        /**
         * Receives either the share error text or the fixed cancel message.
         */
        void onShareFailed(String msg);

        /**
         * 关闭页面
         */
        void onClose();
    }

    /**
     * @param sourceTag  来源页面
     * @param marginRes  图标背景
     * @param appName    app名称
     * @param notice     描述文字
     * @param listener   事件回调
     */
    public void updateData(String sourceTag, Activity activity, int marginRes, String appName,
                           String notice, NodeActionListener listener) {
        // These are set before the try block, so they stay set even if a later step throws.
        this.hostActivity = activity;
        this.sourceTag = sourceTag;
        // Any exception is printed and swallowed, which can leave the header partly updated
        // without the caller knowing.
        try {
            this.appName = appName;
            this.descText = notice;
            this.actionListener = listener;
            // This replaces the node's app id if setNodeInfo ran earlier.
            this.shareAppId = TokenManager.getSdkAppId();
            if (iconView == null || nameView == null || descView == null || closeView == null ||
                    shareView == null || titleLayout == null || downloadView == null || lineView == null) {
                initViews();
            }
            nameView.setText(appName);
            // A null appName still produces a label, because string concatenation turns it into
            // "null". The empty check then hides the button.
            customServiceView.setFunction(this.appName + "顶部按钮");
            if (TextUtils.isEmpty(this.appName)) {
                customServiceView.hide();
            }
            // updateState repeats this step right after, and may also re-show the description when
            // the notice is not empty.
            if (TextUtils.isEmpty(appId)) {
                downloadView.setVisibility(GONE);
                descView.setVisibility(GONE);
            } else {
                downloadView.setVisibility(VISIBLE);
                descView.setVisibility(VISIBLE);
            }
            updateState();
            // For this source the whole header is hidden. It is shown only when the dynamic
            // config's cplvideo entry reports isPageclose equal to 1, and any null along that
            // chain keeps it hidden.
            if ("OPEN_CPL_LOOK_GIFT_EARN".equals(sourceTag)) {
                setVisibility(GONE);
                NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
                if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getCplvideo() != null && newDynamicConfig.getAppIn().getCplvideo().getIsPageclose() == 1) {
                    setVisibility(VISIBLE);
                }
            }
            // Zero keeps the icon's current background, and any other value is used as a drawable
            // resource id.
            if (marginRes != 0) {
                iconView.setBackground(getResources().getDrawable(marginRes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置节点数据
     *
     * @param info 节点信息
     */
    public void bindNodeInfo(NodesInfo info) {
        // info must not be null here. setNodeInfo checks for null before calling this, but direct
        // callers must check themselves. Unlike the other paths, this method does not call
        // updateState.
        GlideUtils.with(getContext(), info.getAppIcon(), iconView, 0, R.drawable.ic_defult_icon);
        nameView.setText(info.getAppName());
        customServiceView.setFunction(info.getAppName() + "顶部按钮");
        // Active 0 hides the description and download button, and the package check below keeps
        // them hidden.
        if (info.getActive() == 0) {
            descView.setVisibility(GONE);
            downloadView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            downloadView.setVisibility(VISIBLE);
        }
        // The text depends on whether the node's package is installed, and it is set whatever the
        // visibility is.
        if (AppUtils.isInstallApp(info.getPackageName())) {
            descView.setText("打开APP赚更多");
        } else {
            descView.setText("下载APP赚更多");
        }

        // This check runs last, so it sets the final visibility of the description and download
        // button. Both are hidden when the node's package is this app, and otherwise shown only for
        // active nodes.
        if (AppUtils.getPackageName().equals(info.getPackageName())) {
            descView.setVisibility(GONE);
            downloadView.setVisibility(GONE);
        } else if (info.getActive() != 0) {
            descView.setVisibility(VISIBLE);
            downloadView.setVisibility(VISIBLE);
        }
    }


}
