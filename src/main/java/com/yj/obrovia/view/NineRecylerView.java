package com.yj.obrovia.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.obrovia.core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.obrovia.core.media.MediaResult;

/**
 * A grid of up to {@link #setMaxNum max} picked pictures (three a row) with a "+" cell that opens the
 * gallery of its {@link BaseActivity}; a picture is removed by a long press.
 */
public class NineRecylerView extends RecyclerView {
    private final List<Uri> images = new ArrayList<>();
    private int maxNum = 9;

    public NineRecylerView(Context context) {
        this(context, null);
    }

    public NineRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new Grid());
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        getAdapter().notifyDataSetChanged();
    }

    public List<Uri> getImages() {
        return images;
    }

    /** Adds the picked pictures, as many as still fit. */
    public void onResult(MediaResult result) {
        for (Uri u : result.uris) if (images.size() < maxNum) images.add(u);
        getAdapter().notifyDataSetChanged();
    }

    private class Grid extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (96 * getResources().getDisplayMetrics().density);
            View v;
            if (viewType == 1) {
                TextView add = new TextView(parent.getContext());
                add.setText("+");
                add.setTextSize(28);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
                v = add;
            } else {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                v = iv;
            }
            v.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            return new ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                holder.itemView.setOnClickListener(v -> {
                    if (getContext() instanceof BaseActivity) ((BaseActivity) getContext()).pickMedia(maxNum - images.size());
                });
                return;
            }
            ((ImageView) holder.itemView).setImageURI(images.get(position));
            holder.itemView.setOnLongClickListener(v -> {
                images.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                return true;
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == images.size() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return images.size() < maxNum ? images.size() + 1 : images.size();
        }
    }
}
