package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.View;

import com.yj.obrovia.data.ZbTaskInfoData;
import com.yj.obrovia.data.aso_home.AsoTaskInfoData;

import java.util.List;

/** The tasks on offer (task home, search) and the ASO tasks: image, title, places left, price. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ZB_TaskAllListAdapter extends ObroviaListAdapter<Object> {
    public interface OnItemClickListener {
        <T> void onItemClick(T data, int pos);
    }

    public interface CallType {
        <T> void call(T data, int position);
    }

    private OnItemClickListener listenr;
    private CallType callType;

    public ZB_TaskAllListAdapter(Context context, List<Object> datas) {
        super(context, datas);
    }

    public List<Object> getDatas() {
        return datas;
    }

    public OnItemClickListener getListenr() {
        return listenr;
    }

    public void setListenr(OnItemClickListener listenr) {
        this.listenr = listenr;
    }

    public void setListenr(CallType callType) {
        this.callType = callType;
    }

    @Override
    protected void bind(Row row, Object item, int position) {
        if (item instanceof ZbTaskInfoData) {
            ZbTaskInfoData d = (ZbTaskInfoData) item;
            row.image(d.head_img);
            row.title.setText(d.title);
            row.sub(d.task_type_name + " 剩余" + d.surplus_num);
            row.trailing.setText("+" + d.price + unit(d.is_coin));
        } else if (item instanceof AsoTaskInfoData) {
            AsoTaskInfoData d = (AsoTaskInfoData) item;
            row.image(d.icon);
            row.title.setText(d.title);
            row.sub("搜索 " + d.keyword + " 剩余" + d.surplus_num);
            row.trailing.setText("+" + d.price + unit(d.is_coin));
        }
    }

    @Override
    protected void onRowClick(View view, Object item, int position) {
        if (listenr != null) listenr.onItemClick(item, position);
        if (callType != null) callType.call(item, position);
    }
}
