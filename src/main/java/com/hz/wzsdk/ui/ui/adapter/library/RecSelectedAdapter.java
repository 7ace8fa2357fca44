/*
 * Shows recommended apps as library list rows and opens a product detail page when the content
 * area is tapped. convert fills the icon, name, brief and tags, then branches on getIsRecApp. For
 * value 1 it shows a fixed growth label and binds with bindAndStartWithSource. For other values it
 * shows the distributed reward total and uses bindSilently. onRecClick reports an enter stat,
 * opens the detail screen through QuickManager and, for recommended apps only, sends an extra
 * report to RecommendManager.
 */
package com.hz.wzsdk.ui.ui.adapter.library;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

import java.util.ArrayList;
import java.util.List;

public class RecSelectedAdapter extends AdRVAdapter<RecListBean.RecBean> {

    public RecSelectedAdapter(Activity activity) {
        super(activity, R.layout.layout_library_list_item);
    }

    /**
     * First reports the enter event for the app at the selected-choice location. It then starts
     * PRODUCT_DETAIL with the app id converted to a string, using mContext from the base adapter.
     */
    private void onRecClick(RecListBean.RecBean item, View v) {
        PutStatHelper.getInstance().reportEnter(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index);
        QuickManager.INSTANCE.startWithAndroid(mContext,"PRODUCT_DETAIL",String.valueOf(item.getAppId()));
        // Only items with isRecApp equal to 1 get the extra RecommendManager action report. Its
        // version code falls back to 0 when the string is not numeric, so "23" gives 23.
        if(item.getIsRecApp() == 1){
            RecommendManager.getInstance().reportAction(item.getAppId(),RegexUtils.isNumeric(item.getAppVersionCode())? Integer.parseInt(item.getAppVersionCode()):0,"",4,item.getPackageName());
        }
    }

    /**
     * Builds a new list of tag names in their original order. A null tagList yields an empty list.
     */
    public List<String> getTagNameList(List<Tag> tagList) {
        List<String> tags = new ArrayList<>();
        if (tagList != null) {
            for (Tag t : tagList) {
                tags.add(t.getName());
            }
        }
        return tags;
    }

    @Override
    protected void convert(ViewHolder holder, RecListBean.RecBean item, int position) {
        ImageView ivAppIcon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tvAppName = (ColourTextView) holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tagListView = holder.itemView.findViewById(R.id.rcv_tags);
        TextView tvAppDesc = holder.itemView.findViewById(R.id.ctv_brief);
        AppDownloadButton appDownloadButton = holder.itemView.findViewById(R.id.ad_btn_down);
        RelativeLayout rl_content = holder.itemView.findViewById(R.id.rl_content);
        TextView tv_total_reward = holder.itemView.findViewById(R.id.tv_total_reward);

        GlideUtils.with(getContext(), item.getAppIcon(), ivAppIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        tvAppName.setText(item.getAppName());
        tvAppDesc.setText(item.getAppBrif());
        tagListView.setData(getTagNameList(item.getTags()));

        // Recommended apps, flagged by value 1, show the fixed growth text and use the
        // source-aware bind with the package name. Every other value takes the else branch.
        if (item.getIsRecApp() == 1) {
            tv_total_reward.setText("收益上涨" + "85%");
            appDownloadButton.bindAndStartWithSource(item.getAppId(),item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode())? Integer.parseInt(item.getAppVersionCode()):0,item.getAppName(),item.getAppIcon(),item.getAppDownUrl(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index,2,item.getPackageName());
        } else {
            // The total reward value is concatenated directly after the label, without going
            // through formatAmountTrimmed.
            tv_total_reward.setText("已派发" + item.getTotalShowRewardAmount());
            appDownloadButton.bindSilently(item.getAppId(),item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode())? Integer.parseInt(item.getAppVersionCode()):0,item.getAppName(),item.getAppIcon(),item.getAppDownUrl(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index);
        }
        // Setting the listener on every bind replaces any listener left from a recycled row, so
        // each tap acts on the item bound most recently.
        rl_content.setOnClickListener(v -> onRecClick(item, v));
    }
}
