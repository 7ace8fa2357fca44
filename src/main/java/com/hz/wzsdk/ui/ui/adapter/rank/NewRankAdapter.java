/*
 * Binds app-ranking entries into a recycler list that shows the first entries as a gold, silver
 * and bronze podium and the rest as ordinary rows. rankTopConvert fills the podium from a short
 * list and convert fills one row per item. Both load the icon through GlideUtils and bind an
 * AppDownloadButton with the app's id, package, version code, name, icon and download url. A tap
 * reports an entry statistic and then opens the product detail page through QuickManager, always
 * with the new-list all location.
 */
package com.hz.wzsdk.ui.ui.adapter.rank;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.List;

public class NewRankAdapter extends RankListAdapter<CommonBaseRankListBean.CommonRankItemBean> {

    public NewRankAdapter(Activity context) {
        super(context, R.layout.layout_library_list_item, R.layout.layout_rank_base_top);
    }

    /**
     * Fills the podium from at most three items, with element 0 going to the gold slot. A list
     * longer than three makes the indexed lookups below throw IndexOutOfBoundsException. Slots
     * without an item are made INVISIBLE rather than GONE, so the podium keeps its layout.
     */
    @Override
    protected void rankTopConvert(RVAdapter.ViewHolder holder, List<CommonBaseRankListBean.CommonRankItemBean> list) {
        List<TextView> mNameList = new ArrayList<>();
        List<MultipleTextView> mMoneyList = new ArrayList<>();
        List<ImageView> mAvatarList = new ArrayList<>();
        List<AppDownloadButton> mAdBtnList = new ArrayList<>();
        List<RelativeLayout> mRlList = new ArrayList<>();

        // The avatar, name, button and money lists are built in gold, silver, bronze order, so
        // index i matches list.get(i).
        ImageView goldAvatar = holder.itemView.findViewById(R.id.iv_gold_avatar);
        ImageView sliverAvatar = holder.itemView.findViewById(R.id.iv_sliver_avatar);
        ImageView bronzeAvatar = holder.itemView.findViewById(R.id.iv_bronze_avatar);
        mAvatarList.add(goldAvatar);
        mAvatarList.add(sliverAvatar);
        mAvatarList.add(bronzeAvatar);

        TextView goldName = holder.itemView.findViewById(R.id.ctv_gold_name);
        TextView sliverName = holder.itemView.findViewById(R.id.ctv_sliver_name);
        TextView bronzeName = holder.itemView.findViewById(R.id.ctv_bronze_name);
        mNameList.add(goldName);
        mNameList.add(sliverName);
        mNameList.add(bronzeName);

        AppDownloadButton goldAdBtn = holder.itemView.findViewById(R.id.btn_gold);
        AppDownloadButton sliverAdBtn = holder.itemView.findViewById(R.id.btn_sliver);
        AppDownloadButton bronzeAdBtn = holder.itemView.findViewById(R.id.btn_bronze);
        mAdBtnList.add(goldAdBtn);
        mAdBtnList.add(sliverAdBtn);
        mAdBtnList.add(bronzeAdBtn);

        MultipleTextView goldMoney = holder.itemView.findViewById(R.id.mtv_gold_money);
        MultipleTextView sliverMoney = holder.itemView.findViewById(R.id.mtv_sliver_money);
        MultipleTextView bronzeMoney = holder.itemView.findViewById(R.id.mtv_bronze_money);
        mMoneyList.add(goldMoney);
        mMoneyList.add(sliverMoney);
        mMoneyList.add(bronzeMoney);

        // The container list is built in the opposite order, bronze first. Index 2 - i then finds
        // the container of item i, and the low indexes are the slots a short list leaves empty.
        RelativeLayout bronzeRl = holder.itemView.findViewById(R.id.rl_bronze);
        RelativeLayout sliverRl = holder.itemView.findViewById(R.id.rl_sliver);
        RelativeLayout goldRl = holder.itemView.findViewById(R.id.rl_gold);
        mRlList.add(bronzeRl);
        mRlList.add(sliverRl);
        mRlList.add(goldRl);

        // Each filled slot is set VISIBLE again, because a recycled holder may still have it
        // hidden from an earlier, shorter list.
        for (int i = 0; i < list.size(); i++) {
            setTopAvatarAndData(list.get(i), mAvatarList.get(i), mNameList.get(i), mAdBtnList.get(i), mMoneyList.get(i));
            // Item 0 shows the gold container at index 2, item 1 silver at 1, and item 2 bronze at
            // 0.
            mRlList.get(2 - i).setVisibility(View.VISIBLE);
        }
        // Hides the first 3 - size containers. With one item, indexes 0 and 1 (bronze and silver)
        // are hidden and gold stays; with an empty list all three are hidden.
        if (list.size() < 3) {
            for (int i = 0; i < 3 - list.size(); i++) {
                mRlList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds one podium slot: the icon with a default placeholder, the name, the download button,
     * and the play count followed by the hot-earn label. Tapping the avatar reports an entry and
     * opens the product detail page for the item's app id.
     */
    public void setTopAvatarAndData(@NonNull final CommonBaseRankListBean.CommonRankItemBean item, final ImageView avatar, @NonNull TextView name, @NonNull AppDownloadButton adBtn, @NonNull MultipleTextView money) {
        GlideUtils.with(getContext(),
                item.getAppIcon(),
                avatar,
                (int) ResUtils.getDimens(R.dimen.dp_13), R.drawable.ic_defult_icon);
        name.setText(item.getAppName());
        // A version code that is not numeric is passed as 0 instead of being parsed.
        adBtn.bindQuick(item.getAppId(), item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0, item.getAppName(), item.getAppIcon(), item.getAppDownUrl(), PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_ALL.index);
        money.setPrefixText("");
        money.setContentText(item.getTotalShowPlayNum());
        money.setSuffixText(ResUtils.getString(R.string.hzwz_text_hot_earn));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(),PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_ALL.index);
                QuickManager.INSTANCE.startWithAndroid(mContext,"PRODUCT_DETAIL",String.valueOf(item.getAppId()));
            }
        });
    }

    /**
     * Binds an ordinary row. Unlike the podium, the icon load passes no placeholder drawable, and
     * the tap target is the row's content layout rather than the avatar.
     */
    @Override
    protected void convert(RVAdapter.ViewHolder holder, final CommonBaseRankListBean.CommonRankItemBean item, int position) {
        ImageView appIcon = holder.itemView.findViewById(R.id.riv_app_icon);
        ColourTextView appName = holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tagListView = holder.itemView.findViewById(R.id.rcv_tags);
        TextView ctvBrief = holder.itemView.findViewById(R.id.ctv_brief);
        AppDownloadButton appDowload = holder.itemView.findViewById(R.id.ad_btn_down);
        RelativeLayout rlContent = holder.itemView.findViewById(R.id.rl_content);

        GlideUtils.with(getContext(), item.getAppIcon(), appIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        appName.setText(item.getAppName());
        ctvBrief.setText(item.getAppBrif());
        tagListView.setData(getTagNameList(item.getTags()));
        appDowload.bindQuick(item.getAppId(), item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0, item.getAppName(), item.getAppIcon(), item.getAppDownUrl(), PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_ALL.index);
        // The listener captures this row's item, so a rebound holder gets a fresh listener that
        // points at its new item.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(),PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_ALL.index);
                QuickManager.INSTANCE.startWithAndroid(mContext,"PRODUCT_DETAIL",String.valueOf(item.getAppId()));
            }
        });
    }
}
