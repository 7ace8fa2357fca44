/*
 * Renders one row of the money tree reward list for a RecyclerView adapter. Each bound
 * MoneyTreeBean is drawn as a single three-part MultipleTextView: the user and a "fertilized and
 * got a reward" caption as prefix, the reward as a bold, larger content part, and "元" as suffix.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;

public class MoneyTreeRewardAdapter extends RVAdapter<MoneyTreeListBean.MoneyTreeBean>
{
	public MoneyTreeRewardAdapter()
	{
		super(R.layout.layout_item_money_tree_reward);
	}
	
	@Override
	protected void convert(ViewHolder holder, MoneyTreeListBean.MoneyTreeBean item,
			int position)
	{
		// "游客" (guest) is the fallback label: TextUtils.isEmpty treats both a null and an empty
		// user name as missing.
		String user = "游客";
		
		if (!TextUtils.isEmpty(item.getUserName()))
		{
			user = item.getUserName();
		}
		
		MultipleTextView view = (MultipleTextView) holder.getView(R.id.tv_username);
		view.setPrefixText(user + "(" + item.getUserId() + ")：施肥获得奖励 ");
		
		// The prefix and suffix share this color and the 14dp size. Only the reward in the middle
		// uses its own color, 16dp and bold, so the amount stands out.
		int colorId = R.color.hzwz_color_744644;
		view.setPrefixTextColor(ResUtils.getColor(colorId));
		view.setPrefixTextSize(DensityUtils2.dp2px(mContext, 14));
		
		view.setContentText(item.getReward());
		view.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_fa826a));
		view.setContentTextSize(DensityUtils2.dp2px(mContext, 16));
		view.setContentTextStyle(Typeface.BOLD);
		
		view.setSuffixText("元");
		view.setSuffixTextColor(ResUtils.getColor(colorId));
		view.setSuffixTextSize(DensityUtils2.dp2px(mContext, 14));
	}
}
