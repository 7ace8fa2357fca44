package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.View;

import com.yj.obrovia.data.zb_task.Zb_AttentionData;

import java.util.List;

/** The users one follows (type 0) or one's fans (type 1). */
public class ZB_MyAttentionAdapter extends ObroviaListAdapter<Zb_AttentionData> {
    public interface ItemClickListener {
        <T> void onItemClick(T data, int position);
    }

    private final int type;
    private ItemClickListener listenr;

    public ZB_MyAttentionAdapter(Context context, int type, List<Zb_AttentionData> datas) {
        super(context, datas);
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> getDatas() {
        return (List<E>) (List<?>) datas;
    }

    public void setListenr(ItemClickListener listenr) {
        this.listenr = listenr;
    }

    @Override
    protected void bind(Row row, Zb_AttentionData d, int position) {
        row.image(d.head_img);
        row.title.setText(d.name);
        row.sub((type == 0 ? "关注 ID:" : "粉丝 ID:") + d.id);
    }

    @Override
    protected void onRowClick(View view, Zb_AttentionData item, int position) {
        if (listenr != null) listenr.onItemClick(item, position);
    }
}
