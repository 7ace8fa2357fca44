package com.hz.task.sdk.adapter.taskhall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadTypeBean;

import java.util.List;

/**
 * The task-type chips of the task hall's filter menu. A tap marks the chip (select_temp 1) and
 * shows it in its flipped state; the menu commits or drops the marks when it closes.
 */
public class TaskTypeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<YadTypeBean.ListDTO> mList;

    public TaskTypeAdapter(Context context, List<YadTypeBean.ListDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public YadTypeBean.ListDTO getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shown as chosen: chosen and not marked, or not chosen and marked.
     */
    static boolean isShownSelected(YadTypeBean.ListDTO dto) {
        return dto.isSelect() != (dto.getSelect_temp() == 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_task_type, parent, false);
        }
        final YadTypeBean.ListDTO dto = getItem(position);
        TextView tvType = view.findViewById(R.id.tv_type);
        tvType.setText(dto.getName());
        bind(tvType, dto);
        view.setOnClickListener(v -> {
            dto.setSelect_temp(dto.getSelect_temp() == 1 ? 0 : 1);
            bind(tvType, dto);
        });
        return view;
    }

    private void bind(TextView tvType, YadTypeBean.ListDTO dto) {
        boolean selected = isShownSelected(dto);
        tvType.setSelected(selected);
        tvType.setTextColor(selected ? Color.WHITE : 0xFF333333);
        tvType.setBackgroundResource(selected ? R.drawable.shape_common_button_r14_bg : R.drawable.shape_common_button_r14_bg3);
    }
}
