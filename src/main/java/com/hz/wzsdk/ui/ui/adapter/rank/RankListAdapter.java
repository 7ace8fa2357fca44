package com.hz.wzsdk.ui.ui.adapter.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.entity.assets.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A rank list: its first row is the podium of the first three places (rankTopConvert, in the top
 * layout), each further row one place from the fourth on (convert, in the item layout).
 */
public abstract class RankListAdapter<T> extends RVAdapter<T> {

    private static final int TYPE_TOP = 1;
    private static final int TOP_COUNT = 3;

    private final int topLayoutId;

    public RankListAdapter(Context context, int layoutId, int topLayoutId) {
        super(context, layoutId);
        this.topLayoutId = topLayoutId;
    }

    /**
     * Fills the podium with the first places (at most three).
     */
    protected abstract void rankTopConvert(ViewHolder holder, List<T> dataList);

    /**
     * 得到标签名称列表
     */
    public List<String> getTagNameList(List<Tag> tags) {
        List<String> tagNames = new ArrayList<>();
        if (tags == null) {
            return tagNames;
        }
        for (Tag tag : tags) {
            tagNames.add(tag.getName());
        }
        return tagNames;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : 0;
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : Math.max(mData.size() - TOP_COUNT, 0) + 1;
    }

    /**
     * The place of a row after the podium: row 1 is the fourth place.
     */
    @Override
    public T getItem(int position) {
        return position == 0 ? null : super.getItem(position + TOP_COUNT - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_TOP) {
            return super.onCreateViewHolder(parent, viewType);
        }
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(topLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == 0) {
            rankTopConvert(holder, new ArrayList<>(mData.subList(0, Math.min(TOP_COUNT, mData.size()))));
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
