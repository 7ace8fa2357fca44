/*
 * Binds product entries into list rows in one of two styles. When an entry has a hall left
 * description, the row shows a plain text button, the hall descriptions and label tags. Otherwise
 * it shows the distributed-reward total, the brief, the entry's tag names and a download button
 * whose statistics location comes from the constructor's type and group type. Recommended entries
 * replace the reward text with a fixed line in both styles, and in the second style they bind the
 * button through the fuller bind call. Icon and name are set last for both styles.
 */
package com.hz.wzsdk.ui.ui.adapter.product;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends AdRVAdapter<ProductBean> {
    /**
     * 1 for games, 2 for apps; together with mGroupType it picks the download button's statistics
     * location.
     */
    private int mType;
    /**
     * 1, 2 and 3 select the profit, hot and new locations. Any other value, or a type other than 1
     * or 2, leaves the location at 0.
     */
    private int mGroupType;

    public ProductListAdapter(Activity activity, int type, int groupType) {
        super(activity, R.layout.layout_product_list_item);
        mType = type;
        mGroupType = groupType;
    }

    /**
     * 得到带单位（元）的奖励数值文本
     */
    public String getPreWardStr(float preWard) {
        // Uses float-to-string concatenation, so 2f becomes "2.0" followed by the unit resource
        // text.
        StringBuilder ward = new StringBuilder(preWard + ResUtils.getString(R.string.hzwz_text_yuan));
        return ward.toString();
    }

    /**
     * 得到标签名称列表
     */
    public List<String> getTagNameList(List<Tag> tags) {
        List<String> tagNames = new ArrayList<>();
        // A null tag list yields an empty list rather than null. Names keep the input order.
        if (tags == null) {
            return tagNames;
        }
        for (Tag tag : tags) {
            tagNames.add(tag.getName());
        }
        return tagNames;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, ProductBean item, int position) {
        ImageView ivIcon = (ImageView) holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_app_name);
        TagListView tagListView = (TagListView) holder.itemView.findViewById(R.id.rcv_tags);
        TextView tvBrief = (TextView) holder.itemView.findViewById(R.id.tv_brief);
        TextView tvTotalReward = (TextView) holder.itemView.findViewById(R.id.tv_total_reward);
        AppDownloadButton adBtnDown = (AppDownloadButton) holder.itemView.findViewById(R.id.ad_btn_down);
        TextView mTvBtn = (TextView) holder.itemView.findViewById(R.id.tv_btn);

        //应用大厅样式
        if (!TextUtils.isEmpty(item.getHallLeftDesc())) {
            mTvBtn.setVisibility(View.VISIBLE);
            adBtnDown.setVisibility(View.GONE);
            // Recommended entries (flag 1) show a fixed rate-increase line in place of the hall
            // description.
            if (item.getIsRecApp() == 1) {
                tvTotalReward.setText("收益上涨85%");
            } else {
                tvTotalReward.setText(item.getHallLeftDesc());
            }
            tvBrief.setText(item.getHallRightDesc());
            tagListView.setData(item.getLabelDesc());
        } else {
            // Removes any drawables around the name so a recycled row starts without them in this
            // style.
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvName.setCompoundDrawablePadding(0);
            //总奖励
            if (item.getIsRecApp() == 1) {
                tvTotalReward.setText("收益上涨85%");
            } else {
                tvTotalReward.setText(ResUtils.getString(R.string.hzwz_text_distributed) + item.getTotalShowRewardAmount());
            }
            mTvBtn.setVisibility(View.GONE);
            adBtnDown.setVisibility(View.VISIBLE);
            // Stays 0 unless type and group type match one of the six combinations below.
            int index = 0;
            if (1 == mType) {//游戏

                if (1 == mGroupType) {
                    index = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_GAME_PROFIT.index;
                } else if (2 == mGroupType) {
                    index = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_GAME_HOT.index;
                } else if (3 == mGroupType) {
                    index = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_GAME_NEW.index;
                }
            } else if (2 == mType) {//应用

                if (1 == mGroupType) {
                    index = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_APP_PROFIT.index;
                } else if (2 == mGroupType) {
                    index = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_APP_HOT.index;
                } else if (3 == mGroupType) {
                    index = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_APP_NEW.index;
                }
            }

            // Recommended entries use the fuller bind, which adds an extra 2 and the package name
            // a second time. Others use bindQuick with the same first seven arguments. A
            // non-numeric version code is sent as 0 in both.
            if (item.getIsRecApp() == 1) {
                adBtnDown.bind(item.getAppId(),
                        item.getPackageName(),
                        RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0,
                        item.getAppName(),
                        item.getAppIcon(),
                        item.getAppDownUrl(),
                        index,
                        2,
                        item.getPackageName()
                );
            } else {
                adBtnDown.bindQuick(item.getAppId(),
                        item.getPackageName(),
                        RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0,
                        item.getAppName(),
                        item.getAppIcon(),
                        item.getAppDownUrl(),
                        index);
            }
            tvBrief.setText(item.getAppBrif());
            // Null tags give an empty list here. The default decoration is applied after the data.
            tagListView.setData(getTagNameList(item.getTags()));
            tagListView.setDefaultDecoration();
        }

        //app头像
        if (!StringUtils.isEmpty(item.getAppIcon())) {
            if (RegexUtils.isURL(item.getAppIcon())) {
                GlideUtils.with(getContext(),
                        item.getAppIcon(),
                        ivIcon,
                        (int) ResUtils.getDimens(R.dimen.dp_13));
            } else {
                GlideUtils.withAssets(getContext(),
                        item.getAppIcon(),
                        ivIcon,
                        (int) ResUtils.getDimens(R.dimen.dp_13));
            }
        }

        //app名称
        tvName.setText(item.getAppName());
    }
}
