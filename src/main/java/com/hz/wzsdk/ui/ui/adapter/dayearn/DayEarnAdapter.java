/*
 * Binds each DayEarnBean.ItemBean into a layout_dayearn_item row with a title, target and earned
 * amounts, a collapsible description and a details toggle; the Activity goes to AdRVAdapter. Each
 * bind resets the row to its collapsed state, then posts a check that runs after layout and shows
 * the toggle only when the collapsed description is cut off. The toggle's click listener swaps
 * which of the two description views is visible and changes its own label to match.
 */
package com.hz.wzsdk.ui.ui.adapter.dayearn;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;

public class DayEarnAdapter extends AdRVAdapter<DayEarnBean.ItemBean> {

    public DayEarnAdapter(Activity activity) {
        super(activity, R.layout.layout_dayearn_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, DayEarnBean.ItemBean item, int position) {
        ImageView ivIcon = holder.itemView.findViewById(R.id.iv_dayearn_icon);//任务图标
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_dayearn_title);//任务标题
        TextView tvTargetNum = holder.itemView.findViewById(R.id.tv_dayearn_targetNum);//相关收益
        TextView tvFinishNum = holder.itemView.findViewById(R.id.tv_dayearn_finishNum);//已赚收益
        TextView tvDetail = holder.itemView.findViewById(R.id.tv_dayearn_detail);//简介内容1(折叠状态)
        TextView tvDetail1 = holder.itemView.findViewById(R.id.tv_dayearn_detail1);//简介内容2(展开状态)
        TextView tvMore = holder.itemView.findViewById(R.id.tv_dayearn_more);//点击查看详情按钮
        TextView tvDown = holder.itemView.findViewById(R.id.tv_dayearn_down);//去完成按钮

        tvTitle.setText(item.getTaskName());
        // currencyType 1 shows both amounts as coins formatted by formatAmountTrimmed. Any other
        // value concatenates the raw numbers with the yuan suffix.
        if (item.getCurrencyType() == 1){
            tvTargetNum.setText("目标:"+WithdrawalTextUtils.formatAmountTrimmed(item.getNeedFinishNum())+"金币");
            tvFinishNum.setText("已赚:"+WithdrawalTextUtils.formatAmountTrimmed(item.getFinishNum())+"金币");
        }else{
            tvTargetNum.setText("目标:"+ item.getNeedFinishNum() +"元");
            tvFinishNum.setText("已赚:"+ item.getFinishNum() +"元");
        }
        // Both views get the same text: tvDetail is the collapsed one and tvDetail1 the expanded
        // one. Visibility and the toggle label are reset on every bind because a recycled row may
        // still be expanded from the item it showed before.
        tvDetail.setText(item.getTaskDesc());
        tvDetail1.setText(item.getTaskDesc());
        tvDetail.setVisibility(View.VISIBLE);
        tvDetail1.setVisibility(View.GONE);
        tvMore.setText("点击查看详情");

        GlideUtils.with(mContext, item.getIconPath() , ivIcon, (int) ResUtils.getDimens(R.dimen.dp_13));
        //点击查看详情添加下划线
        tvMore.getPaint().setFlags(tvMore.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        //判断是否展示查看详情
        tvDetail.post(new Runnable() {
            @Override
            public void run() {
                // getLayout stays null until the view has been laid out, which is why this check
                // runs through post. If the layout is still missing, the toggle keeps whatever
                // visibility it had.
                if (tvDetail !=null && tvDetail.getLayout() !=null) {
                    int lineCount = tvDetail.getLineCount();
                    Layout layout = tvDetail.getLayout();
                    // A non-zero ellipsis count on the last shown line means the text was cut. For
                    // example, if the collapsed view shows two lines and the text needs four, line
                    // index 1 reports a count above 0 and the toggle becomes visible.
                    int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                    tvMore.setVisibility(ellipsisCount > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        //点击查看详情按钮
        tvMore.setOnClickListener(v -> {
            // tvDetail1 being GONE means the row is collapsed, so a click expands it and switches
            // the label to hide. Any other state collapses back.
            if (tvDetail1.getVisibility() == View.GONE) {
                tvDetail.setVisibility(View.GONE);
                tvDetail1.setVisibility(View.VISIBLE);
                tvMore.setText("点击隐藏详情");
            }else {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail1.setVisibility(View.GONE);
                tvMore.setText("点击查看详情");
            }
        });
    }
}
