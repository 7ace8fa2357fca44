/*
 * Shows one recommended app, picked at random from the node list held by RecommendManager, in a
 * card with icon, name, download button and popup title. The constructor reads the dialogType
 * attribute to pick the layout, fills the title from the first node and runs updateVisibility.
 * updateVisibility hides the card when a click cap is reached, the list is empty or no ecpm or
 * front-end switch allows it; otherwise it binds a random node and reports an exposure. The close
 * button reports the shown node, removes it from the shared list and runs updateVisibility again.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;

import java.util.List;
import java.util.Random;

/**
 * @desc：推荐节点弹窗
 */

public class RecommendedNodesView extends RelativeLayout {

    private RelativeLayout contentView;
    private ImageView closeButton;
    private ImageView appLogoView;
    private TextView appNameView;
    private AppDownloadButton downloadButton;
    private TextView titleView;
    private TextView subtitleView;
    private VisibilityListener listener; // 如果需要通知外部 View 的可见性变化

    /**
     * Index of the node last closed; stays -1 until the close button is pressed.
     */
    private int clickedIndex = -1; // 初始化为 -1
    /**
     * Index into the shared node list of the node bound to the card, set on each call of
     * updateVisibility that shows a node and read by the close button.
     */
    private int selectedIndex;
    /**
     * 0 picks the old layout and 1 the new one; the value is also passed to the download button
     * and chooses the exposure code.
     */
    private int dialogType = 0;

    public RecommendedNodesView(Context context) {
        this(context, null);
    }

