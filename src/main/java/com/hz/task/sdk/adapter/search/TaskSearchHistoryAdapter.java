package com.hz.task.sdk.adapter.search;

import android.widget.TextView;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;

/**
 * A past search term.
 */
public class TaskSearchHistoryAdapter extends RVAdapter<String> {

    public TaskSearchHistoryAdapter() {
        super(R.layout.item_task_search_history);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, String item, int position) {
        if (item == null) {
            return;
        }
        TextView tvText = holder.getView(R.id.tv_text);
        tvText.setText(item);
    }
}
