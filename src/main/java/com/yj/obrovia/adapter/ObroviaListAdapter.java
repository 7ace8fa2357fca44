package com.yj.obrovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the task screens' list adapters: keeps the items (setList replaces, addData appends) and shows each
 * one in a row of an image, a title, a second line, a trailing text and an optional button; a tap on the row
 * (or its button) goes to {@link #onRowClick}.
 */
public abstract class ObroviaListAdapter<T> extends RecyclerView.Adapter<ObroviaListAdapter.Row> {
    protected final Context context;
    public List<T> datas;

    protected ObroviaListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setList(List<? extends T> list) {
        datas = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<? extends T> list) {
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Fills the row of an item. */
    protected abstract void bind(Row row, T item, int position);

    /** A tap on a row (view is the row or its button). */
    protected void onRowClick(View view, T item, int position) {
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        T item = datas.get(position);
        row.reset();
        bind(row, item, position);
        row.itemView.setOnClickListener(v -> onRowClick(v, item, row.getAdapterPosition()));
        row.button.setOnClickListener(v -> onRowClick(v, item, row.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /** One row: image, title, second line, trailing text, button. */
    public static class Row extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView sub;
        public final TextView trailing;
        public final TextView button;

        Row(Context context) {
            super(new LinearLayout(context));
            float d = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding((int) (12 * d), (int) (10 * d), (int) (12 * d), (int) (10 * d));
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            root.addView(image, new LinearLayout.LayoutParams((int) (44 * d), (int) (44 * d)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding((int) (10 * d), 0, (int) (10 * d), 0);
            title = new TextView(context);
            title.setTextColor(Color.parseColor("#FF222222"));
            title.setTextSize(15);
            sub = new TextView(context);
            sub.setTextColor(Color.parseColor("#FF737373"));
            sub.setTextSize(12);
            texts.addView(title);
            texts.addView(sub);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            trailing = new TextView(context);
            trailing.setTextColor(Color.parseColor("#FFFC2A2A"));
            root.addView(trailing);
            button = new TextView(context);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor("#FF2D7CF6"));
            button.setPadding((int) (10 * d), (int) (4 * d), (int) (10 * d), (int) (4 * d));
            root.addView(button);
        }

        void reset() {
            image.setVisibility(View.GONE);
            image.setImageDrawable(null);
            title.setText("");
            sub.setText("");
            sub.setVisibility(View.GONE);
            trailing.setText("");
            button.setVisibility(View.GONE);
            button.setId(View.NO_ID);
        }

        public void image(String url) {
            image.setVisibility(View.VISIBLE);
            app.obrovia.core.ImageLoader.getInstance().load(url, image);
        }

        public void sub(CharSequence text) {
            sub.setVisibility(View.VISIBLE);
            sub.setText(text);
        }

        public void button(CharSequence text, int id) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setId(id);
        }
    }

    protected static String unit(int isCoin) {
        return isCoin == 1 ? "金币" : "元";
    }
}