    public RecommendedNodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取传递的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecommendedNodesView);
        dialogType = a.getInt(R.styleable.RecommendedNodesView_dialogType, 0); // 默认值为 0
        a.recycle();
        if (dialogType == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_recommended_nodes_new, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_recommended_nodes, this);
        }
        initView();
    }

    private void initView() {
        contentView = findViewById(R.id.rl_content);
        closeButton = findViewById(R.id.iv_close);
        appLogoView = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        downloadButton = findViewById(R.id.tv_app_download);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);

        // 尝试获取 RecommendedNodesBean 并处理 null 值
        RecommendNodesBean recommendedNodesBean = RecommendManager.getInstance().recommendNodesBean;
        // Title and subtitle come from the first node, not the randomly picked one; the subtitle
        // is parsed as HTML and cleared when empty.
        if (recommendedNodesBean != null && recommendedNodesBean.getList() != null && recommendedNodesBean.getList().size() > 0) {
            if (titleView != null) {
                titleView.setText(recommendedNodesBean.getList().get(0).getPopupTitle());
            }
            if (subtitleView != null) {
                if (!TextUtils.isEmpty(recommendedNodesBean.getList().get(0).getPopupSubtitle())) {
                    subtitleView.setText(Html.fromHtml(recommendedNodesBean.getList().get(0).getPopupSubtitle()));
                } else {
                    subtitleView.setText("");
                }
            }
        }

        // Passing false keeps this first check from calling the listener, which cannot have been
        // set yet inside the constructor anyway.
        updateVisibility(false); // 在初始化时检查可见性

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭按钮被点击时，移除当前节点并重新选择
                clickedIndex = selectedIndex; // 记录当前随机到的索引
                RecommendNodesBean recommendedNodesBean = RecommendManager.getInstance().recommendNodesBean;
                // 尝试获取 RecommendedNodesBean 并处理 null 值
                if (recommendedNodesBean != null && recommendedNodesBean.getList() != null && recommendedNodesBean.getList().size() > 0) {
                    // Reports action 1 for the node that was on screen, then removes it from
                    // RecommendManager's list, a change every other reader of that bean also sees.
                    RecommendManager.getInstance().reportAction(
                            recommendedNodesBean.getList().get(clickedIndex).getAppId(),
                            recommendedNodesBean.getList().get(clickedIndex).getAppVersionCode(),
                            recommendedNodesBean.getList().get(clickedIndex).getAppVersionName(),
                            1,
                            recommendedNodesBean.getList().get(clickedIndex).getPackageName());

                    if (clickedIndex != -1) {
                        // 移除当前点击的节点
                        RecommendManager.getInstance().recommendNodesBean.getList().remove(clickedIndex);
                    }
                }
                // With that node gone, another is picked from what remains, or the card hides and,
                // because true is passed, the listener is told.
                updateVisibility(true); // 关闭按钮被点击时，更新可见性
            }
        });
    }

    // 更新视图可见性
    public void updateVisibility(boolean isActionReport) {
        RecommendNodesCfgBean model = RecommendManager.getInstance().recommendNodesCfg;
        // A cap of 0 or less turns the click limit off. Example: cap 3 with today's stored count
        // at 3 hides the card even when the config count is 1.
        if (model != null && model.getPopupMaxClickNum() > 0) {
            if (model.getClickNum() >= model.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= model.getPopupMaxClickNum()) {
                LogUtils2.debug2("单日推荐点击数大于最大点击上限");
                // 如果总点击数大于配置，直接隐藏
                contentView.setVisibility(View.GONE);
                if (listener != null && isActionReport) {
                    listener.hide(); // 通知外部 View 隐藏
                }
                return; // 提前返回，后续不进行其他判断
            }
        }

        // 获取 RecommendedNodesBean 数据
        RecommendNodesBean recommendedNodesBean = RecommendManager.getInstance().recommendNodesBean;

        // 检查 RecommendedNodesBean 是否有效
        if (recommendedNodesBean != null && recommendedNodesBean.getList() != null && recommendedNodesBean.getList().size() > 0) {
            // 如果有推荐节点，检查开关条件
            if (RecommendManager.getInstance().checkRewardEcpm() || RecommendManager.getInstance().checkFullEcpm()
                    || FlowPolicyManager.getInstance().frontEndRec == 1) {
                contentView.setVisibility(View.VISIBLE); // 满足条件，显示视图
                // 更新推荐节点
                List<RecommendNodesBean.ListBean> nodes = recommendedNodesBean.getList();

                // 随机选择一个节点
                Random random = new Random();
                // The bound is the list size, so the index is in [0, size); a fresh pick is made
                // on every call, so the shown app can change each time.
                selectedIndex = random.nextInt(nodes.size()); // 存储当前随机到的索引

                RecommendNodesBean.ListBean selectedNode = nodes.get(selectedIndex);

                // 更新视图
                GlideUtils.with(getContext(), selectedNode.getAppIcon(), appLogoView, ScreenUtils.dp2px(getContext(), 7));
                appNameView.setText(selectedNode.getAppName());
                downloadButton.bind(selectedNode.getAppId(), selectedNode.getPackageName(),
                        selectedNode.getAppVersionCode(), selectedNode.getAppName(),
                        selectedNode.getAppIcon(), selectedNode.getAppDownUrl(),
                        0, dialogType, selectedNode.getAppVersionName());

                //dialogType:0-老弹窗 1-新弹窗
                if (dialogType == 1) {
                    RecommendManager.getInstance().reportAction(selectedNode.getAppId(), selectedNode.getAppVersionCode(), selectedNode.getAppVersionName(), 15, selectedNode.getPackageName());
                } else {
                    RecommendManager.getInstance().reportAction(selectedNode.getAppId(), selectedNode.getAppVersionCode(), selectedNode.getAppVersionName(), 16, selectedNode.getPackageName());
                }
            } else {
                contentView.setVisibility(View.GONE); // 不满足条件，隐藏视图
            }

        } else {
            // A missing or empty list hides the card; the listener hears of it only when this run
            // came from a close action.
            contentView.setVisibility(View.GONE); // 如果没有推荐节点，隐藏视图
            if (listener != null && isActionReport) {
                listener.hide(); // 通知外部 View 隐藏
            }
        }
    }

    // 设置可见性监听器
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    // 可见性变化的监听器接口
    public interface VisibilityListener {
        void show();

        void hide();
    }
}
