/*
 * Fills the hot ranking list in two parts. A top block shows up to three leading apps in gold,
 * silver and bronze slots, and ordinary rows show rank, icon, name, tags, hot play count and a
 * download button. Both parts bind the download button through bindQuick, reporting under a
 * statistics location chosen from the constructor's type. Tapping a top-slot icon or a row's
 * content area first reports an enter event under that location, then opens the product detail
 * screen for the app id. Both layouts are handed to the RankListAdapter base.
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
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.List;

public class HotRankAdapter extends RankListAdapter<CommonBaseRankListBean.CommonRankItemBean> {
    /**
     * 1 for games, 2 for apps, anything else for the combined list. It is read each time getPutid
     * runs, including inside click handlers.
     */
    private int mType;

    public HotRankAdapter(Activity activity, int type) {
        super(activity, R.layout.layout_rank_hot_list_item, R.layout.layout_rank_base_top);
        mType = type;
    }

    /**
     * Maps mType to the hot-list location id and defaults to the combined one, e.g. mType 3 gives
     * LOC_RANKINGLIST_HOTLIST_ALL.
     */
    private int getPutid() {
        int putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_HOTLIST_ALL.index;
        if (mType == 1) {
            //游戏，上报对应要区分下
            putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_HOTLIST_GAME.index;
        } else if (mType == 2) {
            //应用，上报对应要区分下
            putId = PutStatHelper.PutStatLocationEnumNew.LOC_RANKINGLIST_HOTLIST_APP.index;
        }
        return putId;
    }

    /**
     * 得到带单位（元）的奖励数值文本
     */
    public String getPreWardStr(float preWard) {
        // Appends a literal yuan unit to the float's string form, e.g. 3.5f gives "3.5元".
        StringBuilder ward = new StringBuilder(preWard + "元");
        return ward.toString();
    }

    @Override
    protected void rankTopConvert(RVAdapter.ViewHolder holder, List<CommonBaseRankListBean.CommonRankItemBean> dataList) {
        List<TextView> mTvNameViewList = new ArrayList<>();
        List<MultipleTextView> mMtvMoneyViewList = new ArrayList<>();
        List<ImageView> mRIvAvatarList = new ArrayList<>();
        List<AppDownloadButton> mBtnGradeList = new ArrayList<>();
        List<RelativeLayout> mRlBottomList = new ArrayList<>();

        // The avatar, name, button and money lists are all filled in gold, silver, bronze order,
        // so index i of each matches entry i of dataList.
        mRIvAvatarList.add((ImageView) holder.itemView.findViewById(R.id.iv_gold_avatar));
        mRIvAvatarList.add((ImageView) holder.itemView.findViewById(R.id.iv_sliver_avatar));
        mRIvAvatarList.add((ImageView) holder.itemView.findViewById(R.id.iv_bronze_avatar));

        mTvNameViewList.add((TextView) holder.itemView.findViewById(R.id.ctv_gold_name));
        mTvNameViewList.add((TextView) holder.itemView.findViewById(R.id.ctv_sliver_name));
        mTvNameViewList.add((TextView) holder.itemView.findViewById(R.id.ctv_bronze_name));

        mBtnGradeList.add((AppDownloadButton) holder.itemView.findViewById(R.id.btn_gold));
        mBtnGradeList.add((AppDownloadButton) holder.itemView.findViewById(R.id.btn_sliver));
        mBtnGradeList.add((AppDownloadButton) holder.itemView.findViewById(R.id.btn_bronze));

        mMtvMoneyViewList.add((MultipleTextView) holder.itemView.findViewById(R.id.mtv_gold_money));
        mMtvMoneyViewList.add((MultipleTextView) holder.itemView.findViewById(R.id.mtv_sliver_money));
        mMtvMoneyViewList.add((MultipleTextView) holder.itemView.findViewById(R.id.mtv_bronze_money));

        // This list runs in reverse order, bronze, silver, gold, which the 2 - i indexing and the
        // fill-from-zero hiding below depend on.
        mRlBottomList.add((RelativeLayout) holder.itemView.findViewById(R.id.rl_bronze));
        mRlBottomList.add((RelativeLayout) holder.itemView.findViewById(R.id.rl_sliver));
        mRlBottomList.add((RelativeLayout) holder.itemView.findViewById(R.id.rl_gold));

        // Expects at most three entries, one per slot. Entry i shows in slot i and makes bottom
        // block 2 - i visible, so entries fill from gold downward.
        for (int i = 0; i < dataList.size(); i++) {
            setTopAvatarAndData(dataList.get(i), mRIvAvatarList.get(i),
                    mTvNameViewList.get(i), mBtnGradeList.get(i), mMtvMoneyViewList.get(i));
            mRlBottomList.get(2 - i).setVisibility(View.VISIBLE);
        }
        // Hides the unused lower slots. With two entries, the loop runs once and hides index 0,
        // the bronze block; with one entry it hides indices 0 and 1, bronze and silver. INVISIBLE
        // keeps the space, so the remaining slots do not shift.
        if (dataList.size() < 3) {
            for (int i = 0; i < 3 - dataList.size(); i++) {
                mRlBottomList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setTopAvatarAndData(@NonNull final CommonBaseRankListBean.CommonRankItemBean item,
                                    ImageView avatarImageView,
                                    @NonNull TextView nameTextView,
                                    @NonNull AppDownloadButton btnGrade,
                                    @NonNull MultipleTextView moneyMultipleTextView) {

        // Loads the icon with ic_defult_icon as the fallback drawable.
        GlideUtils.with(getContext(),
                item.getAppIcon(),
                avatarImageView,
                (int) ResUtils.getDimens(R.dimen.dp_13),
                R.drawable.ic_defult_icon);
        nameTextView.setText(item.getAppName());

        //应用相关信息数据对接
        btnGrade.bindQuick(item.getAppId(),
                item.getPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0,
                item.getAppName(),
                item.getAppIcon(),
                item.getAppDownUrl(),
                getPutid());

        // The prefix is cleared, then the content shows the hot play count with the hot-earn
        // suffix.
        moneyMultipleTextView.setPrefixText("");
        moneyMultipleTextView.setContentText(item.getTotalShowPlayNum());
        moneyMultipleTextView.setSuffixText(mContext.getResources().getString(R.string.hzwz_text_hot_earn));

        // Each bind installs a new listener that captures this item, so a recycled slot opens the
        // app it currently shows.
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(), getPutid());
                QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, final CommonBaseRankListBean.CommonRankItemBean item, int position) {
        TextView rankTextView = (ColourTextView) holder.itemView.findViewById(R.id.ctv_id);
        ImageView appIconImageView = (ImageView) holder.itemView.findViewById(R.id.riv_app_icon);
        TextView appNameTextView = (ColourTextView) holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tagListView = (TagListView) holder.itemView.findViewById(R.id.tlv_tags);
        TextView hotTextView = (ColourTextView) holder.itemView.findViewById(R.id.ctv_hot);
        RelativeLayout rlContent = (RelativeLayout) holder.itemView.findViewById(R.id.rl_content);
        AppDownloadButton btnDown = (AppDownloadButton) holder.itemView.findViewById(R.id.ad_btn_down);

        //应用头像数据对接
        GlideUtils.with(mContext, item.getAppIcon(), appIconImageView, (int) ResUtils.getDimens(R.dimen.dp_13));

        //排名数值对接
        rankTextView.setText(String.valueOf(item.getRanking()));
        //APP名称数据对接
        appNameTextView.setText(item.getAppName());

        // An empty list is still passed when tags are null or empty, so setData is called on every
        // bind.
        List<String> tagNames = new ArrayList<>();
        if (item.getTags() != null && !item.getTags().isEmpty()) {
            for (Tag tag : item.getTags()) {
                tagNames.add(tag.getName());
            }
        }
        tagListView.setData(tagNames);

        //热度数值对接
        hotTextView.setText(item.getTotalShowPlayNum() + ResUtils.getString(R.string.hzwz_text_hot_earn));

        // Non-numeric version codes are sent as 0.
        btnDown.bindQuick(item.getAppId(),
                item.getPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.valueOf(item.getAppVersionCode()) : 0,
                item.getAppName(),
                item.getAppIcon(),
                item.getAppDownUrl(),
                getPutid());

        // Only the content area gets a click listener here. The click reports the enter event
        // before launching the detail screen, with the app id passed as a string.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutStatHelper.getInstance().reportEnter(item.getAppId(), getPutid());
                QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
    }
}
