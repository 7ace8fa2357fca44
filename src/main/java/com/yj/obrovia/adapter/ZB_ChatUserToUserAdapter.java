package com.yj.obrovia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.yj.obrovia.core.manager.ConfigManager;
import com.yj.obrovia.data.zb_my_message.Zb_MessageImgData;
import com.yj.obrovia.data.zb_my_message.Zb_MessageNewQuestionUserToUserData;

import java.util.List;

import app.obrovia.core.ApiUrls;

/**
 * The chat with a publisher: the user's own messages on the right, the other side's on the left; a tap on a
 * picture message hands its {@link Zb_MessageImgData} to the listener.
 */
public class ZB_ChatUserToUserAdapter extends ObroviaListAdapter<Zb_MessageNewQuestionUserToUserData> {
    public interface OnItemClickListener {
        <T> void onItemClick(T o, int position);
    }

    private OnItemClickListener listener2;

    public ZB_ChatUserToUserAdapter(Context context, List<Zb_MessageNewQuestionUserToUserData> datas) {
        super(context, datas);
    }

    public void setListener2(OnItemClickListener listener) {
        this.listener2 = listener;
    }

    /** Shows the first page and scrolls to the newest message. */
    public void setList(List<Zb_MessageNewQuestionUserToUserData> list, NestedScrollView scroll) {
        setList(list);
        toEnd(scroll);
    }

    /** Appends new messages and scrolls to the newest. */
    public void addData(List<Zb_MessageNewQuestionUserToUserData> list, NestedScrollView scroll) {
        addData(list);
        toEnd(scroll);
    }

    /** Inserts older messages at the given index (0: before all) without scrolling. */
    public void addData(List<Zb_MessageNewQuestionUserToUserData> list, NestedScrollView scroll, int index) {
        datas.addAll(index, list);
        notifyItemRangeInserted(index, list.size());
    }

    /** Appends the messages just sent, empties the input and scrolls to the newest. */
    public void addData(List<Zb_MessageNewQuestionUserToUserData> list, NestedScrollView scroll, EditText input) {
        addData(list);
        input.setText("");
        toEnd(scroll);
    }

    private static void toEnd(NestedScrollView scroll) {
        if (scroll != null) scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    protected void bind(Row row, Zb_MessageNewQuestionUserToUserData d, int position) {
        boolean mine = d.user_id != null && d.user_id.equals(ConfigManager.getInstance().getUserId());
        ((LinearLayout) row.itemView).setGravity((mine ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        row.title.setText(d.user.name);
        if (d.img != null && !d.img.isEmpty()) row.image(ApiUrls.getImageBaseUrl() + d.img);
        else row.sub(d.message);
        row.trailing.setText(d.created_at);
    }

    @Override
    protected void onRowClick(View view, Zb_MessageNewQuestionUserToUserData item, int position) {
        if (listener2 == null || item.img == null || item.img.isEmpty()) return;
        Zb_MessageImgData img = new Zb_MessageImgData();
        img.id = item.id;
        img.img = item.img;
        listener2.onItemClick(img, position);
    }
}
