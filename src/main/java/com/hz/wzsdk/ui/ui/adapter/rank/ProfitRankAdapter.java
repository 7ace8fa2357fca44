/*
 * Binds revenue-ranking entries into a recycler list with a three-slot gold, silver and bronze
 * podium, followed by numbered rows that show each app's reward amount. The two ints given at
 * construction pick, through getPutId, the statistics location used for the download buttons and
 * for tap reports, so every statistic from one adapter instance goes to the same location.
 * rankTopConvert fills the podium and convert fills one row. Both route a tap through
 * PutStatHelper.reportEnter and then to QuickManager's product detail page, keyed by the app id.
 */
package com.hz.wzsdk.ui.ui.adapter.rank;

import android.app.Activity;
import android.util.Log;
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

public class ProfitRankAdapter extends RankListAdapter<CommonBaseRankListBean.CommonRankItemBean> {

    /**
     * Set only by the constructor. Together the two fields select the statistics location in
     * getPutId, and fragment types other than 1, 2 and 3 give location 0.
     */
    private int mFragmentType = 0;
    private int mType = 0;

    public ProfitRankAdapter(Activity context,int fragmentType,int type) {
        super(context, R.layout.layout_rank_profit_list_item, R.layout.layout_rank_base_top);
        mType = type;
        mFragmentType = fragmentType;
    }

    /**
     * Maps the fragment type and list type to a statistics location. Fragment type 1 always gives
     * the home revenue list. Type 2 gives the revenue list and type 3 the new list; each is
     * narrowed to games for list type 1 or apps for list type 2, and falls back to the all list
     * otherwise. For example, fragmentType 2 with type 1 returns the revenue-game index, and with
     * type 0 the revenue-all index.
     */
    private int getPutId(){
        int putId = 0;
        if(mFragmentType == 1){
            putId = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_REVENUELIST.index;
        }else if(mFragmentType == 2){
            putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_REVENUELIST_ALL.index;
            if(mType == 1){
                putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_REVENUELIST_GAME.index;
            }else if(mType == 2){
                putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_REVENUELIST_APP.index;
            }
        }else if(mFragmentType == 3){
            putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_ALL.index;
            if(mType == 1){
                putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_GAME.index;
            }else if(mType == 2){
                putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_NEWLIST_APP.index;
            }
        }
        // The result is recomputed on every call, but its inputs never change after construction,
        // so it is fixed for each adapter.
        return putId;
    }

    /**
     * Fills the podium from at most three items, with item 0 in gold. A longer list makes the
     * indexed lookups throw IndexOutOfBoundsException.
     */
    @Override
    protected void rankTopConvert(RVAdapter.ViewHolder holder, List<CommonBaseRankListBean.CommonRankItemBean> list) {
        List<TextView> mNameList = new ArrayList<>();
        List<MultipleTextView> mMoneyList = new ArrayList<>();
        List<ImageView> mAvatarList = new ArrayList<>();
        List<AppDownloadButton> mAdBtnList = new ArrayList<>();
        List<RelativeLayout> mRlList = new ArrayList<>();

        // These lists run gold, silver, bronze, so index i matches list.get(i).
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

        // Containers run bronze, silver, gold. Index 2 - i therefore maps item i to its slot, and
        // the lowest indexes are the ones left empty.
        RelativeLayout bronzeRl = holder.itemView.findViewById(R.id.rl_bronze);
        RelativeLayout sliverRl = holder.itemView.findViewById(R.id.rl_sliver);
        RelativeLayout goldRl = holder.itemView.findViewById(R.id.rl_gold);
        mRlList.add(bronzeRl);
        mRlList.add(sliverRl);
        mRlList.add(goldRl);

        // Filled slots are reset to VISIBLE, since a recycled holder may carry slots hidden by an
        // earlier, shorter list.
        for (int i = 0; i < list.size(); i++) {
            setTopAvatarAndData(list.get(i), mAvatarList.get(i), mNameList.get(i), mAdBtnList.get(i), mMoneyList.get(i));
            mRlList.get(2 - i).setVisibility(View.VISIBLE);
        }
        // With two items only index 0, bronze, is hidden; with none, all three are hidden.
        if (list.size() < 3) {
            for (int i = 0; i < 3 - list.size(); i++) {
                mRlList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds one podium slot with the reward amount as the money text. Unlike the new-rank podium,
     * it sets only the content text of the money view, not a prefix or suffix. Tapping the avatar
     * reports the entry under getPutId and opens the product detail page.
     */
    public void setTopAvatarAndData(@NonNull final CommonBaseRankListBean.CommonRankItemBean item, final ImageView avatar, @NonNull TextView name, @NonNull AppDownloadButton adBtn, @NonNull MultipleTextView money) {
        GlideUtils.with(getContext(),
                item.getAppIcon(),
                avatar,
                (int) ResUtils.getDimens(R.dimen.dp_13),R.drawable.ic_defult_icon);
        name.setText(item.getAppName());
        // Version codes that are not numeric are passed as 0, and the statistics location comes
        // from getPutId.
        adBtn.bindQuick(item.getAppId(), item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0, item.getAppName(), item.getAppIcon(), item.getAppDownUrl(),getPutId());
        money.setContentText(item.getTotalShowRewardAmount());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(),getPutId());
                QuickManager.INSTANCE.startWithAndroid(mContext,"PRODUCT_DETAIL",String.valueOf(item.getAppId()));
            }
        });
    }

    /**
     * Binds a numbered row. The number shown is the item's own ranking field, not the adapter
     * position, so the label follows the data rather than the row index.
     */
    @Override
    protected void convert(RVAdapter.ViewHolder holder, final CommonBaseRankListBean.CommonRankItemBean item, final int position) {
        ColourTextView position_tv = holder.itemView.findViewById(R.id.ctv_id);
        ImageView appIcon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView appName = holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tagListView = holder.itemView.findViewById(R.id.rcv_tags);
        MultipleTextView money = holder.itemView.findViewById(R.id.ctv_money);
        AppDownloadButton appDownload = holder.itemView.findViewById(R.id.ad_btn_down);
        RelativeLayout rlContent = holder.itemView.findViewById(R.id.rl_content);
        RelativeLayout rlMain = holder.itemView.findViewById(R.id.rl_main);

        // The main row layout is the tap target for the whole row.
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the app id, the name and the position captured when this row was bound.
                Log.e("pgaipc667",item.getAppId() + " --- " + item.getAppName() + " --- " + position);
                PutStatHelper.getInstance().reportEnter(item.getAppId(),getPutId());
                QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });

        position_tv.setText(String.valueOf(item.getRanking()));
        GlideUtils.with(getContext(), item.getAppIcon(), appIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        appName.setText(item.getAppName());
        money.setContentText(item.getTotalShowRewardAmount());
        tagListView.setData(getTagNameList(item.getTags()));
        // The download button gets the same version-code fallback of 0 and the same getPutId
        // location as the podium slots.
        appDownload.bindQuick(item.getAppId(), item.getPackageName(), RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0, item.getAppName(), item.getAppIcon(), item.getAppDownUrl(),getPutId());
    }
}
