package com.hz.wzsdk.ui.ui.adapter.kefu;

import android.app.Activity;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

/**
 * A feedback the user sent, with the reply.
 */
public class FeedbackRecordAdapter extends RVAdapter<FeedbackRecordListBean.RecordBean> {

    public FeedbackRecordAdapter(Activity activity) {
        super(activity, R.layout.item_feedback_record);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, FeedbackRecordListBean.RecordBean item, int position) {
        if (item == null) {
            return;
        }
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(item.getContent());
        TextView tvReply = holder.getView(R.id.tv_reply);
        tvReply.setText(item.getReply());
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getCreateTime());
    }
}
